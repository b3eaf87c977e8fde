/*
 * Binds action rows from listHolder, each one a KindInfoBean, into an image view and a text view.
 * The isSelectBase flag chooses which pair is shown: selected rows show imgResourcesLeft and
 * nameTitle, others show imgResources and name. The row's look depends only on those fields.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.TextViewApp

class MainActionRecyclerAdapter(val listHolder: ArrayList<Any>, layoutId: Int, data: List<KindInfoBean>) : BaseRecyclerAdapter<KindInfoBean>(layoutId, data) {

    override fun getViewHolder(itemView: View): RecyclerView.ViewHolder {
        return MainViewHolder(itemView)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val view = holder.itemView
            // The element at each bound position must be a KindInfoBean or the cast throws, and
            // position is not range-checked.
            val kindInfoBean = listHolder[position] as KindInfoBean
            // Both branches set both views, so a recycled row never keeps the previous item's
            // image or text.
            if (kindInfoBean.isSelectBase){
                view.findViewById<ImageView>(R.id.action_img_room).setImageResource(kindInfoBean.imgResourcesLeft)
                val text0 = view.findViewById<TextViewApp>(R.id.action_text_room)
                text0.text = kindInfoBean.nameTitle
            }else{
                view.findViewById<ImageView>(R.id.action_img_room).setImageResource(kindInfoBean.imgResources)
                val text0 = view.findViewById<TextViewApp>(R.id.action_text_room)
                text0.text = kindInfoBean.name
            }
        }
    }
}
