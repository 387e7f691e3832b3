/*
 * Keeps one shared SoundPool, built on the first getInstance call, which loads two effects and
 * publishes their ids in static fields. Each getInstance call also re-reads the ringer mode.
 * playSound plays an id only when the app's sound preference is on and the ringer was not silent
 * at the last getInstance call.
 */
package utility;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.fll.rummy.like.R;

public class SoundManager {
    private static boolean silentMode = false;
    private static MediaPlayer mediaPlayer;
    private static SoundManager instance;
    /**
     * Zero until the first getInstance builds the pool and assigns the load results.
     */
    public static int soundIdFirst;
    public static int soundIdSecond;
    private SoundPool soundPool;
    private SoundManager(Context context) {
        // SoundPool.Builder exists from API 21; older devices use the deprecated constructor with
        // the same limit of 10 streams.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(10)
                    .build();

        } else {
            //noinspection deprecation
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }

        soundIdFirst = soundPool.load(context, R.raw.sound_first, 1);
        soundIdSecond = soundPool.load(context, R.raw.sound_second, 1);
    }

    public static void pauseMusic() {
        // Does nothing while no player has been assigned.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public static SoundManager getInstance(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // silentMode follows the ringer each time, so sounds come back once it is no longer silent.
        silentMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;

        if (instance == null)
            instance = new SoundManager(context);
        return instance;
    }

    /**
     * Returns the first element with the largest absolute value; ties keep the earlier one, and an
     * empty array throws.
     */
    public int maxByAbs(int[] a) {
        int max = a[0];
        for (int i = 1, len = a.length; i < len; i++) if (Math.abs(a[i]) > Math.abs(max)) max = a[i];
        return max;
    }

    public void playSound(int soundID) {
        try {
            if (GamePreferences.isSoundEnabled() && !silentMode) {
                // Plays at full volume on both channels, priority 1, with no loop and at normal
                // rate. Any exception, including one from the preference lookup, is printed and
                // the sound is skipped.
                soundPool.play(soundID, 1, 1, 1, 0, 1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
