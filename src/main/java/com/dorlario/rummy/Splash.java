package com.dorlario.rummy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import ads.IronSourceManager;

import utility.GameConfig;

/**
 * Launcher. Measures the screen for the scaled layouts (GameConfig.screenWidth = width px,
 * GameConfig.screenHeight = height px), starts the ads and opens the home screen.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        GameConfig.screenWidth = metrics.widthPixels;
        GameConfig.screenHeight = metrics.heightPixels;
        GameConfig.appContext = getApplicationContext();

        IronSourceManager.init(getApplicationContext(), this);

        startActivity(new Intent(this, HomeScreen_new.class));
        finish();
    }
}
