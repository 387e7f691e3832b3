/*
 * Draws fading vertical and horizontal scrollbar thumbs over an attached RecyclerView and lets the
 * user drag them to scroll it. The scroll listener mOnScrollListener passes offsets to
 * updateScrollPosition(int, int), which decides which bars show and where their thumbs sit, and
 * onDrawOver paints them from those cached values. Touch handlers move the state in mState (hidden,
 * visible, dragging) through setState(int), which drives the fade animator mShowHideAnimator and
 * its own four-state machine in mAnimationState. A posted Runnable mHideRunnable fades the bars out
 * after a pause. Every call dereferences mRecyclerView, so attachToRecyclerView(RecyclerView) must
 * attach a view first.
 */
package android.support.v7.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;

public class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    private static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    /**
     * Empty state set that clears the pressed look from the vertical thumb when a drag ends.
     */
    private static final int[] EMPTY_STATE_SET = new int[]{};
    /**
     * Vertical thumb and track, then horizontal thumb and track; only mVerticalThumbDrawable ever
     * gets a pressed state.
     */
    private final StateListDrawable mVerticalThumbDrawable;
    private final Drawable mVerticalTrackDrawable;
    private final StateListDrawable mHorizontalThumbDrawable;
    private final Drawable mHorizontalTrackDrawable;
    /**
     * Bar thicknesses in pixels, each the larger of defaultWidth and the drawable's intrinsic
     * width, so no bar is drawn thinner than defaultWidth.
     */
    private final int mVerticalThumbWidth;
    private final int mVerticalTrackWidth;
    private final int mHorizontalThumbHeight;
    private final int mHorizontalTrackHeight;
    /**
     * mScrollbarMinimumRange is the smallest view width or height that may show a bar; mMargin is
     * the inset kept at both ends of the drag range.
     */
    private final int mScrollbarMinimumRange;
    private final int mMargin;
    /**
     * Last seen width and height of mRecyclerView; a change resets the state to hidden.
     */
    private int mRecyclerViewWidth = 0;
    private int mRecyclerViewHeight = 0;
    /**
     * Whether the vertical and horizontal bars are shown, set in updateScrollPosition(int, int).
     */
    private boolean mNeedVerticalScrollbar = false;
    private boolean mNeedHorizontalScrollbar = false;
    // 0: hidden, 1: visible, 2: dragging
    private int mState = 0;
    // 0: no drag, 1: horizontal thumb, 2: vertical thumb
    private int mDragState = 0;
    /**
     * Reused buffers returned by getVerticalRange() and getHorizontalRange(), so each call
     * overwrites the previous result.
     */
    private final int[] mVerticalRange = new int[2];
    private final int[] mHorizontalRange = new int[2];
    /**
     * Runs from the current value to 1 for a fade-in or to 0 for a fade-out; that value scales the
     * drawable alpha from 0 to 255.
     */
    private final ValueAnimator mShowHideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    // 0: not shown, 1: fading in, 2: shown, 3: fading out
    private int mAnimationState = 0;
    /**
     * Posted with a delay by resetHideDelay(int); fades the bars out over 500 ms.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            FastScroller.this.hide(500);
        }
    };
    /**
     * Recomputes bar visibility and thumb geometry on every scroll of the attached view.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            FastScroller.this.updateScrollPosition(
                    recyclerView.computeHorizontalScrollOffset(),
                    recyclerView.computeVerticalScrollOffset());
        }
    };
    private RecyclerView mRecyclerView;

    /**
     * Stores drawables and sizes, makes the vertical drawables fully opaque and wires the animator
     * listeners, then attaches to recyclerView last so every field is set before registration.
     */
    FastScroller(RecyclerView recyclerView,
      StateListDrawable verticalThumbDrawable,
      Drawable verticalTrackDrawable,
      StateListDrawable horizontalThumbDrawable,
      Drawable horizontalTrackDrawable,
      int defaultWidth,
      int minimumRange,
      int margin) {
        this.mVerticalThumbDrawable = verticalThumbDrawable;
        this.mVerticalTrackDrawable = verticalTrackDrawable;
        this.mHorizontalThumbDrawable = horizontalThumbDrawable;
        this.mHorizontalTrackDrawable = horizontalTrackDrawable;
        this.mVerticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
        this.mVerticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
        this.mHorizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
        this.mHorizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
        this.mScrollbarMinimumRange = minimumRange;
        this.mMargin = margin;
        this.mVerticalThumbDrawable.setAlpha(255);
        this.mVerticalTrackDrawable.setAlpha(255);
        this.mShowHideAnimator.addListener(
                new AnimatorListener());
        this.mShowHideAnimator.addUpdateListener(
                new AnimatorUpdater());
        this.attachToRecyclerView(recyclerView);
    }

    public void attachToRecyclerView(RecyclerView newRecyclerView) {
        // Re-attaching the same view is a no-op, so no second set of registrations is made.
        if (this.mRecyclerView == newRecyclerView) {
            return;
        }
        // Detach from the old view first so none of this object's listeners stay registered on it.
        if (this.mRecyclerView != null) {
            this.destroyCallbacks();
        }

        this.mRecyclerView = newRecyclerView;
        if (this.mRecyclerView != null) {
            this.setupCallbacks();
        }
    }

    /**
     * Registers with mRecyclerView as decoration, touch listener and scroll listener;
     * destroyCallbacks() undoes exactly these and also cancels a pending fade-out.
     */
    private void setupCallbacks() {
        mRecyclerView.addItemDecoration(this);
        mRecyclerView.addOnItemTouchListener(this);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void destroyCallbacks() {
        mRecyclerView.removeItemDecoration(this);
        mRecyclerView.removeOnItemTouchListener(this);
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        cancelHide();
    }

    private void requestRedraw() {
        mRecyclerView.invalidate();
    }

    /**
     * The checks below read the old state in mState, so mState is assigned only at the end.
     */
    private void setState(int newState) {
        // Entering a drag shows the pressed thumb and cancels any queued fade-out so the bars stay
        // while dragging.
        if (newState == 2
                && mState != 2) {
            mVerticalThumbDrawable.setState(PRESSED_STATE_SET);
            cancelHide();
        }
        // Hidden only invalidates to redraw; any other state starts or keeps a fade-in.
        if (newState == 0) {
            requestRedraw();
        } else {
            show();
        }

        // Leaving a drag clears the pressed look and hides after 1200 ms; otherwise becoming
        // visible hides after 1500 ms, and each scroll restarts that timer.
        if (mState == 2
                && newState != 2) {
            mVerticalThumbDrawable.setState(EMPTY_STATE_SET);
            resetHideDelay(1200);
        } else if (newState == 1) {
            resetHideDelay(1500);
        }
        mState = newState;
    }

    /**
     * True when mRecyclerView is laid out right to left; the vertical bar is then drawn and
     * hit-tested at the left edge.
     */
    private boolean isLayoutRTL() {
        return ViewCompat.getLayoutDirection(mRecyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    // Fades the scrollbars in
    public void show() {
        // Only hidden (0) or fading out (3) start a fade-in, the fade-out being cancelled first;
        // fading in or shown return untouched. Starting from the animator's current value avoids
        // an alpha jump.
        switch (mAnimationState) {
            case 3:
                mShowHideAnimator.cancel();
                break;
            case 0:
                break;
            default:
                return;
        }
        mAnimationState = 1;
        mShowHideAnimator.setFloatValues(((Float) mShowHideAnimator.getAnimatedValue()), 1.0F);
        mShowHideAnimator.setDuration(500);
        mShowHideAnimator.setStartDelay(0);
        mShowHideAnimator.start();
    }

    // Fades the scrollbars out over the given duration
    void hide(int duration) {
        // Fading in is cancelled and falls through into the shown case; hidden or already fading
        // out do nothing.
        switch (mAnimationState) {
            case 1:
                mShowHideAnimator.cancel();
            case 2:
                mAnimationState = 3;
                mShowHideAnimator.setFloatValues(((Float) mShowHideAnimator.getAnimatedValue()), 0.0F);
                mShowHideAnimator.setDuration(duration);
                mShowHideAnimator.start();
                break;
        }
    }

    private void cancelHide() {
        mRecyclerView.removeCallbacks(mHideRunnable);
    }

    /**
     * Cancels then reposts mHideRunnable so only one fade-out is ever pending.
     */
    private void resetHideDelay(int delay) {
        cancelHide();
        mRecyclerView.postDelayed(mHideRunnable, delay);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // On a size change, cache the new size and drop to hidden without drawing this frame;
        // otherwise draw only while mAnimationState is not 0.
        if (mRecyclerViewWidth != mRecyclerView.getWidth() || mRecyclerViewHeight != mRecyclerView.getHeight()) {
            mRecyclerViewWidth = mRecyclerView.getWidth();
            mRecyclerViewHeight = mRecyclerView.getHeight();
            setState(0);
        } else if (mAnimationState != 0) {
            if (mNeedVerticalScrollbar) {
                drawVerticalScrollbar(canvas);
            }
            if (mNeedHorizontalScrollbar) {
                drawHorizontalScrollbar(canvas);
            }
        }
    }

    private void drawVerticalScrollbar(Canvas canvas) {
        int left = mRecyclerViewWidth - mVerticalThumbWidth;

        // Thumb top is its centre mVerticalThumbCenterY minus half its length mVerticalThumbHeight;
        // e.g. centre 125 and length 250 give top 0.
        int thumbTopOffset = mVerticalThumbCenterY - mVerticalThumbHeight / 2;
        mVerticalThumbDrawable.setBounds(0, 0, mVerticalThumbWidth, mVerticalThumbHeight);
        mVerticalTrackDrawable.setBounds(0, 0, mVerticalTrackWidth, mRecyclerViewHeight);

        // In the mirrored case the track stays at x 0 and the thumb is shifted by
        // mVerticalThumbWidth then flipped horizontally, so it lands in the same
        // 0..mVerticalThumbWidth strip.
        if (isLayoutRTL()) {
            mVerticalTrackDrawable.draw(canvas);
            canvas.translate(mVerticalThumbWidth, thumbTopOffset);
            canvas.scale(-1, 1);
            mVerticalThumbDrawable.draw(canvas);
            canvas.scale(-1, 1);
            canvas.translate(-mVerticalThumbWidth, -thumbTopOffset);
        } else {
            // Shift to the right edge, draw the full-height track, shift down to the thumb top,
            // draw it, then undo both shifts.
            canvas.translate(left, 0);
            mVerticalTrackDrawable.draw(canvas);
            canvas.translate(0, thumbTopOffset);
            mVerticalThumbDrawable.draw(canvas);
            canvas.translate(-left, -thumbTopOffset);
        }
    }

    private void drawHorizontalScrollbar(Canvas canvas) {
        int top = mRecyclerViewHeight - mHorizontalThumbHeight;
        // Thumb left is centre mHorizontalThumbCenterX minus half length mHorizontalThumbWidth; the
        // track spans the full width starting mHorizontalThumbHeight above the bottom.
        int thumbLeftOffset = mHorizontalThumbCenterX - mHorizontalThumbWidth / 2;
        mHorizontalThumbDrawable.setBounds(0, 0, mHorizontalThumbWidth, mHorizontalThumbHeight);
        mHorizontalTrackDrawable.setBounds(0, 0, mRecyclerViewWidth, mHorizontalTrackHeight);

        canvas.translate(0, top);
        mHorizontalTrackDrawable.draw(canvas);
        canvas.translate(thumbLeftOffset, 0);
        mHorizontalThumbDrawable.draw(canvas);
        canvas.translate(-thumbLeftOffset, -top);
    }

    // Recomputes which scrollbars are shown and their thumb sizes and positions
    void updateScrollPosition(int offsetX, int offsetY) {
        // A bar shows only when content is longer than the view and the view is at least
        // mScrollbarMinimumRange pixels in that direction; with neither shown, any non-hidden state
        // drops to hidden.
        int verticalContentLength = mRecyclerView.computeVerticalScrollRange();
        int verticalVisibleLength = mRecyclerViewHeight;
        mNeedVerticalScrollbar = (verticalContentLength - verticalVisibleLength > 0
                && mRecyclerViewHeight >= mScrollbarMinimumRange);

        int horizontalContentLength = mRecyclerView.computeHorizontalScrollRange();
        int horizontalVisibleLength = mRecyclerViewWidth;
        mNeedHorizontalScrollbar = (horizontalContentLength - horizontalVisibleLength > 0
                && mRecyclerViewWidth >= mScrollbarMinimumRange);

        if (!mNeedVerticalScrollbar
                && !mNeedHorizontalScrollbar) {
            if (mState != 0) {
                setState(0);
            }
            return;
        }
        if (mNeedVerticalScrollbar) {
            // Thumb centre is the midpoint of the visible window scaled by view over content
            // length. E.g. height 1000, range 4000, offset 0: centre 1000*500/4000 = 125 and
            // length min(1000, 1000000/4000) = 250; at offset 3000 the centre is 875 and the thumb
            // ends at 1000.
            mVerticalThumbCenterY =
                    (int) (verticalVisibleLength
                            * (offsetY + (float) verticalVisibleLength / 2.0f)
                            / verticalContentLength);
            mVerticalThumbHeight = Math.min(verticalVisibleLength,
                    (verticalVisibleLength * verticalVisibleLength) / verticalContentLength);
        }

        if (mNeedHorizontalScrollbar) {
            mHorizontalThumbCenterX =
                    (int) (horizontalVisibleLength
                            * (offsetX + (float) horizontalVisibleLength / 2.0f)
                            / horizontalContentLength);
            mHorizontalThumbWidth = Math.min(horizontalVisibleLength,
                    (horizontalVisibleLength * horizontalVisibleLength) / horizontalContentLength);
        }
        // Scrolling shows the bars and restarts the hide timer but never interrupts a drag.
        if (mState == 0 || mState == 1) {
            setState(1);
        }
    }

    /**
     * Claims a touch only when visible and a down lands on a thumb, which starts a drag; while
     * dragging every event is claimed. The horizontal thumb wins when both are hit.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView parent, MotionEvent ev) {
        if (mState == 1) {
            boolean handled = false;
            boolean insideVerticalThumb = isPointInsideVerticalThumb(ev.getX(), ev.getY());
            boolean insideHorizontalThumb = isPointInsideHorizontalThumb(ev.getX(), ev.getY());
            if (ev.getAction() == MotionEvent.ACTION_DOWN
                    && (insideVerticalThumb || insideHorizontalThumb)) {
                if (insideHorizontalThumb) {
                    mDragState = 1;
                    mHorizontalDragX = (int) ev.getX();
                } else if (insideVerticalThumb) {
                    mDragState = 2;
                    mVerticalDragY = (int) ev.getY();
                }
                setState(2);
                handled = true;
            }
            return handled;
        } else if (mState == 2) {
            return true;
        }
        return false;
    }

    /**
     * Handles touches once claimed; a down on a thumb starts a drag exactly as the intercept path
     * does.
     */
    @Override
    public void onTouchEvent(RecyclerView parent, MotionEvent ev) {
        if (mState == 0) {
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final boolean handled = isPointInsideVerticalThumb(ev.getX(), ev.getY());
            final boolean handledH = isPointInsideHorizontalThumb(ev.getX(), ev.getY());
            if (handled || handledH) {
                if (handledH) {
                    mDragState = 1;
                    mHorizontalDragX = (int) ev.getX();
                } else if (handled) {
                    mDragState = 2;
                    mVerticalDragY = (int) ev.getY();
                }

                setState(2);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP
                && mState == 2) {
            // Release clears the drag anchors and returns to visible, which clears the pressed
            // look and schedules a hide after 1200 ms.
            mVerticalDragY = 0;
            mHorizontalDragX = 0;
            setState(1);
            mDragState = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && mState == 2) {
            // Each move keeps the bars faded in before scrolling along the dragged axis.
            show();
            if (mDragState == 1) {
                horizontalScrollTo(ev.getX());
            }
            if (mDragState == 2) {
                verticalScrollTo(ev.getY());
            }
        }
    }

    /**
     * Clamps the finger to the margin-inset track, ignores moves within 2 px of the thumb centre,
     * scrolls by the mapped amount and makes this position the next anchor in mVerticalDragY.
     */
    private void verticalScrollTo(float dragY) {
        final int[] thumbOffsetRange = getVerticalRange();
        dragY = Math.max(thumbOffsetRange[0], Math.min(thumbOffsetRange[1], dragY));

        if (Math.abs(mVerticalThumbCenterY - dragY) < 2) {
            return;
        }

        // Maps the finger travel since anchor mVerticalDragY into content pixels.
        int scrollingBy = scrollTo(mVerticalDragY, dragY, thumbOffsetRange,
                mRecyclerView.computeVerticalScrollRange(),
                mRecyclerView.computeVerticalScrollOffset(),
                mRecyclerViewHeight);

        if (scrollingBy != 0) {
            mRecyclerView.scrollBy(0, scrollingBy);
        }
        mVerticalDragY = dragY;
    }

    /**
     * Horizontal twin of verticalScrollTo(float), using width mRecyclerViewWidth, anchor
     * mHorizontalDragX and thumb centre mHorizontalThumbCenterX.
     */
    private void horizontalScrollTo(float dragX) {
        final int[] thumbOffsetRange = getHorizontalRange();
        dragX = Math.max(thumbOffsetRange[0], Math.min(thumbOffsetRange[1], dragX));

        if (Math.abs(mHorizontalThumbCenterX - dragX) < 2) {
            return;
        }

        int scrollingBy = scrollTo(mHorizontalDragX, dragX, thumbOffsetRange,
                mRecyclerView.computeHorizontalScrollRange(),
                mRecyclerView.computeHorizontalScrollOffset(),
                mRecyclerViewWidth);

        if (scrollingBy != 0) {
            mRecyclerView.scrollBy(scrollingBy, 0);
        }
        mHorizontalDragX = dragX;
    }

    // Content scroll amount for a thumb drag, or 0 when it would leave the scroll range
    private int scrollTo(float dragStartPosition, float dragIncrement, int[] range, int scrollRange, int scrollOffset, int viewLength) {
        final int scrollbarRange = range[1] - range[0];
        // A zero-length track would divide by zero, so it yields no scroll.
        if (scrollbarRange == 0) {
            return 0;
        }
        final int scrollPerPixel = scrollRange - viewLength;
        // Drag distance scaled by scrollable length over track length. E.g. track 50..950 (900
        // px), range 4000, view 1000: 90 px of drag gives 90/900*3000 = 300.
        int delta = (int) (((dragIncrement - dragStartPosition) / scrollbarRange) * scrollPerPixel);
        final int newThumbPos = scrollOffset + delta;
        // Any move that would put the offset at or past the scrollable length, or below 0, returns
        // 0 and scrolls nothing.
        if (newThumbPos >= scrollPerPixel || newThumbPos < 0) {
            return 0;
        }
        return delta;
    }


    /**
     * Vertical thumb hit test: within the right mVerticalThumbWidth pixels (left half of that when
     * mirrored) and within half a length of centre mVerticalThumbCenterY.
     */
    boolean isPointInsideVerticalThumb(float x, float y) {
        return (isLayoutRTL() ? x <= mVerticalThumbWidth / 2
                : x >= mRecyclerViewWidth - mVerticalThumbWidth)
                && y >= mVerticalThumbCenterY - mVerticalThumbHeight / 2
                && y <= mVerticalThumbCenterY + mVerticalThumbHeight / 2;
    }

    /**
     * Horizontal thumb hit test: in the bottom mHorizontalThumbHeight strip and within half a
     * length of centre mHorizontalThumbCenterX.
     */
    boolean isPointInsideHorizontalThumb(float x, float y) {
        return y >= mRecyclerViewHeight - mHorizontalThumbHeight
                && x >= mHorizontalThumbCenterX - mHorizontalThumbWidth / 2
                && x <= mHorizontalThumbCenterX + mHorizontalThumbWidth / 2;
    }

    /**
     * Drag limits [mMargin, mRecyclerViewHeight - mMargin] for y; getHorizontalRange() gives
     * [mMargin, mRecyclerViewWidth - mMargin] for x.
     */
    private int[] getVerticalRange() {
        mVerticalRange[0] = mMargin;
        mVerticalRange[1] = mRecyclerViewHeight - mMargin;
        return mVerticalRange;
    }

    private int[] getHorizontalRange() {
        mHorizontalRange[0] = mMargin;
        mHorizontalRange[1] = mRecyclerViewWidth - mMargin;
        return mHorizontalRange;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
        AnimatorUpdater() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Maps the animator value to alpha 0..255 and redraws; e.g. 0.5 gives 127.
            int alpha = (int) (255 * (Float) animation.getAnimatedValue());
            FastScroller.this.mVerticalThumbDrawable.setAlpha(alpha);
            FastScroller.this.mVerticalTrackDrawable.setAlpha(alpha);
            FastScroller.this.requestRedraw();
        }
    }

    /**
     * Settles the fade state when mShowHideAnimator finishes; cancel() is followed by an end call,
     * which the flag mCanceled lets it skip.
     */
    private class AnimatorListener extends AnimatorListenerAdapter {
        private boolean mCanceled = false;

        AnimatorListener() {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A cancelled run also arrives here; skipping it keeps a restarted fade from being
            // taken as finished.
            if (this.mCanceled) {
                this.mCanceled = false;
                return;
            }
            // Ending at 0 means fully faded out, so mark not shown and hide; otherwise mark shown
            // and redraw.
            if (((Float) FastScroller.this.mShowHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                FastScroller.this.mAnimationState = 0;
                FastScroller.this.setState(0);
            } else {
                FastScroller.this.mAnimationState = 2;
                FastScroller.this.requestRedraw();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            this.mCanceled = true;
        }
    }

    /**
     * Vertical thumb length, then its centre y, set in updateScrollPosition(int, int) and read by
     * drawing and hit tests.
     */
    int mVerticalThumbHeight;
    int mVerticalThumbCenterY;
    /**
     * Vertical drag anchor y, 0 when idle.
     */
    float mVerticalDragY;
    /**
     * Horizontal thumb length, then its centre x.
     */
    int mHorizontalThumbWidth;
    int mHorizontalThumbCenterX;
    /**
     * Horizontal drag anchor x, 0 when idle.
     */
    float mHorizontalDragX;
}
