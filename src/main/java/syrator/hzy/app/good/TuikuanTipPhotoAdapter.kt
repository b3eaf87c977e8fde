/*
 * Shows the refund photos on the shop's order detail as rounded images. Each image's taps go to a
 * PhotoClickListener that gets the row view, this adapter, the URL and its position.
 */
package syrator.hzy.app.good

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView

class TuikuanTipPhotoAdapter(
    activity: OrderDetailShopActivity,
    list: ArrayList<String>,
    radius: Int,
    layoutId: Int,
    data: List<String>
) : BaseRecyclerAdapter<String>(layoutId, data
) {
    var activity: OrderDetailShopActivity
    var list: ArrayList<String>
    var radius = 0

    /**
     * Copies the constructor arguments into the public vars that initView reads; list, not data,
     * supplies each row's URL.
     */
    init {
        this.activity = activity
        this.list = list
        this.radius = radius
    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // A row whose holder is not a MainViewHolder is left blank.
        if (holder !is MainViewHolder) {
            return
        }
        holder?.let {
            it.apply {
                var info = list.get(position)
                // radius is the corner value handed in by the activity.
                itemView.findViewById<CircleImageView>(R.id.image_tuikuan).setImageURLRound(
                    info,
                    radius
                )
                itemView.findViewById<CircleImageView>(R.id.image_tuikuan)
                    .setOnClickListener(PhotoClickListener(itemView, this@TuikuanTipPhotoAdapter, info, position))
            }

        }
    }

}
