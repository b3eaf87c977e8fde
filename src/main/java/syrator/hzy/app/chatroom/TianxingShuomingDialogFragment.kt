/*
 * Shows a dialog anchored to the bottom of the screen for collecting and combining gifts in a chat
 * room: a four-column grid of gifts showing how many of each the user holds, a five-cell row of
 * blind boxes, and buttons to exchange for a gift or to combine collected ones. Arguments from
 * newInstance are read in onCreate, and onCreateView then calls initRootLayout and initData.
 * initData's requestData loads the config and refills both lists and the summary texts. Exchanging
 * starts a 100 ms timer that moves the highlight across the blind boxes until the server answers,
 * then stops it and reloads. Both adapters bind straight from mList and mListManghe, so those
 * lists are changed in place and then notified.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.TextViewApp

class TianxingShuomingDialogFragment : BaseDialogFragment() {
    private var isCancel = true//点击外部或返回键是否关闭
    private var objectId: Int = 0
    private var entryType: Int = 0
    private var isFirstResume = true
    /**
     * Backing list of the gift grid; the adapter holds this same instance, so it is refilled with
     * clear/addAll and never reassigned.
     */
    val mList = ArrayList<GiftListInfoBean.GiftListBean>()

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_tianxingshuoming_list
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.content_info_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // If the fragment has no arguments at all, this block is skipped and isCancel keeps
            // its default of true; the keys must match the ones written in newInstance.
            isCancel = getBoolean("isCancel")
            objectId = getInt("objectId")
            entryType = getInt("entryType")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The grid is built and loaded here only once the base view exists, the page is visible
        // and the root layout is not yet initialised, so repeated visibility changes do not reload
        // it.
        if (!isInitView)
            return
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The same resize mode is applied to the host window and the dialog window so the
        // keyboard behaves alike in both.
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        initRootLayout()
        initData()
        return mView
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    private var executorObjInstanceKmh: ExecutorObjInstance? = null
    private var currentPosition = 0//选中当前位置

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        executorObjInstanceKmh = ExecutorObjInstance()
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returns true exactly when the key is Back and isCancel is false, which consumes Back so
        // the dialog stays open; every other key, and Back when isCancel is true, falls through to
        // the default handling.
        dialog?.setOnKeyListener { di, i, event -> if ((i == KeyEvent.KEYCODE_BACK) && !isCancel) {
            true
        } else {
            (i == KeyEvent.KEYCODE_BACK) && !isCancel
        } }
        initTimeUtilChoujiang()

        // A tap that starts on this area closes the dialog only when isCancel is true; returning
        // false leaves the event unconsumed.
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (isCancel) {
                    dismiss()
                }
            }
            false
        }
        //列表
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)
        mAdapterManghe = initMainMangheRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_manghe), mListManghe)
        mView.findViewById<LinearLayout>(R.id.duihuan_lipin_layout).setOnClickListener {
            // Taps for which AppUtil.isFastClick() returns true are ignored; the same check guards
            // the combine and close buttons.
            if (AppUtil.isFastClick()) {
            } else {
                requestKaimanghe()
            }
        }
        //合成
        mView.findViewById<LinearLayout>(R.id.kaishi_hecheng_layout)
                .setOnClickListener {
                    if (AppUtil.isFastClick()) {
                    } else {
                        requestHecheng()
                    }
                }
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
            } else {
                dismiss()
            }
        }
    }

    private fun insertHistory(keyWrod: String) {
        setKeyWord(keyWrod)
        requestSearchData(true)
    }

    /**
     * True from the start of an exchange request until its success or error callback, so a second
     * tap during the animation does nothing.
     */
    private var isKaimangheing = false

    /** 兑换礼品：盲盒轮流高亮直到兑换结果回来，提示得到的礼品，再刷新次数 */
    private fun requestKaimanghe() {
        // The flag is checked and set before the timer starts, so only one exchange request and
        // one highlight timer run at a time.
        if (isKaimangheing) return
        isKaimangheing = true
        startTimeUtilChoujiang()
        val body = BaseRequestBody.ChoujiangInfo()
        body.chatRoomId = objectId.toString()
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().duihuanLiwu(body), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                // The flag is cleared and the timer is cancelled before the lifecycle check, so
                // the animation stops even if the fragment was detached while the request was in
                // flight.
                isKaimangheing = false
                cancelTimeUtilChoujiang()
                if (activity == null || !isAdded) return
                mContext.showToastCenterText(t.msg)
                // Reloading rebuilds the five blind boxes with only the first one selected, which
                // replaces whatever cell the animation stopped on.
                requestData()
            }

            override fun error(errorInfo: String?) {
                isKaimangheing = false
                cancelTimeUtilChoujiang()
                if (activity == null || !isAdded) return
                BaseRequestUtil.errorInfoCommon(mContext, this@TianxingShuomingDialogFragment, errorInfo, null, 1)
            }
        })
    }

    private var isSearch = false

    /** 开始合成：集齐的天星礼物合成一次，刷新收集和次数 */
    private fun requestHecheng() {
        // Unlike exchanging, there is no in-flight flag here; repeated taps are held back only by
        // the fast-click check and the loading state.
        showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().hechengXingzuo(), mContext, this, object : HttpObserver<KindInfoBean>(mContext) {
            override fun next(t: BaseResponse<KindInfoBean>) {
                if (activity == null || !isAdded) return
                BaseRequestUtil.nextInfoCommon(mContext, this@TianxingShuomingDialogFragment, null, 1)
                mContext.showToastCenterText(t.msg)
                requestData()
            }

            override fun error(errorInfo: String?) {
                if (activity == null || !isAdded) return
                BaseRequestUtil.errorInfoCommon(mContext, this@TianxingShuomingDialogFragment, errorInfo, null, 1)
            }
        })
    }

    private fun initData() {
        // Skipped while isSearch is true; otherwise the empty-layout loading state is shown before
        // the request, and nextInfoCommon or errorInfoCommon in requestData's callbacks replace
        // it.
        if (!isSearch) {
            showEmptyLoading()
            requestData()
        }
    }

    override fun onStart() {
        super.onStart()
        // 设置宽度为屏宽、靠近屏幕底部。
        setDialogHeight(AppUtil.getRealFullScreenContentHeight(), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        //初始化，再次刷新
        mView.findViewById<LinearLayout>(R.id.root_layout).post {
            val realHeight = mView.findViewById<LinearLayout>(R.id.root_layout).height
            setDialogHeight(realHeight, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        }
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * isFirst defaults to true, so every call here resets pageNum to 1.
     */
    private fun requestData(isFirst: Boolean = true) {
        if (isFirst)
            pageNum = 1
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().getTianxingConfigInfo(), mContext,
                this, object : HttpObserver<KindInfoBean>(mContext) {
            override fun next(t: BaseResponse<KindInfoBean>) {
                if (activity == null || !isAdded)
                    return
                BaseRequestUtil.nextInfoCommon(mContext, this@TianxingShuomingDialogFragment, null)
                val kindInfoBean = t.data
                if (kindInfoBean != null) {
                    mList.clear()
                    // The server list replaces the old one completely; if t.data is null the whole
                    // block is skipped and the previous list and texts stay on screen.
                    mList.addAll(kindInfoBean.giftList)
                    mAdapter?.notifyDataSetChanged()
                    var sumTempInt = 0
                    // The collected total is the sum of haveXzNum over all gifts, e.g. counts 2, 0
                    // and 3 give "已收集5个天星礼物".
                    for (gl in mList) {
                        sumTempInt += gl.haveXzNum
                    }
                    mView.findViewById<TextViewApp>(R.id.shouji_liwu_num_text).text = "已收集${sumTempInt}个天星礼物"
                    mView.findViewById<TextViewApp>(R.id.yihecheng_cishu_text).text = "您已合成的次数：${kindInfoBean.hcSumNum}"
                    mView.findViewById<TextViewApp>(R.id.hecheng_cishu_tip_text).text = kindInfoBean.content ?: ""
                    mView.findViewById<TextViewApp>(R.id.kehecheng_cishu_text).text = "可合成次数：${kindInfoBean.canHcSumNum}"
                    mView.findViewById<TextViewApp>(R.id.content_tip_text).text = kindInfoBean.zysx ?: ""
                    mView.findViewById<LinearLayout>(R.id.touxiangkuang_tip_info_layout).visibility = View.VISIBLE
                    mView.findViewById<TextViewApp>(R.id.manghe_cishu_text).text = "剩余${kindInfoBean.mhsyCount}次兑换礼品次数"
                    mView.findViewById<TextViewApp>(R.id.manghe_jieshao_text).text = kindInfoBean.swContent ?: ""
                    mView.findViewById<ImageView>(R.id.huodong_guize_tianxing).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                        } else {//规则
                        }
                    }
                    mView.findViewById<ImageView>(R.id.huodong_lipin_tianxing).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                        } else {
                            requestGiftListManghe()
                        }
                    }
                    mListManghe.clear()
                    // Always rebuilds exactly five blind boxes, matching the five-column grid;
                    // index 1 is selected, so position 0 starts highlighted.
                    for (index in 1..5) {
                        val kindInfoBanTemp = KindInfoBean()
                        kindInfoBanTemp.isSelectBase = index == 1
                        mListManghe.add(kindInfoBanTemp)
                    }
                    mAdapterManghe?.notifyDataSetChanged()
                }
            }

            override fun error(errorInfo: String?) {
                if (activity == null || !isAdded)
                    return
                BaseRequestUtil.errorInfoCommon(mContext, this@TianxingShuomingDialogFragment, errorInfo, null)
            }
        })
    }

    /**
     * Adapter for the blind-box row; it is null until initView creates it, hence the safe calls on
     * it.
     */
    internal var mAdapterManghe: BaseRecyclerAdapter<KindInfoBean>? = null
    val mListManghe = ArrayList<KindInfoBean>()
    internal var mAdapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>?= null
    /**
     * Builds a fixed four-column vertical grid whose rows read list[position] directly; nested
     * scrolling is turned off so the grid scrolls with its parent.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GiftListInfoBean.GiftListBean>): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        recyclerView.clipToPadding = false
        recyclerView.setNestedScrollingEnabled(false);
        val adapter = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(R.layout.chatroom_item_tianxingshuoming_jiangchi_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val data = list[position]
                    // A gift the user holds (haveXzNum > 0) gets the highlighted background, full
                    // opacity and no lock icon; a gift with a count of 0 is dimmed to 0.4 and
                    // shows the lock.
                    holder.itemView.findViewById<FrameLayout>(R.id.gift_info_layout_small).setBackgroundResource(if (data.haveXzNum > 0) R.drawable.xingzuo_bg_1_2 else R.drawable.xingzuo_bg_1)
                    holder.itemView.findViewById<ImageView>(R.id.liwu_tip_img_small).alpha = if (data.haveXzNum > 0) 1.0F else 0.4F
                    holder.itemView.findViewById<ImageView>(R.id.liwu_tip_img_small).setImageURLRound(data.url, 0)
                    holder.itemView.findViewById<TextViewApp>(R.id.huode_tip_text_small).text = "已获得:" + data.haveXzNum
                    holder.itemView.findViewById<TextViewApp>(R.id.gift_name_text_small).text = data.name
                    holder.itemView.findViewById<TextViewApp>(R.id.gift_name_text_small).alpha = if (data.haveXzNum > 0) 1.0F else 0.4F
                    // INVISIBLE rather than GONE keeps the lock's space, so owned and unowned
                    // cells lay out the same.
                    holder.itemView.findViewById<ImageView>(R.id.weihuode_suo_tip_img).visibility = if (data.haveXzNum > 0) View.INVISIBLE else View.VISIBLE
                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })

        val manager = GridLayoutManager(mContext, 4)
        manager.orientation = GridLayoutManager.VERTICAL
        // 解决调用 notifyItemChanged 闪烁问题,取消默认动画
        (recyclerView.itemAnimator)?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 轮询
     * */
    private var timerUtilTimeChouj: TimerUtil? = null
    /**
     * With a delay of 0 and a period of 100 ms (0.1 × 1000), the first highlight step runs as soon
     * as the timer starts.
     */
    private var requestTimeDelayDurationChouj = 0L//延迟执行
    private val requestTimePeriodDurationChouj = ((0.1 * 1000).toLong())//周期时间，间隔
    private fun initTimeUtilChoujiang() {
        // Each tick clears every selection, selects currentPosition, redraws, then advances with
        // wrap-around: with five boxes the highlight goes 0, 1, 2, 3, 4, 0, and so on.
        timerUtilTimeChouj = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                mListManghe.forEach {
                    it.isSelectBase = false
                }
                // If the list is empty, the range 0..-1 is empty and nothing is selected;
                // currentPosition then becomes 1, which is at least the size 0, so it resets to 0.
                if (currentPosition in 0..(mListManghe.size - 1)) {
                    mListManghe[currentPosition].isSelectBase = true
                }
                mAdapterManghe?.notifyDataSetChanged()
                // currentPosition is not reset when a new exchange starts, so the next animation
                // resumes from where the previous one stopped.
                currentPosition++
                if (currentPosition >= mListManghe.size) {
                    currentPosition = 0
                }
            }
        })
    }

    private fun startTimeUtilChoujiang() {
        // Cancelling first means a restart never leaves two timers driving the same list.
        cancelTimeUtilChoujiang()
        // The cast requires mContext to be an Activity; any other context type throws
        // ClassCastException here.
        timerUtilTimeChouj?.startTimer(mContext as Activity, requestTimeDelayDurationChouj, requestTimePeriodDurationChouj)
    }

    private fun cancelTimeUtilChoujiang() {
        timerUtilTimeChouj?.cancelTime()
    }

    /**
     * Stops the executor created in initView and the highlight timer, so no tick touches the
     * adapter after the fragment is torn down.
     */
    override fun onDestroyAct() {
        executorObjInstanceKmh?.destroy()
        cancelTimeUtilChoujiang()
    }


    /**
     * Builds the five-column blind-box row; each cell shows the selection frame and the second box
     * image only while its isSelectBase is true.
     */
    private fun initMainMangheRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.clipToPadding = false
        recyclerView.setNestedScrollingEnabled(false);
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.chatroom_item_manghe_tip_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val data = list[position]
                    holder.itemView.findViewById<ImageView>(R.id.manghe_tip_img_select).setImageResource(R.drawable.lipin_xuanzhong)
                    holder.itemView.findViewById<ImageView>(R.id.manghe_tip_img_select).visibility = if (data.isSelectBase) View.VISIBLE else View.INVISIBLE
                    holder.itemView.findViewById<ImageView>(R.id.manghe_tip_img).setImageResource(if (data.isSelectBase) R.drawable.manghe_2 else R.drawable.manghe_1)
                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })

        val manager = GridLayoutManager(mContext, 5)
        manager.orientation = GridLayoutManager.VERTICAL
        // 解决调用 notifyItemChanged 闪烁问题,取消默认动画
        (recyclerView.itemAnimator)?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

  internal fun requestGiftListManghe(){
    }

    companion object{
        /**
         * The defaults are 0, 0 and true, so a dialog made without arguments can be closed by an
         * outside tap or Back; the bundle keys must match those read in onCreate.
         */
        fun newInstance(objectId: Int = 0, entryType: Int = 0, isCancel : Boolean= true): TianxingShuomingDialogFragment {
            val dialog = TianxingShuomingDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            dialog.arguments = bundle
            return dialog
        }
    }
}
