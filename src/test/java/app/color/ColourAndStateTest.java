/*
 * Checks several colour and state helpers under Robolectric. It covers round trips of CAM16
 * colours and the tint that MaterialRadioButton takes from its theme. It checks the order rules
 * and the saving merge of StateRegistryController, EdgeInsets values and equality, and two small
 * data-binding pieces. Colour checks allow one unit of rounding per channel, or a small float
 * tolerance. The state tests use a bare lifecycle owner, so each one can set the lifecycle state
 * it needs.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.StateRegistryController;

import app.db.StringBindable;
import app.widget.MaterialRadioButton;

import com.ixnerel.tas3eraApp.DataBinderMapperImpl;
import com.ixnerel.tas3eraApp.R;

import graphics.EdgeInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColourAndStateTest {

  /**
   * The key under which the controller's saved bundle is stored, as the merge test writes and
   * reads it.
   */
  private static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

  /**
   * Only a lifecycle holder. Its LifecycleRegistry starts in INITIALIZED unless a test moves it,
   * and it offers no registry of its own.
   */
  private static final class Owner implements SavedStateRegistryOwner {
    final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
      return lifecycle;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
      return null;
    }
  }

  private static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  @Test
  public void cam16RoundTripsUnderDefaultConditions() {
    for (int argb : new int[] {0xFF336699, 0xFFE91E63, 0xFF4CAF50, 0xFFFFEB3B, 0xFF808080}) {
      // Converts each colour to CAM16 and back under the default viewing conditions.
      int back = Cam16.fromInt(argb).toInt(ViewingConditions.DEFAULT);
      String msg = Integer.toHexString(argb) + " -> " + Integer.toHexString(back);
      assertEquals(msg, 0xFF, Color.alpha(back));
      // A channel may differ by at most 1. For 0xFF336699, a red of 0x32 or 0x34 would still pass.
      assertTrue(msg, Math.abs(Color.red(argb) - Color.red(back)) <= 1);
      assertTrue(msg, Math.abs(Color.green(argb) - Color.green(back)) <= 1);
      assertTrue(msg, Math.abs(Color.blue(argb) - Color.blue(back)) <= 1);
    }
  }

  @Test
  public void cam16BlackHasZeroLightness() {
    // The delta is 0, so black must map to exactly zero lightness.
    assertEquals(0f, Cam16.fromInt(Color.BLACK).lightness, 0f);
  }

  @Test
  public void cam16FromJchMatchesFromInt() {
    Cam16 cam = Cam16.fromInt(0xFFE91E63);
    // Rebuilding from lightness, chroma and hue must give the same J*, a*, b* to within 1e-3.
    Cam16 built = Cam16.fromJch(cam.lightness, cam.chroma, cam.hue);
    assertEquals(cam.jStar, built.jStar, 1e-3f);
    assertEquals(cam.aStar, built.aStar, 1e-3f);
    assertEquals(cam.bStar, built.bStar, 1e-3f);
  }

  @Test
  public void radioButtonTintsFromThemeAndClears() {
    Context themed = new ContextThemeWrapper(context(), R.style.Theme_MaterialComponents_Light);
    // The attribute switches on useMaterialThemeColors; the theme wrapper supplies the colours the
    // tint is built from.
    AttributeSet attrs =
        Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true").build();
    MaterialRadioButton button = new MaterialRadioButton(themed, attrs);
    assertTrue(button.useMaterialThemeColors);
    // The tint is read only after this call, the point where the button applies it.
    button.onAttachedToWindow();

    int activated = themeColor(button.getContext(), R.attr.colorControlActivated);
    int onSurface = themeColor(button.getContext(), R.attr.colorOnSurface);
    int surface = themeColor(button.getContext(), R.attr.colorSurface);
    int enabled = android.R.attr.state_enabled;
    int checked = android.R.attr.state_checked;
    ColorStateList tint = button.getButtonTintList();
    // Enabled and checked takes the activated colour. Enabled alone takes onSurface at 54% over
    // the surface colour. A disabled button, checked or not, takes onSurface at 38%.
    assertEquals(activated, tint.getColorForState(new int[] {enabled, checked}, 0));
    assertEquals(over(onSurface, 0.54f, surface), tint.getColorForState(new int[] {enabled}, 0));
    assertEquals(over(onSurface, 0.38f, surface), tint.getColorForState(new int[] {checked}, 0));
    assertEquals(over(onSurface, 0.38f, surface), tint.getColorForState(new int[] {}, 0));

    button.setUseMaterialThemeColors(false);
    // Switching the theme colours off must drop the tint list entirely.
    assertNull(button.getButtonTintList());
  }

  private static int themeColor(Context context, int attr) {
    TypedValue value = new TypedValue();
    // Fails the test if the theme lacks the attribute. Resolving references makes data hold the
    // final colour.
    assertTrue(context.getTheme().resolveAttribute(attr, value, true));
    return value.data;
  }

  /**
   * Scales the colour's own alpha and composites it over the background. An opaque colour at 0.54
   * gets alpha round(255 × 0.54) = round(137.7) = 138.
   */
  private static int over(int color, float alpha, int background) {
    return ColorUtils.compositeColors(
        ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha)), background);
  }

  @Test
  public void restoreThrowsUnlessOwnerInitialized() {
    Owner owner = new Owner();
    owner.lifecycle.setCurrentState(Lifecycle.State.CREATED);
    // A lifecycle already in CREATED makes restore throw, because restoring is only allowed while
    // the owner is still INITIALIZED.
    assertThrows(IllegalStateException.class, () -> new StateRegistryController(owner).performRestore(null));
  }

  @Test
  public void restoreTwiceThrows() {
    StateRegistryController saver = new StateRegistryController(new Owner());
    saver.performRestore(null);
    // A second restore on the same controller throws, even with a null bundle.
    assertThrows(IllegalStateException.class, () -> saver.performRestore(null));
  }

  @Test
  public void saveMergesRestoredStateWithProviders() {
    Bundle kept = new Bundle();
    Bundle stale = new Bundle();
    Bundle components = new Bundle();
    components.putBundle("kept", kept);
    components.putBundle("p", stale);
    Bundle saved = new Bundle();
    saved.putBundle(KEY, components);
    StateRegistryController saver = new StateRegistryController(new Owner());
    saver.performRestore(saved);
    Bundle fresh = new Bundle();
    // Providers are put straight into the registry's component map after restore, for the old key
    // "p" and the new key "q".
    saver.registry.components.putIfAbsent("p", () -> fresh);
    Bundle other = new Bundle();
    saver.registry.components.putIfAbsent("q", () -> other);

    Bundle out = new Bundle();
    saver.performSave(out);
    Bundle written = out.getBundle(KEY);
    // Three entries are written. "kept" comes unchanged from the restored state, "p" is the
    // provider's fresh bundle in place of the stale one, and "q" is new. So a provider overrides a
    // restored bundle under the same key.
    assertEquals(3, written.size());
    assertSame(kept, written.getBundle("kept"));
    assertSame(fresh, written.getBundle("p"));
    assertSame(other, written.getBundle("q"));
  }

  @Test
  public void edgeInsetsCreateUnionAndConversions() {
    // All zeros returns the shared NONE instance rather than a new object.
    assertSame(EdgeInsets.NONE, EdgeInsets.create(0, 0, 0, 0));
    // The union takes the larger value on each side: max(4,1), max(0,3), max(2,2), max(0,0) gives
    // (4,3,2,0).
    EdgeInsets union =
        EdgeInsets.union(EdgeInsets.create(4, 0, 2, 0), EdgeInsets.create(1, 3, 2, 0));
    assertEquals(EdgeInsets.create(4, 3, 2, 0), union);
    assertSame(EdgeInsets.NONE, EdgeInsets.union(EdgeInsets.NONE, EdgeInsets.NONE));
    // The rect's left, top, right and bottom become the four insets in that order.
    assertEquals(EdgeInsets.create(1, 2, 3, 4), EdgeInsets.fromRect(new Rect(1, 2, 3, 4)));
    assertSame(EdgeInsets.NONE, EdgeInsets.fromInsets(Insets.NONE));
    assertEquals(Insets.of(1, 2, 3, 4), EdgeInsets.fromInsets(Insets.of(1, 2, 3, 4)).toInsets());
  }

  @Test
  public void edgeInsetsEqualityIsByValue() {
    // Built by the constructor, so a and b are separate objects that must be equal by value with
    // equal hashes.
    EdgeInsets a = new EdgeInsets(1, 2, 3, 4);
    EdgeInsets b = new EdgeInsets(1, 2, 3, 4);
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    // Each of the four fields is changed in turn, and each change alone must break equality.
    assertNotEquals(a, new EdgeInsets(0, 2, 3, 4));
    assertNotEquals(a, new EdgeInsets(1, 0, 3, 4));
    assertNotEquals(a, new EdgeInsets(1, 2, 0, 4));
    assertNotEquals(a, new EdgeInsets(1, 2, 3, 0));
    // The same numbers in reverse order must not hash alike, so the hash depends on field order.
    assertNotEquals(a.hashCode(), new EdgeInsets(4, 3, 2, 1).hashCode());
    assertNotEquals(a, null);
    // An Insets with the same numbers is a different type and not equal.
    assertNotEquals(a, Insets.of(1, 2, 3, 4));
  }

  @Test
  public void stringBindableHandsBackItsString() {
    assertEquals("tea", new StringBindable("tea").getValue());
  }

  @Test
  public void mapperRejectsWrongRootTagAndIgnoresUnknownLayout() {
    View root = new View(context());
    // The tag names a different layout from the one asked for below, so the mapper must reject the
    // root.
    root.setTag("layout/add_item_0");
    DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(root, R.layout.activity_backup));
    // A layout id the mapper has no binding for gives null rather than an exception.
    assertNull(mapper.getDataBinder(root, R.layout.abc_list_menu_item_layout));
  }
}
