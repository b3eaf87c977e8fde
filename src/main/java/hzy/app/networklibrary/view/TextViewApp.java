package hzy.app.networklibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view. Besides the plain TextView behaviour it can show its text bold while it is
 * selected (tab-like labels call setBoldBySelected(true) and then toggle isSelected).
 */
public class TextViewApp extends AppCompatTextView {
    private boolean isBoldBySelected;

    public TextViewApp(Context context) {
        super(context);
    }

    public TextViewApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewApp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When true the text is drawn bold exactly while the view is selected, and normal otherwise.
     * The current selection state is applied at once.
     */
    public void setBoldBySelected(boolean boldBySelected) {
        isBoldBySelected = boldBySelected;
        applyBold();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyBold();
    }

    private void applyBold() {
        // setSelected runs from the TextView constructor, before this class's fields are usable.
        if (getPaint() == null) {
            return;
        }
        boolean bold = isBoldBySelected && isSelected();
        if (getPaint().isFakeBoldText() != bold) {
            getPaint().setFakeBoldText(bold);
            // Bold glyphs are wider, so the text is measured again.
            requestLayout();
            invalidate();
        }
    }
}
