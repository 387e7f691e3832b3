/*
 * Drives the game's home screen: onCreate sizes every view from GameConfig.screenWidth and
 * screenHeight, then runs the start-up checks for app version, daily bonus, rating prompt and
 * startup ad, while onResume refreshes name, avatar, level, coins and badges and shows any dialog
 * queued through the static pending flags. Three panels lead into a game: the Play panel with the
 * shared bootValues list, the room grid with each room's own boot steps and round count, and the
 * custom panel with player and round radios. Each panel writes GameConfig.bootValue, totalPlayers
 * and totalRounds, animates itself closed and starts Playing 200 ms later. The static
 * messageHandler lets other code post numbered requests that credit coins, open screens or restart
 * the spin countdown, and activeInstance gives static and dialog code this activity.
 */
package com.dorlario.rummy;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fll.rummy.like.R;
import com.google.android.gms.games.g_2;
import com.ironsource.c.e.k;
import com.ironsource.c.f.r;
import com.ironsource.c.l;
import com.makeramen.roundedimageview.RoundedImageView;

import game.GameStateWriter;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.ConfirmDialog;
import app.dialog.DailyBonusDialog;
import app.dialog.EarnCoinsDialog;
import app.dialog.LevelUpDialog;
import app.dialog.TitleImage;
import app.dialog.WhatsAppShareDialog;
import app.moregames.MoreGamesDialog;

import notifications.AchievementDialog;

import utility.AdsManager;
import utility.EventNames;
import utility.GameConfig;
import utility.GameNotification;
import utility.GamePreferences;
import utility.GoogleSignInHelper;
import utility.NumberImageBuilder;
import utility.SoundManager;

public class HomeScreen_new extends Activity implements View.OnClickListener {
    public static int defaultMode = 1;
    /**
     * Used as an index into playerSelection in onCreate, so it must stay below that array's length
     * of 3.
     */
    public static int defaultPlayers = 2;
    static boolean firstLoad = true;
    static boolean dummymode = false;
    /**
     * Holds the placement handed to the a(k) callback in showRewardedVideo until the C_ callback
     * reads its reward amount from it. The field is static, so it outlives this activity instance.
     */
    private static k rewardedPlacement;


    /**
     * Created in onCreate. onClick uses it for the leaderboard button, message 7 uses it to submit
     * the score, and onActivityResult passes request code 1000 results to it.
     */
    private GoogleSignInHelper playServicesHelper;

    /**
     * Sorts arr ascending in place. Each pass moves the largest remaining value to the end, so
     * pass i stops i places early, and a pass with no swap ends the sort. For [3, 1, 2] the first
     * pass swaps twice to give [1, 2, 3]; the second makes no swap and breaks.
     */
    public void bubbleSort(int[] arr) {
        // Null returns at once instead of failing on arr.length; empty and one-element arrays have
        // nothing to swap.
        if (arr == null || arr.length <= 1) return;
        for (int i = 0; i < arr.length - 1; i++) {
            boolean sorted = true;
            for (int j = 0; j < arr.length - i - 1; j++) {
                if (arr[j] > arr[j + 1]) {
                    int tmp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = tmp;
                    sorted = false;
                }
            }
            if (sorted) break;
        }
    }

    /**
     * Zeroes the three daily quest counters (games won, videos watched, wheel spins) and clears
     * their claimed and notified flags. handleDateRollover calls it when a new day's bonus dialog
     * opens, after which updateBadges finds no finished quest until a counter reaches
     * dailyQuestTarget again.
     */
    public static void resetDailyQuests() {

        GamePreferences.setQuestGamesWonCount(0);
        GamePreferences.setQuestVideosWatchedCount(0);
        GamePreferences.setQuestWheelSpinCount(0);


        GamePreferences.setQuestGamesWonClaimed(false);
        GamePreferences.setQuestWheelSpinClaimed(false);
        GamePreferences.setQuestVideoClaimed(false);


        GamePreferences.setQuestGamesWonNotified(false);
        GamePreferences.setQuestWheelSpinNotified(false);
        GamePreferences.setQuestVideoNotified(false);
    }


    /**
     * Static and given the views as arguments; refreshUserInfo passes the top bar's avatar and
     * name views. The name is set first, so it still updates when the avatar load fails.
     */
    public static void refreshProfile(ImageView imageViewUserImage, TextView textViewUserName) {

        textViewUserName.setText(GamePreferences.getPlayerName());

        loadProfileImage(imageViewUserImage);

    }

    /**
     * Reads GamePreferences.getAvatar() as a drawable resource name when isAvatarResource() is
     * true and as a file path otherwise. The image view's own context resolves the resource and
     * shows the toast, so no activity reference is needed.
     */
    public static void loadProfileImage(ImageView imageViewUserImage) {
        Context context = imageViewUserImage.getContext();

        try {
            if (GamePreferences.isAvatarResource()) {
                // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws a
                // not-found exception that the catch below turns into a toast.
                imageViewUserImage.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(GamePreferences.getAvatar(), "drawable", context.getPackageName())));
            } else {
                // Drawable.createFromPath decodes the whole file; a large image can run out of
                // memory while decoding, and the catch below covers OutOfMemoryError as well as
                // exceptions.
                imageViewUserImage.setImageDrawable(Drawable.createFromPath(GamePreferences.getAvatar()));
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            // A failure thrown before setImageDrawable runs keeps the old image; the only sign of
            // it is this short toast and the printed trace.
            Toast.makeText(context.getApplicationContext(), "Error To Load Profile", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code that onActivityResult matches, together with RESULT_OK, before calling
     * sendShareEvent.
     */
    public static int shareRequestCode = 2222;
    /**
     * Set in onCreate to the newest instance. showResumeDialog and several offline alerts in
     * onClick build on it rather than on this.
     */
    private static HomeScreen_new activeInstance;
    /**
     * Goals compared in updateBadges, one per achievement, in the same order as the progress and
     * claimed arrays there. Win goals compare with win counters; the four level goals compare with
     * the whole part of the player's level.
     */
    public static int goalFirstWin = 1;
    public static int goalWinRowThree = 3;
    public static int goalWinRowFive = 5;
    public static int goalWinRowTen = 10;
    public static int goalGamesWon = 100;
    public static int goalLevelSeven = 7;
    public static int goalLevelFifteen = 15;
    public static int goalLevelTwentyFive = 25;
    public static int goalLevelFifty = 50;
    public static int goalVideosWatched = 100;
    public static int goalRemoveAds = 1;
    public static int goalWheelSpins = 100;
    /**
     * A daily quest adds to the badge count only when its counter equals this value exactly;
     * resetDailyQuests puts all three counters back to 0.
     */
    public static int dailyQuestTarget = 5;
    public static int sharedCounter;
    /**
     * When set, the next onResume shows an interstitial ad and then clears the flag, so the ad
     * shows once per setting.
     */
    public static boolean pendingInterstitial;
    public static boolean pendingPrefsReset;
    /**
     * Created by createMessageHandler during onCreate. Being static, code outside this activity
     * can post to it; onClick's offer wall button also posts message 3 through it.
     */
    public static Handler messageHandler;
    /**
     * Subtracted from the current coin balance in onResume when gameFinished is set; a game that
     * lost coins yields a negative amount for EarnCoinsDialog.
     */
    public static long coinsAtGameStart;
    /**
     * Cleared by message 35 before that message reruns the rate prompt and date rollover checks.
     */
    public static boolean pendingRedeem;
    private static String TAG = "HOMESCREEN";
    /**
     * When true, the next onResume clears it and shows the coins earned since coinsAtGameStart, so
     * the dialog appears once per finished game.
     */
    public static boolean gameFinished;

    /**
     * Boot chosen on the room grid's seek bar. playroom compares it with the coin balance and then
     * copies it into GameConfig.bootValue before starting the game.
     */
    long selectedBoot;
    /**
     * Only index defaultPlayers, which is 2, is ever written, from the saved player count read in
     * onCreate.
     */
    int[] playerSelection = new int[3];

    int notificationRequestCode = 9876;
    /**
     * Filled with four layouts by setupShimmerButtons; startShimmer walks it as a ring through
     * nextShimmerIndex.
     */
    ArrayList<ShimmerLayout> shimmerViews = new ArrayList<ShimmerLayout>();
    /**
     * Created while the activity is constructed on the main thread, so each shimmer step posted
     * here runs on the main thread.
     */
    Handler shimmerHandler = new Handler();
    /**
     * Eight rows, one per room, with 4 to 6 boot steps each; the room seek bar maximum comes from
     * the row length. The row count must match roomBackgrounds and roomRoundCounts, because
     * setupRoomLayouts reads index 0 to 7 from all three.
     */
    long[][] roomBootValues = new long[][]{{100, 200, 300, 400, 500},
            {500, 600, 700, 800, 900, 1000},
            {1000, 2000, 3000, 4000, 5000},
            {5000, 10000, 15000, 20000, 25000},
            {25000, 50000, 75000, 100000},
            {100000, 150000, 200000, 250000},
            {250000, 300000, 350000, 400000, 450000, 500000},
            {500000, 600000, 700000, 800000, 900000, 1000000}};

    /**
     * This per-room value goes into GameConfig.totalRounds when that room starts.
     */
    int[] roomRoundCounts = {1, 1, 2, 3, 4, 4, 5, 5};
    /**
     * Placeholder arrays of 30; setupRoomLayouts replaces both with the 30 icon views in drop-in
     * order, and the seek bar listeners index them in that same order.
     */
    ImageView[] tableRoomIcons = new ImageView[30];
    ImageView[] tableRoomIconsPlay = new ImageView[30];

    /**
     * Guards the room grid: while true, a room click only hides homemain. backroom's return
     * animation sets it false when it ends.
     */
    boolean roomsOpen = false;
    /**
     * Parent cell of the room button last opened; it is hidden while its copy flies out and shown
     * again when backroom's animation ends.
     */
    FrameLayout activeRoomsParent = null;
    /**
     * Flying copies of the room, Play, select-room and custom-room buttons. roomAnimIcon is
     * removed when backroom's animation ends; the other three are removed when their own back
     * animation starts.
     */
    ImageView roomAnimIcon = null;
    ImageView playAnimIcon = null;
    ImageView selectRoomAnimIcon = null;
    ImageView customRoomAnimIcon = null;

    /**
     * One background per room, indexed like roomBootValues and roomRoundCounts. The same index
     * also sets the table theme, as position + 4, when that room is played.
     */
    private int[] roomBackgrounds = {R.drawable.btn_rio, R.drawable.btn_moscow, R.drawable.btn_amazon,
            R.drawable.btn_bombay, R.drawable.btn_istambul, R.drawable.btn_london,
            R.drawable.btn_vegas, R.drawable.btn_paris};

    /**
     * 35 boot steps from 100 to 500000 shared by the Play and custom panels, whose seek bars run
     * from 0 to 34 and use progress as the index. Changing the length changes those maxima and the
     * Play panel's icon formula.
     */
    public static long[] bootValues = {100, 200, 300, 500, 600, 800,
            1000, 1500, 1600, 1800, 2000, 2500,
            3000, 4000, 4500, 5000, 7000, 8000,
            9000, 10000, 15000, 20000, 22000, 25000,
            30000, 40000, 45000, 50000, 70000, 80000,
            90000, 100000, 200000, 400000, 500000};


    private TextView freeCoinsBadge;
    private TextView rateUsBadge;
    private TextView dailyQuestsBadge;
    private TextView moreGamesBadge;
    private TextView achievementsBadge;
    private TextView shareGameBadge;
    private Animation shakeAnimation;
    /**
     * Set elsewhere; onResume clears it and opens a star-mode LevelUpDialog with the whole level
     * times 100.
     */
    public static boolean pendingLevelUpReward = false;
    /**
     * When set, onResume shows the out-of-coins ConfirmDialog with code 10 once and clears the
     * flag.
     */
    public static boolean pendingBuyCoinsDialog = false;
    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime, used by onClick's
     * one-second guard.
     */
    private long lastClickTime = 0;
    private boolean roomsBusy = false;
    private boolean animating = false;

    /**
     * Order matters here: theme styles before super.onCreate, the window feature before
     * setContentView, typefaces before the layout methods, and the handler before anything posts
     * to it.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("Range")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Styles are applied before super.onCreate so they are in place when the window and
        // content are created: one style on Android 8.0 (API 26), and a translucent fullscreen
        // theme with no title bar on the two KitKat API levels.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) getTheme().applyStyle(R.style.h0, true);
        else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                || android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH)
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        super.onCreate(savedInstanceState);
        // requestFeature must be called before setContentView, since the window rejects it once
        // content is set; here it turns on content transitions on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.b6);
        // Asked even when held: the answer (at once where granted) starts AdsManager.loadImages.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1112);
        playServicesHelper = new GoogleSignInHelper(this);

        // Hides the status and navigation bars right after the layout is set and installs the
        // listener that hides them again when they reappear.
        setupImmersiveMode();
        // Both statics are written before the layout methods and handler below run, so anything
        // they trigger already finds the context and this instance.
        GameConfig.appContext = getApplicationContext();
        activeInstance = this;

        // Listeners go on before any user input can arrive; onClick picks the action by comparing
        // the clicked view with each id in turn.
        bindClickListeners();


        // The typefaces are set before setupTopBar and the other layout methods, because those
        // apply GamePreferences.boldTypeface to their text views.
        GamePreferences.boldTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font_bold.ttf");
        GamePreferences.normalTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font_normal.ttf");

        // Sizes the top bar, main buttons and bottom row, and stores the six badge views that
        // updateBadges later needs.
        setupTopBar();
        // Also fills tableRoomIcons and tableRoomIconsPlay, which animatePlay and the room grid
        // read later.
        setupRoomLayouts();

        // Leaves 4 players and 1 round checked, so GameConfig.totalPlayers and totalRounds hold 4
        // and 1 after start-up.
        setupHomeLayouts();

        // messageHandler exists from here on; a post made earlier would find it null or still
        // holding the handler of an older instance.
        createMessageHandler();
        setupShimmerButtons();


        // Three GameConfig values scale with screen width from a 640 base; with screenWidth 1280
        // they come to 40, 44 and 46.
        GameConfig.offset = scaleWidth(20);

        GameConfig.penalty = scaleWidth(22);

        GameConfig.quota = scaleWidth(23);

        try {

            // The saved player count goes only into playerSelection[2]; any exception from the
            // read is printed and start-up continues.
            playerSelection[defaultPlayers] = GamePreferences.getPlayerCount();
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Re-registers the two daily reminder alarms on every create.
        scheduleDailyNotifications();
        // Starts the spin wheel's rotation and the outer ring's frame animation as soon as the
        // screen is built.
        startRotatingSpinner();

        try {
            // Compares the installed versionCode with the stored one. After an update from 12 to
            // 13, the saved game flag is cleared, the saved JSON deleted and 13 stored, so the
            // next start keeps any new save.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packageInfo.versionCode > GamePreferences.getAppVersion()) {
                GamePreferences.setGameSaved(false);
                GameStateWriter.deleteSavedJson(HomeScreen_new.this);
                GamePreferences.setAppVersion(packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package info cannot be read, the saved game is discarded the same way but no
            // version is stored, so this repeats on the next start.
            GamePreferences.setGameSaved(false);
            GameStateWriter.deleteSavedJson(HomeScreen_new.this);
        }

        // handleDateRollover runs before the rate check, so a new day's bonus dialog, quest reset
        // and share reward flag are in place first.
        boolean bonusDialogShown = handleDateRollover();
        // handleRatePrompt is the first operand, so the launch counter advances on every create.
        // The startup ad shows only when neither the rate dialog nor the bonus dialog opened, no
        // spin is pending and the network is up.
        if (!handleRatePrompt() && !bonusDialogShown && !GamePreferences.isSpinAvailable()) {
            if (GamePreferences.isNetworkConnected(this)) {
                GamePreferences.showInterstitialAd(this, false, -1);
            }
        }

        if (!bonusDialogShown) {
            if (GamePreferences.isNetworkConnected(activeInstance)) {
                // The delayed task has no work to do when it fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        }

        SystemClock.elapsedRealtime();
        GamePreferences.getSpTime();

        // isSpinAvailable was read by the ad check above before being cleared here; a pending spin
        // found at start is consumed by enabling the spin button.
        if (GamePreferences.isSpinAvailable()) {
            GamePreferences.setSpinAvailable(false);
            findViewById(R.id.spinner_main).setEnabled(true);

        }
    }

    /**
     * Sizes the custom room panel, wires its player and round radio groups to GameConfig and
     * selects the defaults.
     */
    private void setupHomeLayouts() {
        // frmContent is 450 base units wide with a 90-unit left margin; at screenWidth 1280 that
        // is 900 and 180 px.
        FrameLayout.LayoutParams rgLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.frmContent).getLayoutParams();
        rgLayoutParams.width = scaleWidth(450);
        rgLayoutParams.leftMargin = scaleWidth(90);


        FrameLayout.LayoutParams btnLayout2 = (FrameLayout.LayoutParams) findViewById(R.id.btncustomroom)
                .getLayoutParams();
        // The custom room button is a 200-unit square with a left margin of a twentieth of its
        // width, 20 px at a width of 400.
        btnLayout2.width = btnLayout2.height = scaleWidth(200);
        btnLayout2.leftMargin = btnLayout2.width * 10 / 200;

        LinearLayout.LayoutParams seekRoom = (LinearLayout.LayoutParams) findViewById(R.id.bootseekcustom)
                .getLayoutParams();
        seekRoom.width = scaleWidth(300);
        seekRoom.height = scaleHeight(30);
        // The seek bar's margins follow the button width, not a base unit: at 400 px each is 400 *
        // 20 / 300 = 26 px after integer division.
        seekRoom.bottomMargin = btnLayout2.width * 20 / 300;
        seekRoom.topMargin = btnLayout2.width * 20 / 300;


        // Each player radio is a 70-unit square; the unary plus on the height lines leaves the
        // value unchanged.
        final int radioWidth = scaleWidth(70);
        final RadioGroup.LayoutParams radio2 = (RadioGroup.LayoutParams) findViewById(R.id.rb2players)
                .getLayoutParams();
        radio2.height = + radioWidth;
        radio2.width = radioWidth;

        final int radioWidth2 = scaleWidth(70);
        final RadioGroup.LayoutParams radio3 = (RadioGroup.LayoutParams) findViewById(R.id.rb3players)
                .getLayoutParams();
        radio3.height = +radioWidth2;
        radio3.width = radioWidth2;

        final int radioWidth3 = scaleWidth(70);
        final RadioGroup.LayoutParams radio4 = (RadioGroup.LayoutParams) findViewById(R.id.rb4players)
                .getLayoutParams();
        radio4.height = +radioWidth3;
        radio4.width = radioWidth3;



        ((TextView) findViewById(R.id.txbootvaluecustom)).setTypeface(GamePreferences.boldTypeface);
        ((TextView) findViewById(R.id.txbootvaluecustom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(18));

        ((TextView) findViewById(R.id.tvbootvaluecustom)).setTypeface(GamePreferences.boldTypeface);
        ((TextView) findViewById(R.id.tvbootvaluecustom)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(28));


        ((TextView) findViewById(R.id.txbootvaluePlay)).setTypeface(GamePreferences.boldTypeface);
        ((TextView) findViewById(R.id.txbootvaluePlay)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(18));

        ((TextView) findViewById(R.id.tvbootvaluePlay)).setTypeface(GamePreferences.boldTypeface);
        ((TextView) findViewById(R.id.tvbootvaluePlay)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(28));


        ((TextView) findViewById(R.id.tvNoOfPlayers)).setTypeface(GamePreferences.boldTypeface);
        ((TextView) findViewById(R.id.tvNoOfPlayers)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(25));

        ((TextView) findViewById(R.id.tvEndingPoints)).setTypeface(GamePreferences.boldTypeface);
        ((TextView) findViewById(R.id.tvEndingPoints)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(25));

        ((RadioButton) findViewById(R.id.rb2players)).setTypeface(GamePreferences.boldTypeface);
        ((RadioButton) findViewById(R.id.rb3players)).setTypeface(GamePreferences.boldTypeface);
        ((RadioButton) findViewById(R.id.rb4players)).setTypeface(GamePreferences.boldTypeface);
        ((RadioButton) findViewById(R.id.rb2players)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(20));
        ((RadioButton) findViewById(R.id.rb3players)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(20));
        ((RadioButton) findViewById(R.id.rb4players)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(20));


        ((RadioGroup) findViewById(R.id.rgNoOfPlayers))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        SoundManager.getInstance(getApplicationContext()).playSound(
                                SoundManager.soundIdSecond);
                        // The listener is attached before the performClick below, so the default
                        // choice also sets GameConfig.totalPlayers to 2, 3 or 4.
                        if (checkedId == R.id.rb2players) {
                            GameConfig.totalPlayers = 2;
                        } else if (checkedId == R.id.rb3players) {
                            GameConfig.totalPlayers = 3;
                        } else if (checkedId == R.id.rb4players) {
                            GameConfig.totalPlayers = 4;
                        }
                    }
                });

        // Clicked after its listener is attached; the count read into playerSelection in onCreate
        // does not change this choice.
        findViewById(R.id.rb4players).performClick();

        // The five round radios use the same 70-unit square as the player radios.
        final int radioWidth11 = scaleWidth(70);
        final RadioGroup.LayoutParams rb11Layout = (RadioGroup.LayoutParams) findViewById(R.id.rb11)
                .getLayoutParams();
        rb11Layout.height = + radioWidth11;
        rb11Layout.width = radioWidth11;

        final RadioGroup.LayoutParams rb12Layout = (RadioGroup.LayoutParams) findViewById(R.id.rb12)
                .getLayoutParams();
        rb12Layout.height = + radioWidth11;
        rb12Layout.width = radioWidth11;

        final RadioGroup.LayoutParams rb13Layout = (RadioGroup.LayoutParams) findViewById(R.id.rb13)
                .getLayoutParams();
        rb13Layout.height = + radioWidth11;
        rb13Layout.width = radioWidth11;

        final RadioGroup.LayoutParams rb14Layout = (RadioGroup.LayoutParams) findViewById(R.id.rb14)
                .getLayoutParams();
        rb14Layout.height = + radioWidth11;
        rb14Layout.width = radioWidth11;

        final RadioGroup.LayoutParams rb15Layout = (RadioGroup.LayoutParams) findViewById(R.id.rb15)
                .getLayoutParams();
        rb15Layout.height = + radioWidth11;
        rb15Layout.width = radioWidth11;

        ((RadioButton) findViewById(R.id.rb11)).setTypeface(GamePreferences.boldTypeface);
        ((RadioButton) findViewById(R.id.rb12)).setTypeface(GamePreferences.boldTypeface);
        ((RadioButton) findViewById(R.id.rb13)).setTypeface(GamePreferences.boldTypeface);
        ((RadioButton) findViewById(R.id.rb14)).setTypeface(GamePreferences.boldTypeface);
        ((RadioButton) findViewById(R.id.rb15)).setTypeface(GamePreferences.boldTypeface);


        ((RadioButton) findViewById(R.id.rb11)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(20));
        ((RadioButton) findViewById(R.id.rb12)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(20));
        ((RadioButton) findViewById(R.id.rb13)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(20));
        ((RadioButton) findViewById(R.id.rb14)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(20));
        ((RadioButton) findViewById(R.id.rb15)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(20));


        ((RadioGroup) findViewById(R.id.rgEndingPoints))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        SoundManager.getInstance(getApplicationContext()).playSound(
                                SoundManager.soundIdSecond);
                        // rb11 to rb15 map to GameConfig.totalRounds 1 to 5.
                        if (checkedId == R.id.rb11) {
                            GameConfig.totalRounds = 1;
                        } else if (checkedId == R.id.rb12) {
                            GameConfig.totalRounds = 2;
                        } else if (checkedId == R.id.rb13) {
                            GameConfig.totalRounds = 3;
                        } else if (checkedId == R.id.rb14) {
                            GameConfig.totalRounds = 4;
                        } else if (checkedId == R.id.rb15) {
                            GameConfig.totalRounds = 5;
                        }
                    }
                });

        // Selects rb11 at start, so GameConfig.totalRounds begins at 1.
        findViewById(R.id.rb11).performClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Runs whichever way the user answered; onCreate asks on every start.
        if (requestCode == 1112) {
            new PromoImagesTask().execute();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Advances a launch counter and shows the rate dialog when it sits at exactly 5 and the game
     * is not marked rated. From 0, calls at 0 to 4 raise it to 5, so the sixth call shows the
     * dialog and resets to 0; once rated, the counter only grows. Returns whether the dialog
     * opened.
     */
    private boolean handleRatePrompt() {
        boolean shown = false;
        if (GamePreferences.getLaunchCount() == 5 && !GamePreferences.isRated()) {
            showRateDialog();
            GamePreferences.setLaunchCount(0);
            shown = true;
        } else {
            GamePreferences.setLaunchCount(GamePreferences.getLaunchCount() + 1);
        }
        return shown;
    }

    /**
     * Builds a non-cancelable alert: the negative button marks the game rated and opens its store
     * page, the positive one only closes the dialog.
     */
    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.aa))

                .setCancelable(false)
                .setNegativeButton(getString(R.string.a_),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundIdSecond);
                                GamePreferences.setRated(true);
                                try {
                                    // Tries the market: URI first; when no app handles it,
                                    // ActivityNotFoundException falls through to the same listing
                                    // over http.
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id="
                                                    + getPackageName()));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id="
                                                    + getPackageName()));
                                    startActivity(intent);

                                }
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.g),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                SoundManager.getInstance(getApplicationContext()).playSound(
                                        SoundManager.soundIdSecond);
                                dialog.cancel();
                            }
                        });
        builder.setIcon(R.mipmap.b);
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.a9));
        alert.show();
    }

    /**
     * Detects a new day and returns true when it opened the daily bonus dialog. The stored day of
     * year drives the reward and streak checks, while the day, month and year compared for the
     * bonus are the ones saveDailyDate writes when onStop runs.
     */
    private boolean handleDateRollover() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        int savedDay = GamePreferences.getSavedDay();
        int savedMonth = GamePreferences.getSavedMonth();
        int savedYear = GamePreferences.getSavedYear();
        int savedDayOfYear = GamePreferences.getLastPlayedDay();

        // The stored day of year is overwritten right after being read, so every comparison below
        // uses the old value in savedDayOfYear. A second call on the same day sees equal values.
        GamePreferences.setLastPlayedDay(dayOfYear);

        // Going from day 100 to day 101 with the reward collected clears the collected flag, so
        // the new day's reward can be collected; a larger jump leaves it set.
        if ((dayOfYear == savedDayOfYear + 1) && GamePreferences.isDailyRewardCollected()) {
            GamePreferences.setDailyRewardCollected(false);
        }

        if (dayOfYear == savedDayOfYear && calendar.getActualMaximum(Calendar.DAY_OF_YEAR) == savedDayOfYear
                && dayOfYear == 1) {
        } else {
            // When this branch runs and the reward is not marked collected, the streak is switched
            // off.
            if (!GamePreferences.isDailyRewardCollected())
                GamePreferences.setStreakActive(false);
        }

        // The date test reduces to a later day in the same month and year, a later month in the
        // same year, or any later year, since the day and month alternatives joined by or hold for
        // every value. Stopped on 31 January and started on 1 February passes by month; the same
        // day never passes. A disabled bonus skips the block.
        if (!GamePreferences.isDailyBonusDisabled()
                && (((day > savedDay) && (month == savedMonth) && (year == savedYear))
                || (((day <= savedDay) || (day > savedDay)) && (month > savedMonth) && (year == savedYear))
                || (((day <= savedDay) || (day > savedDay))
                && ((month < savedMonth) || (month >= savedMonth))
                && (year > savedYear)))) {
            // Re-arms the one reward per bonus day that sendShareEvent pays after a completed
            // share.
            GamePreferences.setShareRewardAvailable(true);

            // The streak survives only when today follows the stored day of year, or when that
            // stored day is the last of the current year and today is day 1. From 365 to 1 in a
            // 365-day year keeps it; from 100 to 102 sets it to 0.
            if (dayOfYear == savedDayOfYear + 1
                    || (calendar.getActualMaximum(Calendar.DAY_OF_YEAR) == savedDayOfYear && dayOfYear == 1)) {
            } else {
                GamePreferences.setDailyStreak(0);
            }
            // The dialog receives the streak after any reset above, plus today's day, zero-based
            // month and year.
            new DailyBonusDialog(this, GamePreferences.getDailyStreak(), day, month, year);

            // Daily quests restart with each bonus day, so the next updateBadges finds all three
            // counters at 0.
            resetDailyQuests();
            return true;
        }
        return false;
    }

    @Override
    protected void onStop() {
        // Records today's date on every stop; handleDateRollover compares with it on the next
        // create or message 35.
        super.onStop();
        saveDailyDate();
    }

    /**
     * Stores Calendar's day of month, zero-based month and year, the same fields
     * handleDateRollover reads, so both sides use the same bases.
     */
    public void saveDailyDate() {
        Calendar c = Calendar.getInstance();
        GamePreferences.setSavedDay(c.get(Calendar.DAY_OF_MONTH));
        GamePreferences.setSavedMonth(c.get(Calendar.MONTH));
        GamePreferences.setSavedYear(c.get(Calendar.YEAR));

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Passing null removes every pending callback and message on shimmerHandler, not only the
        // most recent one.
        shimmerHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("Range")
    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        l.a(this);
        // Name, avatar, level, coins and badges are read fresh from GamePreferences on each
        // resume, so changes made on other screens show up here.
        refreshUserInfo();

        if (gameFinished) {
            gameFinished = false;

            // For example 5000 coins at game start and 6200 now give 1200.
            long coinsEarned = GamePreferences.getCoins() - coinsAtGameStart;
            new EarnCoinsDialog(this, GamePreferences.getPlayerName(), coinsEarned);
        }
        if (pendingInterstitial) {
            GamePreferences.showInterstitialAd(this, false, -1);
            pendingInterstitial = false;
        }
        if (pendingLevelUpReward) {
            pendingLevelUpReward = false;
            // The cast applies to the level before the multiplication: level 7.5 gives 7 * 100 =
            // 700.
            new LevelUpDialog(false, this, LevelUpDialog.MODE_STAR, (int) GamePreferences.getLevel() * 100);

        }
        if (pendingBuyCoinsDialog) {
            new ConfirmDialog(this, TitleImage.OUT_OF_COINS,
                    "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);
            pendingBuyCoinsDialog = false;
        }

        // GameConfig.currentActivity points at this screen whenever it comes to the front.
        GameConfig.currentActivity = this;
        int levelVal = (int) Math.floor(GamePreferences.getLevel());
        float displayLevel = GamePreferences.getLevel();

        // The fractional part of the level becomes the bar's percentage: level 7.5 gives 7, then
        // (7.5 - 7) * 100 = 50. Truncation drops any remainder below one percent.
        int percentage = (int) (((displayLevel - levelVal)) * 100);

        ((ProgressBar) findViewById(R.id.processLv)).setProgress(percentage);

    }

    /**
     * Adds the four shimmer layouts in ring order and starts the chain at index 1, since
     * nextShimmerIndex(0) returns 1.
     */
    public void setupShimmerButtons() {
        shimmerViews.add((ShimmerLayout) findViewById(R.id.shimmer_orange));
        shimmerViews.add((ShimmerLayout) findViewById(R.id.shimmer_green));
        shimmerViews.add((ShimmerLayout) findViewById(R.id.shimmer_purple));
        shimmerViews.add((ShimmerLayout) findViewById(R.id.shimmer_btnLuxery));

        startShimmer(nextShimmerIndex(0));
    }

    /**
     * With four layouts the order after setupShimmerButtons is index 1, 2, 3, 0, 1 and so on:
     * shimmer_green, shimmer_purple, shimmer_btnLuxery, shimmer_orange. Only one layout shimmers
     * at a time.
     */
    private void startShimmer(final int index) {

        // Starts the shimmer at index, then stops it 1550 ms later and moves to the next. The
        // chain runs until onDestroy removes it.
        shimmerViews.get(index).startShimmerAnimation();

        shimmerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerViews.get(index).stopShimmerAnimation();

                startShimmer(nextShimmerIndex(index));
            }
        }, 1550);

    }

    /**
     * Wraps to 0 after the last index: with 4 views, 3 returns 0 and 1 returns 2.
     */
    int nextShimmerIndex(int index) {
        if (index == shimmerViews.size() - 1)
            return 0;
        else
            return index + 1;
    }

    /**
     * Called after a share returns RESULT_OK. It pays only while the share reward flag is set,
     * which handleDateRollover sets on each bonus day, and clears the flag, so one payout per such
     * day at most.
     */
    private void sendShareEvent() {
        com.c.a.a.a_2.c().a(new com.c.a.a.k("SHARE WHATSAPP"));

        if (GamePreferences.isShareRewardAvailable()) {

            new LevelUpDialog(false, this, LevelUpDialog.MODE_FAILED, 1000);

            GamePreferences.setShareRewardAvailable(false);
        }
    }

    /**
     * Passes a fresh listener to l.a on every call, then calls l.b with
     * EventNames.rewardedVideoEvent when l.a() returns true; otherwise an alert ConfirmDialog with
     * code 1 opens.
     */
    public void showRewardedVideo() {

        r rewardedVideoListener = new
                r() {

                    @Override
                    public void a() {
                    }

                    @Override
                    public void D_() {

                    }

                    @Override
                    public void a_(com.ironsource.c.d.b_2 ironSourceError) {

                    }

                    @Override
                    public void a_(boolean isAvailable) {
                    }

                    @Override
                    public void a(k placement) {
                        rewardedPlacement = placement;
                        GameConfig.rewardReceived = true;
                    }

                    @Override
                    public void C_() {

                        // C_ returns early unless GameConfig.rewardReceived is true. a(k) sets that
                        // right after storing rewardedPlacement, and this close clears it.
                        if (GameConfig.rewardReceived == false) return;
                        GameConfig.rewardReceived = false;

                        // The amount comes from the stored placement's d() and is shown in
                        // LevelUpDialog's treasure mode below.
                        int reward = rewardedPlacement.d();

                        // Only a placement whose b() equals EventNames.rewardedVideoEvent counts
                        // toward the video quest and achievement.
                        if (rewardedPlacement.b().equals(EventNames.rewardedVideoEvent)) {
                            ArrayList<String> unlocked = new ArrayList<>();

                            // Both counters go up by one; each setter's boolean result decides
                            // whether a q- or a- entry joins the list handed to AchievementDialog.
                            if (GamePreferences.setQuestVideosWatchedCount(GamePreferences.getQuestVideosWatchedCount() + 1)) {
                                unlocked.add("q-Watch Video");
                            }
                            if (GamePreferences.setVideosWatchedCount(GamePreferences.getVideosWatchedCount() + 1)) {
                                unlocked.add("a-Watch Video");
                            }

                            new AchievementDialog(HomeScreen_new.this, unlocked);
                            new LevelUpDialog(false, HomeScreen_new.this, LevelUpDialog.MODE_TREASURE, reward);
                        }

                    }

                    @Override
                    public void d() {
                    }

                    @Override
                    public void b(k placement) {
                    }
                };
        l.a(rewardedVideoListener);

        if (l.a()) {
            l.b(EventNames.rewardedVideoEvent);
        } else {
            new ConfirmDialog(this, TitleImage.ALERT, getString(R.string.ah), getString(R.string.a4), "", 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        l.b(this);
        Log.d(TAG, "onPause: ");
    }

    public void refreshUserInfo() {

        refreshProfile((RoundedImageView) findViewById(R.id.ivuserProfile),
                (TextView) findViewById(R.id.tvUsername));

        ((TextView) findViewById(R.id.tvUserLevel))
                .setText(String.valueOf((int) GamePreferences.getLevel()));
        ((TextView) findViewById(R.id.tvUserCoin)).setText(GameConfig.formatCompact(true, GamePreferences.getCoins()));

        // Badges are recomputed on each refresh, so a goal claimed on another screen drops out of
        // the count on return.
        updateBadges();
    }

    private void updateBadges() {


        // Twelve goals in all. The four level goals all compare with the whole part of the level,
        // so level 16 reaches goals 7 and 15 but not 25 or 50.
        int[] goals = {goalFirstWin, goalWinRowThree, goalWinRowFive, goalWinRowTen, goalGamesWon,
                goalLevelSeven, goalLevelFifteen, goalLevelTwentyFive, goalLevelFifty, goalVideosWatched, goalWheelSpins, goalRemoveAds};
        int[] progress = {GamePreferences.getFirstWinCount(), GamePreferences.getWinRowThreeCount(),
                GamePreferences.getWinRowFiveCount(), GamePreferences.getWinRowTenCount(),
                GamePreferences.getGamesWonCount(), (int) GamePreferences.getLevel(),
                (int) GamePreferences.getLevel(), (int) GamePreferences.getLevel(), (int) GamePreferences.getLevel(),
                GamePreferences.getVideosWatchedCount(), GamePreferences.getWheelSpinCount(),
                GamePreferences.getRemoveAdsProgress()};
        boolean[] claimed = {GamePreferences.isWelcomeClaimed(), GamePreferences.isWinRowThreeClaimed(),
                GamePreferences.isWinRowFiveClaimed(), GamePreferences.isWinRowTenClaimed(),
                GamePreferences.isWinGameClaimed(), GamePreferences.isLevel7Claimed(),
                GamePreferences.isLevel15Claimed(), GamePreferences.isLevel25Claimed(),
                GamePreferences.isLevel50Claimed(), GamePreferences.isWatchVideoClaimed(),
                GamePreferences.isSpinWheelClaimed(), GamePreferences.isRemoveAdsClaimed()};
        int achCount = 0;
        for (int i = 0; i < goals.length; i++) {
            // A goal counts once progress reaches it and it is not claimed. goals, progress and
            // claimed are parallel and must keep the same 12-entry order, since all three are
            // indexed up to goals.length.
            if (progress[i] >= goals[i] && !claimed[i]) achCount++;
        }
        if (achCount > 0) {
            achievementsBadge.setVisibility(View.VISIBLE);
            achievementsBadge.setText(String.valueOf(achCount));
        } else {
            achievementsBadge.setVisibility(View.INVISIBLE);
        }

        int[] dqProgress = {GamePreferences.getQuestGamesWonCount(), GamePreferences.getQuestWheelSpinCount(),
                GamePreferences.getQuestVideosWatchedCount()};
        boolean[] dqClaimed = {GamePreferences.isQuestGamesWonClaimed(), GamePreferences.isQuestWheelSpinClaimed(),
                GamePreferences.isQuestVideoClaimed()};
        int dqCount = 0;
        for (int i = 0; i < dqProgress.length; i++) {
            // Only an exact match counts: a counter of 5 with target 5 adds one, a counter of 6
            // would not.
            if (dqProgress[i] == dailyQuestTarget && !dqClaimed[i]) dqCount++;
        }
        if (dqCount > 0) {
            dailyQuestsBadge.setVisibility(View.VISIBLE);
            dailyQuestsBadge.setText(String.valueOf(dqCount));
        } else {
            dailyQuestsBadge.setVisibility(View.INVISIBLE);
        }

        // The free coins badge shows a fixed 1 whenever l.a() returns true and is hidden
        // otherwise.
        if (l.a()) {
            freeCoinsBadge.setVisibility(View.VISIBLE);
            freeCoinsBadge.setText("1");
        } else {
            freeCoinsBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the same immersive flags each time the window regains focus, for example when a dialog
     * or another activity closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Hides the status and navigation bars with sticky immersive mode on KitKat and newer; older
     * versions keep their bars.
     */
    private void setupImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A cleared fullscreen bit means the bars were brought back, so all six flags
                    // are set again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        );
                    }
                }
            });
        }
    }


    /**
     * Builds the room grid's items, sizes the room and Play panels and collects the 30 table icons
     * that drop into view as the chosen boot grows.
     */
    private void setupRoomLayouts() {
        LinearLayout.LayoutParams roomsMainLayout = (LinearLayout.LayoutParams) findViewById(
                R.id.gridview_rooms).getLayoutParams();
        roomsMainLayout.topMargin = PromoAdDialog.scaleHeight(25);
        roomsMainLayout.rightMargin = PromoAdDialog.scaleHeight(10);
        roomsMainLayout.bottomMargin = PromoAdDialog.scaleHeight(25);
        // The grid and its panels are tilted on the Y axis: -10 for the grid, -20 for the bottom
        // bar, seek bar and boot text, and 20 for the button row.
        findViewById(R.id.gridview_rooms).setRotationY(-10);

        ArrayList<RoomItem> roomItems = new ArrayList<RoomItem>();
        // The fixed 8 must not exceed the lengths of roomBootValues, roomBackgrounds and
        // roomRoundCounts.
        for (int i = 0; i < 8; i++) {
            roomItems.add(new RoomItem(roomBackgrounds[i], roomRoundCounts[i], roomBootValues[i]));
        }
        SeekBar seekBoot = (SeekBar) findViewById(R.id.bootseek);
        seekBoot.setProgress(0);
        seekBoot.clearAnimation();
        ((LinearLayout) findViewById(R.id.llbottomroom)).setRotationY(-20);
        ((SeekBar) findViewById(R.id.bootseek)).setRotationY(-20);
        findViewById(R.id.tvbootvalue).setRotationY(-20);

        findViewById(R.id.llbtn).setRotationY(20);
        FrameLayout.LayoutParams btnRoomLayout = (FrameLayout.LayoutParams) findViewById(R.id.btnRoom)
                .getLayoutParams();
        btnRoomLayout.width = PromoAdDialog.scaleWidth(254);
        // Height keeps the 254:261 image ratio; a width of 508 px gives 522 px tall with a 30 px
        // top margin.
        btnRoomLayout.height = btnRoomLayout.width * 261 / 254;
        btnRoomLayout.topMargin = btnRoomLayout.width * 15 / 254;

        FrameLayout.LayoutParams btnHomeLayout = (FrameLayout.LayoutParams) findViewById(R.id.homemain)
                .getLayoutParams();
        btnHomeLayout.width = btnHomeLayout.height = (PromoAdDialog.scaleWidth(50));
        btnHomeLayout.leftMargin = btnHomeLayout.topMargin = btnHomeLayout.width * 5 / 50;

        FrameLayout.LayoutParams selectRoomLayout = (FrameLayout.LayoutParams) findViewById(R.id.btnselectroom)
                .getLayoutParams();
        selectRoomLayout.width = selectRoomLayout.height = PromoAdDialog.scaleWidth(200);
        selectRoomLayout.leftMargin = selectRoomLayout.width * 20 / 200;

        FrameLayout.LayoutParams seek = (FrameLayout.LayoutParams) findViewById(R.id.bootseek)
                .getLayoutParams();
        seek.width = PromoAdDialog.scaleWidth(200);
        // Seek bar height and bottom margin follow its width: at 400 px they are 60 and 220.
        seek.height = seek.width * 30 / 200;
        seek.bottomMargin = seek.width * 110 / 200;

        FrameLayout.LayoutParams seekPlay = (FrameLayout.LayoutParams) findViewById(R.id.bootseekPlay)
                .getLayoutParams();
        seekPlay.width = PromoAdDialog.scaleWidth(200);
        seekPlay.height = seekPlay.width * 30 / 200;
        seekPlay.bottomMargin = seekPlay.width * 110 / 200;

        int iconWidth = PromoAdDialog.scaleWidth(37);
        // Icons keep a 37:43 ratio: at iconWidth 37 the height is 43, and each margin equals its
        // written number, for example -20 * 37 / 37 = -20.
        int iconHeight = 43 * iconWidth / 37;
        // Icons sharing a rightMargin form one group, each next one 10 units higher through its
        // topMargin: iv1 to iv5 at 60, iv6 to iv9 at 30, iv10 to iv14 at 0, iv15 to iv19 at 80,
        // iv20 to iv24 at 50, iv25 to iv30 at 90.
        FrameLayout.LayoutParams layout1 = (FrameLayout.LayoutParams) findViewById(R.id.iv1)
                .getLayoutParams();
        layout1.width = iconWidth;
        layout1.height = iconHeight;
        layout1.rightMargin = 60 * iconWidth / 37;
        layout1.topMargin = -20 * iconWidth / 37;

        FrameLayout.LayoutParams layout2 = (FrameLayout.LayoutParams) findViewById(R.id.iv2)
                .getLayoutParams();
        layout2.width = iconWidth;
        layout2.height = iconHeight;
        layout2.rightMargin = 60 * iconWidth / 37;
        layout2.topMargin = -30 * iconWidth / 37;

        FrameLayout.LayoutParams layout3 = (FrameLayout.LayoutParams) findViewById(R.id.iv3)
                .getLayoutParams();
        layout3.width = iconWidth;
        layout3.height = iconHeight;
        layout3.rightMargin = 60 * iconWidth / 37;
        layout3.topMargin = -40 * iconWidth / 37;

        FrameLayout.LayoutParams layout4 = (FrameLayout.LayoutParams) findViewById(R.id.iv4)
                .getLayoutParams();
        layout4.width = iconWidth;
        layout4.height = iconHeight;
        layout4.rightMargin = 60 * iconWidth / 37;
        layout4.topMargin = -50 * iconWidth / 37;

        FrameLayout.LayoutParams layout5 = (FrameLayout.LayoutParams) findViewById(R.id.iv5)
                .getLayoutParams();
        layout5.width = iconWidth;
        layout5.height = iconHeight;
        layout5.rightMargin = 60 * iconWidth / 37;
        layout5.topMargin = -60 * iconWidth / 37;

        FrameLayout.LayoutParams layout6 = (FrameLayout.LayoutParams) findViewById(R.id.iv6)
                .getLayoutParams();
        layout6.width = iconWidth;
        layout6.height = iconHeight;
        layout6.rightMargin = 30 * iconWidth / 37;
        layout6.topMargin = -20 * iconWidth / 37;

        FrameLayout.LayoutParams layout7 = (FrameLayout.LayoutParams) findViewById(R.id.iv7)
                .getLayoutParams();
        layout7.width = iconWidth;
        layout7.height = iconHeight;
        layout7.rightMargin = 30 * iconWidth / 37;
        layout7.topMargin = -30 * iconWidth / 37;

        FrameLayout.LayoutParams layout8 = (FrameLayout.LayoutParams) findViewById(R.id.iv8)
                .getLayoutParams();
        layout8.width = iconWidth;
        layout8.height = iconHeight;
        layout8.rightMargin = 30 * iconWidth / 37;
        layout8.topMargin = -40 * iconWidth / 37;

        FrameLayout.LayoutParams layout9 = (FrameLayout.LayoutParams) findViewById(R.id.iv9)
                .getLayoutParams();
        layout9.width = iconWidth;
        layout9.height = iconHeight;
        layout9.rightMargin = 30 * iconWidth / 37;
        layout9.topMargin = -50 * iconWidth / 37;

        // iv10 gets no rightMargin or topMargin here, so it is the lowest icon of its group.
        FrameLayout.LayoutParams layout10 = (FrameLayout.LayoutParams) findViewById(R.id.iv10)
                .getLayoutParams();
        layout10.width = iconWidth;
        layout10.height = iconHeight;

        FrameLayout.LayoutParams layout11 = (FrameLayout.LayoutParams) findViewById(R.id.iv11)
                .getLayoutParams();
        layout11.width = iconWidth;
        layout11.height = iconHeight;
        layout11.topMargin = -10 * iconWidth / 37;

        FrameLayout.LayoutParams layout12 = (FrameLayout.LayoutParams) findViewById(R.id.iv12)
                .getLayoutParams();
        layout12.width = iconWidth;
        layout12.height = iconHeight;
        layout12.topMargin = -20 * iconWidth / 37;

        FrameLayout.LayoutParams layout13 = (FrameLayout.LayoutParams) findViewById(R.id.iv13)
                .getLayoutParams();
        layout13.width = iconWidth;
        layout13.height = iconHeight;
        layout13.topMargin = -30 * iconWidth / 37;

        FrameLayout.LayoutParams layout14 = (FrameLayout.LayoutParams) findViewById(R.id.iv14)
                .getLayoutParams();
        layout14.width = iconWidth;
        layout14.height = iconHeight;
        layout14.topMargin = -40 * iconWidth / 37;

        FrameLayout.LayoutParams layout15 = (FrameLayout.LayoutParams) findViewById(R.id.iv15)
                .getLayoutParams();
        layout15.width = iconWidth;
        layout15.height = iconHeight;
        layout15.rightMargin = 80 * iconWidth / 37;

        FrameLayout.LayoutParams layout16 = (FrameLayout.LayoutParams) findViewById(R.id.iv16)
                .getLayoutParams();
        layout16.width = iconWidth;
        layout16.height = iconHeight;
        layout16.rightMargin = 80 * iconWidth / 37;
        layout16.topMargin = -10 * iconWidth / 37;

        FrameLayout.LayoutParams layout17 = (FrameLayout.LayoutParams) findViewById(R.id.iv17)
                .getLayoutParams();
        layout17.width = iconWidth;
        layout17.height = iconHeight;
        layout17.rightMargin = 80 * iconWidth / 37;
        layout17.topMargin = -20 * iconWidth / 37;

        FrameLayout.LayoutParams layout18 = (FrameLayout.LayoutParams) findViewById(R.id.iv18)
                .getLayoutParams();
        layout18.width = iconWidth;
        layout18.height = iconHeight;
        layout18.rightMargin = 80 * iconWidth / 37;
        layout18.topMargin = -30 * iconWidth / 37;

        FrameLayout.LayoutParams layout19 = (FrameLayout.LayoutParams) findViewById(R.id.iv19)
                .getLayoutParams();
        layout19.width = iconWidth;
        layout19.height = iconHeight;
        layout19.rightMargin = 80 * iconWidth / 37;
        layout19.topMargin = -40 * iconWidth / 37;

        FrameLayout.LayoutParams layout20 = (FrameLayout.LayoutParams) findViewById(R.id.iv20)
                .getLayoutParams();
        layout20.width = iconWidth;
        layout20.height = iconHeight;
        layout20.rightMargin = 50 * iconWidth / 37;
        layout20.topMargin = 10 * iconWidth / 37;

        FrameLayout.LayoutParams layout21 = (FrameLayout.LayoutParams) findViewById(R.id.iv21)
                .getLayoutParams();
        layout21.width = iconWidth;
        layout21.height = iconHeight;
        layout21.rightMargin = 50 * iconWidth / 37;

        FrameLayout.LayoutParams layout22 = (FrameLayout.LayoutParams) findViewById(R.id.iv22)
                .getLayoutParams();
        layout22.width = iconWidth;
        layout22.height = iconHeight;
        layout22.rightMargin = 50 * iconWidth / 37;
        layout22.topMargin = -10 * iconWidth / 37;

        FrameLayout.LayoutParams layout23 = (FrameLayout.LayoutParams) findViewById(R.id.iv23)
                .getLayoutParams();
        layout23.width = iconWidth;
        layout23.height = iconHeight;
        layout23.rightMargin = 50 * iconWidth / 37;
        layout23.topMargin = -20 * iconWidth / 37;

        FrameLayout.LayoutParams layout24 = (FrameLayout.LayoutParams) findViewById(R.id.iv24)
                .getLayoutParams();
        layout24.width = iconWidth;
        layout24.height = iconHeight;
        layout24.rightMargin = 50 * iconWidth / 37;
        layout24.topMargin = -30 * iconWidth / 37;

        FrameLayout.LayoutParams layout25 = (FrameLayout.LayoutParams) findViewById(R.id.iv25)
                .getLayoutParams();
        layout25.width = iconWidth;
        layout25.height = iconHeight;
        layout25.rightMargin = 90 * iconWidth / 37;
        layout25.topMargin = 20 * iconWidth / 37;

        FrameLayout.LayoutParams layout26 = (FrameLayout.LayoutParams) findViewById(R.id.iv26)
                .getLayoutParams();
        layout26.width = iconWidth;
        layout26.height = iconHeight;
        layout26.rightMargin = 90 * iconWidth / 37;
        layout26.topMargin = 10 * iconWidth / 37;

        FrameLayout.LayoutParams layout27 = (FrameLayout.LayoutParams) findViewById(R.id.iv27)
                .getLayoutParams();
        layout27.width = iconWidth;
        layout27.height = iconHeight;
        layout27.rightMargin = 90 * iconWidth / 37;

        FrameLayout.LayoutParams layout28 = (FrameLayout.LayoutParams) findViewById(R.id.iv28)
                .getLayoutParams();
        layout28.width = iconWidth;
        layout28.height = iconHeight;
        layout28.rightMargin = 90 * iconWidth / 37;
        layout28.topMargin = -10 * iconWidth / 37;

        FrameLayout.LayoutParams layout29 = (FrameLayout.LayoutParams) findViewById(R.id.iv29)
                .getLayoutParams();
        layout29.width = iconWidth;
        layout29.height = iconHeight;
        layout29.rightMargin = 90 * iconWidth / 37;
        layout29.topMargin = -20 * iconWidth / 37;

        FrameLayout.LayoutParams layout30 = (FrameLayout.LayoutParams) findViewById(R.id.iv30)
                .getLayoutParams();
        layout30.width = iconWidth;
        layout30.height = iconHeight;
        layout30.rightMargin = 90 * iconWidth / 37;
        layout30.topMargin = -30 * iconWidth / 37;

        ((FrameLayout) findViewById(R.id.frmTemprooms)).
                setClickable(true);
        ((FrameLayout) findViewById(R.id.frmTemprooms)).
                setVisibility(View.GONE);

        // Drop-in order: entry j shows once the seek bar reaches it, so the first three, iv1, iv10
        // and iv15, are the ones visible at the lowest boot and the rest follow in the listed
        // order.
        tableRoomIcons = new ImageView[]{(ImageView) findViewById(R.id.iv1),
                (ImageView) findViewById(R.id.iv10), (ImageView) findViewById(R.id.iv15),

                (ImageView) findViewById(R.id.iv2), (ImageView) findViewById(R.id.iv6),
                (ImageView) findViewById(R.id.iv16),

                (ImageView) findViewById(R.id.iv3), (ImageView) findViewById(R.id.iv7),
                (ImageView) findViewById(R.id.iv17), (ImageView) findViewById(R.id.iv20),
                (ImageView) findViewById(R.id.iv25),

                (ImageView) findViewById(R.id.iv21), (ImageView) findViewById(R.id.iv4),

                (ImageView) findViewById(R.id.iv8), (ImageView) findViewById(R.id.iv18),
                (ImageView) findViewById(R.id.iv26),

                (ImageView) findViewById(R.id.iv22), (ImageView) findViewById(R.id.iv23),
                (ImageView) findViewById(R.id.iv19), (ImageView) findViewById(R.id.iv5),
                (ImageView) findViewById(R.id.iv9), (ImageView) findViewById(R.id.iv11),
                (ImageView) findViewById(R.id.iv24), (ImageView) findViewById(R.id.iv27),
                (ImageView) findViewById(R.id.iv28), (ImageView) findViewById(R.id.iv29),
                (ImageView) findViewById(R.id.iv30), (ImageView) findViewById(R.id.iv12),
                (ImageView) findViewById(R.id.iv13), (ImageView) findViewById(R.id.iv14)};

        // Same order using the Playiv views, so index j names the same spot on both panels.
        tableRoomIconsPlay = new ImageView[]{(ImageView) findViewById(R.id.Playiv1),
                (ImageView) findViewById(R.id.Playiv10), (ImageView) findViewById(R.id.Playiv15),

                (ImageView) findViewById(R.id.Playiv2), (ImageView) findViewById(R.id.Playiv6),
                (ImageView) findViewById(R.id.Playiv16),

                (ImageView) findViewById(R.id.Playiv3), (ImageView) findViewById(R.id.Playiv7),
                (ImageView) findViewById(R.id.Playiv17), (ImageView) findViewById(R.id.Playiv20),
                (ImageView) findViewById(R.id.Playiv25),

                (ImageView) findViewById(R.id.Playiv21), (ImageView) findViewById(R.id.Playiv4),

                (ImageView) findViewById(R.id.Playiv8), (ImageView) findViewById(R.id.Playiv18),
                (ImageView) findViewById(R.id.Playiv26),

                (ImageView) findViewById(R.id.Playiv22), (ImageView) findViewById(R.id.Playiv23),
                (ImageView) findViewById(R.id.Playiv19), (ImageView) findViewById(R.id.Playiv5),
                (ImageView) findViewById(R.id.Playiv9), (ImageView) findViewById(R.id.Playiv11),
                (ImageView) findViewById(R.id.Playiv24), (ImageView) findViewById(R.id.Playiv27),
                (ImageView) findViewById(R.id.Playiv28), (ImageView) findViewById(R.id.Playiv29),
                (ImageView) findViewById(R.id.Playiv30), (ImageView) findViewById(R.id.Playiv12),
                (ImageView) findViewById(R.id.Playiv13), (ImageView) findViewById(R.id.Playiv14)};

        ((FrameLayout.LayoutParams) findViewById(R.id.llbottomroom).getLayoutParams()).bottomMargin = PromoAdDialog.scaleHeight(20);
        ((FrameLayout.LayoutParams) findViewById(R.id.llbottomPlay).getLayoutParams()).bottomMargin = PromoAdDialog.scaleHeight(20);
        LinearLayout.LayoutParams backRoomLayout = (LinearLayout.LayoutParams) findViewById(R.id.backroom)
                .getLayoutParams();
        backRoomLayout.width = backRoomLayout.height = PromoAdDialog.scaleWidth(50);
        backRoomLayout.rightMargin = PromoAdDialog.scaleWidth(10);

        LinearLayout.LayoutParams backPlayLayout = (LinearLayout.LayoutParams) findViewById(R.id.backPlay)
                .getLayoutParams();
        backPlayLayout.width = backPlayLayout.height = PromoAdDialog.scaleWidth(50);
        backPlayLayout.rightMargin = PromoAdDialog.scaleWidth(10);

        LinearLayout.LayoutParams playRoomLayout = (LinearLayout.LayoutParams) findViewById(R.id.playroom)
                .getLayoutParams();
        playRoomLayout.width = PromoAdDialog.scaleWidth(125);
        playRoomLayout.height = 50 * playRoomLayout.width / 125;
        playRoomLayout.leftMargin = PromoAdDialog.scaleWidth(10);

        LinearLayout.LayoutParams playGameLayout = (LinearLayout.LayoutParams) findViewById(R.id.Playgame)
                .getLayoutParams();
        playGameLayout.width = PromoAdDialog.scaleWidth(125);
        playGameLayout.height = 50 * playGameLayout.width / 125;
        playGameLayout.leftMargin = PromoAdDialog.scaleWidth(10);

        // Every table icon gets the same 50-unit left margin and a -20 Y tilt.
        int margin = 50;
        for (int i = 0; i < tableRoomIcons.length; i++) {
            ((FrameLayout.LayoutParams) tableRoomIcons[i].getLayoutParams()).leftMargin = scaleWidth(margin);
            tableRoomIcons[i].setRotationY(-20);

            // Each Play icon receives the room icon's layout params object, so it takes the same
            // size and margins, including the left margin set just above.
            tableRoomIconsPlay[i].setLayoutParams(tableRoomIcons[i].getLayoutParams());
        }
        ((TextView) findViewById(R.id.txbootvalue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, PromoAdDialog.scaleWidth(25));
        ((TextView) findViewById(R.id.txbootvalue)).setTypeface(GamePreferences.boldTypeface);
        ((TextView) findViewById(R.id.tvbootvalue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, PromoAdDialog.scaleWidth(30));
        ((TextView) findViewById(R.id.tvbootvalue)).setTypeface(GamePreferences.boldTypeface);
        ObjectAnimator a1;

        for (int i = 0; i < tableRoomIconsPlay.length; i++) {
            // A zero-duration animation moves each Play icon to a Y translation of
            // PromoAdDialog.scaleHeight(-400) at once; animatePlay later animates the first ones
            // back to 0.
            a1 = ObjectAnimator.ofFloat(tableRoomIconsPlay[i], View.TRANSLATION_Y, PromoAdDialog.scaleHeight(-400));
            a1.setDuration(0).start();
        }

        ((GridView) findViewById(R.id.gridview_rooms)).setAdapter(new RoomAdapter(roomItems));
    }

    /**
     * Sizes the top bar, the four main buttons, the spin wheel and the bottom row of feature
     * buttons, and keeps references to the six badges for updateBadges.
     */
    @SuppressLint({ "WrongViewCast", "CutPasteId", "Range"})
    private void setupTopBar() {

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.v);

        FrameLayout.LayoutParams topLayout = (FrameLayout.LayoutParams) findViewById(R.id.lltoplayout)
                .getLayoutParams();
        topLayout.height = scaleHeight(60);

        ((FrameLayout.LayoutParams) findViewById(R.id.frmUserProfile).getLayoutParams()).leftMargin = scaleWidth(77);
        FrameLayout.LayoutParams userProfileLayout = (FrameLayout.LayoutParams) findViewById(R.id.ivuserProfile)
                .getLayoutParams();
        userProfileLayout.height = scaleWidth(75);
        userProfileLayout.width = scaleWidth(75);
        userProfileLayout.leftMargin = userProfileLayout.width * 1 / 75;
        userProfileLayout.topMargin = userProfileLayout.width * 2 / 75;

        LinearLayout.LayoutParams textViewUsername = (LinearLayout.LayoutParams) findViewById(
                R.id.tvUsername).getLayoutParams();
        textViewUsername.width = scaleWidth(122);
        textViewUsername.height = textViewUsername.width * 29 / 122;
        // This left margin uses the avatar width over 122: at 150 px it comes to 12 px.
        textViewUsername.leftMargin = userProfileLayout.width * 10 / 122;

        FrameLayout.LayoutParams level = (FrameLayout.LayoutParams) findViewById(R.id.processLv)
                .getLayoutParams();
        level.height = scaleHeight(10);
        level.leftMargin = scaleHeight(15);

        TextView tvUsername = ((TextView) findViewById(R.id.tvUsername));
        tvUsername.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(19));
        tvUsername.setTypeface(GamePreferences.boldTypeface);
        tvUsername.setPadding(scaleWidth(1), scaleWidth(1), scaleWidth(1), scaleWidth(1));

        FrameLayout.LayoutParams layoutTvLevel = (FrameLayout.LayoutParams) findViewById(
                R.id.tvUserLevel).getLayoutParams();
        layoutTvLevel.width = scaleWidth(27);
        layoutTvLevel.height = layoutTvLevel.width * 25 / 27;

        TextView tvUserLevel = ((TextView) findViewById(R.id.tvUserLevel));
        tvUserLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(12));
        tvUserLevel.setTypeface(GamePreferences.boldTypeface);

        FrameLayout.LayoutParams btnChipsLayout = (FrameLayout.LayoutParams) findViewById(
                R.id.frmChipsStore).getLayoutParams();
        btnChipsLayout.width = scaleWidth(149);
        btnChipsLayout.height = btnChipsLayout.width * 43 / 149;

        btnChipsLayout.rightMargin = scaleWidth(10);

        FrameLayout.LayoutParams textChips = (FrameLayout.LayoutParams) findViewById(
                R.id.tvUserCoin).getLayoutParams();
        textChips.width = scaleWidth(80);
        textChips.leftMargin = scaleWidth(9);
        TextView tvUserChips = ((TextView) findViewById(R.id.tvUserCoin));
        tvUserChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(19));
        tvUserChips.setTypeface(GamePreferences.boldTypeface);

        FrameLayout.LayoutParams llbtnLayer = (FrameLayout.LayoutParams) findViewById(
                R.id.llbuttonsLayer).getLayoutParams();
        llbtnLayer.width = scaleWidth(240);
        llbtnLayer.rightMargin = scaleWidth(5);

        int buttonSize = scaleWidth(45);
        LinearLayout.LayoutParams layoutHowToPlay = (LinearLayout.LayoutParams) findViewById(
                R.id.btnHowToPlay).getLayoutParams();
        layoutHowToPlay.height = buttonSize;
        layoutHowToPlay.width = buttonSize;

        LinearLayout.LayoutParams btnLeaderboard = (LinearLayout.LayoutParams) findViewById(
                R.id.btnLeaderboard).getLayoutParams();
        btnLeaderboard.height = buttonSize;
        btnLeaderboard.width = buttonSize;
        btnLeaderboard.leftMargin = scaleWidth(8);

        LinearLayout.LayoutParams btninvitefriend = (LinearLayout.LayoutParams) findViewById(
                R.id.btninvitefriend).getLayoutParams();
        btninvitefriend.height = buttonSize;
        btninvitefriend.width = buttonSize;
        btninvitefriend.leftMargin = scaleWidth(8);

        LinearLayout.LayoutParams btnSettings = (LinearLayout.LayoutParams) findViewById(
                R.id.btnSettings).getLayoutParams();
        btnSettings.height = buttonSize;
        btnSettings.width = buttonSize;
        btnSettings.leftMargin = scaleWidth(8);

        final int textHeight = scaleWidth(40);

        final int playHeight = scaleWidth(150);
        FrameLayout.LayoutParams btnPlayLayout = (FrameLayout.LayoutParams) findViewById(
                R.id.btnPlay).getLayoutParams();
        btnPlayLayout.height = playHeight;
        btnPlayLayout.width = playHeight;

        final int roomHeight = scaleWidth(150);
        FrameLayout.LayoutParams btnRoomLayout = (FrameLayout.LayoutParams) findViewById(
                R.id.btnselectrooms).getLayoutParams();
        btnRoomLayout.height = roomHeight;
        btnRoomLayout.width = roomHeight;

        final int customRoomHeight = scaleWidth(150);
        FrameLayout.LayoutParams btnCustomRoomLayout = (FrameLayout.LayoutParams) findViewById(
                R.id.btncustomrooms).getLayoutParams();
        btnCustomRoomLayout.height = customRoomHeight;
        btnCustomRoomLayout.width = customRoomHeight;

        final int luxuryHeight = scaleWidth(150);
        FrameLayout.LayoutParams ffLuxery = (FrameLayout.LayoutParams) findViewById(
                R.id.ffLuxery).getLayoutParams();
        ffLuxery.height = luxuryHeight;
        ffLuxery.width = luxuryHeight;

        final int rndHeight = scaleWidth(117);
        FrameLayout.LayoutParams spinnerMainLayout = (FrameLayout.LayoutParams) findViewById(
                R.id.spinner_main).getLayoutParams();
        spinnerMainLayout.height = rndHeight;
        spinnerMainLayout.width = rndHeight;
        // The bottom margin is -58/117 of the wheel size, -116 px when the wheel is 234 px.
        spinnerMainLayout.bottomMargin = rndHeight * -58 / 117;

        final int spinnerFrameHeight = scaleWidth(107);
        FrameLayout.LayoutParams layoutRnd = (FrameLayout.LayoutParams) findViewById(
                R.id.roundspinner).getLayoutParams();
        layoutRnd.height = spinnerFrameHeight;
        layoutRnd.width = spinnerFrameHeight;

        final int btnSpinHeight = scaleWidth(75);
        FrameLayout.LayoutParams btnspinLayout = (FrameLayout.LayoutParams) findViewById(
                R.id.btn_spin).getLayoutParams();
        btnspinLayout.height = btnSpinHeight;
        btnspinLayout.width = btnSpinHeight;

        final int textSpinHeight = scaleWidth(52);
        FrameLayout.LayoutParams tvSpinlayout = (FrameLayout.LayoutParams) findViewById(
                R.id.tvspin).getLayoutParams();
        tvSpinlayout.width = textSpinHeight;
        tvSpinlayout.height = textSpinHeight * 24 / 52;
        tvSpinlayout.topMargin = textSpinHeight * 15 / 52;

        // Only spinner_main takes spin clicks; its inner views are made non-clickable so they do
        // not consume touches meant for it.
        findViewById(R.id.spinner_main).setOnClickListener(this);
        findViewById(R.id.tvspin).setClickable(false);
        findViewById(R.id.btn_spin).setClickable(false);
        findViewById(R.id.rndouter_main).setClickable(false);
        findViewById(R.id.ivuserProfile).setOnClickListener(this);
        findViewById(R.id.roundspinner).setClickable(false);

        findViewById(R.id.btnselectrooms).setOnClickListener(this);

        findViewById(R.id.btncustomrooms).setOnClickListener(this);


        // updateBadges later changes three of these: achievements, daily quests and free coins.
        freeCoinsBadge = (TextView) findViewById(R.id.tvFreeCoins);
        rateUsBadge = (TextView) findViewById(R.id.tvRateUs);
        dailyQuestsBadge = (TextView) findViewById(R.id.tvDailyQuests);
        moreGamesBadge = (TextView) findViewById(R.id.tvMoreGames);
        achievementsBadge = (TextView) findViewById(R.id.tvAchievements);
        shareGameBadge = (TextView) findViewById(R.id.tvShareGame);

        View[] bottomFrames = {
                findViewById(R.id.frmFreeCoins),
                findViewById(R.id.frmRateUs),
                findViewById(R.id.frmDailyQuests),
                findViewById(R.id.frmMoreGames),
                findViewById(R.id.frmAchievements),
                findViewById(R.id.frmShareGame)
        };

        TextView[] badges = {freeCoinsBadge, rateUsBadge, dailyQuestsBadge,
                moreGamesBadge, achievementsBadge, shareGameBadge};

        int frameWidth = scaleWidth(60);
        // Each of the six bottom frames is 60 units wide.
        for (View frame : bottomFrames) {
            ((LinearLayout.LayoutParams) frame.getLayoutParams()).width = frameWidth;
        }

        int badgeSize = scaleWidth(20);
        for (TextView badge : badges) {
            badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(12));
            badge.setTypeface(GamePreferences.boldTypeface);
            FrameLayout.LayoutParams bp = (FrameLayout.LayoutParams) badge.getLayoutParams();
            bp.width = badgeSize;
            bp.height = badgeSize;
            // A badge is a 20-unit square with a bottom margin of half its size, and all six start
            // INVISIBLE.
            bp.bottomMargin = badgeSize * 10 / 20;
            badge.setVisibility(View.INVISIBLE);
        }

        int freeCoinsWidth = scaleWidth(53);
        FrameLayout.LayoutParams btnFreeCoins = (FrameLayout.LayoutParams) findViewById(R.id.btnFreeCoins)
                .getLayoutParams();
        btnFreeCoins.width = freeCoinsWidth;
        // Each bottom button is 53 units wide with a height from its own image ratio; 53:64 for
        // btnFreeCoins gives 128 px tall at 106 px wide.
        btnFreeCoins.height = freeCoinsWidth * 64 / 53;

        int rateUsWidth = scaleWidth(53);
        FrameLayout.LayoutParams btnRateUs = (FrameLayout.LayoutParams) findViewById(R.id.btnRateUs)
                .getLayoutParams();
        btnRateUs.width = rateUsWidth;
        btnRateUs.height = rateUsWidth * 61 / 53;

        int questsWidth = scaleWidth(53);
        FrameLayout.LayoutParams btnDailyQuests = (FrameLayout.LayoutParams) findViewById(R.id.btnDailyQuests)
                .getLayoutParams();
        btnDailyQuests.width = questsWidth;
        btnDailyQuests.height = questsWidth * 62 / 53;

        int achievementsWidth = scaleWidth(53);
        FrameLayout.LayoutParams btnAchievements = (FrameLayout.LayoutParams) findViewById(R.id.btnAchievements)
                .getLayoutParams();
        btnAchievements.width = achievementsWidth;
        btnAchievements.height = achievementsWidth * 61 / 53;

        int offerWidth = scaleWidth(53);
        LinearLayout.LayoutParams btnsOffer = (LinearLayout.LayoutParams) findViewById(R.id.btnsOffer)
                .getLayoutParams();
        btnsOffer.width = offerWidth;
        btnsOffer.height = offerWidth * 66 / 53;

        int offerWallWidth = scaleWidth(53);
        FrameLayout.LayoutParams btnofferWall = (FrameLayout.LayoutParams) findViewById(R.id.btnofferWall)
                .getLayoutParams();
        btnofferWall.width = offerWallWidth;
        btnofferWall.height = offerWallWidth * 69 / 53;
        LinearLayout.LayoutParams frmofferWall = (LinearLayout.LayoutParams) findViewById(R.id.frmOfferwall)
                .getLayoutParams();
        frmofferWall.width = scaleWidth(60);

        int shareWidth = scaleWidth(53);
        FrameLayout.LayoutParams btnShareGame = (FrameLayout.LayoutParams) findViewById(R.id.btnShareGame)
                .getLayoutParams();
        btnShareGame.width = shareWidth;
        btnShareGame.height = shareWidth * 60 / 53;

        int moreGamesWidth = scaleWidth(53);
        FrameLayout.LayoutParams btnMoreGames = (FrameLayout.LayoutParams) findViewById(R.id.btnMoreGames)
                .getLayoutParams();
        btnMoreGames.width = moreGamesWidth;
        btnMoreGames.height = moreGamesWidth * 60 / 53;

    }

    /**
     * Spins roundspinner one full turn every 1500 ms about its centre, forever at constant speed,
     * and then starts the outer ring's frame animation.
     */
    private void startRotatingSpinner() {
        RoundedImageView mySpinnerImage = (RoundedImageView) findViewById(R.id.roundspinner);
        mySpinnerImage.setVisibility(View.VISIBLE);
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mySpinnerImage.startAnimation(rotateAnimation);

        startOuterAnimation();
    }

    private void startOuterAnimation() {
        ImageView rndouter_main = (ImageView) findViewById(R.id.rndouter_main);
        // Clearing the image leaves the home_outer background as the only content; the cast to
        // AnimationDrawable holds only while that drawable is a frame animation.
        rndouter_main.setImageResource(0);
        rndouter_main.setVisibility(View.VISIBLE);
        rndouter_main
                .setBackgroundResource(R.drawable.home_outer);
        AnimationDrawable outerAnimation = (AnimationDrawable) rndouter_main
                .getBackground();
        outerAnimation.setVisible(true, false);
        outerAnimation.start();
    }

    /**
     * Routes the top bar, main buttons and bottom row to onClick; spinner_main, the avatar and the
     * two room buttons get theirs in setupTopBar.
     */
    private void bindClickListeners() {

        findViewById(R.id.btnHowToPlay).setOnClickListener(this);
        findViewById(R.id.btnLeaderboard).setOnClickListener(this);
        findViewById(R.id.btninvitefriend).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
        findViewById(R.id.frmUserProfile).setOnClickListener(this);
        findViewById(R.id.btnPlay).setOnClickListener(this);
        findViewById(R.id.ffLuxery).setOnClickListener(this);
        findViewById(R.id.frmChipsStore).setOnClickListener(this);

        findViewById(R.id.btnFreeCoins).setOnClickListener(this);
        findViewById(R.id.btnRateUs).setOnClickListener(this);
        findViewById(R.id.btnDailyQuests).setOnClickListener(this);
        findViewById(R.id.btnAchievements).setOnClickListener(this);
        findViewById(R.id.btnShareGame).setOnClickListener(this);
        findViewById(R.id.btnMoreGames).setOnClickListener(this);
        findViewById(R.id.btnsOffer).setOnClickListener(this);
        findViewById(R.id.btnofferWall).setOnClickListener(this);

    }

    /**
     * Creates the static handler on the calling thread's looper, the main thread when onCreate
     * calls it, so every message runs as UI work. msg.what picks the action.
     */
    @SuppressLint("HandlerLeak")
    private void createMessageHandler() {
        messageHandler = new Handler() {
            @Override
            @SuppressWarnings("deprecation")
            @SuppressLint("WrongViewCast")
            public void handleMessage(Message msg) {

                // Codes 8, 2 and 3 form one chain and the rest a second chain checked afterwards;
                // no code sits in both, so each message runs at most one branch.
                if (msg.what == 8) {

                    // Message 8 opens the coin store with the same transition as the chips button.
                    openActivity(CoinMarket.class);
                } else if (msg.what == 2) {
                    if (GamePreferences.isNetworkConnected(getApplicationContext())) {
                        showRewardedVideo();
                    } else {
                        new ConfirmDialog(HomeScreen_new.this, TitleImage.ALERT,
                                getString(R.string.n), getString(R.string.a4), "", 1);
                    }

                } else if (msg.what == 3) {
                    Log.d(TAG, "M_SHOWOFFERWALL");

                    l.e();
                }
                if (msg.what == 7) {
                    // Skipped unless signed in. The coin count first goes through
                    // updateLeaderboardScore, then leaderboardsClient.a receives the board id from
                    // R.string.cg and the stored leaderboard score.
                    if (playServicesHelper.isSignedIn()) {
                        g_2 leaderboardsClient = com.google.android.gms.games.Games.a(HomeScreen_new.this,
                                playServicesHelper.getAccount());
                        String leaderboardId = getString(R.string.cg);
                        GamePreferences.updateLeaderboardScore(GamePreferences.getCoins());
                        leaderboardsClient.a(leaderboardId, GamePreferences.getLeaderboardScore());
                    }
                } else if (msg.what == 11) {
                    // Message 11 opens an alert ConfirmDialog with code 11 offering to buy coins.
                    new ConfirmDialog(HomeScreen_new.this, TitleImage.ALERT,
                            "You are booted out of the table because of insufficient coins",
                            "Cancel ", "Buy Coins", 11);
                } else if (msg.what == 12) {

                    long coinCount = 0;
                    try {
                        // msg.obj is read as JSON text holding a coins number; {"coins":500}
                        // credits 500.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        coinCount = jsonObject.getLong("coins");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showCoinReward(coinCount);

                } else if (msg.what == 15) {


                    // Message 15 carries no data and always credits 1000.
                    showCoinReward(1000);
                } else if (msg.what == 37) {

                    long coinCount = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        coinCount = jsonObject.getLong("coins");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showCoinReward(coinCount);
                } else if (msg.what == 16) {

                    long coinCount = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        coinCount = jsonObject.getLong("coins");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showCoinReward(coinCount);

                } else if (msg.what == 26) {
                    // Reruns this activity's onResume directly, repeating its refresh and showing
                    // any queued dialog.
                    HomeScreen_new.this.onResume();

                } else if (msg.what == 31) {
                    // Message 31 asks for confirmation with code 31 before rules go back to their
                    // defaults.
                    new ConfirmDialog(HomeScreen_new.this, TitleImage.ALERT,
                            "All rules will be set to default", "CANCEL", "OK", 31);

                } else if (msg.what == 35) {
                    // Message 35 advances the launch counter again and reruns the date checks, so
                    // either step may open its dialog.
                    pendingRedeem = false;
                    handleRatePrompt();
                    handleDateRollover();
                } else if (msg.what == 36) {

                    // The countdown length is GameConfig.spinCooldown, in milliseconds.
                    startCountdown(GameConfig.spinCooldown);

                }

            }

        };
    }

    /**
     * Disables spinner_main and draws the time left onto tvspin once a second; onFinish clears
     * that image, restores spin_text_home and enables the spinner again.
     */
    void startCountdown(long durationMillis) {

        ((ImageView) findViewById(R.id.tvspin)).setBackgroundResource(0);
        findViewById(R.id.spinner_main).setEnabled(false);

        new CountDownTimer(durationMillis, 1000L) {

            public void onTick(long millisUntilFinished) {

                // Minutes wrap at 60 and hours are not shown: 125000 ms gives 2 and 5, drawn as
                // 02:05, and 3725000 ms also gives 02:05.
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);

                int seconds = (int) (millisUntilFinished / 1000 % 60);
                String time = String.format(Locale.US, "%02d:%02d", minutes, seconds);

                // A new NumberImageBuilder turns the text into a bitmap on every tick.
                NumberImageBuilder numberImageBuilder = new NumberImageBuilder(HomeScreen_new.this);
                ImageView imageView = (ImageView) findViewById(R.id.tvspin);
                imageView.setImageBitmap(numberImageBuilder.buildStringImage(time, HomeScreen_new.this));
            }

            public void onFinish() {
                findViewById(R.id.spinner_main).setEnabled(true);
                ((ImageView) findViewById(R.id.tvspin)).setImageBitmap(null);
                ((ImageView) findViewById(R.id.tvspin)).setBackgroundResource(R.drawable.spin_text_home);
            }

        }.start();
    }

    /**
     * Shows +amount as a rising image beside the coin count, then credits the coins and updates
     * the count when the rise ends.
     */
    private void showCoinReward(final long amount) {
        SoundManager.getInstance(getApplicationContext()).playSound(
                SoundManager.soundIdFirst);

        final ImageView iv = new ImageView(getApplicationContext());
        NumberImageBuilder numberImageBuilder = new NumberImageBuilder(HomeScreen_new.this);

        iv.setImageBitmap(numberImageBuilder.buildStringImage("+" + amount, HomeScreen_new.this));
        int[] pos = new int[2];
        findViewById(R.id.tvUserCoin).getLocationOnScreen(pos);
        float finalX = pos[0];
        float finalY = pos[1];

        // Placed 10 width units right of the coin text's screen position, using those screen
        // coordinates as X and Y inside frm_parentHome.
        iv.setX(finalX + scaleWidth(10));
        iv.setY(finalY);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(lp);

        FrameLayout parent = ((FrameLayout) findViewById(R.id.frm_parentHome));

        parent.addView(iv, lp);

        // Y runs from 75 px below the start back to it over 3000 ms: coin text at Y 20 makes the
        // image rise from 95 to 20.
        ObjectAnimator rise = ObjectAnimator.ofFloat(iv, View.Y, iv.getY() + 75, iv.getY()).setDuration(3000);
        rise.start();

        rise.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                iv.setVisibility(View.GONE);

                // Coins are credited only when the 3 s float ends, not when this method is called.
                // amount is 0 when a reward message had no readable coins field.
                GamePreferences.setCoins(GamePreferences.getCoins() + amount);

                ((TextView) findViewById(R.id.tvUserCoin))
                        .setText(GameConfig.formatCompact(true, GamePreferences.getCoins()));

                try {
                    // The hidden image is removed from its parent one second after the coins are
                    // credited.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup) iv.getParent()).removeView(iv);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    /**
     * Registers two repeating daily alarms that broadcast to GameNotification, at 9 PM with
     * request code 0 and 4 PM with request code 1. The different request codes keep the two
     * PendingIntents apart although the intent is the same.
     */
    private void scheduleDailyNotifications() {

        Intent intent = new Intent(this, GameNotification.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // HOUR is the 12-hour field, so 9 with AM_PM set to PM gives 21:00 today.
        calendar.set(Calendar.HOUR, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);

        long triggerTime = calendar.getTimeInMillis();
        // A time already passed today moves to tomorrow: started at 22:00, the first alarm fires
        // at 21:00 the next day and then repeats daily.
        if (triggerTime >= now.getTimeInMillis()) {

            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, triggerTime,
                        AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        } else {
            calendar.add(Calendar.DATE, 1);
            triggerTime = calendar.getTimeInMillis();
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, triggerTime,
                        AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }

        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar1 = Calendar.getInstance();
        Calendar now1 = Calendar.getInstance();
        // 4 with PM gives 16:00 for the second alarm.
        calendar1.set(Calendar.HOUR, 4);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.AM_PM, Calendar.PM);

        long triggerTime1 = calendar1.getTimeInMillis();
        if (triggerTime1 >= now1.getTimeInMillis()) {

            if (alarmManager1 != null) {
                alarmManager1.setRepeating(AlarmManager.RTC, triggerTime1,
                        AlarmManager.INTERVAL_DAY, pendingIntent1);
            }
        } else {
            calendar1.add(Calendar.DATE, 1);
            triggerTime1 = calendar1.getTimeInMillis();
            if (alarmManager1 != null) {
                alarmManager1.setRepeating(AlarmManager.RTC, triggerTime1,
                        AlarmManager.INTERVAL_DAY, pendingIntent1);
            }
        }

    }

    /**
     * Scales a size given on a 640 base by GameConfig.screenWidth; with 1280 there, scaleWidth(20)
     * is 40. Multiplying before dividing keeps precision. The result truncates toward zero and is
     * 0 while that field is 0.
     */
    public int scaleWidth(int input) {
        return GameConfig.screenWidth * input / 640;

    }

    /**
     * The same scaling on a 360 base with GameConfig.screenHeight; with 720 there, scaleHeight(10)
     * is 20.
     */
    private int scaleHeight(int input) {
        return	GameConfig.screenHeight * input / 360;
    }

    /**
     * Handles every click sent to this listener; each branch compares the view with one id and
     * returns once handled.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onClick(View view) {

        long now = SystemClock.elapsedRealtime();
        // A click within 1000 ms of the last accepted one is dropped: clicks at 5000 and 5600 ms
        // keep only the first, and one at 6100 ms is taken.
        if (now - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundIdSecond);

        if (view == findViewById(R.id.spinner_main)) {
            startActivity(new Intent(this, MySpinnerClass.class));
            overridePendingTransition(R.anim.y, 0);
            return;
        } else if (view == findViewById(R.id.frmChipsStore)) {
            // The chips store and message 8 both go through openActivity with the same transition.
            openActivity(CoinMarket.class);
            return;
        } else if (view == findViewById(R.id.frmUserProfile) || view == findViewById(R.id.ivuserProfile)) {
            openActivity(UserProfile.class);
            return;
        } else if (view == findViewById(R.id.btnSettings)) {
            // Settings opens with its own enter animation instead of openActivity's.
            startActivity(new Intent(this, Rummy_Setting.class));
            overridePendingTransition(R.anim.z, 0);
            return;
        } else if (view == findViewById(R.id.btnHowToPlay)) {
            openActivity(Help.class);
            return;
        } else if (view == findViewById(R.id.btninvitefriend)) {

            new WhatsAppShareDialog(getApplicationContext(), this,
                    getString(R.string.a0));
            return;
        } else if (view == findViewById(R.id.btnFreeCoins)) {
            // Without network, an alert ConfirmDialog with code 1 opens instead of the video.
            if (GamePreferences.isNetworkConnected(getApplicationContext())) {
                showRewardedVideo();
            } else {
                new ConfirmDialog(this, TitleImage.ALERT,
                        getString(R.string.n), getString(R.string.a4), "", 1);
            }
            return;
        } else if (view == findViewById(R.id.btnRateUs)) {
            showRateDialog();
            return;
        } else if (view == findViewById(R.id.btnDailyQuests)) {
            // Daily quests and achievements open the same screen; the isAchievements extra picks
            // which list it shows.
            Intent intent = new Intent(getApplicationContext(), AchivementClass.class);
            intent.putExtra("isAchievements", false);
            startActivity(intent);
            overridePendingTransition(R.anim.y, R.anim.u);
            return;
        } else if (view == findViewById(R.id.btnAchievements)) {
            Intent intent = new Intent(getApplicationContext(), AchivementClass.class);
            intent.putExtra("isAchievements", true);
            startActivity(intent);
            overridePendingTransition(R.anim.y, R.anim.u);
            return;
        } else if (view == findViewById(R.id.btnShareGame)) {
            // Sends plain text with the store link built from this package name to any app
            // accepting ACTION_SEND.
            String shareText = "Download Most Amazing Rummy Game to Improve Your Judgement Skills :  http://play.google.com/store/apps/details?id="
                    + this.getPackageName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Rummy-Offline");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
            return;
        } else if (view == findViewById(R.id.btnMoreGames)) {
            if (GamePreferences.isNetworkConnected(getApplicationContext())) {
                // More games needs network; offline, the same alert as other network checks opens
                // on activeInstance.
                new MoreGamesDialog(this, true);
            } else {
                new ConfirmDialog(activeInstance, TitleImage.ALERT,
                        activeInstance.getString(R.string.n), activeInstance.getString(R.string.a4), "", 1);
            }

            return;
        } else if (view == findViewById(R.id.btnsOffer)) {
            // Special offers open with the same enter animation as the spin screen.
            startActivity(new Intent(this, SpecialOffer.class));
            overridePendingTransition(R.anim.y, 0);
            return;
        } else if (view == findViewById(R.id.btnofferWall)) {
            if (GamePreferences.isNetworkConnected(getApplicationContext())) {
                // The offer wall action goes through messageHandler as message 3; a null handler
                // drops the click.
                if (messageHandler != null) {
                    android.os.Message m = new android.os.Message();
                    m.what = 3;
                    messageHandler.sendMessage(m);
                }
            } else {

                new ConfirmDialog(activeInstance, TitleImage.ALERT,
                        activeInstance.getString(R.string.n), activeInstance.getString(R.string.a4), "", 1);
            }
            return;

        } else if (view == findViewById(R.id.btnLeaderboard)) {
            try {
                if (GamePreferences.isNetworkConnected(getApplicationContext())) {
                    // A signed-in player sees the leaderboard; otherwise signIn(false) is called
                    // on the helper.
                    if (playServicesHelper.isSignedIn()) {

                        playServicesHelper.showLeaderboard(playServicesHelper.getAccount());
                    } else {
                        playServicesHelper.signIn(false);
                    }
                } else {
                    new ConfirmDialog(this, TitleImage.ALERT,
                            getString(R.string.n), getString(R.string.a4), "", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Any exception in this branch ends in the same alert as a missing network.
                new ConfirmDialog(activeInstance, TitleImage.ALERT,
                        activeInstance.getString(R.string.n), activeInstance.getString(R.string.a4), "", 1);
            }
            return;
        } else if (view == findViewById(R.id.btnPlay)) {
            // With a saved game the resume dialog decides; its NEW GAME button opens this same
            // panel afterwards.
            if (GamePreferences.hasSavedGame()) {

                showResumeDialog(view);

                return;
            } else {

                animatePlay(view);
                return;
            }
        } else if (view == findViewById(R.id.btnselectrooms)) {
            if (GamePreferences.hasSavedGame()) {

                showResumeDialog(view);

                return;
            } else {

                animateSelectRooms(view);
                return;
            }
        } else if (view == findViewById(R.id.btncustomrooms)) {
            if (GamePreferences.hasSavedGame()) {

                showResumeDialog(view);

            } else {

                animateCustomRooms(view);

            }
            return;
        } else if (view == findViewById(R.id.ffLuxery)) {
            // The gift store opens directly, with no saved game or coin check.
            startActivity(new Intent(this, GiftStore.class));
            overridePendingTransition(R.anim.y, 0);
            return;

        }
    }

    /**
     * Opens the Play panel: a copy of btnPlay flies to the left middle of the screen, the real
     * button hides, the boot bar resets to 35 steps and the first three table icons drop in. Its
     * back and play buttons get fresh listeners each time it opens.
     */
    private void animatePlay(final View view) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(
                R.id.btnPlay).getLayoutParams();
        ((FrameLayout) findViewById(R.id.frmTempPlay)).
                setVisibility(View.VISIBLE);

        // The copy reuses btnPlay's layout params with gravity cleared, so it has the button's
        // size and setX and setY alone place it.
        playAnimIcon = new ImageView(this);
        lp.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        ((FrameLayout) findViewById(R.id.frmTempPlay)).addView(playAnimIcon, lp);

        int[] loc = new int[2];
        findViewById(R.id.btnPlay).getLocationOnScreen(loc);
        playAnimIcon.setX(loc[0]);
        playAnimIcon.setY(loc[1]);

        playAnimIcon.setImageResource(R.drawable.btn_playnow);
        ObjectAnimator a1 = ObjectAnimator.ofFloat(playAnimIcon, View.X,
                (scaleWidth(50)));
        // Target Y is half the screen height less 100 width units: with 720 and 1280 that is 360 -
        // 200 = 160.
        ObjectAnimator a2 = ObjectAnimator.ofFloat(playAnimIcon, View.Y,
                (GameConfig.screenHeight / 2 - scaleWidth(100)));
        ObjectAnimator a5 = ObjectAnimator.ofFloat(playAnimIcon,
                View.ROTATION_Y, 20);

        AnimatorSet at = new AnimatorSet();
        at.playTogether(a1, a2, a5);
        at.setDuration(200);
        at.start();

        findViewById(R.id.btnPlay).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.tvbootvaluePlay)).setText(GameConfig.formatCompact(true, bootValues[0]));
        ((SeekBar) findViewById(R.id.bootseekPlay)).setMax(bootValues.length - 1);
        ((SeekBar) findViewById(R.id.bootseekPlay)).setProgress(0);
        ObjectAnimator p1;
        for (int i = 0; i < tableRoomIconsPlay.length; i++) {
            // Icons 0 to 2 drop to their place and the rest go back up, which also lifts any left
            // down from an earlier opening.
            if (i <= 2) {
                p1 = ObjectAnimator.ofFloat(tableRoomIconsPlay[i], View.TRANSLATION_Y, 0);

            } else {
                p1 = ObjectAnimator.ofFloat(tableRoomIconsPlay[i], View.TRANSLATION_Y, PromoAdDialog.scaleHeight(-400));

            }
            // Each icon starts 5 ms after the one before, so icon 29 begins 145 ms late.
            p1.setStartDelay(5 * i);
            p1.start();

        }
        // GameConfig.bootValue holds the chosen boot and starts at the lowest entry.
        // setProgress(0) does not call the listener when the bar is already at 0.
        GameConfig.bootValue = bootValues[0];

        final int maxProgress = bootValues.length - 1;
        ((SeekBar) findViewById(R.id.bootseekPlay)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                // maxProgress is 34 for the 35 boot values, and 34 / 30 is 1 in integer division. Below
                // the top step, icons 0 to progress + 2 drop in, so progress 10 shows 13 icons.
                // The top step shows all 30.
                int lastIcon = (progress == maxProgress) ? tableRoomIconsPlay.length
                        : (maxProgress / tableRoomIconsPlay.length * progress) + 2;

                ObjectAnimator b1;
                for (int i = 0; i < tableRoomIconsPlay.length; i++) {
                    if (i <= lastIcon) {
                        b1 = ObjectAnimator.ofFloat(tableRoomIconsPlay[i], View.TRANSLATION_Y, 0);
                    } else {
                        b1 = ObjectAnimator.ofFloat(tableRoomIconsPlay[i], View.TRANSLATION_Y, PromoAdDialog.scaleHeight(-400));
                    }
                    b1.setStartDelay(5 * i);
                    b1.start();
                }
                // bootValue follows every change of the bar, by touch or by code.
                GameConfig.bootValue = bootValues[progress];

                ((TextView) findViewById(R.id.tvbootvaluePlay))
                        .setText(GameConfig.formatCompact(true, bootValues[progress]));
            }
        });
        ((Button) findViewById(R.id.backPlay)).setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {

                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.soundIdSecond);
                // The return uses a new image started where the open animation ended, flown back
                // to btnPlay's screen position and untilted.
                final ImageView tempplayAnimIcon = new ImageView(HomeScreen_new.this);
                lp.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
                ((FrameLayout) findViewById(R.id.frmTemp)).
                        addView(tempplayAnimIcon, lp);

                int[] location = new int[2];
                findViewById(R.id.btnPlay).getLocationOnScreen(
                        location);
                tempplayAnimIcon.setX(scaleWidth(50));
                tempplayAnimIcon.setY(GameConfig.screenHeight / 2 - scaleWidth(100));
                tempplayAnimIcon.setRotationY(20);

                tempplayAnimIcon.setImageResource(R.drawable.btn_playnow);
                findViewById(R.id.btnPlay).getLocationOnScreen(
                        location);
                ObjectAnimator b1 = ObjectAnimator.ofFloat(tempplayAnimIcon,
                        View.X, location[0]);
                ObjectAnimator b2 = ObjectAnimator.ofFloat(tempplayAnimIcon,
                        View.Y, location[1]);

                ObjectAnimator b5 = ObjectAnimator.ofFloat(tempplayAnimIcon,
                        View.ROTATION_Y, 0);

                AnimatorSet at1 = new AnimatorSet();
                at1.playTogether(b1, b2, b5);
                at1.setDuration(200);
                at1.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        ((FrameLayout) findViewById(R.id.frmTempPlay)).
                                setVisibility(View.GONE);
                        // The open copy is removed as the return starts, while the temporary one
                        // covers its place.
                        if (playAnimIcon != null) {
                            playAnimIcon.setVisibility(View.GONE);

                            ((FrameLayout) findViewById(R.id.frmTempPlay)).removeView(playAnimIcon);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // btnPlay shows again only when the 200 ms flight ends and the temporary
                        // copy is removed.
                        findViewById(R.id.btnPlay).setVisibility(
                                View.VISIBLE);
                        tempplayAnimIcon.setVisibility(View.GONE);
                        ((FrameLayout) findViewById(R.id.frmTemp)).
                                removeView(tempplayAnimIcon);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                at1.start();

            }
        });

        ((Button) findViewById(R.id.Playgame)).setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Coins are compared with GameConfig.bootValue, the boot last picked on this
                // panel's seek bar. Holding exactly that amount is enough.
                if (GamePreferences.getCoins() < GameConfig.bootValue) {

                    new ConfirmDialog(HomeScreen_new.this, TitleImage.OUT_OF_COINS,
                            "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);
                } else {

                    GamePreferences.setGameSaved(false);

                    // The Play panel always starts 4 players and 1 round, whatever the custom
                    // panel last set.
                    GameConfig.totalPlayers = 4;
                    GameConfig.totalRounds = 1;
                    ((Button) findViewById(R.id.backPlay)).performClick();
                    // The player count is saved after backPlay's click has begun the 200 ms
                    // return.
                    GamePreferences.setPlayerCount(GameConfig.totalPlayers);

                    // The game starts after 200 ms, the length of the return animation, so the
                    // panel has closed first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(HomeScreen_new.this, Playing.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.y, 0);
                        }
                    }, 200);

                }
            }

        });

    }

    /**
     * Opens the room grid the same way: a copy of btnselectrooms flies to the left middle, the
     * real button hides and the grid scrolls back to the first room. homemain closes it.
     */
    private void animateSelectRooms(final View view) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(
                R.id.btnselectrooms).getLayoutParams();
        ((FrameLayout) findViewById(R.id.frmRoomsMain)).
                setVisibility(View.VISIBLE);
        // Kept in a field so a room click can hide this copy and backroom can show it again.
        selectRoomAnimIcon = new ImageView(this);
        lp.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        ((FrameLayout) findViewById(R.id.frmRoomsMain)).addView(selectRoomAnimIcon, lp);
        int[] loc = new int[2];
        findViewById(R.id.btnselectrooms).getLocationOnScreen(loc);
        selectRoomAnimIcon.setX(loc[0]);
        selectRoomAnimIcon.setY(loc[1]);
        selectRoomAnimIcon.setImageResource(R.drawable.btn_selectroom);
        ObjectAnimator a1 = ObjectAnimator.ofFloat(selectRoomAnimIcon, View.X,
                (scaleWidth(20)));
        ObjectAnimator a2 = ObjectAnimator.ofFloat(selectRoomAnimIcon, View.Y,
                (GameConfig.screenHeight / 2 - scaleWidth(100)));
        ObjectAnimator a5 = ObjectAnimator.ofFloat(selectRoomAnimIcon,
                View.ROTATION_Y, 20);

        AnimatorSet at = new AnimatorSet();
        at.playTogether(a1, a2, a5);
        at.setDuration(200);
        at.start();
        // The real button stays invisible until homemain's return animation ends.
        findViewById(R.id.btnselectrooms).setVisibility(View.INVISIBLE);
        ((GridView) findViewById(R.id.gridview_rooms))
                .setSelection(0);
        ((Button) findViewById(R.id.homemain)).setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {

                SoundManager.getInstance(getApplicationContext()).playSound(
                        SoundManager.soundIdSecond);
                final ImageView tempselectRoomAnimIcon = new ImageView(HomeScreen_new.this);
                lp.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
                ((FrameLayout) findViewById(R.id.frmTemp)).
                        addView(tempselectRoomAnimIcon, lp);

                int[] location = new int[2];
                findViewById(R.id.btnselectroom).getLocationOnScreen(
                        location);
                // The return copy starts at the open position and flies back to btnselectrooms'
                // screen position.
                tempselectRoomAnimIcon.setX(scaleWidth(20));
                tempselectRoomAnimIcon.setY(GameConfig.screenHeight / 2 - scaleWidth(100));
                tempselectRoomAnimIcon.setRotationY(20);

                tempselectRoomAnimIcon.setImageResource(R.drawable.btn_selectroom);
                findViewById(R.id.btnselectrooms).getLocationOnScreen(
                        location);
                ObjectAnimator b1 = ObjectAnimator.ofFloat(tempselectRoomAnimIcon,
                        View.X, location[0]);
                ObjectAnimator b2 = ObjectAnimator.ofFloat(tempselectRoomAnimIcon,
                        View.Y, location[1]);

                ObjectAnimator b5 = ObjectAnimator.ofFloat(tempselectRoomAnimIcon,
                        View.ROTATION_Y, 0);

                AnimatorSet at1 = new AnimatorSet();
                at1.playTogether(b1, b2, b5);
                at1.setDuration(200);
                at1.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        ((FrameLayout) findViewById(R.id.frmRoomsMain)).
                                setVisibility(View.GONE);

                        // The field copy is removed from frmRoomsMain here, after any room click
                        // had hidden or shown it.
                        if (selectRoomAnimIcon != null) {
                            selectRoomAnimIcon.setVisibility(View.GONE);

                            ((FrameLayout) findViewById(R.id.frmRoomsMain)).removeView(selectRoomAnimIcon);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        findViewById(R.id.btnselectrooms).setVisibility(
                                View.VISIBLE);
                        tempselectRoomAnimIcon.setVisibility(View.GONE);
                        ((FrameLayout) findViewById(R.id.frmTemp)).
                                removeView(tempselectRoomAnimIcon);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                at1.start();

            }
        });
    }

    /**
     * Opens the custom panel with its choices reset, a 35-step boot bar at step 0, and fresh back
     * and play listeners.
     */
    private void animateCustomRooms(final View view) {
        // Each time the panel opens, the radios reset to 4 players and rb11. A radio that is
        // already checked fires no listener, so GameConfig.totalPlayers and totalRounds are reset
        // here too.
        findViewById(R.id.rb4players).performClick();
        findViewById(R.id.rb11).performClick();
        GameConfig.totalPlayers = 4;
        GameConfig.totalRounds = 1;
        ((SeekBar) findViewById(R.id.bootseekcustom)).setMax(bootValues.length - 1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(
                R.id.btncustomrooms).getLayoutParams();
        ((FrameLayout) findViewById(R.id.frmCustomMain)).
                setVisibility(View.VISIBLE);
        // The copy gets the custom button's layout params, so it matches that button's size.
        customRoomAnimIcon = new ImageView(this);
        lp.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        ((FrameLayout) findViewById(R.id.frmCustomMain)).addView(customRoomAnimIcon, lp);
        int[] loc = new int[2];
        findViewById(R.id.btncustomrooms).getLocationOnScreen(loc);
        customRoomAnimIcon.setX(loc[0]);
        customRoomAnimIcon.setY(loc[1]);
        customRoomAnimIcon.setImageResource(R.drawable.btn_customroom);
        ObjectAnimator a1 = ObjectAnimator.ofFloat(customRoomAnimIcon, View.X,
                (scaleWidth(20)));
        ObjectAnimator a2 = ObjectAnimator.ofFloat(customRoomAnimIcon, View.Y,
                (GameConfig.screenHeight / 2 - scaleWidth(100)));
        ObjectAnimator a5 = ObjectAnimator.ofFloat(customRoomAnimIcon,
                View.ROTATION_Y, 20);

        AnimatorSet at = new AnimatorSet();
        at.playTogether(a1, a2, a5);
        at.setDuration(200);
        at.start();
        // The real button stays invisible until backcustomroom's return animation ends.
        findViewById(R.id.btncustomrooms).setVisibility(View.INVISIBLE);
        ((SeekBar) findViewById(R.id.bootseekcustom)).setProgress(0);
        // The boot value and its label are set here directly, so both show 100 before the bar is
        // moved.
        GameConfig.bootValue = bootValues[0];
        ((TextView) findViewById(R.id.tvbootvaluecustom))
                .setText(GameConfig.formatCompact(true, GameConfig.bootValue));
        ((SeekBar) findViewById(R.id.bootseekcustom))
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public int absoluteValue(int n) {
                        return (n < 0) ? -n : n;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // progress is the index into bootValues: 0 gives 100 and 34 gives 500000.
                        GameConfig.bootValue = bootValues[progress];
                        ((TextView) findViewById(R.id.tvbootvaluecustom))
                                .setText(GameConfig.formatCompact(true, GameConfig.bootValue));
                    }
                });
        ((Button) findViewById(R.id.backcustomroom)).setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {

                SoundManager.getInstance(getApplicationContext()).playSound(
                        SoundManager.soundIdSecond);

                final ImageView tempcustomRoomAnimIcon = new ImageView(HomeScreen_new.this);
                lp.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
                ((FrameLayout) findViewById(R.id.frmTemp)).
                        addView(tempcustomRoomAnimIcon, lp);

                int[] location = new int[2];
                findViewById(R.id.btncustomrooms).getLocationOnScreen(
                        location);
                // The return copy starts where the open animation ended and flies back to the
                // custom button's position.
                tempcustomRoomAnimIcon.setX(scaleWidth(20));
                tempcustomRoomAnimIcon.setY(GameConfig.screenHeight / 2 - scaleWidth(100));
                tempcustomRoomAnimIcon.setRotationY(20);

                tempcustomRoomAnimIcon.setImageResource(R.drawable.btn_customroom);
                ObjectAnimator b1 = ObjectAnimator.ofFloat(tempcustomRoomAnimIcon,
                        View.X, location[0]);
                ObjectAnimator b2 = ObjectAnimator.ofFloat(tempcustomRoomAnimIcon,
                        View.Y, location[1]);

                ObjectAnimator b5 = ObjectAnimator.ofFloat(tempcustomRoomAnimIcon,
                        View.ROTATION_Y, 0);

                AnimatorSet at1 = new AnimatorSet();
                at1.playTogether(b1, b2, b5);
                at1.setDuration(200);
                at1.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        ((FrameLayout) findViewById(R.id.frmCustomMain)).
                                setVisibility(View.GONE);
                        if (customRoomAnimIcon != null) {
                            customRoomAnimIcon.setVisibility(View.GONE);

                            ((FrameLayout) findViewById(R.id.frmCustomMain)).removeView(customRoomAnimIcon);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        findViewById(R.id.btncustomrooms).setVisibility(
                                View.VISIBLE);
                        tempcustomRoomAnimIcon.setVisibility(View.GONE);
                        ((FrameLayout) findViewById(R.id.frmTemp)).
                                removeView(tempcustomRoomAnimIcon);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                at1.start();

            }
        });
        ((Button) findViewById(R.id.playcustomroom))
                .setOnClickListener(new Button.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Holding exactly the boot is enough; one coin less opens the out-of-coins
                        // dialog with code 10.
                        if (GamePreferences.getCoins() < GameConfig.bootValue) {
                            new ConfirmDialog(HomeScreen_new.this, TitleImage.OUT_OF_COINS,
                                    "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);
                        } else {
                            GamePreferences.setGameSaved(false);

                            ((Button) findViewById(R.id.backcustomroom)).performClick();
                            // The player count saved here is whatever the custom room radio group
                            // last set in GameConfig.totalPlayers.
                            GamePreferences.setPlayerCount(GameConfig.totalPlayers);

                            // The game starts after 200 ms, once the return animation has run.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(HomeScreen_new.this, Playing.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.y, 0);
                                }
                            }, 200);


                        }
                    }
                });
    }

    /**
     * Shows the resume game confirmation dialog.
     *
     * @param source The view that triggered the dialog (Play / Room buttons)
     */
    private void showResumeDialog(final View source) {
        // Built on activeInstance and sized in the same base units as the home screen, for example
        // a 360-unit frame that is 220/360 as tall.
        final Dialog dialog = new Dialog(activeInstance, R.style.gs);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.b1);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        // The dialog uses its own window animation style instead of the default.
        window.getAttributes().windowAnimations = R.style.e6;

        FrameLayout.LayoutParams frmouter = (FrameLayout.LayoutParams) dialog
                .findViewById(R.id.frmouter).getLayoutParams();
        frmouter.width = scaleWidth(360);
        frmouter.height = frmouter.width * 220 / 360;

        FrameLayout.LayoutParams frmmain = (FrameLayout.LayoutParams) dialog
                .findViewById(R.id.frmmain).getLayoutParams();
        frmmain.width = scaleWidth(334);
        frmmain.height = frmmain.width * 185 / 334;

        ((FrameLayout.LayoutParams) dialog.findViewById(R.id.tvTitle)
                .getLayoutParams()).topMargin = scaleHeight(2);

        FrameLayout.LayoutParams frmcontent = (FrameLayout.LayoutParams) dialog
                .findViewById(R.id.frmContent).getLayoutParams();
        frmcontent.width = scaleWidth(320);
        frmcontent.height = frmcontent.width * 130 / 320;
        frmcontent.bottomMargin = scaleHeight(10);

        FrameLayout.LayoutParams llbottombutton = (FrameLayout.LayoutParams) dialog
                .findViewById(R.id.llbottombutton).getLayoutParams();
        llbottombutton.topMargin = scaleHeight(90);

        int closeSize = scaleWidth(40);
        FrameLayout.LayoutParams btnClose = (FrameLayout.LayoutParams) dialog
                .findViewById(R.id.btnClose).getLayoutParams();
        btnClose.height = closeSize;
        btnClose.width = closeSize;

        FrameLayout.LayoutParams tvTitle = (FrameLayout.LayoutParams) ((TextView) dialog.findViewById(R.id.tvTitle)).getLayoutParams();
        tvTitle.width = scaleWidth(121);
        tvTitle.height = tvTitle.width * 36 / 121;
        tvTitle.topMargin = tvTitle.width * -15 / 121;

        dialog.findViewById(R.id.btnleft).setBackgroundResource(R.drawable.click_green);
        dialog.findViewById(R.id.btnRight).setBackgroundResource(R.drawable.click_green);
        int buttonWidth = scaleWidth(112);
        LinearLayout.LayoutParams btnleft = (LinearLayout.LayoutParams) dialog
                .findViewById(R.id.btnleft).getLayoutParams();
        btnleft.width = buttonWidth;
        btnleft.height = buttonWidth * 47 / 112;
        btnleft.rightMargin = scaleWidth(10);

        LinearLayout.LayoutParams btnright = (LinearLayout.LayoutParams) dialog
                .findViewById(R.id.btnRight).getLayoutParams();
        btnright.width = buttonWidth;
        btnright.height = buttonWidth * 47 / 112;

        ((TextView) dialog.findViewById(R.id.tvMessage)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleWidth(23));
        ((TextView) dialog.findViewById(R.id.tvMessage)).setTypeface(GamePreferences.normalTypeface);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setPadding(scaleWidth(2), scaleHeight(2),
                scaleWidth(2), scaleHeight(2));

        ((TextView) dialog.findViewById(R.id.tvMessage))
                .setText("Would you like to Resume your previously unfinished game.");

        ((TextView) dialog.findViewById(R.id.btnleft))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        ((TextView) dialog.findViewById(R.id.btnleft)).setTypeface(GamePreferences.boldTypeface);
        ((TextView) dialog.findViewById(R.id.btnleft))
                .setText("RESUME");
        ((TextView) dialog.findViewById(R.id.btnRight))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        ((TextView) dialog.findViewById(R.id.btnRight)).setTypeface(GamePreferences.boldTypeface);
        ((TextView) dialog.findViewById(R.id.btnRight))
                .setText("NEW GAME");

        // The close button only cancels; no panel opens and the saved game stays.
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SoundManager.getInstance(getApplicationContext()).playSound(
                        SoundManager.soundIdSecond);

                dialog.cancel();

            }
        });

        dialog.findViewById(R.id.btnleft).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SoundManager.getInstance(getApplicationContext()).playSound(
                        SoundManager.soundIdSecond);

                // RESUME starts Playing directly and leaves the saved game flag as it is.
                Intent i = new Intent(activeInstance, Playing.class);
                activeInstance.startActivity(i);
                activeInstance.overridePendingTransition(R.anim.y, 0);
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SoundManager.getInstance(getApplicationContext()).playSound(
                        SoundManager.soundIdSecond);

                // NEW GAME needs at least 100 coins, the smallest entry of bootValues; 99 opens
                // the out-of-coins dialog and leaves this dialog open.
                if (100 > GamePreferences.getCoins()) {
                    new ConfirmDialog(activeInstance, TitleImage.OUT_OF_COINS,
                            "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);

                } else {
                    // The source view reopens its own panel, whose play button later clears the
                    // saved game flag.
                    if (source == findViewById(R.id.btnPlay)) {
                        animatePlay(source);
                    } else if (source == findViewById(R.id.btnselectrooms)) {
                        animateSelectRooms(source);
                    } else if (source == findViewById(R.id.btncustomrooms)) {
                        animateCustomRooms(source);
                    }
                    dialog.dismiss();
                }

            }
        });

        if (!activeInstance.isFinishing() && !dialog.isShowing()) {

            // The window is made non-focusable while it appears, given the activity's system UI
            // flags and then made focusable again, so showing it does not bring the hidden bars
            // back.
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    activeInstance.getWindow().getDecorView().getSystemUiVisibility()
            );
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            activeInstance.overridePendingTransition(R.anim.y, 0);
        }

    }

    /**
     * Launches an activity with standard transition.
     */
    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(getApplicationContext(), activityClass));
        overridePendingTransition(R.anim.y, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful share counts; request 1000 hands its data to the sign-in helper
        // whatever the result code.
        if (requestCode == shareRequestCode && resultCode == RESULT_OK) {
            sendShareEvent();
        } else if (requestCode == 1000) {
            playServicesHelper.handleSignInResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens an exit ConfirmDialog with code 6 instead of leaving at once.
        new ConfirmDialog(this, TitleImage.EXIT, getString(R.string.l),
                getString(R.string.ak), getString(R.string.a3), 6);
    }

    /**
     * Feeds the room grid from a list of RoomItem. A room click flies a copy of the room out, sets
     * the shared bootseek bar up for that room and binds backroom and playroom to it.
     */
    private class RoomAdapter extends BaseAdapter {

        /**
         * Child views cached as the convertView's tag so a recycled view skips the lookups.
         */
        class RoomViewHolder {
            FrameLayout frmbkg;
            Button room;
        }

        ArrayList<RoomItem> data;

        RoomAdapter(ArrayList<RoomItem> items) {
            data = items;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RoomViewHolder holder;
            if (convertView == null) {
                // A new view is inflated and sized once, 170 units wide at a 170:187 ratio; a
                // recycled one reuses the holder from its tag.
                convertView = getLayoutInflater().inflate(R.layout.au, parent, false);
                holder = new RoomViewHolder();
                holder.frmbkg = (FrameLayout) convertView.findViewById(R.id.frmbkg);
                holder.room = (Button) convertView.findViewById(R.id.btnRoom);
                holder.frmbkg.setVisibility(View.VISIBLE);
                holder.room.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams roomLayout = (FrameLayout.LayoutParams) holder.room
                        .getLayoutParams();
                roomLayout.width = PromoAdDialog.scaleWidth(170);
                roomLayout.height = roomLayout.width * 187 / 170;

                convertView.setTag(holder);
            } else {
                holder = (RoomViewHolder) convertView.getTag();
            }
            // The background is set on every bind, since a recycled view may have shown another
            // room.
            holder.room.setBackgroundResource(data.get(position).getBackgroundRes());

            // The listener is rebuilt on every bind, so it captures the current position, not
            // the one the recycled view was first made for.
            holder.room.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {

                    SoundManager.getInstance(getApplicationContext()).playSound(
                            SoundManager.soundIdSecond);
                    findViewById(R.id.homemain).setVisibility(View.GONE);
                    // Only one room can be open at a time; while roomsOpen is true, a click only
                    // hides homemain.
                    if (roomsOpen == false) {
                        roomsOpen = true;
                        if (selectRoomAnimIcon != null) {
                            selectRoomAnimIcon.setVisibility(View.GONE);
                        }
                        ((FrameLayout) findViewById(R.id.frmTemprooms))
                                .setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.room
                                .getLayoutParams();
                        roomAnimIcon = new ImageView(HomeScreen_new.this);
                        lp.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
                        ((FrameLayout) findViewById(R.id.frmTemprooms)).addView(roomAnimIcon, lp);

                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        roomAnimIcon.setX(location[0]);
                        roomAnimIcon.setY(location[1]);

                        // The copy shows this room's background and starts at the clicked button's
                        // screen position.
                        roomAnimIcon.setBackgroundResource(data.get(position).getBackgroundRes());
                        // The icon flies to a quarter of GameConfig.screenWidth across, minus half
                        // its width, and a quarter of GameConfig.screenHeight down. With 1280 and
                        // a width of 340, X is 320 - 170 = 150.
                        int desX = GameConfig.screenWidth / 4 - lp.width / 2;
                        int desY = (GameConfig.screenHeight) / 4;
                        ObjectAnimator a1 = ObjectAnimator.ofFloat(roomAnimIcon,
                                View.X, (desX));
                        ObjectAnimator a2 = ObjectAnimator.ofFloat(roomAnimIcon,
                                View.Y, desY);
                        ObjectAnimator a3 = ObjectAnimator.ofFloat(roomAnimIcon,
                                View.SCALE_X, 1.3f);
                        ObjectAnimator a4 = ObjectAnimator.ofFloat(roomAnimIcon,
                                View.SCALE_Y, 1.3f);
                        ObjectAnimator a5 = ObjectAnimator.ofFloat(roomAnimIcon,
                                View.ROTATION_Y, 15);

                        AnimatorSet at = new AnimatorSet();
                        at.playTogether(a1, a2, a3, a4, a5);
                        // The copy flies out and grows to 1.3 times its size in 100 ms.
                        at.setDuration(100);
                        at.addListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                ((ViewGroup) (view.getParent()))
                                        .setVisibility(View.INVISIBLE);
                                // The room's cell is hidden and kept in activeRoomsParent so
                                // backroom can fly the copy back to it.
                                activeRoomsParent = (FrameLayout) (view
                                        .getParent());

                                roomAnimIcon.setBackgroundResource(data.get(position).getBackgroundRes());

                                // The bar gets one step per boot value of this room: five values
                                // give a maximum of 4.
                                int maxProgress = data.get(position).getBootValues().length - 1;
                                ((SeekBar) findViewById(R.id.bootseek))
                                        .setMax(maxProgress);
                                // selectedBoot starts at the room's lowest step, matching the
                                // label set just below.
                                selectedBoot = data.get(position).getBootValues()[0];

                                ((TextView) findViewById(R.id.tvbootvalue))
                                        .setText(GameConfig.formatCompact(true, selectedBoot));

                                ObjectAnimator b1;
                                // Icons 0 to 2 stay down when a room opens; room icons start 10 ms
                                // apart.
                                for (int j = 0; j < tableRoomIcons.length; j++) {
                                    if (j <= 2) {
                                        b1 = ObjectAnimator.ofFloat(tableRoomIcons[j], View.TRANSLATION_Y, 0);
                                    } else {
                                        b1 = ObjectAnimator.ofFloat(tableRoomIcons[j], View.TRANSLATION_Y, PromoAdDialog.scaleHeight(-400));
                                    }
                                    b1.setStartDelay((2 * 5) * j);
                                    b1.start();
                                }


                                ((SeekBar) findViewById(R.id.bootseek))
                                        .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                            @Override
                                            public void onStopTrackingTouch(
                                                    SeekBar seekBar) {

                                            }

                                            @Override
                                            public void onStartTrackingTouch(
                                                    SeekBar seekBar) {

                                            }

                                            @Override
                                            public void onProgressChanged(SeekBar seekBar,
                                                                          int progress, boolean fromTouch) {
                                                // Icons up to 30 / steps * progress + 3 drop in, and
                                                // all 30 at the top step. A five-step room shows 0
                                                // to 15 at progress 2, since 30 / 5 is 6; a
                                                // four-step room gives 30 / 4 = 7 in integer
                                                // division, so 0 to 17.
                                                int lastIcon = (progress == data
                                                        .get(position)
                                                        .getBootValues().length - 1) ? tableRoomIcons.length
                                                        : (tableRoomIcons.length / data
                                                        .get(position)
                                                        .getBootValues().length * progress) + 3;

                                                ObjectAnimator b1;
                                                for (int j = 0; j < tableRoomIcons.length; j++) {
                                                    if (j <= lastIcon) {
                                                        b1 = ObjectAnimator.ofFloat(tableRoomIcons[j], View.TRANSLATION_Y, 0);
                                                    } else {
                                                        b1 = ObjectAnimator.ofFloat(tableRoomIcons[j], View.TRANSLATION_Y, PromoAdDialog.scaleHeight(-400));
                                                    }
                                                    b1.setStartDelay((2 * 5) * j);
                                                    b1.start();
                                                }
                                                // selectedBoot follows the bar; playroom later
                                                // copies it into GameConfig.bootValue.
                                                selectedBoot = data
                                                        .get(position)
                                                        .getBootValues()[progress];

                                                ((TextView) findViewById(R.id.tvbootvalue))
                                                        .setText(GameConfig.formatCompact(true, selectedBoot));
                                            }
                                        });
                                ((SeekBar) findViewById(R.id.bootseek))
                                        .setProgress(0);

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }
                        });
                        at.start();
                        // backroom and playroom are rebound to this room each time it opens.
                        bindRoomClicks(data.get(position), position);
                        return;
                    }
                }
            });

            return convertView;
        }

        /**
         * Binds the room panel's back and play buttons to one room; the listeners capture item and
         * position.
         */
        private void bindRoomClicks(final RoomItem item, final int position) {
            ((Button) findViewById(R.id.backroom)).setOnClickListener(new Button.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // homemain is shown again at once, before the 100 ms return runs.
                    findViewById(R.id.homemain).setVisibility(View.VISIBLE);
                    SoundManager.getInstance(getApplicationContext()).playSound(
                            SoundManager.soundIdSecond);
                    int[] loc = new int[2];
                    // The copy flies back to the hidden cell's screen position and returns to
                    // scale 1 with no tilt.
                    activeRoomsParent.getLocationOnScreen(loc);
                    ObjectAnimator a1 = ObjectAnimator.ofFloat(roomAnimIcon,
                            View.X, (loc[0]));
                    ObjectAnimator a2 = ObjectAnimator.ofFloat(roomAnimIcon,
                            View.Y, (loc[1]));
                    ObjectAnimator a3 = ObjectAnimator.ofFloat(roomAnimIcon,
                            View.SCALE_X, 1f);
                    ObjectAnimator a4 = ObjectAnimator.ofFloat(roomAnimIcon,
                            View.SCALE_Y, 1f);
                    ObjectAnimator a5 = ObjectAnimator.ofFloat(roomAnimIcon,
                            View.ROTATION_Y, 0);

                    AnimatorSet at = new AnimatorSet();
                    at.playTogether(a1, a2, a3, a4, a5);
                    at.setDuration(100);
                    // frmcoins is hidden while the copy returns and shown again when it lands.
                    at.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            ((FrameLayout) findViewById(R.id.frmcoins))
                                    .setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The select-room copy hidden by the room click shows again.
                            if (selectRoomAnimIcon != null) {
                                selectRoomAnimIcon.setVisibility(View.VISIBLE);
                            }
                            ((FrameLayout) findViewById(R.id.frmTemprooms))
                                    .setVisibility(View.GONE);
                            ((FrameLayout) findViewById(R.id.frmcoins))
                                    .setVisibility(View.VISIBLE);
                            // roomsOpen turns false only when the return ends, so room clicks stay
                            // blocked for its 100 ms.
                            roomsOpen = false;
                            // The cell becomes visible again and the copy is removed; a failed
                            // removal is printed and ignored.
                            if (roomAnimIcon != null) {
                                roomAnimIcon.setVisibility(View.GONE);
                                activeRoomsParent.setVisibility(View.VISIBLE);
                                try {
                                    ((FrameLayout) findViewById(R.id.frmTemprooms)).removeView(roomAnimIcon);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    });
                    at.start();
                }
            });
            ((Button) findViewById(R.id.playroom)).setOnClickListener(new Button.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The coin check uses selectedBoot, the step last picked on this room's bar.
                    if (GamePreferences.getCoins() < selectedBoot) {
                        new ConfirmDialog(HomeScreen_new.this, TitleImage.OUT_OF_COINS,
                                "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);
                    } else {

                        // The table theme is the room position plus 4: room 0 gives 4, room 7
                        // gives 11.
                        GamePreferences.setTableTheme(position + 4);

                        boolean soundWasOn = false;
                        GamePreferences.setGameSaved(false);

                        ((Button) findViewById(R.id.backroom))
                                .performClick();
                        // Sound is switched off around the homemain click, then restored to its
                        // previous value. soundWasOn is true only if sound was on.
                        if (GamePreferences.isSoundEnabled()) {
                            GamePreferences.setSoundEnabled(false);
                            soundWasOn = true;
                        }

                        ((Button) findViewById(R.id.homemain)).performClick();
                        // Sound is restored to on only if it was on before; otherwise it stays
                        // off.
                        GamePreferences.setSoundEnabled(soundWasOn);

                        GameConfig.totalPlayers = 4;
                        // The room's value from roomRoundCounts, 1 to 5, goes into
                        // GameConfig.totalRounds. GameConfig.totalPlayers is fixed at 4 for every
                        // room.
                        GameConfig.totalRounds = item.getRoundCount();
                        // bootValue is set after both back clicks, so it holds this room's boot
                        // when Playing starts.
                        GameConfig.bootValue = selectedBoot;
                        GamePreferences.setPlayerCount(GameConfig.totalPlayers);


                        // The game starts after 200 ms, once the return animations have run.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(HomeScreen_new.this, Playing.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.y, 0);
                            }
                        }, 200);


                    }
                }
            });
        }
    }

    /**
     * Background, round count and boot steps of one room. The boot array is stored as given, so
     * it is the same array as the row in roomBootValues.
     */
    public class RoomItem {
        /**
         * Drawable resource used for the room button and its flying copy.
         */
        int backgroundRes;
        /**
         * Copied into GameConfig.totalRounds when this room is played.
         */
        int roundCount;
        long[] bootValues;

        RoomItem(int background, int rounds, long[] boots) {
            backgroundRes = background;
            roundCount = rounds;
            bootValues = boots;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getRoundCount() {
            return roundCount;
        }

        public long[] getBootValues() {
            return bootValues;
        }
    }

    /**
     * Runs AdsManager.loadImages() off the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    class PromoImagesTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            // An exception from loadImages is printed and the task still finishes; the Integer
            // result is always null.
            try {
                AdsManager.loadImages();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

}
