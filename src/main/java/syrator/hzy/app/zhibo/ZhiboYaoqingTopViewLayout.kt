package syrator.hzy.app.zhibo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import syrator.hzy.app.R

/**
 * Header of the co-host invitation list: the friends that can be invited, or a no-data tip.
 */
class ZhiboYaoqingTopViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.zhibo_layout_yaoqing_top, this)
    }
}
