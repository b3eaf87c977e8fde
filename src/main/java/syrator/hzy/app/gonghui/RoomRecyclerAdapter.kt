/*
 * Binds room rows from list by position. The padding value spaces the rows and also serves as the
 * cover image's corner radius.
 */
package syrator.hzy.app.gonghui

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.TextViewApp

/**
 * The guild's rooms: cover, title, room type, owner and room id; [padding] separates the rows.
 */
class RoomRecyclerAdapter(
    private val list: ArrayList<DataInfoBean>, private val padding: Int, layoutId: Int, items: List<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(layoutId, items) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are read from list rather than from the base class's items, so the two must agree
        // by position.
        val bean = list[position]
        val itemView = holder.itemView
        // Only the first row gets top padding, while every row gets bottom padding. With padding
        // 20 there is a 20 gap above row 0 and below each row, and no gap between rows is doubled.
        itemView.setPadding(itemView.paddingLeft, if (position == 0) padding else 0, itemView.paddingRight, padding)
        itemView.findViewById<ImageView>(R.id.image_view).setImageURLRound(bean.frontImg, padding)
        itemView.findViewById<TextViewApp>(R.id.name_text).text = bean.roomTitle ?: ""
        val typeText = itemView.findViewById<TextViewApp>(R.id.room_type_tip_text)
        typeText.text = bean.categoryName ?: ""
        // The tip is hidden when categoryName is null or empty, so an empty label never shows.
        typeText.visibility = if (bean.categoryName.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<TextViewApp>(R.id.content_text).text = bean.userInfo?.nickname ?: ""
        // The id is printed unchanged after "ID:".
        itemView.findViewById<TextViewApp>(R.id.id_text).text = "ID:${bean.id}"
    }
}
