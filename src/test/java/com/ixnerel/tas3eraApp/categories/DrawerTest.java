/*
 * Drives the drawer of CategoriesActivity: its menu button, the backup item and the language
 * choice. Items are fired through the navigation menu rather than by tapping. The language check
 * follows each restart intent into a fresh screen to see the stored language and layout direction
 * take effect, including on NewItem, which is never reached through the drawer.
 */
package com.ixnerel.tas3eraApp.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ixnerel.tas3eraApp.AppTest;
import com.ixnerel.tas3eraApp.BackUp;
import com.ixnerel.tas3eraApp.R;
import com.ixnerel.tas3eraApp.add.NewItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DrawerTest extends AppTest {

    /**
     * A null intent builds the screen as a plain launch; the language check passes the intent that
     * the previous screen started.
     */
    private CategoriesActivity open(Intent intent) {
        return Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();
    }

    /**
     * performIdentifierAction runs the item's action as a selection, with no flags.
     */
    private void choose(CategoriesActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void menuButtonOpensTheDrawerWithTheVersion() {
        CategoriesActivity activity = open(null);
        activity.findViewById(R.id.image_button_).performClick();
        settle(activity);
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertTrue(shownTexts(activity.findViewById(R.id.nav_view)).contains("1.10.10"));
    }

    @Test
    public void backupItemOpensTheBackupScreen() {
        CategoriesActivity activity = open(null);
        choose(activity, R.id.nav_backup);
        assertEquals(BackUp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageChoiceIsStoredAndTheScreensRestartInIt() {
        CategoriesActivity activity = open(null);
        choose(activity, R.id.nav_language);
        ShadowDialog.getLatestDialog().findViewById(R.id.arabic).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("ar", RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("Lang", null));
        // The relaunched screen takes its locale from the stored choice, and so does NewItem,
        // built without any intent, so the choice reaches screens other than the one that was
        // restarted.
        CategoriesActivity arabic = open(shadowOf(activity).getNextStartedActivity());
        assertEquals("ar", arabic.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        NewItem newItem = Robolectric.buildActivity(NewItem.class).setup().get();
        assertEquals("ar", newItem.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Switching back to English from the Arabic screen restores en and a left-to-right layout.
        choose(arabic, R.id.nav_language);
        ShadowDialog.getLatestDialog().findViewById(R.id.english).performClick();
        CategoriesActivity english = open(shadowOf(arabic).getNextStartedActivity());
        assertEquals("en", english.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
    }
}
