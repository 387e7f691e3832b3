package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fll.rummy.like.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import utility.GameConfig;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land", shadows = RealSleepClock.class)
public class PlayingTest {

    @Test
    public void explore() {
        GamePreferences.setRatedApp(false);
        GameConfig.maxRetries = 3;
        GameConfig.defaultVersion = 1;
        GameConfig.pauseTime = 100;
        Playing playing = Robolectric.buildActivity(Playing.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("turn " + playing.currentPlayer + " my " + playing.isMyTurn + " pile " + playing.drawPile.size());
        for (int i = 0; i < 600 && Playing.roundHistory.isEmpty(); i++) {
            if (playing.isMyTurn) playing.findViewById(R.id.btnDone).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (i % 20 == 0) System.out.println(i + " turn " + playing.currentPlayer + " pile " + playing.drawPile.size() + " hands " + Playing.players.get(1).getHandTiles().size() + "/" + Playing.players.get(2).getHandTiles().size());
        }
        int onTable = 0;
        for (utility.TileFrame[] row : playing.slotGrid) for (utility.TileFrame c : row) if (c.getTile() != null) onTable++;
        System.out.println("rounds " + Playing.roundHistory.size() + " table " + onTable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println(shadowOf(playing).getNextStartedActivity());
    }
}
