package hzy.app.networklibrary.view.codeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Code / PIN input shown as a row of boxes, one digit per box (4 boxes). Typing goes into an
 * invisible EditText laid over the boxes; each box shows its digit and the box where the next
 * digit goes is outlined in the darker colour. The listener hears of every digit added
 * (inputComplete) and every digit deleted (deleteContent); getInputContent gives the code typed so far.
 */
public class VerificationCodeView extends FrameLayout {
    private static final int BOX_COUNT = 4;
    private static final int BOX_COLOR = 0xFFDDDDDD;
    private static final int BOX_FOCUS_COLOR = 0xFF333333;

    public interface InputCompleteListener {
        /** A digit was added (the code may or may not be complete: check getInputContent). */
        void inputComplete();

        /** A digit was deleted. */
        void deleteContent();
    }

    private final TextView[] boxes = new TextView[BOX_COUNT];
    private EditText editText;
    private InputCompleteListener inputCompleteListener;
    private int lastLength;

    public VerificationCodeView(Context context) {
        super(context);
        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int boxSize = dp(44);
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < BOX_COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFF333333);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, boxSize, 1f);
            lp.leftMargin = dp(6);
            lp.rightMargin = dp(6);
            boxLayout.addView(box, lp);
            boxes[i] = box;
        }
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor stays at the end, so digits are always added or removed at the end.
                if (editText.getSelectionEnd() != s.length()) {
                    editText.setSelection(s.length());
                }
                showCode();
                int length = s.length();
                int previous = lastLength;
                lastLength = length;
                if (inputCompleteListener == null) {
                    return;
                }
                if (length > previous) {
                    inputCompleteListener.inputComplete();
                } else if (length < previous) {
                    inputCompleteListener.deleteContent();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize, Gravity.CENTER));
        showCode();
    }

    private void showCode() {
        String code = getInputContent();
        for (int i = 0; i < BOX_COUNT; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(4));
            boolean isNext = i == Math.min(code.length(), BOX_COUNT - 1);
            background.setStroke(dp(1), isNext ? BOX_FOCUS_COLOR : BOX_COLOR);
            boxes[i].setBackground(background);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /** The digits typed so far (at most 4). */
    public String getInputContent() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    /** The hidden field that takes the typing, e.g. to show the soft keyboard for it. */
    public EditText getEditText() {
        return editText;
    }
}
