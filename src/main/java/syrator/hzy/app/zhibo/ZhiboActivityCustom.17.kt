package syrator.hzy.app.zhibo

import android.Manifest
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.view.TextViewApp

class ZhiboActivityCustom : AppBaseActivity() {

    companion object {
        /**
         * 开始直播方法
         */
        fun newInstance(mContext: FragmentActivity) {
            // 获取相机和录音权限后进入直播间
            val permission = object : BasePermission {
                override fun onRequestPermissionSuccess() {
                    // The activity starts only after the camera and microphone permissions are
                    // both granted.
                    mContext.startActivity(Intent(mContext, ZhiboActivityCustom::class.java))
                }

                // Denial leaves the user where they are, and no live room is opened.
                override fun onRequestPermissionFailure() {}
            }
            ModuleUtil.requestPermissions(mContext, permission, mContext.getString(R.string.kaiqi_zhibo_quanxian_str), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * 当前房间id
     */
    private var zhiboRoomId: String = ""

    /**
     * 直播间信息
     */
    private var zhiboInfo: ZhiboRoomInfo? = null

    /**
     * pk信息
     */
    private var zhiboPkInfoByPkId:ZhiboRoomInfo? = null

    /**
     * 观众列表
     */
    private val mListPerson = ArrayList<PersonInfoBean>()

    /**
     * 观众列表适配器
     */
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null

    /**
     * 循环定时请求  -- 请求直播间信息和观众数量
     */
    private var timerUtilZhiboInfo: TimerUtil? = null
    private val requestZhiboInfoDelayDuration = 0L
    private val requestZhiboInfoDuration = 0L

    /**
     * 循环定时请求  -- 请求直播间心跳信息
     */
    private var timerUtilZhiboInfoXintiao: TimerUtil? = null
    private var requestZhiboInfoXintiaoDelayDuration = 0L
    private val requestZhiboInfoXintiaoDuration = 0L

    /**
     * 循环定时请求  -- 请求pk数据
     */
    private var timerUtilZhiboPKInfo: TimerUtil? = null
    private val requestZhiboPKInfoDuration = 0L

    /**
     * 循环定时请求  -- 获取最新数据
     */
    private var timerUtilScroll: TimerUtil? = null
    private val requestScrollDelayDuration = 0L
    private val requestScrollDuration = 0L

    /**
     * 初始化recyclerView -- 消息
     */
    private fun initMainCommentRecyclerAdapter(recyclerView: RecyclerView, list:ArrayList<JPushBean>): BaseRecyclerAdapter<JPushBean> {
        // Every comment row gets this same tag, taken from this activity's hash code, not from the
        // item.
        val tag = hashCode().toString()
        AppUtil.dp2px(1f)
        val iconSize = AppUtil.dp2px(24f)
        val commentAdapter = object : BaseRecyclerAdapter<JPushBean>(R.layout.main_item_zhibo_comment_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                holder.itemView.tag = tag
                holder.itemView.minimumHeight = iconSize
            }
        }

        commentAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Taps that come too fast after the previous one are dropped, so one tap opens
                // only one profile dialog.
                if (AppUtil.isFastClick()) return
                // Opens the profile of the comment's sender.
                openPersonInfoDialog(list[position].sendUserDetails)
            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        // The list is anchored to the bottom, so a short comment list sits at the bottom and new
        // rows appear there.
        linearLayoutManager.stackFromEnd = true
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        (recyclerView.itemAnimator)?.changeDuration = 0L
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = commentAdapter

        return commentAdapter
    }

    /**
     * 打开用户信息弹窗
     */
    private fun openPersonInfoDialog(info: PersonInfoBean) {
        // A userId of 0 opens no dialog.
        if (info.userId != 0) {
            val rId = info.userId
            // Falls back to 0 when either the room info or its userInfo is missing.
            val uId = if (zhiboInfo == null || zhiboInfo?.userInfo == null) 0 else zhiboInfo?.userInfo!!.userId
            val fragment = ZhiboPersonInfoDialogFragment.newInstance(rId, uId, zhiboRoomId, 0, zhiboInfo)
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onDismiss(activityId: Int, things: String) {
                    // activityId 1 bans with a duration and activityId 0 calls requestForbidTalk
                    // with 0 and -1. Any other value does nothing. Both handled branches first
                    // drop matching entries from mListInfo and clear canForBid on the last comment
                    // before sending the request.
                    if (activityId == 1) {
                        deleteSameData(mListInfo, info)
                        (mAdapterComment!!.dataList[mAdapterComment!!.dataList.size - 1] as JPushBean).ext.canForBid = 0
                        mAdapterComment!!.notifyDataSetChanged()

                        if (things.isEmpty()) {
                            requestForbidTalk(info, 1, 30)
                        } else {
                            // A non-empty things must be an integer string, because toInt() throws
                            // on anything else. An empty string falls back to 30.
                            requestForbidTalk(info, 1, things.toInt())
                        }
                    } else if (activityId == 0) {
                        deleteSameData(mListInfo, info)
                        (mAdapterComment!!.dataList[mAdapterComment!!.dataList.size - 1] as JPushBean).ext.canForBid = 0
                        mAdapterComment!!.notifyDataSetChanged()

                        requestForbidTalk(info, 0, -1)
                    }
                }
            })
            fragment.show(mContext.supportFragmentManager, ZhiboPersonInfoDialogFragment::class.java.name)
        }
    }

    /**
     * 初始化recyclerView -- 用户头像List
     */
    private fun initMainPersonRecyclerAdapter(recyclerView: RecyclerView, list:ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        val personAdapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.custom_main_item_zhibo_person_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                // Each avatar row carries its own PersonInfoBean as the tag.
                holder.itemView.tag = info
            }
        }

        personAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return

                val item = list[position]
                val name = getString(R.string.zaixian_guanzhong_str)
                val hint = getString(R.string.sousuo_str)
                // Any avatar tap opens the full online-audience list for this room, whichever
                // avatar was tapped.
                ViewPagerListActivity.newInstance(mContext, 34, name, 2, 0, 0, hint, "", zhiboRoomId)
            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        (recyclerView.itemAnimator)?.changeDuration = 0L
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = personAdapter

        return personAdapter
    }

    /**
     * 初始化recyclerView -- 用户头像List  pk状态
     */
    private fun initMainPersonPKRecyclerAdapter(recyclerView: RecyclerView, list:ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        val personAdapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.custom_main_item_zhibo_person_list_pk, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                holder.itemView.tag = info
            }
        }
        personAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        (recyclerView.itemAnimator)?.changeDuration = 0L
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = personAdapter

        return personAdapter
    }

    /**
     * 查询观众列表
     */
    private fun requestGuanzhongList() {
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.httpApi.zhiboGuanzhongList(0, zhiboRoomId, 0, null, 3), mContext, this, object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
            }

            override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                // A response without data leaves the current audience list and count untouched.
                val data = t.data ?: return
                val totalSize = data.total

                // Replaces the whole list rather than appending, so each poll shows only the
                // latest page.
                mListPerson.clear()
                mListPerson.addAll(data.list)
                mAdapterPerson?.notifyDataSetChanged()

                val personNum = findViewById<TextViewApp>(R.id.person_num_text)
                // The count comes from the server total, not from the list size, so it can be
                // larger than the number of avatars shown.
                personNum.text = AppUtil.getFormatNumber(totalSize)
            }
        })
    }

    private fun requestPkPersonList(roomId: String, pkId: Int, isLeft: Boolean) {
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.httpApi.zhiboPKPersonList(0, roomId, pkId, 5), mContext, this, object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
            }

            override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                val data = t.data ?: return

                if (isLeft) {
                    // isLeft chooses which side's avatar row gets the result. A null row view is
                    // skipped.
                    leftPkPersonIcon?.assignDatas(data.list, null, 2, 0)
                } else {
                    rightPkPersonIcon?.assignDatas(data.list, null, 2, 0)
                }
            }
        })
    }

    /**
     * 初始化循环定时请求 -- 直播间信息
     */
    private fun initTimerZhibo() {
        timerUtilZhiboInfo = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                requestData(false, true)
            }
        })
    }

    /**
     * 开启循环定时请求 -- 请求当前直播间数据  定时请求观众数量
     */
    private fun startTimerZhiboInfo() {
        timerUtilZhiboInfo?.startTimer(mContext, requestZhiboInfoDelayDuration, requestZhiboInfoDuration)
    }

    /**
     * 取消循环定时请求
     */
    private fun cancelTimerZhiboInfo() {
        timerUtilZhiboInfo?.cancelTime()
    }

    /**
     * 初始化循环定时请求 -- 直播间心跳信息
     */
    private fun initTimerZhiboXintiao() {
        timerUtilZhiboInfoXintiao = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                requestZhiboXintiaoUpdate()
            }
        })
    }

    /**
     * 开启循环定时请求 -- 直播间心跳信息
     */
    private fun startTimerZhiboInfoXintiao() {
        // Cancelling first keeps repeated start calls from adding a second schedule on the same
        // TimerUtil.
        cancelTimerZhiboInfoXintiao()
        timerUtilZhiboInfoXintiao?.startTimer(mContext, requestZhiboInfoXintiaoDelayDuration, requestZhiboInfoXintiaoDuration)
    }

    /**
     * 取消循环定时请求
     */
    private fun cancelTimerZhiboInfoXintiao() {
        timerUtilZhiboInfoXintiao?.cancelTime()
    }

    /**
     * 请求直播间心跳信息
     */
    private fun requestZhiboXintiaoUpdate() {
        // Without a room id no heartbeat is sent, but the timer keeps ticking.
        if (zhiboRoomId.isEmpty()) return

        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.zhiboXintiaoUpdate(zhiboRoomId), mContext, this, object : HttpObserver<String>(mContext) {
            // The heartbeat is fire-and-forget: failures and replies are both ignored.
            override fun error(errorInfo: String?) {}

            override fun next(t: BaseResponse<String>) {}
        })
    }

    /**
     * 初始化循环定时请求 -- pk信息
     */
    private fun initTimerZhiboPK() {
        timerUtilZhiboPKInfo = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // With no PK info loaded, the tick cancels its own timer instead of drawing a
                // countdown.
                val info = zhiboPkInfoByPkId ?: run {
                    cancelTimerZhiboPKInfo()
                    return
                }

                // Remaining milliseconds. With endTime 90000 ms ahead of now, time is 90000 and is
                // shown as the penalty countdown. Zero or negative means it has ended.
                val time = info.endTime - System.currentTimeMillis()

                // The countdown runs only while pkStatus is 1 and time is left. Otherwise the
                // timer stops itself and PK info is fetched once for this pk id.
                if (info.pkStatus == 1 && time > 0) {
                    findViewById<TextViewApp>(R.id.pk_chengfa_text).text = FormatTimeUtil.formatTimeMsToHmsmEn(time)
                } else {
                    cancelTimerZhiboPKInfo()
                    requestZhiboPKInfo(info.id.toInt())
                }
            }
        })
    }

    /**
     * 开启循环定时请求 -- pk信息
     */
    private fun startTimerZhiboPKInfo() {
        cancelTimerZhiboPKInfo()
        // Zero initial delay, so the first countdown value appears at once instead of after one
        // period.
        timerUtilZhiboPKInfo?.startTimer(mContext, 0, requestZhiboPKInfoDuration)
    }

    /**
     * 取消循环定时请求
     */
    private fun cancelTimerZhiboPKInfo() {
        timerUtilZhiboPKInfo?.cancelTime()
    }

    /**
     * 开启循环定时请求
     */
    private fun startTimer() {
        timerUtilScroll?.startTimer(mContext, requestScrollDelayDuration, requestScrollDuration)
    }

    /**
     * 取消循环定时请求
     */
    private fun cancelTimer() {
        timerUtilScroll?.cancelTime()
    }

    /**
     * recyclerView是否滑动到最下方  不能上下滑动即已经到最底部
     */
    private fun isSlideBot(recyclerView: RecyclerView): Boolean {
        // canScrollVertically(1) is false whenever nothing lies below, so a list that is empty or
        // too short to scroll counts as being at the bottom, and isSlideTop reports it as at the
        // top too.
        return !recyclerView.canScrollVertically(1)
    }

    /**
     * recyclerView是否滑动到最上方  不能上下滑动即已经到最顶部
     */
    private fun isSlideTop(recyclerView: RecyclerView): Boolean {
        return !recyclerView.canScrollVertically(-1)
    }
}
