/*
 * Tests the game-result dialog the home screen shows after a finished game. A helper sets up a
 * finished game: the stored coins become 5000 plus a delta, against the home screen's static
 * start-of-game coins and finished flag. It then builds the home screen and picks the showing
 * dialog that holds the result title view. Tests check the title and amount for a win and a loss.
 * They also check that the store, free-coins and offer-wall buttons lead to the coin market, the
 * treasure chest dialog and a rise in offer-wall credits.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorlario.rummy.CoinMarket;
import com.dorlario.rummy.HomeScreen_new;
import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.IronSourceManager;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class EarnCoinsDialogTest {

    /**
     * Static so the static helper can hand the built screen to the tests, which use it for strings
     * and started intents; each helper call replaces it.
     */
    private static HomeScreen_new home;

    /** Opens the home screen and gives the game's result dialog it shows, or null. */
    public static Dialog resultOnTheHomeScreen() {
        home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only a showing dialog that holds the result-title view counts, so other dialogs opened
        // at startup are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.tvYouWonText) != null) return dialog;
        return null;
    }

    /** The home screen as a game that changed the person's 5000 coins by coins leaves it. */
    private Dialog resultOfAGame(long coins) {
        GamePreferences.setCoins(5000 + coins);
        // Set before the screen is built, because the result dialog is already showing once setup
        // and the idle finish; 5000 at start against 5000 + coins stored means the game changed
        // the balance by exactly coins.
        HomeScreen_new.coinsAtGameStart = 5000;
        HomeScreen_new.gameFinished = true;
        return resultOnTheHomeScreen();
    }

    @Test
    public void aWonGameShowsItsWinningsAndStoreOpensTheCoinMarket() {
        Dialog dialog = resultOfAGame(500);
        assertEquals(home.getString(R.string.ap), ((TextView) dialog.findViewById(R.id.tvYouWonText)).getText().toString());
        // 500 is the delta passed to resultOfAGame, shown as plain digits.
        assertEquals("500", ((TextView) dialog.findViewById(R.id.tvUserCoinValue)).getText().toString());
        // Idles again before the ad view is checked, so work posted after the dialog opened has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adView).getVisibility());

        dialog.findViewById(R.id.btnStore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CoinMarket.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLostGameShowsTheOtherTitleAndFreeCoinsOffersTheTreasure() {
        // A negative delta: 4800 stored against 5000 at game start.
        Dialog dialog = resultOfAGame(-200);
        assertEquals(home.getString(R.string.ao), ((TextView) dialog.findViewById(R.id.tvYouWonText)).getText().toString());
        dialog.findViewById(R.id.btnFreeCoins).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the rewarded video's close opens LevelUpDialog in treasure mode
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_MagicChest));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_MagicChest).getVisibility());
    }

    @Test
    public void offerWallOpensTheWall() {
        // Read before the screen is built, so the check at the end measures only what the wall
        // click adds.
        long credits = GamePreferences.getOfferWallCredits();
        Dialog dialog = resultOfAGame(100);
        // The manager is initialised with the home screen before the click; the click is then
        // expected to leave 1000 more credits.
        IronSourceManager.init(home, home);
        dialog.findViewById(R.id.btnOfferWall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(credits + 1000, GamePreferences.getOfferWallCredits());
    }
}
