package hzy.app.networklibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view whose text scrolls (marquee) without end whenever it is too long to fit,
 * without needing focus or selection. Used for names and gift lines in the live-room banners.
 */
public class MarqueeText extends AppCompatTextView {
    public MarqueeText(Context context) {
        super(context);
        initMarquee();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    private void initMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    /** The marquee of a TextView only runs while it is focused or selected; this one always runs. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
