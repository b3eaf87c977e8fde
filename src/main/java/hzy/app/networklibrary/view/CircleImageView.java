package hzy.app.networklibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its picture clipped to a circle (the largest circle inside its padding),
 * with an optional ring drawn along the edge. Any drawable works (bitmaps, placeholders, GIFs),
 * since the view's normal drawing is masked rather than re-drawn. Without a scaleType in the layout
 * the picture is centre-cropped, as avatars need.
 */
public class CircleImageView extends AppCompatImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** Ring width used when a ring colour is set while no width has been set. */
    private static final float DEFAULT_BORDER_WIDTH_DP = 2f;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private float borderWidth;
    private int borderStartColor;
    private int borderEndColor;

    public CircleImageView(Context context) {
        super(context);
        init(null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        // DST_OUT with the inverse circle erases everything outside the circle, anti-aliased.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draws the ring with a colour gradient from startColor (top left) to endColor (bottom right).
     * Pass the same colour twice for a plain ring. If no ring width was set, 2dp is used.
     */
    public void setBorderColorGradient(int startColor, int endColor) {
        borderStartColor = startColor;
        borderEndColor = endColor;
        if (borderWidth <= 0f) {
            borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_BORDER_WIDTH_DP, getResources().getDisplayMetrics());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentW <= 0 || contentH <= 0) {
            return;
        }
        float radius = Math.min(contentW, contentH) / 2f;
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;

        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(save);

        if (borderWidth > 0f) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setShader(new LinearGradient(cx - radius, cy - radius, cx + radius, cy + radius,
                    borderStartColor, borderEndColor, Shader.TileMode.CLAMP));
            // The stroke is centred on the path, so the ring is drawn half a width inside the edge.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
