/*
 * Binds each row of a live room's member list: avatar, name, top-three rank, level and fan-club
 * badges, admin mark, and contribution or intimacy score, plus a swipe menu for muting,
 * blacklisting and admin changes. Which parts show depends on flags read from
 * ZhiboPersonListFragment (isFromZhubo, isFromFensituan, queryAdmin, isAdmin). Every action is
 * handed back to that fragment's request methods along with the row's bean. Each view state is set
 * on both branches, because RecyclerView reuses item views and a missed branch would keep a
 * previous row's state.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.recyclerview.widget.RecyclerView

import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import syrator.hzy.app.R
import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

class ZhiboPersonListAdapter(private val fragment: ZhiboPersonListFragment, private val list: ArrayList<*>, layout: Int, dataList: MutableList<PersonInfoBean>?) : BaseRecyclerAdapter<PersonInfoBean>(layout, dataList) {



    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            // Rows are read from list, not from the dataList given to the base adapter; an element
            // that is not a PersonInfoBean makes this cast throw ClassCastException.
            val bean: PersonInfoBean = list[position] as PersonInfoBean
            // In admin-list mode (queryAdmin != 0) the host sees a revoke button; it calls
            // requestAddAdmin with type 1, the same type the swipe menu uses to remove an admin.
            itemView.findViewById<TextViewApp>(R.id.chexiao_guanliyun_tip_text).visibility = if (fragment.isFromZhubo && fragment.queryAdmin != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.chexiao_guanliyun_tip_text).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                fragment.requestAddAdmin(bean, 1, position)
            }
            // Swiping is allowed only in the ordinary list, not the fan-club or admin list, and
            // only for the host or a viewer who is an admin; e.g. isFromFensituan false,
            // queryAdmin 0, isFromZhubo false and isAdmin 1 enable it.
            itemView.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout).setSwipeEnable(!fragment.isFromFensituan && fragment.queryAdmin == 0 && (fragment.isFromZhubo || fragment.isAdmin != 0))
            itemView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(bean.headIcon)
            itemView.findViewById<TextViewApp>(R.id.name_text).text = bean.nickname
            itemView.findViewById<TextViewApp>(R.id.position_text).text = (position + 1).toString()
            // Ranks show only for the first three rows of the ordinary list: positions 0, 1 and 2
            // read 1, 2 and 3.
            itemView.findViewById<TextViewApp>(R.id.position_text).visibility = if (!fragment.isFromFensituan && fragment.queryAdmin == 0 && position <= 2) View.VISIBLE else View.GONE
            // All three top ranks get main_color; the white branch still runs for later rows so a
            // reused view does not keep a top-three color.
            when (position) {
                0 -> itemView.findViewById<TextViewApp>(R.id.position_text).setTextColor(itemView.context.resources.getColor(R.color.main_color))
                1 -> itemView.findViewById<TextViewApp>(R.id.position_text).setTextColor(itemView.context.resources.getColor(R.color.main_color))
                2 -> itemView.findViewById<TextViewApp>(R.id.position_text).setTextColor(itemView.context.resources.getColor(R.color.main_color))
                else -> itemView.findViewById<TextViewApp>(R.id.position_text).setTextColor(itemView.context.resources.getColor(R.color.white))
            }
            if (bean.level > 0) {
                itemView.findViewById<FrameLayout>(R.id.dengji_tip_layout).visibility = View.VISIBLE
                // The badge drawable is found by name, so level 5 looks up dengji_5 in the app
                // package.
                itemView.findViewById<ImageView>(R.id.dengji_tip_img).setImageResource(itemView.context.resources.getIdentifier("dengji_" + bean.level, "drawable", fragment.mContext.packageName))
            } else {
                itemView.findViewById<FrameLayout>(R.id.dengji_tip_layout).visibility = View.GONE
            }

            // The fan-club badge needs both a level-info object and a level above 0; if either is
            // missing, the badge is hidden.
            if (bean.getVermicelliLevelInfo() != null) {
                if (bean.getVermicelliLevelInfo().level > 0) {
                    itemView.findViewById<LinearLayout>(R.id.dengji_tip_layout_fensi_parent).visibility = View.VISIBLE
                    // An empty or null club name falls back to fensituan_str.
                    itemView.findViewById<TextViewApp>(R.id.dengji_tip_text_fensi_name).text = if (bean.getVermicelliLevelInfo().vermicelliName.isNullOrEmpty()) {
                        fragment.getString(R.string.fensituan_str)
                    } else {
                        bean.getVermicelliLevelInfo().vermicelliName
                    }
                    itemView.findViewById<TextViewApp>(R.id.dengji_tip_text_fensi).text = bean.getVermicelliLevelInfo().level.toString()
                    // The progress layout is hidden while the bar is still filled (disabled, max
                    // 100, progress 50), so the tip text built from the bar reads 50/100.
                    itemView.findViewById<FrameLayout>(R.id.progress_tip_layout).visibility = View.GONE
                    itemView.findViewById<SeekBar>(R.id.progress_juewei).isEnabled = false
                    itemView.findViewById<SeekBar>(R.id.progress_juewei).max = 100
                    itemView.findViewById<SeekBar>(R.id.progress_juewei).progress = 50
                    itemView.findViewById<TextViewApp>(R.id.juewei_shengji_tip_text).text = "" + itemView.findViewById<SeekBar>(R.id.progress_juewei).progress + "/" + itemView.findViewById<SeekBar>(R.id.progress_juewei).max
                } else {
                    itemView.findViewById<LinearLayout>(R.id.dengji_tip_layout_fensi_parent).visibility = View.GONE
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.dengji_tip_layout_fensi_parent).visibility = View.GONE
            }
            itemView.findViewById<TextViewApp>(R.id.guanliyuan_tip_zhibo).text = fragment.getString(R.string.guan_str)
            itemView.findViewById<FrameLayout>(R.id.guanliyuan_tip_zhibo_layout).visibility = if (bean.isAdmin != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.zaixian_tip_text).text = fragment.getString(if (bean.isOnline != 0) R.string.zaixian_str else R.string.lixian_str)
            itemView.findViewById<ImageView>(R.id.zaixian_tip_img).setImageResource(if (bean.isOnline != 0) R.drawable.circle_green else R.drawable.circle_gray9)

            // The online text and dot are filled just above, but their layout is always hidden
            // here.
            itemView.findViewById<LinearLayout>(R.id.zaixian_tip_layout).visibility = View.GONE

            // Fan-club lists show intimacy and other lists show sendTotalNum, each formatted by
            // AppUtil.getFormatNumber with the matching label on a second line.
            itemView.findViewById<TextViewApp>(R.id.gongxianzhi_text).text = if (fragment.isFromFensituan) AppUtil.getFormatNumber(bean.intimacy) + "\n" + fragment.getString(R.string.qinmidu_str) else AppUtil.getFormatNumber(bean.sendTotalNum) + "\n" + fragment.getString(R.string.gongxianzhi_str)
            itemView.findViewById<TextViewApp>(R.id.gongxianzhi_text).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.content_root_layout).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                UserInfoActivity.newInstance(fragment.mContext, bean.userId)
            }
            // The label and action follow isForbidden: a muted user gets the unmute request, and
            // others go to requestJinyanFenlei. The swipe menu is closed before either request.
            itemView.findViewById<TextViewApp>(R.id.jinyan_text).text = fragment.getString(if (bean.isForbidden != 0) R.string.jiechu_jinyan_str else R.string.jinyan_str)
            itemView.findViewById<TextViewApp>(R.id.jinyan_text).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                itemView.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout).smoothClose()
                if (bean.isForbidden != 0) {
                    fragment.requestJiechuJinyan(bean)
                } else {
                    fragment.requestJinyanFenlei(true, true, bean)
                }
            }

            // Same pattern keyed on roomShield: blacklisted users get requestJiechuLahei, and
            // others get requestLahei.
            itemView.findViewById<TextViewApp>(R.id.lahei_text).text = fragment.getString(if (bean.roomShield != 0) R.string.jiechu_lahei_str else R.string.lahei_str)
            itemView.findViewById<TextViewApp>(R.id.lahei_text).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                itemView.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout).smoothClose()
                if (bean.roomShield != 0) {
                    fragment.requestJiechuLahei(bean)
                } else {
                    fragment.requestLahei(bean)
                }
            }

            // Only the host sees the admin action; type 1 removes an existing admin and type 0
            // appoints one, and the row position is passed along.
            itemView.findViewById<TextViewApp>(R.id.guanliyuan_text).visibility = if (fragment.isFromZhubo) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.guanliyuan_text).text = fragment.getString(if (bean.isAdmin != 0) R.string.yichu_guanliyuan_str else R.string.shewei_guanliyuan_str)
            itemView.findViewById<TextViewApp>(R.id.guanliyuan_text).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                itemView.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout).smoothClose()
                fragment.requestAddAdmin(bean, if (bean.isAdmin != 0) 1 else 0, position)
            }
        }
    }
}
