/*
 * Tests the profile editor. Closing with an empty name must show a toast, keep the screen open and
 * keep the stored name, while a non-empty name is stored and closes the screen. The camera flow
 * runs once with external storage mounted and once unmounted. It checks that the capture intent
 * carries an output URI, recreates the activity and feeds a camera result. The next started intent
 * must carry that same URI.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void emptyNameIsRefusedAndANameIsSaved() {
        // Stored before the screen is built, so the name field is expected to load it.
        GamePreferences.setPlayerName("Ann");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        EditText name = edit.findViewById(R.id.etUserName);
        assertEquals("Ann", name.getText().toString());

        name.setText("");
        edit.findViewById(R.id.btnClose).performClick();
        // The refusal is a toast with the string resource's text.
        assertEquals(edit.getString(R.string.t), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("Ann", GamePreferences.getPlayerName());

        name.setText("Bob");
        edit.findViewById(R.id.btnClose).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("Bob", GamePreferences.getPlayerName());
    }

    @Test
    public void aCameraShotGoesToTheCropWithOrWithoutExternalStorageAndAfterARecreate() {
        // With camera permission held, the click is expected to start the capture intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Both storage states must give an output URI, so the shot has a place to go either way.
        for (String state : new String[]{Environment.MEDIA_MOUNTED, Environment.MEDIA_UNMOUNTED}) {
            ShadowEnvironment.setExternalStorageState(state);
            ActivityController<EditProfile> controller = Robolectric.buildActivity(EditProfile.class).setup();
            controller.get().findViewById(R.id.btnCamera).performClick();
            Intent camera = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertNotNull(state, output);

            // the system may recreate the screen while the camera is in front
            EditProfile edit = controller.recreate().get();
            // Request code 2 is delivered by hand to the recreated instance, which must still know
            // the output URI to pass it on.
            edit.onActivityResult(2, Activity.RESULT_OK, null);
            // The next intent's data must be the very URI the capture was told to write to.
            assertEquals(state, output, shadowOf(edit).getNextStartedActivity().getData());
        }
    }
}
