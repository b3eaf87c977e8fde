/*
 * Binds one row of the gift-quantity picker from a KindInfoBean, putting title into
 * num_tip_text_gift and content into content_tip_text_gift. The row keeps no selection or click
 * state of its own.
 */
package syrator.hzy.app.custom

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

class MainNumAdapter(
    private val list: ArrayList<KindInfoBean>,
    layoutId: Int,
    items: List<KindInfoBean>,
) :
    BaseRecyclerAdapter<KindInfoBean?>(layoutId, items) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // The position indexes the list field, so it must hold an entry for every bound
            // position.
            val bean = list[position]
            val itemView = holder.itemView
            itemView.findViewById<TextViewApp>(R.id.num_tip_text_gift)
                .setText(bean.title)
            itemView.findViewById<TextViewApp>(R.id.content_tip_text_gift)
                .setText(bean.content)
        }
    }
}
