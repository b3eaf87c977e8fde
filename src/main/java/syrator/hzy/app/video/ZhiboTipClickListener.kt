/*
 * A click listener that hides the live tip count text inside thisWith and shows the tip list in
 * its place.
 */
package syrator.hzy.app.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

internal class ZhiboTipClickListener(var thisWith:View): View.OnClickListener {
    override fun onClick(v: View?) {
        // Rapid repeat clicks return early, as reported by AppUtil.isFastClick.
        if(AppUtil.isFastClick())return
        //隐藏数量提示，显示提示列表
        thisWith.findViewById<TextViewApp>(R.id.zhibo_tip_text_num).visibility = View.GONE
        thisWith.findViewById<RecyclerView>(R.id.recycler_view_zhibo_tip).visibility = View.VISIBLE
    }
}
