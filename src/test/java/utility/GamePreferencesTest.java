/*
 * Tests GamePreferences' level, remove-ads and ad-shown paths. These work through static state,
 * HomeScreen_new.pendingLevelUpReward and Playing.messageHandler, which the tests set and read
 * directly.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlario.rummy.HomeScreen_new;
import com.dorlario.rummy.Playing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {

    @Test
    public void levelStepSetsPendingLevelUpRewardAndEachMilestoneIsReportedOnce() {
        // The flag is static, so it is cleared first; 1.5 stays within level 1 and must leave it
        // false.
        HomeScreen_new.pendingLevelUpReward = false;
        GamePreferences.setLevel(1.5f);
        assertFalse(HomeScreen_new.pendingLevelUpReward);
        assertFalse(GamePreferences.setLevel(2.1f));
        // Crossing from 1.x to 2.x sets the flag, even though setLevel itself returns false for
        // level 2.
        assertTrue(HomeScreen_new.pendingLevelUpReward);
        assertEquals(2.1f, GamePreferences.getLevel(), 0.001f);

        assertTrue(GamePreferences.setLevel(7.2f)); // "Reach Level 7"
        // 7.6 is still level 7, already reported by the call above, so the result is false.
        assertFalse(GamePreferences.setLevel(7.6f));
        assertTrue(GamePreferences.setLevel(15.1f));
    }

    @Test
    public void removeAdsAchievementIsEarnedAtItsGoal() {
        // Starts from the stored progress, so the goal must be one step above it; a second step
        // returns false once the achievement is earned.
        assertTrue(GamePreferences.updateRemoveAdsProgress(GamePreferences.getRemoveAdsProgress() + 1));
        assertFalse(GamePreferences.updateRemoveAdsProgress(GamePreferences.getRemoveAdsProgress() + 1));
    }

    @Test
    public void continueAfterTheScoreCardSendsItsCodeToPlaying() {
        final List<Integer> received = new ArrayList<>();
        // Replaces the static handler with one on the main Looper that records each message's what
        // code.
        Playing.messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what);
            }
        };
        GamePreferences.notifyAdShown(RuntimeEnvironment.getApplication(), true, 27);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // Exactly one message must arrive, carrying the code 27 that was passed in.
        assertEquals(27, (int) received.get(0));
    }
}
