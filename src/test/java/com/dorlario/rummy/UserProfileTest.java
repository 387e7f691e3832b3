/*
 * Stores one cropped image path in the camera-gallery avatar list and opens the profile. It picks
 * that avatar and checks that the edit button starts the edit-profile screen.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void croppedAvatarCanBePickedAndEditOpensEditProfile() {
        GamePreferences.saveStringList(new ArrayList<>(Arrays.asList("/cache/cropped0")), "cameraGalleryAvatar", RuntimeEnvironment.getApplication());
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        LinearLayout avatars = profile.findViewById(R.id.llAvatars);
        // With one saved path the row holds two entries, and the second is the saved one, as
        // clicking it stores that path.
        assertEquals(2, avatars.getChildCount());

        avatars.getChildAt(1).performClick();
        assertEquals("/cache/cropped0", GamePreferences.getAvatar());
        // A picked file path is marked as not being a resource avatar.
        assertFalse(GamePreferences.isAvatarResource());

        profile.findViewById(R.id.btnEditProfile).performClick();
        assertEquals(EditProfile.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
