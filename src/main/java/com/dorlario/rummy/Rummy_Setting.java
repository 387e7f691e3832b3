/*
 * Shows the settings screen, with sound and music checkboxes and a speed radio group, each
 * starting from its GamePreferences value and writing changes back as they happen. Every control
 * plays the same SoundManager click. The default button closes the screen and, when
 * HomeScreen_new's static handler is set, posts it a message; the close button only closes.
 */
package com.dorlario.rummy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.fll.rummy.like.R;

import utility.GameConfig;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * Settings kept in GamePreferences. Each one is saved as soon as it changes. Game speed is the
 * delay factor the game reads through getGameSpeed (larger is slower).
 */
public class Rummy_Setting extends Activity implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        bindCheckBox(R.id.cbSound, GamePreferences.isSoundEnabled());
        bindCheckBox(R.id.cbMusic, GamePreferences.isMusicEnabled());

        RadioGroup rgSpeed = findViewById(R.id.rgSpeed);
        float speed = GamePreferences.getGameSpeed();
        // Maps the stored float to a button by exact equality: scaleLarge shows slow, scaleSmall
        // shows fast, and any other value, including one matching neither constant, shows normal.
        rgSpeed.check(speed == GameConfig.scaleLarge ? R.id.rbSlow : speed == GameConfig.scaleSmall ? R.id.rbFast : R.id.rbNormal);
        // The listener is attached after check(), so setting the initial selection neither plays a
        // sound nor saves the speed again.
        rgSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SoundManager.getInstance(Rummy_Setting.this).playSound(SoundManager.soundIdSecond);
                // The reverse of the mapping above, so this screen only writes one of the three
                // constants that line compares against; any id other than slow or fast saves
                // scaleMedium.
                GamePreferences.setGameSpeed(checkedId == R.id.rbSlow ? GameConfig.scaleLarge : checkedId == R.id.rbFast ? GameConfig.scaleSmall : GameConfig.scaleMedium);
            }
        });

        // The home screen asks for confirmation with its "All rules will be set to default"
        // dialog (message 31), so this screen closes first to let that dialog show.
        findViewById(R.id.btnDefault).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(Rummy_Setting.this).playSound(SoundManager.soundIdSecond);
                finish();
                // Called after finish() so the exit animation applies to this screen closing; 0
                // means no enter animation for the screen below.
                overridePendingTransition(0, R.anim.u);
                // The handler is a static field of the home screen; when it is null the button
                // just closes this screen and no message is sent.
                if (HomeScreen_new.messageHandler != null) {
                    Message m = new Message();
                    m.what = 31;
                    HomeScreen_new.messageHandler.sendMessage(m);
                }
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(Rummy_Setting.this).playSound(SoundManager.soundIdSecond);
                finish();
                overridePendingTransition(0, R.anim.u);
            }
        });
    }

    /**
     * Sets the saved state before attaching the listener, so restoring it does not write the
     * preference back or play a sound.
     */
    private void bindCheckBox(int id, boolean checked) {
        CheckBox checkBox = findViewById(id);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cbSound) {
            GamePreferences.setSoundEnabled(isChecked);
        } else if (id == R.id.cbMusic) {
            GamePreferences.setMusicEnabled(isChecked);
        }
        SoundManager.getInstance(this).playSound(SoundManager.soundIdSecond);
    }
}
