/*
 * Shows the promo dialog over a home screen and checks two things. The install button opens a
 * store page for the chosen game. The completion callback runs once for each dialog, whether the
 * dialog ends through install or through cancel.
 */
package com.dorlario.rummy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fll.rummy.like.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import image.loader.BitmapCallback;
import utility.AdsManager;

@RunWith(RobolectricTestRunner.class)
public class PromoAdDialogTest {
    /**
     * Counts onDone calls across both dialogs in the test, so the second check expects 2, not 1.
     */
    private int callbacks;

    private Dialog show(HomeScreen_new home) {
        // This static field is set before every show, and the store link the install button builds
        // uses the spades package.
        PromoAdDialog.selectedVariant = AdsManager.GameType.SPADES;
        new PromoAdDialog().showDialog(home, new BitmapCallback() {
            @Override
            public void onDone() {
                callbacks++;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void installOpensTheStoreAndHandsTheCodeBackOnce() {
        HomeScreen_new home = Robolectric.buildActivity(HomeScreen_new.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the activities the home screen started on its own, so the next started intent is
        // the one from the install click.
        shadowOf(home).clearNextStartedActivities();

        show(home).findViewById(R.id.btnInstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + AdsManager.spadesPackage, store.getDataString());
        assertEquals(1, callbacks);

        // back (cancel) also dismisses: the callback still runs once
        show(home).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, callbacks);
    }
}
