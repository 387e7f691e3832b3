/*
 * Drives the confirm dialog under Robolectric through three flows: the leave prompt raised by back
 * in a game, the out-of-coins prompt with type values 10 and 11, and the exit prompt raised by
 * back on the home screen. Each test builds an activity and idles the main looper so posted setup
 * runs. It then opens the dialog and clicks a button found by id on the latest shown dialog.
 * Finally it checks the message queue, the next started activity, the finishing state or a saved
 * preference.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlario.rummy.CoinMarket;
import com.dorlario.rummy.HomeScreen_new;
import com.dorlario.rummy.Playing;
import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private HomeScreen_new startHome() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops intents the home screen started during setup, so getNextStartedActivity later
        // returns the one the dialog's button starts.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    @Test
    public void leaveDialogCloseSends26AndPlayingLeaves() {
        Playing playing = Robolectric.buildActivity(Playing.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved-game flag is set before back is pressed; the leave dialog is tested in that
        // state.
        GamePreferences.setGameSaved(true);
        playing.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        // Here the message is only checked as queued; the idle after it lets the handler run it,
        // and only then is the activity expected to be finishing.
        assertTrue(Playing.messageHandler.hasMessages(26));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing.isFinishing());
    }

    @Test
    public void outOfCoinsBuyOpensTheCoinMarket() {
        // Both type codes run the same flow, each on a fresh home screen, so the right button must
        // open the coin market whichever code is passed.
        for (int type : new int[]{10, 11}) {
            HomeScreen_new home = startHome();
            new ConfirmDialog(home, TitleImage.OUT_OF_COINS, "no coins", "Cancel", "Buy coins", type);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
            assertEquals(CoinMarket.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void exitFinishesAndSavesTheDate() {
        HomeScreen_new home = startHome();
        // Calendar.DATE is never 0, so the final assertion can only pass if the left button wrote
        // today's day of month.
        GamePreferences.setSavedDay(0);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnleft).performClick();
        assertTrue(home.isFinishing());
        assertEquals(Calendar.getInstance().get(Calendar.DATE), GamePreferences.getSavedDay());
    }
}
