/*
 * Launches the app from the splash activity on a 640 by 360 dp landscape xhdpi screen and follows
 * its intent to the home screen. It checks the player fields the home screen reads from
 * GamePreferences. Collecting the daily bonus must add the shown amount both to the stored coins
 * and to the coin label. The drawn window is then saved as a PNG.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fll.rummy.like.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import utility.GameConfig;
import utility.GamePreferences;

/**
 * The start: the launcher (Splash) opens the home screen, which shows the name, level and coins
 * GamePreferences holds and, on a first run, the daily bonus. Saves target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    // Other tests build the home screen without the launcher, at size 0, where its endless
    // animations never draw.
    @After
    public void forgetTheScreenSize() {
        GameConfig.screenWidth = 0;
        GameConfig.screenHeight = 0;
    }

    @Test
    public void launcherOpensTheHomeScreenWithTheDailyBonus() throws Exception {
        // frames only as the clock moves: the wheel and the shimmer animate without end
        ShadowChoreographer.setPaused(true);
        // Player state is written before launch, as the home screen reads it when it is built.
        GamePreferences.setPlayerName("Tester");
        GamePreferences.setLevel(3.5f);
        // This field is static, so it is set here explicitly rather than left at whatever an
        // earlier test stored.
        HomeScreen_new.pendingLevelUpReward = false;
        GamePreferences.setCoins(2500);

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(splash.isFinishing());
        // The splash records the size in pixels: 640 by 360 dp at the xhdpi factor of 2 gives 1280
        // by 720.
        assertEquals(1280, GameConfig.screenWidth);
        assertEquals(720, GameConfig.screenHeight);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen_new.class.getName(), next.getComponent().getClassName());

        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class, next).setup().get();
        // Advances the fake clock by 500 ms so that work posted during start-up runs before the
        // labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Tester", text(home, R.id.tvUsername));
        // Level 3.5 shows as "3", only its whole part.
        assertEquals("3", text(home, R.id.tvUserLevel));
        assertEquals(GameConfig.formatCompact(true, 2500), text(home, R.id.tvUserCoin));

        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(bonus.isShowing());
        // Strips every non-digit character, so a label such as "+1,000" reads as 1000.
        long shown = Long.parseLong(((TextView) bonus.findViewById(R.id.tvBonusCoinValue)).getText()
                .toString().replaceAll("\\D", ""));
        assertTrue(shown > 0);
        bonus.findViewById(R.id.btnCollectBonus).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The collected amount is added once to the stored coins, and the label shows the same
        // compact format of the new total.
        assertEquals(2500 + shown, GamePreferences.getCoins());
        assertEquals(GameConfig.formatCompact(true, 2500 + shown), text(home, R.id.tvUserCoin));

        View screen = home.getWindow().getDecorView();
        // Draws the decor view at its laid-out size; the NATIVE graphics mode renders real pixels,
        // so the PNG has content.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory of the test process.
        File png = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }

    private static String text(HomeScreen_new home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
