package hzy.app.networklibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout: SmartRefreshLayout (io.github.scwang90 refresh-layout-kernel)
 * with read access to the settings that callers check before refreshing by code.
 */
public class CustomSmartRefreshLayout extends SmartRefreshLayout {
    public CustomSmartRefreshLayout(Context context) {
        super(context);
    }

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether pull-to-refresh is on (as last set through setEnableRefresh or the layout). */
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    /** The maximum header drag, as a multiple of the header height (setHeaderMaxDragRate). */
    public float getHeaderMaxDragRate() {
        return mHeaderMaxDragRate;
    }
}
