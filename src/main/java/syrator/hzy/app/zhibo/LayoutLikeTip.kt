/*
 * Inflates the like-tip layout straight into this FrameLayout and gives callers the tip's image
 * and text views to fill in.
 */
package syrator.hzy.app.zhibo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import syrator.hzy.app.R

import hzy.app.networklibrary.view.TextViewApp

//点赞布局
class LayoutLikeTip constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private lateinit var view: View

    init {
        init(context)
    }

    private fun init(mContext: Context) {
        // With a non-null root, inflate attaches the layout and returns that root, so view is this
        // FrameLayout itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.zhibo_item_like_tip_layout, this)
        // Because view is this layout, the layout sizes itself to wrap its content.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    //图片
    fun getLikeImage(): ImageView{
      return  view.findViewById<ImageView>(R.id.like_tip_img_lianji)
    }
    //文本
    fun getLianjiText():TextView{
        // Each call looks the view up again; the TextViewApp result is returned as a TextView.
        return view.findViewById<TextViewApp>(R.id.lianji_tip_text)
    }
}
