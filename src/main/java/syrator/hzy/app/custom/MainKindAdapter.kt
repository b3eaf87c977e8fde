/*
 * Binds one gift-category tab from a GiftListInfoBean: the category name is shown as text, and
 * isSelectBase is copied onto the view's selected state. The tip marker is always hidden. The
 * selected state is the only per-item styling input, so changing a tab's look means changing
 * isSelectBase and rebinding.
 */
package syrator.hzy.app.custom

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

class MainKindAdapter(
    private val list: ArrayList<GiftListInfoBean>,
    layoutId: Int,
    items: List<GiftListInfoBean>,
) :
    BaseRecyclerAdapter<GiftListInfoBean?>(layoutId, items) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // The position indexes the list field, so it must hold an entry for every bound
            // position.
            val bean = list[position]
            val itemView = holder.itemView
            itemView.findViewById<TextViewApp>(R.id.text_item_gift_kind)
                .setBoldBySelected(true)
            // Selection is expressed through View.setSelected, so the layout's selector resources
            // decide how a selected tab looks.
            itemView.findViewById<View>(R.id.text_item_gift_kind)
                .setSelected(bean.isSelectBase)
            itemView.findViewById<TextViewApp>(R.id.text_item_gift_kind)
                .setText(bean.categoryName)
            itemView.findViewById<View>(R.id.view_gift_kind_tip)
                .setVisibility(View.GONE)
        }
    }
}
