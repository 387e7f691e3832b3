/*
 * Shows the help screen laid out in activity_help, closed by btnClose.
 */
package com.dorlario.rummy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fll.rummy.like.R;

import utility.SoundManager;

/**
 * How to play: the rules the game plays by, as plain text.
 */
public class Help extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the shared click sound, then finishes with no enter animation and R.anim.u
                // as the exit, the same close path CoinMarket uses.
                SoundManager.getInstance(Help.this).playSound(SoundManager.soundIdSecond);
                finish();
                overridePendingTransition(0, R.anim.u);
            }
        });
    }
}
