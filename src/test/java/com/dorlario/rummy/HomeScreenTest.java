/*
 * Exercises the home screen's buttons on a screen opened the way Splash opens it, in a landscape
 * 640x360 dp configuration. Each test starts through a helper that pauses the choreographer,
 * builds Splash, builds the home screen from the intent Splash started and lets two seconds pass.
 * Tests then click views and advance the looper or the system clock. They read the intents
 * started, static game settings, stored preferences and shown dialogs. Static fields such as the
 * message handler and config values are shared across tests, and the screen size is reset after
 * each one.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fll.rummy.like.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;

import image.loader.ImageLoader;
import utility.AdsManager;
import utility.GameConfig;
import utility.GamePreferences;
import utility.NumberImageBuilder;

/**
 * The home screen's own jobs, each through its button, on the screen Splash opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class HomeScreenTest {

    // Other tests build the home screen without the launcher, at size 0, where its endless
    // animations never draw.
    @After
    public void forgetTheScreenSize() {
        // Both fields are static and outlive the test, so they are reset here, once per test.
        GameConfig.screenWidth = 0;
        GameConfig.screenHeight = 0;
    }

    /**
     * Kept so a test can drive the lifecycle of the same home screen, as pause and resume do
     * below.
     */
    private ActivityController<HomeScreen_new> controller;

    private HomeScreen_new startHome() {
        // frames only as the clock moves: the wheel and the shimmer animate without end
        ShadowChoreographer.setPaused(true);
        // Splash is set up only to capture the intent it starts; the home screen is built from
        // that intent so it gets whatever Splash put in it.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        controller = Robolectric.buildActivity(HomeScreen_new.class, shadowOf(splash).getNextStartedActivity()).setup();
        // taps within a second of the last one are dropped
        idle(2000);
        return controller.get();
    }

    /**
     * Runs main-looper tasks due within the given time while moving the clock; with the
     * choreographer paused, this is what lets animation frames happen.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Drains the started-intent queue until one targets the given class; earlier intents are
     * discarded, and null means none matched.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void quickPlayOpensPlayingWithFourPlayersOneRoundAndTheChosenBoot() {
        HomeScreen_new home = startHome();
        home.findViewById(R.id.btnPlay).performClick();
        ((SeekBar) home.findViewById(R.id.bootseekPlay)).setProgress(5);
        // The seek bar sits at step 5, so the boot is expected to be bootValues[5].
        home.findViewById(R.id.Playgame).performClick();
        // Half a second of looper time lets delayed work from the click run before the checks.
        idle(500);

        assertNotNull(started(home, Playing.class));
        assertEquals(4, GameConfig.totalPlayers);
        assertEquals(1, GameConfig.totalRounds);
        assertEquals(HomeScreen_new.bootValues[5], GameConfig.bootValue);
        assertEquals(4, GamePreferences.getPlayerCount());
    }

    @Test
    public void cityRoomOpensPlayingWithItsRoundsAndBootAndItsTopStepShowsEveryStack() {
        HomeScreen_new home = startHome();
        home.findViewById(R.id.btnselectrooms).performClick();
        idle(500);
        // The third room cell of the grid, which these checks expect to give two rounds, a 5000
        // boot and table theme 6.
        View amazon = ((ViewGroup) ((GridView) home.findViewById(R.id.gridview_rooms)).getChildAt(2))
                .findViewById(R.id.btnRoom);
        amazon.performClick();
        idle(500);
        SeekBar boot = home.findViewById(R.id.bootseek);
        // The top step of the boot bar.
        boot.setProgress(boot.getMax());
        idle(1000);
        // After a second of animation, iv14 sits at translation 0, which the test takes as every
        // stack shown.
        assertEquals(0f, home.findViewById(R.id.iv14).getTranslationY(), 0f);

        home.findViewById(R.id.playroom).performClick();
        idle(500);
        assertNotNull(started(home, Playing.class));
        assertEquals(2, GameConfig.totalRounds);
        assertEquals(5000, GameConfig.bootValue);
        assertEquals(6, GamePreferences.getTableTheme());
    }

    @Test
    public void customRoomStartsWithWhatItsPanelShows() {
        HomeScreen_new home = startHome();
        // as a city room leaves it
        GameConfig.totalRounds = 5;
        // With totalRounds left at 5, the custom room must reset it to the 1 its panel shows.
        home.findViewById(R.id.btncustomrooms).performClick();
        home.findViewById(R.id.rb3players).performClick();
        home.findViewById(R.id.playcustomroom).performClick();
        idle(500);

        assertNotNull(started(home, Playing.class));
        assertEquals(3, GameConfig.totalPlayers);
        assertEquals(1, GameConfig.totalRounds);
        assertEquals(3, GamePreferences.getPlayerCount());
    }

    @Test
    public void savedGameAsksToResumeAndResumeOpensPlaying() {
        // With a saved game present, Play opens the resume dialog instead of starting a game.
        GamePreferences.setGameSaved(true);
        HomeScreen_new home = startHome();
        home.findViewById(R.id.btnPlay).performClick();
        Dialog resume = ShadowDialog.getLatestDialog();
        assertEquals("RESUME", ((TextView) resume.findViewById(R.id.btnleft)).getText().toString());
        resume.findViewById(R.id.btnleft).performClick();

        assertNotNull(started(home, Playing.class));
        // Resuming must keep the saved game rather than clear it.
        assertTrue(GamePreferences.hasSavedGame());
    }

    /** Shuts the wheel, as a spin does, and lets minutes of its countdown pass. */
    private static void shutTheWheelFor(long minutes) {
        // Message 36 goes straight to the home screen's static handler, shutting the wheel without
        // a spin.
        Message shut = new Message();
        shut.what = 36;
        HomeScreen_new.messageHandler.sendMessage(shut);
        idle(100);
        // The idle before lets the handler run; the clock then jumps the given minutes, and the
        // idle after lets the countdown's due update run.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes));
        idle(100);
    }

    @Test
    public void wheelOpensTheSpinnerAndStaysShutForItsThirtyMinutes() {
        HomeScreen_new home = startHome();
        View wheel = home.findViewById(R.id.spinner_main);
        // Clicking the open wheel starts the spinner screen.
        wheel.performClick();
        assertNotNull(started(home, MySpinnerClass.class));

        // 29 minutes into the thirty, the wheel is still disabled.
        shutTheWheelFor(29);
        assertFalse(wheel.isEnabled());
        // Two more minutes make 31, past the thirty.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        idle(100);
        assertTrue(wheel.isEnabled());
    }

    // In a phone language with its own digits, the countdown still shows its digits beside the ':'.
    @Test
    @Config(qualifiers = "+ar")
    public void wheelCountdownRunsInAnArabicLocale() {
        HomeScreen_new home = startHome();
        shutTheWheelFor(1);

        assertFalse(home.findViewById(R.id.spinner_main).isEnabled());
        // The countdown is drawn as a bitmap in an image view; it must be wider than the bare
        // colon image, so digits are drawn beside it.
        Bitmap shown = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.tvspin)).getDrawable()).getBitmap();
        assertTrue(shown.getWidth() > new NumberImageBuilder(home).buildStringImage(":", home).getWidth());
    }

    @Test
    public void backFromTheProfileShowsTheNewNameAndTheClaimableLevelGoal() {
        HomeScreen_new home = startHome();
        // Opening the profile, changing the stored values and then pausing and resuming imitates
        // coming back from the profile screen.
        home.findViewById(R.id.frmUserProfile).performClick();
        assertNotNull(started(home, UserProfile.class));

        GamePreferences.setPlayerName("Mia");
        // Level 7.2 is shown as 7, and the badge is expected to show one claimable goal.
        GamePreferences.setLevel(7.2f);
        controller.pause().resume();
        TextView badge = home.findViewById(R.id.tvAchievements);
        assertEquals("Mia", ((TextView) home.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("7", ((TextView) home.findViewById(R.id.tvUserLevel)).getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void freeCoinsPayTheVideoRewardIntoTheCoinsShown() {
        HomeScreen_new home = startHome();
        long coins = GamePreferences.getCoins();
        home.findViewById(R.id.btnFreeCoins).performClick();
        idle(500);
        // The reward is collected through the dialog's button; the five seconds after it let the
        // delayed credit and the label update finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.frm_levelUpCollect).performClick();
        idle(5000);

        assertEquals(coins + 1000, GamePreferences.getCoins());
        // The coin label shows the compact form from formatCompact, not the raw number.
        assertEquals(GameConfig.formatCompact(true, coins + 1000),
                ((TextView) home.findViewById(R.id.tvUserCoin)).getText().toString());
        // The watched-video counter is expected to read 1 after this single video.
        assertEquals(1, GamePreferences.getVideosWatchedCount());
    }

    @Test
    public void leaderboardSignsInThenShowsTheLeaderboard() {
        HomeScreen_new home = startHome();
        home.findViewById(R.id.btnLeaderboard).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        // Sign-in is started for result with code 1000; its OK result must be followed by the
        // request with code 9004.
        assertEquals(1000, signIn.requestCode);

        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        idle(100);
        assertEquals(9004, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void fifthLaunchAsksForARatingAndRatingOpensTheStore() {
        // A stored count of 5 makes this start the one that asks for a rating.
        GamePreferences.setLaunchCount(5);
        HomeScreen_new home = startHome();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // Here the negative button is the rate action: it must mark the game rated, reset the
        // launch count and open the store page ending with the package name.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);

        assertTrue(GamePreferences.isRated());
        assertEquals(0, GamePreferences.getLaunchCount());
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().endsWith(home.getPackageName()));
    }

    @Test
    public void bothDailyNotificationsAreScheduled() {
        startHome();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Exactly two alarms are expected in the alarm manager after start.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void specialOfferOpens() {
        HomeScreen_new home = startHome();
        home.findViewById(R.id.btnsOffer).performClick();
        assertNotNull(started(home, SpecialOffer.class));
    }

    @Test
    public void luxuryOpensTheGiftStore() {
        HomeScreen_new home = startHome();
        home.findViewById(R.id.ffLuxery).performClick();
        assertNotNull(started(home, GiftStore.class));
    }

    @Test
    public void offerWallCreditsWaitForTheDailyBonus() {
        HomeScreen_new home = startHome();
        long coins = GamePreferences.getCoins();
        long credits = GamePreferences.getOfferWallCredits();
        home.findViewById(R.id.btnofferWall).performClick();
        // each idle passes one frame: the first shows the wall, the second brings its reports
        idle(500);
        idle(500);

        // The wall's reports are held as credits; coins stay unchanged until the daily bonus pays
        // them.
        assertEquals(credits + 1000, GamePreferences.getOfferWallCredits());
        assertEquals(coins, GamePreferences.getCoins());
    }

    @Test
    public void shareSendsTheStoreLink() {
        HomeScreen_new home = startHome();
        // Drops intents from startup so the next one is the share.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btnShareGame).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();

        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + home.getPackageName()));
    }

    // No network here: the images are put in the loader's cache, as a finished download leaves them.
    private static ImageLoader.FileCache cacheEveryPromoImage() throws Exception {
        // Writes a 4x4 PNG at the cache path of each promo image URL of each game type.
        ImageLoader.FileCache cache = new ImageLoader.FileCache(RuntimeEnvironment.getApplication());
        for (AdsManager.GameType game : AdsManager.GameType.values()) {
            for (String url : AdsManager.getImageUrls(game)) {
                try (OutputStream out = new FileOutputStream(cache.getFile(url))) {
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        return cache;
    }

    /** The home screen with storage held; its answer to the ask checks the cache at once. */
    private HomeScreen_new startHomeWithStorage() {
        // Granted before start, so the answer given below matches the permission's real state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeScreen_new home = startHome();
        // The home screen's own request is read back so its request code and permissions can be
        // echoed.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Async tasks then run inline on the calling thread, so the cache check started by the
        // answer finishes within that call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The grant is delivered by hand to the recorded request.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        return home;
    }

    @Test
    public void heldStoragePermissionIsAskedAndItsAnswerLetsThePromoShow() throws Exception {
        cacheEveryPromoImage();
        HomeScreen_new home = startHomeWithStorage();

        // With every image cached, a promo dialog with an install button must show before the
        // action; the lambda fails if the action runs first.
        AdsManager.runWithAds(home, () -> fail("the promo shows first"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnInstall));
    }

    // Offline, so no download is tried: the check reads what the cache holds.
    @Test
    public void aCachedImageCutShortLeavesTheOtherGamesPromoShowing() throws Exception {
        ImageLoader.FileCache cache = cacheEveryPromoImage();
        // a Spades image left empty by a download that broke off, which a phone decodes to nothing
        try (RandomAccessFile cut = new RandomAccessFile(cache.getFile(AdsManager.getImageUrls(AdsManager.GameType.SPADES)[0]), "rw")) {
            cut.setLength(0);
        }
        // Robolectric then treats undecodable data as a failed decode instead of returning a
        // bitmap anyway.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // only Canasta is not installed, so its promo is the one picked
        for (String installed : new String[]{AdsManager.spadesPackage, AdsManager.rummy500Package}) {
            PackageInfo info = new PackageInfo();
            info.packageName = installed;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks each network the connectivity manager reports as disconnected.
        for (NetworkInfo info : network.getAllNetworkInfo())
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        HomeScreen_new home = startHomeWithStorage();

        // The broken Spades image must not stop the Canasta promo, the only one left to pick, from
        // showing.
        AdsManager.runWithAds(home, () -> fail("the Canasta promo shows first"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnInstall));
    }
}
