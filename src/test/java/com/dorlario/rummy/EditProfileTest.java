package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void emptyNameIsRefusedAndANameIsSaved() {
        GamePreferences.setLanguageCode("Ann");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        EditText name = edit.findViewById(R.id.etUserName);
        assertEquals("Ann", name.getText().toString());

        name.setText("");
        edit.findViewById(R.id.btnClose).performClick();
        assertEquals(edit.getString(R.string.t), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("Ann", GamePreferences.getLanguageCode());

        name.setText("Bob");
        edit.findViewById(R.id.btnClose).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("Bob", GamePreferences.getLanguageCode());
    }
}
