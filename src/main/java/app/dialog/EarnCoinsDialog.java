/*
 * Builds and immediately shows a modal popup that reports a coin result and offers three ways to
 * get more coins, sizing each view from the current screen size. The constructor copies the screen
 * dimensions and calls buildDialog. buildDialog scales the views against a 640 by 360 reference,
 * picks the title and message from the sign of the coin amount, wires the buttons, and shows the
 * dialog if the activity is still alive. The free coins, offer wall and store buttons dismiss the
 * dialog and post a Message to HomeScreen_new.messageHandler; the first two do so only when a
 * network is connected, and otherwise open a ConfirmDialog alert. loadAd fills the banner slot
 * unless ads are blocked.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * Creating an instance is enough to display the dialog, since there is no separate show method;
 * the instance keeps the Dialog in a field so the click listeners can dismiss it.
 */
public class EarnCoinsDialog {

    /**
     * Hosts the dialog, supplies resources and strings, and is checked with isFinishing before the
     * dialog is shown.
     */
    private final Activity activity;
    /**
     * Shown, compactly formatted, in the user coin row; the constructor passes the same value to
     * buildDialog as coinAmount.
     */
    private long coins;
    private final String name;
    private final Context appContext;
    /**
     * Created once in buildDialog; the click listeners and loadAd reach it through this field.
     */
    private Dialog dialog;
    /**
     * Copied from GameConfig at construction and used while buildDialog runs inside the
     * constructor, so later changes to GameConfig do not resize a dialog that is already built.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Does all the work before returning. toUpperCase throws NullPointerException for a null name.
     * GameConfig.screenWidth and screenHeight must already be set, or every scaled size comes out
     * 0.
     */
    public EarnCoinsDialog(Activity activity, String name, long coins) {
        this.screenWidth = GameConfig.screenWidth;
        this.screenHeight = GameConfig.screenHeight;
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.name = name.toUpperCase();
        this.coins = coins;
        buildDialog(coins);
    }

    // Scales a width given for a 640 wide reference layout
    private int scaleWidth(int width) {
        // Integer division truncates. For example, a base of 1280 and width = 450 gives 900, while
        // width = 1 gives 2.
        return (this.screenWidth * width) / 640;
    }

    // Scales a height given for a 360 high reference layout
    private int scaleHeight(int height) {
        // For example, a base of 720 and height = 15 gives 30. Small inputs on small bases can
        // round down to 0.
        return (this.screenHeight * height) / 360;
    }

    /**
     * Must run after the content view is set, because every size below edits the LayoutParams of
     * views found in layout R.layout.bc. It ends by showing the dialog.
     */
    private void buildDialog(long coinAmount) {
        final SoundManager soundManager = SoundManager.getInstance(this.appContext);
        this.dialog = new Dialog(this.activity, R.style.gs);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.bc);
        this.dialog.setCancelable(true);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.e6;

        {
            ((LinearLayout.LayoutParams) this.dialog.findViewById(R.id.frmmainouter).getLayoutParams()).width = scaleWidth(450);
            // Heights follow widths by the design aspect ratio instead of scaleHeight, so the
            // panel keeps its shape on any screen; with screenWidth 1280, frameWidth is 810 and
            // the height is 810 * 280 / 405 = 560.
            int frameWidth = scaleWidth(405);
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.dialog.findViewById(R.id.frmmain).getLayoutParams();
            frameParams.width = frameWidth;
            frameParams.height = (frameWidth * 280) / 405;
            int titleWidth = scaleWidth(196);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.tvTitle).getLayoutParams();
            titleParams.width = titleWidth;
            titleParams.height = (titleWidth * 40) / 196;
            // With screenWidth 1280, titleWidth is 392, the height is 80 and the top margin is 392
            // * -15 / 140 = -42, which lifts the title up over the frame edge; Java division
            // truncates toward zero, so negative results round toward zero.
            titleParams.topMargin = (titleWidth * -15) / 140;
            int topWidth = scaleWidth(405);
            LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.lltop).getLayoutParams();
            topParams.width = topWidth;
            topParams.height = (topWidth * 80) / 405;
            topParams.topMargin = (topWidth * 7) / 405;
            LinearLayout.LayoutParams overlayParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.lloverlay).getLayoutParams();
            // Top and bottom margins use scaleHeight while the sides use scaleWidth; on a 1280 by
            // 720 screen they come to 14, 30, 30 and 30.
            overlayParams.topMargin = scaleHeight(7);
            overlayParams.bottomMargin = scaleHeight(15);
            overlayParams.leftMargin = scaleWidth(15);
            overlayParams.rightMargin = scaleWidth(15);
            int userCoinWidth = scaleWidth(405);
            LinearLayout.LayoutParams userCoinParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.rlCoinuserCoin).getLayoutParams();
            userCoinParams.width = userCoinWidth;
            userCoinParams.height = (userCoinWidth * 40) / 405;
            this.dialog.findViewById(R.id.rlCoinuserCoin).setPadding(scaleWidth(2), 0, 0, 0);
            int coinIconSize = scaleWidth(25);
            RelativeLayout.LayoutParams coinIconParams = (RelativeLayout.LayoutParams) this.dialog.findViewById(R.id.imgcointitle).getLayoutParams();
            coinIconParams.height = coinIconSize;
            coinIconParams.width = coinIconSize;
            int earnCoinsWidth = scaleWidth(402);
            LinearLayout.LayoutParams earnCoinsParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.tvEarnCoins).getLayoutParams();
            earnCoinsParams.width = earnCoinsWidth;
            earnCoinsParams.height = (earnCoinsWidth * 25) / 402;
            int bottomRoomWidth = scaleWidth(405);
            LinearLayout.LayoutParams bottomRoomParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.llbottomroom).getLayoutParams();
            bottomRoomParams.width = bottomRoomWidth;
            bottomRoomParams.height = (bottomRoomWidth * 135) / 405;
            int freeCoinsTextWidth = scaleWidth(405);
            LinearLayout.LayoutParams freeCoinsTextParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.tvFreeCoinsText).getLayoutParams();
            // Only the height is set here; the width of this label stays as the layout file gives
            // it.
            freeCoinsTextParams.height = (freeCoinsTextWidth * 30) / 405;
            int freeCoinsIconWidth = scaleWidth(48);
            LinearLayout.LayoutParams freeCoinsIconParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivFreeCoins).getLayoutParams();
            freeCoinsIconParams.width = freeCoinsIconWidth;
            freeCoinsIconParams.height = (freeCoinsIconWidth * 42) / 48;
            freeCoinsIconParams.topMargin = (freeCoinsIconWidth * 8) / 48;
            int freeCoinsButtonWidth = scaleWidth(96);
            LinearLayout.LayoutParams freeCoinsButtonParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.btnFreeCoins).getLayoutParams();
            freeCoinsButtonParams.width = freeCoinsButtonWidth;
            freeCoinsButtonParams.height = (freeCoinsButtonWidth * 30) / 96;
            freeCoinsButtonParams.topMargin = (freeCoinsButtonWidth * 10) / 96;
            LinearLayout.LayoutParams separator1Params = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivsep1).getLayoutParams();
            // On a 640 wide screen this is 1 pixel, but below 640 the division truncates to 0 and
            // the separator line takes no width.
            separator1Params.width = scaleWidth(1);
            separator1Params.bottomMargin = scaleWidth(12);
            separator1Params.topMargin = scaleWidth(12);
            ((LinearLayout.LayoutParams) this.dialog.findViewById(R.id.tvOfferWallText).getLayoutParams()).height = scaleHeight(30);
            int offerWallIconSize = scaleWidth(42);
            LinearLayout.LayoutParams offerWallIconParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivOfferWall).getLayoutParams();
            offerWallIconParams.height = offerWallIconSize;
            offerWallIconParams.width = offerWallIconSize;
            offerWallIconParams.topMargin = (offerWallIconSize * 8) / 42;
            int offerWallButtonWidth = scaleWidth(96);
            LinearLayout.LayoutParams offerWallButtonParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.btnOfferWall).getLayoutParams();
            offerWallButtonParams.width = offerWallButtonWidth;
            offerWallButtonParams.height = (offerWallButtonWidth * 30) / 96;
            offerWallButtonParams.topMargin = (offerWallButtonWidth * 10) / 96;
            LinearLayout.LayoutParams separator2Params = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivsep2).getLayoutParams();
            separator2Params.width = scaleWidth(1);
            separator2Params.bottomMargin = scaleWidth(12);
            separator2Params.topMargin = scaleWidth(12);
            int storeTextWidth = scaleWidth(405);
            LinearLayout.LayoutParams storeTextParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivStoreText).getLayoutParams();
            storeTextParams.height = (storeTextWidth * 30) / 405;
            int storeIconWidth = scaleWidth(49);
            LinearLayout.LayoutParams storeIconParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.ivStore).getLayoutParams();
            storeIconParams.width = storeIconWidth;
            storeIconParams.height = (storeIconWidth * 40) / 49;
            storeIconParams.topMargin = (storeIconWidth * 11) / 49;
            int storeButtonWidth = scaleWidth(96);
            LinearLayout.LayoutParams storeButtonParams = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.btnStore).getLayoutParams();
            storeButtonParams.width = storeButtonWidth;
            storeButtonParams.height = (storeButtonWidth * 30) / 96;
            // Unlike the other two buttons, this one gets a bottom margin instead of a top margin.
            storeButtonParams.bottomMargin = (storeButtonWidth * 10) / 96;
            int closeSize = scaleWidth(35);
            FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) this.dialog.findViewById(R.id.btnClose).getLayoutParams();
            closeParams.height = closeSize;
            closeParams.width = closeSize;
            // With screenWidth 1280 the button is 70 square, with a right margin of 16 and a top
            // margin of 70 * -15 / 35 = -30, so it sits partly above the frame.
            closeParams.rightMargin = (closeSize * 8) / 35;
            closeParams.topMargin = (closeSize * -15) / 35;
            TextView tvYouWonText = (TextView) this.dialog.findViewById(R.id.tvYouWonText);
            // Text sizes are given in raw pixels from scaleWidth, so text grows with the screen
            // width and does not follow the system font scale setting.
            tvYouWonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(23));
            tvYouWonText.setTypeface(GamePreferences.textTypeface);
            // Any amount above zero picks the congratulation title and R.string.ap; zero or a
            // negative amount picks the other title and R.string.ao.
            if (coinAmount > 0) {
                tvYouWonText.setText(this.activity.getResources().getString(R.string.ap));
                this.dialog.findViewById(R.id.tvTitle).setBackgroundResource(R.drawable.title_congrates);
            } else {
                tvYouWonText.setText(this.activity.getResources().getString(R.string.ao));
                this.dialog.findViewById(R.id.tvTitle).setBackgroundResource(R.drawable.title_ohh);
            }
            TextView tvUserCoinValue = (TextView) this.dialog.findViewById(R.id.tvUserCoinValue);
            tvUserCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
            tvUserCoinValue.setTypeface(GamePreferences.textTypeface);
            tvUserCoinValue.setPadding(scaleWidth(5), 0, 0, 0);
            // Uses the field, which holds the same value as coinAmount.
            tvUserCoinValue.setText(GameConfig.formatCompact(true, this.coins));
            tvUserCoinValue.setTextColor(this.appContext.getResources().getColor(R.color.d3));
            TextView tvEarnCoins = (TextView) this.dialog.findViewById(R.id.tvEarnCoins);
            tvEarnCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
            tvEarnCoins.setTypeface(GamePreferences.textTypeface);
            TextView tvFreeCoinsText = (TextView) this.dialog.findViewById(R.id.tvFreeCoinsText);
            tvFreeCoinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
            tvFreeCoinsText.setTypeface(GamePreferences.textTypeface);
            TextView btnFreeCoins = (TextView) this.dialog.findViewById(R.id.btnFreeCoins);
            btnFreeCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(15));
            btnFreeCoins.setTypeface(GamePreferences.textTypeface);
            TextView tvOfferWallText = (TextView) this.dialog.findViewById(R.id.tvOfferWallText);
            tvOfferWallText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
            tvOfferWallText.setTypeface(GamePreferences.textTypeface);
            TextView btnOfferWall = (TextView) this.dialog.findViewById(R.id.btnOfferWall);
            btnOfferWall.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(15));
            btnOfferWall.setTypeface(GamePreferences.textTypeface);
            TextView tvStoreText = (TextView) this.dialog.findViewById(R.id.ivStoreText);
            tvStoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
            tvStoreText.setTypeface(GamePreferences.textTypeface);
            TextView btnStore = (TextView) this.dialog.findViewById(R.id.btnStore);
            btnStore.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(15));
            btnStore.setTypeface(GamePreferences.textTypeface);
            TextView tvTitle = (TextView) this.dialog.findViewById(R.id.tvTitle);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(19));
            // The title is the only text here that uses titleTypeface; all the others use
            // textTypeface.
            tvTitle.setTypeface(GamePreferences.titleTypeface);
            this.dialog.findViewById(R.id.btnFreeCoins).setOnClickListener(new View.OnClickListener() {

                // Multiplies 1 through i into a long: 0 gives 1, 5 gives 120, and negative i
                // throws ArithmeticException. Results past i = 20 overflow and wrap, because long
                // multiplication is unchecked.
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
                    // The click sound plays before the network check, so it is heard even when the
                    // click only leads to the offline alert.
                    soundManager.playSound(SoundManager.soundIdSecond);
                    // Dismissal and the message happen only with a network. Offline, this dialog
                    // stays open and a ConfirmDialog alert is shown over it.
                    if (GamePreferences.isNetworkConnected(EarnCoinsDialog.this.appContext)) {
                        EarnCoinsDialog.this.dialog.dismiss();
                        // messageHandler is a static field and can be null, in which case the
                        // click only closes the dialog.
                        if (HomeScreen_new.messageHandler != null) {
                            Message message = new Message();
                            // This button sends what = 2; the offer wall button sends 3 and the
                            // store button sends 8.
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

                // Same computation as the factorial in the free coins listener.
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
                    soundManager.playSound(SoundManager.soundIdSecond);
                    // Same flow as the free coins button, but it posts what = 3.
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

                // Returns -i for negative input; Integer.MIN_VALUE stays negative, because its
                // negation overflows back to itself.
                public int abs(int i) {
                    return i < 0 ? -i : i;
                }

                @Override
                public void onClick(View view) {
                    soundManager.playSound(SoundManager.soundIdSecond);
                    // The store button skips the network check and always dismisses the dialog,
                    // whether or not a handler is present.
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
                    // Starts from values[0], so an empty array throws
                    // ArrayIndexOutOfBoundsException. A later element replaces the best only when
                    // it is strictly larger in absolute value, so ties keep the earlier one; for
                    // example, {3, -5, 5} gives -5.
                    int max = values[0];
                    int length = values.length;
                    for (int index = 1; index < length; index++) {
                        // Math.abs(Integer.MIN_VALUE) is still negative, so that value can never
                        // replace the current best.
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
                    soundManager.playSound(SoundManager.soundIdSecond);
                    EarnCoinsDialog.this.dialog.dismiss();
                    // Only the close button shows the interstitial ad. A back-press cancel
                    // (setCancelable(true)) dismisses without this call.
                    GamePreferences.showInterstitialAd(EarnCoinsDialog.this.activity.getApplicationContext(), false, -1);
                }

            });
            // When ads are blocked, the banner view is removed from layout with GONE and loadAd is
            // never called.
            if (!GamePreferences.isAdBlocked()) {
                loadAd();
            } else {
                this.dialog.findViewById(R.id.adView).setVisibility(View.GONE);
            }
            // Showing is skipped if the activity is finishing, where adding the dialog window can
            // fail, and also when the dialog is already showing.
            if (!this.activity.isFinishing() && !this.dialog.isShowing()) {
                // The dialog is first shown as not focusable and given the activity's system UI
                // visibility flags, and only then made focusable. This way the window takes the
                // activity's bar settings before it gets focus.
                this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                this.dialog.show();
                this.dialog.getWindow().getDecorView().setSystemUiVisibility(this.activity.getWindow().getDecorView().getSystemUiVisibility());
                this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // Applies R.anim.y as the pending enter transition on the activity, with no exit
                // animation.
                this.activity.overridePendingTransition(R.anim.y, 0);
            }
        }
    }

    /**
     * Same arithmetic as the abs in the store listener, with the same Integer.MIN_VALUE case.
     */
    public int abs(int i) {
        return i < 0 ? -i : i;
    }

    /**
     * Called only from buildDialog when ads are not blocked; the banner stays hidden until a load
     * succeeds.
     */
    private void loadAd() {
        final AdView adView = (AdView) this.dialog.findViewById(R.id.adView);
        // GONE takes no layout space, so a pending or failed load leaves no blank area in the
        // dialog.
        adView.setVisibility(View.GONE);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {

            // Merges the sorted ranges [start, middle] and [middle + 1, end] in place
            public void merge(int[] values, int start, int middle, int end) {
                // Requires both ranges to be sorted ascending and to lie within values. The result
                // is built in a temporary array sized to the two ranges and then copied back.
                // Example: {1, 4, 2, 3} with start 0, middle 1 and end 3 becomes {1, 2, 3, 4}.
                int[] merged = new int[end - start + 1];
                int left = start;
                int right = middle + 1;
                int position = 0;
                while (left <= middle && right <= end) {
                    // Only a strict less-than takes the left element, so on equal values the right
                    // range's element goes first.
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
                // At most one of this loop and the next copies anything, because the loop above
                // stopped when one range ran out.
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
                // Writes the merged values back from start onward, replacing both input ranges.
                for (int index = 0; index < merged.length; index++) {
                    values[start + index] = merged[index];
                }
            }

            @Override
            public void onAdClosed() {
                // This callback and the next three only log; a failed load leaves the banner
                // hidden.
                Log.d("Ads", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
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
                // Reveals the banner hidden earlier, now that an ad is ready to draw.
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }
                Log.d("Ads", "onAdLoaded");
            }
        });
        // Runs only when ads are not blocked, so the panel is drawn at 90 percent of its scaled
        // size whenever the banner slot is in use. Scale changes only the drawing, not the
        // measured layout size.
        this.dialog.findViewById(R.id.frmmainouter).setScaleX(0.9f);
        this.dialog.findViewById(R.id.frmmainouter).setScaleY(0.9f);
    }
}
