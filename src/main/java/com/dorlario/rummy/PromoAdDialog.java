/*
 * Shows a cross-promotion dialog for one of three card games, chosen from those not yet installed.
 * pickRandomVariant stores its pick in the static selectedVariant. The constructor reads that
 * field to fetch promo image URLs, and showDialog reads it again for the install target, icon and
 * title, so the variant should be set before construction and left unchanged until the dialog is
 * shown. showDialog builds the window, sizes its panels against a 640 by 360 reference, fills the
 * image strip through loadAdIcons and wires the install button. Every dismissal ends in the
 * caller's BitmapCallback.onDone.
 */
package com.dorlario.rummy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fll.rummy.like.R;

import image.loader.BitmapCallback;
import image.loader.ImageLoader;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Random;

import utility.AdsManager;
import utility.GameConfig;
import utility.GamePreferences;

public class PromoAdDialog {

    /**
     * Maps a width from the 640-wide reference layout to the screen, multiplying before dividing
     * to keep precision: on a 1280-pixel screen, 500 becomes 1280*500/640 = 1000.
     */
    public static int scaleWidth(int value) {
        return GameConfig.screenWidth * value / 640;
    }

    /**
     * Same mapping for heights against a 360-high reference: on a 720-pixel screen, 230 becomes
     * 720*230/360 = 460.
     */
    public static int scaleHeight(int value) {
        return GameConfig.screenHeight * value / 360;
    }

    /**
     * Multiplies 1 through n, so 0 gives 1 and 4 gives 24; negative n throws, and because long
     * multiplication wraps silently, results past 20! are not exact.
     */
    public long factorial(int n) {
        if (n < 0) {
            throw new ArithmeticException("n < 0");
        }
        long result = 1L;
        for (int k = 1; k <= n; k++) {
            result *= k;
        }
        return result;
    }

    /**
     * The game counts as missing only when the package manager throws NameNotFoundException for
     * the name; finding the package flips the result to false.
     */
    public static boolean isPackageMissing(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean result = true;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            result = false;
        } catch (PackageManager.NameNotFoundException e) {
            // Package is not installed
        }
        return result;
    }

    /**
     * Shared by all instances and the static helpers; pickRandomVariant writes it, the constructor
     * and showDialog read it.
     */
    public static AdsManager.GameType selectedVariant = AdsManager.GameType.CANASTA;

    private Activity activity;
    private ImageLoader iconLoader;
    private String[] imageUrls;
    private LinearLayout adContainer;

    public PromoAdDialog() {
        // Captures the URLs for the variant current at construction; a later change to
        // selectedVariant does not reach these images.
        imageUrls = AdsManager.getImageUrls(selectedVariant);
    }

    public void showDialog(final Activity activity, final BitmapCallback callback) {
        // Stored before loadAdIcons runs, since that method creates its ImageViews from activity
        // and loads them through iconLoader.
        this.activity = activity;
        iconLoader = new ImageLoader(activity);

        final Dialog dialog = new Dialog(activity, R.style.gs);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.b0);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.e5);

        // Setup ad container
        adContainer = (LinearLayout) dialog.findViewById(R.id.ll_ad);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
        // Sizes the image strip to 230 of the 360 reference units of screen height.
        params.height = scaleHeight(230);

        View adsDataContainer = dialog.findViewById(R.id.llAdsData_container);
        FrameLayout.LayoutParams adsDataParams = (FrameLayout.LayoutParams) adsDataContainer.getLayoutParams();
        adsDataParams.width = scaleWidth(500);
        adsDataParams.height = scaleHeight(110);

        // Fill the ad strip with the promo images
        loadAdIcons();

        // Configure install button for the selected variant
        String packageNameTemp = null;

        // Each case sets both the target package and the icon; any other variant leaves
        // packageName null, so the install button then does nothing and the dialog stays open.
        switch (selectedVariant) {
            case SPADES:
                packageNameTemp = AdsManager.spadesPackage;
                ((ImageView) dialog.findViewById(R.id.ivAppIcon)).setImageResource(AdsManager.spadesIcon);
                break;
            case CANASTA:
                packageNameTemp = AdsManager.canastaPackage;
                ((ImageView) dialog.findViewById(R.id.ivAppIcon)).setImageResource(AdsManager.canastaIcon);
                break;
            case RUMMY_500:
                packageNameTemp = AdsManager.rummy500Package;
                ((ImageView) dialog.findViewById(R.id.ivAppIcon)).setImageResource(AdsManager.rummy500Icon);
                break;
            default:
                packageNameTemp = null;
                break;
        }
        final String packageName = packageNameTemp;

        dialog.findViewById(R.id.btnInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (packageName != null) {
                    // A missing game opens its store page, an installed one is launched; either
                    // branch dismisses the dialog, which fires onDone.
                    if (isPackageMissing(packageName, activity)) {
                        openPlayStore(activity, packageName);
                        dialog.dismiss();
                    } else {
                        openInstalledApp(activity, packageName);
                        dialog.dismiss();
                    }
                }
            }

            // Bubble sort with early exit: {3,1,2} becomes {1,2,3} in the first pass, the second
            // pass makes no swap and returns; null or single-element arrays are left untouched.
            public void sortAscending(int[] values) {
                if (values != null && values.length > 1) {
                    for (int pass = 0; pass < values.length - 1; pass++) {
                        boolean sorted = true;
                        for (int j = 0; j < values.length - pass - 1; j++) {
                            if (values[j] > values[j + 1]) {
                                int swap = values[j];
                                values[j] = values[j + 1];
                                values[j + 1] = swap;
                                sorted = false;
                            }
                        }
                        if (sorted) {
                            return;
                        }
                    }
                }
            }
        });


        ShimmerLayout shimmerLayout = dialog.findViewById(R.id.smr_install);
        // Starts the shimmer effect on the install button wrapper as soon as the views exist.
        shimmerLayout.startShimmerAnimation();

        ((TextView) dialog.findViewById(R.id.tvAppName)).setText(selectedVariant.getLabel());

        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing rather than only hiding routes the close button through the dismiss
                // listener and so to onDone.
                dialog.dismiss();
            }

            // Same computation as the outer factorial, including the throw on negative n.
            public long factorial(int n) {
                if (n < 0) {
                    throw new ArithmeticException("n < 0");
                }
                long result = 1L;
                for (int k = 1; k <= n; k++) {
                    result *= k;
                }
                return result;
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every dismissal, whether from the install button, the close button or a
                // cancel, so the caller learns once that the dialog is gone.
                callback.onDone();
            }

            // Keeps the first value of smallest magnitude, since the comparison is strict:
            // {3,-3,5} returns 3; an empty array throws on values[0].
            public int closestToZero(int[] values) {
                int closest = values[0];
                int length = values.length;
                for (int k = 1; k < length; k++) {
                    if (Math.abs(values[k]) < Math.abs(closest)) {
                        closest = values[k];
                    }
                }
                return closest;
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            // Same early-exit bubble sort as the one in the install listener.
            public void sortAscending(int[] values) {
                if (values != null && values.length > 1) {
                    for (int pass = 0; pass < values.length - 1; pass++) {
                        boolean sorted = true;
                        for (int j = 0; j < values.length - pass - 1; j++) {
                            if (values[j] > values[j + 1]) {
                                int swap = values[j];
                                values[j] = values[j + 1];
                                values[j + 1] = swap;
                                sorted = false;
                            }
                        }
                        if (sorted) {
                            return;
                        }
                    }
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // cancel() goes on to dismiss(), whose listener runs the callback once.
            }
        });

        // The dialog was created just above, so isShowing is false here; the check that matters is
        // skipping the show when the activity is finishing.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            // The window is shown unfocusable, given the activity's system UI visibility flags,
            // and only then made focusable again so the buttons can take input.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Applies the entry animation resource for the transition, with no exit animation.
            activity.overridePendingTransition(R.anim.y, 0);
        }
    }

    public static void openInstalledApp(Activity activity, String packageName) {
        // Uses the package's launch intent; when there is none, or no activity handles it, the
        // call has no effect.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (null != intent) {
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public static void openPlayStore(Activity activity, String packageName) {
        Log.d("packageName", "GoToPlayStore: " + packageName);
        // Does nothing without a network connection; otherwise tries the market scheme first and
        // falls back to the web store page when no activity handles it.
        if(GamePreferences.isNetworkConnected(activity.getApplicationContext())) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    private void loadAdIcons() {
        // Create layout parameters for ad images
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // One params object with a raw 5-pixel left margin, not passed through scaleWidth, is
        // shared by every image in the strip.
        imageParams.leftMargin = 5;

        // Load ad images
        for (String link : imageUrls) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(imageParams);
            iconLoader.displayImage(link, imageView);
            adContainer.addView(imageView, imageParams);
        }
    }

    public static boolean pickRandomVariant(Context context) {
        // Collects the games whose packages are missing, checked in a fixed order: spades,
        // canasta, rummy 500.
        ArrayList<AdsManager.GameType> uninstalledGames = new ArrayList<>();

        if (isPackageMissing(AdsManager.spadesPackage, context)) {
            uninstalledGames.add(AdsManager.GameType.SPADES);
        }
        if (isPackageMissing(AdsManager.canastaPackage, context)) {
            uninstalledGames.add(AdsManager.GameType.CANASTA);
        }
        if (isPackageMissing(AdsManager.rummy500Package, context)) {
            uninstalledGames.add(AdsManager.GameType.RUMMY_500);
        }

        // When all three are installed, returns false and leaves selectedVariant as it was.
        if (uninstalledGames.size()==0){
            return false;
        }
        // Picks uniformly among the missing games: with only canasta and rummy 500 missing,
        // nextInt(2) yields index 0 or 1.
        selectedVariant = uninstalledGames.get(new Random().nextInt(uninstalledGames.size()));
        return true;
    }
}
