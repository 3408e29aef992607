/*
 * Builds on AppCompatRadioButton and resolves its attributes through a Material theme overlay. The
 * constructor reads an optional explicit buttonTint and the useMaterialThemeColors flag. When the
 * view is attached with the flag on and no tint set, setUseMaterialThemeColors applies a
 * four-state tint made from theme colors. That tint is built lazily and cached in themeTintList.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.color.MaterialColors;

import com.ixnerel.tas3eraApp.R;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.internal.ThemeEnforcement;

/**
 * Radio button that can tint its button with colors taken from the current theme.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

  /**
   * ColorStateList uses the first row that matches, and each row pairs with the same index in
   * themeColors; e.g. row 1 (enabled, unchecked) takes themeColors[1].
   */
  public static final int[][] ENABLED_CHECKED_STATES =
      new int[][] {
          new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
          new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
      };

  public ColorStateList themeTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {

    super(
        MaterialThemeOverlay.wrap(
            context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs);
    // getContext returns the overlay-wrapped context given to super, so the attributes below
    // resolve against the overlay theme.
    Context themedContext = getContext();

    TypedArray attributes =
        ThemeEnforcement.obtainStyledAttributes(
            themedContext,
            attrs,
            R.styleable.MaterialRadioButton,
            R.attr.radioButtonStyle,
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
    if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
      // Set only when the attribute is present; a tint set here makes onAttachedToWindow skip the
      // theme colors.
      setButtonTintList(MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialRadioButton_buttonTint));
    }
    useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
    attributes.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (themeTintList != null) {
      return themeTintList;
    }

    int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
    int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
    int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

    int[] themeColors = new int[4];
    // Each entry layers a theme color over colorSurface at the given alpha: enabled and checked
    // uses colorControlActivated at full opacity, enabled and unchecked uses colorOnSurface at
    // 0.54, and both disabled states use colorOnSurface at 0.38.
    themeColors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
    themeColors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
    themeColors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
    themeColors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

    themeTintList = new ColorStateList(ENABLED_CHECKED_STATES, themeColors);
    return themeTintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Both conditions are needed, since the flag alone would replace a tint given in XML or set in
    // code before attachment.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Applies the theme-derived button tint when enabled, otherwise clears the button tint.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      setButtonTintList(getMaterialThemeColorsTintList());
    } else {
      // Turning the flag off clears every button tint, including one that came from the buttonTint
      // attribute.
      setButtonTintList(null);
    }
  }
}
