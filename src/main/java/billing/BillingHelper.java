/*
 * Binds to the in-app billing service as soon as it is constructed, and once connected loads the
 * coin pack details and consumes any coin packs the user still owns. launchPurchase asks the
 * service for a buy intent and opens the purchase screen with request code 45454. The hosting
 * activity must pass its result to handlePurchaseResult, which credits coins for a matched pack,
 * then consumes that pack on a posted Runnable. Index -1 picks the remove-ads product, which
 * finishPurchase unlocks. billingService is null before connecting and after a disconnect, and
 * launchPurchase and disconnect check for that.
 */
package billing;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.dialog.ConfirmDialog;
import app.dialog.TitleImage;

import com.android.vending.billing.IInAppBillingService;
import com.fll.rummy.like.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GameConfig;
import utility.GamePreferences;

import notifications.AchievementDialog;

public class BillingHelper {

    /**
     * Billing API result codes: 0 means success, 7 means the item is already owned.
     */
    final int responseOk = 0;
    final int responseAlreadyOwned = 7;
    private android.app.Activity activity;
    private IInAppBillingService billingService;
    /**
     * onServiceConnected is what starts all work with the service, since binding is asynchronous
     * and the constructor returns before it runs.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Nulling the reference makes launchPurchase and disconnect treat the service as gone.
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
            onBillingReady();
        }

        public int absValue(int value) {
            return value < 0 ? -value : value;
        }
    };

    /**
     * Binding starts here, but the service can only be used after onServiceConnected fires.
     */
    public BillingHelper(Activity activity) {
        this.activity = activity;
        createBindIntent();
    }

    // builds the billing service intent and binds the service
    private void createBindIntent() {
        // Newer Android versions reject implicit service intents in bindService, so the package is
        // set explicitly on the next line.
        Intent mServiceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        mServiceIntent.setPackage("com.android.vending");
        activity.bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Product details are requested first, then owned coin packs are consumed, both on the
     * connection callback.
     */
    private void onBillingReady() {
        loadProductDetails();
        restorePurchases();
    }

    /**
     * Unbinding is done only while a service reference is held.
     */
    public void disconnect() {
        if (billingService != null) {
            activity.unbindService(serviceConnection);
        }
    }

    /**
     * Requests details for the five coin pack ids only; the remove-ads id is not in this request.
     * Parsed entries are appended to the shared ProductCatalog.purchasedItems list.
     */
    private void loadProductDetails() {
        ArrayList<String> skuLists = new ArrayList<>();
        skuLists.addAll(Arrays.asList(ProductCatalog.coinPackIds));
        Bundle skuDetails = new Bundle();
        skuDetails.putStringArrayList("ITEM_ID_LIST", skuLists);

        Bundle productDetails = null;

        try {
            // 3 is the billing API version passed on every service call in this class.
            productDetails = billingService.getSkuDetails(3, activity.getPackageName(), "inapp", skuDetails);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        assert productDetails != null;
        parseProductDetails(productDetails);
    }

    /**
     * Only a RESPONSE_CODE of 0 is handled; any other code leaves the list untouched. Each
     * DETAILS_LIST entry is a JSON string, and one that fails to parse is logged and skipped while
     * the rest are still added.
     */
    private void parseProductDetails(Bundle info) {
        int responseCode = info.getInt("RESPONSE_CODE");
        if (responseCode == responseOk) {
            ArrayList<String> response = info.getStringArrayList("DETAILS_LIST");
            assert response != null;
            for (String str : response) {
                Log.d(TAG, "responseList: " + str);

                try {
                    JSONObject obj = new JSONObject(str);
                    Log.d(TAG, "index: " + obj);
                    ProductCatalog.purchasedItems.add(obj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "mPurchseJsonObjects:  " + ProductCatalog.purchasedItems.toString());
        }
    }

    /**
     * index is a position in ProductCatalog.coinPackIds (0 to 4), or -1 for the remove-ads
     * product; for example index 2 buys "coinspacklarge". On a success code the purchase screen
     * opens. If remove-ads is reported as already owned, finishPurchase(false) unlocks ad blocking
     * without any new purchase. Every other response code is ignored.
     */
    public void launchPurchase(int index) {

        Bundle buyIntentBundle = null;
        try {
            if (billingService != null) {
                buyIntentBundle = billingService.getBuyIntent(3, activity.getPackageName(), index != -1 ? ProductCatalog.coinPackIds[index] : ProductCatalog.removeAdsId, "inapp", null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        assert buyIntentBundle != null;
        int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
        if (responseCode == responseOk) startPurchaseFlow(buyIntentBundle);
        else if (responseCode == responseAlreadyOwned && index == -1) finishPurchase(false);
    }

    private void startPurchaseFlow(Bundle buyIntentBundle) {
        // The purchase screen comes back through the activity's onActivityResult with request code
        // 45454, the same code handlePurchaseResult checks for.
        final PendingIntent pIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        try {
            assert pIntent != null;
            activity.startIntentSenderForResult(pIntent.getIntentSender(), 45454, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns the magnitude of value; since negating Integer.MIN_VALUE overflows, that one input
     * comes back negative.
     */
    public int absValue(int value) {
        return value < 0 ? -value : value;
    }

    /**
     * purchaseFailed decides whether the generic alert dialog shows at the end. A coin pack
     * purchase credits coins and is then consumed. Any other product id, such as remove-ads, goes
     * to finishPurchase(true). A cancelled result or unreadable purchase JSON shows the alert.
     */
    public void handlePurchaseResult(int requestCode, int resultCode, final Intent data) {
        boolean purchaseFailed = true;
        if (requestCode == 45454) {
            if (resultCode == Activity.RESULT_OK) {
                // INAPP_PURCHASE_DATA is the purchase record as JSON; its productId and
                // purchaseToken fields are read below.
                final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                try {
                    final JSONObject purchaseJson = new JSONObject(purchaseData);
                    String productId = purchaseJson.getString("productId");
                    // to check for valid product..
                    purchaseFailed = true;
                    // For example, productId "coinspackmedium" matches i = 1, so grantCoins(1)
                    // adds 50000 coins.
                    for (int i = 0; i < ProductCatalog.coinPackIds.length; i++) {
                        if (ProductCatalog.coinPackIds[i].contentEquals(productId)) {
                            // grant the coins of the matched pack
                            grantCoins(i);
                            purchaseFailed = false;
                            break;
                        }
                    }
                    if (purchaseFailed) finishPurchase(true);
                    else {
                        // Consumption is posted to this thread's looper, so it runs after this
                        // method returns; consuming lets the same pack be bought again.
                        new Handler().post(new Runnable() {
                            public int absValue(int value) {
                                return value < 0 ? -value : value;
                            }

                            @Override
                            public void run() {
                                try {
                                    consumePurchase(purchaseJson.getString("purchaseToken"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // Reached on both the coin and the non-coin path, so no alert follows either
                    // one.
                    purchaseFailed = false;
                } catch (JSONException e) {
                    purchaseFailed = true;
                }
            } else purchaseFailed = true;
        }
        if (purchaseFailed)
            new ConfirmDialog(activity, TitleImage.ALERT, activity.getString(R.string.ag), activity.getString(R.string.a4), "", 1);
    }

    /**
     * INAPP_PURCHASE_ITEM_LIST and INAPP_PURCHASE_DATA_LIST are parallel: index i of one matches
     * index i of the other. Owned coin packs are consumed here without crediting coins. Remove-ads
     * and other products are left owned and are not unlocked by this method.
     */
    private void restorePurchases() {
        Bundle purchases = null;
        try {
            purchases = billingService.getPurchases(3, activity.getPackageName(), "inapp", null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        assert purchases != null;
        int response = purchases.getInt("RESPONSE_CODE");
        if (response == responseOk) {
            JSONObject jo;
            ArrayList<String> ownedSkus = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            assert purchaseDataList != null;
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                assert ownedSkus != null;
                String productId = ownedSkus.get(i);
                // to check for valid product..
                boolean invalidProduct = true;
                for (int j = 0; j < ProductCatalog.coinPackIds.length; j++) {
                    if (productId.contentEquals(ProductCatalog.coinPackIds[j])) {
                        invalidProduct = false;
                        break;
                    }
                }
                // consume owned coin packs so they can be bought again
                if (!invalidProduct) {
                    // A record that fails to parse is logged and skipped, and the loop goes on to
                    // the next one.
                    try {
                        jo = new JSONObject(purchaseData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jo = null;
                    }
                    if (jo != null) {
                        try {
                            consumePurchase(jo.getString("purchaseToken"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void consumePurchase(String purchaseToken) {

        try {
            billingService.consumePurchase(3, activity.getPackageName(), purchaseToken);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * index is shared by ProductCatalog.coinPackIds and coinValues; for example index 4 adds
     * 2500000 to the stored balance. The congratulation dialog shows the amount in the compact
     * form from GameConfig.formatCompact.
     */
    private void grantCoins(int index) {
        long coins = ProductCatalog.coinValues[index];
        GamePreferences.setCoins(GamePreferences.getCoins() + coins);
        new ConfirmDialog(activity, TitleImage.CONGRATS, activity.getString(R.string.m) + " " + GameConfig.formatCompact(false,coins) + " " + activity.getString(R.string.j), activity.getString(R.string.a4), "", 1);
    }

    /**
     * Turns on ad blocking and raises the remove-ads progress by one. When updateRemoveAdsProgress
     * returns true, the "a-Remove Ads" achievement dialog is shown. consumed is true after a new
     * purchase and false when the item was already owned, and it picks which of the two messages
     * appears.
     */
    private void finishPurchase(boolean consumed) {
        GamePreferences.setAdBlocked(true);
        if (GamePreferences.updateRemoveAdsProgress(GamePreferences.getRemoveAdsProgress() + 1)) {
            ArrayList<String> ownedAchivements = new ArrayList<String>() {
                {
                    add("a-Remove Ads");
                }

                // Returns the element with the largest magnitude and keeps its sign: {3, -7, 5}
                // gives -7. The first such element wins a tie, and an empty array throws at a[0].
                public int maxAbsValue(int[] a) {
                    int i;
                    int maxAbs = a[0];

                    for (i = 1; i < a.length; i++) {
                        if (Math.abs(a[i]) > Math.abs(maxAbs)) {
                            maxAbs = a[i];
                        }
                    }

                    return maxAbs;
                }
            };
            new AchievementDialog(activity, ownedAchivements);
        }
        if (consumed)
            new ConfirmDialog(activity, TitleImage.ENJOY, activity.getString(R.string.c), activity.getString(R.string.a4), "", 1);
        else
            new ConfirmDialog(activity, TitleImage.ENJOY, activity.getString(R.string.d), activity.getString(R.string.a4), "", 1);
    }
}
