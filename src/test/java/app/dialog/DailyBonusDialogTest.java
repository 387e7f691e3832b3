/*
 * Checks collecting the daily bonus on the home screen. Collecting must add the day's bonus plus
 * any pending offer-wall credits to the coins, empty the credits and advance the streak.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlario.rummy.HomeScreen_new;
import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusDialogTest {

    @Test
    public void collectPaysTheDayBonusAndTheOfferWallCredits() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GamePreferences.setCoins(2000);
        GamePreferences.setOfferWallCredits(1000); // offer-wall credits, as the wall leaves them

        new DailyBonusDialog(home, 2, 1, 0, 2024); // third day: 500
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCollectBonus).performClick();
        // Lets work posted by the collect click run before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();

        // 2000 starting coins, 500 for the third day and 1000 credits give 3500; the credits are
        // expected to move into coins, not stay pending.
        assertEquals(2000 + 500 + 1000, GamePreferences.getCoins());
        assertEquals(0, GamePreferences.getOfferWallCredits());
        assertEquals(3, GamePreferences.getDailyStreak()); // the streak moves on
    }
}
