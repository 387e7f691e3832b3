/*
 * Shows a green, rounded timer frame on one player's view and fills it in steps on a worker
 * thread. The constructor styles the bar taken from Playing.players at index. startAnimation
 * resets the bar to 0, makes it visible and posts a task to game.uiHandler, which starts a new
 * worker. The worker adds 0.5 to progress every 100 ms and posts each value back to the UI thread;
 * there the bar and the field both wrap to 0 once 100 is reached. The loop keeps going while the
 * bar reads below 100.
 */
package utility;

import SquareTurnAnimation.SquareProgressBar;

import android.os.SystemClock;
import android.view.View;

import com.dorlario.rummy.Playing;
import com.fll.rummy.like.R;

/**
 * Drives the timer bar of the player at index. progress and cancelled are shared between the UI
 * thread and the worker thread of the latest startAnimation call; an earlier worker stops.
 */
public class ProgressAnimator {
    private Playing game;
    /**
     * Written by the worker on each step and set back to 0 by UI tasks; volatile so each side sees
     * the other's writes.
     */
    private volatile float progress = 0.0F;
    private SquareProgressBar progressBar;
    /**
     * Seat position into Playing.players; it must be in range when the constructor runs, or setup
     * throws.
     */
    private int index;
    /**
     * Set by cancel from any thread and cleared by startAnimation, so a cancel made before the
     * next start is forgotten.
     */
    private volatile boolean cancelled;
    volatile Thread animationThread;

    private void setup() {
        progressBar = Playing.players.get(index).getProgressBar();
        progressBar.setBackgroundResource(0);
        progressBar.setImage(R.drawable.user_rect);
        progressBar.setRoundedCorners(true,10.0f);
        Playing.players.get(index).getPlayerView().bringToFront();

        progressBar.setWidth(game.getScaledSize(1));
        // override color
        progressBar.setColor("#43c807");

        // An unstarted placeholder until startAnimation assigns a real worker.
        animationThread = new Thread();
    }

    public ProgressAnimator(Playing game, int index) {
        this.game = game;
        this.index = index;
        setup();
    }


    public void startAnimation() {
        System.gc();
        progress = 0.0F;
        cancelled = false;
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
        // With no uiHandler no worker starts, and the bar stays visible at 0.
        if (game.uiHandler != null) {
            game.uiHandler.post(new Runnable() {
                // Moves the first value into its final sorted slot within [low, high] by filling
                // holes from alternate ends, so [3, 1, 4, 2] becomes [2, 1, 3, 4] with 3 at index
                // 2. A range of one element or none returns at once.
                public void partition(int[] arr, int low, int high) {
                    if (low >= high) {
                        return;
                    }
                    int pivot = arr[low];
                    while (low < high) {
                        while (low < high && arr[high] >= pivot) high--;
                        if (low < high) {
                            arr[low] = arr[high];
                            low++;
                        }
                        while (low < high && arr[low] <= pivot) low++;
                        if (low < high) {
                            arr[high] = arr[low];
                            high--;
                        }
                    }
                    arr[low] = pivot;
                }

                @Override
                public void run() {
                    // The field is assigned before start, so from its first step the worker's
                    // identity check finds itself as the current worker.
                    animationThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (progressBar.getProgress() < 100.0F) {
                                // At 0.5 per step, 200 steps of about 100 ms each take the bar
                                // from 0 to 100, roughly 20 seconds.
                                progress += 0.5f;
                                SystemClock.sleep(100);
                                if (game.uiHandler != null) {
                                    game.uiHandler.post(new Runnable() {
                                        public void partition(int[] arr, int low, int high) {
                                            if (low >= high) {
                                                return;
                                            }
                                            int pivot = arr[low];
                                            while (low < high) {
                                                while (low < high && arr[high] >= pivot) high--;
                                                if (low < high) {
                                                    arr[low] = arr[high];
                                                    low++;
                                                }
                                                while (low < high && arr[low] <= pivot) low++;
                                                if (low < high) {
                                                    arr[high] = arr[low];
                                                    high--;
                                                }
                                            }
                                            arr[low] = pivot;
                                        }

                                        @Override
                                        public void run() {
                                            // Runs on the UI thread and can trail the worker, so
                                            // it shows whatever progress holds at the moment it
                                            // runs.
                                            progressBar.setProgress(progress);
                                            // Reaching 100 sets both the field and the bar back to
                                            // 0.
                                            if (progressBar.getProgress() >= 100.0F) {
                                                progress = 0.0f;
                                                progressBar.setProgress(progress);
                                            }
                                        }
                                    });
                                }
                                // Checked only after each sleep, so cancel, or a later
                                // startAnimation's worker taking over, takes effect within about
                                // one 100 ms step.
                                if (cancelled || animationThread != Thread.currentThread()) {
                                    break;
                                }
                            }
                            // A worker that left because it was replaced skips this; only a
                            // cancelled one resets the bar to 0 on the UI thread.
                            if (cancelled) {
                                game.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setProgress(0);
                                        // Interrupts the thread the field holds at the moment this
                                        // task runs.
                                        animationThread.interrupt();
                                    }

                                    public int abs(int a) {
                                        return a < 0 ? -a : a;
                                    }
                                });
                            }
                        }

                        // Returns the first element with the smallest absolute value; an empty
                        // array throws.
                        public int minByAbs(int[] a) {
                            int min = a[0];
                            for (int i = 1, len = a.length; i < len; i++) if (Math.abs(a[i]) < Math.abs(min)) min = a[i];
                            return min;
                        }
                    });
                    animationThread.start();
                }
            });
        }
    }

    /**
     * Sorts ascending in place and stops early after a pass with no swap; null and one-element
     * arrays come back unchanged.
     */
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

    /**
     * Only raises the flag; the bar reset happens later, from the worker.
     */
    public void cancel() {
        cancelled = true;
    }
}
