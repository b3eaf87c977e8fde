/*
 * Binds each row of the live room's user row by loading the user's head icon into a round image
 * view.
 */
package syrator.hzy.app.zhibo

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView

/**
 * 直播间用户头像Adapter
 */
class ZhiboPersonAdapter(private val list: List<Any>, layoutId: Int, dataList: List<PersonInfoBean>)
    : BaseRecyclerAdapter<PersonInfoBean>(layoutId, dataList){
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainViewHolder){
            val itemView = holder.itemView
            // The item is read from list, not from the dataList handed to the base adapter, so
            // list must have a PersonInfoBean at every bound position.
            val bean = list[position] as PersonInfoBean
            itemView.findViewById<CircleImageView>(R.id.header_icon_img_zhibo_person).setCircleImageUrl(bean.headIcon)

        }
    }
}
