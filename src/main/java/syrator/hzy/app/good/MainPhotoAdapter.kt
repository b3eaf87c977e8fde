/*
 * Binds a RecyclerView of image URLs, one rounded image per row. Each image gets its own
 * MainPhotoClickListener, which holds the row's view, URL and position so a tap can open a preview
 * of the whole list.
 */
package syrator.hzy.app.good

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView

class MainPhotoAdapter(val activity: OrderDetailActivity, val list: ArrayList<String>, private val radius: Int, layoutId: Int, items: List<String>) :
        BaseRecyclerAdapter<String>(layoutId, items) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            // list is public because the click listener reads the full URL list from it to build
            // the preview.
            val info = list[position]
            itemView.findViewById<CircleImageView>(R.id.image_tuikuan).setImageURLRound(info, radius)
            itemView.findViewById<CircleImageView>(R.id.image_tuikuan).setOnClickListener(MainPhotoClickListener(itemView, this, info, position))

        }
    }
}
