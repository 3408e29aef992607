/*
 * Builds StartActivity under Robolectric, lets its delayed start run, then builds whichever
 * activity it started from that intent. It prints whether the first screen is finishing and what
 * the new screen shows, then clicks the menu button and prints whether the drawer opened and what
 * it shows. It asserts nothing, so it reports rather than checks.
 */
package com.ixnerel.tas3eraApp;

import static com.ixnerel.tas3eraApp.AppTest.settle;
import static com.ixnerel.tas3eraApp.AppTest.shownTexts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Launches StartActivity, follows it to the screen it opens and prints what that screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartScreens {

    @Test
    public void start() throws ClassNotFoundException {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling 800 ms covers the delay before StartActivity starts the next screen; StartTest
        // shows that nothing has been started at 700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent next = shadowOf(start).getNextStartedActivity();
        // The class comes from the intent's component name, so this follows whatever screen was
        // started rather than a fixed class.
        Class<? extends Activity> opened =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(opened, next).setup().get();
        System.out.println("StartActivity finished: " + start.isFinishing());
        System.out.println("Reached: " + screen.getClass().getSimpleName());
        System.out.println("It shows: " + shownTexts(screen));
        screen.findViewById(R.id.image_button_).performClick();
        settle(screen);
        System.out.println("Its drawer is open: "
                + ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)
                + ", and shows: " + shownTexts(screen.findViewById(R.id.nav_view)));
    }
}
