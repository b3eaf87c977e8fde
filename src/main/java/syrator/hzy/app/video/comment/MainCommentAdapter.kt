/*
 * Binds one DataInfoBean per row into a comment item: the avatar, the name, the like count, the
 * content with @-mentions and relative time, and a nested reply area. The row is read from list,
 * not from the datas handed to the base class. Nested reply rows are built by
 * fragment.initMainItemRecyclerAdapter. Expand and collapse taps go to MainLoadClickListener, and
 * avatar taps go to MainUserClickListener. Reply taps and long presses go back to fragment.reply
 * and fragment.onLongClickOperate. mAdapter must hold an adapter before the first bind, because
 * its hash code becomes the tag shared by mention spans and nested adapters.
 */
package syrator.hzy.app.video.comment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.expandtextview.TextViewWithTime

import kotlin.jvm.internal.Ref

/**
 * radius rounds the avatar, and headerWidth is subtracted from the display width to size the
 * content text. mAdapter is read through a Ref at bind time, so its element may be filled in after
 * this adapter is built.
 */
class MainCommentAdapter(
    internal val fragment: DongtaiCommentListFragment,
    private val list: java.util.ArrayList<DataInfoBean>,
    private val mAdapter: Ref.ObjectRef<out BaseRecyclerAdapter<DataInfoBean>?>,
    private val radius: Int, private val headerWidth: Int,
    layoutId: Int,
    datas: MutableList<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(layoutId, datas) {

    /**
     * initView binds only MainViewHolder instances, so this must keep returning that type.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Every view state is set on each bind, including hides and resets, because a recycled holder
     * still carries the previous row's state.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            val bean = list[position]
            // Throws when mAdapter.element is still null. Otherwise the same string is used for
            // every row of this adapter.
            val tag = (mAdapter.element
                ?: throw UninitializedPropertyAccessException("lateinit property mAdapter has not been initialized"))
                .hashCode().toString()

            // Only the first photo is shown. With no photos, the default drawable is used for both
            // the image and its fallback.
            val headerList = AppUtil.getPhotoRealList(bean.headIcon)
            if (!headerList.isEmpty()) {
                itemView.findViewById<CircleImageView>(R.id.header_icon_person).setImageURLRound(
                    headerList[0],
                    radius,
                    true,
                    0,
                    0,
                    R.drawable.morentouxiang
                )
            } else {
                itemView.findViewById<CircleImageView>(R.id.header_icon_person).setImageURLRound(
                    R.drawable.morentouxiang,
                    radius,
                    true,
                    0,
                    0,
                    R.drawable.morentouxiang
                )
            }
            // Colour 0 is fully transparent, which clears any background left from an earlier row.
            itemView.findViewById<LinearLayout>(R.id.comment_info_layout).setBackgroundColor(0)
            itemView.findViewById<TextViewApp>(R.id.name_person).text = bean.nickname
            (itemView.findViewById(R.id.name_person) as TextViewApp).isSelected = bean.sex != 0
            itemView.findViewById<ImageView>(R.id.zaixian_lixian_tip_img_comment).visibility =
                android.view.View.GONE
            itemView.findViewById<TextViewApp>(R.id.zaixian_lixian_tip_text_comment).visibility =
                android.view.View.GONE

            itemView.findViewById<TextViewApp>(R.id.author_tip_message).visibility =
                android.view.View.GONE
            itemView.findViewById<TextViewApp>(R.id.zhiding_tip_message).visibility =
                android.view.View.GONE
            itemView.findViewById<TextViewApp>(R.id.county_text_comment).visibility =
                android.view.View.GONE

            // Any non-zero isPraise marks the like as selected. A count of 0 shows blank text,
            // while praiseNum 3 shows "3".
            itemView.findViewById<TextViewApp>(R.id.dianzan_text_pinglun).isSelected =
                bean.isPraise != 0
            itemView.findViewById<TextViewApp>(R.id.dianzan_text_pinglun).text =
                if (bean.praiseNum == 0) "" else bean.praiseNum.toString()
            itemView.findViewById<TextViewApp>(R.id.dianzan_text_pinglun)
                .setOnClickListener(object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        if (AppUtil.isFastClick()) {

                        }
                    }
                })

            // The width is set before the text. For example, a 1080 px display with headerWidth
            // 200 gives 880.
            itemView.findViewById<TextViewWithTime>(R.id.content_text_comment)
                .initWidth(AppUtil.getDisplayW() - headerWidth)
            // A null content becomes an empty string, so the mention and time steps below always
            // receive text.
            itemView.findViewById<TextViewWithTime>(R.id.content_text_comment).text = bean.content
                ?: ""

            // Builds parallel arrays in the same order, for example "@" + realNickname at index i
            // paired with userId at index i. Both go to putStrMultiAte together with the current
            // text, the tag and the mention colour. Its result is then passed to setTextWithTime.
            if (bean.atInfo.isNotEmpty()) {
                val aiteList = java.util.ArrayList<String>()
                val aiteUserIdList = java.util.ArrayList<Int>()
                for (atPerson in bean.atInfo) {
                    aiteList.add("@" + atPerson.realNickname)
                    aiteUserIdList.add(atPerson.userId)
                }
                val aiteStr = aiteList.toTypedArray()
                val aiteIdStr = aiteUserIdList.toTypedArray()
                itemView.findViewById<TextViewWithTime>(R.id.content_text_comment).text =
                    AppUtil.putStrMultiAte(
                        itemView.findViewById<TextViewWithTime>(R.id.content_text_comment),
                        fragment.mContext, aiteStr, aiteIdStr,
                        itemView.findViewById<TextViewWithTime>(R.id.content_text_comment).text,
                        tag, R.color.main_6e81a0, true
                    )
                itemView.findViewById<TextViewWithTime>(R.id.content_text_comment)
                    .setTextWithTime(
                        itemView.findViewById<TextViewWithTime>(R.id.content_text_comment).text,
                        bean.createTime.timToLong().toSumTime()
                    )
            } else {
                // Without mentions, only the relative time from createTime is attached to the
                // plain text.
                itemView.findViewById<TextViewWithTime>(R.id.content_text_comment).setTextWithTime(
                    itemView.findViewById<TextViewWithTime>(R.id.content_text_comment).text,
                    bean.createTime.timToLong().toSumTime()
                )
            }

            itemView.findViewById<TextViewApp>(R.id.time_text_comment).text =
                bean.createTime.timToLong().toSumTime()

            // The reply area is shown when replies are already loaded or when the server count
            // says some exist.
            if (!bean.commentList.isEmpty() || bean.childCount > 0) {//有子评论
                itemView.findViewById<LinearLayout>(R.id.huifu_content_layout).visibility =
                    android.view.View.VISIBLE
                fragment.initMainItemRecyclerAdapter(
                    itemView.findViewById<RecyclerView>(R.id.recycler_view_comment),
                    bean.commentList,
                    bean,
                    tag
                )
                // Example: childCount 5 with 2 loaded replies gives diffCount 3. isHasMore -1
                // means undecided, so it is set once, to 1 when diffCount > 0 and to 0 otherwise.
                // Later binds keep that value even as replies load.
                val diffCount = bean.childCount - bean.commentList.size
                if (bean.isHasMore == -1) bean.isHasMore = if (diffCount > 0) 1 else 0
                // Type 1 gives 更多 and type 2 gives 收起. Type 0 and any other value show the
                // remaining count, so diffCount 3 shows 展开3条回复.
                itemView.findViewById<TextViewApp>(R.id.chakan_huifu_text_comment).text =
                    (if (bean.commentLoadingType == 0) "展开" + diffCount + "条回复" else if (bean.commentLoadingType == 1) "更多" else if (bean.commentLoadingType == 2) "收起" else "展开" + diffCount + "条回复")
                // Only type 2 uses pl_sq as the right-hand icon; every other type uses pl_zk.
                itemView.findViewById<TextViewApp>(R.id.chakan_huifu_text_comment)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (bean.commentLoadingType == 2) R.drawable.pl_sq else R.drawable.pl_zk,
                        0
                    )
                // Using INVISIBLE rather than GONE keeps the label and the loading layout in place
                // while one swaps for the other.
                itemView.findViewById<FrameLayout>(R.id.chakan_huifu_text_comment_layout).visibility =
                    if (bean.isHasMore > 0) android.view.View.VISIBLE else View.GONE
                itemView.findViewById<TextViewApp>(R.id.chakan_huifu_text_comment).visibility =
                    if (bean.isLoading) android.view.View.INVISIBLE else android.view.View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.loading_text_comment_layout).visibility =
                    if (bean.isLoading) android.view.View.VISIBLE else android.view.View.INVISIBLE

                // The listener receives the whole item view and this adapter so it can update this
                // row's state.
                itemView.findViewById<TextViewApp>(R.id.chakan_huifu_text_comment)
                    .setOnClickListener(
                        MainLoadClickListener(itemView, this, bean, position)
                    )
            } else {//无子评论
                // Must be hidden explicitly, or a recycled row would keep another comment's
                // replies.
                itemView.findViewById<LinearLayout>(R.id.huifu_content_layout).visibility =
                    android.view.View.GONE
            }

            itemView.findViewById<CircleImageView>(R.id.header_icon_person)
                .setOnClickListener(MainUserClickListener(this, bean, position))

            // A fast repeat tap is ignored. Otherwise the user page opens for bean.userId with 0
            // as the third argument.
            itemView.findViewById<TextViewApp>(R.id.name_person)?.setOnClickListener(object :
                android.view.View.OnClickListener {
                override fun onClick(v: android.view.View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    UserInfoActivity.newInstance(
                        fragment.mContext,
                        bean.userId,
                        0
                    )
                }
            })

            itemView.findViewById<TextViewApp>(R.id.huifu_tip_text_comment).visibility =
                android.view.View.VISIBLE

            // A tap on the time area or on the content starts a reply to this bean. A long press
            // runs onLongClickOperate(bean, false) instead.
            itemView.findViewById<LinearLayout>(R.id.time_tip_layout_comment)
                ?.setOnClickListener(
                    object : android.view.View.OnClickListener {
                        override fun onClick(v: android.view.View?) {
                            fragment.reply(bean)
                        }
                    }
                )
            itemView.findViewById<LinearLayout>(R.id.time_tip_layout_comment)
                ?.setOnLongClickListener(
                    object : android.view.View.OnLongClickListener {
                        // Returning true consumes the long press, so no click, and no reply,
                        // follows it.
                        override fun onLongClick(v: android.view.View?): Boolean {
                            fragment.onLongClickOperate(bean, false)
                            return true
                        }
                    }
                )
            itemView.findViewById<TextViewWithTime>(R.id.content_text_comment).setOnClickListener(
                object : android.view.View.OnClickListener {
                    override fun onClick(v: android.view.View?) {
                        fragment.reply(bean)
                    }
                }
            )
            itemView.findViewById<TextViewWithTime>(R.id.content_text_comment)
                .setOnLongClickListener(
                    object : android.view.View.OnLongClickListener {
                        override fun onLongClick(v: android.view.View?): Boolean {
                            fragment.onLongClickOperate(bean, false)
                            return true
                        }
                    }
                )
            // Hidden on every bind, whatever the bean holds.
            itemView.findViewById<LinearLayout>(R.id.chongzhi_tip_layout).visibility =
                android.view.View.GONE
        }
    }
}
