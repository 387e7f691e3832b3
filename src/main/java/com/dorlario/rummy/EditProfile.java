/*
 * Lets the player change their name and set an avatar from the gallery or the camera. Every avatar
 * is cropped to a square before it is saved. setupViews sizes the layout from a 640x360 design
 * grid using GameConfig's screen size, then wires the buttons. An image, picked or captured, goes
 * through onActivityResult to startCrop, and the crop comes back to handleCropResult.
 * handleCropResult adds the cropped file's path to a saved list and saves it as the avatar. The
 * camera's output URI is kept in avatarUri between openCamera and the result, and is saved in the
 * instance state so it survives recreation. Closing saves the name only if it is not empty.
 */
package com.dorlario.rummy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fll.rummy.like.R;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

import utility.GameConfig;
import utility.GamePreferences;
import utility.SoundManager;

public class EditProfile extends Activity {

    /**
     * Bound first in setupViews; the close button, hideKeyboard and onTouchEvent read it, so they
     * rely on setupViews having run in onCreate.
     */
    private EditText nameInput;
    /**
     * Assigned only in hideKeyboard, so it stays null until the keyboard has been hidden once.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Preference key for the list of cropped avatar paths: handleCropResult appends to the list,
     * and startCrop uses its size to name the next crop file.
     */
    private final String avatarPrefKey = "cameraGalleryAvatar";
    /**
     * Set by createImageFile just before each capture; the camera writes the photo to this file
     * through avatarUri.
     */
    private File imageFile;
    /**
     * Content URI given to the camera, later read back when request code 2 returns.
     */
    Uri avatarUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26 exactly; the extra style is applied before super.onCreate and
        // setContentView, so it is in place when the window and layout are built.
        if (Build.VERSION.SDK_INT==Build.VERSION_CODES.O)
        {
            getTheme().applyStyle(R.style.h0,true);
        }
        super.onCreate(savedInstanceState);
        // A capture's URI survives the activity being recreated while the camera is open.
        if (savedInstanceState != null) {
            avatarUri = savedInstanceState.getParcelable("avatarUri");
        }
        setContentView(R.layout.b4);
        enableImmersiveMode();
        // setupViews looks up views by id, so it must follow setContentView or every findViewById
        // would return null.
        setupViews();
    }

    /**
     * Scales a size from a 640-wide design grid by GameConfig's screenWidth. Multiplying before
     * dividing keeps precision; for example, with 1280, scaleWidth(300) gives 600.
     */
    private int scaleWidth(int width) {
        return (GameConfig.screenWidth * width) / 640;
    }

    /**
     * Same scaling against a 360-high grid, using screenHeight. Integer division truncates toward
     * zero, so small or negative inputs can round to 0.
     */
    private int scaleHeight(int height) {
        return (GameConfig.screenHeight * height) / 360;
    }

    @SuppressLint({"WrongViewCast", "CutPasteId"})
    private void setupViews() {
        // Bound before the sizing below, which reads its layout params.
        nameInput = findViewById(R.id.etUserName);

        // Set layout for outer main frame
        FrameLayout.LayoutParams mainParams = (FrameLayout.LayoutParams) findViewById(R.id.frmmainouter).getLayoutParams();
        // Only the width is scaled; the height stays as the layout defines it.
        mainParams.width = scaleWidth(300);

        // Set layout for outer LinearLayout
        int oWidth = scaleWidth(262);
        FrameLayout.LayoutParams outerParams = (FrameLayout.LayoutParams) findViewById(R.id.lloutermain).getLayoutParams();
        outerParams.width = oWidth;
        // Height keeps the 262:180 design ratio; with screenWidth 1280, oWidth is 524 and the
        // height is 524*180/262 = 360.
        outerParams.height = oWidth * 180 / 262;

        // Set layout for main LinearLayout
        int mWidth = scaleWidth(230);
        LinearLayout.LayoutParams mainLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.llmain).getLayoutParams();
        mainLayoutParams.width = mWidth;
        // Same ratio rule at 230:150; with screenWidth 1280, mWidth is 460 and the height is 300.
        mainLayoutParams.height = mWidth * 150 / 230;

        // Set layout for Edit User Name Text
        int bWidth = scaleWidth(210);
        LinearLayout.LayoutParams textEditParams = (LinearLayout.LayoutParams) findViewById(R.id.tvEditUserNameText).getLayoutParams();
        // Only the height is set, at 18/210 of the scaled width; with screenWidth 1280, bWidth is
        // 420 and the height is 36.
        textEditParams.height = bWidth * 18 / 210;
        textEditParams.topMargin = scaleHeight(20);

        // Set layout for Name EditText
        int nameWidth = scaleWidth(210);
        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) nameInput.getLayoutParams();
        // With screenWidth 1280 the field is 420*30/210 = 60 px tall.
        nameParams.height = nameWidth * 30 / 210;
        nameParams.topMargin = scaleHeight(20);
        // Side margins are scaled by screen height, not width, so they follow the vertical grid.
        nameParams.leftMargin = nameParams.rightMargin = scaleHeight(10);

        // Set layout for Select Avatar Text
        int textWidth = scaleWidth(210);
        LinearLayout.LayoutParams selectAvatarParams = (LinearLayout.LayoutParams) findViewById(R.id.tvSelectAvatarText).getLayoutParams();
        selectAvatarParams.height = textWidth * 18 / 210;
        selectAvatarParams.topMargin = scaleHeight(20);

        // Set layout for button layer
        FrameLayout.LayoutParams llButtonParams = (FrameLayout.LayoutParams) findViewById(R.id.llbuttonlayer).getLayoutParams();
        llButtonParams.topMargin = scaleHeight(90);

        // Set layout for Gallery Button
        int buttonWidth = scaleWidth(86);
        LinearLayout.LayoutParams galleryBtnParams = (LinearLayout.LayoutParams) findViewById(R.id.btnGallery).getLayoutParams();
        galleryBtnParams.width = buttonWidth;
        // 86:35 button ratio; with screenWidth 1280, buttonWidth is 172 and the height is 70.
        galleryBtnParams.height = buttonWidth * 35 / 86;
        galleryBtnParams.rightMargin = scaleWidth(10);

        // Set layout for Camera Button
        LinearLayout.LayoutParams cameraBtnParams = (LinearLayout.LayoutParams) findViewById(R.id.btnCamera).getLayoutParams();
        cameraBtnParams.width = buttonWidth;
        // Copies the gallery button's height so the two buttons always match.
        cameraBtnParams.height = galleryBtnParams.height;

        // Set layout for Close Button
        int closeWidth = scaleWidth(35);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        closeParams.height = closeWidth;
        closeParams.width = closeWidth;
        closeParams.rightMargin = scaleWidth(10);
        // Negative margin pulls the close button up past the frame's top edge; with screenHeight
        // 720 this is -20 px.
        closeParams.topMargin = scaleHeight(-10);

        // Set Text Sizes and Typefaces
        TextView editTextView = findViewById(R.id.tvEditUserNameText);
        // COMPLEX_UNIT_PX sets raw pixels, so the text follows the screen-width scale, not density
        // or the user's font size setting.
        editTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        editTextView.setTypeface(GamePreferences.normalTypeface);

        nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        nameInput.setTypeface(GamePreferences.normalTypeface);
        // Prefills the stored name so closing without edits saves the same name back.
        nameInput.setText(GamePreferences.getPlayerName());

        TextView selectAvatarTextView = findViewById(R.id.tvSelectAvatarText);
        selectAvatarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        selectAvatarTextView.setTypeface(GamePreferences.normalTypeface);

        final Button galleryButton = findViewById(R.id.btnGallery);
        galleryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        galleryButton.setTypeface(GamePreferences.boldTypeface);

        Button cameraButton = findViewById(R.id.btnCamera);
        cameraButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
        cameraButton.setTypeface(GamePreferences.boldTypeface);

        TextView titleTextView = findViewById(R.id.tvTitle);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
        titleTextView.setTypeface(GamePreferences.boldTypeface);

        // Set up focus change listener for the name input field
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public long factorial(int num) {
                if (num < 0) {
                    throw new ArithmeticException("n < 0");
                }
                long result = 1;
                for (int i = 1; i <= num; i++) {
                    result *= i;
                }
                return result;
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the keyboard only once inputMethodManager has been set by hideKeyboard and
                // the field gains focus.
                if (inputMethodManager != null && hasFocus) {
                    inputMethodManager.showSoftInput(nameInput, 0);
                }
            }
        });

        // Set up click listener for the gallery button
        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {

            public void merge(int[] intArr, int start, int mid, int end) {
                int[] merged = new int[end - start + 1];
                int i = start;
                int j = mid + 1;
                int k = 0;
                while (i <= mid && j <= end) {
                    if (intArr[i] < intArr[j]) {
                        merged[k] = intArr[i];
                        k++;
                        i++;
                    } else {
                        merged[k] = intArr[j];
                        k++;
                        j++;
                    }
                }
                while (i <= mid) {
                    merged[k] = intArr[i];
                    k++;
                    i++;
                }
                while (j <= end) {
                    merged[k] = intArr[j];
                    k++;
                    j++;
                }
                for (int m = 0; m < merged.length; m++) {
                    intArr[start + m] = merged[m];
                }
            }

            @Override
            public void onClick(View v) {
                SoundManager.getInstance(EditProfile.this).playSound(SoundManager.soundIdSecond);
                // Check and request permission for writing external storage if necessary
                if (ContextCompat.checkSelfPermission(EditProfile.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Crop.pickImage(EditProfile.this);
                } else {
                    ActivityCompat.requestPermissions(EditProfile.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1112);
                }
            }
        });

        // Set up click listener for the camera button
        findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {


            public int maxAbsElement(int[] arr) {
                int maxVal = arr[0];
                int length = arr.length;
                for (int i = 1; i < length; i++) {
                    if (Math.abs(arr[i]) > Math.abs(maxVal)) {
                        maxVal = arr[i];
                    }
                }
                return maxVal;
            }

            @Override
            public void onClick(View v) {
                SoundManager.getInstance(EditProfile.this).playSound(SoundManager.soundIdSecond);
                // Check if camera permission is granted, if not, request it
                if (ContextCompat.checkSelfPermission(EditProfile.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Request code 11111 brings control back through
                        // onRequestPermissionsResult to openCamera.
                        ActivityCompat.requestPermissions(EditProfile.this, new String[]{Manifest.permission.CAMERA}, 11111);
                    } else {
                        openCamera();
                    }
                }
            }
        });

        // Set up click listener for the close button
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            public void merge(int[] intArr, int start, int mid, int end) {
                int[] merged = new int[end - start + 1];
                int i = start;
                int j = mid + 1;
                int k = 0;
                while (i <= mid && j <= end) {
                    if (intArr[i] < intArr[j]) {
                        merged[k] = intArr[i];
                        k++;
                        i++;
                    } else {
                        merged[k] = intArr[j];
                        k++;
                        j++;
                    }
                }
                while (i <= mid) {
                    merged[k] = intArr[i];
                    k++;
                    i++;
                }
                while (j <= end) {
                    merged[k] = intArr[j];
                    k++;
                    j++;
                }
                for (int m = 0; m < merged.length; m++) {
                    intArr[start + m] = merged[m];
                }
            }

            @Override
            public void onClick(View view) {
                SoundManager.getInstance(EditProfile.this).playSound(SoundManager.soundIdSecond);
                String name = nameInput.getText().toString();
                // Only the length is checked, so a name of spaces alone is accepted; an empty name
                // keeps the screen open with a toast.
                if (name.length() > 0) {
                    hideKeyboard();
                    // Saved before finish so the new name is stored before the screen closes.
                    GamePreferences.setPlayerName(name);
                    finish();
                    // No enter animation for the screen below; R.anim.u plays as this one exits.
                    overridePendingTransition(0, R.anim.u);
                } else {
                    Toast.makeText(EditProfile.this, getString(R.string.t), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public int maxAbsElement(int[] array) {
        int max = array[0];
        for (int i = 1; i < array.length; i++) {
            if (Math.abs(array[i]) > Math.abs(max))
                max = array[i];
        }
        return max;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so a pending camera result can still find its image.
        outState.putParcelable("avatarUri", avatarUri);
    }

    // Handle window focus changes to set the system UI visibility
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sets the immersive flags again each time the window regains focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    // Handle permission request results
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 11111 is the camera button's request and 1112 the gallery button's; any other code is
        // ignored.
        if (requestCode == 11111) {
            // An empty grantResults, as for an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(EditProfile.this, "Permission of camera is not granted", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1112) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Crop.pickImage(EditProfile.this);
            } else {
                Toast.makeText(EditProfile.this, "Permission to write storage is not granted ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Enable immersive mode for the activity
    private void enableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void bubbleSort(int[] arr) {
                    if (arr == null || arr.length <= 1) {
                        return;
                    }
                    boolean swapped;
                    for (int i = 0; i < arr.length - 1; i++) {
                        swapped = true;
                        for (int j = 0; j < arr.length - i - 1; j++) {
                            if (arr[j] > arr[j + 1]) {
                                int temp = arr[j];
                                arr[j] = arr[j + 1];
                                arr[j + 1] = temp;
                                swapped = false;
                            }
                        }
                        if (swapped) {
                            break;
                        }
                    }
                }

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the FULLSCREEN bit is cleared, the system bars are showing, so the full
                    // flag set is applied again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        }
    }

    // Hide the keyboard
    public void hideKeyboard() {
        // Looked up on each call and cached; this is the only place the field is set.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
    }

    // Handle touch events to hide the keyboard when clicking outside
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only by touches that no child view handled, such as taps outside the field;
        // returning true consumes them.
        if (nameInput.isFocusableInTouchMode()) {
            hideKeyboard();
        }
        return true;
    }

    // Handle the back button press
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Same exit animation as the close button; leaving with back does not save the name.
        overridePendingTransition(0, R.anim.u);
    }

    // Open the camera to capture an image
    public void openCamera() {

        // Create a file to store the image captured from the camera
        createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // Cleared so that a URI from an earlier capture is never reused. If storage is not
            // mounted, imageFile is in internal storage and the camera writes there.
            avatarUri = null;
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // Show a message if external storage is not available
                Toast.makeText(this, getString(R.string.a7), Toast.LENGTH_SHORT).show();
            }
            // FileProvider throws if no provider with this authority covers imageFile; that
            // exception lands in the catch below.
            avatarUri = FileProvider.getUriForFile(EditProfile.this, getPackageName() + ".my.package.name.provider", imageFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
            intent.putExtra("return-data", true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 2 is matched in onActivityResult, which crops the file at avatarUri.
            startActivityForResult(intent, 2);
        } catch (Exception ex) {
            // Also catches the case where no app can handle the capture intent, since
            // startActivityForResult then throws.
            ex.printStackTrace();
            Log.d("camaraerro", "CameraActivity: " + ex.getMessage());
            Toast.makeText(EditProfile.this, "Camera is not available", Toast.LENGTH_SHORT).show();
        }
    }

    // Create a file for storing the captured image
    private void createImageFile() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Named with the current time in milliseconds, so each capture gets a new file.
            imageFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "IMG.jpg");
        } else {
            // Use internal storage if external storage is unavailable
            imageFile = new File(getFilesDir(), System.currentTimeMillis() + "IMG.jpg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Any result other than RESULT_OK stops here, including a cancelled picker, camera or
        // crop; a crop's error result goes on to handleCropResult.
        if (resultCode != RESULT_OK && requestCode != Crop.REQUEST_CROP) {return;}
        // REQUEST_PICK is the result of Crop.pickImage, whose data is the chosen image.
        // REQUEST_CROP is the result of the crop started in startCrop.
        if (requestCode == Crop.REQUEST_PICK) {
            // The picker's result data is the URI of the chosen image.
            startCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, result);
        } else if (requestCode == 2) {
            // The capture intent's result is not read; the photo is the file at the saved
            // avatarUri.
            startCrop(avatarUri);
        }
    }

    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {

            // Returns the output URI set in startCrop, a file URI in the cache directory, so
            // getPath gives a file path.
            Uri cropResultUri = Crop.getOutput(result);
            String croppedImagePath = cropResultUri.getPath();
            if (croppedImagePath == null) return;
            ArrayList<String> avatarPaths = GamePreferences.loadStringList(avatarPrefKey, getApplicationContext());
            // The list only grows here; its new size names the next crop file in startCrop.
            avatarPaths.add(croppedImagePath);
            GamePreferences.saveStringList(avatarPaths, avatarPrefKey, getApplicationContext());
            // The cropped file's path is then passed to GamePreferences.saveAvatar.
            GamePreferences.saveAvatar(croppedImagePath, false);
        } else if (resultCode == Crop.RESULT_ERROR) {
            // An error result reaches here because onActivityResult lets every crop result
            // through.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void startCrop(Uri sourceUri) {
        // Start cropping the selected or captured image
        ArrayList<String> avatarPaths = GamePreferences.loadStringList(avatarPrefKey, getApplicationContext());
        // Output is named from the list size: with two saved paths this crop writes "cropped2",
        // and adding its path makes the size 3. A cancelled crop adds nothing, so the next crop
        // uses the same name again. asSquare fixes the crop to a 1:1 ratio.
        Crop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), "cropped" + (avatarPaths.size())))).asSquare().start(this);
    }
}
