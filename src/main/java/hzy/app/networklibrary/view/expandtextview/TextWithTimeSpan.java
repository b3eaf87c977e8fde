package hzy.app.networklibrary.view.expandtextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Span for a small trailing label such as a comment's time or an "ad" mark: the covered text is
 * drawn in its own colour and centred vertically on the line, so a smaller size (from a size span
 * on the same range) sits in the middle of the larger text instead of on its baseline. The label is
 * never broken across lines.
 */
public class TextWithTimeSpan extends ReplacementSpan {
    private final int color;

    public TextWithTimeSpan(Context context, @ColorRes int colorRes) {
        this.color = ContextCompat.getColor(context, colorRes);
    }

    /** Span with a colour value rather than a resource. */
    TextWithTimeSpan(int color) {
        this.color = color;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(color);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Baseline that puts this text's glyph box in the middle of the line box.
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, start, end, x, baseline, paint);
        paint.setColor(oldColor);
    }
}
