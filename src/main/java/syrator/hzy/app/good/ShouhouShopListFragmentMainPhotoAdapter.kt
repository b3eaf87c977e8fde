/*
 * Shows the photos of an after-sale entry as rounded images in a list, and opens a preview of all
 * of them when one is tapped. Each row reads its URL from list by position, while data is what the
 * base adapter is built with.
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

class ShouhouShopListFragmentMainPhotoAdapter(val fragment: ShouhouShopListFragment,
                       val list: ArrayList<String>,
                       val radius: Int,
                       layoutId:Int,
                       data:List<String>): BaseRecyclerAdapter<String>(layoutId,data) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        //将view作为MainViewHolder的参数传入
        return MainViewHolder(view)
    }
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainViewHolder){
            var iv = holder.itemView
            // list, not data, supplies the URL, so position must lie within list's size.
            var url = list.get(position)
            val imageView: CircleImageView = iv.findViewById(R.id.image_tuikuan)
            imageView.setImageURLRound(url,radius)
            (iv.findViewById(R.id.image_tuikuan) as CircleImageView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    // Each URL becomes preview info tied to the tapped row's image view; with
                    // three photos and the second one tapped, the preview gets three entries and
                    // index 1.
                    val photoList = list.mapTo(ArrayList()) { str ->
                        fragment.mContext.getImageInfo(str, iv.findViewById<CircleImageView>(R.id.image_tuikuan))
                    }
                    startPreviewImageActivity(fragment.mContext, photoList, position)
                }
            })
        }
    }
}
