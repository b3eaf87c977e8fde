package hzy.app.networklibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe paging can be switched off. While isDisallowSlide is true (the default)
 * the pager ignores drags and pages only through setCurrentItem (e.g. from its tab strip); touches
 * still reach the pages themselves.
 */
public class NoSlideViewPager extends ViewPager {
    private boolean isDisallowSlide = true;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDisallowSlide() {
        return isDisallowSlide;
    }

    public void setDisallowSlide(boolean disallowSlide) {
        isDisallowSlide = disallowSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDisallowSlide) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isDisallowSlide) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
