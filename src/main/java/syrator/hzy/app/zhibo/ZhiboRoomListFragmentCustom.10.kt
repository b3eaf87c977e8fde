package syrator.hzy.app.zhibo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboRoomListFragmentCustom : BaseFragment() {
    /**
     * 适配器
     */
    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    /**
     * 定时器
     */
    private var timerUtilScroll: TimerUtil? = null
    private var timerUtilZhiboInfo: TimerUtil? = null
    private var timerUtilZhiboPKInfo: TimerUtil? = null

    /**
     * 直播间id
     */
    internal var zhiboRoomId: String = ""
    internal var isAdmin: Int = 0

    /**
     * 直播间信息
     */
    internal var zhiboInfo: ZhiboRoomInfo? = null
    /**
     * PK信息
     */
    internal var zhiboPkInfoByPkId: ZhiboRoomInfo? = null

    /**
     * 直播间信息定时
     */
    private val requestZhiboInfoDelayDuration: Long
    private val requestZhiboInfoDuration: Long

    /**
     * 直播间PK信息定时
     */
    private val requestZhiboPKInfoDuration: Long

    /**
     * 滚动翻页请求定时
     */
    private val requestScrollDelayDuration: Long
    private val requestScrollDuration: Long

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZitiShezhiActivity.RefreshFontSizeEvent) {
        // Events can arrive before the views are built. Refreshing an adapter at that point is
        // skipped.
        if (!isInitRoot) {
            return
        }
        if (mAdapterComment != null) {
            mAdapterComment!!.notifyDataSetChanged()
        }
    }

    private fun initMainCommentRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<JPushBean>
    ): BaseRecyclerAdapter<JPushBean> {
        val portHeadSize = AppUtil.dp2px(24f)
        AppUtil.dp2px(1f)
        val mZhiboCommentAdapter =
            ZhiboCommentAdapter(
                this,
                list,
                hashCode().toString(),
                portHeadSize,
                R.layout.main_item_zhibo_comment_list,
                list
            )
        mZhiboCommentAdapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Taps in quick succession are dropped, so one tap cannot open two dialogs or
                // screens.
                if (AppUtil.isFastClick()) {
                    return
                }
                // The position indexes the same list that was handed to the adapter, so the list
                // must stay in step with what is displayed.
                val mJPushBean = list!![position]
                openPersonInfoDialog(mJPushBean.sendUserDetails)
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        // Items are laid out from the bottom, so a short comment list sits against the bottom edge
        // and new entries grow upward.
        linearLayoutManager.stackFromEnd = true //列表从底部开始展示
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // A zero change duration removes the cross-fade on item updates, so changed rows redraw in
        // place without flashing.
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mZhiboCommentAdapter
        return mZhiboCommentAdapter
    }

    /**
     * 打开用户信息对话框
     */
    private fun openPersonInfoDialog(mSendUserDetails: PersonInfoBean) {
        // A userId of 0 is treated as no user, so no dialog opens.
        if (mSendUserDetails.userId != 0) {
            val mZhiboPersonInfoDialogFragment: ZhiboPersonInfoDialogFragment =
                ZhiboPersonInfoDialogFragment.newInstance(
                    mSendUserDetails.userId,
                    if (zhiboInfo != null && zhiboInfo!!.userInfo != null && zhiboInfo!!.userInfo != null) zhiboInfo!!.userInfo!!.userId else 0,
                    zhiboRoomId,
                    0,
                    zhiboInfo
                )
            mZhiboPersonInfoDialogFragment.mOnDismissListener =
                PersonInfoDismissListener(this, mSendUserDetails)
            mZhiboPersonInfoDialogFragment.show(
                mContext.supportFragmentManager,
                ZhiboPersonInfoDialogFragment::class.java.name
            )
        }
    }

    private fun initMainPersonRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        val mZhiboPersonAdapter =
            ZhiboPersonAdapter(list, R.layout.custom_main_item_zhibo_person_list, list)
        mZhiboPersonAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val mPersonInfoBean = list!![position]
                ViewPagerListActivity.newInstance(
                    mContext,
                    34,
                    getString(R.string.zaixian_guanzhong_str),
                    0,
                    0,
                    0,
                    getString(R.string.sousuo_str),
                    "",
                    zhiboRoomId,
                    isAdmin
                )
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mZhiboPersonAdapter
        return mZhiboPersonAdapter
    }

    private fun initMainPersonPKRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        val mZhiboPersonAdapter =
            ZhiboPersonPKAdapter(list, R.layout.custom_main_item_zhibo_person_list_pk, list)
        mZhiboPersonAdapter.setOnItemClickListener(PersonPKItemClickListener())
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mZhiboPersonAdapter
        return mZhiboPersonAdapter
    }

    /**
     * 用户点击
     */
    private class PersonPKItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
        override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            if (AppUtil.isFastClick()) {
                return
            }
        }
    }

    private fun initTimerZhibo() {
        timerUtilZhiboInfo =
            TimerUtil(object : TimerUtil.TimerListener {
                override fun periodTime() {
                    requestData(true, false)
                }
            })
    }

    private fun startTimerZhiboInfo() {
        // This does nothing until initTimerZhibo has created the timer.
        if (timerUtilZhiboInfo != null) {
            timerUtilZhiboInfo!!.startTimer(
                mContext,
                requestZhiboInfoDelayDuration, requestZhiboInfoDuration
            )
        }
    }

    private fun cancelTimerZhiboInfo() {
        if (timerUtilZhiboInfo != null) {
            timerUtilZhiboInfo!!.cancelTime()
        }
    }

    /**
     * PK中计时器
     */
    private fun initTimerZhiboPK() {
        timerUtilZhiboPKInfo =
            TimerUtil(object : TimerUtil.TimerListener {
                override fun periodTime() {
                    // The field is copied to a local because it is a mutable property. Without the
                    // copy the null check would not smart-cast, and the field could change between
                    // the check and its use.
                    val tempZhiboPkInfoByPkId = zhiboPkInfoByPkId
                    if (tempZhiboPkInfoByPkId != null) {
                        // Remaining time is endTime minus the current clock, so both must be epoch
                        // milliseconds. For example, an endTime 90000 ms ahead gives 90000 here,
                        // and each tick re-reads the clock to count it down.
                        val residueTime = tempZhiboPkInfoByPkId.endTime - System.currentTimeMillis()
                        // The countdown shows only while pkStatus is 1 and time remains. Once
                        // either fails, this timer stops and the PK info is requested again
                        // instead of showing zero or a negative value.
                        if (tempZhiboPkInfoByPkId.pkStatus == 1 && residueTime > 0) {
                            val timeStr: String = FormatTimeUtil.formatTimeMsToHmsmEn(residueTime)
                            val pkChengfaText = mView.findViewById<TextViewApp>(R.id.pk_chengfa_text)
                            pkChengfaText.setText(timeStr)
                        } else {
                            cancelTimerZhiboPKInfo()
                            requestZhiboPKInfo(tempZhiboPkInfoByPkId.id.toInt())
                        }
                    } else {
                        cancelTimerZhiboPKInfo()
                    }
                }
            })
    }

    /**
     * 开启PK定时
     */
    internal fun startTimerZhiboPKInfo() {
        // Any running schedule is cancelled first, so repeated starts never leave two countdowns
        // updating the same text.
        cancelTimerZhiboPKInfo()
        if (timerUtilZhiboPKInfo != null) {
            // A zero delay makes the first tick run at once, so the countdown text appears without
            // waiting one period.
            timerUtilZhiboPKInfo!!.startTimer(mContext, 0, requestZhiboPKInfoDuration)
        }
    }

    /**
     * 关闭计时器
     */
    internal fun cancelTimerZhiboPKInfo() {
        if (timerUtilZhiboPKInfo != null) {
            timerUtilZhiboPKInfo!!.cancelTime()
        }
    }

    private fun startTimer() {
        if (timerUtilScroll != null) {
            timerUtilScroll!!.startTimer(mContext, requestScrollDelayDuration, requestScrollDuration)
        }
    }

    private fun cancelTimer() {
        if (timerUtilScroll != null) {
            timerUtilScroll!!.cancelTime()
        }
    }

    /**
     * 是否滑到底部
     */
    private fun isSlideBot(mRecyclerView: RecyclerView): Boolean {
        // This also returns true when the content is shorter than the list, because nothing can
        // scroll either way.
        if (!mRecyclerView.canScrollVertically(1)) { //1表示向下检查
            return true
        }
        return false
    }

    /**
     * 是否滑到顶部
     */
    private fun isSlideTop(mRecyclerView: RecyclerView): Boolean {
        // As with the bottom check, a list too short to scroll counts as being at the top.
        if (!mRecyclerView.canScrollVertically(-1)) { //-1表示向上检查
            return true
        }
        return false
    }

    companion object {
        /**
         * The bundle keys must match the names used when the arguments are read back.
         */
        fun newInstance(entryType: Int, zhiboRoomId: String): ZhiboRoomListFragmentCustom {
            var mMainZhiBoRoomPKFragment = ZhiboRoomListFragmentCustom()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            mMainZhiBoRoomPKFragment.arguments = bundle
            return mMainZhiBoRoomPKFragment
        }
    }
}
