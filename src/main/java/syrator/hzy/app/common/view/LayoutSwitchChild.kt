/*
 * Displays a room-info row: the layout is inflated once at construction, then setViewText fills
 * the top text and icon from a ZhiboRoomInfo, or hides that row for null.
 */
package syrator.hzy.app.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.MarqueeText

class LayoutSwitchChild(mContext:Context,attr:AttributeSet?=null):FrameLayout(mContext,attr){
    private lateinit var view:View
    init {
        init(mContext)
    }
    private fun init(mContext: Context){
        // With this as root, inflate attaches the layout and returns this frame itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_switch_layout,this)
        view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun setViewText(info: ZhiboRoomInfo?){
        if(info!=null){
            // isShowRedu of 0 shows likeNum with the first label and like icon; any other value,
            // e.g. 1, shows giftVal with the second label and icon.
            view.findViewById<MarqueeText>(R.id.switch_text_top).text = "${AppUtil.getFormatNumber(if(info.isShowRedu==0) info.likeNum else info.giftVal)}${if(info.isShowRedu==0) "点赞" else "热度"}"
            view.findViewById<MarqueeText>(R.id.switch_text_top).setCompoundDrawablesWithIntrinsicBounds(if(info.isShowRedu==0) R.drawable.dianzan_10 else R.drawable.redu_10,0,0,0)
            view.findViewById<LinearLayout>(R.id.switch_top_layout).visibility = View.VISIBLE
        }else{
            view.findViewById<LinearLayout>(R.id.switch_top_layout).visibility = View.GONE
        }

    }
}
