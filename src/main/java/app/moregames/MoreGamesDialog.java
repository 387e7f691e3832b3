/*
 * Builds a dialog with one tappable row per game and shows it at once. The constructor fills the
 * rows from three parallel arrays read by the same index. Each row's tap opens that game and
 * dismisses the dialog, and btnClose only dismisses it.
 */
package app.moregames;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.rummy.PromoAdDialog;
import com.fll.rummy.like.R;

import image.loader.BitmapCallback;
import utility.AdsManager;
import utility.SoundManager;

/**
 * Lists the other games AdsManager names, each with its icon and a screenshot loaded by
 * ImageLoader. A tap opens the store page of a game that is not installed, or starts it.
 */
public class MoreGamesDialog {

    private Activity activity;
    private Dialog dialog;

    public MoreGamesDialog(Activity activity, boolean cancelable) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_more_games);
        dialog.setCancelable(cancelable);

        // games, packages and icons are read by the same index i, so an entry added to one array
        // must be added at the same position in the other two.
        AdsManager.GameType[] games = {AdsManager.GameType.SPADES, AdsManager.GameType.CANASTA, AdsManager.GameType.RUMMY_500};
        String[] packages = {AdsManager.spadesPackage, AdsManager.canastaPackage, AdsManager.rummy500Package};
        int[] icons = {AdsManager.spadesIcon, AdsManager.canastaIcon, AdsManager.rummy500Icon};
        LinearLayout llGames = dialog.findViewById(R.id.llGames);
        for (int i = 0; i < games.length; i++) {
            // Inflated on the activity, not the dialog, because ImageLoader casts the view's
            // context to Activity.
            View row = activity.getLayoutInflater().inflate(R.layout.item_more_game, llGames, false);
            ((ImageView) row.findViewById(R.id.ivGameIcon)).setImageResource(icons[i]);
            ((TextView) row.findViewById(R.id.tvGameName)).setText(games[i].getLabel());
            // Only the first URL that AdsManager.getImageUrls returns for the game is loaded into
            // ivGameImage.
            new ImageLoader(AdsManager.getImageUrls(games[i])[0], (ImageView) row.findViewById(R.id.ivGameImage), new BitmapCallback() {
                @Override
                public void onDone() {
                    // The loader has already set the screenshot or its fallback.
                }
            });
            // Copied into a final local so each row's click listener keeps its own package rather
            // than reading the loop index later.
            final String packageName = packages[i];
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.getInstance(MoreGamesDialog.this.activity).playSound(SoundManager.soundIdSecond);
                    openGame(packageName);
                    dialog.dismiss();
                }
            });
            llGames.addView(row);
        }
        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(MoreGamesDialog.this.activity).playSound(SoundManager.soundIdSecond);
                dialog.dismiss();
            }
        });

        // When the activity is already finishing, the dialog is built but never shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Opens the store page when PromoAdDialog reports the package missing, and otherwise launches
     * the installed game.
     */
    private void openGame(String packageName) {
        if (PromoAdDialog.isPackageMissing(packageName, activity)) {
            PromoAdDialog.openPlayStore(activity, packageName);
        } else {
            PromoAdDialog.openInstalledApp(activity, packageName);
        }
    }
}
