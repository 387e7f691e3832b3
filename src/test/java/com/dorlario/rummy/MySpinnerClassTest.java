/*
 * Drives the spin-wheel screen under Robolectric with the home screen already built, so the prize
 * can be paid out through it. A spin click is followed by four seconds of main-looper time for the
 * wheel, then the collect click on the latest dialog. The test then checks coins, both spin
 * counters and the disabled home spinner button, and expects the double-up click to open a new
 * dialog whose collect pays the same prize again.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class MySpinnerClassTest {

    @Test
    public void spinPaysItsPrizeThroughTheHomeScreenShutsTheWheelAndDoublesUp() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Set after the home screen's setup, so the expected totals below start from 1000.
        GamePreferences.setCoins(1000);

        MySpinnerClass spinner = Robolectric.buildActivity(MySpinnerClass.class).setup().get();
        spinner.findViewById(R.id.btnSpin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog prize = ShadowDialog.getLatestDialog();
        prize.findViewById(R.id.frm_levelUpCollect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(1000 + MySpinnerClass.spinMessageValue, GamePreferences.getCoins());
        assertEquals(1, GamePreferences.getQuestWheelSpinCount());
        assertEquals(1, GamePreferences.getWheelSpinCount());
        assertFalse(home.findViewById(R.id.spinner_main).isEnabled());

        // the double-up video pays the prize once more, through the same dialog and message
        spinner.findViewById(R.id.btnDouble).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A different dialog object shows that double-up opens the prize again rather than reusing
        // the first one; if spinMessageValue were 50, coins would go 1000, 1050, 1100.
        assertNotSame(prize, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.frm_levelUpCollect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1000 + 2 * MySpinnerClass.spinMessageValue, GamePreferences.getCoins());
    }
}
