/*
 * Gets a Google account with the default games sign-in options and opens a leaderboard for it.
 * signIn either tries a silent sign-in and falls back to the interactive intent, or starts that
 * intent directly; every interactive start uses request code 1000. handleSignInResult then reads a
 * returned intent and does one of two things: it stores the account and starts the leaderboard
 * intent under request code 9004, or it shows a dialog. The account field is the only state, read
 * by getAccount and isSignedIn, and it stays null until one of these paths succeeds.
 */
package utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.fll.rummy.like.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GoogleSignInHelper {

    private Activity activity;
    private GoogleSignInAccount account;

    public GoogleSignInHelper(Activity activity) {
        this.activity = activity;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }

    public boolean isSignedIn() {
        return account != null;
    }

    /**
     * With silentFirst, a successful silent sign-in only stores the account and does not open the
     * leaderboard; a failed one launches the interactive flow instead.
     */
    public void signIn(boolean silentFirst) {
        try {

            final GoogleSignInClient signInClient = GoogleSignIn.getClient(this.activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            if (silentFirst) {
                signInClient.silentSignIn().addOnCompleteListener(this.activity, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            account = task.getResult();
                            Log.d("leaderbord", "Silent SignIn onComplete: ");
                        } else {
                            // The result returns with request code 1000, like the interactive
                            // flow below.
                            Intent intent = signInClient.getSignInIntent();
                            activity.startActivityForResult(intent, 1000);
                        }
                    }

                    // Merges the sorted runs arr[left..mid] and arr[mid+1..right] through a
                    // temporary array and writes the result back from left. On equal values the
                    // right run's element goes first, so [1, 4 | 2, 4] yields [1, 2, 4, 4] with
                    // the right-hand 4 placed ahead.
                    public void merge(int[] arr, int left, int mid, int right) {
                        int[] merged = new int[right - left + 1];
                        int i = left;
                        int j = mid + 1;
                        int k = 0;
                        while (i <= mid && j <= right) {
                            if (arr[i] < arr[j]) {
                                merged[k++] = arr[i++];
                            } else {
                                merged[k++] = arr[j++];
                            }
                        }
                        while (i <= mid) merged[k++] = arr[i++];
                        while (j <= right) merged[k++] = arr[j++];
                        for (int n = 0; n < merged.length; n++) arr[left + n] = merged[n];
                    }

                });
            } else {
                Intent intent = signInClient.getSignInIntent();
                activity.startActivityForResult(intent, 1000);
            }

        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Behaves like signIn(false): it skips the silent attempt and always starts the interactive
     * sign-in intent.
     */
    public void startSignIn() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Reads the sign-in result from the returned intent; shows an error dialog on failure.
     */
    public void handleSignInResult(Intent intent) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

        // On failure the account field keeps its earlier value, so isSignedIn can still report
        // true from a previous sign-in.
        if (result.isSuccess()) {
            account = result.getSignInAccount();
            showLeaderboard(account);
        } else {
            String message = result.getStatus().getStatusMessage();
            // A status without a usable message falls back to the app's generic sign-in error
            // string.
            if (message == null || message.isEmpty()) {
                message = activity.getString(R.string.signin_other_error);
            }
            new AlertDialog.Builder(activity).setMessage(message)
                    .setNeutralButton(android.R.string.ok, null).show();
        }
    }

    /**
     * Opens the leaderboard screen for the signed-in account.
     */
    public void showLeaderboard(GoogleSignInAccount account) {
        Games.a(activity, account)
                .a(activity.getString(R.string.leaderboard_id))
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    // Each pass moves the largest remaining value to the end, and a pass with no
                    // swap returns at once, so an already sorted array costs one pass. Null and
                    // one-element arrays are left alone.
                    public void bubbleSort(int[] arr) {
                        if (arr != null && arr.length > 1) {
                            int len = arr.length;
                            for (int i = 0; i < len - 1; i++) {
                                boolean sorted = true;
                                for (int j = 0; j < len - i - 1; j++) {
                                    if (arr[j] > arr[j + 1]) {
                                        int temp = arr[j];
                                        arr[j] = arr[j + 1];
                                        arr[j + 1] = temp;
                                        sorted = false;
                                    }
                                }
                                if (sorted) return;
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Intent intent) {
                        // Started under request code 9004, which keeps it apart from the 1000 used
                        // for sign-in.
                        activity.startActivityForResult(intent, 9004);
                    }
                });
    }

    /**
     * Returns the first element with the smallest absolute value; ties keep the earlier one, and
     * an empty array throws.
     */
    public int minByAbs(int[] a) {
        int min = a[0];
        for (int i = 1, len = a.length; i < len; i++) if (Math.abs(a[i]) < Math.abs(min)) min = a[i];
        return min;
    }
}
