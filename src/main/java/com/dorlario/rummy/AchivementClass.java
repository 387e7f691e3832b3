/*
 * Shows a scrollable list of reward rows: the achievement set of twelve, or the quest set of three
 * when the "isAchievements" extra is false. onCreate applies the layout and sizes every frame
 * through scale(), which works in a 640-unit reference width. Then, 150 ms later, populateItems
 * reads counters and claim flags from GamePreferences and inflates one row per item. Claiming adds
 * that row's coins, records the flag through setClaimed by row index, and builds a ConfirmDialog.
 * Immersive full-screen flags are set at creation, again when focus returns, and again whenever
 * the system clears the fullscreen bit.
 */
package com.dorlario.rummy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.ConfirmDialog;
import app.dialog.TitleImage;

import com.fll.rummy.like.R;

import utility.GameConfig;
import utility.GamePreferences;
import utility.SoundManager;

public class AchivementClass extends Activity {

    /**
     * Multiplies every scale() result, so all sizes come out 8.5% larger than a plain width/640
     * ratio.
     */
    private float scaleFactor = 1.085f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only API 26 gets the extra style, and it is applied before setContentView so the
        // inflated layout picks it up.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            getTheme().applyStyle(R.style.AppThemeApi26, true);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);


        TextView tvTitle = findViewById(R.id.TitleText);
        tvTitle.setTypeface(GamePreferences.titleTypeface);
        enableImmersiveMode();

        // Defaults to true, so an intent without the extra shows achievements.
        boolean isAchievements = getIntent().getBooleanExtra("isAchievements", true);
        if (isAchievements) {
            tvTitle.setBackgroundResource(R.drawable.title_achievement);
        } else {
            tvTitle.setBackgroundResource(R.drawable.title_quests);
        }
        scaleLayouts();

        // The Handler is bound to the calling main thread's looper, so populateItems runs on the
        // UI thread after 150 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                populateItems(isAchievements);

            }

            // Returns the magnitude; for Integer.MIN_VALUE, negation overflows and the same
            // negative value comes back.
            public int abs(int value) {
                return value < 0 ? -value : value;
            }
        }, 150);

    }

    @SuppressLint("WrongViewCast")
    private void scaleLayouts() {

        // Height keeps the 590:300 ratio to the width; with screenWidth 1280, the width is 1280
        // and the height is 1280 * 300 / 590 = 650.
        int pWidth = scale(590);
        ((FrameLayout.LayoutParams) findViewById(R.id.frmContainer).getLayoutParams()).width = pWidth;
        ((FrameLayout.LayoutParams) findViewById(R.id.frmContainer).getLayoutParams()).height = pWidth * 300 / 590;

        // With screenWidth 1280, scale(570) gives 1236 and the height 1236 * 275 / 570 = 596, so
        // the background sits inside the container.
        pWidth = scale(570);
        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) findViewById(R.id.MainBackground).getLayoutParams();
        mParams.width = pWidth;
        mParams.height = pWidth * 275 / 570;

        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) findViewById(R.id.TitleText).getLayoutParams();
        lParams.width = scale(243);
        // Margin and height are taken from the already scaled width, so they keep the 5:243 and
        // 40:243 ratios and never scale separately.
        lParams.topMargin = lParams.width * 5 / 243;
        lParams.height = lParams.width * 40 / 243;

        pWidth = scale(540);

        lParams = (FrameLayout.LayoutParams) findViewById(R.id.mScrollView).getLayoutParams();
        lParams.width = pWidth;
        lParams.height = pWidth * 230 / 540;

        // The close button is square, 40 reference units on each side.
        int dim = scale(40);
        lParams = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        lParams.height = dim;
       lParams.width = dim;


        // Plays the click sound, then closes with no enter animation and the activity_exit
        // animation for this screen.
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundIdSecond);
                finish();
                overridePendingTransition(0, R.anim.activity_exit);

            }

            // Multiplies 1..n into a long; n = 0 gives 1, negative n throws, and results past 20!
            // wrap around silently.
            public long factorial(int n) {
                if (n < 0)
                    throw new ArithmeticException("n < 0");
                long result = 1L;

                for (int i = 1; i <= n; ++i) {
                    result *= i;
                }

                return result;
            }

        });
    }

    /**
     * Sorts in place, ascending; null or arrays of length 0 or 1 return unchanged.
     */
    public void bubbleSort(int[] elements) {
        if (elements == null || elements.length <= 1)
            return;

        for (int i = 0; i < elements.length - 1; i++) {
            boolean isSorted = true;

            // After pass i, the last i + 1 slots already hold their final values, so the inner
            // loop stops before them.
            for (int j = 0; j < elements.length - i - 1; j++) {
                if (elements[j] > elements[j + 1]) {
                    int temp = elements[j];
                    elements[j] = elements[j + 1];
                    elements[j + 1] = temp;
                    isSorted = false;
                }
            }

            // A pass with no swap means the array is sorted, so the remaining passes are skipped.
            if (isSorted) {
                break;
            }
        }
    }

    private void populateItems(boolean isAchievement) {
        String[] arrTitle;
        String[] arrDesc;
        long arrCoins[];
        boolean arrIsClaimed[];
        float arrProgress[];
        // The five arrays are parallel: index n of each describes row n, and that index order must
        // match the branches in setClaimed.
        if (isAchievement) {
            arrTitle = new String[]{"Welcome to Rummy", "Win 3 Game Row", "Win 5 Game Row", "Win 10 Game Row", "Win Game", "Reach Level 7", "Reach Level 15", "Reach Level 25", "Reach Level 50","Watch Video","Spin the Wheel","Remove ads"};
            // Win-row counts are divided exactly as for progress, and the level is cast to int, so
            // the text shows whole completions only.
            arrDesc = new String[]{"Win a Game.(Completed " + GamePreferences.getFirstWinCount() + " of 1)", "Win Three Game Row.(Completed " + (GamePreferences.getWinRowThreeCount() / 3) + " of 1)", "Win Five Game Row.(Completed " + (GamePreferences.getWinRowFiveCount() / 5) + " of 1)", "Win ten game row.(Completed " + (GamePreferences.getWinRowTenCount() / 10) + " of 1)","(Completed " + (GamePreferences.getGamesWonCount()) + " of 100)", " (Completed " + (int) (GamePreferences.getLevel()) + " of 7)", " (Completed " + (int) (GamePreferences.getLevel()) + " of 15)", " (Completed " + (int) (GamePreferences.getLevel()) + " of 25)", " (Completed " + (int) (GamePreferences.getLevel()) + " of 50)", "(Completed " + GamePreferences.getVideosWatchedCount() + " of 100)","(Completed " + GamePreferences.getWheelSpinCount()+ " of 100)","(Completed " + GamePreferences.getRemoveAdsProgress()+ " of 1)" };
            arrCoins = new long[]{200, 1000, 2500, 10000, 50000, 250, 1000, 5000, 10000,15000,20000,5000};
            // Each value is a percentage, and 100 or more enables claiming. Win-row counts are
            // divided by 3, 5 or 10 before multiplying, so they give 0 or at least 100; for
            // example, 7 three-row wins give 7 / 3 = 2, then 200. Level 3 of 7 gives 42.86. Games
            // won, videos and spins count one per percent, so 100 of each reach 100.
            arrProgress = new float[]{GamePreferences.getFirstWinCount() * 100, (GamePreferences.getWinRowThreeCount() / 3) * 100, (GamePreferences.getWinRowFiveCount() / 5) * 100, (GamePreferences.getWinRowTenCount() / 10) * 100, GamePreferences.getGamesWonCount(), (GamePreferences.getLevel()) * 100.0f / 7.0f, GamePreferences.getLevel() * 100.0f / 15.0f, GamePreferences.getLevel() * 100.0f / 25.0f, GamePreferences.getLevel() * 100.0f / 50.0f, GamePreferences.getVideosWatchedCount(),GamePreferences.getWheelSpinCount(),GamePreferences.getRemoveAdsProgress()*100};
            arrIsClaimed = new boolean[]{GamePreferences.isWelcomeClaimed(), GamePreferences.isWinRowThreeClaimed(), GamePreferences.isWinRowFiveClaimed(), GamePreferences.isWinRowTenClaimed(), GamePreferences.isWinGameClaimed(), GamePreferences.isLevel7Claimed(), GamePreferences.isLevel15Claimed(), GamePreferences.isLevel25Claimed(), GamePreferences.isLevel50Claimed(),GamePreferences.isWatchVideoClaimed(),GamePreferences.isSpinWheelClaimed(),GamePreferences.isRemoveAdsClaimed()};
        } else {
            arrTitle = new String[]{"Games Won", "Spin the wheel", "Watch Video"};
            arrDesc = new String[]{"(Completed " + GamePreferences.getQuestGamesWonCount() + " of 5)", "(Completed " + GamePreferences.getQuestWheelSpinCount() + " of 5)", "(Completed " + GamePreferences.getQuestVideosWatchedCount() + " of 5)"};
            arrCoins = new long[]{1000, 500, 500};
            // The arithmetic is integer before the float conversion: 3 of 5 gives 300 / 5 = 60,
            // while 7 of 5 gives 140, which still enables claiming.
            arrProgress = new float[]{GamePreferences.getQuestGamesWonCount() * 100 / 5, GamePreferences.getQuestWheelSpinCount() * 100 / 5, GamePreferences.getQuestVideosWatchedCount() * 100 / 5};
            arrIsClaimed = new boolean[]{GamePreferences.isQuestGamesWonClaimed(), GamePreferences.isQuestWheelSpinClaimed(), GamePreferences.isQuestVideoClaimed()};
        }
        LinearLayout llScrollView = findViewById(R.id.llScrollView);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Rows are appended to llScrollView; nothing clears it first, so each call adds a full
        // set.
        for (int counter = 0; counter < arrTitle.length; counter++) {
            // Inflating with no parent leaves the row root without layout params; only the inner
            // views' params are adjusted below.
            LinearLayout mItemLayout = (LinearLayout) inflater.inflate(R.layout.item_achievement, null, false);

            ProgressBar progressBar = mItemLayout.findViewById(R.id.progressBar);
            Button btnClaim = mItemLayout.findViewById(R.id.btnClaim);
            LinearLayout.LayoutParams lParams;

            // Each row part is sized from its own reference width, with heights and margins kept
            // in proportion, e.g., cup height = width * 50 / 41.
            int width = scale(540);
            lParams = (LinearLayout.LayoutParams) mItemLayout.findViewById(R.id.mainOuterFrame).getLayoutParams();
            lParams.width = width;
            lParams.topMargin = (width * 10) / 540;

            width = scale(41);
            lParams = (LinearLayout.LayoutParams) mItemLayout.findViewById(R.id.ivCup).getLayoutParams();
            lParams.width = width;
            lParams.height = width * 50 / 41;
            lParams.leftMargin = width * 5 / 41;

            width = scale(320);
            lParams = (LinearLayout.LayoutParams) mItemLayout.findViewById(R.id.llCenter).getLayoutParams();
            lParams.width = width;

            // Height and margin use the 320-unit llCenter width before width is reassigned to 70
            // units on the next line.
            lParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            lParams.height = (width * 10) / 320;
            lParams.topMargin = (width * 3) / 320;
            width = scale(70);
            lParams = (LinearLayout.LayoutParams) mItemLayout.findViewById(R.id.llLayoutCoin).getLayoutParams();
            lParams.width = width;

            width = scale(18);
            lParams = (LinearLayout.LayoutParams) mItemLayout.findViewById(R.id.imgCoin).getLayoutParams();
            lParams.height = width;
            lParams.width = width;

            width = scale(89);
            lParams = (LinearLayout.LayoutParams) btnClaim.getLayoutParams();
            lParams.width = width;
            lParams.height = width * 25 / 89;
            lParams.leftMargin = width * 5 / 89;


            TextView tvTitle = mItemLayout.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(GamePreferences.textTypeface);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(15));
            tvTitle.setText(arrTitle[counter].toUpperCase());

            TextView tvDescription = mItemLayout.findViewById(R.id.tvDescription);
            tvDescription.setTypeface(GamePreferences.textTypeface);
            tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(12));
            tvDescription.setText(arrDesc[counter]);

            // The cast truncates, so 42.86 shows as 42; ProgressBar clamps values above its
            // maximum.
            float value = arrProgress[counter];
            Log.d("Quest", "setItemLayout: " + value);
            progressBar.setProgress((int) value);

            TextView tvCoinsCount = mItemLayout.findViewById(R.id.tvCoinValue);
            tvCoinsCount.setTypeface(GamePreferences.textTypeface);
            tvCoinsCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(15));
            tvCoinsCount.setText(GameConfig.formatCompact(false, arrCoins[counter]));

            // The row index is stored as the tag so the shared listener code can read back which
            // row was pressed.
            btnClaim.setTag(counter);
            // A claimed flag takes precedence over progress; an unclaimed row is enabled only at
            // 100 or more.
            if (arrIsClaimed[counter]) {
                btnClaim.setClickable(false);
                btnClaim.setEnabled(false);
                btnClaim.setBackgroundResource(R.drawable.ach_btn_claimed);
            } else {
                if (value >= 100) {
                    btnClaim.setEnabled(true);
                    btnClaim.setClickable(true);
                    btnClaim.setBackgroundResource(R.drawable.ach_btn_claim_enabled);

                } else {
                    btnClaim.setEnabled(false);
                    btnClaim.setClickable(false);
                    btnClaim.setBackgroundResource(R.drawable.ach_btn_claim_disable);

                }
            }
            btnClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                  // Unboxes the Integer tag set above, giving the index into arrCoins and the
                  // setClaimed position.
                  int tag = (int) v.getTag();

                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundIdFirst);
                    // Adds this row's reward to the coin total, then records the claim so the next
                    // populateItems shows the row as claimed.
                    GamePreferences.setCoins(GamePreferences.getCoins() + arrCoins[tag]);
                    setClaimed(isAchievement, tag);
                    // Disabling at once keeps the same row from being claimed twice while this
                    // screen stays open.
                    btnClaim.setClickable(false);
                    btnClaim.setEnabled(false);
                    btnClaim.setBackgroundResource(R.drawable.ach_btn_claimed);
                    new ConfirmDialog(AchivementClass.this, TitleImage.CONGRATS, GameConfig.formatCompact(false, arrCoins[tag]) + " " + GameConfig.appContext.getString(R.string.coins_suffix), getString(R.string.dialog_button_text), "", 1);
                }

                // Sorts array[low..high] in place, ascending, using array[low] as the pivot and a
                // moving hole: it fills the hole from the right with a value smaller than the
                // pivot, then from the left with a larger one. The pivot goes where the indices
                // meet, and first and last keep the original bounds for the two recursive calls.
                public void quickSort(int[] array, int low, int high) {
                    if (low >= high) {
                        return;
                    }

                    int first = low, last = high;
                    int pivot = array[low];

                    while (low < high) {
                        while (low < high && array[high] >= pivot) {
                            high--;
                        }

                        if (low < high) {
                            array[low] = array[high];
                            low++;
                        }

                        while (low < high && array[low] <= pivot) {
                            low++;
                        }

                        if (low < high) {
                            array[high] = array[low];
                            high--;
                        }
                    }

                    array[low] = pivot;
                    quickSort(array, first, low - 1);
                    quickSort(array, low + 1, last);
                }
            });
            llScrollView.addView(mItemLayout);
        }
    }

    /**
     * Maps a row index to its claimed flag in GamePreferences; the mapping is separate for
     * achievements and quests, and positions outside those ranges change nothing.
     */
    private void setClaimed(boolean isAchievement, int position) {
        Log.d("Achievements", "setClaimedData: " + isAchievement + " " + position);
        if (isAchievement) {
            if (position == 0)
                GamePreferences.setWelcomeClaimed(true);
            else if (position == 1)
                GamePreferences.setWinRowThreeClaimed(true);
            else if (position == 2)
                GamePreferences.setWinRowFiveClaimed(true);
            else if (position == 3)
                GamePreferences.setWinRowTenClaimed(true);
            else if (position == 4)
                GamePreferences.setWinGameClaimed(true);
            else if (position == 5)
                GamePreferences.setLevel7Claimed(true);
            else if (position == 6)
                GamePreferences.setLevel15Claimed(true);
            else if (position == 7)
                GamePreferences.setLevel25Claimed(true);
            else if (position == 8)
                GamePreferences.setLevel50Claimed(true);
            else if (position == 9)
                GamePreferences.setWatchVideoClaimed(true);
            else if (position == 10)
                GamePreferences.setSpinWheelClaimed(true);
            else if (position == 11)
                GamePreferences.setRemoveAdsClaimed(true);
        } else {
            if (position == 0)
                GamePreferences.setQuestGamesWonClaimed(true);
            else if (position == 1)
                GamePreferences.setQuestWheelSpinClaimed(true);
            else if (position == 2)
                GamePreferences.setQuestVideoClaimed(true);

        }
    }

    /**
     * Converts a size in a 640-unit reference width to pixels, truncating toward zero. For
     * example, with screenWidth 1280, scale(590) = 1.085 * 1280 * 590 / 640 = 1280.3, which
     * becomes 1280.
     */
    private int scale(int pWidth) {
        return (int) (scaleFactor * GameConfig.screenWidth * pWidth / 640.0f);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the full immersive flag set each time the window regains focus; the sticky
        // immersive flag exists only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void enableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            final View decorView = getWindow().getDecorView();
            // When the bars come back and clear the fullscreen bit, the listener restores every
            // flag so the screen returns to full-screen mode.
            decorView.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        // Same factorial as the close-button listener: 1 for n = 0, throws for
                        // negative n, and wraps past 20!.
                        public long factorial(int n) {
                            if (n < 0)
                                throw new ArithmeticException("n < 0");
                            long result = 1L;

                            for (int i = 1; i <= n; ++i) {
                                result *= i;
                            }

                            return result;
                        }

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                            }
                        }
                    });
        }
    }

}
