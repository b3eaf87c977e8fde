package hzy.app.networklibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings-style row: a title on the left and a content text on the right, e.g. "客服电话  400…".
 * A layout gives them with the framework attributes android:title and android:summary (no custom
 * attributes); code changes the content with setContentStr. The whole row is clickable like any
 * view.
 */
public class LayoutTextWithContent extends LinearLayout {
    // Sorted by id, as obtainStyledAttributes needs: title < summary.
    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.summary};

    private TextView titleText;
    private TextView contentText;

    /**
     * Text watcher for input fields. With isReset true, blanks (spaces, tabs, line breaks) typed
     * or pasted into the field are taken out again at once, keeping the cursor where it was, for
     * inputs such as codes that never contain blanks. Subclasses override afterTextChanged and
     * call super first.
     */
    public static class LayoutTextWatch implements TextWatcher {
        private final TextView view;
        private final boolean isReset;
        private boolean isResetting;

        public LayoutTextWatch(TextView view, boolean isReset) {
            this.view = view;
            this.isReset = isReset;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isReset || isResetting || s == null) {
                return;
            }
            int cursor = view instanceof EditText ? ((EditText) view).getSelectionEnd() : s.length();
            int removedBeforeCursor = 0;
            boolean hasBlank = false;
            for (int i = s.length() - 1; i >= 0; i--) {
                if (Character.isWhitespace(s.charAt(i))) {
                    hasBlank = true;
                    if (i < cursor) {
                        removedBeforeCursor++;
                    }
                }
            }
            if (!hasBlank) {
                return;
            }
            isResetting = true;
            try {
                // Deleting in place from the end keeps the indexes of the remaining blanks valid.
                for (int i = s.length() - 1; i >= 0; i--) {
                    if (Character.isWhitespace(s.charAt(i))) {
                        s.delete(i, i + 1);
                    }
                }
            } finally {
                isResetting = false;
            }
            if (view instanceof EditText && cursor >= 0) {
                ((EditText) view).setSelection(Math.max(0, Math.min(s.length(), cursor - removedBeforeCursor)));
            }
        }
    }

    public LayoutTextWithContent(Context context) {
        super(context);
        init(context, null);
    }

    public LayoutTextWithContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutTextWithContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
        setMinimumHeight(padding * 3);

        titleText = new TextView(context);
        titleText.setTextColor(0xFF333333);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleText.setSingleLine(true);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        contentText = new TextView(context);
        contentText.setTextColor(0xFF999999);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setSingleLine(true);
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        contentText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(contentText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            titleText.setText(a.getText(0));
            contentText.setText(a.getText(1));
            a.recycle();
        }
    }

    public void setContentStr(String content) {
        contentText.setText(content);
    }

    /** The content text as it is shown now ("" when none). */
    public String getContentTextStr() {
        return contentText.getText().toString();
    }
}
