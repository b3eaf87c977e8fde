/*
 * Binds PersonInfoBean relation records inside a UserInfoDialogFragment. Each row shows the other
 * party's avatar and nickname, the record's grade, its relation name and the days since the record
 * was created. Which side of a record counts as the other party is decided against
 * fragment.objectId on every bind. The rows are read straight from the liveData list passed to the
 * base adapter.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

class MainRecyclerAdapter(
        private val fragment: UserInfoDialogFragment,
        private val liveData: ArrayList<PersonInfoBean>,
        layoutId: Int
) : BaseRecyclerAdapter<PersonInfoBean>(layoutId, liveData) {

    override fun getViewHolder(inflate: View): RecyclerView.ViewHolder {
        return MainViewHolder(inflate)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MainViewHolder -> {
                holder.itemView.apply {
                    val header_icon_img_guanxi = findViewById<CircleImageView>(R.id.header_icon_img_guanxi)
                    val guanxi_dengji_text = findViewById<TextViewApp>(R.id.guanxi_dengji_text)
                    val guanxi_zidingyi_content = findViewById<TextViewApp>(R.id.guanxi_zidingyi_content)
                    val guanxi_content_img = findViewById<ImageView>(R.id.guanxi_content_img)
                    val name_text_guanxi = findViewById<TextViewApp>(R.id.name_text_guanxi)
                    val content_tip_text = findViewById<TextViewApp>(R.id.content_tip_text)

                    // The row is read from liveData by position, so position must lie inside that
                    // list.
                    val item = liveData[position]
                    // Shows the user opposite objectId. With objectId 42, a record whose userId is
                    // 42 shows toUserInfo, while userId 7 shows userInfo. If the chosen user is
                    // null, the avatar URL and the nickname fall back to empty strings.
                    val user = if (item.userId == fragment.objectId) item.toUserInfo else item.userInfo
                    //头像
                    header_icon_img_guanxi.setCircleImageUrl(user?.headIcon ?: "")
                    //等级
                    guanxi_dengji_text.text = "Lv.${item.grade}"
                    //关系
                    guanxi_zidingyi_content.text = item.relationName
                    // Visibility and scale are set on every bind, so a reused item view always
                    // starts visible and unscaled.
                    guanxi_zidingyi_content.visibility = View.VISIBLE
                    guanxi_content_img.scaleX = 1f
                    guanxi_content_img.scaleY = 1f
                    //昵称
                    name_text_guanxi.text = user?.nickname ?: ""
                    //时间
                    content_tip_text.text = "一起${FormatTimeUtil.getDaysByMs(System.currentTimeMillis() - item.createTime.timToLong())}天"
                }
            }
        }
    }

}
