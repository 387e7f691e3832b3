/*
 * Builds one sliding banner per "type-text" message and shows them one after another on the
 * activity. The constructor does all the work: buildNotifications inflates and styles each banner
 * and pairs it with a Y animator, then ToastSequencer consumes that list, attaching each banner to
 * R.id.frmTemp, playing it and removing it when it ends before starting the next. Sizes are scaled
 * from a 640 reference by scaleForScreen.
 */
package notifications;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fll.rummy.like.R;

import java.util.ArrayList;

import utility.GameConfig;
import utility.GamePreferences;

public class AchievementDialog {

    private Activity activity = null;
    private ArrayList<String> messages = null;

    /**
     * Builds and starts the banners at once, so the activity's views must already exist.
     */
    public AchievementDialog(Activity activity, ArrayList<String> messages) {
        this.activity = activity;
        this.messages = messages;
        buildNotifications();
    }

    public void quickSort(int arr[], int low, int high) {
        if (low >= high)
            return;

        int pivot = arr[low];
        int i = low, j = high;

        while (i < j) {

            while (i < j && arr[j] >= pivot)
                j--;
            if (i < j)
                arr[i++] = arr[j];

            while (i < j && arr[i] <= pivot)
                i++;
            if (i < j)
                arr[j--] = arr[i];

        }
        arr[i] = pivot;
        quickSort(arr, low, i - 1);
        quickSort(arr, i + 1, high);
    }

    private void buildNotifications() {
        String ACHIEVEMENT_UNLOCKED = "ACHIEVEMENT UNLOCKED";
        String QUEST_UNLOCKED = "QUEST UNLOCKED";
        // The banner keeps a 330:60 shape; e.g. a scaled width of 660 gives height 660*60/330 =
        // 120.
        int width = scaleForScreen(330);
        int height = (width * 60) / 330;
        LayoutInflater inflater = activity.getLayoutInflater();

        ArrayList<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();
        for (String message : messages) {
            // Text before the first dash picks the title: "a" and "q" map to the fixed headings,
            // anything else is shown as is; the text after it, up to any second dash, is the
            // content. A message with no dash throws at parts[1].
            String[] parts = message.split("-");
            if (parts[0].contentEquals("a")) {
                parts[0] = ACHIEVEMENT_UNLOCKED;
            } else if (parts[0].contentEquals("q")) {
                parts[0] = QUEST_UNLOCKED;
            }

            View layout = inflater.inflate(R.layout.c3,
                    (ViewGroup) activity.findViewById(R.id.toast_layout_root), false);

            LinearLayout notification = (LinearLayout) layout
                    .findViewById(R.id.llNotification);
            // The cast requires the banner's parent in the layout to be a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) notification
                    .getLayoutParams();
            lp.width = width;
            lp.height = height;

            notification.setPadding(scaleForScreen(70), 0, 0, 0);

            TextView tvNotificationTitle = (TextView) layout
                    .findViewById(R.id.tvNotificationTitle);

            tvNotificationTitle.setText(parts[0]);
            tvNotificationTitle.setSingleLine(true);
            tvNotificationTitle.setTypeface(GamePreferences.boldTypeface);
            tvNotificationTitle.setTextColor(activity.getResources().getColor(
                    R.color.d3));
            tvNotificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    scaleForScreen(21));

            TextView tvNotificationContent = (TextView) layout
                    .findViewById(R.id.tvNotificationContent);

            tvNotificationContent.setText(parts[1]);

            tvNotificationContent.setTypeface(GamePreferences.normalTypeface);
            tvNotificationContent.setSingleLine(true);
            tvNotificationContent.setTextColor(activity.getResources()
                    .getColor(R.color.d3));
            tvNotificationContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    scaleForScreen(17));

            // Put float values so that from above the screen animates here and
            // gets hidden after to the same y-coordinate how the notification
            // is originally built
            ObjectAnimator anim = ObjectAnimator.ofFloat(layout, View.Y,
                    -height, 10, 10, 10, 10, 10, 10, -height);
            // Eight values give seven equal steps of the interpolated fraction: slide down from
            // -height, hold at y 10 for five steps, slide back up. The ease-in and ease-out span
            // the whole 4000 ms, so the first and last steps take longer than the middle ones.
            anim.setDuration(4000);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            animators.add(anim);

        }
        // The finish callback does nothing, so the chain simply stops after the last banner.
        new ToastSequencer(activity, animators, new SequenceCallback() {

            public int largestMagnitude(int[] array) {
                int result = array[0];
                for (int i = 1, len = array.length; i < len; i++) {
                    if (Math.abs(array[i]) > Math.abs(result))
                        result = array[i];
                }
                return result;
            }

            @Override
            public void playNext() {

            }
        });
    }

    /**
     * Plays the animators in list order, one at a time; it implements SequenceCallback so each end
     * can call playNext again.
     */
    class ToastSequencer implements SequenceCallback {


        /**
         * The same list built by buildNotifications; playNext removes from it, so it shrinks as
         * banners play.
         */
        private ArrayList<ObjectAnimator> pendingAnimators;
        private SequenceCallback finishCallback;
        private Activity activity;

        ToastSequencer(Activity activity,
                       ArrayList<ObjectAnimator> pendingAnimators,
                       SequenceCallback finishCallback) {
            super();
            this.pendingAnimators = pendingAnimators;
            this.finishCallback = finishCallback;
            this.activity = activity;
            // Starts the first banner from the constructor.
            playNext();
        }

        public void merge(int a[], int left, int mid, int right) {
            int[] tmp = new int[right - left + 1];
            int p1 = left, p2 = mid + 1, k = 0;

            while (p1 <= mid && p2 <= right) {
                if (a[p1] < a[p2])
                    tmp[k++] = a[p1++];
                else
                    tmp[k++] = a[p2++];
            }

            while (p1 <= mid)
                tmp[k++] = a[p1++];
            while (p2 <= right)
                tmp[k++] = a[p2++];

            for (int i = 0; i < tmp.length; i++)
                a[left + i] = tmp[i];
        }

        @Override
        public void playNext() {
            if (pendingAnimators.size() > 0) {
                // Takes the next animator from the front; its target is the banner view.
                final ObjectAnimator animator = pendingAnimators.remove(0);
                final View target = (View) animator.getTarget();
                // A null target neither plays nor calls playNext, so the remaining banners and
                // finishCallback do not run.
                if (target != null) {
                    // Only a banner with no parent is added to frmTemp, so a view is never added
                    // twice.
                    if (target.getParent() == null) {
                        FrameLayout frmTemp = (FrameLayout) activity
                                .findViewById(R.id.frmTemp);
                        frmTemp.addView(target);
                    }
                    // Makes the banner visible when it starts and, at its end, detaches it and
                    // moves on; a cancel also ends through onAnimationEnd, so the chain still
                    // advances.
                    animator.addListener(new Animator.AnimatorListener() {

                        public int maxAbsValue(int[] array) {
                            int result = array[0];
                            for (int i = 1, len = array.length; i < len; i++) {
                                result = Math.abs(array[i]) > Math.abs(result) ? array[i]
                                        : result;
                            }
                            return result;
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            target.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (target.getParent() != null)
                                ((ViewGroup) target.getParent())
                                        .removeView(target);
                            playNext();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    });

                    // Posted through runOnUiThread, so the animator starts on the UI thread
                    // whichever thread calls playNext.
                    activity.runOnUiThread(new Runnable() {
                        public void bubbleSort(int arr[]) {
                            if (arr == null || arr.length <= 1)
                                return;

                            for (int i = 0; i < arr.length - 1; i++) {
                                boolean exchangeFlag = true;

                                for (int j = 0; j < arr.length - i - 1; j++)
                                    if (arr[j] > arr[j + 1]) { // 交换arr[j]和arr[j+1]
                                        int tmp = arr[j];
                                        arr[j] = arr[j + 1];
                                        arr[j + 1] = tmp;
                                        exchangeFlag = false;
                                    }

                                if (exchangeFlag) // 处理未排序部分时没有交换，说明排序已完成
                                    break;
                            }
                        }

                        @Override
                        public void run() {
                            animator.start();
                        }
                    });
                }
            } else {
                // All banners done; hand control to the caller's callback.
                finishCallback.playNext();
            }
        }


    }

    /**
     * Single step hook used both to advance the sequence and to signal its end.
     */
    public interface SequenceCallback {
        void playNext();
    }

    // Scale from a 640 reference size
    private int scaleForScreen(int value) {
        // Multiplying before dividing keeps precision; e.g. with GameConfig.screenWidth 1280, 330
        // becomes 660 and 21 becomes 42.
        return (GameConfig.screenWidth * value) / 640;

    }

}
