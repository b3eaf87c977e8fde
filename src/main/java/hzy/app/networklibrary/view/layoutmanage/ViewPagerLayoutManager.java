package hzy.app.networklibrary.view.layoutmanage;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that makes a RecyclerView of full-size items page like a ViewPager (one
 * item per fling, snapping to whole pages) and reports the pages to an {@link OnViewPagerListener}:
 * the page settled on, the pages that leave the screen, and scroll state changes. Vertical paging
 * can be locked (setIsCanScrollVertical(false)), e.g. while an animation plays over the page.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /** Direction of the last scroll step: >= 0 forward, < 0 backward. */
    private int lastScrollDelta;
    private boolean isCanScrollVertical = true;
    private boolean isAllowScrollSelect = true;
    private int lastSelectedPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    if (listener != null && getChildCount() == 1) {
                        listener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (listener != null) {
                        listener.onPageRelease(lastScrollDelta >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    /**
     * true: a new page is reported as soon as it becomes the nearest page while scrolling;
     * false: pages are reported only when scrolling has come to rest.
     */
    public void setAllowScrollSelect(boolean allowScrollSelect) {
        isAllowScrollSelect = allowScrollSelect;
    }

    /** Locks (false) or unlocks (true) vertical paging. */
    public void setIsCanScrollVertical(boolean canScrollVertical) {
        isCanScrollVertical = canScrollVertical;
    }

    /** Whether vertical paging is currently unlocked. */
    public boolean getCanScrollVerticalBoolean() {
        return isCanScrollVertical;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
        snapHelper.attachToRecyclerView(null);
        recyclerView = null;
    }

    @Override
    public boolean canScrollVertically() {
        return isCanScrollVertical && super.canScrollVertically();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dy;
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        reportWhileScrolling();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dx;
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        reportWhileScrolling();
        return scrolled;
    }

    private void reportWhileScrolling() {
        if (!isAllowScrollSelect || listener == null || recyclerView == null) {
            return;
        }
        int position = snapPosition();
        if (position != RecyclerView.NO_POSITION && position != lastSelectedPosition) {
            lastSelectedPosition = position;
            listener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (listener == null) {
            return;
        }
        listener.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int position = snapPosition();
            if (position != RecyclerView.NO_POSITION) {
                lastSelectedPosition = position;
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    /** Adapter position of the page the snap helper would settle on now. */
    private int snapPosition() {
        View snapView = snapHelper.findSnapView(this);
        return snapView == null ? RecyclerView.NO_POSITION : getPosition(snapView);
    }
}
