/*
 * Holds the billing product ids and coin amounts, plus purchasedItems, the list of product detail
 * JSON objects that BillingHelper fills. coinValues is parallel to coinPackIds by index, so
 * reordering one array requires reordering the other.
 */
package billing;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductCatalog {

    public static ArrayList<JSONObject> purchasedItems = new ArrayList<>();
    static String[] coinPackIds = new String[]{"coinspacksmall", "coinspackmedium", "coinspacklarge", "coinspackextralarge", "rummyspecialoffer"};
    static String removeAdsId = "rummyremoveads";
    public static long[] coinValues = {15000, 50000, 250000, 1000000, 2500000};

    /**
     * Bubble sorts num ascending in place and stops early after a pass with no swaps; {3, 1, 2}
     * needs two passes. Null or one-element input returns at once.
     */
    public void sortInts(int[] num) {
        boolean sorted;
        if (num == null || num.length <= 1) {
            return;
        }

        for (int i = 0; i < num.length - 1; i++) {
            sorted = true;
            for (int j = 0; j < num.length - i - 1; j++) {
                if (num[j] > num[j + 1]) {
                    int temp = num[j];
                    num[j] = num[j + 1];
                    num[j + 1] = temp;
                    sorted = false;
                }
            }
            //if we didn't swap integers in this pass, the array is already sorted
            if (sorted) {
                break;
            }
        }
    }
}
