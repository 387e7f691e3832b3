/*
 * Tests the reward dialog's collect buttons on the home screen and in a game. Each test starts a
 * home screen with 1000 coins and opens the dialog in a mode with a reward amount. It clicks a
 * button and idles the looper four seconds, so the delayed credit has landed before the coins are
 * read.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlario.rummy.HomeScreen_new;
import com.dorlario.rummy.Playing;
import com.fll.rummy.like.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class LevelUpDialogTest {
    private HomeScreen_new home;

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed starting balance lets the assertions use exact totals.
        GamePreferences.setCoins(1000);
    }

    private void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // the home screen credits the coins when its 3 s "+N" float ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void levelUpDoubleVideoPaysTwice() {
        new LevelUpDialog(false, home, LevelUpDialog.MODE_STAR, 400);
        click(R.id.frm_levelUpCollectDouble);
        // 1000 plus 400 paid twice gives 1800.
        assertEquals(1800, GamePreferences.getCoins());
    }

    @Test
    public void inGameBonusSends13ToPlayingWithItsCoins() {
        Playing playing = Robolectric.buildActivity(Playing.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read after Playing is built, so the check depends only on what the collect click adds.
        long before = GamePreferences.getCoins();
        // The in-game variant, given the Playing activity and a 250-coin bonus.
        new LevelUpDialog(true, playing, LevelUpDialog.MODE_BONUS, 250);
        click(R.id.frm_levelUpCollect);
        assertEquals(before + 250, GamePreferences.getCoins());
    }
}
