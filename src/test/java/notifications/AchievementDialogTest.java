/*
 * Robolectric tests of AchievementDialog that start the home screen and record each banner view
 * added to its frmTemp frame. They check the wording and order of the banners and that the frame
 * is empty afterwards. Entries prefixed "q-" are expected as quests and "a-" as achievements. One
 * test reaches quickSort through a dialog built with an empty list.
 */
package notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlario.rummy.HomeScreen_new;
import com.fll.rummy.like.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchievementDialogTest {
    private HomeScreen_new home;
    private FrameLayout host;
    // "title: content" of each banner as it is attached to frmTemp
    private final List<String> shown = new ArrayList<>();

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        // Runs the main-looper work queued during startup, so it is done before the listener below
        // is attached.
        shadowOf(Looper.getMainLooper()).idle();
        host = home.findViewById(R.id.frmTemp);
        host.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Each added child must hold both text views; findViewById gives null otherwise
                // and this line throws.
                shown.add(((TextView) child.findViewById(R.id.tvNotificationTitle)).getText() + ": "
                        + ((TextView) child.findViewById(R.id.tvNotificationContent)).getText());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @Test
    public void bannersShowOneAfterAnother() {
        new AchievementDialog(home, new ArrayList<>(Arrays.asList("q-Watch Video", "a-Watch Video")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("QUEST UNLOCKED: Watch Video", "ACHIEVEMENT UNLOCKED: Watch Video"), shown);
        // Removals are not recorded, so an empty frame here means both banners were shown and then
        // taken down.
        assertEquals(0, host.getChildCount());
    }

    @Test
    public void quickSortSortsBothSidesOfThePivot() {
        int[] values = {5, 3, 9, 1, 7, 2};
        // Both bounds are inclusive, so 0 to 5 covers all six values.
        new AchievementDialog(home, new ArrayList<>()).quickSort(values, 0, values.length - 1);
        assertEquals("[1, 2, 3, 5, 7, 9]", Arrays.toString(values));
    }

    @Test
    public void aSecondDialogGetsItsOwnBannerWhileTheFirstShows() {
        new AchievementDialog(home, new ArrayList<>(Arrays.asList("q-Spin Wheel")));
        new AchievementDialog(home, new ArrayList<>(Arrays.asList("a-Remove Ads")));
        // Both dialogs exist before any queued work runs, and the expected list keeps the order in
        // which they were created.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("QUEST UNLOCKED: Spin Wheel", "ACHIEVEMENT UNLOCKED: Remove Ads"), shown);
    }
}
