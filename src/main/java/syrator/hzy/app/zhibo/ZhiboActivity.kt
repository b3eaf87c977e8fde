/*
 * Declares a deprecated activity that shows the zhibo_activity_zhibo layout, uses its root
 * FrameLayout as the empty-state view, and sets nothing up in initView.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

@Deprecated("废弃")
class ZhiboActivity: AppBaseActivity() {
    override fun getEmptyLayout(): View {
        return findViewById<FrameLayout>(R.id.root_layout) as View
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_activity_zhibo
    }

    override fun initView() {

    }
}
