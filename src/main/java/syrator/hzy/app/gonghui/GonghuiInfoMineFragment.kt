package syrator.hzy.app.gonghui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.mine.UserInfoActivity
import syrator.hzy.app.util.requestIsNeedPassword

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil.errorInfoCommon
import hzy.app.networklibrary.base.BaseRequestUtil.httpApi
import hzy.app.networklibrary.base.BaseRequestUtil.nextInfoCommon
import hzy.app.networklibrary.base.BaseRequestUtil.requestApiAny
import hzy.app.networklibrary.base.BaseRequestUtil.requestApiEntity
import hzy.app.networklibrary.base.BaseRequestUtil.requestApiInt
import hzy.app.networklibrary.base.BaseRequestUtil.requestApiList
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.getGonghuiIdMine
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

class GonghuiInfoMineFragment : BaseFragment() {

    private var entryType = 0
    private var objectId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }


    override fun getEmptyLayout() = mView.findViewById<FrameLayout>(R.id.root_layout)!!

    override fun getLayoutId() = R.layout.gonghui_fragment_gonghui_info_mine


    override fun initView(mView: View) {
        objectId = mContext.getGonghuiIdMine()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnRefreshListener(object : OnRefreshListener{
                override fun onRefresh(it: RefreshLayout) {
                    requestData()
                }

            })

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnLoadMoreListener(object : OnLoadMoreListener{
                override fun onLoadMore(it: RefreshLayout) {
                    requestData(false)
                }
            })

        mAdapterRoom = initMainRoomRecyclerAdapter(mView.findViewById(R.id.recycler_view_fangjian), mListRoom)

        mAdapterGuanli = initMainGuanliRecyclerAdapter(mView.findViewById(R.id.recycler_view_guanli), mListGuanli)
    }

    private var gonghuiUserId = 0
    private var isAdmin = 0

    private var ruhuiUnreadNum = 0
    private var ruhuiUnreadNumZhubo = 0
    private var tuihuiUnreadNum = 0

    private fun initGuanliData(info: DataInfoBean){
        val ss = arrayOf(
            "房间管理",
            "入会审批",
            "退会记录",
            "家族成员",
            "成员统计",
            "房间统计",
            "营收统计"
        )

        val integers = arrayOf(
            R.drawable.fangjianguanli,
            R.drawable.ruhuishenpi,
            R.drawable.tuihuijilu,
            R.drawable.gonhhuichengyuan,
            R.drawable.chegnyuantongji,
            R.drawable.fangjiantongji,
            R.drawable.yingshoushuju
        )

        val integers1 = arrayOf(
            typeFangjianguanli,
            typeShenpi,
            typeTuihui,
            typeChengyuan,
            typeTongjiPerson,
            typeTongjiFangjian,
            typeYingshou
        )

        val integers2 = arrayOf(
            info.adminGuildBtnInfo.btn1,
            info.adminGuildBtnInfo.btn2,
            info.adminGuildBtnInfo.btn3,
            info.adminGuildBtnInfo.btn4,
            info.adminGuildBtnInfo.btn5,
            info.adminGuildBtnInfo.btn6,
            info.adminGuildBtnInfo.btn7
        )


        mListGuanli.clear()
        for (i in ss.indices) {

            val bean = KindInfoBean()
            bean.imgResources = integers[i]
            bean.name = ss[i]
            bean.type = integers1[i]
            if (bean.type == typeShenpi) {
                bean.unreadNum = ruhuiUnreadNum
            }

            if (bean.type == typeShenpiZhubo) {
                bean.unreadNum = ruhuiUnreadNumZhubo
            }
            if (bean.type == typeTuihui) {
                bean.unreadNum = tuihuiUnreadNum
            }
            if (integers2[i] != 0) {
                mListGuanli.add(bean)
            }
        }

        mAdapterGuanli?.notifyDataSetChanged()
        requestRuhuiUnread()
        requestRuhuiUnreadZhubo()
        requestTuihuiUnread()
    }

    private fun requestRuhuiUnread() {
        requestApiInt(httpApi.getShenpiDaichuliUnread(objectId, 0), mContext, this,
            object : HttpObserver<Int>(mContext){
                override fun next(t: BaseResponse<Int>) {
                    t.data?.let {
                        ruhuiUnreadNum = it
                        mListGuanli.forEach {
                            if (it.type == typeShenpi) {
                                it.unreadNum = ruhuiUnreadNum
                            }
                        }
                        mAdapterGuanli?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                }

            })
    }
    private fun requestRuhuiUnreadZhubo() {
        requestApiInt(httpApi.getShenpiDaichuliUnread(objectId, 1), mContext, this,
            object : HttpObserver<Int>(mContext){
                override fun next(t: BaseResponse<Int>) {
                    t.data?.let {
                        ruhuiUnreadNumZhubo = it
                        mListGuanli.forEach {
                            if (it.type == typeShenpiZhubo) {
                                it.unreadNum = ruhuiUnreadNumZhubo
                            }
                        }
                        mAdapterGuanli?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                }

            })
    }
    private fun requestTuihuiUnread() {
        requestApiInt(httpApi.getTuihuiDaichuliUnread(objectId), mContext, this,
            object : HttpObserver<Int>(mContext){
                override fun next(t: BaseResponse<Int>) {
                    t.data?.let {
                        tuihuiUnreadNum = it
                        mListGuanli.forEach {
                            if (it.type == typeTuihui) {
                                it.unreadNum = tuihuiUnreadNum
                            }
                        }
                        mAdapterGuanli?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String) {
                }

            })
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }


    private fun requestData(isFirst: Boolean = true, isRefreshRoomList: Boolean = true){
        if (isFirst) {
            requestApiEntity(httpApi.gonghuiInfoMine(), mContext, this, object : HttpObserver<DataInfoBean>(mContext){
                override fun next(t: BaseResponse<DataInfoBean>) {
                    nextInfoCommon(mContext, this@GonghuiInfoMineFragment, mView.findViewById(R.id.srl))
                    t.data?.let {
                        initViewDataInfo(it)
                    }

                }

                override fun error(errorInfo: String) {
                    errorInfoCommon(mContext, this@GonghuiInfoMineFragment, errorInfo, mView.findViewById(R.id.srl))
                }

            })
        }
        if (isRefreshRoomList) {
            requestRoomList(isFirst)
        }
    }

    private fun requestRoomList(isFirst: Boolean = true){
        if (isFirst) {
            pageNum = 1
        }
        requestApiList(httpApi.gonghuiRoomListAll(objectId, pageNum), mContext, this, RoomListHttpObserver(this@GonghuiInfoMineFragment, isFirst, mContext))
    }

    private fun initViewDataInfo(info: DataInfoBean){
        gonghuiUserId = info.userId
        isAdmin = info.isAdmin
        objectId = info.guildId
        initGuanliData(info)

        mView.findViewById<TextViewApp>(R.id.name_text_gonghui).text = info.guildName
        mView.findViewById<TextViewApp>(R.id.id_tip_text_gonghui).text = "家族ID：${info.guildNumber}"
        mView.findViewById<TextViewApp>(R.id.id_tip_text_gonghui).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }

                AppUtil.copy(mContext, info.guildNumber, "已复制")
            }

        })
        mView.findViewById<TextViewApp>(R.id.chengyuan_tip_text_gonghui).text = "成员：${info.memberNumber}人"
        mView.findViewById<TextViewApp>(R.id.name_text_huizhang).text = info.guildLeaderUserInfo.nickname
        setCircleImageUrl(mView.findViewById(R.id.header_icon_img_huizhang), info.guildLeaderUserInfo.headIcon, R.drawable.morentouxiang)

        mView.findViewById<ImageView>(R.id.huizhang_tip_img).setImageResource(R.drawable.huizhang)
        setImageURLRound(mView.findViewById(R.id.header_icon_img_gonghui), info.headIcon, AppUtil.dp2px(10f))
        mView.findViewById<TextViewApp>(R.id.gonghuixinxi_tip_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }

                ViewPagerActivity.newInstance(mContext, 49, objectId)
            }

        })
        mView.findViewById<LinearLayout>(R.id.huizhang_info_layout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }

                UserInfoActivity.newInstance(mContext, info.guildLeaderUserInfo.userId)
            }

        })

        mView.findViewById<TextViewApp>(R.id.confirm_text).run {

            visibility = if (info.guildLeaderUserInfo.userId == mContext.getUserId()) {
                View.GONE
            }else{
                View.VISIBLE
            }

            text = if (info.isJoin != 0) {
                "退出家族"
            }else{
                "申请加入家族"
            }

            setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    if (AppUtil.isFastClick()) {
                        return
                    }

                    if (info.isJoin != 0) {
                        requestTuichuGonghui(objectId)
                    }else{
                        ViewPagerActivity.newInstance(mContext, 62, objectId)
                    }
                }

            })
        }

        mView.findViewById<TextViewApp>(R.id.confirm_text_jiesan).run {

            visibility = if (info.guildLeaderUserInfo.userId == mContext.getUserId()
                && info.guildType == 0) {
                View.VISIBLE
            }else{
                View.GONE
            }

            text = "解散家族"

            setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    if (AppUtil.isFastClick()) {
                        return
                    }

                    requestJiesanGonghui(objectId)
                }

            })
        }

    }

    private fun requestJiaruGonghui(guildId: Int){
        val info = BaseRequestBody.JiazuInfo().apply {
            this.guildId = guildId.toString()
        }

        requestApiAny(httpApi.jiaruGonghui(info), mContext, this, object : HttpObserver<Any>(mContext){
            override fun next(t: BaseResponse<Any>) {
                nextInfoCommon(mContext, this@GonghuiInfoMineFragment, null, 1)
                mContext.showToastCenterText(t.msg)
            }

            override fun error(errorInfo: String) {
                errorInfoCommon(mContext, this@GonghuiInfoMineFragment, errorInfo, null, 1)
            }

        })
    }

    private fun requestTuichuGonghui(guildId: Int){
        val fragment = AppTipWhiteDialogFragment.newInstance("确定退出家族吗？", "温馨提示", R.color.gray_3, true, true, "退出家族", "我再想想")
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
            // The tip dialog reports its confirm button through onConfirmClick.
            override fun onConfirmClick() {
                requestApiAny(httpApi.tuichuGonghui(BaseRequestBody.JiazuInfo().apply { this.guildId = guildId.toString() }), mContext, this@GonghuiInfoMineFragment, object : HttpObserver<Any>(mContext){
                    override fun next(t: BaseResponse<Any>) {
                        nextInfoCommon(mContext, this@GonghuiInfoMineFragment, null, 1)
                        mContext.showToastCenterText(t.msg)
                    }

                    override fun error(errorInfo: String) {
                        errorInfoCommon(mContext, this@GonghuiInfoMineFragment, errorInfo, null, 1)
                    }
                })
            }

        }
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    private fun requestJiesanGonghui(guildId: Int){
        val fragment = AppTipWhiteDialogFragment.newInstance("确定解散家族吗？", "温馨提示", R.color.gray_3, true, true, "解散家族", "我再想想")
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
            // The tip dialog reports its confirm button through onConfirmClick.
            override fun onConfirmClick() {
                requestApiAny(httpApi.jiesanGonghui(BaseRequestBody.JiazuInfo().apply { this.guildId = guildId.toString() }), mContext, this@GonghuiInfoMineFragment, object : HttpObserver<Any>(mContext){
                    override fun next(t: BaseResponse<Any>) {
                        nextInfoCommon(mContext, this@GonghuiInfoMineFragment, mView.findViewById(R.id.srl))
                        mContext.showToastCenterText(t.msg)

                        mContext.onBackPressed()
                    }

                    override fun error(errorInfo: String) {
                        errorInfoCommon(mContext, this@GonghuiInfoMineFragment, errorInfo, mView.findViewById(R.id.srl))
                    }
                })
            }

        }
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }


    private val typeFangjianguanli = 1
    private val typeShenpi = 2
    private val typeTuihui = 3
    private val typeChengyuan = 4
    private val typeTongjiPerson = 5
    private val typeTongjiFangjian = 6
    private val typeYingshou = 7
    private val typeGonghuibutie = 8
    private val typeShenpiZhubo = 9

    private var mAdapterRoom: BaseRecyclerAdapter<DataInfoBean>? = null
    private val mListRoom = ArrayList<DataInfoBean>()


    private var mAdapterGuanli: BaseRecyclerAdapter<KindInfoBean>? = null
    private val mListGuanli = ArrayList<KindInfoBean>()

    private var isFirstResume = true

    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>){
        pageNum = pageNum.plus(1)
        if (isFirst) {
            mListRoom.clear()
            mView.findViewById<TextViewApp>(R.id.fangjian_tip_text).text = "家族房间(${total})"
        }

        val positionStart = mListRoom.size
        mListRoom.addAll(data)

        if (isFirst) {
            mAdapterRoom?.notifyDataSetChanged()
        }else{
            mAdapterRoom?.notifyItemRangeInserted(positionStart, data.size)
        }

        isLastPage = mListRoom.isEmpty() || mListRoom.size >= total || data.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        if (!isFirstResume) {
            requestData(true, false)
        }
        isFirstResume = false
    }


    private fun initMainGuanliRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.setClipToPadding(false)
        recyclerView.isNestedScrollingEnabled = false
        val padding8 = AppUtil.dp2px(8f)
        val adapter = GuanliRecyclerAdapter(list, R.layout.gonghui_item_guanli_list, list)

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }

                val bean = list[position]

               when(bean.type){
                   typeFangjianguanli -> {
                       ViewPagerActivity.newInstance(mContext, 58, objectId)
                   }

                   typeShenpiZhubo -> {
                       ViewPagerActivity.newInstance(mContext, 51, objectId)
                   }

                   typeShenpi -> {
                       ViewPagerActivity.newInstance(mContext, 50, objectId)
                   }

                   typeTuihui -> {
                       ViewPagerActivity.newInstance(mContext, 52, objectId)
                   }

                   typeChengyuan -> {
                       ViewPagerActivity.newInstance(mContext, 53, objectId, gonghuiUserId, "", 0, 0, isAdmin)
                   }

                   typeTongjiPerson -> {
                       ViewPagerActivity.newInstance(mContext, 54, objectId)
                   }

                   typeTongjiFangjian -> {
                       ViewPagerActivity.newInstance(mContext, 55, objectId)
                   }

                   typeYingshou -> {
                       ViewPagerActivity.newInstance(mContext, 57, objectId)
                   }

                   typeGonghuibutie -> {

                   }


               }



            }


        })

        val layoutManager = GridLayoutManager(mContext, 4)

        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 主页房间
     */
    private fun initMainRoomRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.setClipToPadding(false)
        recyclerView.isNestedScrollingEnabled = false
        val padding8 = AppUtil.dp2px(8f)
        recyclerView.setPadding(0, 0, 0, 0 + AppUtil.dp2px(64f))
        val adapter = RoomRecyclerAdapter(list, padding8, R.layout.gonghui_item_youzhiting_list, list)

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }

                val bean = list[position]

                requestIsNeedPassword(bean)

            }


        })
        val layoutManager = LinearLayoutManager(mContext)

        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun requestIsNeedPassword(info: DataInfoBean) {

        requestIsNeedPassword(this@GonghuiInfoMineFragment, info.id)
    }

    companion object{
        fun newInstance(entryType: Int = 0): GonghuiInfoMineFragment{
            val fragment = GonghuiInfoMineFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
