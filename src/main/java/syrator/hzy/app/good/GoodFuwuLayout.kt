/*
 * Inflates good_item_fuwu_layout into this FrameLayout as soon as it is constructed.
 */
package syrator.hzy.app.good

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import syrator.hzy.app.R

class GoodFuwuLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        // With this layout passed as root, inflate attaches the views and returns this layout
        // itself, so the next line makes this layout wrap its content.
        val view = LayoutInflater.from(context).inflate(R.layout.good_item_fuwu_layout, this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
