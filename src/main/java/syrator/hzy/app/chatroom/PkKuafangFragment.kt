/*
 * Shows recommended rooms and users that the current room can challenge across rooms, and sends PK
 * or team-up invitations to them. The page can be opened in tab mode (pkId is 0), where the host
 * picks 1v1, 2v2 or 3v3, or in team mode (pkId is non-zero), where the random list and the team-up
 * button are shown. requestData fills three backing lists from two requests and starts a one-tick
 * timer. Each tick lowers the pending invitations' djs in place and pushes a payload-only rebind.
 * isYaoqinging lets only one invitation request run at a time, and each response writes the
 * server's pkId, pkType and invitation state back into fields and rows.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.websocket.WebSocketChatRoomEventLts
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * pk跨房
 */
class PkKuafangFragment : BaseFragment() {
    /**
     * Room ID of the initiator. It is sent as chatRoomId in both invitation requests and handed to
     * SearchPkListDialogFragment.
     */
    private var objectId = 0
    /**
     * Non-zero means a team PK already exists: initView hides the mode tabs, and the 2v2/3v3
     * request includes it. A successful team request overwrites it with the server's value.
     */
    internal var pkId = 0
    private var timeFudai = 0
    private var timerUtilTimeFudai: TimerUtil? = null
    /**
     * Passed to TimerUtil.startTimer as the delay before the first tick, with the next field as
     * the period between ticks. Each tick subtracts exactly 1 from every pending row's djs.
     */
    private val requestTimeDelayDurationFudai: Long = 1000
    private val requestTimePeriodDurationFudai: Long = 1000
    /**
     * Selects the request branch and which buttons rows show: 2 and 3 take the team endpoint, and
     * any other value, including the newInstance default of 0, takes the 1v1 endpoint.
     */
    internal var pkType = 1//1v1 2v2 3v3模式
    /**
     * Cleared only after the root is initialized, so the first onResume after initialization skips
     * the reload that initData already does.
     */
    private var isFirstResume = true
    /**
     * Horizontal room strip, used in 1v1. The other two adapters share one row layout with a
     * countdown.
     */
    private var mAdapterRoom: BaseRecyclerAdapter<PersonInfoBean>? = null
    internal var mAdapterRoomNew: BaseRecyclerAdapter<PersonInfoBean>? = null
    internal var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null

    /**
     * mListRoom and mListRoomNew are filled from the same response with the same PersonInfoBean
     * objects, so a djs or type change made through one list is visible in the other.
     */
    private val mListRoom = ArrayList<PersonInfoBean>()
    private val mListRoomNew = ArrayList<PersonInfoBean>()
    private val mListPerson = ArrayList<PersonInfoBean>()
    /**
     * Set at the start of requestYaoqingPk and cleared in both callbacks before the isAdded check,
     * so it is reset even when the fragment has left its activity.
     */
    internal var isYaoqinging = false

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout_main_tab)
    }

    /**
     * If there are no arguments, pkType stays 1 and pkId and objectId stay 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            pkType = bundle.getInt("pkType")
            pkId = bundle.getInt("pkId")
            objectId = bundle.getInt("objectId")
        }
    }

    /**
     * The root layout is built here only when the page is already visible. Otherwise
     * setUserVisibleHint or onHiddenChanged builds it later, the first time the page becomes
     * visible.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Becoming visible again after initialization reloads both lists. The onHiddenChanged path
     * below only performs the first initialization.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //setUserVisibleHint()有可能在fragment的生命周期外被调用
        if (!isInitView) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            } else {
                requestData()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //onHiddenChanged()有可能在fragment的生命周期外被调用
        if (!isInitView) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    /**
     * Each tick decrements djs for rows in state 0 (team invite) or 1 (PK invite) in mListPerson
     * and mListRoomNew, then notifies with a payload so only the countdown text is rebound.
     * Example: a row with type 1 and djs 2 shows 1 after one tick and 0 after the next. The
     * payload bind then shows the no-answer text and sets type to -1, so later ticks skip that
     * row.
     */
    private fun initTimeUtilFudai() {
        timerUtilTimeFudai = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                if (!isInitRoot) {
                    return
                }
                if (--timeFudai <= 0) {
                    timeFudai = 0
                }
                if (!mListPerson.isEmpty()) {
                    for (b in mListPerson) {
                        if (b.type == 0 || b.type == 1) {
                            b.djs = b.djs - 1
                        }
                    }
                    // The payload routes the rebind to the partial onBindViewHolder branch, which
                    // skips reloading the avatar and resetting click listeners.
                    mAdapterPerson?.notifyItemRangeChanged(0, mListPerson.size, REFRESH_COUNT_TIME)
                }
                if (!mListRoomNew.isEmpty()) {
                    for (b in mListRoomNew) {
                        if (b.type == 0 || b.type == 1) {
                            b.djs = b.djs - 1
                        }
                    }
                    mAdapterRoomNew?.notifyItemRangeChanged(0, mListRoomNew.size, REFRESH_COUNT_TIME)
                }
            }
        })
    }

    /**
     * Both list requests call this, in either order. Cancelling first means the timer is restarted
     * rather than started twice. If initView has not created the timer, the call does nothing.
     */
    private fun startTimeUtilFudai() {
        cancelTimeUtilFudai()
        timerUtilTimeFudai?.let {
            it.startTimer(mContext, requestTimeDelayDurationFudai, requestTimePeriodDurationFudai)
        }
    }

    private fun cancelTimeUtilFudai() {
        timerUtilTimeFudai?.let {
            it.cancelTime()
        }
    }

    /**
     * Stops the per-tick countdown when the host goes away, so the listener stops touching the
     * lists and adapters.
     */
    override fun onDestroyAct() {
        //移除页面倒计时
        cancelTimeUtilFudai()
    }

    /**
     * All three adapters are built before the mode branch so that both layouts can show any list.
     * In team mode pkType keeps its argument value; in tab mode it is forced to 1 to match the
     * default-selected first tab.
     */
    override fun initView(mView: View) {
        //3.1.1 初始化页面倒计时
        initTimeUtilFudai()
        // 区分位置
        mView.findViewById<LinearLayout>(R.id.remen_room_layout).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.no_zhibo_tip_text).visibility = View.GONE
        //3.1.1 初始化房间
        mAdapterRoom = initMainRoomRecyclerAdapter(mView.findViewById(R.id.recycler_view_room), mListRoom)
        //3.1.2 初始化房间
        mAdapterRoomNew = initMainPersonRecyclerAdapter(mView.findViewById(R.id.recycler_view_room_new), mListRoomNew)
        //3.2 初始化人员
        mAdapterPerson = initMainPersonRecyclerAdapter(mView.findViewById(R.id.recycler_view_yonghu), mListPerson)

        //判断是否是组队
        if (pkId != 0) {
            //隐藏顶部模式tab选择
            mView.findViewById<FrameLayout>(R.id.pk_moshi_tip_layout_top).visibility = View.GONE
            // Team mode hides the mode tabs and the room strip, and shows the random list plus
            // both random buttons.
            mView.findViewById<LinearLayout>(R.id.pk_moshi_tip_layout).visibility = View.GONE
            // 隐藏房间列表
            mView.findViewById<RecyclerView>(R.id.recycler_view_room).visibility = View.GONE
            // 显示随机列表
            mView.findViewById<RecyclerView>(R.id.recycler_view_room_new).visibility = View.VISIBLE
            //显示随机到人的信息内容
            mView.findViewById<LinearLayout>(R.id.suiji_tip_info_layout).visibility = View.VISIBLE
            //搜寻pk 还是寻找队友
            mView.findViewById<TextViewApp>(R.id.suiji_pk_text_duiyou).visibility = View.VISIBLE
            //随机邀请队友
            mView.findViewById<TextViewApp>(R.id.suiji_pk_text).text = "随机邀请PK"
        } else {
            //显示顶部模式tab选择
            mView.findViewById<FrameLayout>(R.id.pk_moshi_tip_layout_top).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.pk_moshi_tip_layout).visibility = View.VISIBLE
            //选中时加粗
            mView.findViewById<TextViewApp>(R.id.pk_tip_text_1).setBoldBySelected(true)
            // Tab text turns bold when its parent layout is selected, so the selected flags below
            // also set the font weight.
            mView.findViewById<TextViewApp>(R.id.pk_tip_text_2).setBoldBySelected(true)
            mView.findViewById<TextViewApp>(R.id.pk_tip_text_3).setBoldBySelected(true)
            //默认选中第一种
            mView.findViewById<LinearLayout>(R.id.pk_tip_layout_1).setSelected(true)
            mView.findViewById<LinearLayout>(R.id.pk_tip_layout_2).setSelected(false)
            mView.findViewById<LinearLayout>(R.id.pk_tip_layout_3).setSelected(false)
            // 显示房间列表
            mView.findViewById<RecyclerView>(R.id.recycler_view_room).visibility = View.VISIBLE
            // 隐藏随机列表
            mView.findViewById<RecyclerView>(R.id.recycler_view_room_new).visibility = View.GONE
            //显示随机到人的信息内容
            mView.findViewById<LinearLayout>(R.id.suiji_tip_info_layout).visibility = View.VISIBLE
            //搜寻pk 还是寻找队友
            mView.findViewById<TextViewApp>(R.id.suiji_pk_text_duiyou).visibility = View.GONE
            //随机邀请队友
            mView.findViewById<TextViewApp>(R.id.suiji_pk_text).text = "发起随机PK"
            //默认
            pkType = 1
            //监听点击切换1v1模式
            mView.findViewById<LinearLayout>(R.id.pk_tip_layout_1).setOnClickListener {
                // Clicking the tab that is already selected returns early, which skips the layout
                // changes and the full rebinds.
                if (mView.findViewById<LinearLayout>(R.id.pk_tip_layout_1).isSelected) {
                    return@setOnClickListener
                }
                //选中
                mView.findViewById<LinearLayout>(R.id.pk_tip_layout_1).isSelected = true
                mView.findViewById<LinearLayout>(R.id.pk_tip_layout_2).isSelected = false
                mView.findViewById<LinearLayout>(R.id.pk_tip_layout_3).isSelected = false
                // 显示房间列表
                mView.findViewById<RecyclerView>(R.id.recycler_view_room).visibility = View.VISIBLE
                // 隐藏随机列表
                mView.findViewById<RecyclerView>(R.id.recycler_view_room_new).visibility = View.GONE
                //显示随机到人的信息内容
                mView.findViewById<LinearLayout>(R.id.suiji_tip_info_layout).visibility = View.VISIBLE
                //搜寻pk 还是寻找队友
                mView.findViewById<TextViewApp>(R.id.suiji_pk_text_duiyou).visibility = View.GONE
                //随机邀请队友
                mView.findViewById<TextViewApp>(R.id.suiji_pk_text).text = "发起随机PK"
                // Both person adapters are fully rebound because the team-up button of each row is
                // visible only when pkType is 2 or 3.
                pkType = 1
                mAdapterPerson?.notifyDataSetChanged()
                mAdapterRoomNew?.notifyDataSetChanged()
            }
            //监听点击2v2模式
            mView.findViewById<LinearLayout>(R.id.pk_tip_layout_2).setOnClickListener {
                // A 2v2 or 3v3 tab swaps the room strip for the mListRoomNew list. Both hold the
                // same data from the last requestData.
                if (mView.findViewById<LinearLayout>(R.id.pk_tip_layout_2).isSelected) {
                    return@setOnClickListener
                }
                //选中
                mView.findViewById<LinearLayout>(R.id.pk_tip_layout_1).isSelected = false
                mView.findViewById<LinearLayout>(R.id.pk_tip_layout_2).isSelected = true
                mView.findViewById<LinearLayout>(R.id.pk_tip_layout_3).isSelected = false
                // 隐藏房间列表
                mView.findViewById<RecyclerView>(R.id.recycler_view_room).visibility = View.GONE
                // 显示随机列表
                mView.findViewById<RecyclerView>(R.id.recycler_view_room_new).visibility = View.VISIBLE
                //显示随机到人的信息内容
                mView.findViewById<LinearLayout>(R.id.suiji_tip_info_layout).visibility = View.VISIBLE
                //搜寻pk 还是寻找队友
                mView.findViewById<TextViewApp>(R.id.suiji_pk_text_duiyou).visibility = View.VISIBLE
                //随机邀请队友
                mView.findViewById<TextViewApp>(R.id.suiji_pk_text).text = "随机邀请PK"
                // Setting this routes later invitations to the team endpoint and makes the team-up
                // button appear on rows after the rebind.
                pkType = 2
                mAdapterPerson?.notifyDataSetChanged()
                mAdapterRoomNew?.notifyDataSetChanged()
            }
            //监听点击3v3模式
            mView.findViewById<LinearLayout>(R.id.pk_tip_layout_3).setOnClickListener {
                if (mView.findViewById<LinearLayout>(R.id.pk_tip_layout_3).isSelected) {
                    return@setOnClickListener
                }
                //选中
                mView.findViewById<LinearLayout>(R.id.pk_tip_layout_1).isSelected = false
                mView.findViewById<LinearLayout>(R.id.pk_tip_layout_2).isSelected = false
                mView.findViewById<LinearLayout>(R.id.pk_tip_layout_3).isSelected = true
                // 隐藏房间列表
                mView.findViewById<RecyclerView>(R.id.recycler_view_room).visibility = View.GONE
                // 显示随机列表
                mView.findViewById<RecyclerView>(R.id.recycler_view_room_new).visibility = View.VISIBLE
                //显示随机到人的信息内容
                mView.findViewById<LinearLayout>(R.id.suiji_tip_info_layout).visibility = View.VISIBLE
                //搜寻pk 还是寻找队友
                mView.findViewById<TextViewApp>(R.id.suiji_pk_text_duiyou).visibility = View.VISIBLE
                //随机邀请队友
                mView.findViewById<TextViewApp>(R.id.suiji_pk_text).text = "随机邀请PK"
                pkType = 3
                mAdapterPerson?.notifyDataSetChanged()
                mAdapterRoomNew?.notifyDataSetChanged()
            }
        }
        //3.3 打开搜寻列表
        mView.findViewById<LinearLayout>(R.id.shaixuan_text).setOnClickListener {
            // isFastClick debounces rapid taps, so a double tap opens only one dialog.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The dialog receives the current mode and pkId. The PkSelectDialogFragment parent, if
            // present, is then dismissed, so the search list replaces this picker.
            val searchPkListDialogFragment = SearchPkListDialogFragment.newInstance(objectId, pkId, pkType)
            searchPkListDialogFragment.show(mContext.supportFragmentManager, SearchPkListDialogFragment::class.java.name)
            parentFragment?.let {
                if (it is PkSelectDialogFragment) {
                    it.dismiss()
                }
            }
        }
        //3.3 随机pk
        mView.findViewById<TextViewApp>(R.id.suiji_pk_text).setOnClickListener {
            // The random PK button passes 1 and the random team-up button below passes 0. The
            // value is sent as type only on the 2v2/3v3 endpoint.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            //type=0-组队 type=1-pk
            requestGetRandomPkInfo(1)
        }
        //3.3 随机组队
        mView.findViewById<TextViewApp>(R.id.suiji_pk_text_duiyou).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            //type=0-组队 type=1-pk
            requestGetRandomPkInfo(0)
        }
    }

    //随机用户
    private fun requestGetRandomPkInfo(type: Int = 1) {
        // The busy flag is only checked here, not set. If a random user comes back, the loading
        // dialog stays up and requestYaoqingPk takes over showing and hiding it. The call passes
        // no row, so no list item changes state.
        if (isYaoqinging) {
            return
        }
        showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getPkPersonInfoRandom(), mContext, this as BaseView, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                // The callback can arrive after the fragment is detached, so mContext and the
                // views are not touched then.
                if (activity == null || !isAdded) {
                    return
                }
                t.data?.apply {
                    //有
                    requestYaoqingPk(chatRoomId, type)
                } ?: let {
                    // An empty body means no user matched. The loading dialog is closed here
                    // because no follow-up request will close it.
                    showDialogLoading(false)
                    //无
                    showToast(mContext, "未随机到用户")
                }
            }

            override fun error(errorInfo: String) {
                if (activity == null || !isAdded) {
                    return
                }
                showDialogLoading(false)
                showToast(mContext, errorInfo)
            }
        })
    }

    //跨房PK
    internal fun requestYaoqingPk(toChatRoomId: Int, type: Int = 1, info: PersonInfoBean? = null) {
        // Branches on pkType: 2 and 3 call the team endpoint with type and an optional pkId, and
        // read back PK state. Any other value calls the 1v1 endpoint, ignores the body and
        // dismisses the parent picker on success.
        if (isYaoqinging) {
            return
        }
        isYaoqinging = true
        if (pkType == 2 || pkType == 3) {
            //组队
            showDialogLoading(true)
            val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
            //发起方房间ID
            chatRoomInfo.chatRoomId = objectId.toString()
            //PK对象房间ID
            chatRoomInfo.toChatRoomId = toChatRoomId.toString()
            //type=0-组队 type=1-pk
            chatRoomInfo.type = type.toString()
            //pk类型 1v1 2v2 3v3
            chatRoomInfo.pkType = pkType.toString()
            // The first team invitation is sent without pkId. The server's pkId is stored at the
            // next success, so later invitations include it.
            if (pkId != 0) {
                chatRoomInfo.pkId = pkId.toString()
            }
            BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.kaiqiPkOuter2v2(chatRoomInfo), mContext, this as BaseView, object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    isYaoqinging = false
                    if (activity == null || !isAdded) {
                        return
                    }
                    showDialogLoading(false)
                    showToastCenterText(mContext, t.msg)
                    //更新pk信息
                    t.data?.apply {
                        // The response replaces both fields, so later requests use the server's
                        // pkId and pkType. The mode tabs are not reselected to match.
                        this@PkKuafangFragment.pkId = this.pkId
                        this@PkKuafangFragment.pkType = this.pkType
                    }
                    //刷新组队列表中的匹配状态
                    if (t.data != null && info != null) {
                        info?.apply {
                            this.type = t.data?.inviteType!!
                            this.djs = t.data?.djs!!
                            // 更新匹配列表
                            mAdapterRoomNew?.notifyDataSetChanged()
                            mAdapterPerson?.notifyDataSetChanged()
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    isYaoqinging = false
                    if (activity == null || !isAdded) {
                        return
                    }
                    showDialogLoading(false)
                    showToast(mContext, errorInfo)
                }
            })
        } else {
            showDialogLoading(true)
            val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
            //发起方房间ID
            chatRoomInfo.chatRoomId = objectId.toString()
            //PK对象房间ID
            chatRoomInfo.toChatRoomId = toChatRoomId.toString()
            //pk类型 1v1 2v2 3v3
            chatRoomInfo.pkType = pkType.toString()
            // The 1v1 endpoint returns nothing the page uses. Success only reports the message and
            // closes the picker.
            BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.kaiqiPkOuter(chatRoomInfo), mContext, this as BaseView, object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    isYaoqinging = false
                    if (activity == null || !isAdded) {
                        return
                    }
                    showDialogLoading(false)
                    showToastCenterText(mContext, t.msg)
                    // After a 1v1 invitation the PkSelectDialogFragment parent is closed. The team
                    // branch leaves it open so more teammates or opponents can be invited.
                    parentFragment?.let {
                        if (it is PkSelectDialogFragment) {
                            it.dismiss()
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    isYaoqinging = false
                    if (activity == null || !isAdded) {
                        return
                    }
                    showDialogLoading(false)
                    showToast(mContext, errorInfo)
                }
            })
        }
    }

    /**
     * First load. refreshData, visibility changes, later resumes and push 105 all reload through
     * the same requestData.
     */
    override fun initData() {
        requestData()
    }

    //刷新方法
    override fun refreshData() {
        //先判断是否初始化
        if (!isInitRoot) {
            // Requests before the root is built would try to update views and adapters that do not
            // exist yet.
            return
        }
        //重新刷新页面数据
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        // The first resume after initialization is skipped because initData has just loaded both
        // lists. Every later resume reloads them.
        if (isFirstResume) {
        } else {
            //刷新列表
            requestData()
        }
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
        if (!isInitRoot) {
            return
        }
    }

    /**
     * Runs on the main thread because the handler starts requests that update views. A message
     * whose bean or data is null is ignored, and only pushType 105 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEventLts) {
        if (!isInitRoot) {
            return
        }
        val data = AppUtil.getWebSocketBean(event.message)?.data
        data?.apply {
            when (data.pushType) {
                105 -> {
                    //刷新推荐列表
                    requestData()
                }
                else -> {
                }
            }
        }
    }

    // 获取房间列表
    private fun requestData() {
        // level is never assigned, so both recommendation calls always send null for it.
        var level: String? = null
        // The two requests are independent, and each starts the timer when its own list is
        // non-empty.
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.pkHaoyouListTuijian(level, 1, 10), mContext, this as BaseView, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                if (activity == null || !isAdded) {
                    return
                }
                BaseRequestUtil.nextInfoCommon(mContext, this@PkKuafangFragment as BaseView, null, 1)
                // A null body keeps the previous contents. The same elements are copied into the
                // room strip list and the random list, so switching tabs needs no new request.
                t.data?.apply {
                    mListRoom.clear()
                    mListRoom.addAll(this)
                    mAdapterRoom?.notifyDataSetChanged()
                    //随机匹配专用
                    mListRoomNew.clear()
                    mListRoomNew.addAll(this)
                    mAdapterRoomNew?.notifyDataSetChanged()
                }
                // 区分位置
                if (mListRoom.isEmpty()) {
                    mView.findViewById<LinearLayout>(R.id.remen_room_layout).visibility = View.GONE
                    mView.findViewById<TextViewApp>(R.id.no_zhibo_tip_text).visibility = View.VISIBLE
                } else {
                    mView.findViewById<LinearLayout>(R.id.remen_room_layout).visibility = View.VISIBLE
                    mView.findViewById<TextViewApp>(R.id.no_zhibo_tip_text).visibility = View.GONE
                    //启动定时器
                    startTimeUtilFudai()
                }
            }

            override fun error(errorInfo: String) {
                if (activity == null || !isAdded) {
                    return
                }
                // On error the lists are not cleared, so the layout decision below reflects the
                // last successful load.
                BaseRequestUtil.errorInfoCommon(mContext, this@PkKuafangFragment as BaseView, errorInfo, null, 1)
                // 区分位置
                if (mListRoom.isEmpty()) {
                    mView.findViewById<LinearLayout>(R.id.remen_room_layout).visibility = View.GONE
                    mView.findViewById<TextViewApp>(R.id.no_zhibo_tip_text).visibility = View.VISIBLE
                } else {
                    mView.findViewById<LinearLayout>(R.id.remen_room_layout).visibility = View.VISIBLE
                    mView.findViewById<TextViewApp>(R.id.no_zhibo_tip_text).visibility = View.GONE
                }
            }
        })
        //pk用户
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.pkPersonListTuijian(level, 1, 10), mContext, this as BaseView, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                if (activity == null || !isAdded) {
                    return
                }
                // mListPerson comes from a separate request, so its beans are separate from those
                // in the room lists.
                BaseRequestUtil.nextInfoCommon(mContext, this@PkKuafangFragment as BaseView, null, 1)
                t.data?.apply {
                    mListPerson.clear()
                    mListPerson.addAll(this)
                    mAdapterPerson?.notifyDataSetChanged()
                }
                // 区分位置
                if (mListPerson.isEmpty()) {
                    mView.findViewById<TextViewApp>(R.id.no_zhibo_tip_text_yonghu).visibility = View.VISIBLE
                } else {
                    mView.findViewById<TextViewApp>(R.id.no_zhibo_tip_text_yonghu).visibility = View.GONE
                    //启动定时器
                    startTimeUtilFudai()
                }
            }

            override fun error(errorInfo: String) {
                if (activity == null || !isAdded) {
                    return
                }
                BaseRequestUtil.errorInfoCommon(mContext, this@PkKuafangFragment as BaseView, errorInfo, null, 1)
                if (mListPerson.isEmpty()) {
                    mView.findViewById<TextViewApp>(R.id.no_zhibo_tip_text_yonghu).visibility = View.VISIBLE
                } else {
                    mView.findViewById<TextViewApp>(R.id.no_zhibo_tip_text_yonghu).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Builds the horizontal room strip with 6dp side and bottom padding. clipToPadding false lets
     * items scroll into the padding. Rows have no countdown, and the timer does not tick
     * mListRoom.
     */
    private fun initMainRoomRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        recyclerView.setPadding(AppUtil.dp2px(6f), 0, AppUtil.dp2px(6f), AppUtil.dp2px(6f))
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.main_item_guanzhu_person_tip_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) {
                    return
                }
                val itemView = holder.itemView
                // Rows read list by adapter position, which is valid because the adapter is built
                // on the same list instance that requestData refills.
                val bean = list[position]
                //正在直播小球
                itemView.findViewById<View>(R.id.zhibo_tip_circle_view).visibility = View.VISIBLE
                //头像
                setCircleImageUrl(itemView.findViewById(R.id.header_icon_img_main_gz), bean.headIcon)
                //pk中标识
                itemView.findViewById<TextViewApp>(R.id.pk_zhong_tip_text_gz).visibility = View.INVISIBLE
                //在房间标识
                itemView.findViewById<TextViewApp>(R.id.zaifangjian_tip_text).visibility = View.GONE
                // The live and in-room indicators are fixed per row rather than taken from the
                // bean, and the PK tag is always INVISIBLE so it still keeps its space.
                itemView.findViewById<TextViewApp>(R.id.zhibozhong_tip_img).visibility = View.VISIBLE
                //昵称
                itemView.findViewById<TextViewApp>(R.id.name_text_main_gz).text = bean.nickname
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = list[position]
                // A tap uses the defaults: type 1 and no row. In team mode the request is sent as
                // a PK invitation and no row state is updated.
                requestYaoqingPk(bean.chatRoomId)
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Shared by mListRoomNew and mListPerson. Full binds go through initView; binds with a payload
     * only refresh the countdown.
     */
    private fun initMainPersonRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.chatroom_item_pk_tuijian_yonghu_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // An empty payload list means a full rebind, which falls back to the two-argument
            // bind. Any payload takes the partial path below.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
                LogUtil.show("payloads:${payloads.size}  position:$position ", "onBindViewHolder")
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else {
                    // A holder whose position lies outside the list after a refill is skipped, so
                    // a stale tick cannot index past the end.
                    if (getRealPosition(holder) < 0 || getRealPosition(holder) > list.size - 1) {
                        return
                    }
                    val itemView = holder.itemView
                    val bean = list[position]
                    for (payloadsItem in payloads) {
                        LogUtil.show("payloadsItem:${payloadsItem}", "onBindViewHolder")
                        when (payloadsItem) {
                            // There is no type check here: any row whose djs is at or below 0 has
                            // type set to -1 and its invite buttons restored, even if it never
                            // showed a countdown. Example: djs 1 shows "等待对方应答1"; the next tick
                            // gives 0, which shows "对方未应答".
                            REFRESH_COUNT_TIME -> {
                                //0-邀请中 1-等待接受
                                var djs = bean.djs
                                if (djs <= 0) {
                                    djs = 0
                                }
                                if (djs > 0) {
                                    itemView.findViewById<TextViewApp>(R.id.dengdai_jieshou_zudui_text).text = "等待对方应答$djs"
                                } else {
                                    itemView.findViewById<TextViewApp>(R.id.dengdai_jieshou_zudui_text).text = "对方未应答"
                                    // -1-状态关闭
                                    bean.type = -1
                                    // 更新匹配列表
                                    itemView.findViewById<LinearLayout>(R.id.zudui_tip_info_layout).visibility = View.GONE
                                    // The team-up button depends on pkType read at bind time, so
                                    // it follows the current tab.
                                    itemView.findViewById<TextViewApp>(R.id.yaoqing_zudui_text).visibility = if (pkType == 2 || pkType == 3) View.VISIBLE else View.GONE
                                    itemView.findViewById<TextViewApp>(R.id.yaoqing_pk_text).visibility = View.VISIBLE
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }

            // A row shows the pending panel only in 2v2/3v3 while type is 0 or 1. Otherwise it
            // shows the invite buttons. A row whose countdown has already run out is closed here
            // as well.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) {
                    return
                }
                val itemView = holder.itemView
                val bean = list[position]
                //头像
                setCircleImageUrl(itemView.findViewById(R.id.head_img_tuijian), bean.headIcon)
                //pk中标识
                itemView.findViewById<TextViewApp>(R.id.pk_zhong_tip_text_tuijian).visibility = View.INVISIBLE
                //昵称
                itemView.findViewById<TextViewApp>(R.id.name_text_tuijian).text = bean.nickname
                //性别
                itemView.findViewById<TextViewApp>(R.id.name_text_tuijian).isSelected = bean.sex != 0
                //房间类型
                itemView.findViewById<TextViewApp>(R.id.leixing_tip_text).text = bean.chatRoomTypeName
                //热度值
                itemView.findViewById<TextViewApp>(R.id.redu_tip_text).text = AppUtil.getFormatNumber(bean.heatValue)
                //组队对象 组队中等待接受
                if ((pkType == 2 || pkType == 3) && (bean.type == 0 || bean.type == 1)) {
                    // 更新匹配列表 隐藏邀请按钮
                    itemView.findViewById<TextViewApp>(R.id.yaoqing_zudui_text).visibility = View.GONE
                    itemView.findViewById<TextViewApp>(R.id.yaoqing_pk_text).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.zudui_tip_info_layout).visibility = View.VISIBLE
                    // Type 0 is a team-up invitation and type 1 is a PK invitation. Each gets its
                    // own label and color.
                    if (bean.type == 0) {
                        itemView.findViewById<TextViewApp>(R.id.zudui_tip_text).text = "邀请队友中"
                        itemView.findViewById<TextViewApp>(R.id.zudui_tip_text).setTextColor(itemView.resources.getColor(R.color.color_f5a2_pk_zudui))
                    } else {
                        itemView.findViewById<TextViewApp>(R.id.zudui_tip_text).text = "邀请PK中"
                        itemView.findViewById<TextViewApp>(R.id.zudui_tip_text).setTextColor(itemView.resources.getColor(R.color.color_50b602_pk))
                    }
                    // Uses the same clamp and expiry rule as the payload branch, so a full rebind
                    // and a tick produce the same row state.
                    var djs = bean.djs
                    if (djs <= 0) {
                        djs = 0
                    }
                    if (djs > 0) {
                        itemView.findViewById<TextViewApp>(R.id.dengdai_jieshou_zudui_text).text = "等待对方应答$djs"
                    } else {
                        itemView.findViewById<TextViewApp>(R.id.dengdai_jieshou_zudui_text).text = "对方未应答"
                        // -1-状态关闭
                        bean.type = -1
                        // 更新匹配列表
                        itemView.findViewById<LinearLayout>(R.id.zudui_tip_info_layout).visibility = View.GONE
                        // On expiry, type -1 makes the timer skip this row from the next tick on.
                        itemView.findViewById<TextViewApp>(R.id.yaoqing_zudui_text).visibility = if (pkType == 2 || pkType == 3) View.VISIBLE else View.GONE
                        itemView.findViewById<TextViewApp>(R.id.yaoqing_pk_text).visibility = View.VISIBLE
                    }
                } else {
                    //隐藏此栏
                    itemView.findViewById<LinearLayout>(R.id.zudui_tip_info_layout).visibility = View.GONE
                    itemView.findViewById<TextViewApp>(R.id.yaoqing_zudui_text).visibility = if (pkType == 2 || pkType == 3) View.VISIBLE else View.GONE
                    itemView.findViewById<TextViewApp>(R.id.yaoqing_pk_text).visibility = View.VISIBLE
                }
                //监听
                itemView.findViewById<TextViewApp>(R.id.yaoqing_zudui_text).setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    // Passing the bean lets the team response write inviteType and djs into this
                    // row. The call is ignored while another invitation is running.
                    requestYaoqingPk(bean.chatRoomId, 0, bean)
                }
                itemView.findViewById<TextViewApp>(R.id.yaoqing_pk_text).setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    // A row's PK button sends type 1. In 1v1 mode the request goes to the endpoint
                    // that ignores type and the row.
                    requestYaoqingPk(bean.chatRoomId, 1, bean)
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Row taps are only debounced and start no action. The row's buttons carry the
                // invitations.
                if (AppUtil.isFastClick()) {
                    return
                }
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        // Draws a 0.5dp gray divider inset 12dp on each side, with no line after the last row.
        recyclerView.addItemDecoration(LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build())
        // A change duration of 0 stops the change animation on each per-tick notify, which would
        // otherwise cross-fade the rows every tick.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_pk_kuafang
    }

    /**
     * REFRESH_COUNT_TIME is the payload the timer sends and the only one the partial bind handles.
     * Other payloads are ignored.
     */
    companion object {
        //倒计时刷新
        const val REFRESH_COUNT_TIME = "countTime"

        /**
         * With pkId 0 the page opens in tab mode and initView resets pkType to 1. A non-zero pkId
         * keeps the given pkType, and its default of 0 routes invitations to the 1v1 endpoint.
         */
        fun newInstance(objectId: Int, pkId: Int = 0, pkType: Int = 0): PkKuafangFragment {
            val fragment = PkKuafangFragment()
            val bundle = Bundle()
            bundle.putInt("pkId", pkId)
            bundle.putInt("objectId", objectId)
            bundle.putInt("pkType", pkType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
