package notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlario.rummy.HomeScreen_new;
import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AchievementDialogTest {

    private static String title(FrameLayout host) {
        assertEquals(1, host.getChildCount());
        return ((TextView) host.getChildAt(0).findViewById(R.id.tvNotificationTitle)).getText().toString();
    }

    @Test
    public void bannersShowOneAfterAnother() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout host = home.findViewById(R.id.frmTemp);
        host.removeAllViews();

        new AchievementDialog(home, new ArrayList<>(Arrays.asList("q-Watch Video", "a-Watch Video")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QUEST UNLOCKED", title(host));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals("ACHIEVEMENT UNLOCKED", title(host));
        assertEquals("Watch Video", ((TextView) host.getChildAt(0).findViewById(R.id.tvNotificationContent)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(0, host.getChildCount());
    }

    @Test
    public void aSecondDialogGetsItsOwnBannerWhileTheFirstShows() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout host = home.findViewById(R.id.frmTemp);
        host.removeAllViews();

        new AchievementDialog(home, new ArrayList<>(Arrays.asList("q-Spin Wheel")));
        new AchievementDialog(home, new ArrayList<>(Arrays.asList("a-Remove Ads")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, host.getChildCount());
        assertEquals("ACHIEVEMENT UNLOCKED",
                ((TextView) host.getChildAt(1).findViewById(R.id.tvNotificationTitle)).getText().toString());
    }
}
