package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlario.rummy.HomeScreen_new;
import com.fll.rummy.like.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import utility.GameConfig;
import utility.GamePreferences;
import utility.SoundManager;

public class EarnCoinsDialog {

    private final Activity activity;
    private long coins;
    private final String name;
    private final Context appContext;
    private Dialog dialog;
    private int screenWidth;
    private int screenHeight;

    public EarnCoinsDialog(Activity activity, String name, long coins) {
        // Every scaleWidth and scaleHeight call below uses these two values as its base, so both
        // must be set before buildDialog runs.
        this.screenWidth = GameConfig.getInstance().playerCount;
        this.screenHeight = GameConfig.getInstance().currentLevel;
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        // toUpperCase uses the default locale, and a null name throws here before the dialog is
        // built.
        this.name = name.toUpperCase();
        this.coins = coins;
        buildDialog(coins);
    }

    // Scales a width given for a 640 wide reference layout
    private int scaleWidth(int i) {
        // Integer division truncates. For example, a base of 1280 and i = 450 gives 900, while i =
        // 1 gives 2.
        return (this.screenWidth * i) / 640;
    }

    // Scales a height given for a 360 high reference layout
    private int scaleHeight(int i) {
        // For example, a base of 720 and i = 15 gives 30. Small inputs on small bases can round
        // down to 0.
        return (this.screenHeight * i) / 360;
    }

    private void buildDialog(long coinAmount) {
        final SoundManager instance = SoundManager.getInstance(this.appContext);
        this.dialog = new Dialog(this.activity, R.style.gs);
        // Feature 1 is FEATURE_NO_TITLE. It must be requested before setContentView, or the call
        // throws.
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(R.layout.bc);
        this.dialog.setCancelable(true);
        // Window animations have to be set before show() to take effect.
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.e6;

        {
            int scaleWidth = scaleWidth(450);
            ((LinearLayout.LayoutParams) this.dialog.findViewById(R.id.frmmainouter).getLayoutParams()).width = scaleWidth;
            int scaleWidth2 = scaleWidth(405);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.dialog.findViewById(R.id.frmmain).getLayoutParams();
            layoutParams.width = scaleWidth2;
            // The height comes from the scaled width, so the frame keeps its 405:280 shape. For
            // example, a width of 810 gives a height of 560.
            layoutParams.height = (scaleWidth2 * 280) / 405;
            int scaleWidth3 = scaleWidth(196);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.tvTitle).getLayoutParams();
            layoutParams1.width = scaleWidth3;
            layoutParams1.height = (scaleWidth3 * 40) / 196;
            // The negative margin lifts the title so it sits over the top edge of the frame.
            layoutParams1.topMargin = (scaleWidth3 * -15) / 140;
            int scaleWidth4 = scaleWidth(405);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.lltop).getLayoutParams();
            layoutParams2.width = scaleWidth4;
            layoutParams2.height = (scaleWidth4 * 80) / 405;
            layoutParams2.topMargin = (scaleWidth4 * 7) / 405;
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.lloverlay).getLayoutParams();
            layoutParams3.topMargin = scaleHeight(7);
            layoutParams3.bottomMargin = scaleHeight(15);
            layoutParams3.leftMargin = scaleWidth(15);
            layoutParams3.rightMargin = scaleWidth(15);
            int scaleWidth5 = scaleWidth(405);
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.rlCoinuserCoin).getLayoutParams();
            layoutParams4.width = scaleWidth5;
            layoutParams4.height = (scaleWidth5 * 40) / 405;
            this.dialog.findViewById(R.id.rlCoinuserCoin).setPadding(scaleWidth(2), 0, 0, 0);
            int scaleWidth6 = scaleWidth(25);
            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) this.dialog.findViewById(R.id.imgcointitle).getLayoutParams();
            layoutParams5.height = scaleWidth6;
            layoutParams5.width = scaleWidth6;
            int scaleWidth7 = scaleWidth(402);
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.tvEarnCoins).getLayoutParams();
            layoutParams6.width = scaleWidth7;
            layoutParams6.height = (scaleWidth7 * 25) / 402;
            int scaleWidth8 = scaleWidth(405);
            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.llbottomroom).getLayoutParams();
            layoutParams7.width = scaleWidth8;
            layoutParams7.height = (scaleWidth8 * 135) / 405;
            int scaleWidth9 = scaleWidth(405);
            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.tvFreeCoinsText).getLayoutParams();
            layoutParams8.height = (scaleWidth9 * 30) / 405;
            int scaleWidth10 = scaleWidth(48);
            LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivFreeCoins).getLayoutParams();
            layoutParams9.width = scaleWidth10;
            layoutParams9.height = (scaleWidth10 * 42) / 48;
            layoutParams9.topMargin = (scaleWidth10 * 8) / 48;
            int scaleWidth11 = scaleWidth(96);
            LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.btnFreeCoins).getLayoutParams();
            layoutParams10.width = scaleWidth11;
            layoutParams10.height = (scaleWidth11 * 30) / 96;
            layoutParams10.topMargin = (scaleWidth11 * 10) / 96;
            int scaleWidth12 = scaleWidth(1);
            LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivsep1).getLayoutParams();
            layoutParams11.width = scaleWidth12;
            layoutParams11.bottomMargin = scaleWidth(12);
            layoutParams11.topMargin = scaleWidth(12);
            ((LinearLayout.LayoutParams) this.dialog.findViewById(R.id.tvOfferWallText).getLayoutParams()).height = scaleHeight(30);
            int scaleWidth13 = scaleWidth(42);
            LinearLayout.LayoutParams layoutParams12 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivOfferWall).getLayoutParams();
            layoutParams12.height = scaleWidth13;
            layoutParams12.width = scaleWidth13;
            layoutParams12.topMargin = (scaleWidth13 * 8) / 42;
            int scaleWidth14 = scaleWidth(96);
            LinearLayout.LayoutParams layoutParams13 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.btnOfferWall).getLayoutParams();
            layoutParams13.width = scaleWidth14;
            layoutParams13.height = (scaleWidth14 * 30) / 96;
            layoutParams13.topMargin = (scaleWidth14 * 10) / 96;
            int scaleWidth15 = scaleWidth(1);
            LinearLayout.LayoutParams layoutParams14 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivsep2).getLayoutParams();
            layoutParams14.width = scaleWidth15;
            layoutParams14.bottomMargin = scaleWidth(12);
            layoutParams14.topMargin = scaleWidth(12);
            int scaleWidth16 = scaleWidth(405);
            LinearLayout.LayoutParams layoutParams15 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivStoreText).getLayoutParams();
            layoutParams15.height = (scaleWidth16 * 30) / 405;
            int scaleWidth17 = scaleWidth(49);
            LinearLayout.LayoutParams layoutParams16 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivStore).getLayoutParams();
            layoutParams16.width = scaleWidth17;
            layoutParams16.height = (scaleWidth17 * 40) / 49;
            layoutParams16.topMargin = (scaleWidth17 * 11) / 49;
            int scaleWidth18 = scaleWidth(96);
            LinearLayout.LayoutParams layoutParams17 = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.btnStore).getLayoutParams();
            layoutParams17.width = scaleWidth18;
            layoutParams17.height = (scaleWidth18 * 30) / 96;
            layoutParams17.bottomMargin = (scaleWidth18 * 10) / 96;
            int scaleWidth19 = scaleWidth(35);
            FrameLayout.LayoutParams layoutParams18 = (FrameLayout.LayoutParams) this.dialog.findViewById(R.id.btnClose).getLayoutParams();
            layoutParams18.height = scaleWidth19;
            layoutParams18.width = scaleWidth19;
            layoutParams18.rightMargin = (scaleWidth19 * 8) / 35;
            // The negative top margin pushes the close button above the frame's top edge. For
            // example, a size of 70 gives a margin of -30.
            layoutParams18.topMargin = (scaleWidth19 * -15) / 35;
            TextView textView = (TextView) this.dialog.findViewById(R.id.tvYouWonText);
            // Unit 0 is pixels, so the scaled value is used as-is and is not converted from sp.
            textView.setTextSize(0, scaleWidth(23));
            textView.setTypeface(GamePreferences.textTypeface);
            // Any amount above zero shows the congratulation text and title. Zero or a negative
            // amount shows the other pair.
            if (coinAmount > 0) {
                textView.setText(this.activity.getResources().getString(R.string.ap));
                this.dialog.findViewById(R.id.tvTitle).setBackgroundResource(R.drawable.title_congrates);
            } else {
                textView.setText(this.activity.getResources().getString(R.string.ao));
                this.dialog.findViewById(R.id.tvTitle).setBackgroundResource(R.drawable.title_ohh);
            }
            TextView textView2 = (TextView) this.dialog.findViewById(R.id.tvUserCoinValue);
            textView2.setTextSize(0, scaleWidth(22));
            textView2.setTypeface(GamePreferences.textTypeface);
            textView2.setPadding(scaleWidth(5), 0, 0, 0);
            // This shows the same amount that was passed to buildDialog as coinAmount.
            textView2.setText(GameConfig.formatCompact(true, this.coins));
            textView2.setTextColor(this.appContext.getResources().getColor(R.color.d3));
            TextView textView3 = (TextView) this.dialog.findViewById(R.id.tvEarnCoins);
            textView3.setTextSize(0, scaleWidth(20));
            textView3.setTypeface(GamePreferences.textTypeface);
            TextView textView4 = (TextView) this.dialog.findViewById(R.id.tvFreeCoinsText);
            textView4.setTextSize(0, scaleWidth(20));
            textView4.setTypeface(GamePreferences.textTypeface);
            TextView textView5 = (TextView) this.dialog.findViewById(R.id.btnFreeCoins);
            textView5.setTextSize(0, scaleWidth(15));
            textView5.setTypeface(GamePreferences.textTypeface);
            TextView textView6 = (TextView) this.dialog.findViewById(R.id.tvOfferWallText);
            textView6.setTextSize(0, scaleWidth(20));
            textView6.setTypeface(GamePreferences.textTypeface);
            TextView textView7 = (TextView) this.dialog.findViewById(R.id.btnOfferWall);
            textView7.setTextSize(0, scaleWidth(15));
            textView7.setTypeface(GamePreferences.textTypeface);
            TextView textView8 = (TextView) this.dialog.findViewById(R.id.ivStoreText);
            textView8.setTextSize(0, scaleWidth(20));
            textView8.setTypeface(GamePreferences.textTypeface);
            TextView textView9 = (TextView) this.dialog.findViewById(R.id.btnStore);
            textView9.setTextSize(0, scaleWidth(15));
            textView9.setTypeface(GamePreferences.textTypeface);
            TextView textView10 = (TextView) this.dialog.findViewById(R.id.tvTitle);
            textView10.setTextSize(0, (float) scaleWidth(19));
            textView10.setTypeface(GamePreferences.titleTypeface);
            this.dialog.findViewById(R.id.btnFreeCoins).setOnClickListener(new View.OnClickListener() {

                public long factorial(int i) {
                    // Negative input is rejected. From 21 upward, the long product overflows
                    // silently and wraps to a wrong value.
                    if (i < 0) {
                        throw new ArithmeticException("n < 0");
                    }
                    long result = 1L;
                    for (int factor = 1; factor <= i; factor++) {
                        result *= (long) factor;
                    }
                    return result;
                }

                @Override
                public void onClick(View view) {
                    instance.playSound(SoundManager.soundIdSecond);
                    // When offline, only an alert is shown and this dialog stays open.
                    if (GamePreferences.isNetworkConnected(EarnCoinsDialog.this.appContext)) {
                        // The dialog is dismissed even when the home handler is null. In that case
                        // the tap has no further effect.
                        EarnCoinsDialog.this.dialog.dismiss();
                        if (HomeScreen_new.messageHandler != null) {
                            Message message = new Message();
                            // This code must match a case in HomeScreen_new's handler.
                            message.what = 2;
                            HomeScreen_new.messageHandler.sendMessage(message);
                            return;
                        }
                        return;
                    }
                    new ConfirmDialog(EarnCoinsDialog.this.activity, TitleImage.ALERT, EarnCoinsDialog.this.activity.getString(R.string.n), EarnCoinsDialog.this.activity.getString(R.string.a4), "", 1);
                }

            });
            this.dialog.findViewById(R.id.btnOfferWall).setOnClickListener(new View.OnClickListener() {

                public long factorial(int i) {
                    if (i < 0) {
                        throw new ArithmeticException("n < 0");
                    }
                    long result = 1L;
                    for (int factor = 1; factor <= i; factor++) {
                        result *= (long) factor;
                    }
                    return result;
                }

                @Override
                public void onClick(View view) {
                    instance.playSound(SoundManager.soundIdSecond);
                    if (GamePreferences.isNetworkConnected(EarnCoinsDialog.this.appContext)) {
                        EarnCoinsDialog.this.dialog.dismiss();
                        if (HomeScreen_new.messageHandler != null) {
                            Message message = new Message();
                            message.what = 3;
                            HomeScreen_new.messageHandler.sendMessage(message);
                            return;
                        }
                        return;
                    }
                    new ConfirmDialog(EarnCoinsDialog.this.activity, TitleImage.ALERT, EarnCoinsDialog.this.activity.getString(R.string.n), EarnCoinsDialog.this.activity.getString(R.string.a4), "", 1);
                }

            });
            this.dialog.findViewById(R.id.btnStore).setOnClickListener(new View.OnClickListener() {

                public int abs(int i) {
                    // Integer.MIN_VALUE has no positive counterpart and is returned unchanged,
                    // still negative.
                    return i < 0 ? -i : i;
                }

                @Override
                public void onClick(View view) {
                    instance.playSound(SoundManager.soundIdSecond);
                    // Unlike the other two buttons, this one has no network check and always
                    // dismisses.
                    EarnCoinsDialog.this.dialog.dismiss();
                    if (HomeScreen_new.messageHandler != null) {
                        Message message = new Message();
                        message.what = 8;
                        HomeScreen_new.messageHandler.sendMessage(message);
                    }
                }

            });
            this.dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {

                // Returns the element with the largest absolute value
                public int maxByAbsolute(int[] values) {
                    // An empty array throws ArrayIndexOutOfBoundsException here. When two elements
                    // tie, the earlier one is kept.
                    int max = values[0];
                    int length = values.length;
                    for (int index = 1; index < length; index++) {
                        // Math.abs(Integer.MIN_VALUE) stays negative, so that value is never
                        // chosen unless it is the first element.
                        int current = Math.abs(values[index]);
                        int best = Math.abs(max);
                        if (current > best) {
                            max = values[index];
                        }
                    }
                    return max;
                }

                @Override
                public void onClick(View view) {
                    instance.playSound(SoundManager.soundIdSecond);
                    EarnCoinsDialog.this.dialog.dismiss();
                    // Only the close button shows the interstitial ad. A back-press cancel
                    // (setCancelable(true)) dismisses without this call.
                    GamePreferences.showInterstitialAd(EarnCoinsDialog.this.activity.getApplicationContext(), false, -1);
                }

            });
            // With ads removed, no request is made and the banner view is hidden.
            if (!GamePreferences.isAdBlocked()) {
                loadAd();
            } else {
                ((AdView) this.dialog.findViewById(R.id.adView)).setVisibility(8);
            }
            // A dialog must not be shown on a finishing activity, because its window token is no
            // longer valid. If this check fails, the dialog is built but never appears.
            if (!this.activity.isFinishing() && !this.dialog.isShowing()) {
                // Flag 8 is FLAG_NOT_FOCUSABLE. The dialog is shown unfocusable so that it does
                // not change the system bars while the activity's UI visibility is copied. The
                // flag is cleared right after so the buttons can take input again.
                this.dialog.getWindow().setFlags(8, 8);
                this.dialog.show();
                // Copies the activity's system UI visibility onto the dialog window so the dialog
                // keeps the same immersive or full-screen state as the screen behind it. This only
                // works after show(), once the decor view exists.
                this.dialog.getWindow().getDecorView().setSystemUiVisibility(this.activity.getWindow().getDecorView().getSystemUiVisibility());
                this.dialog.getWindow().clearFlags(8);
                this.activity.overridePendingTransition(R.anim.y, 0);
            }
        }
    }

    public int abs(int i) {
        return i < 0 ? -i : i;
    }

    private void loadAd() {
        final AdView adView = (AdView) this.dialog.findViewById(R.id.adView);
        // The banner starts as GONE, so the layout does not reserve space for an ad that may never
        // load. onAdLoaded makes it visible.
        adView.setVisibility(8);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {

            // Merges the sorted ranges [start, middle] and [middle + 1, end] in place
            public void merge(int[] values, int start, int middle, int end) {
                // This needs end >= start and both halves already sorted. It uses a temporary
                // array the size of the whole range.
                int[] merged = new int[end - start + 1];
                int left = start;
                int right = middle + 1;
                int position = 0;
                while (left <= middle && right <= end) {
                    // On equal values the right-hand element is taken first, so equal items from
                    // the two halves do not keep their original order.
                    if (values[left] < values[right]) {
                        int l = values[left];
                        merged[position] = l;
                        position++;
                        left++;
                        continue;
                    }
                    int r = values[right];
                    merged[position] = r;
                    position++;
                    right++;
                }
                for (; left <= middle; left++) {
                    int l = values[left];
                    merged[position] = l;
                    position++;
                }
                for (; right <= end; right++) {
                    int r = values[right];
                    merged[position] = r;
                    position++;
                }
                // The merged result is copied back over the same range it came from, so only start
                // through end change.
                for (int index = 0; index < merged.length; index++) {
                    values[start + index] = merged[index];
                }
            }

            @Override
            public void onAdClosed() {
                Log.d("Ads", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d("Ads", "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                // The banner becomes visible only after a successful load. After a failed load it
                // stays GONE.
                if (adView.getVisibility() == 8) {
                    adView.setVisibility(0);
                }
                Log.d("Ads", "onAdLoaded");
            }
        });
        // The 0.9 scale is applied only when ads are enabled. With ads removed, the panel shows at
        // full size.
        this.dialog.findViewById(R.id.frmmainouter).setScaleX(0.9f);
        this.dialog.findViewById(R.id.frmmainouter).setScaleY(0.9f);
    }
}
