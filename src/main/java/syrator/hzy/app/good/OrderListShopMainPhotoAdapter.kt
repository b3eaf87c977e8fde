/*
 * Binds one thumbnail per image URL of a shop order row, rounded to the given radius. Tapping any
 * thumbnail opens the image preview with the whole URL list, starting at the tapped image. Holders
 * that are not MainViewHolder are left unbound.
 */
package syrator.hzy.app.good

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.view.CircleImageView

class OrderListShopMainPhotoAdapter(
    private val fragment: OrderListShopFragment,
    private val imageUrls: ArrayList<String>,
    private val radius: Int,
    id: Int,
    data: List<String>
) : BaseRecyclerAdapter<String>(id, data) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView: View
        if (holder is MainViewHolder) {
            itemView = holder.itemView
        } else {
            return
        }
        // The URL is read from imageUrls by position, not from the data handed to the base
        // adapter. The two lists must therefore hold the same images in the same order, or the
        // index can run past imageUrls.
        val info = imageUrls[position]


        itemView.findViewById<CircleImageView>(R.id.image_tuikuan).setImageURLRound(info, radius)

        itemView.findViewById<CircleImageView>(R.id.image_tuikuan)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    if (AppUtil.isFastClick()) {
                        return
                    }
                    val mContext = fragment.mContext

                    // Each tap rebuilds the preview list from every URL, and each entry takes this
                    // row's image view. For example, with three URLs and a tap on row 1, the
                    // preview opens on the second image.
                    val infoArray1 = imageUrls
                        .map {
                            getImageInfo(
                                mContext, it,
                                itemView.findViewById<CircleImageView>(R.id.image_tuikuan)
                            )
                        }
                        .toCollection(ArrayList())
                    startPreviewImageActivity(mContext, infoArray1, position)

                }

            })
    }
}
