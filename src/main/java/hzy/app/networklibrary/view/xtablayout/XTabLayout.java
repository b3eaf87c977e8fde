package hzy.app.networklibrary.view.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;

import java.util.ArrayList;

/**
 * A row of text tabs with a line under the selected one. The tabs share the room left over
 * when they fit and scroll sideways when they do not.
 * <p>
 * Tabs come from a ViewPager (setupWithViewPager: one tab per page, titled with the adapter's page
 * titles, kept in step with the pager both ways, the line following the swipe) or from
 * {@link TabItem} children in the layout (their android:text).
 * <p>
 * There is one selection listener. setupWithViewPager installs one that turns the pager;
 * setOnTabSelectedListener replaces it, after which the new listener decides what a tab tap does
 * (swipes still select tabs).
 */
public class XTabLayout extends HorizontalScrollView {
    private static final int TEXT_COLOR = 0xFF999999;
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        /** The selected tab was tapped again. */
        void onTabReselected(Tab tab);
    }

    /** One tab of the strip. */
    public static final class Tab {
        private final XTabLayout parent;
        private final TextView view;
        private int position;

        private Tab(XTabLayout parent, TextView view) {
            this.parent = parent;
            this.view = view;
        }

        /** Index of this tab in the strip. */
        public int getPosition() {
            return position;
        }

        /** Makes this tab the selected one (telling the listener, if any). */
        public void select() {
            parent.selectTab(this);
        }

        public boolean isSelected() {
            return parent.selectedTab == this;
        }

        public CharSequence getText() {
            return view.getText();
        }
    }

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private SlidingStrip strip;
    private Tab selectedTab;
    private OnTabSelectedListener listener;
    private int selectedTextColor = SELECTED_TEXT_COLOR;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private final DataSetObserver pagerDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }

        @Override
        public void onInvalidated() {
            populateFromPager();
        }
    };
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            strip.setIndicatorPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            if (tab != null && tab != selectedTab) {
                selectTab(tab);
            }
        }
    };
    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            if (pager == viewPager) {
                setPagerAdapter(newAdapter);
            }
        }
    };

    public XTabLayout(Context context) {
        super(context);
        init(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        // A strip narrower than the view is stretched to it, so the tabs share the width.
        setFillViewport(true);
        strip = new SlidingStrip(context);
        super.addView(strip, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    // TabItem children of the layout become tabs; the strip is the only real child.

    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        addView(child, index, child.getLayoutParams() != null ? child.getLayoutParams()
                : generateDefaultLayoutParams());
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof TabItem) {
            // As with a tab strip's own tabs, the first one declared starts selected.
            Tab tab = addTab(((TabItem) child).text);
            if (selectedTab == null) {
                selectTab(tab);
            }
        } else {
            super.addView(child, index, params);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private Tab addTab(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(TEXT_COLOR);
        view.setPadding(dp(12), 0, dp(12), 0);
        final Tab tab = new Tab(this, view);
        tab.position = tabs.size();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab.select();
            }
        });
        tabs.add(tab);
        // Its own width, with weight 1: when stretched the room left is shared equally, and no
        // label is cut when the tabs scroll.
        strip.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        return tab;
    }

    private void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selectedTab = null;
    }

    /** The tab at index, or null when there is none. */
    @Nullable
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** Colours the selected tab's label and its line, e.g. light on a dark bar (the others stay grey). */
    public void setSelectedTabColor(int color) {
        selectedTextColor = color;
        strip.indicatorPaint.setColor(color);
        if (selectedTab != null) {
            selectedTab.view.setTextColor(color);
        }
        strip.invalidate();
    }

    /** Replaces the selection listener (null: none). */
    public void setOnTabSelectedListener(@Nullable OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the tabs from the pager's pages and keeps tabs and pager in step: a tab tap turns the
     * pager (until another listener is set), a swipe selects the tab and moves the line with it,
     * and adapter changes rebuild the tabs.
     */
    public void setupWithViewPager(@Nullable ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager == null) {
            listener = null;
            setPagerAdapter(null);
            return;
        }
        final ViewPager target = pager;
        listener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                target.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        pager.addOnAdapterChangeListener(adapterChangeListener);
        setPagerAdapter(pager.getAdapter());
    }

    private void setPagerAdapter(@Nullable PagerAdapter adapter) {
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(pagerDataObserver);
        }
        pagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(pagerDataObserver);
        }
        populateFromPager();
    }

    private void populateFromPager() {
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            addTab(pagerAdapter.getPageTitle(i));
        }
        if (viewPager != null && !tabs.isEmpty()) {
            int current = Math.min(viewPager.getCurrentItem(), tabs.size() - 1);
            selectTab(tabs.get(current));
        }
    }

    void selectTab(Tab tab) {
        if (tab == selectedTab) {
            if (tab != null && listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selectedTab;
        selectedTab = tab;
        if (old != null) {
            old.view.setTextColor(TEXT_COLOR);
            if (listener != null) {
                listener.onTabUnselected(old);
            }
        }
        if (tab != null) {
            tab.view.setTextColor(selectedTextColor);
            strip.setIndicatorPosition(tab.position, 0f);
            scrollToTab(tab.position);
            if (listener != null) {
                listener.onTabSelected(tab);
            }
        }
    }

    /** Scrolls the least that shows the tab whole (its left edge first when it is wider). */
    private void scrollToTab(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                View child = strip.getChildAt(position);
                if (child != null) {
                    smoothScrollTo(Math.min(child.getLeft(), Math.max(getScrollX(), child.getRight() - getWidth())), 0);
                }
            }
        });
    }

    /** The tab row, which also draws the selection line under the text of the selected tab. */
    private class SlidingStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorHeight;
        private int indicatorPosition;
        private float indicatorOffset;

        SlidingStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorPaint.setColor(SELECTED_TEXT_COLOR);
            indicatorHeight = dp(2);
        }

        void setIndicatorPosition(int position, float offset) {
            indicatorPosition = position;
            indicatorOffset = offset;
            invalidate();
        }

        private float textLeft(View child) {
            TextView text = (TextView) child;
            float textWidth = text.getPaint().measureText(text.getText().toString());
            return child.getLeft() + (child.getWidth() - textWidth) / 2f;
        }

        private float textRight(View child) {
            TextView text = (TextView) child;
            float textWidth = text.getPaint().measureText(text.getText().toString());
            return child.getLeft() + (child.getWidth() + textWidth) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View current = getChildAt(indicatorPosition);
            if (current == null || selectedTab == null) {
                return;
            }
            float left = textLeft(current);
            float right = textRight(current);
            View next = getChildAt(indicatorPosition + 1);
            if (indicatorOffset > 0f && next != null) {
                left += (textLeft(next) - left) * indicatorOffset;
                right += (textRight(next) - right) * indicatorOffset;
            }
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
