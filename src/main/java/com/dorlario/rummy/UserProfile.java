/*
 * Shows the player's avatar, name, level and coins above a strip of avatars to choose from.
 * onResume rebuilds the strip each time: the built-in default first, then one image per cropped
 * path stored under avatarPrefKey. Tapping an avatar saves it through GamePreferences and redraws
 * the header with refreshProfile, which passes the avatar and name views to HomeScreen_new. The
 * edit button opens EditProfile.
 */
package com.dorlario.rummy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fll.rummy.like.R;

import utility.GameConfig;
import utility.GamePreferences;
import utility.PrefKeys;
import utility.SoundManager;

/**
 * The player's profile: avatar, name, level and coins. An avatar is picked from the built-in
 * drawable or from the images EditProfile cropped; the name and new crops are made in EditProfile.
 */
public class UserProfile extends Activity {

    /**
     * Key of the string list holding the cropped image paths, read with loadStringList in
     * onResume.
     */
    private final String avatarPrefKey = "cameraGalleryAvatar";

    /**
     * Converts density-independent pixels to pixels, e.g. 56 dp at density 2.0 gives 112 px;
     * callers cast the result to int, dropping any fraction.
     */
    public static float dpToPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        findViewById(R.id.btnEditProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(UserProfile.this).playSound(SoundManager.soundIdSecond);
                startActivity(new Intent(UserProfile.this, EditProfile.class));
                overridePendingTransition(R.anim.y, 0);
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(UserProfile.this).playSound(SoundManager.soundIdSecond);
                finish();
                overridePendingTransition(0, R.anim.u);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again when EditProfile closes, so a new name or crop shows at once.
        refreshProfile();
        LinearLayout llAvatars = findViewById(R.id.llAvatars);
        // Needed because onResume runs on every return; without it the strip would gain another
        // copy of every avatar each time.
        llAvatars.removeAllViews();
        addAvatar(llAvatars, PrefKeys.defaultAvatar, true);
        for (String path : GamePreferences.loadStringList(avatarPrefKey, getApplicationContext())) {
            addAvatar(llAvatars, path, false);
        }
    }

    /**
     * Avatar and name are filled by HomeScreen_new.refreshProfile; the level's (int) cast drops
     * any fraction (3.7 shows "LEVEL 3"), and coins use GameConfig.formatCompact plus the coins
     * suffix.
     */
    private void refreshProfile() {
        HomeScreen_new.refreshProfile((ImageView) findViewById(R.id.ivAvatar), (TextView) findViewById(R.id.tvName));
        ((TextView) findViewById(R.id.tvLevel)).setText("LEVEL " + (int) GamePreferences.getLevel());
        ((TextView) findViewById(R.id.tvCoins)).setText(GameConfig.formatCompact(true, GamePreferences.getCoins()) + " " + getString(R.string.coins_suffix));
    }

    /**
     * isResource tells whether avatar names a drawable or is the path of a cropped image, the same
     * flag saveAvatar stores for loadProfileImage.
     */
    private void addAvatar(LinearLayout llAvatars, final String avatar, final boolean isResource) {
        ImageView iv = new ImageView(this);
        // Each avatar is a 56 dp square with a 6 dp gap on its right.
        int size = (int) dpToPixels(this, 56);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = (int) dpToPixels(this, 6);
        if (isResource) {
            // Looks the drawable up by name in this app's package.
            iv.setImageResource(getResources().getIdentifier(avatar, "drawable", getPackageName()));
        } else {
            // createFromPath returns null when the file cannot be decoded, which leaves this
            // avatar blank.
            iv.setImageDrawable(Drawable.createFromPath(avatar));
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(UserProfile.this).playSound(SoundManager.soundIdSecond);
                // Saves the tapped avatar with its flag and redraws the header at once, without
                // leaving the screen.
                GamePreferences.saveAvatar(avatar, isResource);
                refreshProfile();
            }
        });
        llAvatars.addView(iv, lp);
    }
}
