package hzy.app.networklibrary.util

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The usual set-up of a pull-to-refresh layout around a page's scrolling content.
 */
object ViewUtil {
    /**
     * A list page: pull to refresh when isEnableRefresh; loading more starts off (the page turns it on while
     * there are more pages) and then loads when the list's end comes into view. Rows that change don't flash.
     */
    @JvmStatic
    fun initSrlRecycler(srl: SmartRefreshLayout?, recyclerView: RecyclerView?, isEnableRefresh: Boolean) {
        srl?.apply {
            setEnableRefresh(isEnableRefresh)
            setEnableLoadMore(false)
            setEnableAutoLoadMore(true)
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableOverScrollDrag(false)
        }
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * A page with a collapsing header (AppBarLayout) above its list: loading more when isEnableLoadMore; pull
     * to refresh always when isEnableRefresh, otherwise only while the header is fully open, so pulling down
     * first opens the header.
     */
    @JvmStatic
    fun initCoordinatorRecycler(srl: SmartRefreshLayout?, appBarLayout: AppBarLayout?, isEnableLoadMore: Boolean,
                                isEnableRefresh: Boolean) {
        if (srl == null) {
            return
        }
        srl.setEnableLoadMore(isEnableLoadMore)
        srl.setEnableAutoLoadMore(true)
        srl.setEnableLoadMoreWhenContentNotFull(false)
        srl.setEnableOverScrollDrag(false)
        srl.setEnableRefresh(true)
        if (!isEnableRefresh && appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                srl.setEnableRefresh(verticalOffset >= 0)
            })
        }
    }

    /** A page scrolling in a NestedScrollView: pull to refresh when isEnableRefresh, loading more when isEnableLoadMore. */
    @JvmStatic
    fun initSrlNestScroll(srl: SmartRefreshLayout?, nestedScrollView: NestedScrollView?, isEnableRefresh: Boolean,
                          isEnableLoadMore: Boolean) {
        srl?.apply {
            setEnableRefresh(isEnableRefresh)
            setEnableLoadMore(isEnableLoadMore)
            setEnableOverScrollDrag(false)
            setEnableNestedScroll(true)
        }
        nestedScrollView?.isNestedScrollingEnabled = true
    }
}
