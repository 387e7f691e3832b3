/*
 * Tests the other-games dialog on a bare activity. The dialog must list three games under a title
 * row and open a game's store page when its row is clicked. The background threads it starts to
 * load screenshots must also end. Those threads are found by comparing the live thread set before
 * and after the dialog is built.
 */
package app.moregames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesDialogTest {

    @Test
    public void listsTheOtherGamesAndOpensTheStoreForAMissingOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MoreGamesDialog(activity, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout games = dialog.findViewById(R.id.llGames);
        assertEquals(4, games.getChildCount()); // title + three games
        // Child 0 is the title row, so child 1 is the first game.
        assertEquals("SPADES", ((TextView) games.getChildAt(1).findViewById(R.id.tvGameName)).getText().toString());

        // The bare activity has no game packages installed, so the click is expected to open the
        // store.
        games.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // A market: URI with the game's package as its id.
        assertEquals("market://details?id=com.dorlario.spades", store.getDataString());
    }

    @Test
    public void theScreenshotLoadersEndTheirThreadsOnceDone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Snapshot of live threads before the dialog, so only threads it starts are collected.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        new MoreGamesDialog(activity, true);
        List<Thread> loaders = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) loaders.add(thread);

        // a loader may be done already; no network here, so each download fails at once, and 40 s
        // is past the loader's connect timeout
        for (Thread loader : loaders) {
            // join waits at most 40 seconds and then returns either way; isAlive tells whether the
            // thread actually ended.
            loader.join(40000);
            assertFalse(loader.getName() + " still runs", loader.isAlive());
        }
    }
}
