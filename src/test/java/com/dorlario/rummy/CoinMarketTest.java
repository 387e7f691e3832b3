package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class CoinMarketTest {

    @Test
    public void unpaidPurchasesChangeNothing() {
        GamePreferences.setTimerValue(1000);
        CoinMarket store = Robolectric.buildActivity(CoinMarket.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((LinearLayout) store.findViewById(R.id.llPacks)).getChildAt(1).performClick();
        store.findViewById(R.id.btnRemoveAds).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1000, GamePreferences.getTimerValue());
        assertFalse(GamePreferences.isAdBlocked());
    }
}
