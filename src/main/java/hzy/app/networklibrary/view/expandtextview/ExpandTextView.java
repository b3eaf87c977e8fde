package hzy.app.networklibrary.view.expandtextview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import hzy.app.networklibrary.R;

/**
 * Text view for post texts that folds long text: setCloseText shows at most maxLines lines, ending
 * in "…全文" when the text is longer; setExpandText shows all of it followed by "收起". Tapping the
 * label switches between the two and then tells the listener the new state (onButtonClick), so a
 * caller can keep the state and re-apply its own spans to the new text. maxLines here is the folded
 * line count, not a limit on the view. The line fit is computed for the width given by initWidth.
 */
public class ExpandTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "\u2026";
    private static final int LABEL_COLOR = 0xFF576B95;

    public interface OnButtonClickListener {
        /** The label was tapped and the text switched; isExpand is the new state. */
        void onButtonClick(boolean isExpand);

        /** A tag link in the text was tapped (objectId and url of the tag). */
        void onClickTag(int objectId, String url);
    }

    private int mWidth;
    /** Lines shown while folded; 0 means no folding. Set through setMaxLines. */
    private int mMaxLines;
    private String mText = "";
    private boolean isExpand;
    private OnButtonClickListener mButtonClickListener;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The width (in pixels, padding included) the view will have, for the fold computation. */
    public void initWidth(int width) {
        mWidth = width;
    }

    /** Number of lines shown while folded. The view itself is not limited, so unfolded text shows whole. */
    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
    }

    @Override
    public int getMaxLines() {
        return mMaxLines;
    }

    public void setmButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    /** Shows the whole text, with a "收起" label when the text is long enough to fold. */
    public void setExpandText(String text) {
        mText = text == null ? "" : text;
        isExpand = true;
        if (!needsFolding()) {
            setText(mText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(mText);
        builder.append(" ");
        appendLabel(builder, getContext().getString(R.string.mine_shouqi_str));
        showWithLabel(builder);
    }

    /** Shows the text folded to maxLines lines, ending in "…全文" if anything was cut. */
    public void setCloseText(String text) {
        mText = text == null ? "" : text;
        isExpand = false;
        if (!needsFolding()) {
            setText(mText);
            return;
        }
        StaticLayout layout = makeLayout(mText);
        int available = availableWidth();
        int lastLine = mMaxLines - 1;
        int lineStart = layout.getLineStart(lastLine);
        int end = layout.getLineEnd(lastLine);
        // Line breaks at the end of the last shown line would push the label onto a new line.
        while (end > lineStart && Character.isWhitespace(mText.charAt(end - 1))) {
            end--;
        }
        TextPaint paint = getPaint();
        float suffixWidth = paint.measureText(ELLIPSIS + " " + getContext().getString(R.string.mine_quanwen_str));
        while (end > lineStart && paint.measureText(mText, lineStart, end) + suffixWidth > available) {
            end = Character.offsetByCodePoints(mText, end, -1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(mText, 0, end);
        builder.append(ELLIPSIS).append(" ");
        appendLabel(builder, getContext().getString(R.string.mine_quanwen_str));
        showWithLabel(builder);
    }

    private boolean needsFolding() {
        if (mMaxLines <= 0 || mMaxLines == Integer.MAX_VALUE || availableWidth() <= 0 || mText.isEmpty()) {
            return false;
        }
        return makeLayout(mText).getLineCount() > mMaxLines;
    }

    private int availableWidth() {
        int width = mWidth > 0 ? mWidth : getWidth();
        return width - getPaddingLeft() - getPaddingRight();
    }

    private StaticLayout makeLayout(CharSequence text) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), availableWidth())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(getIncludeFontPadding())
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .build();
    }

    private void appendLabel(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                boolean expand = !isExpand;
                if (expand) {
                    setExpandText(mText);
                } else {
                    setCloseText(mText);
                }
                if (mButtonClickListener != null) {
                    mButtonClickListener.onButtonClick(expand);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(LABEL_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void showWithLabel(CharSequence text) {
        setText(text);
        if (!(getMovementMethod() instanceof LinkMovementMethod)) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setHighlightColor(Color.TRANSPARENT);
        // A movement method makes a TextView clickable; it is undone so that taps outside the label
        // still reach the parent (e.g. the list item), while the label itself keeps working.
        setClickable(false);
        setLongClickable(false);
        setFocusable(false);
    }
}
