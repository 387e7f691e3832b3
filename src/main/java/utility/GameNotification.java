/*
 * Receives a broadcast and posts a notification showing a randomly chosen message from a string
 * array resource, using a custom RemoteViews layout and a tap action that opens Splash. On Android
 * O and later it first registers the "daily" channel the builder uses. The notification is posted,
 * with a sound, only when GamePreferences reports music enabled. The fixed id 0 makes each post
 * replace the previous one.
 */
package utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.dorlario.rummy.Splash;
import com.fll.rummy.like.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameNotification extends BroadcastReceiver {

    public long factorial(int n) {
        if (n < 0) {
            throw new ArithmeticException("n < 0");
        } else {
            long result = 1;
            for (int i = 1; i <= n; i++) {
                result *= i;
            }
            return result;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<String> messages = new ArrayList<>();
        // Assumes the array has at least seven entries; only the first seven are offered, and the
        // resource array is fetched again on each pass.
        for (int i = 0; i < 7; i++) {
            messages.add(context.getResources().getStringArray(R.array.c)[i]);
        }
        Log.d("LO0000000000000000g", messages.toString());
        // One index is drawn and reused, so the builder text and the custom layout show the same
        // message.
        int random = new Random().nextInt(messages.size());
        SoundManager soundManager = SoundManager.getInstance(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.ar);
        Intent splashIntent = new Intent(context, Splash.class);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent; FLAG_IMMUTABLE marks it as unmodifiable.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, splashIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder mBuilder;
        // Both branches build the same notification.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mBuilder= new NotificationCompat.Builder(context, "daily")
                    .setSmallIcon(R.mipmap.b)
                    .setContentTitle(context.getString(R.string.bj))
                    .setContentText(messages.get(random))
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true);

        } else {
            mBuilder= new NotificationCompat.Builder(context, "daily")
                    .setSmallIcon(R.mipmap.b)
                    .setContentTitle(context.getString(R.string.bj))
                    .setContentText(messages.get(random))
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true);
        }

        remoteViews.setImageViewResource(R.id.imagenotileft,R.mipmap.b);
        remoteViews.setTextViewText(R.id.title, (context.getString(R.string.bj)));
        remoteViews.setTextViewText(R.id.text, messages.get(random));
        // The custom layout replaces the standard content view built from the title and text.
        mBuilder.setContent(remoteViews);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Recreating an existing channel with the same values has no effect, so repeating this on
        // every broadcast is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationManager.createNotificationChannel(new NotificationChannel("daily", context.getString(R.string.bj), NotificationManager.IMPORTANCE_DEFAULT));

        // With music off, nothing is posted at all, not only the sound.
        if (GamePreferences.isMusicEnabled()) {
            soundManager.playSound(SoundManager.soundIdFirst);
            mNotificationManager.notify(0,
                    mBuilder.build());
        }
    }
}
