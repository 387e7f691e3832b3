/*
 * Tests how the billing helper applies purchase results to stored coins and the ad-block flag.
 * Each test builds a bare activity, sets 1000 coins, creates the helper and idles so its service
 * binding completes. It then feeds unpaid inputs or a result intent that carries purchase data and
 * checks the balance.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    @Test
    public void unpaidPurchaseChangesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamePreferences.setCoins(1000);
        BillingHelper billing = new BillingHelper(activity);
        shadowOf(Looper.getMainLooper()).idle(); // the bound service connects

        // Index 0, a negative index and a cancelled result must all leave coins and the ad flag
        // unchanged.
        billing.launchPurchase(0);
        billing.launchPurchase(-1);
        // The request code is passed back as the helper's own; data is null, as for a cancelled
        // flow.
        billing.handlePurchaseResult(45454, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1000, GamePreferences.getCoins());
        assertFalse(GamePreferences.isAdBlocked());
        assertNotNull(ShadowDialog.getLatestDialog()); // the purchase-failed alert
    }

    @Test
    public void paidCoinPackAddsItsCoins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamePreferences.setCoins(1000);
        BillingHelper billing = new BillingHelper(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // The product id names the medium coin pack; the token is an arbitrary string.
        Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"coinspackmedium\",\"purchaseToken\":\"t\"}");
        billing.handlePurchaseResult(45454, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();

        // The medium pack is expected to add 50000 coins to the 1000 set above.
        assertEquals(1000 + 50000, GamePreferences.getCoins());
    }
}
