/*
 * Binds the rows of the PK user list. Each row shows the user's head icon and a rank label. The
 * border gradient and label colour rotate through three colour sets by row position. Like the
 * plain person adapter, items are read from list rather than the dataList passed to the base
 * class.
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
import hzy.app.networklibrary.view.TextViewApp

/**
 * PK用户列表Adapter
 */
class ZhiboPersonPkAdapter(private val list: List<Any>, layoutId: Int, dataList: List<PersonInfoBean>)
    : BaseRecyclerAdapter<PersonInfoBean>(layoutId, dataList){
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainViewHolder){
            val itemView = holder.itemView
            // Indexing list with the adapter position throws if list is shorter or holds a
            // non-PersonInfoBean item there.
            val bean = list[position] as PersonInfoBean
            itemView.findViewById<CircleImageView>(R.id.header_icon_img_zhibo_person_pk).setCircleImageUrl(bean.headIcon)
            // The rank label is 1-based, so position 0 shows "1" and position 4 shows "5".
            itemView.findViewById<TextViewApp>(R.id.position_text_zhibo_person_pk).text = (position+1).toString()

            // The colours repeat every three rows. For example, positions 0, 1 and 2 use sets 1, 2
            // and 3, and position 3 (3 % 3 = 0) goes back to set 1.
            when(position%3){
                0 ->{
                    // The head icon border is drawn as a gradient from the start colour to the end
                    // colour of the chosen set.
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img_zhibo_person_pk).setBorderColorGradient(
                            itemView.resources.getColor(R.color.pk_pos_start_color_1), itemView.resources.getColor(R.color.pk_pos_end_color_1))
                    itemView.findViewById<TextViewApp>(R.id.position_text_zhibo_person_pk).setTextColor(itemView.resources.getColor(R.color.pk_pos_text_color_1))
                }
                1 ->{
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img_zhibo_person_pk).setBorderColorGradient(
                            itemView.resources.getColor(R.color.pk_pos_start_color_2), itemView.resources.getColor(R.color.pk_pos_end_color_2))
                    itemView.findViewById<TextViewApp>(R.id.position_text_zhibo_person_pk).setTextColor(itemView.resources.getColor(R.color.pk_pos_text_color_2))
                }
                2 ->{
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img_zhibo_person_pk).setBorderColorGradient(
                            itemView.resources.getColor(R.color.pk_pos_start_color_3), itemView.resources.getColor(R.color.pk_pos_end_color_3))
                    itemView.findViewById<TextViewApp>(R.id.position_text_zhibo_person_pk).setTextColor(itemView.resources.getColor(R.color.pk_pos_text_color_3))
                }
                else ->{
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img_zhibo_person_pk).setBorderColorGradient(
                            itemView.resources.getColor(R.color.pk_pos_start_color_1), itemView.resources.getColor(R.color.pk_pos_end_color_1))
                    itemView.findViewById<TextViewApp>(R.id.position_text_zhibo_person_pk).setTextColor(itemView.resources.getColor(R.color.pk_pos_text_color_1))
                }
            }
        }
    }


}
