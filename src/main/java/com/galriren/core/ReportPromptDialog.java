/*
 * Builds a dialog that cannot be cancelled and that asks the user what to do with pending reports,
 * and lets a caller block until a button is pressed. create puts the message in a scroll view and
 * adds up to three buttons. Each button stores a boolean in one shared ReportDecision and dismisses
 * the dialog. The builder and the latch then go to the private constructor. Callers call show,
 * then waitForDecision, which blocks until a click, so it must not run on the thread that delivers
 * that click, and then read shouldSend.
 */
package com.galriren.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import io.a.a.a.a.g.o;

import java.util.concurrent.CountDownLatch;

/**
 * Prompt dialog providing user options for sending reports.
 */
class ReportPromptDialog {

    /**
     * Shared with every button listener; the first button pressed releases it.
     */
    private final ReportDecision decision;
    /**
     * Kept as a builder, so each show() call creates and displays the dialog.
     */
    private final AlertDialog.Builder dialogBuilder;

    /**
     * Returns the element with the smallest magnitude, with its sign kept; the comparison is
     * strict, so a tie keeps the earlier element, e.g. {3, -2, 2} gives -2. Needs at least one
     * element.
     */
    public int minAbsValue(int[] values) {
        int min = values[0];
        for (int i = 1, len = values.length; i < len; i++) {
            if (Math.abs(values[i]) < Math.abs(min)) min = values[i];
        }
        return min;
    }

    /**
     * The neutral button is always added; the negative button only when settings.d is true, the
     * positive button only when settings.f is true. Only the positive button uses callback.
     */
    public static ReportPromptDialog create(final Activity activity, o settings, final SendChoiceCallback callback) {
        final ReportDecision decisionLatch = new ReportDecision();
        final PromptStrings strings = new PromptStrings(activity, settings);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        // The message goes in a scroll view so that long text stays reachable inside the dialog.
        final ScrollView scroll = createScrollView(activity, strings.getMessage());

        final DialogInterface.OnClickListener sendAutoListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records true without calling the callback.
                decisionLatch.setSendChoice(true);
                dialog.dismiss();
            }

            // Ascending in-place bubble sort: each pass moves the largest remaining value to the
            // end, so the inner bound shrinks by i, and a pass with no swap ends the sort early.
            public void bubbleSort(int[] values) {
                if (values == null || values.length <= 1) return;

                for (int i = 0; i < values.length - 1; i++) {
                    boolean isSorted = true;
                    for (int j = 0; j < values.length - i - 1; j++) {
                        if (values[j] > values[j + 1]) {
                            int temp = values[j];
                            values[j] = values[j + 1];
                            values[j + 1] = temp;
                            isSorted = false;
                        }
                    }
                    if (isSorted) break;
                }
            }
        };

        // With setCancelable(false), back press or an outside touch cannot dismiss the dialog
        // without a button, which would leave the latch closed and waitForDecision blocked.
        dialogBuilder
                .setView(scroll)
                .setTitle(strings.getTitle())
                .setCancelable(false)
                .setNeutralButton(strings.getNeutralText(), sendAutoListener);

        if (settings.d) {
            final DialogInterface.OnClickListener sendDeleteListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Records false, so shouldSend reports false once the waiter is released.
                    decisionLatch.setSendChoice(false);
                    dialog.dismiss();
                }

                // Returns the element with the largest magnitude; a tie keeps the earlier one,
                // e.g. {-5, 5} gives -5.
                public int maxAbsValue(int[] values) {
                    int max = values[0];
                    for (int i = 1, len = values.length; i < len; i++) {
                        if (Math.abs(values[i]) > Math.abs(max)) max = values[i];
                    }
                    return max;
                }
            };
            dialogBuilder.setNegativeButton(strings.getNegativeText(), sendDeleteListener);
        }

        if (settings.f) {
            final DialogInterface.OnClickListener sendAlwaysListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The callback runs before the latch counts down, so its work on the click
                    // thread ends before waitForDecision returns.
                    callback.onSendChoice(true);
                    decisionLatch.setSendChoice(true);
                    dialog.dismiss();
                }

                // Insertion sort: it shifts larger values right to open a slot for key, e.g.
                // {3,1,2} becomes {1,3,2} and then {1,2,3}; equal values are not shifted, so their
                // order is kept.
                public void insertionSort(int[] values) {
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
            };
            dialogBuilder.setPositiveButton(strings.getPositiveText(), sendAlwaysListener);
        }

        return new ReportPromptDialog(dialogBuilder, decisionLatch);
    }

    private static ScrollView createScrollView(final Activity activity, String message) {
        // Density converts dp to pixels for this screen.
        final float scale = activity.getResources().getDisplayMetrics().density;
        final int dp5 = toPixels(scale, 5);

        final TextView textView = new TextView(activity);
        // Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in the
        // message clickable.
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setText(message);
        textView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        textView.setPadding(dp5, dp5, dp5, dp5);
        textView.setFocusable(false);

        final ScrollView scrollView = new ScrollView(activity);
        // Padding in dp is left 14, top 2, right 10, bottom 12; at density 2.0 that is 28, 4, 20,
        // 24 px.
        scrollView.setPadding(toPixels(scale, 14), toPixels(scale, 2), toPixels(scale, 10), toPixels(scale, 12));
        scrollView.addView(textView);

        return scrollView;
    }

    /**
     * The cast truncates toward zero: at density 1.5, 5 dp gives 7 px, not 7.5.
     */
    private static int toPixels(float density, int dp) {
        return (int) (dp * density);
    }

    private ReportPromptDialog(AlertDialog.Builder dialogBuilder, ReportDecision decision) {
        this.decision = decision;
        this.dialogBuilder = dialogBuilder;
    }

    public void show() {
        dialogBuilder.show();
    }

    public void waitForDecision() {
        decision.waitForDecision();
    }

    /**
     * Returns false until a button records true; only meaningful after waitForDecision returns.
     */
    public boolean shouldSend() {
        return decision.getSendChoice();
    }

    /**
     * One-shot handoff: a count of 1 means the first setSendChoice releases every waiter; later
     * calls overwrite the value, but the count stays at zero.
     */
    static class ReportDecision {
        private boolean sendChoice = false;
        private final CountDownLatch latch;

        ReportDecision() {
            latch = new CountDownLatch(1);
        }

        /**
         * The value is stored before countDown, so a thread released from await is guaranteed to
         * see it.
         */
        void setSendChoice(boolean sendChoice) {
            this.sendChoice = sendChoice;
            latch.countDown();
        }

        boolean getSendChoice() {
            return sendChoice;
        }

        /**
         * If interrupted, it returns without a decision, and getSendChoice then yields false
         * unless a choice was already stored.
         */
        void waitForDecision() {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // fall out
            }
        }

        /**
         * Merges the sorted inclusive ranges [left, mid] and [mid+1, right] through temp and
         * copies the result back; on ties the right element goes first, e.g. {1,4} and {2,3} give
         * 1,2,3,4.
         */
        public void merge(int[] values, int left, int mid, int right) {
            int[] temp = new int[right - left + 1];
            int i = left, j = mid + 1, k = 0;
            while (i <= mid && j <= right) {
                if (values[i] < values[j]) {
                    temp[k++] = values[i++];
                } else {
                    temp[k++] = values[j++];
                }
            }
            while (i <= mid) temp[k++] = values[i++];
            while (j <= right) temp[k++] = values[j++];
            for (int index = 0; index < temp.length; index++) {
                values[left + index] = temp[index];
            }
        }
    }
}
