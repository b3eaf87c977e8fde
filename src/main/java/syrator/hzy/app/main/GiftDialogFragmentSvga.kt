/*
 * Shows a bottom gift dialog that lets the user pick a gift from one of four lists, set a count
 * and send it to a recipient, either inside a live room or to a single object. newInstance puts
 * the arguments in a Bundle and delivers the room info as a sticky ZhiboInfoEvent, which onCreate
 * picks up when it registers with EventBus. onCreateView builds the views and starts
 * requestKindList, whose responses fill the kind row, the four gift lists, the balance and the
 * level tips. Taps on gift cells reach GestureListener, which calls clickGift to select a gift and
 * continuousClick to count combo taps, and a delayed callback sends the total. The fasong button
 * sends through clickSendGift, and MyHttpObserverSendGift reports the sent gift to
 * mOnDismissListener and closes the dialog. The selected gift (giftId, price, giftInfo), the combo
 * counters and tabPosition are shared by all of these paths and change together.
 */
package syrator.hzy.app.main

import android.app.Activity
import android.os.Bundle
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getBanlanceMmb
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import java.lang.ref.WeakReference
import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * Dialog fragment with four gift lists and four adapters, indexed by tabPosition: 0 is mList, 1 is
 * mListFensituan, 2 is mListDengji and 3 is mListBeibao. Any other value falls back to mList. The
 * selected gift is the one whose isSelectBase flag is set in the list of the current tab, and
 * giftId, price and giftInfo mirror that item.
 */
class GiftDialogFragmentSvga : BaseDialogFragment() {

    /**
     * Recipient name shown under the avatar. It comes from the arguments and is replaced when a
     * SendGiftPersonInfoEvent arrives.
     */
    private var name: String = ""

    private var headIcon: String = ""
    /**
     * Recipient user id passed to sendGiftZhibo. eventInfo overwrites it, so a recipient picked
     * after opening receives the next send.
     */
    var hisId: Int = 0
    /**
     * Target of sendGift when zhiboRoomId is empty. isZhuboMine also compares it with the current
     * user id.
     */
    private var objectId: Int = 0
    private var objectType: Int = 0
    /**
     * Set only by initViewDataDengji. On tab 2 the fasong button refuses gifts whose level is
     * above this value.
     */
    var currentLevel: Int = 0//当前封号等级
    /**
     * Cached result of requestFensituanLevelInfo, reused when tab 1 is selected again so the
     * request is not repeated.
     */
    var fensiLevelInfo: PersonInfoBean? = null//当前粉丝用户信息
    var dengjiInfo: JueweiInfoBean? = null//当前角色等级信息
    private var personInfo: PersonInfoBean? = null//选择用户
    /**
     * Filled only by the sticky ZhiboInfoEvent. It stays null when newInstance got no room info,
     * which hides the recipient tip and gives the fensituan join prompt no host avatar.
     */
    private var zhiboInfo: ZhiboRoomInfo? = null

    /**
     * Reads back the keys written by newInstance. Missing strings become "", and getBoolean and
     * getInt fall back to false and 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, before initView reads it, so the room info that newInstance posts has arrived.
        EventBusUtil.register(this)
        arguments?.apply {
            headIcon = getString("headIcon") ?: ""
            zhiboRoomId = getString("zhiboRoomId") ?: ""
            name = getString("name") ?: ""
            isCancel = getBoolean("isCancel")
            isClearAlpha = getBoolean("isClearAlpha")
            hisId = getInt("hisId")
            objectId = getInt("objectId")
            objectType = getInt("objectType")
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SendGiftPersonInfoEvent) {
        // Events that arrive before isInitRoot() reports the root layout as built are ignored,
        // because the handler writes straight into views found in mView.
        if (!isInitRoot()) {
            return
        }
        personInfo = event.personInfo
        // A null personInfo leaves the current recipient, name and avatar unchanged.
        if (personInfo != null) {
            headIcon = personInfo!!.headIcon ?: ""
            name = personInfo!!.nickname ?: ""
            hisId = personInfo!!.userId
            mView.findViewById<CircleImageView>(R.id.img_icon_person).setCircleImageUrl(headIcon)
            mView.findViewById<TextViewApp>(R.id.name_text).text = name
        }
    }


    /**
     * Declared sticky so that the event newInstance posts before this fragment exists is still
     * delivered when onCreate registers. onStart then calls EventBusUtil.removeAllSticky() after
     * delivery.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZhiboInfoEvent) {
        zhiboInfo = event.zhiboInfo
    }

    /**
     * Plain holder posted through EventBus to switch the recipient while the dialog is open.
     */
    class SendGiftPersonInfoEvent {
        var personInfo: PersonInfoBean? = null
    }

    /**
     * Plain holder carrying the room info from newInstance to the new fragment. The room info is
     * never put in the Bundle.
     */
    class ZhiboInfoEvent {
        var zhiboInfo: ZhiboRoomInfo? = null
    }

    /**
     * Lazy set-up for the case where the fragment sits in a pager. Once the view exists and the
     * fragment turns visible without a built root, the layout and the first requests are created
     * here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    companion object {
        /**
         * Builds the dialog. Only non-null room info is posted as a sticky event. Every other
         * value goes into the Bundle under the same keys that onCreate reads, so a key renamed in
         * one place must be renamed in the other.
         */
        fun newInstance(
            objectId: Int,
            hisId: Int,
            zhiboRoomId: String = "",
            zhiboInfo: ZhiboRoomInfo?,
            headIcon: String = "",
            name: String = "",
            isClearAlpha: Boolean = true,
            objectType: Int = 0,
            isCancel: Boolean = true
        ): GiftDialogFragmentSvga {
            zhiboInfo?.run {
                val e = ZhiboInfoEvent()
                e.zhiboInfo = this
                EventBusUtil.postSticky(e)
            }
            val fragment = GiftDialogFragmentSvga()
            val bundle = Bundle()
            bundle.putString("name", name)
            bundle.putString("headIcon", headIcon)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            bundle.putInt("hisId", hisId)
            bundle.putInt("objectId", objectId)
            bundle.putInt("objectType", objectType)
            bundle.putBoolean("isCancel", isCancel)
            bundle.putBoolean("isClearAlpha", isClearAlpha)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns content_layout as the view the base class uses for its empty and loading states,
     * such as showEmptyLoading and showEmptyContentView.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.content_layout)
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * One flag governs all three ways of closing the dialog: a touch outside it, the back key, and
     * a touch on the transparent view above the content.
     */
    private var isCancel: Boolean = true
    /**
     * Index of the selected tab, from 0 to 3. It chooses the list used by clickGift,
     * refreshSelectGift and the send gate.
     */
    private var tabPosition = 0

    /**
     * Computed once in initView and applied to content_root_layout in onStart.
     */
    private var totalHeight: Int = 0
    /**
     * Spendable balance, filled by MyHttpObserverUserInfo. Until that response arrives it is 0.0,
     * so clickSendGift refuses any gift with a positive price.
     */
    private var goldNum = 0.0
    var isJoinFensituan = 0//1加入，0没加入
    /**
     * Number shown in the combo tip. The DURATION timer resets it to 0, and it is not used for
     * sending.
     */
    var lianjiNum = 0
    /**
     * Taps counted but not yet sent. The DURATION_DELAY callback, refreshSelectGift and onDestroy
     * each send it as one request. clickGift refuses to switch gifts while it is nonzero.
     */
    var lianjiNumReal = 0//真正的连击数
    private var lastClickTime: Long = 0//上次点击时间
    /**
     * True right after a gift is selected. The next tap on that gift then starts a combo however
     * long ago lastClickTime was.
     */
    var isFirstClickSelected = false//首次点击选择礼物
    /**
     * When false, continuousClick returns at once and taps only select gifts.
     */
    private var isAllowDoubleLike = true//是否允许连送
    /**
     * Maximum gap of 2000 ms between two taps for them to count as one combo.
     */
    private val DURATION: Long = 2 * 1000//连击判定时长
    /**
     * After 2000 ms the pending lianjiNumReal is sent and the tip switches back to
     * zengsong_tip_layout.
     */
    private val DURATION_DELAY: Long = 2 * 1000//停止连击后延迟发送时长

    private val num = floatArrayOf(-20f, -10f, 0f, 10f, 20f)
    private val dp10 = AppUtil.dp2px(10f)
    /**
     * Unit price of the selected gift. calcPrice and the balance check multiply it by the count.
     */
    var price = 0.0
    /**
     * Id of the selected gift. A value of 0 means nothing is selected: clickSendGift shows a
     * toast, and neither the combo flush nor onDestroy sends.
     */
    var giftId = 0
    var mAdapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    var mAdapterFensituan: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    var mAdapterDengji: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    var mAdapterBeibao: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    /**
     * The four backing lists are owned here and changed in place. Adapters hold the same
     * instances, so every change must be followed by notifyDataSetChanged on the matching adapter.
     */
    val mList = ArrayList<GiftListInfoBean.GiftListBean>()
    val mListFensituan = ArrayList<GiftListInfoBean.GiftListBean>()
    val mListDengji = ArrayList<GiftListInfoBean.GiftListBean>()
    val mListBeibao = ArrayList<GiftListInfoBean.GiftListBean>()
    var giftInfo: GiftListInfoBean.GiftListBean? = null
    /**
     * Each counted tap calls delayInvoke on both executors again. One resets the display counter,
     * the other sends the pending count.
     */
    private var executorObjInstance: ExecutorObjInstance? = null//连点计数
    private var executorObjInstanceReal: ExecutorObjInstance? = null//连点实际发送
    override fun onDestroy() {
        // The executors are destroyed first, and taps that were counted but not yet sent then go
        // out in one request. isFromClickItem=true skips the loading dialog on a fragment that is
        // being torn down.
        super.onDestroy()
        executorObjInstance?.destroy()
        executorObjInstanceReal?.destroy()
        if (lianjiNumReal != 0 && giftId != 0) {
            requestSendGift(giftId, lianjiNumReal,true)
            lianjiNumReal = 0
        }
    }

    private var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>? = null
    private val mListKind = ArrayList<KindInfoBean>()
    /**
     * Its emptiness chooses between the two sends: sendGiftZhibo with the room, user and hisId, or
     * sendGift with objectId. It also sets the second giftList argument in requestData and decides
     * whether requestFensituanLevelInfo queries the server.
     */
    var zhiboRoomId = ""//直播间内必传
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root layout and the first requests are built eagerly here. setUserVisibleHint only
        // repeats this when the root has not been built.
        initRootLayout()
        initData()
        return mView
    }

    override fun getLayoutId() = R.layout.gift_fragment_dialog_gift_svga

    override fun initView(mView: View) {
        // Set to true if any mic seat reports isHaveUser != 0. With no such seat the recipient tip
        // becomes INVISIBLE, which keeps its space in the layout.
        var isHaveSongLiwu = false
        zhiboInfo?.run {
            onLineMicrophoneList.forEach {
                if (it.isHaveUser != 0) {
                    isHaveSongLiwu = true
                }
            }
        }
        mView.findViewById<LinearLayout>(R.id.songliwu_info_tip_layout).visibility =
            if (isHaveSongLiwu) View.VISIBLE else View.INVISIBLE
        mView.findViewById<LinearLayout>(R.id.songliwu_info_tip_layout).setOnClickListener {
            val info = zhiboInfo ?: return@setOnClickListener
            if (info.onLineMicrophoneList.size > 0) {
                // Opens the recipient picker (the anchor and the guests on the seats) only when the room has mic seats.
                JiabinListClickListener(info, this).onClick(it)
            }
        }
        // All three level tips start hidden. initViewDataDengji or initViewDataFensituan reveals
        // one of them once its data arrives.
        mView.findViewById<LinearLayout>(R.id.dengji_tip_layout).visibility =
            View.INVISIBLE
        mView.findViewById<LinearLayout>(R.id.dengji_tip_layout_fensi_parent).visibility =
            View.GONE
        mView.findViewById<LinearLayout>(R.id.fensituan_weijiaru_tip_layout).visibility =
            View.GONE
        // The combo executors exist only after initView has run. Until then the delayed reset and
        // send in continuousClick are not scheduled.
        executorObjInstance = ExecutorObjInstance()
        executorObjInstanceReal = ExecutorObjInstance()
        // measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural height. The
        // gift and kind item layouts are inflated without a parent only to be measured.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0, 0)
        val itemHeight = LayoutInflater.from(mContext).inflate(
            R.layout.gift_item_gift_dialog_svga, null
        ).run {
            measure(0, 0)
            measuredHeight
        }
        val itemKindHeight = LayoutInflater.from(mContext).inflate(
            R.layout.gift_item_gift_kind_list, null
        ).run {
            measure(0, 0)
            measuredHeight
        }
        // Fits two rows of gift cells, the fixed root area, one kind row and two 10dp paddings.
        // For example, an item height of 200, a root of 300, a kind row of 120 and dp10=30 give
        // 400+300+30+120+30=880 px.
        totalHeight =
            itemHeight * 2 + (mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight + dp10 + itemKindHeight + dp10)
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key. Only the back key is consumed, and only when isCancel
        // is false, so a non-cancellable dialog ignores back.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        mView.findViewById<View>(R.id.view_temp_gift_dialog)
            .setOnTouchListener { v: View, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (isCancel) {
                        dismiss()
                    }
                }
                false
            }

        //拦截内容区域的点击
        mView.findViewById<LinearLayout>(R.id.content_root_layout).setOnClickListener { }
        // The giftType passed to each adapter matches that list's tabPosition, from 0 to 3.
        mAdapter = initGiftRecyclerAdapter(
            mContext, mView.findViewById(R.id.recycler_view_gift), mList, 0
        )
        mAdapterFensituan =
            initGiftRecyclerAdapter(
                mContext, mView.findViewById(R.id.recycler_view_gift_fensituan), mListFensituan, 1
            )
        mAdapterDengji =
            initGiftRecyclerAdapter(
                mContext, mView.findViewById(R.id.recycler_view_gift_dengji), mListDengji, 2
            )
        mAdapterBeibao =
            initGiftRecyclerAdapter(
                mContext, mView.findViewById(R.id.recycler_view_gift_beibao), mListBeibao, 3
            )
        mAdapterKind = initMainKindRecyclerAdapter(
            mView.findViewById(R.id.recycler_view_kind),
            mListKind
        )
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }
        // Shows the recipient from the arguments and the balance cached by getBanlanceMmb.
        // MyHttpObserverUserInfo later replaces the balance with the server value.
        mView.findViewById<CircleImageView>(R.id.img_icon_person).setCircleImageUrl(headIcon)
        mView.findViewById<TextViewApp>(R.id.name_text).text = name
        mView.findViewById<TextViewApp>(R.id.shengyu_bi).text = AppUtil.formatPrice(
            getBanlanceMmb(mContext)
        )
        // The dialog always opens on tab 0 with only the kind row and the general gift grid
        // visible.
        tabPosition = 0
        mView.findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.VISIBLE
        mView.findViewById<RecyclerView>(R.id.recycler_view_gift).visibility = View.VISIBLE
        mView.findViewById<RecyclerView>(R.id.recycler_view_gift_fensituan).visibility =
            View.GONE
        mView.findViewById<RecyclerView>(R.id.recycler_view_gift_dengji).visibility = View.GONE
        mView.findViewById<RecyclerView>(R.id.recycler_view_gift_beibao).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.no_data_tip_text).visibility = View.GONE
        mView.findViewById<XTabLayout>(R.id.tab_layout_title).setOnTabSelectedListener(object :
            XTabLayout.OnTabSelectedListener {
            // Shows only the grid of the selected tab, and the kind row only on tab 0. Tab 1 uses
            // the cached fensiLevelInfo or fetches it with refresh. Every other tab, including 0
            // and 3, repaints the dengji tip if it is cached. refreshSelectGift then sends any
            // pending combo and selects a gift in the new list.
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                tabPosition = tab?.position ?: 0
                mView.findViewById<RecyclerView>(R.id.recycler_view_kind).visibility =
                    if (tabPosition == 0) View.VISIBLE else View.GONE
                mView.findViewById<RecyclerView>(R.id.recycler_view_gift).visibility =
                    if (tabPosition == 0) View.VISIBLE else View.GONE
                mView.findViewById<RecyclerView>(R.id.recycler_view_gift_fensituan).visibility =
                    if (tabPosition == 1) View.VISIBLE else View.GONE
                mView.findViewById<RecyclerView>(R.id.recycler_view_gift_dengji).visibility =
                    if (tabPosition == 2) View.VISIBLE else View.GONE
                mView.findViewById<RecyclerView>(R.id.recycler_view_gift_beibao).visibility =
                    if (tabPosition == 3) View.VISIBLE else View.GONE
                if (tabPosition == 1) {
                    val info = fensiLevelInfo
                    if (info != null) {
                        initViewDataFensituan(info)
                    } else {
                        requestFensituanLevelInfo(true)
                    }
                } else {
                    val info = dengjiInfo
                    if (info != null) {
                        initViewDataDengji(info)
                    }
                }
                refreshSelectGift()
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })
        // The count picker offers 1, 10 or 99, writes the choice into num_text and recomputes the
        // total. Other code parses num_text back with toInt(), so it must always hold digits only.
        mView.findViewById<TextViewApp>(R.id.num_text).setOnClickListener {
            //选择礼物数量
            if (AppUtil.isFastClick()) return@setOnClickListener
            val popupMenu = PopupMenu(mContext, it)
            arrayListOf("1", "10", "99").forEach { item -> popupMenu.menu.add(item) }
            popupMenu.setOnMenuItemClickListener { item ->
                val num = item.title.toString().toInt()
                mView.findViewById<TextViewApp>(R.id.num_text).text = num.toString()
                calcPrice(num)
                true
            }
            popupMenu.show()
        }
        // Opens the recharge screen and closes the dialog. Reopening it is needed to see the new
        // balance.
        mView.findViewById<LinearLayout>(R.id.chongzhi_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            //充值
            ViewPagerListActivity.newInstance(
                mContext, 18,
                getString(R.string.chongzhi_jinbi_str)
            )
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.fasong).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            //发送礼物

            giftInfo?.run {
                // isCanSend is true when the send must be refused. On tab 1 that means
                // isJoinFensituan == 0. On tab 2 it means the gift's level is above currentLevel,
                // for example currentLevel 3 and level 5. Other tabs are never refused here, and a
                // null giftInfo skips the check so that clickSendGift reports that no gift is
                // selected.
                val isCanSend = when (tabPosition) {
                    1 -> {
                        isJoinFensituan == 0
                    }
                    2 -> {
                        currentLevel < this.level
                    }
                    else -> {
                        false
                    }
                }
                if (isCanSend) {
                    (mContext as Activity).showToast(
                        if (tabPosition == 1) getString(R.string.qingxianjiaru_fensituan_str)
                        else getString(R.string.dangqian_dengji_wmz_yq_str)
                    )
                    return@setOnClickListener
                }
            }
            clickSendGift()
        }
        //数量增减
        mView.findViewById<ImageButton>(R.id.jian_img).setOnClickListener {
            // The count never drops below 1. A tap at 1 is ignored.
            val numText = mView.findViewById<TextViewApp>(R.id.num_text)
            var count = numText.text.toString().toInt()
            if (count <= 1) return@setOnClickListener
            count--
            numText.text = count.toString()
            calcPrice(count)
        }
        // The count has no upper limit here. clickSendGift's balance check is the only bound.
        mView.findViewById<ImageButton>(R.id.jia_img).setOnClickListener {
            val numText = mView.findViewById<TextViewApp>(R.id.num_text)
            var count = numText.text.toString().toInt()
            count++
            numText.text = count.toString()
            calcPrice(count)
        }
    }


    /**
     * Manual send of the number in num_text. A missing selection or an unaffordable total ends
     * with a toast and no request. Otherwise the loading dialog is shown before requestSendGift.
     * isFromClickItem is forwarded to requestSendGift, so with the default false the loading call
     * is made there again.
     */
    fun clickSendGift(isFromClickItem: Boolean = false) {
        if (giftId == 0) {
            (mContext as Activity).showToast(getString(R.string.qingxuanze_liwu_str))
            return
        }
        val count =
            mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt()
        // Refused when count times price exceeds goldNum. For example, 10 × 5.0 = 50 against a
        // balance of 30 shows the top-up toast.
        if (count * price > goldNum) {
            (mContext as Activity).showToast(getString(R.string.yue_buzu_qingxiancz_str))
            return
        }
        showDialogLoading(true)
        requestSendGift(giftId, count,isFromClickItem)
    }

    /**
     * Writes price × num into the zongji text. For example, a price of 2.5 with num 4 shows the
     * formatted 10.0. It reads price at call time, so callers set price before calling.
     */
    fun calcPrice(num: Int) {
        mView.findViewById<TextViewApp>(R.id.select_total_text).text = getString(
            R.string.zongji_f_str, AppUtil.formatPrice(
                price * num
            )
        )
    }

    override fun onStart() {
        // Clears the sticky events after ZhiboInfoEvent has already been delivered to this
        // fragment at registration. It then gives content_root_layout the totalHeight measured in
        // initView and sizes the dialog to the full-screen content height.
        super.onStart()
        EventBusUtil.removeAllSticky()
        mView.findViewById<LinearLayout>(R.id.content_root_layout).viewSetLayoutParamsWh(
            LinearLayout.LayoutParams.MATCH_PARENT, totalHeight
        )
        //设置dialog高度
        setDialogHeight(
            AppUtil.getRealFullScreenContentHeight()
        )
    }

    /**
     * Restarts the whole load chain. The kind list triggers the gift list for its first kind.
     */
    override fun retry() {
        showEmptyLoading()
        requestKindList()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
    }

    private fun initData() {
        showEmptyLoading()
        requestKindList()
    }

    /**
     * Chooses the gift for the current tab. forEach keeps the last item flagged isSelectBase. If
     * none is flagged, the first item is flagged and its adapter is notified. An empty list leaves
     * the selection null.
     */
    private fun refreshSelectGift() {
        val selectBaseBean: GiftListInfoBean.GiftListBean? = when (tabPosition) {
            0 -> {
                var selectBaseBean1: GiftListInfoBean.GiftListBean? = null
                mList.forEach {
                    if (it.isSelectBase) {
                        selectBaseBean1 = it
                    }
                }
                if (selectBaseBean1 == null && mList.isNotEmpty()) {
                    selectBaseBean1 = mList[0]
                    selectBaseBean1!!.isSelectBase = true
                    mAdapter?.notifyDataSetChanged()
                }
                selectBaseBean1
            }
            1 -> {
                var selectBaseBean1: GiftListInfoBean.GiftListBean? = null
                mListFensituan.forEach {
                    if (it.isSelectBase) {
                        selectBaseBean1 = it
                    }
                }
                if (selectBaseBean1 == null && mListFensituan.isNotEmpty()) {
                    selectBaseBean1 = mListFensituan[0]
                    selectBaseBean1!!.isSelectBase = true
                    mAdapterFensituan?.notifyDataSetChanged()
                }
                selectBaseBean1
            }
            2 -> {
                var selectBaseBean1: GiftListInfoBean.GiftListBean? = null
                mListDengji.forEach {
                    if (it.isSelectBase) {
                        selectBaseBean1 = it
                    }
                }
                if (selectBaseBean1 == null && mListDengji.isNotEmpty()) {
                    selectBaseBean1 = mListDengji[0]
                    selectBaseBean1!!.isSelectBase = true
                    mAdapterDengji?.notifyDataSetChanged()
                }
                selectBaseBean1
            }
            3 -> {
                var selectBaseBean1: GiftListInfoBean.GiftListBean? = null
                mListBeibao.forEach {
                    if (it.isSelectBase) {
                        selectBaseBean1 = it
                    }
                }
                if (selectBaseBean1 == null && mListBeibao.isNotEmpty()) {
                    selectBaseBean1 = mListBeibao[0]
                    selectBaseBean1!!.isSelectBase = true
                    mAdapterBeibao?.notifyDataSetChanged()
                }
                selectBaseBean1
            }
            else -> {
                var selectBaseBean1: GiftListInfoBean.GiftListBean? = null
                mList.forEach {
                    if (it.isSelectBase) {
                        selectBaseBean1 = it
                    }
                }
                if (selectBaseBean1 == null && mList.isNotEmpty()) {
                    selectBaseBean1 = mList[0]
                    selectBaseBean1!!.isSelectBase = true
                    mAdapter?.notifyDataSetChanged()
                }
                selectBaseBean1
            }
        }

        // Sends the previous gift's pending combo before giftId is overwritten below. Swapping
        // these two steps would send the old count as the new gift.
        if (lianjiNumReal != 0 && giftId != 0) {
            requestSendGift(giftId, lianjiNumReal, true)
        }
        // Any change of tab resets both combo counters and arms isFirstClickSelected. With no gift
        // in the list, giftId becomes 0 and price 0.0, so the total shows zero.
        if (selectBaseBean != null) {
            isFirstClickSelected = true
            lianjiNumReal = 0
            lianjiNum = 0
            price = selectBaseBean.sellPrice
            giftId = selectBaseBean.id
            giftInfo = selectBaseBean
        } else {
            isFirstClickSelected = false
            lianjiNumReal = 0
            lianjiNum = 0
            price = 0.0
            giftId = 0
            giftInfo = null
        }
        // Keeps the count the user already chose and recomputes the total with the new price.
        calcPrice(mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt())
    }

    private fun clickGift(info: GiftListInfoBean.GiftListBean) {
        // A tap on the gift that is already selected is not a selection change. continuousClick
        // handles it.
        if (info.isSelectBase) return
        // A new gift cannot be selected while taps on the old one are still waiting to be sent.
        // Otherwise the flush would send the new giftId with the old count.
        if (lianjiNumReal != 0) {//防止以前选择的还没连送完
            return
        }
        // Clears the flags only in the list of the current tab. Selections in the other tabs
        // persist and refreshSelectGift picks them up later.
        when (tabPosition) {
            0 -> {
                mList.forEach {
                    it.isSelectBase = false
                }
            }
            1 -> {
                mListFensituan.forEach {
                    it.isSelectBase = false
                }
            }
            2 -> {
                mListDengji.forEach {
                    it.isSelectBase = false
                }
            }
            3 -> {
                mListBeibao.forEach {
                    it.isSelectBase = false
                }
            }
            else -> {
                mList.forEach {
                    it.isSelectBase = false
                }
            }
        }
        info.isSelectBase = true
        lianjiNum = 0
        isFirstClickSelected = true
        price = info.sellPrice
        giftId = info.id
        giftInfo = info
        when (tabPosition) {
            0 -> {
                mAdapter?.notifyDataSetChanged()
            }
            1 -> {
                mAdapterFensituan?.notifyDataSetChanged()
            }
            2 -> {
                mAdapterDengji?.notifyDataSetChanged()
            }
            3 -> {
                mAdapterBeibao?.notifyDataSetChanged()
            }
            else -> {
                mAdapter?.notifyDataSetChanged()
            }
        }

        calcPrice(mView.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt())
    }

    /**
     * Counts combo taps on the selected gift. A tap counts when it is the first since selection or
     * comes within DURATION of the previous one. Each counted tap shows lianjiNum and re-arms both
     * timers. For example, taps at 0 s and 1.5 s make lianjiNumReal 2, and the DURATION_DELAY
     * callback then sends 2 in a single request without the loading dialog.
     */
    private fun continuousClick(
        event: MotionEvent?,
        root_view: FrameLayout,
        info: GiftListInfoBean.GiftListBean,
        lianji_tip_layout: LinearLayout,
        lianji_tip_text: TextView,
        zengsong_tip_layout: LinearLayout
    ) {
        if (!isAllowDoubleLike) return
        if (isFirstClickSelected || System.currentTimeMillis() - lastClickTime <= DURATION) {
            isFirstClickSelected = false
            lianjiNum++
            lianjiNumReal++
            LogUtil.show(
                "=======连续点击屏幕==lianjiNum:$lianjiNum lianjiNumReal:$lianjiNumReal",
                "multiClick"
            )
            lianji_tip_layout.visibility = View.VISIBLE
            zengsong_tip_layout.visibility = View.GONE
            lianji_tip_text.text = lianjiNum.toString()
            executorObjInstance?.delayInvoke(mContext as Activity, DURATION, object :
                ExecutorObj.DelayCallBack {
                override fun callBack() {
                    lianjiNum = 0
                }

            })
            executorObjInstanceReal?.delayInvoke(mContext as Activity, DURATION_DELAY, object :
                ExecutorObj.DelayCallBack {
                // Re-arms isFirstClickSelected so that the next tap starts a fresh combo. It
                // restores zengsong_tip_layout and sends only when the count is nonzero.
                override fun callBack() {
                    isFirstClickSelected = true
                    lianji_tip_layout.visibility = View.GONE
                    zengsong_tip_layout.visibility = View.VISIBLE
                    if (lianjiNumReal != 0) {
                        requestSendGift(giftId, lianjiNumReal,true)
                    }
                    lianjiNumReal = 0
                }

            })
        } else {
            // A tap too long after the previous one, with no fresh selection, resets both counters
            // and shows zengsong_tip_layout instead of the combo tip.
            lianjiNum = 0
            lianjiNumReal = 0
            LogUtil.show(
                "=======不是连续点击屏幕==lianjiNum:$lianjiNum lianjiNumReal:$lianjiNumReal",
                "multiClick"
            )
            lianji_tip_layout.visibility = View.GONE
            zengsong_tip_layout.visibility = View.VISIBLE
        }
        // Updated on every tap, counted or not, so the next gap is measured from this tap.
        lastClickTime = System.currentTimeMillis()
    }

    /**
     * Touch handler for one gift cell. It holds the fragment and the cell root weakly, so a
     * detector that is still attached does not keep the dialog alive. The tip views and info are
     * held strongly.
     */
    internal class GestureListener(
        root_view: FrameLayout,
        fragment: GiftDialogFragmentSvga,
        val info: GiftListInfoBean.GiftListBean,
        val lianji_tip_layout: LinearLayout,
        val lianji_tip_text: TextView,
        val zengsong_tip_layout: LinearLayout
    ) : GestureDetector.SimpleOnGestureListener() {
        val weakReference: WeakReference<GiftDialogFragmentSvga> = WeakReference(fragment)
        val weakReferenceLayout: WeakReference<FrameLayout> = WeakReference(root_view)
        override fun onDown(e: MotionEvent?): Boolean {
            val layout = weakReferenceLayout.get()
            val fragment = weakReference.get()
            if (fragment != null && layout != null) {
                // On an already selected gift the tap counts toward a combo, and clickGift then
                // returns at once. On any other gift the tap only selects it, so combos start from
                // the second tap.
                if (info.isSelectBase) {
                    fragment.continuousClick(
                        e, layout, info,
                        lianji_tip_layout, lianji_tip_text, zengsong_tip_layout
                    )
                }
                fragment.clickGift(info)
            }
            LogUtil.show("===onDown=====", "GestureListener")
            // SimpleOnGestureListener.onDown returns false, so the detector does not claim the
            // rest of the gesture.
            return super.onDown(e)
        }
    }

    fun loadGiftAnimation(info: GiftListInfoBean.GiftListBean) {
    }

    /**
     * 制作礼物recyclerView
     */
    private fun initGiftRecyclerAdapter(
        mActivity: BaseActivity,
        mRecyclerView: RecyclerView,
        list: ArrayList<GiftListInfoBean.GiftListBean>,
        giftType: Int//0:普通礼物，1.粉丝团礼物，2.等级礼物，3.背包礼物
    ): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        lateinit var mAdapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>
        val dp4 = AppUtil.dp2px(4f)
        mRecyclerView.clipToPadding = false
        mRecyclerView.setPadding(dp4, dp10, dp4, 0)
        val w = (AppUtil.getDisplayW() - dp4 * 2) / 4
        // Each cell shows the gift's picture, name, price and lock; selection runs through GestureListener.
        mAdapter = GiftRecyclerAdapter(this, list, giftType, w, R.layout.gift_item_gift_dialog_svga, list)

        // With more than 6 items, a 2-row horizontal grid is used, otherwise a vertical grid of 4
        // columns. The choice is made once, from list.size at the moment this runs, and later
        // notifyDataSetChanged calls do not revisit it.
        if (list.size > 6) {
            val staggeredGridLayoutManager =
                GridLayoutManager(mActivity, 2, RecyclerView.HORIZONTAL, false)
            mRecyclerView.layoutManager = staggeredGridLayoutManager
        } else {
            val staggeredGridLayoutManager =
                GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false)
            mRecyclerView.layoutManager = staggeredGridLayoutManager
        }
        // A change duration of 0 stops selection changes from cross-fading when a cell is redrawn.
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.adapter = mAdapter

        return mAdapter
    }

    /**
     * 制作类型recyclerView
     */
    private fun initMainKindRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        lateinit var mAdapter: BaseRecyclerAdapter<KindInfoBean>
        mRecyclerView.clipToPadding = false
        val dp8 = AppUtil.dp2px(4f)
        mRecyclerView.setPadding(dp8, dp10, dp8, 0)
        mAdapter = GiftMainKindRecyclerAdapter(list, R.layout.gift_item_gift_kind_list, list)
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val info = list[position]
                list.forEach {
                    it.isSelectBase = false
                }
                info.isSelectBase = true
                mAdapter.notifyDataSetChanged()
                this@GiftDialogFragmentSvga.requestData(info.id)
            }
        })
        mRecyclerView.run {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            itemAnimator?.changeDuration = 0
            adapter = mAdapter
        }

        return mAdapter
    }

    /**
     * Handles the kind list. Both references are weak and the callbacks do nothing if either has
     * been cleared. A null data field leaves the row untouched.
     */
    private class MyHttpObserverGiftKind(
        mContext: BaseActivity,
        mFragment: GiftDialogFragmentSvga
    ) :
        HttpObserver<List<KindInfoBean>>(mContext) {
        val weakReferenceActivity: WeakReference<BaseActivity> = WeakReference(mContext)
        val weakReferenceFragment: WeakReference<GiftDialogFragmentSvga> =
            WeakReference(mFragment)

        override fun next(t: BaseResponse<List<KindInfoBean>>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                t.data?.run {
                    fragment.mListKind.clear()
                    fragment.mListKind.addAll(this)
                    // Selecting the first kind also loads its gifts. With no kinds at all the
                    // dialog shows a toast and closes, because there is nothing to choose from.
                    if (fragment.mListKind.isNotEmpty()) {
                        fragment.mListKind[0].isSelectBase = true
                        fragment.requestData(fragment.mListKind[0].id)
                    } else {
                        (activity as Activity).showToastCenterText(fragment.getString(R.string.no_data_text))
                        fragment.dismiss()
                    }
                    fragment.mAdapterKind?.notifyDataSetChanged()
                }
            }
        }

        /**
         * Any failure to load kinds closes the dialog after a toast.
         */
        override fun error(errorInfo: String?) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                (activity as Activity).showToast(errorInfo)
                fragment.dismiss()
            }
        }

    }

    /**
     * Fills mList, the tab 0 list, whichever tab is showing. It marks the first gift selected and
     * sets giftId, price and giftInfo from it, resetting the combo counters directly instead of
     * through refreshSelectGift.
     */
    private class MyHttpObserverGiftList(
        mContext: BaseActivity,
        mFragment: GiftDialogFragmentSvga
    ) :
        HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean>>(mContext) {
        val weakReferenceActivity: WeakReference<BaseActivity> = WeakReference(mContext)
        val weakReferenceFragment: WeakReference<GiftDialogFragmentSvga> =
            WeakReference(mFragment)

        override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                fragment.showEmptyContentView()
                val data = t.data
                if (data != null) {
                    fragment.mList.clear()
                    fragment.mList.addAll(data.list)
                    if (fragment.mList.isNotEmpty()) {
                        fragment.mList[0].isSelectBase = true
                        fragment.isFirstClickSelected = true
                        fragment.lianjiNumReal = 0
                        fragment.lianjiNum = 0
                        fragment.price = fragment.mList[0].sellPrice
                        fragment.giftId = fragment.mList[0].id
                        fragment.giftInfo = fragment.mList[0]
                        fragment.mView.findViewById<LinearLayout>(R.id.bottom_layout_gift)
                            .visibility = View.VISIBLE
                        // The total is computed for a count of 1, whatever num_text holds at that
                        // moment.
                        fragment.calcPrice(1)
                    } else {
                        (activity as Activity).showToastCenterText(
                            fragment.getString(
                                R.string.no_data_text
                            )
                        )
                        // An empty gift list for the chosen kind closes the whole dialog rather
                        // than showing an empty grid.
                        fragment.dismiss()
                    }
                    fragment.mAdapter?.notifyDataSetChanged()
                }
            }

        }

        override fun error(errorInfo: String?) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                (activity as Activity).showToast(errorInfo)
                fragment.dismiss()
            }
        }

    }

    /**
     * Loads the server balance into goldNum and the balance text. Any error closes the dialog, so
     * sending is never tried against an unknown balance.
     */
    private class MyHttpObserverUserInfo(
        mContext: BaseActivity,
        mFragment: GiftDialogFragmentSvga
    ) :
        HttpObserver<PersonInfoBean>(mContext) {
        val weakReferenceActivity: WeakReference<BaseActivity> = WeakReference(mContext)
        val weakReferenceFragment: WeakReference<GiftDialogFragmentSvga> =
            WeakReference(mFragment)

        override fun next(t: BaseResponse<PersonInfoBean>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                val data = t.data
                if (data != null) {
                    fragment.goldNum = data.walletInfo!!.availableMmb
                    fragment.mView.findViewById<TextViewApp>(R.id.shengyu_bi).text =
                        AppUtil.formatPrice(
                            fragment.goldNum
                        )
                }
            }
        }

        override fun error(errorInfo: String?) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                (activity as Activity).showToast(errorInfo)
                fragment.dismiss()
            }
        }

    }

    /**
     * Result of a send. On success giftNum is written onto the giftInfo selected when the send went
     * out, which is then passed to mOnDismissListener, and the dialog closes.
     */
    private class MyHttpObserverSendGift(
        mContext: BaseActivity,
        mFragment: GiftDialogFragmentSvga,
        val isFromClickItem: Boolean,
        val giftNum: Int
    ) :
        HttpObserver<String>(mContext) {
        val weakReferenceActivity: WeakReference<BaseActivity> = WeakReference(mContext)
        val weakReferenceFragment: WeakReference<GiftDialogFragmentSvga> =
            WeakReference(mFragment)
        /**
         * Captured when the observer is built, at send time. A gift selected while the request is
         * in flight does not change what onConfirmClick receives.
         */
        val giftInfo = mFragment.giftInfo

        override fun next(t: BaseResponse<String>) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                activity.showDialogLoading(false)
                fragment.showDialogLoading(false)
                if (giftInfo?.gifUrl?.isNotEmpty() == true) {
                }
                if (giftInfo != null) {
                    // giftNum becomes the count of this request. A combo of 7 taps reports 7, and
                    // the manual button reports the value of num_text.
                    giftInfo.giftNum = giftNum
                    fragment.mOnDismissListener?.onConfirmClick(giftInfo)
                }
                fragment.dismiss()
            }
        }

        override fun error(errorInfo: String?) {
            val activity = weakReferenceActivity.get()
            val fragment = weakReferenceFragment.get()
            if (activity != null && fragment != null) {
                activity.showDialogLoading(false)
                fragment.showDialogLoading(false)
                (activity as Activity).showToast(errorInfo)
                // An error whose text contains buzu_str keeps the dialog open after the toast. Any
                // other error closes it.
                if (errorInfo?.contains(fragment.getString(R.string.buzu_str)) == true) {
                    return
                }
                fragment.dismiss()
            }
        }
    }

    /**
     * Starts the first loads in parallel: fensituan info without painting, dengji info with
     * painting, and the kinds, whose response loads mList. It also starts the two fixed lists for
     * tabs 1 and 2. The beibao list is only cleared here.
     */
    private fun requestKindList() {
        requestFensituanLevelInfo(false)
        requestDengjiInfo(true)
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().giftListKind(),
            mContext,
            this,
            MyHttpObserverGiftKind(mContext, this)
        )
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().giftList(0, 7, null),
            mContext,
            this,
            object : HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>) {
                    val data = t.data
                    if (data != null) {
                        mListFensituan.clear()
                        mListFensituan.addAll(data.list)
                        if (mListFensituan.isNotEmpty()) {
                            mListFensituan[0].isSelectBase = true
                        }
                        mAdapterFensituan?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String?) {
                }
            })
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().giftList(0, 8, null),
            mContext,
            this,
            object : HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>) {
                    val data = t.data
                    if (data != null) {
                        mListDengji.clear()
                        mListDengji.addAll(data.list)
                        if (mListDengji.isNotEmpty()) {
                            mListDengji[0].isSelectBase = true
                        }
                        mAdapterDengji?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String?) {
                }
            })
        mListBeibao.clear()
        mAdapterBeibao?.notifyDataSetChanged()
    }

    /**
     * Runs two requests for a kind: the current user's balance and the gifts of that kind. The
     * second argument to giftList is 1 inside a room and 0 otherwise. Both observe on the main
     * thread and are added to mContext.subscription.
     */
    private fun requestData(kindId: Int) {
        mContext.subscription.add(
            BaseRequestUtil.getHttpApi().userInfo(
                getUserId(
                    mContext
                )
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverUserInfo(mContext, this))
        )
        mContext.subscription.add(
            BaseRequestUtil.getHttpApi().giftList(
                0,
                if (zhiboRoomId.isNotEmpty()) 1 else 0, kindId
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttpObserverGiftList(mContext, this))
        )

    }

    /**
     * 赠送礼物
     */
    private fun requestSendGift(giftId: Int, num: Int,isFromClickItem:Boolean = false) {
        if (!mContext.isNoLoginToLogin()) {
            dismiss()
            return
        }
        if (!isFromClickItem) {
            showDialogLoading(true)
        }
        if (zhiboRoomId.isNotEmpty()) {
            mContext.subscription.add(
                BaseRequestUtil.getHttpApi().sendGiftZhibo(
                    zhiboRoomId, getUserId(mContext), hisId, giftId,
                    num
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MyHttpObserverSendGift(mContext, this, isFromClickItem, num))
            )
        } else {
            mContext.subscription.add(
                BaseRequestUtil.getHttpApi().sendGift(
                    objectId, giftId, num
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MyHttpObserverSendGift(mContext, this, isFromClickItem, num))
            )
        }

    }

    /**
     * 获取粉丝团信息
     */
    fun requestFensituanLevelInfo(isRefresh: Boolean = false) {
        if (zhiboRoomId.isEmpty() || isZhuboMine()) {
            if (isRefresh) {
                if (dengjiInfo != null) {
                    initViewDataDengji(dengjiInfo!!)
                } else {
                    requestDengjiInfo(true)
                }
            }
            return
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoInRoom(getUserId(mContext), zhiboRoomId),
            mContext,
            this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    val fragment = weakReferenceFragment.get()
                    if (fragment != null) {
                        val data = t.data
                        if (data != null) {
                            fragment.fensiLevelInfo = data
                            if (isRefresh) {
                                fragment.initViewDataFensituan(data)
                            }
                        }
                    }
                }

                // A failure here closes the whole dialog, even though the request was only for the
                // tab 1 tip.
                override fun error(errorInfo: String?) {
                    val fragment = weakReferenceFragment.get()
                    if (fragment != null) {
                        (fragment.mContext as Activity).showToast(errorInfo)
                        fragment.dismiss()
                    }
                }

                private val weakReferenceFragment: WeakReference<GiftDialogFragmentSvga> =
                    WeakReference(this@GiftDialogFragmentSvga)

            })
    }

    /**
     * True when the current user's id equals objectId.
     */
    private fun isZhuboMine(): Boolean {
        return getUserId(mContext) == objectId
    }

    /**
     * 初始化粉丝团界面
     */
    fun initViewDataFensituan(data: PersonInfoBean) {
        mView.run {
            data.userInfo.currentPtLevelInfo = data.currentPtLevelInfo
            data.userInfo.nextPtLevelInfo = data.nextPtLevelInfo
            data.userInfo.upgradesPoorValueByPt = data.upgradesPoorValueByPt

            data.userInfo.currentVermicelliLevelInfo = data.currentVermicelliLevelInfo
            data.userInfo.nextVermicelliLevelInfo = data.nextVermicelliLevelInfo
            data.userInfo.upgradesPoorValue = data.upgradesPoorValue
            // The user counts as not joined when the current level info is missing or its level is
            // 0 or below. The join prompt with the room host's avatar is then shown, and
            // isJoinFensituan=0 makes the fasong button refuse tab 1 gifts.
            if (data.userInfo.currentVermicelliLevelInfo == null || data.userInfo!!.currentVermicelliLevelInfo!!.level <= 0) {//未加入粉丝团
                isJoinFensituan = 0
                findViewById<LinearLayout>(
                    R.id.dengji_tip_layout
                ).visibility = View.GONE
                findViewById<LinearLayout>(
                    R.id.fensituan_weijiaru_tip_layout
                ).visibility = View.VISIBLE
                findViewById<LinearLayout>(
                    R.id.dengji_tip_layout_fensi_parent
                ).visibility = View.GONE
                findViewById<CircleImageView>(
                    R.id.header_icon_img_fensituan
                ).setCircleImageUrl(zhiboInfo?.userInfo?.headIcon)
                findViewById<TextViewApp>(R.id.jiaru_fensituan_tip_text).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    requestJoinFensituan()
                }
            } else {
                isJoinFensituan = 1
                findViewById<LinearLayout>(
                    R.id.dengji_tip_layout
                ).visibility = View.GONE
                findViewById<LinearLayout>(
                    R.id.fensituan_weijiaru_tip_layout
                ).visibility = View.GONE
                findViewById<LinearLayout>(
                    R.id.dengji_tip_layout_fensi_parent
                ).visibility = View.VISIBLE
                findViewById<TextViewApp>(
                    R.id.dengji_tip_text_fensi
                ).text = data.userInfo!!.currentVermicelliLevelInfo!!.level.toString()
                findViewById<TextViewApp>(
                    R.id.dengji_tip_text_fensi2
                ).text = "Lv${data.userInfo!!.currentVermicelliLevelInfo!!.level}"
                findViewById<TextViewApp>(
                    R.id.dengji_tip_text_fensi_name
                ).text = if (data.userInfo!!.currentVermicelliLevelInfo!!.vermicelliName.isNullOrEmpty()) {
                    getString(R.string.fensituan_str)
                } else data.userInfo!!.currentVermicelliLevelInfo!!.vermicelliName
                findViewById<SeekBar>(R.id.progress_juewei_fensi).isEnabled = false
                // The bar spans the current num plus the amount still needed, with negatives
                // treated as 0. For example, num 120 and upgradesPoorValue 80 give max 200,
                // progress 120 and the text "120/200". Values are truncated by toInt().
                findViewById<SeekBar>(
                    R.id.progress_juewei_fensi
                ).max = (
                        Math.max(
                            data.userInfo!!.upgradesPoorValue.toDouble(),
                            .0
                        ) + data.userInfo!!.currentVermicelliLevelInfo!!.num
                        ).toInt()
                findViewById<SeekBar>(
                    R.id.progress_juewei_fensi
                ).progress = data.userInfo!!.currentVermicelliLevelInfo!!.num.toInt()
                findViewById<TextViewApp>(
                    R.id.juewei_shengji_tip_text_fensi
                ).text =
                    findViewById<SeekBar>(
                        R.id.progress_juewei_fensi
                    ).progress.toString()
                        .plus(
                            "/" + findViewById<SeekBar>(
                                R.id.progress_juewei_fensi
                            ).max
                        )
                Unit
            }
        }
    }

    /**
     * Requests giftList(0, 2) and replaces mListFensituan, marking the first item selected. It
     * does not change isJoinFensituan, so tab 1 sends stay refused until initViewDataFensituan
     * runs again with a joined level.
     */
    private fun requestJoinFensituan() {
        showDialogLoading(true)
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().giftList(0, 2),
            mContext,
            this,
            object :
                HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>) {
                    val fragment = weakReferenceFragment.get()
                    if (fragment != null) {
                        fragment.showDialogLoading(false)
                        val data = t.data
                        if (data != null) {
                            fragment.mListFensituan.clear()
                            fragment.mListFensituan.addAll(data.list)
                            if (fragment.mListFensituan.isNotEmpty()) {
                                fragment.mListFensituan[0].isSelectBase = true
                            }
                            fragment.mAdapterFensituan?.notifyDataSetChanged()
                        }
                    }
                }

                override fun error(errorInfo: String?) {
                    val fragment = weakReferenceFragment.get()
                    if (fragment != null) {
                        fragment.showDialogLoading(false)
                        (fragment.mContext as Activity).showToast(errorInfo)
                    }
                }

                private val weakReferenceFragment: WeakReference<GiftDialogFragmentSvga> =
                    WeakReference(this@GiftDialogFragmentSvga)

            })
    }

    /**
     * 获取等级信息
     */
    fun requestDengjiInfo(isRefresh: Boolean = false) {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jueweiList(),
            mContext,
            this,
            object : HttpObserver<JueweiInfoBean>(mContext) {
                override fun next(t: BaseResponse<JueweiInfoBean>) {
                    val fragment = weakReferenceFragment.get()
                    if (fragment != null) {
                        val data = t.data
                        if (data != null) {
                            fragment.dengjiInfo = data
                            if (isRefresh) {
                                fragment.initViewDataDengji(data)
                            }
                        }
                    }
                }

                override fun error(errorInfo: String?) {
                    val fragment = weakReferenceFragment.get()
                    if (fragment != null) {
                        (fragment.mContext as Activity).showToast(errorInfo)
                        fragment.dismiss()
                    }
                }

                private val weakReferenceFragment: WeakReference<GiftDialogFragmentSvga> =
                    WeakReference(this@GiftDialogFragmentSvga)

            })
    }

    /**
     * 初始化等级界面
     */
    fun initViewDataDengji(data: JueweiInfoBean) {
        mView.run {
            findViewById<LinearLayout>(R.id.dengji_tip_layout).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(
                R.id.dengji_tip_layout_fensi_parent
            ).visibility = View.GONE
            findViewById<LinearLayout>(
                R.id.fensituan_weijiaru_tip_layout
            ).visibility = View.GONE
            currentLevel = data.currentLevel!!.presentLevel

            findViewById<TextViewApp>(R.id.dangqian_dengji_img2).visibility = View.GONE
            findViewById<ImageView>(R.id.dangqian_dengji_img).visibility = View.VISIBLE
            // Looks up the drawable named "dengji_" plus the present level. getIdentifier returns
            // 0 when no such drawable exists, and setImageResource(0) then shows no image.
            findViewById<ImageView>(R.id.dangqian_dengji_img).setImageResource(
                resources.getIdentifier(
                    "dengji_${data.currentLevel!!.presentLevel}",
                    "drawable",
                    mContext.packageName
                )
            )
            findViewById<SeekBar>(R.id.progress_juewei).visibility = View.VISIBLE
            findViewById<SeekBar>(R.id.progress_juewei).isEnabled = false
            // Same scheme as the fensituan bar. For example, totalMmb 350.0 with differValue 150.0
            // gives max 500, progress 350 and the text "350/500". A negative differValue is
            // treated as 0.
            findViewById<SeekBar>(R.id.progress_juewei).max = (
                    Math.max(data.differValue, .0) + data.currentLevel!!.totalMmb).toInt()
            findViewById<SeekBar>(R.id.progress_juewei).progress =
                data.currentLevel!!.totalMmb.toInt()
            findViewById<TextViewApp>(R.id.juewei_shengji_tip_text).text = findViewById<SeekBar>(
                R.id.progress_juewei
            ).progress.toString()
                .plus(
                    "/" + findViewById<SeekBar>(
                        R.id.progress_juewei
                    ).max
                )
            // Opens ViewPagerActivity with 10. The dialog stays open.
            findViewById<TextViewApp>(R.id.gerendengji_text).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                ViewPagerActivity.newInstance(mContext, 10)
            }
        }
    }
}
