/*
 * Tests the share dialog end to end. Storage permission is granted and the messaging app's package
 * is installed. Tapping the centre image must then start a send intent for result aimed at that
 * package, carrying the share message and ending with the game's store link. The test then feeds a
 * successful result back to the home screen with the reward flag set. It clicks collect on the
 * reward dialog that follows and checks that 1000 coins become 2000 and the flag is cleared.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dorlario.rummy.HomeScreen_new;
import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppShareDialogTest {

    @Test
    public void theImageSharesAndACompletedSharePaysTheDaysReward() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Write-storage permission is held before the tap; the share path is tested in that state.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers the package with the shadow package manager so the dialog sees the app as
        // installed.
        shadowOf(home.getPackageManager()).installPackage(whatsapp);

        new WhatsAppShareDialog(home, home, home.getString(R.string.a0));
        ShadowDialog.getLatestDialog().findViewById(R.id.ivcenterWpImage).performClick();

        // Read with ForResult because the share is started for a result; the request code ties the
        // answer back to the home screen.
        ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(sent);
        assertEquals(HomeScreen_new.shareRequestCode, sent.requestCode);
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertTrue(sent.intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.share_message)));
        // the invite says where to get the game
        assertTrue(sent.intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=" + home.getPackageName()));

        // the completed share pays the day's reward once
        GamePreferences.setShareRewardAvailable(true);
        GamePreferences.setCoins(1000);
        // Delivers RESULT_OK for the recorded intent to the home screen, as a returning share
        // would.
        shadowOf(home).receiveResult(sent.intent, Activity.RESULT_OK, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.frm_levelUpCollect).performClick();
        // Four seconds of looper time passes the delayed credit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // 1000 before plus 1000 for the share gives 2000, and the payout is expected to clear the
        // flag.
        assertEquals(2000, GamePreferences.getCoins());
        assertFalse(GamePreferences.isShareRewardAvailable());
    }
}
