/*
 * Checks the start screen's timing: at 700 ms no activity has been started and the screen is not
 * finishing, and by 800 ms it has started CategoriesActivity and is finishing. The screen built
 * from that intent shows the categories title.
 */
package com.ixnerel.tas3eraApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixnerel.tas3eraApp.categories.CategoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void startOpensTheCategoriesScreenAfter800Ms() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());

        // The extra 100 ms brings the main looper to 800 ms in total, the point at which the start
        // is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class, next).setup().get();
        assertTrue(shownTexts(categories).contains(categories.getString(R.string.categories)));
    }
}
