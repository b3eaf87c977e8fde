/*
 * Custom view that inflates R.layout.good_view_shop_shouhou_layout_top into itself and sizes
 * itself to match the parent's width and wrap its content's height.
 */
package syrator.hzy.app.good

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import syrator.hzy.app.R

class ShouhouShopTopViewLayout : FrameLayout {
    private lateinit var view: View
    /**
     * 初始化属性
     * */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init(context)
    }

    /**
     * inflate with this as the parent attaches the layout and returns this FrameLayout, so view
     * and the params set below refer to the container itself.
     */
    private fun init(mContext: Context) {
        /*初始化布局*/
        view = LayoutInflater.from(mContext).inflate(R.layout.good_view_shop_shouhou_layout_top, this)
        /*初始化参数*/
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


}
