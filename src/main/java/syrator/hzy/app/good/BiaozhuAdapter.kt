/*
 * Shows each KindInfoBean from the constructor's list in one TextViewApp per row, with its name as
 * text and isSelectBase as the view's selected state. Rows are read from that list by position, so
 * a selection flipped on it shows once the adapter rebinds.
 */
package syrator.hzy.app.good

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

class BiaozhuAdapter(private val list: ArrayList<KindInfoBean>,
                     layoutRes: Int, items: MutableList<KindInfoBean>) : BaseRecyclerAdapter<KindInfoBean>(layoutRes, items) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainViewHolder){
            val convertView = holder.itemView
            val info = list[position]
            convertView.findViewById<TextViewApp>(R.id.biaozhu_tip_text).apply {
                // The selected state mirrors the flag that BiaozhuClickListener toggles, so it
                // stays in step after each notifyDataSetChanged.
                isSelected = info.isSelectBase
                text = info.name
            }
        }
    }
}
