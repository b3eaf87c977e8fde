/*
 * Binds each room type row by position from the separate list argument, while the base adapter is
 * given dataList. The two lists must therefore stay the same length and order. The row layout's
 * selected flag mirrors isSelectBase, which MainKindItemClickListener toggles on these same beans
 * before it redraws.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

/**
 * Adapter for the room type list: icon, name and selection state.
 **/
class MainKindAdapter : BaseRecyclerAdapter<KindInfoBean> {

    private val list: ArrayList<KindInfoBean>

    constructor(list: ArrayList<KindInfoBean>, viewId: Int, dataList: List<KindInfoBean>) : super(viewId, dataList) {
        this.list = list
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val view = holder.itemView
            val bean = list[position]
            val roomLayout = view.findViewById<LinearLayout>(R.id.room_type_layout)
            roomLayout.isSelected = bean.isSelectBase
            // A null or empty icoUrl sets the icon to GONE, so the label takes its space.
            // Visibility is set in both branches because recycled rows keep the state of their
            // previous item.
            if (bean.icoUrl.isNullOrEmpty()) {
                view.findViewById<ImageView>(R.id.roomtype_img).visibility = View.GONE
            } else {
                view.findViewById<ImageView>(R.id.roomtype_img).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.roomtype_img).setImageURL(bean.icoUrl, 0)
            }
            view.findViewById<TextViewApp>(R.id.roomType_tip_text).text = bean.name
        }
    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }
}
