/*
 * Drives the settings screen by clicks and reads the results back from GamePreferences and from a
 * newly built settings screen. It then checks that the default-rules button finishes settings and
 * leaves a confirmation dialog with the expected message.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.RadioButton;

import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utility.GameConfig;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class Rummy_SettingTest {

    @Test
    public void changedSettingsAreSavedAndShownAgain() {
        Rummy_Setting settings = Robolectric.buildActivity(Rummy_Setting.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.cbSound)).performClick();
        ((RadioButton) settings.findViewById(R.id.rbFast)).performClick();
        // The click toggles the sound box and the assert shows the stored value ends false; the
        // fast button stores the small scale as the game speed.
        assertFalse(GamePreferences.isSoundEnabled());
        assertEquals(GameConfig.scaleSmall, GamePreferences.getGameSpeed(), 0f);

        // A second instance shares nothing with the first but the stored preferences, so its
        // checked views prove they are read back when it is created.
        Rummy_Setting again = Robolectric.buildActivity(Rummy_Setting.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cbSound)).isChecked());
        assertEquals(R.id.rbFast, ((android.widget.RadioGroup) again.findViewById(R.id.rgSpeed)).getCheckedRadioButtonId());
    }

    @Test
    public void defaultRulesClosesSettingsAndAsksOnTheHomeScreen() {
        // A home screen is built first, since the confirmation dialog is expected to appear there
        // once settings finish.
        Robolectric.buildActivity(HomeScreen_new.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Rummy_Setting settings = Robolectric.buildActivity(Rummy_Setting.class).setup().get();
        settings.findViewById(R.id.btnDefault).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // isFinishing is true once finish was called, and the dialog is taken as the latest one
        // shown anywhere.
        assertTrue(settings.isFinishing());
        assertEquals("All rules will be set to default",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
    }
}
