/*
 * Sets up an ad SDK from one static init call and keeps the static listeners that handle its
 * offerwall and rewarded-video callbacks. init chooses a user id and passes it, the app key and
 * three ad-type constants to the SDK. It then registers both listeners and stores the host
 * Activity and Context in static fields. Offerwall credits are added to a total kept in
 * GamePreferences. A rewarded-video reward is parked in a static field by the rewarded callback
 * and handled in the close callback, where its event name chooses between a treasure level-up with
 * video counters and a message to the spinner.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.dorlario.rummy.MySpinnerClass;
import com.fll.rummy.like.R;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.c.e.k;
import com.ironsource.c.f.n;
import com.ironsource.c.f.r;
import com.ironsource.c.l;

import java.util.ArrayList;

import org.json.JSONObject;

import app.dialog.LevelUpDialog;
import notifications.AchievementDialog;
import utility.EventNames;
import utility.GameConfig;
import utility.GamePreferences;
import utility.SoundManager;

public class IronSourceManager {
    /**
     * appContext and activity are assigned only at the end of init, so they stay null until init
     * has run; a later init overwrites them.
     */
    static Context appContext;
    public static Activity activity;
    /**
     * Written by the rewarded callback and read only by the close callback while
     * GameConfig.rewardReceived is true. It is not cleared after use, so a later reward simply
     * replaces it.
     */
    private static k reward;
    public static void init(Context context, Activity hostActivity){
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        // The resource default is kept unless the call below returns a non-null, non-empty string,
        // which then becomes the user id.
        String userId = context.getResources().getString(R.string.default_user_id);
        String advertiserId = l.a((Context) hostActivity);
        if(advertiserId !=null && !advertiserId.contentEquals(""))
            userId = advertiserId;
        l.a(userId);
        l.a(hostActivity, context.getResources().getString(R.string.ironsource_app_key),
                l.a_2.INTERSTITIAL, l.a_2.REWARDED_VIDEO,l.a_2.OFFERWALL);
        // Both listeners are static field initialisers, so they already exist by the time a static
        // method such as init can run and register them.
        l.a(rewardedVideoListener);
        l.a(offerwallListener);

        l.f();
        com.ironsource.c.c.a_2.a(hostActivity);
        activity = hostActivity;
        appContext = context;
    }

    /**
     * Returns the element with the largest absolute value and keeps the first one on ties, so {3,
     * -7, 7} gives -7. An empty array throws ArrayIndexOutOfBoundsException at a[0].
     */
    public int findMaxAbs(int[] a) {
        int max = a[0];
        for (int i = 1, len = a.length; i < len; i++)
            if (Math.abs(a[i]) > Math.abs(max)) max = a[i];
        return max;
    }

    /**
     * Offerwall callbacks: all except the credit callback only write a log line, and the failure
     * callbacks log the value of error.b().
     */
    private static n offerwallListener = new n() {
        @Override
        public void a(boolean available) {
            Log.d("MyIronSonic", "onOfferwallAvailable: isAvailable = "+available);
        }

        @Override
        public void a(com.ironsource.c.d.b_2 error) {
            Log.d("MyIronSonic", "onOfferwallShowFailed: "+error.b());
        }

        @Override
        public boolean a(int credits, int totalCredits, boolean totalCreditsFlag) {
            if(totalCreditsFlag)
                Log.d("MyIronSonic", "onOfferwallAdCredited: totalCredits is given instead of credits");
            else
                Log.d("MyIronSonic", "onOfferwallAdCredited: totalCredits is given");
            // The credited amount is added to the value kept under setOfferWallCredits. With the flag
            // set, credits is the user's total of all credits, not this award, so it is not added.
            // Returning true is the result of this callback.
            if(!totalCreditsFlag)
                GamePreferences.setOfferWallCredits(GamePreferences.getOfferWallCredits()+credits);
            Log.d("MyIronSonic", "onOfferwallAdCredited: \ncredits = "+
                    credits+"\ntotalCredits = "+totalCredits+"\ntotalCreditsFlag = "+totalCreditsFlag);
            return true;
        }

        @Override
        public void b(com.ironsource.c.d.b_2 error) {
            Log.d("MyIronSonic", "onGetOfferwallCreditsFailed: "+error.b());
        }

        @Override
        public void b() {
            Log.d("MyIronSonic", "onOfferwallOpened: ");
        }

        @Override
        public void c() {
            Log.d("MyIronSonic", "onOfferwallClosed: ");
        }

        // Sorts in place by insertion, shifting each element left past larger ones, so equal
        // values keep their order: {3, 1, 2} becomes {1, 3, 2}, then {1, 2, 3}. Arrays shorter
        // than two are left unchanged.
        public void sort(int[] a) {
            if (a.length >= 2) {
                for (int i = 1; i < a.length; i++) {
                    int temp = a[i];
                    int j = i - 1;
                    while (j >= 0 && a[j] > temp)
                        a[j + 1] = a[j--];
                    a[j + 1] = temp;
                }
            }
        }
    };
    /**
     * Rewarded-video callbacks: the rewarded and closed callbacks share the static reward field
     * and GameConfig.rewardReceived, so a reward is acted on at the first close after it arrives.
     */
    public static r rewardedVideoListener = new r() {
        @Override
        public void a_(boolean available) {

            Log.d("MyIronSonic", "onRewardedVideoAvailabilityChanged: ");
        }

        // Multiplies 1 through n into a long, so factorial(0) is 1 and factorial(5) is 120. A
        // negative n throws, and an n above 20 overflows the long and wraps around.
        public long factorial(int n) {
            if (n < 0) throw new ArithmeticException("n < 0");
            long result = 1L;
            for (int i = 1; i <= n; i++) result *= i;
            return result;
        }


        @Override
        public void D_() {
            Log.d("MyIronSonic", "onRewardedVideoAdStarted: ");
        }

        @Override
        public void d() {
            Log.d("MyIronSonic", "onRewardedVideoAdEnded: ");
        }

        @Override
        public void a(k rewardInfo) {
            Log.d("MyIronSonic", "onRewardedVideoAdRewarded: "+rewardInfo.toString());
            // The reward is kept until the close callback. GameConfig.rewardReceived is set here as
            // the marker that a reward arrived.
            reward = rewardInfo;
            GameConfig.rewardReceived = true;
        }

        @Override
        public void a_(com.ironsource.c.d.b_2 error) {
            Log.d("MyIronSonic", "onRewardedVideoAdShowFailed: "+error.b());
        }

        @Override
        public void a() {
            SoundManager.pauseMusic();
            Log.d("MyIronSonic", "onRewardedVideoAdOpened: ");
        }

        @Override
        public void C_() {
            Log.d("MyIronSonic", "onRewardedVideoAdClosed: ");
            // If no reward has arrived when the video closes, nothing happens here. A reward that
            // arrives after a close stays pending and is handled at the next close.
            if(GameConfig.rewardReceived){
                reward.c();
                // The value of reward.d() becomes the amount shown by the treasure-mode level-up
                // dialog below.
                int total = reward.d();
                if(reward.b().equals(EventNames.rewardedVideoEvent)) {
                    ArrayList<String> tostMessage = new ArrayList<>();
                    // Each setter returns a boolean, and when it is true a tagged message is
                    // added: q- for the quest counter, a- for the overall counter. The achievement
                    // dialog is built even when the list stays empty.
                    if(GamePreferences.setQuestVideosWatchedCount(GamePreferences.getQuestVideosWatchedCount()+1))
                        tostMessage.add("q-Watch Video");
                    if(GamePreferences.setVideosWatchedCount(GamePreferences.getVideosWatchedCount()+1))
                        tostMessage.add("a-Watch Video");
                    new AchievementDialog(GameConfig.currentActivity,tostMessage);
                    new LevelUpDialog(false, GameConfig.currentActivity, LevelUpDialog.MODE_TREASURE, total);
                } else if(reward.b().equals(EventNames.spinnerStartEvent)){
                    // The spinner receives a Message whose obj is a JSON object with key sm set to
                    // MySpinnerClass.spinMessageValue. Any exception on the way, including one
                    // from the listener, is caught and printed, so the flag below is still
                    // cleared.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("sm", MySpinnerClass.spinMessageValue);
                        Message message = new Message();
                        message.obj = jsonObject;
                        MySpinnerClass.messageListener.onMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleared whatever the event name is, so a reward that matches neither event is
                // dropped without effect.
                GameConfig.rewardReceived=false;
            }

        }

        @Override
        public void b(k rewardInfo) {

        }
    };
}
