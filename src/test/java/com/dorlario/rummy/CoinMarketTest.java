/*
 * Checks that the coin market and the special offer screen each ask the billing service for the
 * right item and change nothing when the service refuses. A binder subclass is registered with
 * Robolectric for the billing bind intent, so both activities bind to it. It records each product
 * id it is asked to sell and answers the bundle calls with response code 3. The test clicks a coin
 * pack, the remove-ads button and the offer's buy button. It then checks the recorded ids in order
 * and that coins and the ad flag stay as set.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import com.android.vending.billing.IInAppBillingService;
import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class CoinMarketTest {

    // Answers unpaid, as the billing stand-in does, and notes each item it is asked to sell.
    private static class UnpaidBilling extends IInAppBillingService.Stub {
        /**
         * Filled only by getBuyIntent, in call order, which the final assertion relies on.
         */
        final List<String> asked = new ArrayList<>();

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            return unavailable();
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            asked.add(sku);
            return unavailable();
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            return unavailable();
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String token) {
            return 8;
        }

        /**
         * Shared answer for every bundle call, built fresh on each call.
         */
        private static Bundle unavailable() {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 3);
            return bundle;
        }
    }

    @Test
    public void eachItemIsAskedForAndTheUnpaidAnswerChangesNothing() {
        UnpaidBilling billing = new UnpaidBilling();
        // Robolectric hands this binder to any bindService call for this intent, so the activities
        // talk to it as their billing service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "billing"), billing);
        GamePreferences.setCoins(1000);
        // Both screens are built before the idle, so both bindings complete before the clicks.
        CoinMarket store = Robolectric.buildActivity(CoinMarket.class).setup().get();
        SpecialOffer offer = Robolectric.buildActivity(SpecialOffer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((LinearLayout) store.findViewById(R.id.llPacks)).getChildAt(2).performClick();
        store.findViewById(R.id.btnRemoveAds).performClick();
        offer.findViewById(R.id.btnBuy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("coinspackmedium", "rummyremoveads", "rummyspecialoffer"), billing.asked);
        assertEquals(1000, GamePreferences.getCoins());
        assertFalse(GamePreferences.isAdBlocked());
    }
}
