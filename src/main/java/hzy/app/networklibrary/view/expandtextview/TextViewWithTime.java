package hzy.app.networklibrary.view.expandtextview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of a comment whose text ends with the comment's time in small grey type
 * (setTextWithTime). With the width given by initWidth, the time goes on the last text line when it
 * fits there and on a line of its own when it does not.
 */
public class TextViewWithTime extends AppCompatTextView {
    private static final int TIME_COLOR = 0xFF999999;
    private static final int TIME_SIZE_SP = 12;
    private int mWidth;

    public TextViewWithTime(Context context) {
        super(context);
    }

    public TextViewWithTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The width (in pixels, padding included) the view will have, for the line-fit check. */
    public void initWidth(int width) {
        mWidth = width;
    }

    /**
     * Shows text (spans such as @mentions kept) followed by time. A null or empty time shows the
     * text alone.
     */
    public void setTextWithTime(CharSequence text, String time) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (time == null || time.isEmpty()) {
            setText(builder);
            return;
        }
        int timeSizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TIME_SIZE_SP,
                getResources().getDisplayMetrics()));
        String separator = fitsOnLastLine(builder, time, timeSizePx) ? "  " : "\n";
        if (builder.length() > 0) {
            builder.append(separator);
        }
        int start = builder.length();
        builder.append(time);
        builder.setSpan(new AbsoluteSizeSpan(timeSizePx), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextWithTimeSpan(TIME_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    private boolean fitsOnLastLine(CharSequence text, String time, int timeSizePx) {
        int available = mWidth - getPaddingLeft() - getPaddingRight();
        if (mWidth <= 0 || available <= 0 || text.length() == 0) {
            return true;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, available)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(getIncludeFontPadding())
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .build();
        float lastLineWidth = layout.getLineWidth(layout.getLineCount() - 1);
        TextPaint timePaint = new TextPaint(paint);
        timePaint.setTextSize(timeSizePx);
        float timeWidth = paint.measureText("  ") + timePaint.measureText(time);
        return lastLineWidth + timeWidth <= available;
    }
}
