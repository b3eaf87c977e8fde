/*
 * Binds one product review per row: avatar, nickname, relative time, text and an optional photo
 * strip. The review body is stored as encoded content that AppUtil.getPingjiaBean parses into text
 * and photo fields. When photos are present, the nested RecyclerView is handed back to
 * GoodInfoActivity, which sets up a CommentPhotoRecyclerAdapter for it.
 */
package syrator.hzy.app.good

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

@SuppressLint("SetTextI18n")
class CommentRecyclerAdapter(
    private val activity: GoodInfoActivity,
    private val list: ArrayList<DataInfoBean>,
    private val dp12: Int,
    layoutId: Int, listBean: MutableList<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(layoutId, listBean) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            holder.apply {
                // Rows come from list, not listBean.
                val dataParams = list[position]
                val itemView = holder.itemView
                // The first row gets no top padding, and every row gets dp12 at the bottom; for
                // example, with dp12 = 36, row 0 is padded (0, 0, 0, 36) and row 1 is padded (0,
                // 36, 0, 36).
                if (position == 0) {
                    itemView.findViewById<LinearLayout>(R.id.good_comment_layout).setPadding(0, 0, 0, dp12)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.good_comment_layout).setPadding(0, dp12, 0, dp12)
                }
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_comment).setCircleImageUrl(dataParams.headIcon)
                itemView.findViewById<TextViewApp>(R.id.name_text_comment).text = dataParams.nickname
                itemView.findViewById<TextViewApp>(R.id.time_text_comment).text = dataParams.createTime.timToLong().toSumTime()
                // A null content becomes an empty string, and a null parse result leaves both the
                // text and the photo list empty.
                val commentBean = AppUtil.getPingjiaBean(dataParams.content ?: "")
                itemView.findViewById<TextViewApp>(R.id.content_text_comment).text = commentBean?.content.orEmpty()
                // The text view is hidden when the parsed text is null or empty, so no blank line
                // takes up space.
                itemView.findViewById<TextViewApp>(R.id.content_text_comment).visibility = if (commentBean?.content.isNullOrEmpty()) View.GONE else View.VISIBLE
                val imageListUrls = AppUtil.getPhotoRealList(commentBean?.photo.orEmpty())
                // With no photo URLs, the strip is hidden and no adapter is attached to it.
                if (imageListUrls.isEmpty()) {
                    itemView.findViewById<RecyclerView>(R.id.recycler_view_photo_comment).visibility = View.GONE
                } else {
                    itemView.findViewById<RecyclerView>(R.id.recycler_view_photo_comment).visibility = View.VISIBLE
                    // Passes the whole review bean along, so the photo adapter can tell video from
                    // photo and start playback.
                    activity.initCommentPhotoRecyclerAdapter(itemView.findViewById<RecyclerView>(R.id.recycler_view_photo_comment), imageListUrls, dataParams)
                }
            }
        }
    }
}
