/*
 * Tests the achievements screen's claim buttons. A helper builds the screen and idles 200 ms so
 * its rows are in place. It then returns the claim button from the given row of the scroll list.
 * Tests set stored progress first, then check whether the button is enabled and what a claim pays.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import utility.GameConfig;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class AchivementClassTest {

    private View claimButton(int row) {
        AchivementClass screen = Robolectric.buildActivity(AchivementClass.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return ((LinearLayout) screen.findViewById(R.id.llScrollView)).getChildAt(row).findViewById(R.id.btnClaim);
    }

    @Test
    public void claimPaysOnceAndStaysClaimed() {
        GameConfig.appContext = RuntimeEnvironment.getApplication();
        GamePreferences.setCoins(1000);
        GamePreferences.setFirstWinCount(1); // "Welcome to Rummy": one game won

        View claim = claimButton(0);
        assertTrue(claim.isEnabled());
        claim.performClick();
        // 1000 plus the 200 reward for the first achievement.
        assertEquals(1200, GamePreferences.getCoins());
        assertFalse(claim.isEnabled());

        // A newly built screen must still show the claim disabled with the balance unchanged, so
        // the claim was stored.
        assertFalse(claimButton(0).isEnabled());
        assertEquals(1200, GamePreferences.getCoins());
    }

    @Test
    public void watchVideoNeedsAHundredVideos() {
        GamePreferences.setVideosWatchedCount(50);
        // Row 9 is the video-count achievement: 50 of 100 keeps it locked, and 100 unlocks it.
        assertFalse(claimButton(9).isEnabled());
        GamePreferences.setVideosWatchedCount(100);
        assertTrue(claimButton(9).isEnabled());
    }
}
