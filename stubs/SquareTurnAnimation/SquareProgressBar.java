// Stand-in for the square progress bar widget (SquareProgressBar): an image with a progress stroke drawn around
// it, clockwise from the top middle, its length the progress in percent; width and corner radius in dp.
package SquareTurnAnimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareProgressBar extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outline = new Path();
    private final Path stroke = new Path();
    // read by the timer's worker thread
    private volatile double progress;
    private int strokeWidth;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        setScaleType(ScaleType.FIT_XY);
        setWidth(3);
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    // stroke width in dp; the image sits inside the stroke
    public void setWidth(int width) {
        strokeWidth = dp(width);
        paint.setStrokeWidth(strokeWidth);
        setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        invalidate();
    }

    // colour as "#rrggbb"
    public void setColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    // corner radius in dp
    public void setRoundedCorners(boolean rounded, float radius) {
        paint.setPathEffect(rounded ? new CornerPathEffect(dp(radius)) : null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0) return;
        float half = strokeWidth / 2f;
        float middle = getWidth() / 2f;
        outline.reset();
        outline.moveTo(middle, half);
        outline.lineTo(getWidth() - half, half);
        outline.lineTo(getWidth() - half, getHeight() - half);
        outline.lineTo(half, getHeight() - half);
        outline.lineTo(half, half);
        outline.lineTo(middle, half);
        PathMeasure measure = new PathMeasure(outline, false);
        stroke.reset();
        measure.getSegment(0, measure.getLength() * (float) Math.min(progress, 100) / 100f, stroke, true);
        canvas.drawPath(stroke, paint);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
