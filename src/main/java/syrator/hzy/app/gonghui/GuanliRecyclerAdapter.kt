/*
 * Binds each management menu row from list by position, showing an icon resource, a name and a
 * badge driven by unreadNum.
 */
package syrator.hzy.app.gonghui

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

/**
 * The guild's management menu: icon, name and the count of items waiting (approvals, quits).
 */
class GuanliRecyclerAdapter(private val list: ArrayList<KindInfoBean>, layoutId: Int, items: List<KindInfoBean>) :
    BaseRecyclerAdapter<KindInfoBean>(layoutId, items) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are read from list, not from the items given to the base class, so callers must
        // pass two lists that agree by position.
        val bean = list[position]
        val itemView = holder.itemView
        itemView.findViewById<ImageView>(R.id.image_view).setImageResource(bean.imgResources)
        itemView.findViewById<TextViewApp>(R.id.name_text).text = bean.name
        val numText = itemView.findViewById<TextViewApp>(R.id.num_text)
        // The badge hides when unreadNum is 0 or below, and its text is capped: 5 shows "5" and
        // 150 shows "99+". The text is set even while the badge is hidden.
        numText.visibility = if (bean.unreadNum > 0) View.VISIBLE else View.GONE
        numText.text = if (bean.unreadNum > 99) "99+" else bean.unreadNum.toString()
    }
}
