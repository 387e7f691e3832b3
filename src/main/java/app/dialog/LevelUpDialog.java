/*
 * Builds and shows a non-cancelable level-up reward dialog, sizing its views from
 * GameConfig.screenWidth and reporting the chosen reward as a Message to the static messageHandler
 * of either Playing or HomeScreen_new, picked by inGame. The constructor inflates the layout,
 * passes a callback to l.a for every mode except MODE_COINS, then calls buildLayout, which sizes,
 * fills and shows the dialog. The collect button dismisses at once and posts a single-amount
 * message after 100 ms. The double button only calls l.b with a per-mode event name. The doubled
 * payout comes later through the callback, which sets the shared rewarded flag, dismisses the
 * dialog, and on its C_ call runs grantReward.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlario.rummy.HomeScreen_new;
import com.dorlario.rummy.Playing;
import com.fll.rummy.like.R;
import com.ironsource.c.e.k;
import com.ironsource.c.l;

import org.json.JSONObject;

import utility.EventNames;
import utility.GameConfig;
import utility.GamePreferences;

/**
 * A dialog class representing a level-up dialog in the game.
 * This dialog is displayed when a player levels up and provides options to collect rewards.
 */
public class LevelUpDialog {
    /**
     * Constants representing different modes of the level-up dialog.
     */
    public static int MODE_STAR = 1;
    public static int MODE_BONUS = 2;
    public static int MODE_FAILED = 3;
    public static int MODE_TREASURE = 4;
    public static int MODE_COINS = 5;
    /**
     * Initialized once from MODE_COINS, so it stays 5 even if MODE_COINS, which is not final, is
     * reassigned later.
     */
    public static int MODE_DEFAULT = MODE_COINS;

    /**
     * Tag given to Log.d for each event the callback in showRewardAd logs.
     */
    String logTag = "ironsonic_";
    /**
     * Flag indicating whether the dialog is triggered during the game.
     */
    private boolean inGame;

    /**
     * The dialog instance.
     */
    Dialog dialog;

    /**
     * Flag indicating if the player received the reward from the IronSource ad.
     */
    private boolean rewarded = false;

    /**
     * The reference to the activity where the dialog is displayed.
     */
    private Activity activity;

    /**
     * Constructs a LevelUpDialog instance.
     *
     * @param inGame   Flag indicating whether the dialog is triggered during the game.
     * @param act      The activity where the dialog is displayed.
     * @param mode     The mode of the level-up dialog.
     * @param coins    The number of coins to be collected.
     */
    public LevelUpDialog(boolean inGame, Activity act, int mode, long coins) {
        this.activity = act;
        this.inGame = inGame;
        dialog = new Dialog(activity, R.style.dialog_theme);
        // The title bar is removed before setContentView, since Android requires
        // requestWindowFeature to come before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_level_up);
        // Not cancelable, so back presses and outside taps do not close it; only the collect click
        // and the callback's a(k) dismiss it.
        dialog.setCancelable(false);

        // Every mode other than MODE_COINS, including unknown values, gets the callback before the
        // layout is built. For mode 5 the double button is hidden anyway, because buildLayout
        // shows it only for STAR or BONUS.
        if (mode != MODE_COINS) showRewardAd(mode, coins);

        buildLayout(mode, coins);
    }



    /**
     * Resets rewarded, then hands l.a an anonymous callback whose methods capture mode and coins.
     * Only a(k) and C_ change state; the others just log.
     */
    private void showRewardAd(final int mode, final long coins) {

        rewarded = false;

        l.a(new com.ironsource.c.f.r() {
            @Override
            public void a(k placement) {
                // Set before dismissing so that C_, which checks it, grants the doubled reward; if
                // C_ ran before a(k), nothing would be granted.
                rewarded = true;
                dialog.dismiss();
                Log.d(logTag, "onRewardedVideoAdRewarded: ");
            }

            @Override
            public void a_(com.ironsource.c.d.b_2 error) {
                Log.d(logTag, "onRewardedVideoAdShowFailed: ");
            }

            @Override
            public void a() {
                Log.d(logTag, "onRewardedVideoAdOpened: ");
            }

            @Override
            public void C_() {
                Log.d(logTag, "onRewardedVideoAdClosed: ");
                // grantReward runs only from here and only when rewarded is true, so its rewarded
                // checks always pick 2 * coins.
                if (rewarded) grantReward(mode, coins);
            }

            @Override
            public void a_(boolean canShowRewardBasedVideoAd) {
                Log.d(logTag, "onRewardedVideoAvailabilityChanged: ");
            }

            @Override
            public void D_() {
                Log.d(logTag, "onRewardedVideoAdStarted: ");
            }

            @Override
            public void d() {
                Log.d(logTag, "onRewardedVideoAdEnded: ");
            }

            public long computeFactorial(int n) {
                if (n < 0) throw new ArithmeticException("n < 0");
                long result = 1L;
                for (int i = 1; i <= n; i++) result *= i;
                return result;
            }

            @Override
            public void b(k placement) {

            }
        });
    }

    /**
     * Posts a doubled-coin Message 100 ms later, to Playing's handler when inGame and to
     * HomeScreen_new's handler otherwise.
     */
    private void grantReward(int mode, long coins) {
        if (inGame)
            Playing.messageHandler.postDelayed(new Runnable() {
                public void run() {
                    Message message = new Message();
                    // In game only MODE_BONUS carries data, with what 13 and coins doubled (500
                    // becomes 1000). Any other mode sends a Message with no obj and the default
                    // what of 0.
                    if (mode == MODE_BONUS) {
                        JSONObject data = new JSONObject();
                        // JSONObject.put declares the checked JSONException, hence the try. If it
                        // throws, obj and what stay unset but the message is still sent.
                        try {
                            data.put("coins", rewarded ? (2 * coins) : coins);
                            message.obj = data;
                            message.what = 13;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Playing.messageHandler.sendMessage(message);
                }

                public int findLargestAbs(int[] arr) {
                    int max = arr[0];
                    for (int i = 1; i < arr.length; i++) {
                        if (Math.abs(arr[i]) > Math.abs(max)) max = arr[i];
                    }
                    return max;
                }
            }, 100);
        else
            HomeScreen_new.messageHandler.postDelayed(new Runnable() {
                public void run() {
                    Message message = new Message();
                    // Outside the game only MODE_STAR carries data, with what 12; other modes send
                    // an empty Message.
                    if (mode == MODE_STAR) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("coins", rewarded ? (2 * coins) : coins);

                            message.obj = data;
                            message.what = 12;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    HomeScreen_new.messageHandler.sendMessage(message);
                }

                public int findSmallestAbsValue(int[] arr) {
                    int min = arr[0];
                    for (int i = 1; i < arr.length; i++) {
                        if (Math.abs(arr[i]) < Math.abs(min)) min = arr[i];
                    }
                    return min;
                }
            }, 100);
    }

    /**
     * Scales a value based on the player count.
     *
     * @param value The value to be scaled.
     * @return The scaled value.
     */
    private int scale(int value) {
        // Integer math truncates. With screenWidth 1280, scale(15) is 30 and scale(7) is 14. With
        // 1000, scale(15) is 23. Large products overflow int.
        return (value * GameConfig.screenWidth) / 640;
    }

    /**
     * Multiplies 1 through n into a long. n = 0 gives 1, negative n throws, and any n above 20
     * overflows the long without an error.
     */
    public long factorial(int n) {
        if (n < 0) throw new ArithmeticException("n < 0");
        long result = 1L;
        for (int i = 1; i <= n; i++) result *= i;
        return result;
    }

    /**
     * Builds the layout of the level-up dialog.
     *
     * @param mode  The mode of the level-up dialog.
     * @param coins The number of coins to be collected.
     */
    private void buildLayout(int mode, final long coins) {

        ImageView backImage = (ImageView) dialog.findViewById(R.id.iv_levelUpBack);
        FrameLayout collect = (FrameLayout) dialog.findViewById(R.id.frm_levelUpCollect);
        TextView tv_collect, tv_collectCoins;
        tv_collect = (TextView) dialog.findViewById(R.id.tv_levelUpCollectText);
        tv_collectCoins = (TextView) dialog.findViewById(R.id.tv_levelUpCollectValue);
        FrameLayout collectDouble = (FrameLayout) dialog.findViewById(R.id.frm_levelUpCollectDouble);
        TextView tv_collectDouble, tv_collectDoubleCoins;
        tv_collectDouble = (TextView) dialog.findViewById(R.id.tv_levelUpCollectDoubleText);
        tv_collectDoubleCoins = (TextView) dialog.findViewById(R.id.tv_levelUpCollectDoubleValue);


        // Width is scaled and height keeps the 366:357 image ratio; at screenWidth 1280 this gives
        // 732 by 714.
        int w = scale(366);
        // This cast holds only while the view's parent is a FrameLayout; changing the parent type
        // in the layout makes it throw ClassCastException.
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) backImage.getLayoutParams();
        fl.width = w;
        fl.height = (w * 357) / 366;

        // Star and chest share one scaled width, each with its own height ratio. At 1280 the width
        // is 400, giving heights of 382 and 388.
        int iconWidth = scale(200);
        fl = (FrameLayout.LayoutParams) dialog.findViewById(R.id.iv_levelUpStar).getLayoutParams();
        fl.width = iconWidth;
        fl.height = (iconWidth * 191) / 200;


        fl = (FrameLayout.LayoutParams) dialog.findViewById(R.id.iv_MagicChest).getLayoutParams();
        fl.width = iconWidth;
        fl.height = (iconWidth * 194) / 200;


        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) dialog.findViewById(R.id.llBottomButtons).getLayoutParams();
        ll.topMargin = scale(20);

        // The collect button keeps a 105:45 ratio. At 1280 it is 210 by 90, and both its label's
        // top margin and its value's bottom margin become 6.
        w = scale(105);
        ll = (LinearLayout.LayoutParams) collect.getLayoutParams();
        ll.width = w;
        ll.height = (w * 45) / 105;
        w = scale(105);
        fl = (FrameLayout.LayoutParams) tv_collect.getLayoutParams();
        fl.topMargin = (w * 3) / 105;
        ((FrameLayout.LayoutParams) tv_collectCoins.getLayoutParams()).bottomMargin = fl.topMargin;


        // The double button is 121:70, with a left margin of 15/121 and a negative top margin of
        // -20/121 of its width. At 1280 that is 242 by 140, left 30, top -40. Java division
        // truncates toward zero, so at 1000 the top margin is -31.
        w = scale(121);
        ll = (LinearLayout.LayoutParams) collectDouble.getLayoutParams();
        ll.width = w;
        ll.height = (w * 70) / 121;
        ll.leftMargin = (w * 15) / 121;
        ll.topMargin = (w * -20) / 121;

        w = scale(121);
        fl = (FrameLayout.LayoutParams) tv_collectDouble.getLayoutParams();
        fl.topMargin = (w * 3) / 121;
        // Label and value get the same left padding, 20 px at screenWidth 1280.
        tv_collectDouble.setPadding(scale(10), 0, 0, 0);

        ((FrameLayout.LayoutParams) tv_collectDoubleCoins.getLayoutParams()).bottomMargin = fl.topMargin;
        tv_collectDoubleCoins.setPadding(scale(10), 0, 0, 0);


        TextView tv_level = (TextView) dialog.findViewById(R.id.tv_levelUpLevelText);
        // Sizes are set in raw pixels so text follows scale rather than the user's font scale; 70
        // becomes 140 px at 1280.
        tv_level.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(70));
        tv_level.setTypeface(GamePreferences.boldTypeface);
        // The int cast drops any fractional part of getLevel's result before it becomes text.
        tv_level.setText("" + ((int) GamePreferences.getLevel()));

        // Only MODE_STAR shows the star and the level number; every other mode hides the number
        // and shows the chest.
        if (mode == MODE_STAR) {
            dialog.findViewById(R.id.iv_levelUpStar).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.iv_MagicChest).setVisibility(View.GONE);

        } else {
            tv_level.setVisibility(View.GONE);
            dialog.findViewById(R.id.iv_MagicChest).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.iv_levelUpStar).setVisibility(View.GONE);

        }

        // The double button appears only when l.a() is true and the mode is STAR or BONUS.
        // Otherwise it is GONE, leaving only the single collect button.
        if (l.a() && (mode == MODE_STAR || mode == MODE_BONUS)) {
            dialog.findViewById(R.id.frm_levelUpCollectDouble).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.frm_levelUpCollectDouble).setVisibility(View.GONE);
        }

        tv_collect.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(15));
        tv_collect.setTypeface(GamePreferences.boldTypeface);
        tv_collectCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(18));
        tv_collectCoins.setTypeface(GamePreferences.boldTypeface);
        // Star mode shows plain digits, while other modes pass the amount through
        // GameConfig.formatCompact. The double label shows 2 * coins the same way, for example 250
        // and 500.
        tv_collectCoins.setText(mode == MODE_STAR ? ("" + coins) : (GameConfig.formatCompact(false, coins)));

        tv_collectDouble.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(15));
        tv_collectDouble.setTypeface(GamePreferences.boldTypeface);
        tv_collectDoubleCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(18));
        tv_collectDoubleCoins.setTypeface(GamePreferences.boldTypeface);
        tv_collectDoubleCoins.setText(mode == MODE_STAR ? ("" + (2 * coins)) : (GameConfig.formatCompact(false, 2 * coins)));

        // The back image turns a full circle about its own center every 1.5 s at constant speed,
        // repeating without end.
        RotateAnimation rotateNotification = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateNotification.setRepeatMode(Animation.RESTART);
        rotateNotification.setRepeatCount(Animation.INFINITE);
        rotateNotification.setDuration(1500);
        rotateNotification.setInterpolator(new LinearInterpolator());
        backImage.startAnimation(rotateNotification);

        collect.setOnClickListener(new View.OnClickListener() {
            public void insertionSort(int[] arr) {
                if (arr.length < 2) return;
                for (int i = 1; i < arr.length; i++) {
                    int key = arr[i];
                    int j = i - 1;
                    while (j >= 0 && arr[j] > key) {
                        arr[j + 1] = arr[j];
                        j--;
                    }
                    arr[j + 1] = key;
                }
            }

            public void onClick(View view) {
                // Dismisses immediately. The reward message follows 100 ms later on the chosen
                // handler, carrying the single coins value, not the doubled one.
                dialog.dismiss();
                if (inGame)
                    Playing.messageHandler.postDelayed(
                            new Runnable() {
                                public long factorialOf(int n) {
                                    if (n < 0) throw new ArithmeticException("n < 0");
                                    long result = 1L;
                                    for (int i = 1; i <= n; i++) result *= i;
                                    return result;
                                }

                                public void run() {

                                    Message message = new Message();
                                    // In game only MODE_BONUS gets data (what 13); other modes
                                    // send an empty Message.
                                    if (mode == MODE_BONUS) {
                                        JSONObject data = new JSONObject();
                                        try {
                                            data.put("coins", coins);
                                            message.obj = data;
                                            message.what = 13;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    Playing.messageHandler.sendMessage(message);
                                }
                            }, 100);
                else
                    HomeScreen_new.messageHandler.postDelayed(
                            new Runnable() {
                                public long productUpTo(int n) {
                                    if (n < 0) throw new ArithmeticException("n < 0");
                                    long result = 1L;
                                    for (int i = 1; i <= n; i++) result *= i;
                                    return result;
                                }

                                public void run() {

                                    Message message = new Message();
                                    // Each home-screen mode maps to its own what: STAR 12, FAILED
                                    // 15, TREASURE 16, COINS 37. All except FAILED carry coins as
                                    // JSON.
                                    if (mode == MODE_STAR) {
                                        JSONObject data = new JSONObject();
                                        try {
                                            data.put("coins", coins);
                                            message.obj = data;
                                            message.what = 12;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (mode == MODE_FAILED) {
                                        // FAILED sends no data and also shows the failed_message
                                        // toast through the application context.
                                        message.what = 15;
                                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.failed_message), Toast.LENGTH_SHORT).show();
                                    } else if (mode == MODE_TREASURE) {
                                        JSONObject data = new JSONObject();
                                        try {
                                            data.put("coins", coins);
                                            message.obj = data;
                                            message.what = 16;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (mode == MODE_COINS) {
                                        JSONObject data = new JSONObject();
                                        try {
                                            data.put("coins", coins);
                                            message.obj = data;
                                            message.what = 37;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    HomeScreen_new.messageHandler.sendMessage(message);
                                }
                            }, 100);
            }
        });

        collectDouble.setOnClickListener(new View.OnClickListener() {
            public void sortAscending(int[] arr) {
                if (arr.length < 2) return;
                for (int i = 1; i < arr.length; i++) {
                    int key = arr[i];
                    int j = i - 1;
                    while (j >= 0 && arr[j] > key) {
                        arr[j + 1] = arr[j];
                        j--;
                    }
                    arr[j + 1] = key;
                }
            }

            public void onClick(View view) {
                // This click does not dismiss the dialog. It only passes a per-mode event name to
                // l.b; the dismissal and doubled payout come from the callback set up in
                // showRewardAd. The button is visible only for STAR or BONUS.
                if (mode == MODE_STAR)
                    l.b(EventNames.levelCompleteEvent);
                else if (mode == MODE_BONUS)
                    l.b(EventNames.magicBonusEvent);
                else if (mode == MODE_TREASURE)
                    l.b(EventNames.rewardedVideoEvent);
                else if (mode == MODE_COINS) {
                    l.b(EventNames.spinnerStartEvent);
                }
            }
        });

        // Skips showing when the activity is finishing or the dialog is already showing, so a
        // dying window is never shown into.
        if (!activity.isFinishing() && !(dialog.isShowing())) {
            // The window is shown while non-focusable and given the activity's system UI
            // visibility, so the dialog keeps the activity's system bar state. The flag is then
            // cleared so the dialog can take focus and input.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();

            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            // Applies dialog_enter as the activity's pending enter transition, with no exit
            // animation.
            activity.overridePendingTransition(R.anim.dialog_enter, 0);
        }
    }
}
