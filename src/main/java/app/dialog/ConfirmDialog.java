/*
 * Builds and immediately shows a scaled confirmation popup whose button colours, visible buttons
 * and click actions are all chosen by the integer dialogType. The constructor uppercases both
 * labels and calls buildDialog, which inflates the layout and resizes each frame from the
 * GameConfig screen size through getScaleWidth and getScaleHeight. It then styles the buttons and
 * attaches listeners that read dialogType again at click time. Clicks act through shared static
 * state: GamePreferences for coins, the saved game, the rate reminder and dates, the
 * HomeScreen_new flags, and Playing.messageHandler. The store buttons go through openStorePage,
 * and saveDate records today's date.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.rummy.CoinMarket;
import com.dorlario.rummy.HomeScreen_new;
import com.dorlario.rummy.Playing;
import com.fll.rummy.like.R;

import java.util.Calendar;

import utility.GameConfig;
import utility.GamePreferences;
import utility.SoundManager;

public class ConfirmDialog {
    private Dialog dialog;
    private Activity activity;
    /**
     * Both labels are stored uppercased by the constructor, so any later check on leftLabel
     * compares against the uppercased text.
     */
    private String message, leftLabel, rightLabel;
    private TitleImage background;
    /**
     * Chooses colours, which buttons show and what each click does; every listener reads it again
     * when clicked, not only while the dialog is built.
     */
    private int dialogType;

    public ConfirmDialog(Activity activity, TitleImage background, String message, String leftLabel, String rightLabel, int dialogType) {
        this.activity = activity;
        this.background = background;
        this.message = message;
        // A null label throws a NullPointerException here, before any dialog is built or shown.
        this.leftLabel = leftLabel.toUpperCase();
        this.rightLabel = rightLabel.toUpperCase();
        this.dialogType = dialogType;

        // The application context is used only for SoundManager inside the listeners; the Dialog
        // itself is created on the activity, since a dialog window needs an activity context.
        buildDialog(activity.getApplicationContext());
    }

    // The web page opens when no app handles the market link.
    private void openStorePage(Intent marketIntent, Intent webIntent) {
        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(webIntent);
        }
    }

    /**
     * Multiplies before dividing so integer truncation happens once. For example, with screenWidth
     * 1280, getScaleWidth(360) gives 1280 * 360 / 640 = 720.
     */
    private int getScaleWidth(int width) {
        return GameConfig.screenWidth * width / 640;
    }

    /**
     * Same scheme against a 360 base. With screenHeight 720, getScaleHeight(-15) gives -30.
     */
    private int getScaleHeight(int height) {
        return GameConfig.screenHeight * height / 360;
    }

    /**
     * Suppresses the lint check on repeated findViewById calls with the same id, which this method
     * makes many times for the button views.
     */
    @SuppressLint("CutPasteId")
    private void buildDialog(final Context context) {
        dialog = new Dialog(activity, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        // With screenWidth 1280 the outer frame is 720 wide and 720 * 220 / 360 = 440 high; each
        // frame below keeps its own width-to-height ratio the same way.
        int frm = getScaleWidth(360);
        FrameLayout.LayoutParams frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams();
        frmParams.width = frm;
        frmParams.height = frm * 220 / 360;

        frm = getScaleWidth(334);
        frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
        frmParams.width = frm;
        frmParams.height = frm * 185 / 334;

        // With screenWidth 1280 and screenHeight 720, the content frame is 640 by 260 with a
        // bottom margin of 20.
        frm = getScaleWidth(320);
        frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams();
        frmParams.width = frm;
        frmParams.height = frm * 130 / 320;
        frmParams.bottomMargin = getScaleHeight(10);

        frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.llbottombutton).getLayoutParams();
        // The button row is pushed down by a height-scaled margin, 180 at screenHeight 720.
        frmParams.topMargin = getScaleHeight(90);

        frm = getScaleWidth(40);
        frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        frmParams.height = frm;
        frmParams.width = frm;

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        frmParams = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
        // A negative top margin lifts the title above the top edge of its frame; its background
        // image comes from the TitleImage passed in.
        frmParams.topMargin = getScaleHeight(-15);
        tvTitle.setBackgroundResource(background.getResId());

        TextView txtMsg = (TextView) dialog.findViewById(R.id.tvMessage);
        // Text sizes are set in raw pixels so they follow the same width scale as the layout,
        // giving 46 px for the message at screenWidth 1280.
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaleWidth(23));
        txtMsg.setTypeface(GamePreferences.textTypeface);
        txtMsg.setPadding(getScaleWidth(2), getScaleHeight(2), getScaleWidth(2), getScaleHeight(2));
        txtMsg.setText(message);

        TextView btnLeft = (TextView) dialog.findViewById(R.id.btnleft);
        btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaleWidth(20));
        btnLeft.setTypeface(GamePreferences.buttonTypeface);
        btnLeft.setText(leftLabel);

        TextView btnRight = (TextView) dialog.findViewById(R.id.btnRight);
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaleWidth(20));
        btnRight.setTypeface(GamePreferences.buttonTypeface);
        btnRight.setText(rightLabel);

        // These eight types get a red left button and a green right one, except type 9, which
        // turns its left button green and swaps its label for the collect string. Every other
        // type, such as 1 or 5, gets two green buttons. Button sizes are the same in both
        // branches.
        if (dialogType == 18 || dialogType == 11 || dialogType == 6 || dialogType == 9 || dialogType == 10 || dialogType == 0 || dialogType == 31 || dialogType == 34) {
            if (dialogType == 9) {
                dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.click_green);
                ((TextView) dialog.findViewById(R.id.btnleft)).setText(activity.getResources().getString(R.string.collect));
            } else {
                dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.click_red);
                dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);
            }

            // At screenWidth 1280 each button is 224 wide and 224 * 47 / 112 = 94 high, with a 20
            // px gap after the left one.
            int btnWidth = getScaleWidth(112);
            LinearLayout.LayoutParams lnLeftParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
            lnLeftParams.width = btnWidth;
            lnLeftParams.height = btnWidth * 47 / 112;
            lnLeftParams.rightMargin = getScaleWidth(10);

            LinearLayout.LayoutParams lnRightParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
            lnRightParams.width = btnWidth;
            lnRightParams.height = (btnWidth * 47) / 112;

        } else {
            dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.click_green);
            dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);

            int btnWidth = getScaleWidth(112);
            LinearLayout.LayoutParams lnLeftParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
            lnLeftParams.width = btnWidth;
            lnLeftParams.height = btnWidth * 47 / 112;
            lnLeftParams.rightMargin = getScaleWidth(10);

            LinearLayout.LayoutParams lnRightParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
            lnRightParams.width = btnWidth;
            lnRightParams.height = (btnWidth * 47) / 112;
        }

        // All three buttons start hidden and the chain below re-shows them per type. A type that
        // is not listed there ends with no visible buttons and can only be closed by cancelling
        // the dialog, which setCancelable(true) allows.
        dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnleft).setVisibility(View.GONE);


        // Types 1 and 9 show only the left button.
        if (dialogType == 1 || dialogType == 9) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
        } else if (dialogType == 18 || dialogType == 5 || dialogType == 6 || dialogType == 10) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        } else if (dialogType == 0) {
            // For type 0 the close button appears only when a saved game exists; INVISIBLE still
            // keeps its space in the row, unlike GONE.
            if (GamePreferences.hasSavedGame()) {
                dialog.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(R.id.btnClose).setVisibility(View.INVISIBLE);
            }
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
        } else if (dialogType == 34) {

            // Type 34 keeps the close button hidden from the reset above; the 40 px left padding
            // on the right button is a raw value and is not scaled.
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.click_red);
            dialog.findViewById(R.id.btnRight).setPadding(40, 0, 0, 0);

        } else if (dialogType == 11) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        } else if (dialogType == 31) {
            dialog.findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnleft).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        }


        dialog.findViewById(R.id.btnleft).setOnClickListener(new View.OnClickListener() {

            // Multiplies 1 through n into a long, so factorial(4) returns 24 and factorial(0)
            // returns 1; a negative n throws.
            public long factorial(int n) {
                if (n < 0) {
                    throw new ArithmeticException("n < 0");
                }
                long result = 1;
                for (int k = 1; k <= n; k++) {
                    result = result * k;
                }
                return result;
            }

            @Override
            public void onClick(View v) {
                if (dialogType == 9) {
                    // Adds 100 coins per level (getLevel()). For example, level 5 adds 500.
                    long cash = (long) (GamePreferences.getCoins() + GamePreferences.getLevel() * 100.0F);
                    GamePreferences.setCoins(cash);
                    dialog.cancel();
                } else if (dialogType == 1) {
                    dialog.cancel();
                } else if (dialogType == 5) {
                    dialog.cancel();

                } else if (dialogType == 6) {
                    // The date is written before finish() runs, so it is stored even though the
                    // screen then closes with the dialog_exit animation.
                    saveDate();
                    dialog.cancel();
                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.dialog_exit);
                } else if (dialogType == 0) {
                    // The static flag and the saved-game marker are both set before finish(), so
                    // they are already in place when the activity closes.
                    HomeScreen_new.pendingInterstitial = true;
                    GamePreferences.setGameSaved(false);
                    dialog.dismiss();
                    activity.finish();
                } else if (dialogType == 11) {
                    dialog.dismiss();

                } else if (dialogType == 10) {
                    dialog.dismiss();
                } else if (dialogType == 31) {

                    dialog.dismiss();
                } else if (dialogType == 18) {

                    // leftLabel is stored uppercased, so the case-insensitive compare is what lets
                    // it match Exit; on that branch the activity finishes without cancelling the
                    // dialog first.
                    if (leftLabel.equalsIgnoreCase("Exit")) {
                        activity.finish();
                    } else {
                        // Any other left label clears the rate reminder by passing null, then
                        // cancels the dialog.
                        GamePreferences.setRateReminder(null);
                        dialog.cancel();
                    }
                } else if (dialogType == 34) {

                    dialog.cancel();
                }
            }
        });
        dialog.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {

            // Sorts in place in ascending order and stops after a pass with no swap. For [3, 1,
            // 2], pass 0 swaps to [1, 3, 2] and then [1, 2, 3], and pass 1 swaps nothing and
            // returns. Null or one-element arrays return at once.
            public void bubbleSort(int[] values) {
                if (values == null || values.length <= 1) {
                    return;
                }
                for (int pass = 0; pass < values.length - 1; pass++) {
                    boolean sorted = true;
                    for (int j = 0; j < values.length - pass - 1; j++) {
                        if (values[j] > values[j + 1]) {
                            int tmp = values[j];
                            values[j] = values[j + 1];
                            values[j + 1] = tmp;
                            sorted = false;
                        }
                    }
                    if (sorted) {
                        return;
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // Every right click plays the sound first. A type with no branch below, such as
                // 34, does nothing else, so the dialog stays open.
                SoundManager.getInstance(context).playSound(SoundManager.soundIdSecond);
                if (dialogType == 5) {

                    // Type 5 tries the store app link first and falls back to the web store page,
                    // then closes the dialog and finishes the activity.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    openStorePage(marketIntent, webIntent);
                    dialog.dismiss();
                    activity.finish();
                } else if (dialogType == 6) {
                    dialog.cancel();
                } else if (dialogType == 0) {
                    // With a saved game, type 0 clears pendingInterstitial, sets pendingPrefsReset
                    // and finishes the activity; without one it only dismisses the dialog.
                    if (GamePreferences.hasSavedGame()) {
                        HomeScreen_new.pendingInterstitial = false;
                        HomeScreen_new.pendingPrefsReset = true;
                        dialog.dismiss();
                        activity.finish();
                    } else {
                        dialog.dismiss();
                    }
                } else if (dialogType == 10) {
                    // Types 10 and 11 cancel the dialog first and then open CoinMarket on top of
                    // the same activity.
                    dialog.cancel();
                    Intent coinMarket = new Intent(activity, CoinMarket.class);
                    activity.startActivity(coinMarket);
                } else if (dialogType == 11) {
                    dialog.cancel();
                    Intent coinMarket = new Intent(activity, CoinMarket.class);
                    activity.startActivity(coinMarket);
                } else if (dialogType == 18) {

                    // Type 18 opens the store the same way as type 5 but only cancels the dialog,
                    // so the activity keeps running.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    openStorePage(marketIntent, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    dialog.cancel();
                } else if (dialogType == 31) {

                    dialog.cancel();
                }


            }
        });

        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {

            // Single partition pass around values[low] as pivot
            public void partition(int[] values, int low, int high) {
                // Hole-filling partition: values[low] is saved as the pivot, smaller values move
                // to its left and larger ones to its right. For [4, 7, 1, 5] it ends as [1, 4, 7,
                // 5], with the pivot at index 1. A range where low >= high is left unchanged.
                if (low >= high) {
                    return;
                }
                int pivot = values[low];
                while (low < high) {
                    while (low < high && values[high] >= pivot) {
                        high--;
                    }
                    if (low < high) {
                        values[low] = values[high];
                        low++;
                    }
                    while (low < high && values[low] <= pivot) {
                        low++;
                    }
                    if (low < high) {
                        values[high] = values[low];
                        high--;
                    }
                }
                values[low] = pivot;
            }

            @Override
            public void onClick(View v) {
                SoundManager.getInstance(context).playSound(SoundManager.soundIdSecond);
                // Only type 0 talks to the game screen. If Playing.messageHandler exists, all its
                // pending callbacks and messages are dropped first, so nothing already queued runs
                // ahead of the message with what 26.
                if (dialogType == 0) {
                    if (Playing.messageHandler != null) {
                        Playing.messageHandler.removeCallbacksAndMessages(null);

                        Message msg = new Message();
                        msg.what = 26;
                        Playing.messageHandler.sendMessage(msg);
                    }
                }
                // The dialog is cancelled for every type, whether or not a message was sent.
                dialog.cancel();
            }

        });

        // Showing is skipped while the activity is finishing or when the dialog is already up. The
        // window stays not focusable during show so it can copy the activity's system UI
        // visibility before it takes focus. This keeps the activity's bar state, and focus is
        // restored right after.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(R.anim.dialog_enter, 0);
        }
    }

    /**
     * Same product loop as the listener copy: factorial(5) returns 120. A negative n throws
     * ArithmeticException, and any n above 20 overflows the long and wraps silently.
     */
    public long factorial(int n) {
        if (n < 0) {
            throw new ArithmeticException("n < 0");
        }
        long result = 1;
        for (int k = 1; k <= n; k++) {
            result = result * k;
        }
        return result;

    }

    /**
     * Stores today's day of the month, month and year as three separate values. Calendar.MONTH is
     * zero-based, so a date in March stores 2.
     */
    public void saveDate() {
        Calendar calendar = Calendar.getInstance();
        GamePreferences.setSavedDay(calendar.get(Calendar.DATE));
        GamePreferences.setSavedMonth(calendar.get(Calendar.MONTH));
        GamePreferences.setSavedYear(calendar.get(Calendar.YEAR));
    }
}
