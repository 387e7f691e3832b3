package app.moregames;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class MoreGamesDialogTest {

    @Test
    public void listsTheOtherGamesAndOpensTheStoreForAMissingOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MoreGamesDialog(activity, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout games = dialog.findViewById(R.id.llGames);
        assertEquals(4, games.getChildCount()); // title + three games
        assertEquals("SPADES", ((TextView) games.getChildAt(1).findViewById(R.id.tvGameName)).getText().toString());

        games.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.dorlario.spades", store.getDataString());
    }
}
