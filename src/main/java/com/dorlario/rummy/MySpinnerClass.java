package com.dorlario.rummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fll.rummy.like.R;
import com.ironsource.c.l;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Random;

import ads.IronSourceManager;
import app.dialog.LevelUpDialog;
import notifications.AchievementDialog;
import utility.EventNames;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * The wheel of fortune. One spin per visit picks a prize, shown by LevelUpDialog in coins mode,
 * whose collect has the home screen add it (message 37). The spin shuts the home screen's wheel
 * for its countdown (message 36). After the spin a rewarded video pays the prize once more:
 * IronSourceManager hands spinMessageValue back through messageListener.
 */
public class MySpinnerClass extends Activity {

    public interface MessageListener {
        void onMessage(Message msg);
    }

    public static long spinMessageValue;
    public static MessageListener messageListener;

    private static long[] prizes = {500, 1000, 1500, 2000, 2500, 5000, 7500, 10000};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_main);

        messageListener = new MessageListener() {
            @Override
            public void onMessage(Message msg) {
                try {
                    long coins = ((JSONObject) msg.obj).getLong("sm");
                    new LevelUpDialog(false, MySpinnerClass.this, LevelUpDialog.MODE_COINS, coins);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        findViewById(R.id.btnSpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.soundIdSecond);
                v.setEnabled(false);
                spin();
            }
        });
        findViewById(R.id.btnDouble).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.soundIdSecond);
                v.setVisibility(View.GONE);
                // Other screens replace the rewarded listener; the spinner's reward is answered
                // by IronSourceManager's.
                l.a(IronSourceManager.rewardedVideoListener);
                l.b(EventNames.spinnerStartEvent);
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.soundIdSecond);
                finish();
                overridePendingTransition(0, R.anim.u);
            }
        });
    }

    private void spin() {
        final int index = new Random().nextInt(prizes.length);
        spinMessageValue = prizes[index];

        ArrayList<String> lst = new ArrayList<>();
        if (GamePreferences.setQuestWheelSpinCount(GamePreferences.getQuestWheelSpinCount() + 1))
            lst.add("q-Spin the wheel");
        if (GamePreferences.setWheelSpinCount(GamePreferences.getWheelSpinCount() + 1))
            lst.add("a-Spin the Wheel");
        new AchievementDialog(this, lst);

        if (HomeScreen_new.messageHandler != null) {
            Message m = new Message();
            m.what = 36;
            HomeScreen_new.messageHandler.sendMessage(m);
        }

        // Five turns, then the prize's segment (one eighth of the wheel each) stops at the top.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(findViewById(R.id.ivWheel), View.ROTATION, 0, 5 * 360 - index * 45);
        rotate.setDuration(3000);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                new LevelUpDialog(false, MySpinnerClass.this, LevelUpDialog.MODE_COINS, spinMessageValue);
                if (l.a()) findViewById(R.id.btnDouble).setVisibility(View.VISIBLE);
            }
        });
        rotate.start();
    }
}
