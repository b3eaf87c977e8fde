package hzy.app.networklibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar of the collapsing headers. A Toolbar normally swallows every touch that lands on it; with
 * setTouchEnable(false) it lets touches on its empty area fall through to the views beneath it
 * (the header content under a pinned, transparent toolbar), while its own child views stay
 * clickable.
 */
public class MyToolbar extends Toolbar {
    private boolean isTouchEnable = true;

    public MyToolbar(Context context) {
        super(context);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchEnable(boolean touchEnable) {
        isTouchEnable = touchEnable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isTouchEnable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
