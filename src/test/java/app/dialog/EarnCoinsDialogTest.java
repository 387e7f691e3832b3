package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.dorlario.rummy.CoinMarket;
import com.dorlario.rummy.HomeScreen_new;
import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EarnCoinsDialogTest {

    private HomeScreen_new startHome() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void bannerLoadsAndStoreOpensTheCoinMarket() {
        HomeScreen_new home = startHome();
        new EarnCoinsDialog(home, "you", 500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adView).getVisibility());

        dialog.findViewById(R.id.btnStore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CoinMarket.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeCoinsPlaysTheVideoAndOffersTheTreasure() {
        HomeScreen_new home = startHome();
        new EarnCoinsDialog(home, "you", 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFreeCoins).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the rewarded video's close opens LevelUpDialog in treasure mode
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_MagicChest));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_MagicChest).getVisibility());
    }
}
