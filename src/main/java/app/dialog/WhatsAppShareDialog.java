/*
 * Builds and shows a scaled popup whose close button dismisses it and whose centre image shares a
 * bundled picture and two text resources to the com.whatsapp package. buildDialog sizes each frame
 * from GameConfig.screenWidth through getScaleWidth, then wires both listeners. Before launching,
 * shareToWhatsApp checks the storage permission with hasStoragePermission and the target app with
 * isPackageInstalled. The share is started with startActivityForResult, so its result returns to
 * the activity under HomeScreen_new.shareRequestCode.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dorlario.rummy.HomeScreen_new;
import com.fll.rummy.like.R;

import utility.GameConfig;
import utility.SoundManager;

public class WhatsAppShareDialog {

    private Dialog dialog;
    private String message;
    private Context context;
    private Activity activity;

    public WhatsAppShareDialog(Context context, Activity activity, String message) {
        // context is taken from the activity's application context, not from the argument, and is
        // used for sounds, string lookups and the package check.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        // A null message throws here, before the dialog is built.
        this.message = message.toUpperCase();

        buildDialog();
    }

    /**
     * Same width scaling as ConfirmDialog. With screenWidth 1280, 410 becomes 820.
     */
    private int getScaleWidth(int width) {
        return GameConfig.screenWidth * width / 640;
    }

    private void buildDialog() {
        // Fetched once and captured by both listeners below.
        SoundManager soundManager = SoundManager.getInstance(context);

        Log.d("reward", "popup");
        dialog = new Dialog(activity, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_whatsapp_share);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        // At screenWidth 1280 the outer frame is 820 by 820 * 240 / 410 = 480, the main frame 796
        // by 440, the background 700 by 350, the title 578 by 70 and the centre image 636 by 326.
        int frm = getScaleWidth(410);
        FrameLayout.LayoutParams frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams();
        frmParams.width = frm;
        frmParams.height = frm * 240 / 410;

        frm = getScaleWidth(398);
        frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
        frmParams.width = frm;
        frmParams.height = frm * 220 / 398;

        frm = getScaleWidth(350);
        frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmbkg).getLayoutParams();
        frmParams.width = frm;
        frmParams.height = frm * 175 / 350;

        frm = getScaleWidth(289);
        frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.ivTitle).getLayoutParams();
        frmParams.width = frm;
        frmParams.height = frm * 35 / 289;

        frm = getScaleWidth(318);
        frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.ivcenterWpImage).getLayoutParams();
        frmParams.width = frm;
        frmParams.height = frm * 163 / 318;

        frm = getScaleWidth(40);
        frmParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        frmParams.height = frm;
        frmParams.width = frm;

        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {

            // Same early-exit bubble sort as in ConfirmDialog; an array that is already sorted
            // takes one pass with no swaps.
            public void bubbleSort(int[] values) {
                if (values == null || values.length <= 1) {
                    return;
                }
                for (int pass = 0; pass < values.length - 1; pass++) {
                    boolean sorted = true;
                    for (int j = 0; j < values.length - pass - 1; j++) {
                        if (values[j] > values[j + 1]) {
                            int tmp = values[j];
                            values[j] = values[j + 1];
                            values[j + 1] = tmp;
                            sorted = false;
                        }
                    }
                    if (sorted) {
                        return;
                    }
                }
            }

            @Override
            public void onClick(View v) {
                soundManager.playSound(SoundManager.soundIdSecond);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ivcenterWpImage).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                soundManager.playSound(SoundManager.soundIdSecond);
                // The dialog stays open here; shareToWhatsApp dismisses it only after the share
                // activity has been launched.
                shareToWhatsApp(R.string.share_message, R.string.share_sub_message);
            }

            // Returns n! as a long, for example 6 for n = 3; a negative n throws, and any n above
            // 20 wraps the long.
            public long factorial(int n) {
                if (n < 0) {
                    throw new ArithmeticException("n < 0");
                }
                long result = 1;
                for (int k = 1; k <= n; k++) {
                    result = result * k;
                }
                return result;
            }
        });

        // Same show sequence as ConfirmDialog: skipped if the activity is finishing, and kept not
        // focusable while the activity's system UI flags are copied.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(R.anim.dialog_enter, 0);
        }
    }

    /**
     * message and subMessage are string resource ids, resolved through context and joined with a
     * newline to form the shared text.
     */
    private void shareToWhatsApp(int message, int subMessage){
        //check permission
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        // When permission is missing, hasStoragePermission asks for it and returns false, so this
        // tap does nothing more and a second tap is needed after the user grants it.
        if (hasStoragePermission()) {
            Uri imageUri = null;
            try {
                // The bundled drawable is inserted into the shared image store, and the returned
                // path string becomes the stream URI. If this throws a NullPointerException,
                // imageUri stays null and the share still goes ahead with the text.
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.whatsapp_share);
                String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null);

                imageUri = Uri.parse(path);
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }

            try {
                // If the package is absent, a toast is shown and the dialog stays open; an
                // ActivityNotFoundException from the launch is caught and reported with a toast
                // the same way.
                if (isPackageInstalled("com.whatsapp", context)) {
                    waIntent.setPackage("com.whatsapp");
                    waIntent.setType("*/*");
                    waIntent.putExtra(Intent.EXTRA_TEXT, context.getString(message) + "\n" + context.getString(subMessage));
                    waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // The result comes back to the activity's onActivityResult under
                    // HomeScreen_new.shareRequestCode.
                    activity.startActivityForResult(waIntent, HomeScreen_new.shareRequestCode);
                    dialog.dismiss();
                } else {
                    Toast.makeText(activity, "Please install Whatsapp first and Try again", Toast.LENGTH_LONG).show();
                }

            } catch (ActivityNotFoundException ae) {
                Toast.makeText(activity, "no app fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    private boolean hasStoragePermission() {
        // Runtime permission checks apply from API 23 (M) onward; below that, permissions are
        // granted at install, so true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //If in Lower version Permissions are granted during Installation of Application
            return true;
        } else {
            int result = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // The request is asynchronous: the user's answer reaches the activity's
                // onRequestPermissionsResult with code 1112, while this call returns false at
                // once.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1112);
                return false;
            }
        }
    }

    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is turned into false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sorts in place in ascending order by shifting larger values right. For [3, 1, 2], i = 1
     * gives [1, 3, 2] and i = 2 shifts 3 to give [1, 2, 3]. A null array throws at values.length;
     * arrays with fewer than two elements return unchanged.
     */
    public void insertionSort(int[] values) {
        if (values.length < 2) {
            return;
        }
        for (int i = 1; i < values.length; i++) {
            int key = values[i];
            int j = i - 1;
            while (j >= 0 && values[j] > key) {
                values[j + 1] = values[j];
                j--;
            }
            values[j + 1] = key;
        }
    }
}
