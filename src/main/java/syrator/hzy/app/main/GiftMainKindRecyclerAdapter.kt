/*
 * Renders each KindInfoBean as a row with one TextViewApp that shows the bean's name and carries
 * its isSelectBase flag as the view's selected state, with bold text set to follow selection.
 */
package syrator.hzy.app.main

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

class GiftMainKindRecyclerAdapter(
    val list: ArrayList<KindInfoBean>
    , layoutId: Int, data: MutableList<KindInfoBean>) :
        BaseRecyclerAdapter<KindInfoBean>(layoutId, data) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }


    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // The row's bean is read from the list property rather than from the data handed to
            // the base adapter, so list is what the selected state is drawn from.
            val bean = list.get(position)

            holder.itemView.findViewById<TextViewApp>(R.id.text_item_gift_kind).setBoldBySelected(true)
            holder.itemView.findViewById<TextViewApp>(R.id.text_item_gift_kind).isSelected=bean.isSelectBase

            holder.itemView.findViewById<TextViewApp>(R.id.text_item_gift_kind).text = bean.name
        }

    }

}
