/*
 * Builds and shows a full-screen daily bonus dialog for a given zero-based day, then credits coins
 * when the dialog is dismissed. The constructor stores the date and streak in GamePreferences and
 * picks the bonus amount from strBonus. It then calls showDialog to inflate, size and show the
 * dialog, calls populateDayItems to fill the day tiles, and re-applies immersive system UI flags.
 * Sizes are scaled from a 640 by 360 reference through scaleWidth and scaleHeight. The dismiss
 * listener cancels pulseAnimator, adds the bonus plus offer-wall credits to the saved coins,
 * clears those credits and posts a message to HomeScreen_new.messageHandler.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlario.rummy.HomeScreen_new;
import com.fll.rummy.like.R;

import utility.GameConfig;
import utility.GamePreferences;
import utility.SoundManager;

public class DailyBonusDialog {

    /**
     * Created in showDialog. populateDayItems and the click and dismiss listeners all reach their
     * views through it, so it must exist before they run.
     */
    private Dialog dialog;

    private Context context;
    private Activity activity;
    /**
     * Set by animatePulse during showDialog and cancelled in onDismiss. Its animators repeat
     * indefinitely, so that cancel is what stops them.
     */
    private AnimatorSet pulseAnimator;

    /**
     * Zero-based index into strBonus. Values past the last index use the last amount and highlight
     * the last tile.
     */
    private int currentDay;

    /**
     * Bonus per day tile as decimal strings. They are parsed with Integer.parseInt for the
     * credited amount and shown unchanged on the tiles, and the array length sets the tile count.
     */
    private String[] strBonus = {
            "100",
            "200",
            "500",
            "750",
            "1000"
    };

    /**
     * Drawable for each tile, read with the same index as strBonus.
     */
    private Integer[] coinIcons = {
            R.drawable.img_smallcoin,
            R.drawable.img_smallcoin,
            R.drawable.img_smallcoin,
            R.drawable.img_smallcoin,
            R.drawable.img_smallcoin
    };

    /**
     * Sorts ascending in place: each element is lifted out as key, larger elements to its left
     * shift one slot right, and key drops into the gap. Equal elements keep their order because
     * only strictly greater ones move. Arrays shorter than two are left unchanged; [3,1,2] becomes
     * [1,3,2] and then [1,2,3].
     */
    public void insertionSort(int[] values) {
        if (values.length >= 2) {
            for (int i = 1; i < values.length; i++) {
                int key = values[i];
                int j;
                for (j = i - 1; j >= 0 && values[j] > key; j--) {
                    values[j + 1] = values[j];
                }
                values[j + 1] = key;
            }
        }
    }

    /**
     * day is zero-based: 0 marks the first tile. The day of month, month and year are stored before
     * the dialog is built, and the saved score is set to day + 1, e.g. 3 for day 2.
     */
    public DailyBonusDialog(Activity activity, int day, int dayOfMonth, int month, int year) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.currentDay = day;
        // Date and streak are written before any UI is built, so they are saved even when the
        // activity is finishing and the dialog never shows.
        GamePreferences.setSavedDay(dayOfMonth);
        GamePreferences.setSavedMonth(month);
        GamePreferences.setSavedYear(year);

        GamePreferences.setDailyStreak(day+1);

        long bonusAmount;
        // Days beyond the table reuse the last amount: day 7 gives 1000 and day 2 gives 500. A
        // negative day throws ArrayIndexOutOfBoundsException.
        if(currentDay >= strBonus.length) {
            bonusAmount = Integer.parseInt(strBonus[strBonus.length - 1]);
        } else {
            bonusAmount = Integer.parseInt(strBonus[currentDay]);
        }
        // showDialog must come first, because populateDayItems looks up its container through the
        // dialog field that showDialog creates.
        showDialog(bonusAmount);

        populateDayItems();

        // To ensure to hide the navigation bar
        setImmersiveMode();
    }

    private void setImmersiveMode() {
        // The sticky immersive flag exists only from KitKat on, so older versions keep their
        // default system UI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final View decorView = activity.getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        // Partitions arr[i..j] around the pivot arr[i]. Values move into the hole
                        // the pivot leaves, alternating from the right and left ends, and the
                        // pivot drops where the two meet. For [3,1,4,2] with i 0 and j 3, this
                        // gives [2,1,3,4].
                        public void quickPartition(int[] arr, int i, int j) {
                            if (i >= j) {
                                return;
                            }

                            int key = arr[i];
                            int left = i, right = j;

                            while (left < right) {
                                while (left < right && arr[right] >= key) {
                                    right--;
                                }
                                if (left < right) {
                                    arr[left++] = arr[right];
                                }

                                while (left < right && arr[left] <= key) {
                                    left++;
                                }
                                if (left < right) {
                                    arr[right--] = arr[left];
                                }
                            }
                            arr[left] = key;
                        }

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Runs on every system UI visibility change. If the fullscreen bit has
                            // been cleared, for example when the bars reappear, the same flags are
                            // set again.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }
                        }
                    });
        }
    }

    /**
     * Multiplies before dividing so precision is kept until the end, and the result is truncated.
     * With GameConfig.screenWidth at 1280, scaleWidth(45) is 45 * 1280 / 640 = 90.
     */
    private int scaleWidth(int width) {
        return width * GameConfig.screenWidth / 640;
    }

    /**
     * Same rule on the other axis: with GameConfig.screenHeight at 720, scaleHeight(5) is 5 * 720
     * / 360 = 10.
     */
    private int scaleHeight(int height) {
        return height * GameConfig.screenHeight / 360;
    }

    /**
     * Builds the dialog from R.layout.b3, resizes and styles its views for the current screen, and
     * fills in current coins, the given bonus and the offer-wall credits. It then starts the
     * collect-button pulse, wires both buttons and shows the dialog. The dismiss listener is
     * attached last and captures bonusAmount for crediting.
     */
    public void showDialog(final long bonusAmount) {
        dialog = new Dialog(activity, R.style.gs);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.b3);
        // Not cancelable, so back presses and outside touches do not close it. Only the two
        // buttons dismiss it, and either one leads to the crediting in onDismiss.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.e6;
        FrameLayout.LayoutParams btnparams;
        LinearLayout.LayoutParams frmtitleLayoutParams = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.frmtitle).getLayoutParams();

        frmtitleLayoutParams.height = scaleHeight(70);

        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams)
                dialog.findViewById(R.id.tvTitle).getLayoutParams();

        titleParams.topMargin = scaleHeight(5);

        int close = scaleWidth(45);
        btnparams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        btnparams.height = close;
        btnparams.width = close;

        int leftMargin = scaleWidth(5);
        int topMargin = scaleHeight(5);
        int rightMargin = scaleWidth(5);
        int bottomMargin = scaleHeight(5);
        frmtitleLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        int topSepratorWidth = scaleWidth(320);
        // Keeps the separator's 350 by 20 ratio. The division is integer before the double
        // conversion, so at screenWidth 1280 the width 640 gives 12800 / 350 = 36, not 36.57.
        double requiredHeightTopSeprator = (topSepratorWidth * 20) / 350;
        FrameLayout.LayoutParams topSepratorLayoutParams = (FrameLayout.LayoutParams)
                dialog.findViewById(R.id.ivSepratorTop).getLayoutParams();

        topSepratorLayoutParams.width = topSepratorWidth;
        topSepratorLayoutParams.height = (int) requiredHeightTopSeprator;
        topSepratorLayoutParams.topMargin = scaleHeight(45);

        LinearLayout.LayoutParams middleMainLayoutParams = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.scrollview).getLayoutParams();


        LinearLayout.LayoutParams userCoinLayoutParams = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.llUserCoin).getLayoutParams();

        userCoinLayoutParams.width = scaleWidth(120);

        int userCoinSeprator = scaleWidth(110);
        LinearLayout.LayoutParams layoutParamsMenuSeprator = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.ivleftsep).getLayoutParams();
        layoutParamsMenuSeprator.width = userCoinSeprator;
        // Height keeps a 110 by 5 ratio: at screenWidth 1280 the width is 220 and the height is 5
        // * 220 / 110 = 10.
        layoutParamsMenuSeprator.height = 5 * userCoinSeprator / 110;

        layoutParamsMenuSeprator.setMargins(scaleWidth(2), scaleHeight(2), scaleWidth(2), scaleHeight(2));

        int leftSymbol = scaleWidth(15);
        RelativeLayout.LayoutParams layoutParamsSymbol = (RelativeLayout.LayoutParams)
                dialog.findViewById(R.id.imgUsercointitle).getLayoutParams();
        layoutParamsSymbol.height = leftSymbol;
        layoutParamsSymbol.width = leftSymbol;

        int plusSymbol = scaleWidth(20);
        LinearLayout.LayoutParams layoutParamsPlusSymbol = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.ivPlusSymbol1).getLayoutParams();
        layoutParamsPlusSymbol.height = plusSymbol;
        layoutParamsPlusSymbol.width = plusSymbol;

        LinearLayout.LayoutParams bonusCoinLayoutParams = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.llBonusCoin).getLayoutParams();

        bonusCoinLayoutParams.width = scaleWidth(120);

        int bonusCoinSeprator = scaleWidth(110);
        LinearLayout.LayoutParams layoutParamsSeprator = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.ivrightsep).getLayoutParams();
        layoutParamsSeprator.width = bonusCoinSeprator;
        // Same 110 by 5 ratio as the left separator.
        layoutParamsSeprator.height = 5 * bonusCoinSeprator / 110;

        layoutParamsSeprator.setMargins(scaleWidth(2), scaleHeight(2), scaleWidth(2), scaleHeight(2));

        int rightSymbol = scaleWidth(15);
        RelativeLayout.LayoutParams layoutParamsBouns = (RelativeLayout.LayoutParams)
                dialog.findViewById(R.id.imgBonuscointitle).getLayoutParams();
        layoutParamsBouns.height = rightSymbol;
        layoutParamsBouns.width = rightSymbol;

        int plusSymbol2 = scaleWidth(20);

        LinearLayout.LayoutParams layoutParamsPlusSymbol2 = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.ivPlusSymbol2).getLayoutParams();
        layoutParamsPlusSymbol2.height = plusSymbol2;
        layoutParamsPlusSymbol2.width = plusSymbol2;

        LinearLayout.LayoutParams offerWallCoinLayoutParams = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.llOfferWallCoin).getLayoutParams();

        offerWallCoinLayoutParams.width = scaleWidth(120);

        int offerWallCoinSeprator = scaleWidth(110);

        LinearLayout.LayoutParams layoutParamsOfferWallSeprator = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.ivOfferWallsep).getLayoutParams();
        layoutParamsOfferWallSeprator.width = offerWallCoinSeprator;
        // Same 110 by 5 ratio as the other two separators.
        layoutParamsOfferWallSeprator.height = 5 * offerWallCoinSeprator / 110;

        layoutParamsOfferWallSeprator.setMargins(scaleWidth(2), scaleHeight(2), scaleWidth(2), scaleHeight(2));

        int leftSymbolOfferWall = scaleWidth(15);
        RelativeLayout.LayoutParams layoutParamsOfferWallSymbol = (RelativeLayout.LayoutParams)
                dialog.findViewById(R.id.imgOfferWallcointitle).getLayoutParams();
        layoutParamsOfferWallSymbol.height = leftSymbolOfferWall;
        layoutParamsOfferWallSymbol.width = leftSymbolOfferWall;

        int width = scaleWidth(112);
        // Keeps the button's 112 by 46 ratio with integer division: at screenWidth 1280, 224 * 46
        // / 112 = 92.
        double requiredHeight = (width * 46) / 112;

        LinearLayout.LayoutParams collectBonusParams = (LinearLayout.LayoutParams)
                dialog.findViewById(R.id.btnCollectBonus).getLayoutParams();

        collectBonusParams.width = width;
        collectBonusParams.height = (int) requiredHeight;
        collectBonusParams.leftMargin = scaleWidth(15);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        // Text sizes are set in pixels and scale with width only, so they follow the same factor
        // as the layout widths.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
        tvTitle.setTypeface(GamePreferences.boldTypeface);

        TextView tvYouHaveText = (TextView) dialog.findViewById(R.id.tvYouHaveText);
        tvYouHaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        tvYouHaveText.setTypeface(GamePreferences.normalTypeface);

        TextView tvUserCoinValue = (TextView) dialog.findViewById(R.id.tvUserCoinValue);
        tvUserCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        tvUserCoinValue.setTypeface(GamePreferences.normalTypeface);
        long userCoins = GamePreferences.getCoins();
        // Shows the balance before the bonus is added; the sum is stored only on dismiss.
        tvUserCoinValue.setText(GameConfig.formatCompact(false, userCoins));

        TextView tvYouGotText = (TextView) dialog.findViewById(R.id.tvYouGotText);
        tvYouGotText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        tvYouGotText.setTypeface(GamePreferences.normalTypeface);

        TextView tvBonusCoinValue = (TextView) dialog.findViewById(R.id.tvBonusCoinValue);
        tvBonusCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        tvBonusCoinValue.setTypeface(GamePreferences.normalTypeface);
        tvBonusCoinValue.setText(GameConfig.formatCompact(false, bonusAmount));

        TextView tvOfferWallBonusText = (TextView) dialog.findViewById(R.id.tvOfferWallBonusText);
        tvOfferWallBonusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        tvOfferWallBonusText.setTypeface(GamePreferences.normalTypeface);

        TextView tvOfferWallCoinValue = (TextView) dialog.findViewById(R.id.tvOfferWallCoinValue);
        tvOfferWallCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        tvOfferWallCoinValue.setTypeface(GamePreferences.normalTypeface);
        // Credits are read here for display and read again in onDismiss when they are credited.
        long offerWallCoins = getOfferWallBonus();
        tvOfferWallCoinValue.setText(GameConfig.formatCompact(false, offerWallCoins));

        Button btnCollect = (Button) dialog.findViewById(R.id.btnCollectBonus);
        btnCollect.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(18));
        btnCollect.setTypeface(GamePreferences.boldTypeface);

        // Starts the pulse and sets pulseAnimator, which onDismiss later cancels. It runs before
        // either dismissing button is wired.
        animatePulse(btnCollect, 750);

        // *************** Closing dialog : click on closing button ***************

        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            // Multiplies 1 through n into a long, so 0 gives 1 and 5 gives 120. A negative n
            // throws ArithmeticException, and results past 20! overflow and wrap silently.
            public long factorial(int n) {
                if (n < 0) throw new ArithmeticException("n < 0");
                long result = 1;
                for (int i = 1; i <= n; i++) {
                    result *= i;
                }
                return result;
            }

            @Override
            public void onClick(View v) {
                // Only plays a sound and dismisses; the coins are added by the dismiss listener,
                // not here.
                SoundManager.getInstance(dialog.getContext()).playSound(SoundManager.soundIdSecond);
                // Closing dialog
                dialog.dismiss();
            }
        });

        // *************** Closing dialog : click on collect bonus ***************

        btnCollect.setOnClickListener(new View.OnClickListener() {
            // Same partition as quickPartition: arr[i] is the pivot, values fill the hole it
            // leaves from alternating ends, and the pivot lands at the meeting index with smaller
            // or equal values left of it.
            public void partition(int[] arr, int i, int j) {
                if (i >= j) {
                    return;
                }

                int key = arr[i];
                int left = i, right = j;

                while (left < right) {
                    while (left < right && arr[right] >= key) {
                        right--;
                    }
                    if (left < right) {
                        arr[left++] = arr[right];
                    }

                    while (left < right && arr[left] <= key) {
                        left++;
                    }
                    if (left < right) {
                        arr[right--] = arr[left];
                    }
                }
                arr[left] = key;
            }

            @Override
            public void onClick(View v) {
                // Does the same as the close button, so collecting and closing credit the same
                // amount.
                SoundManager.getInstance(dialog.getContext()).playSound(SoundManager.soundIdSecond);
                // Closing dialog
                dialog.dismiss();
            }
        });

        // The dialog is shown only while the activity is not finishing and the dialog is not
        // already showing. Otherwise nothing appears, though the dismiss listener is still
        // attached.
        if (!activity.isFinishing()) {
            if (!dialog.isShowing()) {

                // The window is non-focusable while it is shown and is given the activity's system
                // UI visibility, and focus is allowed again only afterwards, so showing it does
                // not bring the hidden system bars back.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                dialog.show(); // Showing the dialog here
                dialog.getWindow().getDecorView().setSystemUiVisibility(
                        activity.getWindow().getDecorView().getSystemUiVisibility());

                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // Applies R.anim.y as the enter animation, with no exit animation.
                activity.overridePendingTransition(R.anim.y, 0);
            }
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Returns the element with the smallest absolute value and keeps the first one on
            // ties, since only a strictly smaller one replaces it; [-3, 2, -2] gives 2. An empty
            // array throws ArrayIndexOutOfBoundsException. Math.abs(Integer.MIN_VALUE) stays
            // negative, so that value compares below all others.
            public int findMinAbs(int[] array) {
                int ans = array[0];
                int len = array.length;
                for (int i = 1; i < len; i++) {
                    int a = Math.abs(array[i]);
                    int b = Math.abs(ans);
                    if (a < b) {
                        ans = array[i];
                    }
                }
                return ans;
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SoundManager.getInstance(dialog.getContext()).playSound(SoundManager.soundIdFirst);
                // Stops the infinitely repeating pulse. pulseAnimator is non-null here because
                // animatePulse ran in showDialog before any button could be pressed.
                pulseAnimator.cancel();

                // Saving bonus and offer wall coins
                GamePreferences.setCoins(GamePreferences.getCoins() + bonusAmount + getOfferWallBonus());
                // Credits are zeroed after being added to coins, so a later dialog does not count
                // them again.
                GamePreferences.setOfferWallCredits(0L);
                // Sends a message with what set to 26 to the home screen handler, after the coins
                // are saved.
                Message msg = new Message();
                msg.what = 26;
                HomeScreen_new.messageHandler.sendMessage(msg);
            }
        });

    }

    private long getOfferWallBonus() {
        return GamePreferences.getOfferWallCredits();
    }

    private void populateDayItems() {
        // Clears existing tiles first, so repeated calls do not duplicate them.
        LinearLayout lldbItemContainer = (LinearLayout) dialog.findViewById(R.id.lldbItemContainer);
        lldbItemContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        LinearLayout.LayoutParams dbItemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = scaleWidth(7);
        dbItemParams.leftMargin = leftMargin;

        // strBonus sets the number of tiles. coinIcons is indexed with the same i, so it needs
        // at least as many entries.
        for (int i = 0; i < strBonus.length; i++) {
            // Inflated with no parent, so the dbItemParams passed to addView below set its size
            // and margin.
            LinearLayout dayItem = (LinearLayout) inflater.inflate(R.layout.as, null, false);

            TextView tvDayValue = (TextView) dayItem.findViewById(R.id.tvDayValue);
            tvDayValue.setTypeface(GamePreferences.boldTypeface);
            tvDayValue.setTextColor(this.activity.getResources().getColor(R.color.bh));
            tvDayValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));

            // For days 0 to 4, only the tile at currentDay is marked Today, and the others read
            // Day 1 to Day 5 by position.
            if (currentDay == i) {
                dayItem.findViewById(R.id.frmmain).setBackgroundResource(R.drawable.img_dbtoday);
                tvDayValue.setText("Today");
            } else {
                dayItem.findViewById(R.id.frmmain).setBackgroundResource(R.drawable.img_dbitem);
                tvDayValue.setText("Day " + (i + 1));
            }

            // Past the last day no index matches above, so the last tile is marked Today instead,
            // which matches the amount used for that case.
            if (currentDay >= strBonus.length && i == strBonus.length - 1) {
                dayItem.findViewById(R.id.frmmain).setBackgroundResource(R.drawable.img_dbtoday);
                tvDayValue.setText("Today");
            }

            int frmHeight = scaleHeight(110);

            LinearLayout.LayoutParams frmMainParams = (LinearLayout.LayoutParams)
                    dayItem.findViewById(R.id.frmmain).getLayoutParams();
            frmMainParams.width = frmHeight;
            // The tile is frmHeight wide and keeps a 110 by 150 ratio: at screenHeight 720 it is
            // 220 wide and 300 tall, with a bottom text margin of 220 * 5 / 80 = 13.
            frmMainParams.height = frmHeight * 150 / 110;

            FrameLayout.LayoutParams tvDayValueLP = (FrameLayout.LayoutParams) dayItem.findViewById(R.id.tvDayValue).getLayoutParams();
            tvDayValueLP.bottomMargin = frmHeight * 5 / 80;

            // The coin is 1.2 times its scaled 57 width, truncated: at screenWidth 1280, 114 * 1.2
            // gives 136, the height is 136 * 60 / 57 = 143 and the max height is 136 * 70 / 57 =
            // 167.
            int coinWidth = (int) (scaleWidth(57) * 1.2F);
            FrameLayout.LayoutParams layoutParamsCenterCoin = (FrameLayout.LayoutParams)
                    dayItem.findViewById(R.id.ivCenterCoin).getLayoutParams();

            layoutParamsCenterCoin.width = coinWidth;
            layoutParamsCenterCoin.height = coinWidth * 60 / 57;
            ImageView ivCenterCoin = (ImageView) dayItem.findViewById(R.id.ivCenterCoin);
            ivCenterCoin.setMaxHeight(coinWidth * 70 / 57);

            int topMargin = scaleHeight(110);
            FrameLayout.LayoutParams tvBonusValueLP = (FrameLayout.LayoutParams)
                    dayItem.findViewById(R.id.tvBonusValue).getLayoutParams();
            // At screenHeight 720 this is 220 * 5 / 110 = 10.
            tvBonusValueLP.topMargin = topMargin * 5 / 110;

            TextView tvBonusValue = (TextView) dayItem.findViewById(R.id.tvBonusValue);
            tvBonusValue.setTypeface(GamePreferences.boldTypeface);
            tvBonusValue.setTextColor(this.activity.getResources().getColor(R.color.d3));
            tvBonusValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
            // Shows the raw string rather than going through formatCompact, unlike the amounts in
            // the header.
            tvBonusValue.setText(strBonus[i]);

            dayItem.findViewById(R.id.ivCenterCoin).setBackgroundResource(coinIcons[i]);

            ((LinearLayout) this.dialog.findViewById(R.id.lldbItemContainer)).addView(dayItem, dbItemParams);
        }
    }

    /**
     * Scales the view between 90% and 101% on both axes, reversing each cycle. The duration covers
     * one direction. Both animators repeat forever, until onDismiss cancels the set.
     */
    private void animatePulse(View view, int duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.90f, 1.01f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.90f, 1.01f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setTarget(view);
        scaleDown.setDuration(duration);
        scaleDown.playTogether(scaleX, scaleY);
        scaleDown.start();
        pulseAnimator = scaleDown;
    }
}
