/*
 * Subclasses implement onMoreClick and set the instance as a view's listener; onMoreClick receives
 * the view given to onClick.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.util.AppUtil

/**
 * 防重复点击的点击监听：快速重复的点击被丢弃，其余点击交给 onMoreClick。
 */
abstract class SingleClickListener : View.OnClickListener {

    abstract fun onMoreClick(v: View?)

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        onMoreClick(v)
    }
}
