/*
 * Checks that the how-to-play button on the home screen starts the Help screen, and that Help,
 * built from that intent, shows rules text mentioning the 30-point minimum.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void howToPlayOpensTheRules() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        // the home screen drops taps within a second of the last one
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // With the clock two seconds on, this tap falls outside that window and counts.
        home.findViewById(R.id.btnHowToPlay).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Help.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so Help gets whatever extras the home screen set.
        Help help = Robolectric.buildActivity(Help.class, next).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.tvHelp)).getText().toString().contains("at least 30 points"));
    }
}
