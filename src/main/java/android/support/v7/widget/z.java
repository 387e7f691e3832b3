/*
 * Draws fading vertical and horizontal scrollbar thumbs over an attached RecyclerView and lets the
 * user drag them to scroll it. The scroll listener E passes offsets to a(int, int), which decides
 * which bars show and where their thumbs sit, and onDrawOver paints them from those cached values.
 * Touch handlers move the state in x (hidden, visible, dragging) through b(int), which drives the
 * fade animator B and its own four-state machine in C. A posted Runnable D fades the bars out
 * after a pause. Every call dereferences u, so a(RecyclerView) must attach a view first.
 */
package android.support.v7.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;

public class z extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    // android.R.attr.state_pressed
    private static final int[] g = new int[]{16842919};
    /**
     * Empty state set that clears the pressed look from the vertical thumb when a drag ends.
     */
    private static final int[] h = new int[]{};
    /**
     * Vertical thumb and track, then horizontal thumb and track; only k ever gets a pressed state.
     */
    private final StateListDrawable k;
    private final Drawable l;
    private final StateListDrawable o;
    private final Drawable p;
    /**
     * Bar thicknesses in pixels, each the larger of defaultWidth and the drawable's intrinsic
     * width, so no bar is drawn thinner than defaultWidth.
     */
    private final int m;
    private final int n;
    private final int q_2;
    private final int r;
    /**
     * i is the smallest view width or height that may show a bar; j is the inset kept at both ends
     * of the drag range.
     */
    private final int i;
    private final int j;
    /**
     * Last seen width and height of u; a change resets the state to hidden.
     */
    private int s = 0;
    private int t = 0;
    /**
     * Whether the vertical (v) and horizontal (w) bars are shown, set in a(int, int).
     */
    private boolean v = false;
    private boolean w = false;
    // 0: hidden, 1: visible, 2: dragging
    private int x = 0;
    // 0: no drag, 1: horizontal thumb, 2: vertical thumb
    private int y = 0;
    /**
     * Reused buffers returned by g() and h(), so each call overwrites the previous result.
     */
    private final int[] z_2 = new int[2];
    private final int[] A = new int[2];
    /**
     * Runs from the current value to 1 for a fade-in or to 0 for a fade-out; that value scales the
     * drawable alpha from 0 to 255.
     */
    private final ValueAnimator B = ValueAnimator.ofFloat(0.0F, 1.0F);
    // 0: not shown, 1: fading in, 2: shown, 3: fading out
    private int C = 0;
    /**
     * Posted with a delay by c(int); fades the bars out over 500 ms.
     */
    private final Runnable D = new Runnable() {
        @Override
        public void run() {
            z.this.a(500);
        }
    };
    /**
     * Recomputes bar visibility and thumb geometry on every scroll of the attached view.
     */
    private final RecyclerView.OnScrollListener E = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            z.this.a(
                    recyclerView.computeHorizontalScrollOffset(),
                    recyclerView.computeVerticalScrollOffset());
        }
    };
    private RecyclerView u;

    /**
     * Stores drawables and sizes, makes the vertical drawables fully opaque and wires the animator
     * listeners, then attaches to recyclerView last so every field is set before registration.
     */
    z(RecyclerView recyclerView,
      StateListDrawable verticalThumbDrawable,
      Drawable verticalTrackDrawable,
      StateListDrawable horizontalThumbDrawable,
      Drawable horizontalTrackDrawable,
      int defaultWidth,
      int minimumRange,
      int margin) {
        this.k = verticalThumbDrawable;
        this.l = verticalTrackDrawable;
        this.o = horizontalThumbDrawable;
        this.p = horizontalTrackDrawable;
        this.m = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
        this.n = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
        this.q_2 = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
        this.r = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
        this.i = minimumRange;
        this.j = margin;
        this.k.setAlpha(255);
        this.l.setAlpha(255);
        this.B.addListener(
                new a_2());
        this.B.addUpdateListener(
                new b_2());
        this.a(recyclerView);
    }

    public void a(RecyclerView newRecyclerView) {
        // Re-attaching the same view is a no-op, so no second set of registrations is made.
        if (this.u == newRecyclerView) {
            return;
        }
        // Detach from the old view first so none of this object's listeners stay registered on it.
        if (this.u != null) {
            this.c();
        }

        this.u = newRecyclerView;
        if (this.u != null) {
            this.b();
        }
    }

    /**
     * Registers with u as decoration, touch listener and scroll listener; c() undoes exactly these
     * and also cancels a pending fade-out.
     */
    private void b() {
        u.addItemDecoration(this);
        u.addOnItemTouchListener(this);
        u.addOnScrollListener(E);
    }

    private void c() {
        u.removeItemDecoration(this);
        u.removeOnItemTouchListener(this);
        u.removeOnScrollListener(E);
        f();
    }

    private void d() {
        u.invalidate();
    }

    /**
     * The checks below read the old state in x, so x is assigned only at the end.
     */
    private void b(int newState) {
        // Entering a drag shows the pressed thumb and cancels any queued fade-out so the bars stay
        // while dragging.
        if (newState == 2
                && x != 2) {
            k.setState(g);
            f();
        }
        // Hidden only invalidates to redraw; any other state starts or keeps a fade-in.
        if (newState == 0) {
            d();
        } else {
            a();
        }

        // Leaving a drag clears the pressed look and hides after 1200 ms; otherwise becoming
        // visible hides after 1500 ms, and each scroll restarts that timer.
        if (x == 2
                && newState != 2) {
            k.setState(h);
            c(1200);
        } else if (newState == 1) {
            c(1500);
        }
        x = newState;
    }

    /**
     * True when u is laid out right to left; the vertical bar is then drawn and hit-tested at the
     * left edge.
     */
    private boolean e() {
        return android.support.v4.view.ViewCompat.getLayoutDirection(u) == 1;
    }

    // Fades the scrollbars in
    public void a() {
        // Only hidden (0) or fading out (3) start a fade-in, the fade-out being cancelled first;
        // fading in or shown return untouched. Starting from the animator's current value avoids
        // an alpha jump.
        switch (C) {
            case 3:
                B.cancel();
                break;
            case 0:
                break;
            default:
                return;
        }
        C = 1;
        B.setFloatValues(((Float) B.getAnimatedValue()), 1.0F);
        B.setDuration(500);
        B.setStartDelay(0);
        B.start();
    }

    // Fades the scrollbars out over the given duration
    void a(int duration) {
        // Fading in is cancelled and falls through into the shown case; hidden or already fading
        // out do nothing.
        switch (C) {
            case 1:
                B.cancel();
            case 2:
                C = 3;
                B.setFloatValues(((Float) B.getAnimatedValue()), 0.0F);
                B.setDuration(duration);
                B.start();
                break;
        }
    }

    private void f() {
        u.removeCallbacks(D);
    }

    /**
     * Cancels then reposts D so only one fade-out is ever pending.
     */
    private void c(int delay) {
        f();
        u.postDelayed(D, delay);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // On a size change, cache the new size and drop to hidden without drawing this frame;
        // otherwise draw only while C is not 0.
        if (s != u.getWidth() || t != u.getHeight()) {
            s = u.getWidth();
            t = u.getHeight();
            b(0);
        } else if (C != 0) {
            if (v) {
                a(canvas);
            }
            if (w) {
                b(canvas);
            }
        }
    }

    private void a(Canvas canvas) {
        int left = s - m;

        // Thumb top is its centre b minus half its length a; e.g. centre 125 and length 250 give
        // top 0.
        int thumbTopOffset = b - a / 2;
        k.setBounds(0, 0, m, a);
        l.setBounds(0, 0, n, t);

        // In the mirrored case the track stays at x 0 and the thumb is shifted by m then flipped
        // horizontally, so it lands in the same 0..m strip.
        if (e()) {
            l.draw(canvas);
            canvas.translate(m, thumbTopOffset);
            canvas.scale(-1, 1);
            k.draw(canvas);
            canvas.scale(-1, 1);
            canvas.translate(-m, -thumbTopOffset);
        } else {
            // Shift to the right edge, draw the full-height track, shift down to the thumb top,
            // draw it, then undo both shifts.
            canvas.translate(left, 0);
            l.draw(canvas);
            canvas.translate(0, thumbTopOffset);
            k.draw(canvas);
            canvas.translate(-left, -thumbTopOffset);
        }
    }

    private void b(Canvas canvas) {
        int top = t - q_2;
        // Thumb left is centre e minus half length d; the track spans the full width starting q_2
        // above the bottom.
        int thumbLeftOffset = e - d / 2;
        o.setBounds(0, 0, d, q_2);
        p.setBounds(0, 0, s, r);

        canvas.translate(0, top);
        p.draw(canvas);
        canvas.translate(thumbLeftOffset, 0);
        o.draw(canvas);
        canvas.translate(-thumbLeftOffset, -top);
    }

    // Recomputes which scrollbars are shown and their thumb sizes and positions
    void a(int offsetX, int offsetY) {
        // A bar shows only when content is longer than the view and the view is at least i pixels
        // in that direction; with neither shown, any non-hidden state drops to hidden.
        int verticalContentLength = u.computeVerticalScrollRange();
        int verticalVisibleLength = t;
        v = (verticalContentLength - verticalVisibleLength > 0
                && t >= i);

        int horizontalContentLength = u.computeHorizontalScrollRange();
        int horizontalVisibleLength = s;
        w = (horizontalContentLength - horizontalVisibleLength > 0
                && s >= i);

        if (!v
                && !w) {
            if (x != 0) {
                b(0);
            }
            return;
        }
        if (v) {
            // Thumb centre is the midpoint of the visible window scaled by view over content
            // length. E.g. height 1000, range 4000, offset 0: centre 1000*500/4000 = 125 and
            // length min(1000, 1000000/4000) = 250; at offset 3000 the centre is 875 and the thumb
            // ends at 1000.
            b =
                    (int) (verticalVisibleLength
                            * (offsetY + (float) verticalVisibleLength / 2.0f)
                            / verticalContentLength);
            a = Math.min(verticalVisibleLength,
                    (verticalVisibleLength * verticalVisibleLength) / verticalContentLength);
        }

        if (w) {
            e =
                    (int) (horizontalVisibleLength
                            * (offsetX + (float) horizontalVisibleLength / 2.0f)
                            / horizontalContentLength);
            d = Math.min(horizontalVisibleLength,
                    (horizontalVisibleLength * horizontalVisibleLength) / horizontalContentLength);
        }
        // Scrolling shows the bars and restarts the hide timer but never interrupts a drag.
        if (x == 0 || x == 1) {
            b(1);
        }
    }

    /**
     * Claims a touch only when visible and a down lands on a thumb, which starts a drag; while
     * dragging every event is claimed. The horizontal thumb wins when both are hit.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView parent, MotionEvent ev) {
        if (x == 1) {
            boolean handled = false;
            boolean insideVerticalThumb = a(ev.getX(), ev.getY());
            boolean insideHorizontalThumb = b(ev.getX(), ev.getY());
            if (ev.getAction() == MotionEvent.ACTION_DOWN
                    && (insideVerticalThumb || insideHorizontalThumb)) {
                if (insideHorizontalThumb) {
                    y = 1;
                    f = (int) ev.getX();
                } else if (insideVerticalThumb) {
                    y = 2;
                    c = (int) ev.getY();
                }
                b(2);
                handled = true;
            }
            return handled;
        } else if (x == 2) {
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
        if (x == 0) {
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final boolean handled = a(ev.getX(), ev.getY());
            final boolean handledH = b(ev.getX(), ev.getY());
            if (handled || handledH) {
                if (handledH) {
                    y = 1;
                    f = (int) ev.getX();
                } else if (handled) {
                    y = 2;
                    c = (int) ev.getY();
                }

                b(2);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP
                && x == 2) {
            // Release clears the drag anchors and returns to visible, which clears the pressed
            // look and schedules a hide after 1200 ms.
            c = 0;
            f = 0;
            b(1);
            y = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && x == 2) {
            // Each move keeps the bars faded in before scrolling along the dragged axis.
            a();
            if (y == 1) {
                b(ev.getX());
            }
            if (y == 2) {
                a(ev.getY());
            }
        }
    }

    /**
     * Clamps the finger to the margin-inset track, ignores moves within 2 px of the thumb centre,
     * scrolls by the mapped amount and makes this position the next anchor in c.
     */
    private void a(float dragY) {
        final int[] thumbOffsetRange = g();
        dragY = Math.max(thumbOffsetRange[0], Math.min(thumbOffsetRange[1], dragY));

        if (Math.abs(b - dragY) < 2) {
            return;
        }

        // Maps the finger travel since anchor c into content pixels.
        int scrollingBy = a(c, dragY, thumbOffsetRange,
                u.computeVerticalScrollRange(),
                u.computeVerticalScrollOffset(),
                t);

        if (scrollingBy != 0) {
            u.scrollBy(0, scrollingBy);
        }
        c = dragY;
    }

    /**
     * Horizontal twin of a(float), using width s, anchor f and thumb centre e.
     */
    private void b(float dragX) {
        final int[] thumbOffsetRange = h();
        dragX = Math.max(thumbOffsetRange[0], Math.min(thumbOffsetRange[1], dragX));

        if (Math.abs(e - dragX) < 2) {
            return;
        }

        int scrollingBy = a(f, dragX, thumbOffsetRange,
                u.computeHorizontalScrollRange(),
                u.computeHorizontalScrollOffset(),
                s);

        if (scrollingBy != 0) {
            u.scrollBy(scrollingBy, 0);
        }
        f = dragX;
    }

    // Content scroll amount for a thumb drag, or 0 when it would leave the scroll range
    private int a(float dragStartPosition, float dragIncrement, int[] range, int scrollRange, int scrollOffset, int viewLength) {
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
     * Vertical thumb hit test: within the right m pixels (left m/2 when mirrored) and within half
     * a length of centre b.
     */
    boolean a(float x, float y) {
        return (e() ? x <= m / 2
                : x >= s - m)
                && y >= b - a / 2
                && y <= b + a / 2;
    }

    /**
     * Horizontal thumb hit test: in the bottom q_2 strip and within half a length of centre e.
     */
    boolean b(float x, float y) {
        return y >= t - q_2
                && x >= e - d / 2
                && x <= e + d / 2;
    }

    /**
     * Drag limits [j, t - j] for y; h() gives [j, s - j] for x.
     */
    private int[] g() {
        z_2[0] = j;
        z_2[1] = t - j;
        return z_2;
    }

    private int[] h() {
        A[0] = j;
        A[1] = s - j;
        return A;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class b_2 implements ValueAnimator.AnimatorUpdateListener {
        b_2() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Maps the animator value to alpha 0..255 and redraws; e.g. 0.5 gives 127.
            int alpha = (int) (255 * (Float) animation.getAnimatedValue());
            z.this.k.setAlpha(alpha);
            z.this.l.setAlpha(alpha);
            z.this.d();
        }
    }

    /**
     * Settles the fade state when B finishes; cancel() is followed by an end call, which the flag
     * b lets it skip.
     */
    private class a_2 extends AnimatorListenerAdapter {
        private boolean b = false;

        a_2() {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A cancelled run also arrives here; skipping it keeps a restarted fade from being
            // taken as finished.
            if (this.b) {
                this.b = false;
                return;
            }
            // Ending at 0 means fully faded out, so mark not shown and hide; otherwise mark shown
            // and redraw.
            if (((Float) z.this.B.getAnimatedValue()).floatValue() == 0.0f) {
                z.this.C = 0;
                z.this.b(0);
            } else {
                z.this.C = 2;
                z.this.d();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            this.b = true;
        }
    }

    /**
     * Vertical thumb length, then its centre y, set in a(int, int) and read by drawing and hit
     * tests.
     */
    int a;
    int b;
    /**
     * Vertical drag anchor y, 0 when idle.
     */
    float c;
    /**
     * Horizontal thumb length, then its centre x.
     */
    int d;
    int e;
    /**
     * Horizontal drag anchor x, 0 when idle.
     */
    float f;
}
