/*
 * Draws five filled star outlines in a row and maps touch positions to a whole-star mark. Every
 * change of mark goes through setMark, which clamps it and redraws. onMeasure sizes the row from
 * starSize and starSpace plus padding. onDraw lights the first round(mark) stars. onTouchEvent
 * turns the finger's x into a star count, and it calls the listener only when the clamped mark
 * actually changed.
 */
package syrator.hzy.app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import syrator.hzy.app.R;

/**
 * A row of five stars showing a rating (mark, 0..5 in whole stars). Where touch is allowed, tapping or dragging
 * over the row sets the mark, never below minMark, and reports it through OnStarChangeListener.
 */
public class Star extends View {

    public interface OnStarChangeListener {
        void onStarChange(Float mark);
    }

    private static final int STAR_COUNT = 5;

    private float mark;
    private float minMark;
    private boolean allowTouch = true;
    private OnStarChangeListener starChangeListener;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Size and gap are fixed at construction in dp: at density 2, a 40 px star and a 12 px gap.
     */
    private final float starSize;
    private final float starSpace;

    public Star(Context context) {
        this(context, null);
    }

    public Star(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 20 * density;
        starSpace = 6 * density;
        onPaint.setColor(context.getResources().getColor(R.color.star_on_color, context.getTheme()));
        offPaint.setColor(context.getResources().getColor(R.color.star_off_color, context.getTheme()));
    }

    public float getMark() {
        return mark;
    }

    /** Sets the mark, kept within minMark..5. */
    public void setMark(Float mark) {
        float value = mark == null ? 0f : mark;
        // Clamped to 5 first, then raised to minMark: a mark of 7 becomes 5, and -1 with minMark 1
        // becomes 1.
        this.mark = Math.max(minMark, Math.min(STAR_COUNT, value));
        invalidate();
    }

    public float getMinMark() {
        return minMark;
    }

    public void setMinMark(float minMark) {
        this.minMark = minMark;
        // Only raises the mark; a mark already at or above the new minimum is left as it is.
        if (mark < minMark) {
            setMark(minMark);
        }
    }

    public void setAllowTouch(boolean allowTouch) {
        this.allowTouch = allowTouch;
    }

    public void setStarChangeLister(OnStarChangeListener listener) {
        starChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 1 with no padding: 5 × 20 + 4 × 6 = 124 px wide and 20 px tall, before the
        // parent's spec is applied.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpace);
            buildStar(left, getPaddingTop());
            // The mark is rounded, so 2.5 lights three stars and 2.4 lights two.
            canvas.drawPath(path, i < Math.round(mark) ? onPaint : offPaint);
        }
    }

    /** A five-pointed star in the square of side starSize at (left, top). */
    private void buildStar(float left, float top) {
        path.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        // Ten vertices alternate between the outer radius (even k) and 0.4 of it (odd k), 36°
        // apart. k = 0 is at −90°, so the first point is the top tip.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off or the view disabled, events get the default View handling and the mark
        // is left alone.
        if (!allowTouch || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star plus its gap is one step, rounded up. At density 1, x = 30 gives 30 / 26 ≈
            // 1.15, which becomes 2 stars. x ≤ 0 gives 0 or less, which the clamp lifts to
            // minMark, and x past the row is capped at 5.
            float value = (float) Math.ceil(x / (starSize + starSpace));
            float old = mark;
            setMark(value);
            if (mark != old && starChangeListener != null) {
                starChangeListener.onStarChange(mark);
            }
            if (action == MotionEvent.ACTION_DOWN) {
                // Once a press starts, the parent is kept from taking over the drag, so a
                // scrolling container can't cancel the rating gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
