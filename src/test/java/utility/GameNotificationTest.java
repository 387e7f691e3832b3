/*
 * Checks that the daily notification receiver, called directly with an explicit intent, posts a
 * notification whose tap opens the Splash activity.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorlario.rummy.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameNotificationTest {

    @Test
    public void dailyAlarmPostsANotificationThatOpensSplash() {
        Application app = RuntimeEnvironment.getApplication();
        new GameNotification().onReceive(app, new Intent(app, GameNotification.class));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver is expected to post under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        // getSavedIntent reads the Intent wrapped inside the PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), opens.getComponent().getClassName());
    }
}
