/*
 * Stores the player's state, settings, date fields and reward progress in the default
 * SharedPreferences, and reports the end of an interstitial-ad step to the game screen. onCreate
 * fills the static preferences and editor fields and the shared typefaces. The static preference
 * getters and setters all go through those fields, so calling one before onCreate throws
 * NullPointerException. Most setters put one value on the shared editor and commit it at once.
 * Progress setters compare a count with a goal and use paired claimed and notified flags, so a
 * reward is reported once until those flags change. notifyAdShown uses a loaded AdMob
 * interstitial, otherwise showInterstitialAd tries IronSource and then AdsManager.runWithAds, and
 * their completion callbacks pass the caller's code to sendHandlerMessage.
 */
package utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dorlario.rummy.HomeScreen_new;
import com.dorlario.rummy.Playing;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * All state is static. The instance methods are the lifecycle hooks onCreate and
 * attachBaseContext, plus insertionSort.
 */
public class GamePreferences extends android.support.multidex.MultiDexApplication {
    /**
     * Null until onCreate assigns it. Every getter reads from it, and each getter's own default
     * applies when a key has never been written.
     */
    static SharedPreferences preferences;
    /**
     * A single editor is shared by every setter. A commit writes whatever puts are pending on it,
     * including puts made by other setters.
     */
    static SharedPreferences.Editor editor;
    /**
     * notifyAdShown treats null the same as an ad that is not loaded and falls back to
     * showInterstitialAd.
     */
    public static InterstitialAd interstitialAd;
    public static Typeface boldTypeface;
    public static Typeface normalTypeface;
    public static Typeface textTypeface;
    public static Typeface titleTypeface;
    public static Typeface buttonTypeface;
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static GamePreferences instance;

    /**
     * Sorts the array in place with insertion sort.
     */
    public void insertionSort(int[] array) {
        // Arrays of length 0 or 1 are already in order. A null array throws here when length is
        // read.
        if (array.length < 2) return;

        // Before each pass the prefix array[0..i-1] is sorted, and each pass inserts array[i] into
        // it.
        for (int i = 1; i < array.length; i++) {
            int key = array[i];
            int j = i - 1;
            // The strict greater-than stops at an equal value, so equal elements keep their
            // original order.
            while (j >= 0 && array[j] > key) {
                array[j + 1] = array[j];
                j--;
            }
            // For {3,1,2}: i=1 shifts 3 right and places 1, giving {1,3,2}; i=2 shifts 3 and
            // places 2, giving {1,2,3}.
            array[j + 1] = key;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the application context, so the preference store does not hold on to any activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Created once here and reused by every setter, so the setters depend on onCreate having
        // run.
        editor = preferences.edit();
        instance = this;
        // Both font files are loaded once per process. The other three typeface fields are aliases
        // of these two objects, not separate loads.
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
        normalTypeface = Typeface.createFromAsset(getAssets(), "fonts/font_normal.ttf");
        // Body text shares the normal face, and titles and buttons share the bold face.
        textTypeface = normalTypeface;
        titleTypeface = boldTypeface;
        buttonTypeface = boldTypeface;
    }


    public static GamePreferences getInstance() {
        // Returns null if called before onCreate has run.
        return instance;
    }

    public static void loadInterstitial() {
        // When the ad-blocked flag is set, the method does nothing.
        if (!isAdBlocked()) {
            if (!com.ironsource.c.l.d()) {
                Log.d("LOad", "isInterstitialReady");
                com.ironsource.c.l.b();
            }
        }
    }


    /**
     * The two slot values and the player count each have their own key. Each defaults to 0 when
     * read before any save.
     */
    public static void setSlotOne(int one) {
        editor.putInt(PrefKeys.keyUs7, one);
        editor.commit();
    }

    public static int getSlotOne() {
        return preferences.getInt(PrefKeys.keyUs7, 0);
    }

    public static void setSlotTwo(int two) {
        editor.putInt(PrefKeys.keyUs8, two);
        editor.commit();
    }

    public static int getSlotTwo() {
        return preferences.getInt(PrefKeys.keyUs8, 0);
    }

    public static void setPlayerCount(int three) {
        editor.putInt(PrefKeys.keyUs9, three);
        editor.commit();
    }

    public static int getPlayerCount() {
        return preferences.getInt(PrefKeys.keyUs9, 0);
    }


    /**
     * Every path ends in sendHandlerMessage. A caller passing handlerAction true gets handlerCode
     * back once the ad step finishes: at once when offline or ad-blocked, from callback B or c on
     * the first path, and from onDone on the second.
     */
    public static void showInterstitialAd(Context context, final boolean handlerAction, final int handlerCode) {

        // The network check runs first. If the device is offline or ads are blocked, control goes
        // straight to the else branch at the end, which sends the message right away.
        if (isNetworkConnected(context) && !isAdBlocked()) {

            // The result of this call chooses between registering the listener and showing at
            // once, or the AdsManager fallback.
            if (com.ironsource.c.l.d()) {
                // Of the callbacks below, only B and c forward the handler message to the caller.
                // The listener is set before the ad is shown, so no callback is missed.
                com.ironsource.c.l.a(new com.ironsource.c.f.i_2() {
                    // Merges the sorted inclusive ranges values[start..middle] and
                    // values[middle+1..end] through a temporary array. For {1,4,2,3} with start 0,
                    // middle 1 and end 3, merged becomes {1,2,3,4} and is copied back.
                    public void mergeSortedRanges(int[] values, int start, int middle, int end) {
                        int[] merged = new int[end - start + 1];
                        int left = start;
                        int right = middle + 1;
                        int index = 0;
                        while (left <= middle && right <= end) {
                            // When the two values are equal, the right-hand element is copied
                            // first.
                            if (values[left] < values[right]) {
                                merged[index++] = values[left++];
                            } else {
                                merged[index++] = values[right++];
                            }
                        }
                        // Only one of these two tail loops copies anything, because the main loop
                        // stops once one side is used up.
                        while (left <= middle) {
                            merged[index++] = values[left++];
                        }
                        while (right <= end) {
                            merged[index++] = values[right++];
                        }
                        // Copies the result back with an offset of start, so elements outside
                        // start..end are left unchanged.
                        for (int i = 0; i < merged.length; i++) {
                            values[start + i] = merged[i];
                        }
                    }

                    // Empty body, so this callback neither logs nor sends a handler message.
                    @Override
                    public void z() {

                    }

                    @Override
                    public void A() {
                        // Logs only. The caller is notified later, from B or c.
                        Log.d("A-Ironsrs -->", "Show");

                        // Interstitial Ad is Shown.
                    }

                    @Override
                    public void B() {
                        // Calls the library again before the handler message is sent, so that call
                        // happens before the caller's code arrives.
                        com.ironsource.c.l.b();
                        sendHandlerMessage(handlerAction, handlerCode);
                    }

                    @Override
                    public void C() {

                    }

                    @Override
                    public void D() {

                    }

                    @Override
                    public void b_(com.ironsource.c.d.b_2 error) {
                        com.ironsource.c.l.b();
                        Log.d("A-Ironsrs -->", "Load Failed");

                        // Interstitial Ad Load Failed.
                    }

                    @Override
                    public void c(com.ironsource.c.d.b_2 error) {
                        com.ironsource.c.l.b();
                        sendHandlerMessage(handlerAction, handlerCode);
                        Log.d("A-Ironsrs -->", "Show Failed");

                        // Interstitial Ad Show Failed.
                    }
                });
                // Called only after the listener is registered above, so the callbacks go to that
                // listener.
                com.ironsource.c.l.c();
            } else {
                // When the first check fails, loadInterstitial is called. The message then waits
                // for onDone from AdsManager.runWithAds, which runs against the context
                // when it is an Activity, else GameConfig.currentActivity.
                loadInterstitial();
                // The log tag and text are fixed. Nothing from context or the handler code is
                // logged.
                Log.d("ads_manager", "ads_manager.showAd  : ");
                AdsManager.runWithAds(context instanceof android.app.Activity ? (android.app.Activity) context : GameConfig.currentActivity, new image.loader.BitmapCallback() {
                    // The same insertion sort as insertionSort. For {2,1} it shifts 2 right and
                    // places 1 at index 0.
                    public void sortAscending(int[] values) {
                        if (values.length < 2) return;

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

                    @Override
                    public void onDone() {

                        sendHandlerMessage(handlerAction, handlerCode);
                    }
                });
            }
        } else {
            // The library call runs even when the device is offline, before the caller is
            // notified.
            com.ironsource.c.l.b();
            sendHandlerMessage(handlerAction, handlerCode);
        }
    }



    /**
     * Nothing is sent when flag is false. A null Playing.messageHandler throws
     * NullPointerException here. The catch absorbs that along with anything sendMessage throws,
     * so callers never see a failure.
     */
    public static void sendHandlerMessage(boolean flag, int code) {
        // With flag false the method returns without building a Message, so the code is discarded.
        if (flag) {
            try {
                Message msg = new Message();
                // The receiver sees the caller's code in what. No other field of the Message is
                // set.
                msg.what = code;
                Playing.messageHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, once the base context is attached, and before
        // onCreate. This lets classes in secondary dex files load during onCreate.
        android.support.multidex.MultiDex.install(this);
    }


    /**
     * Saves the list as key_size plus one string per index. For key deck and list [a, b], it
     * writes deck_size=2, deck_0=a and deck_1=b. It returns the result of commit. Entries from a
     * longer earlier list stay stored but are not read, because loadStringList stops at the saved
     * size.
     */
    public static boolean saveStringList(ArrayList<String> arrayList, String key, Context mContext) {

        editor.putInt(key + "_size", arrayList.size());
        for (int i = 0; i < arrayList.size(); i++)
            editor.putString(key + "_" + i, arrayList.get(i));
        // One commit writes the size and all elements together, so a reader does not see a new
        // size paired with old elements.
        return editor.commit();

    }

    public static ArrayList<String> loadStringList(String key, Context mContext) {

        // A key that was never saved gives size 0, so the result is an empty list, not null.
        int size = preferences.getInt(key + "_size", 0);
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0; i < size; i++)
            arrayList.add(preferences.getString(key + "_" + i, null));
        return arrayList;
    }

    public static void saveAvatar(String avatar, boolean isResource) {
        // The resource flag and the avatar string are put together and written in one commit, so
        // they stay paired.
        editor.putBoolean(PrefKeys.isAvatarKey, isResource);
        editor.putString(PrefKeys.avatarKey, avatar);
        editor.commit();
    }


    public static boolean isAvatarResource() {
        // Defaults to true, matching the default avatar returned by getAvatar when nothing has
        // been saved.
        return preferences.getBoolean(PrefKeys.isAvatarKey, true);
    }

    public static String getAvatar() {
        return preferences.getString(PrefKeys.avatarKey, PrefKeys.defaultAvatar);
    }

    public static void setPlayerName(String name) {
        editor.putString(PrefKeys.keyUs1, name);
        editor.commit();
    }

    public static String getPlayerName() {
        // Returns the guest name until setPlayerName has been called.
        return preferences.getString(PrefKeys.keyUs1, PrefKeys.guestUserName);
    }

    /**
     * The value is written under the key that getHighestCoins reads. Message 7 is sent only when
     * HomeScreen_new.messageHandler is set; otherwise the value is saved without notice.
     */
    public static void setHighestCoinsAndNotify(long coins) {
        // EFFECTS: sets the highest coin balance
        editor.putLong(PrefKeys.keyUs2, coins);
        // The value is committed before message 7 is sent, so a receiver that calls
        // getHighestCoins sees the new value.
        editor.commit();
        Log.d("INFO. ", "Handler in DASHBOARD 11");
        if (HomeScreen_new.messageHandler != null) {
            Log.d("INFO. ", "Handler in DASHBOARD 12");
            Message msg = new Message();
            msg.what = 7;
            HomeScreen_new.messageHandler.sendMessage(msg);
        }
    }

    public static int getIntByKey(String key) {
        // Reads any int key and returns 0 when the key is absent.
        return preferences.getInt(key, 0);
    }

    public static void setIntByKey(String key, int value) {
        // Writes any int key, including the keys used by the named setters.
        editor.putInt(key, value);
        editor.commit();
        editor.apply();
    }

    public static long getHighestCoins() {
        // EFFECTS: returns the highest coin balance
        return preferences.getLong(PrefKeys.keyUs2, 15000L);
    }

    public static void updateLeaderboardScore(long score) {
        // Keeps the largest score seen, ignoring equal or smaller values. The default of 0 means
        // any first positive score is stored.
        if (score > getLeaderboardScore()) {
            editor.putLong(PrefKeys.keyUs3, score);
            editor.commit();
        }
    }

    public static long getLeaderboardScore() {
        // Defaults to 0, the baseline updateLeaderboardScore compares against.
        return preferences.getLong(PrefKeys.keyUs3, 0);
    }

    /**
     * Negative balances are stored as 0. A value above the highest coin balance also raises it
     * and notifies the home screen. With the default 15000, 20000 raises it to 20000, while 10000
     * leaves it alone.
     */
    public static void setCoins(long coins) {
        // EFFECTS: sets the coins
        if (coins < 0)
            coins = 0;
        // The clamped value is stored before the comparison, so the stored balance is saved even
        // if the highest-balance update that follows fails.
        editor.putLong(PrefKeys.keyUs4, coins);
        editor.commit();

        // Strictly greater: a balance equal to the highest value does not rewrite it or send
        // message 7.
        if (coins > getHighestCoins()) {
            setHighestCoinsAndNotify(coins);

        }
    }

    public static long getCoins() {
        // EFFECTS: returns the coins
        return preferences.getLong(PrefKeys.keyUs4, 15000L);
    }

    /**
     * Stores the progress and marks the 7/15/25/50 milestones as reached.
     * Returns true when a milestone is newly marked.
     */
    public static boolean setLevel(float level) {
        // The whole-number parts are compared, so 6.2 followed by 6.9 leaves the pending level-up flag
        // alone, while 6.9 followed by 7.1 sets it. This flag is only ever set here, never
        // cleared. The stored value defaults to 1, so a first call with 1.5 sets nothing.
        int newLevel = (int) (level);
        // Read before the put near the end of setLevel, so this is the level saved by the previous
        // call.
        int lastLevel = (int) (getLevel());
        if (newLevel > lastLevel) {
            HomeScreen_new.pendingLevelUpReward = true;
        }
        boolean earned = false;
        // Reaching 7 in a call blocks the 15, 25 and 50 milestones for that same call. With the
        // level claimed flags all false, a first call with 60 marks
        // only 7 and a second call with 60 marks 15, 25 and 50; both return true.
        boolean reached7 = false;

        // Each milestone is marked at most once. It is not marked at all while its claimed
        // flag is true.
        if (level >= 7 && !isLevel7Claimed() && !isLevel7Notified()) {
            setLevel7Notified(true);
            reached7 = true;
            earned = true;
        }

        if (level >= 15 && !isLevel15Claimed() && !isLevel15Notified() && !reached7) {
            setLevel15Notified(true);
            earned = true;
        }

        if (level >= 25 && !isLevel25Claimed() && !isLevel25Notified() && !reached7) {
            setLevel25Notified(true);
            earned = true;
        }

        if (level >= 50 && !isLevel50Claimed() && !isLevel50Notified() && !reached7) {
            setLevel50Notified(true);
            earned = true;
        }
        // Stored after all the milestone checks. Those checks use the level argument directly and
        // do not read the stored value.
        editor.putFloat(PrefKeys.keyUs5, level);
        editor.commit();
        // True when at least one milestone flag was newly set in this call, even though several
        // may have been eligible.
        return earned;
    }

    /**
     * The four milestone notified flags are set only by setLevel in this class. They are read back
     * by the matching isLevelNNotified getters below.
     */
    public static void setLevel7Notified(boolean notified) {
        editor.putBoolean(PrefKeys.keyAs12, notified);
        editor.commit();
    }


    public static void setLevel25Notified(boolean notified) {
        editor.putBoolean(PrefKeys.keyAs14, notified);
        editor.commit();
    }

    public static void setLevel15Notified(boolean notified) {
        editor.putBoolean(PrefKeys.keyAs13, notified);
        editor.commit();
    }

    public static void setLevel50Notified(boolean notified) {
        editor.putBoolean(PrefKeys.keyAs15, notified);
        editor.commit();
    }


    public static boolean isLevel7Notified() {
        // Defaults to false, so a milestone can be marked until setLevel sets the flag.
        return preferences.getBoolean(PrefKeys.keyAs12, false);
    }

    public static boolean isLevel15Notified() {
        return preferences.getBoolean(PrefKeys.keyAs13, false);
    }

    public static boolean isLevel25Notified() {
        return preferences.getBoolean(PrefKeys.keyAs14, false);
    }

    public static boolean isLevel50Notified() {
        return preferences.getBoolean(PrefKeys.keyAs15, false);
    }

    public static float getLevel() {
        // Defaults to 1, which is the floor setLevel compares against before the first
        // save.
        return preferences.getFloat(PrefKeys.keyUs5, 1);
    }

    public static boolean isAdBlocked() {
        // Defaults to false, so ads run until setAdBlocked(true). Both loadInterstitial and
        // showInterstitialAd check this flag.
        return preferences.getBoolean(PrefKeys.keyCrd1, false);
    }

    public static void setAdBlocked(boolean adBlocked) {
        editor.putBoolean(PrefKeys.keyCrd1, adBlocked);
        editor.commit();
    }

    public static void setSoundEnabled(boolean soundEnabled) {
        // EFFECTS: sets sound
        editor.putBoolean(PrefKeys.keySd1, soundEnabled);
        editor.commit();
    }

    public static boolean isSoundEnabled() {
        // EFFECTS: returns sound
        return preferences.getBoolean(PrefKeys.keySd1, true);
    }

    public static void setMusicEnabled(boolean musicEnabled) {
        // EFFECTS: sets music
        editor.putBoolean(PrefKeys.keySd2, musicEnabled);
        editor.commit();
    }

    public static boolean isMusicEnabled() {
        // EFFECTS: returns music
        return preferences.getBoolean(PrefKeys.keySd2, true);
    }

    public static void setVibrationEnabled(boolean value) {
        // EFFECTS: sets vibration
        editor.putBoolean(PrefKeys.keySd3, value);
        editor.commit();
    }

    public static boolean isVibrationEnabled() {
        // EFFECTS: returns vibration
        return preferences.getBoolean(PrefKeys.keySd3, true);
    }

    public static boolean isNetworkConnected(Context context) {
        // EFFECTS: returns if network is connected or not
        try {
            // CONNECTIVITY_SERVICE is inherited from Context through this Application subclass.
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            if (null != connMgr) {
                NetworkInfo[] netInfo = connMgr.getAllNetworkInfo();
                if (null != netInfo) {
                    // Checks every network the manager reports. The first one in state CONNECTED
                    // returns true, and an empty array falls through to false.
                    for (NetworkInfo result : netInfo) {
                        if (result.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setDailyStreak(int value) {
        editor.putInt(PrefKeys.keyDr1, value);
        editor.commit();
    }

    public static int getDailyStreak() {
        // Defaults to 0 when no streak has been saved.
        return preferences.getInt(PrefKeys.keyDr1, 0);
    }

    public static int getTableTheme() {
        // The default comes from GameConfig.CODE_1. Writes go through setTableTheme, which also
        // updates the saved level.
        return preferences.getInt(PrefKeys.keySd4, GameConfig.CODE_1);
    }

    public static void setTableTheme(int value) {
        editor.putInt(PrefKeys.keySd4, value);
        editor.commit();
        // Levels above 3 are also saved as the saved level, and 3 or below resets it to -1.
        // setTableTheme(5) saves 5, while setTableTheme(2) saves -1.
        if (value > 3) {
            setSavedLevel(value);
        } else {
            setSavedLevel(-1);
        }
    }

    public static int getSavedLevel() {
        // Defaults to GameConfig.CODE_4. After setTableTheme with a value of 3 or below, it
        // returns -1 instead.
        return preferences.getInt(PrefKeys.keySd6, GameConfig.CODE_4);
    }

    public static void setSavedLevel(int value) {
        editor.putInt(PrefKeys.keySd6, value);
        editor.commit();
    }

    /**
     * Day, month and year each have their own key and their own commit. Code that reads between
     * these three calls can see a mix of old and new parts.
     */
    public static void setSavedDay(int value) {
        editor.putInt(PrefKeys.keyDr2, value);
        editor.commit();
    }

    public static void setSavedMonth(int value) {
        editor.putInt(PrefKeys.keyDr3, value);
        editor.commit();
    }

    public static void setSavedYear(int value) {
        editor.putInt(PrefKeys.keyDr4, value);
        editor.commit();
    }


    public static int getSavedDay() {
        // Day, month and year each default to 0 when never saved.
        return preferences.getInt(PrefKeys.keyDr2, 0);
    }

    public static int getSavedMonth() {
        return preferences.getInt(PrefKeys.keyDr3, 0);
    }

    public static int getSavedYear() {
        return preferences.getInt(PrefKeys.keyDr4, 0);
    }

    public static void setLastPlayedDay(int value) {
        editor.putInt(PrefKeys.keyDr5, value);
        editor.commit();
    }

    public static int getLastPlayedDay() {
        // The default is the current day of the year, counted from 1. Before any save, on the 32nd
        // day of the year it returns 32, so it reads as if the player last played today.
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return preferences.getInt(PrefKeys.keyDr5, dayOfYear);
    }

    public static void setHintEnabled(boolean value) {
        editor.putBoolean(PrefKeys.keyDr7, value);
        editor.commit();
    }

    public static boolean isHintEnabled() {
        // Hints and the tutorial both default to true until switched off.
        return preferences.getBoolean(PrefKeys.keyDr7, true);
    }

    public static void setTutorialEnabled(boolean value) {
        editor.putBoolean(PrefKeys.keyDr8, value);
        editor.commit();
    }

    public static boolean isTutorialEnabled() {
        return preferences.getBoolean(PrefKeys.keyDr8, true);
    }

    public static void setNotificationsEnabled(boolean value) {
        editor.putBoolean(PrefKeys.keyCrd2, value);
        editor.commit();
    }

    public static boolean isNotificationsEnabled() {
        // Defaults to false, unlike the sound and hint toggles.
        return preferences.getBoolean(PrefKeys.keyCrd2, false);
    }

    public static void setLaunchCount(int value) {
        editor.putInt(PrefKeys.keyCrd3, value);
        editor.commit();
    }

    public static int getLaunchCount() {
        // Defaults to 0. This class only reads and writes the count and never increments it.
        return preferences.getInt(PrefKeys.keyCrd3, 0);
    }

    public static void setAutoPlay(boolean value) {
        editor.putBoolean(PrefKeys.keyCrd4, value);
        editor.commit();
    }

    public static boolean isAutoPlay() {
        // Auto-play defaults to true.
        return preferences.getBoolean(PrefKeys.keyCrd4, true);
    }

    public static float getGameSpeed() {
        // Defaults to GameConfig.scaleMedium when no speed has been stored.
        return preferences.getFloat(PrefKeys.keySd5, GameConfig.scaleMedium);
    }

    public static void setGameSpeed(float value) {
        editor.putFloat(PrefKeys.keySd5, value);
        editor.commit();
    }

    public static void setSplashShown(boolean value) {
        editor.putBoolean(PrefKeys.keyDr9, value);
        editor.commit();
    }

    public static boolean isSplashShown() {
        // Defaults to true, so before any save it reports that the splash has been shown.
        return preferences.getBoolean(PrefKeys.keyDr9, true);
    }

    public static void setUserToken(String token) {
        // Only written in this class. No getter for this key appears here.
        editor.putString(PrefKeys.keyDr10, token);
        editor.commit();
    }

    public static void setGameSaved(boolean saved) {
        editor.putBoolean(PrefKeys.keyRe1, saved);
        editor.commit();
    }

    public static boolean hasSavedGame() {
        // Defaults to false, so no saved game is reported until setGameSaved(true).
        return preferences.getBoolean(PrefKeys.keyRe1, false);
    }

    public static void setRated(boolean flag) {
        editor.putBoolean(PrefKeys.keyRated, flag);
        editor.commit();
    }

    public static boolean isRated() {
        // Defaults to false until setRated(true) is called.
        return preferences.getBoolean(PrefKeys.keyRated, false);
    }

    public static void setRateReminder(String value) {
        editor.putString(PrefKeys.keyRateReminder, value);
        editor.commit();
    }

    public static void setDailyRewardCollected(boolean value) {
        editor.putBoolean(PrefKeys.keyDailyRewardCollected, value);
        editor.commit();
    }

    public static boolean isDailyRewardCollected() {
        // Defaults to false, so the reward reads as not yet collected.
        return preferences.getBoolean(PrefKeys.keyDailyRewardCollected, false);
    }

    public static void setStreakActive(boolean value) {
        editor.putBoolean(PrefKeys.keyStreakActive, value);
        editor.commit();
    }

    public static boolean isDailyBonusDisabled() {
        // Only read in this class. No setter for this key appears here.
        return preferences.getBoolean(PrefKeys.keyDailyBonusDisabled, false);
    }

    public static void setShareRewardAvailable(boolean value) {
        editor.putBoolean(PrefKeys.keyShareRewardAvailable, value);
        editor.commit();
    }

    public static boolean isShareRewardAvailable() {
        // The share reward and the spin both default to unavailable.
        return preferences.getBoolean(PrefKeys.keyShareRewardAvailable, false);
    }

    public static void setSpinAvailable(boolean value) {
        editor.putBoolean(PrefKeys.keySpinAvailable, value);
        editor.commit();
    }

    public static boolean isSpinAvailable() {
        return preferences.getBoolean(PrefKeys.keySpinAvailable, false);
    }

    public static int getBootNoFour() {
        // Uses a literal key rather than a PrefKeys constant, and defaults to 0.
        return preferences.getInt("setBootNoFour", 0);
    }

    /**
     * Shows the AdMob interstitial when one is loaded and sends code once it closes. Otherwise the
     * IronSource path of showInterstitialAd runs, which also ends in sendHandlerMessage.
     */
    public static void notifyAdShown(Context context, final boolean flag, final int code) {
        // A missing ad and an ad that is not yet loaded are handled the same way: both fall to
        // showInterstitialAd.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Each call replaces the listener, so if notifyAdShown is called twice before the ad
            // closes, only the latest flag and code are sent.
            interstitialAd.setAdListener(new AdListener() {
                // Partitions arr[lo..hi] around arr[lo] by moving values into a hole. For
                // {3,1,4,2} it moves 2 to index 0, moves 4 to index 3, and puts the pivot 3 at
                // index 2, giving {2,1,3,4}.
                public void partition(int[] arr, int lo, int hi) {
                    if (lo >= hi) return;
                    int pivot = arr[lo];
                    while (lo < hi) {
                        while (lo < hi && arr[hi] >= pivot) hi--;
                        if (lo < hi) arr[lo++] = arr[hi];
                        while (lo < hi && arr[lo] <= pivot) lo++;
                        if (lo < hi) arr[hi--] = arr[lo];
                    }
                    arr[lo] = pivot;
                }

                @Override
                public void onAdClosed() {
                    // Only the close event sends the message. Other AdListener events keep their
                    // default empty bodies.
                    sendHandlerMessage(flag, code);
                }
            });
            interstitialAd.show();
        } else {
            showInterstitialAd(context, flag, code);
        }
    }

    public static long getSpTime() {
        // Uses a literal key and defaults to 0.
        return preferences.getLong("sptime", 0);
    }

    public static int getAppVersion() {
        // Reads the same literal key that setAppVersion writes, and defaults to 3.
        return preferences.getInt("currentversion", 3);
    }

    public static int getCoinBalance() {
        // These int balances use their own keys and are separate from the long coin value that
        // getCoins and setCoins manage.
        return preferences.getInt(PrefKeys.keyUs11, 0);
    }

    public static void setCoinBalance(int amt) {
        editor.putInt(PrefKeys.keyUs11, amt);
        editor.commit();
    }

    public static int getGemBalance() {
        return preferences.getInt(PrefKeys.keyUs12, 0);
    }

    public static void setGemBalance(int amt) {
        editor.putInt(PrefKeys.keyUs12, amt);
        editor.commit();
    }

    public static int getTicketBalance() {
        return preferences.getInt(PrefKeys.keyUs13, 0);
    }

    public static void setTicketBalance(int amt) {
        editor.putInt(PrefKeys.keyUs13, amt);
        editor.commit();
    }

    public static void setBootValue(int value) {
        // Only written in this class. No getter for this key appears here.
        editor.putInt(PrefKeys.keyBootValue, value);
        editor.commit();
    }

    // The progress setters below return true the first time their goal is reached.

    public static boolean setFirstWinCount(int stage) {
        // The stage is always stored. Only stage 1 returns true, and only while not claimed and
        // before the welcome-notified flag is set; that call then sets the flag.
        editor.putInt(PrefKeys.keyA1, stage);
        editor.commit();
        // The goal is HomeScreen_new.goalFirstWin. Unlike the capped setters below, any stage is
        // stored, so the stored value is not limited by the goal.
        boolean earned = stage == HomeScreen_new.goalFirstWin && !isWelcomeClaimed() && !isWelcomeNotified();
        if (earned) setWelcomeNotified(true);
        return earned;
    }

    public static int getFirstWinCount() {
        return preferences.getInt(PrefKeys.keyA1, 0);
    }

    public static boolean setWinRowThreeCount(int progress) {
        // Values above the goal are not stored, so the stored progress stays at or below
        // goalWinRowThree. A larger value keeps whatever was stored before.
        if (progress <= HomeScreen_new.goalWinRowThree) {
            editor.putInt(PrefKeys.keyA2, progress);
            editor.commit();
        }
        // The count must equal the goal exactly. With goal 3, progress 4 is neither stored nor
        // earned, so a jump from 2 to 4 skips the reward.
        boolean earned = progress == HomeScreen_new.goalWinRowThree && !isWinRowThreeClaimed() && !isWinRowThreeNotified();
        if (earned) setWinRowThreeNotified(true);
        return earned;
    }

    public static int getWinRowThreeCount() {
        return preferences.getInt(PrefKeys.keyA2, 0);
    }

    public static boolean setWinRowFiveCount(int progress) {
        // Same capped store and exact-match rule as setWinRowThreeCount, against goalWinRowFive
        // and its own claimed and notified flags.
        if (progress <= HomeScreen_new.goalWinRowFive) {
            editor.putInt(PrefKeys.keyA3, progress);
            editor.commit();
        }
        boolean earned = progress == HomeScreen_new.goalWinRowFive && !isWinRowFiveClaimed() && !isWinRowFiveNotified();
        if (earned) setWinRowFiveNotified(true);
        return earned;
    }

    public static int getWinRowFiveCount() {
        return preferences.getInt(PrefKeys.keyA3, 0);
    }

    public static boolean setWinRowTenCount(int streak) {
        // Same capped store and exact-match rule, against goalWinRowTen.
        if (streak <= HomeScreen_new.goalWinRowTen) {
            editor.putInt(PrefKeys.keyA4, streak);
            editor.commit();
        }
        boolean earned = streak == HomeScreen_new.goalWinRowTen && !isWinRowTenClaimed() && !isWinRowTenNotified();
        if (earned) setWinRowTenNotified(true);
        return earned;
    }

    public static int getWinRowTenCount() {
        return preferences.getInt(PrefKeys.keyA4, 0);
    }

    public static boolean setVideosWatchedCount(int count) {
        // Same capped store and exact-match rule, against goalVideosWatched and the watch-video
        // flags.
        if (count <= HomeScreen_new.goalVideosWatched) {
            editor.putInt(PrefKeys.keyA9, count);
            editor.commit();
        }
        boolean earned = count == HomeScreen_new.goalVideosWatched && !isWatchVideoClaimed() && !isWatchVideoNotified();
        if (earned) setWatchVideoNotified(true);
        return earned;
    }

    public static int getVideosWatchedCount() {
        return preferences.getInt(PrefKeys.keyA9, 0);
    }

    public static boolean updateRemoveAdsProgress(int count) {
        // Same capped store and exact-match rule, against goalRemoveAds and the remove-ads flags.
        if (count <= HomeScreen_new.goalRemoveAds) {
            editor.putInt(PrefKeys.keyA11, count);
            editor.commit();
        }
        boolean earned = count == HomeScreen_new.goalRemoveAds && !isRemoveAdsClaimed() && !isRemoveAdsNotified();
        if (earned) setRemoveAdsNotified(true);
        return earned;
    }

    public static int getRemoveAdsProgress() {
        return preferences.getInt(PrefKeys.keyA11, 0);
    }

    public static void setWatchVideoClaimed(boolean claimed) {
        // A claimed flag blocks its reward from being marked again until it is set back to false.
        editor.putBoolean(PrefKeys.keyAc8, claimed);
        editor.commit();
    }

    public static boolean isWatchVideoClaimed() {
        return preferences.getBoolean(PrefKeys.keyAc8, false);
    }

    public static void setWelcomeClaimed(boolean claimed) {
        editor.putBoolean(PrefKeys.keyAc1, claimed);
        editor.commit();
    }

    public static boolean isWelcomeClaimed() {
        return preferences.getBoolean(PrefKeys.keyAc1, false);
    }

    public static void setWinRowThreeClaimed(boolean value) {
        editor.putBoolean(PrefKeys.keyAc9, value);
        editor.commit();
    }

    public static boolean isWinRowThreeClaimed() {
        return preferences.getBoolean(PrefKeys.keyAc9, false);
    }

    public static void setWinRowFiveClaimed(boolean value) {
        editor.putBoolean(PrefKeys.keyAc10, value);
        editor.commit();
    }

    public static boolean isWinRowFiveClaimed() {
        return preferences.getBoolean(PrefKeys.keyAc10, false);
    }

    public static void setWinRowTenClaimed(boolean value) {
        editor.putBoolean(PrefKeys.keyAc11, value);
        editor.commit();
    }

    public static boolean isWinRowTenClaimed() {
        return preferences.getBoolean(PrefKeys.keyAc11, false);
    }

    public static void setRemoveAdsClaimed(boolean value) {
        editor.putBoolean(PrefKeys.keyAc12, value);
        editor.commit();
    }

    public static boolean isRemoveAdsClaimed() {
        return preferences.getBoolean(PrefKeys.keyAc12, false);
    }

    public static void setQuestGamesWonClaimed(boolean value) {
        editor.putBoolean(PrefKeys.keyAc7, value);
        editor.commit();
    }

    public static boolean isQuestGamesWonClaimed() {
        return preferences.getBoolean(PrefKeys.keyAc7, false);
    }

    public static void setQuestVideoClaimed(boolean value) {
        editor.putBoolean(PrefKeys.keyAc3, value);
        editor.commit();
    }

    public static boolean isQuestVideoClaimed() {
        return preferences.getBoolean(PrefKeys.keyAc3, false);
    }

    public static boolean setQuestGamesWonCount(int count) {
        // The five quest setters share dailyQuestTarget as their store bound and their goal.
        if (count <= HomeScreen_new.dailyQuestTarget) {
            editor.putInt(PrefKeys.keyQ1, count);
            editor.commit();
        }
        boolean earned = count == HomeScreen_new.dailyQuestTarget && !isQuestGamesWonClaimed() && !isQuestGamesWonNotified();
        if (earned) setQuestGamesWonNotified(true);
        return earned;
    }

    public static int getQuestGamesWonCount() {
        return preferences.getInt(PrefKeys.keyQ1, 0);
    }

    /**
     * This setter is gated by isVipBonus and isSettingsOpened, and when earned it sets the
     * settings-opened flag. It does not use claimed and notified flags of its own.
     */
    public static boolean setAchievementProgress(int streak) {
        if (streak <= HomeScreen_new.dailyQuestTarget) {
            editor.putInt(PrefKeys.keyQ2, streak);
            editor.commit();
        }
        // With dailyQuestTarget 5, a streak of 5 earns only while both flags are false. After
        // that, setSettingsOpened(true) makes later calls with 5 return false.
        boolean earned = streak == HomeScreen_new.dailyQuestTarget && !isVipBonus() && !isSettingsOpened();
        if (earned) setSettingsOpened(true);
        return earned;
    }

    public static int getAchievementProgress() {
        return preferences.getInt(PrefKeys.keyQ2, 0);
    }

    public static boolean setQuestProgress(int days) {
        if (days <= HomeScreen_new.dailyQuestTarget) {
            editor.putInt(PrefKeys.keyQ5, days);
            editor.commit();
        }
        // Gated by isSeasonRewardSeen and isQuestCompleted. An earning call sets the
        // quest-completed flag, which blocks the next one.
        boolean earned = days == HomeScreen_new.dailyQuestTarget && !isSeasonRewardSeen() && !isQuestCompleted();
        if (earned) setQuestCompleted(true);
        return earned;
    }

    public static int getQuestProgress() {
        return preferences.getInt(PrefKeys.keyQ5, 0);
    }

    public static boolean setQuestWheelSpinCount(int count) {
        if (count <= HomeScreen_new.dailyQuestTarget) {
            editor.putInt(PrefKeys.keyQ3, count);
            editor.commit();
        }
        // Stored under keyQ3 and gated by the quest wheel-spin claimed and notified flags.
        boolean earned = count == HomeScreen_new.dailyQuestTarget && !isQuestWheelSpinClaimed() && !isQuestWheelSpinNotified();
        if (earned) setQuestWheelSpinNotified(true);
        return earned;
    }

    public static int getQuestWheelSpinCount() {
        return preferences.getInt(PrefKeys.keyQ3, 0);
    }

    public static int getQuestVideosWatchedCount() {
        return preferences.getInt(PrefKeys.keyQ4, 0);
    }

    public static boolean setQuestVideosWatchedCount(int value) {
        if (value <= HomeScreen_new.dailyQuestTarget) {
            editor.putInt(PrefKeys.keyQ4, value);
            editor.commit();
        }
        // Stored under keyQ4 and gated by the quest video claimed flag and the notified flag under
        // keyAc2.
        boolean earned = value == HomeScreen_new.dailyQuestTarget && !isQuestVideoClaimed() && !isQuestVideoNotified();
        if (earned) setQuestVideoNotified(true);
        return earned;
    }

    public static void setOfferWallCredits(long value) {
        // A long value that defaults to 0 when read.
        editor.putLong(PrefKeys.keyQ6, value);
        editor.commit();
    }

    public static long getOfferWallCredits() {
        return preferences.getLong(PrefKeys.keyQ6, 0);
    }

    public static boolean setGamesWonCount(int count) {
        // Stored without an upper bound, unlike the capped setters. The count must still equal
        // goalGamesWon exactly to earn.
        editor.putInt(PrefKeys.keyAc13, count);
        editor.commit();
        boolean earned = count == HomeScreen_new.goalGamesWon && !isWinGameClaimed() && !isWinGameNotified();
        if (earned) setWinGameNotified(true);
        return earned;
    }

    public static int getGamesWonCount() {
        return preferences.getInt(PrefKeys.keyAc13, 0);
    }

    public static boolean setAchievementStreak(int streak) {
        editor.putInt(PrefKeys.keyAchievementStreak, streak);
        editor.commit();
        // The target is the literal 100, not a HomeScreen_new goal. When earned, the special-offer
        // flag is set, which blocks the next earning call.
        boolean earned = streak == 100 && !isAchievementRewardCollected() && !isSpecialOfferClaimed();
        if (earned) setSpecialOfferClaimed(true);
        return earned;
    }

    public static int getAchievementStreak() {
        return preferences.getInt(PrefKeys.keyAchievementStreak, 0);
    }

    public static boolean setTournamentProgress(int value) {
        editor.putInt(PrefKeys.keyTournamentProgress, value);
        editor.commit();
        // The target is also the literal 100. When earned, the tournament-completed flag is set,
        // which blocks the next earning call.
        boolean earned = value == 100 && !isTournamentRewardCollected() && !isTournamentCompleted();
        if (earned) setTournamentCompleted(true);
        return earned;
    }

    public static int getTournamentProgress() {
        return preferences.getInt(PrefKeys.keyTournamentProgress, 0);
    }

    public static boolean setWheelSpinCount(int value) {
        editor.putInt(PrefKeys.keyWheelSpinCount, value);
        editor.commit();
        // Stored without a cap and compared with goalWheelSpins. When earned, the spin-wheel
        // notified flag is set.
        boolean earned = value == HomeScreen_new.goalWheelSpins && !isSpinWheelClaimed() && !isSpinWheelNotified();
        if (earned) setSpinWheelNotified(true);
        return earned;
    }

    public static int getWheelSpinCount() {
        return preferences.getInt(PrefKeys.keyWheelSpinCount, 0);
    }

    public static boolean isSpinWheelClaimed() {
        // Read by setWheelSpinCount. While true, reaching goalWheelSpins returns false.
        return preferences.getBoolean(PrefKeys.keySpinWheelClaimed, false);
    }

    public static void setSpinWheelClaimed(boolean value) {
        editor.putBoolean(PrefKeys.keySpinWheelClaimed, value);
        editor.commit();
    }

    public static boolean isWinGameClaimed() {
        // Read by setGamesWonCount. While true, that setter cannot earn.
        return preferences.getBoolean(PrefKeys.keyWinGameClaimed, false);
    }

    public static void setWinGameClaimed(boolean value) {
        editor.putBoolean(PrefKeys.keyWinGameClaimed, value);
        editor.commit();
    }

    public static boolean isAchievementRewardCollected() {
        // Only read in this class, by setAchievementStreak and setTournamentProgress respectively.
        return preferences.getBoolean(PrefKeys.keyAchievementRewardCollected, false);
    }

    public static boolean isTournamentRewardCollected() {
        return preferences.getBoolean(PrefKeys.keyTournamentRewardCollected, false);
    }

    public static boolean isLevel7Claimed() {
        // setLevel reads these four claimed flags. While one is true, its milestone is not marked,
        // even if the level is high enough.
        return preferences.getBoolean(PrefKeys.keyLevel7Claimed, false);
    }

    public static boolean isLevel15Claimed() {
        return preferences.getBoolean(PrefKeys.keyLevel15Claimed, false);
    }

    public static boolean isLevel25Claimed() {
        return preferences.getBoolean(PrefKeys.keyLevel25Claimed, false);
    }

    public static boolean isLevel50Claimed() {
        return preferences.getBoolean(PrefKeys.keyLevel50Claimed, false);
    }

    /**
     * Setting a flag back to false lets setLevel mark that milestone again, as long as its
     * notified flag is also false.
     */
    public static void setLevel7Claimed(boolean value) {
        editor.putBoolean(PrefKeys.keyLevel7Claimed, value);
        editor.commit();
    }

    public static void setLevel15Claimed(boolean value) {
        editor.putBoolean(PrefKeys.keyLevel15Claimed, value);
        editor.commit();
    }

    public static void setLevel25Claimed(boolean value) {
        editor.putBoolean(PrefKeys.keyLevel25Claimed, value);
        editor.commit();
    }

    public static void setLevel50Claimed(boolean value) {
        editor.putBoolean(PrefKeys.keyLevel50Claimed, value);
        editor.commit();
    }

    /**
     * Written by setFirstWinCount when stage 1 is first earned, and read back by
     * isWelcomeNotified.
     */
    public static void setWelcomeNotified(boolean value) {
        editor.putBoolean(PrefKeys.keyWelcomeNotified, value);
        editor.commit();
    }

    public static void setWatchVideoNotified(boolean value) {
        editor.putBoolean(PrefKeys.keyWatchVideoNotified, value);
        editor.commit();
    }

    public static void setSpinWheelNotified(boolean value) {
        editor.putBoolean(PrefKeys.keySpinWheelNotified, value);
        editor.commit();
    }

    public static void setRemoveAdsNotified(boolean value) {
        editor.putBoolean(PrefKeys.keyRemoveAdsNotified, value);
        editor.commit();
    }

    public static void setWinRowThreeNotified(boolean value) {
        editor.putBoolean(PrefKeys.keyWinRowThreeNotified, value);
        editor.commit();
    }

    public static void setWinRowFiveNotified(boolean value) {
        editor.putBoolean(PrefKeys.keyWinRowFiveNotified, value);
        editor.commit();
    }

    public static void setWinRowTenNotified(boolean value) {
        editor.putBoolean(PrefKeys.keyWinRowTenNotified, value);
        editor.commit();
    }

    public static void setQuestVideoNotified(boolean value) {
        // Uses keyAc2, the same key read by isQuestVideoNotified.
        editor.putBoolean(PrefKeys.keyAc2, value);
        editor.commit();
    }

    public static void setQuestWheelSpinNotified(boolean value) {
        editor.putBoolean(PrefKeys.keyQuestWheelSpinNotified, value);
        editor.commit();
    }

    public static boolean isWelcomeNotified() {
        // Defaults to false. setFirstWinCount sets it, and it then blocks that setter from
        // returning true again.
        return preferences.getBoolean(PrefKeys.keyWelcomeNotified, false);
    }

    public static void setWinGameNotified(boolean value) {
        editor.putBoolean(PrefKeys.keyAc14, value);
        editor.commit();
    }

    public static boolean isWinGameNotified() {
        return preferences.getBoolean(PrefKeys.keyAc14, false);
    }

    public static void setSpecialOfferClaimed(boolean value) {
        editor.putBoolean(PrefKeys.keyAc15, value);
        editor.commit();
    }

    public static boolean isSpecialOfferClaimed() {
        return preferences.getBoolean(PrefKeys.keyAc15, false);
    }

    public static void setTournamentCompleted(boolean value) {
        // Set by setTournamentProgress on its earning call, and read by it as a gate.
        editor.putBoolean(PrefKeys.keyTournamentCompleted, value);
        editor.commit();
    }

    public static boolean isTournamentCompleted() {
        return preferences.getBoolean(PrefKeys.keyTournamentCompleted, false);
    }

    public static boolean isWatchVideoNotified() {
        return preferences.getBoolean(PrefKeys.keyWatchVideoNotified, false);
    }

    public static boolean isRemoveAdsNotified() {
        return preferences.getBoolean(PrefKeys.keyRemoveAdsNotified, false);
    }

    public static boolean isSpinWheelNotified() {
        return preferences.getBoolean(PrefKeys.keySpinWheelNotified, false);
    }

    public static boolean isWinRowThreeNotified() {
        return preferences.getBoolean(PrefKeys.keyWinRowThreeNotified, false);
    }

    public static boolean isWinRowFiveNotified() {
        return preferences.getBoolean(PrefKeys.keyWinRowFiveNotified, false);
    }

    public static boolean isWinRowTenNotified() {
        return preferences.getBoolean(PrefKeys.keyWinRowTenNotified, false);
    }

    public static void setQuestGamesWonNotified(boolean value) {
        // Set by setQuestGamesWonCount on its earning call.
        editor.putBoolean(PrefKeys.keyQ14, value);
        editor.commit();
    }

    public static boolean isQuestGamesWonNotified() {
        return preferences.getBoolean(PrefKeys.keyQ14, false);
    }

    public static void setSettingsOpened(boolean value) {
        // Written by setAchievementProgress when it earns, and read by it as a gate.
        editor.putBoolean(PrefKeys.keyQ15, value);
        editor.commit();
    }

    public static boolean isSettingsOpened() {
        return preferences.getBoolean(PrefKeys.keyQ15, false);
    }

    public static void setQuestCompleted(boolean value) {
        // Written by setQuestProgress when it earns, and read by it as a gate.
        editor.putBoolean(PrefKeys.keyQuestCompleted, value);
        editor.commit();
    }

    public static boolean isQuestCompleted() {
        return preferences.getBoolean(PrefKeys.keyQuestCompleted, false);
    }

    public static boolean isQuestWheelSpinNotified() {
        return preferences.getBoolean(PrefKeys.keyQuestWheelSpinNotified, false);
    }

    public static boolean isQuestVideoNotified() {
        return preferences.getBoolean(PrefKeys.keyAc2, false);
    }

    public static boolean isVipBonus() {
        // Only read in this class, as a gate in setAchievementProgress.
        return preferences.getBoolean(PrefKeys.keyVipBonus, false);
    }

    public static boolean isSeasonRewardSeen() {
        // Only read in this class, as a gate in setQuestProgress.
        return preferences.getBoolean(PrefKeys.keyQ13, false);
    }

    public static void setQuestWheelSpinClaimed(boolean value) {
        // Read by setQuestWheelSpinCount. While true, reaching dailyQuestTarget there returns
        // false.
        editor.putBoolean(PrefKeys.keyQ12, value);
        editor.commit();
    }

    public static boolean isQuestWheelSpinClaimed() {
        return preferences.getBoolean(PrefKeys.keyQ12, false);
    }

    public static void setAppVersion(int ver) {
        // Uses the same literal key that getAppVersion reads.
        editor.putInt("currentversion", ver);
        editor.commit();
        editor.apply();
    }

}
