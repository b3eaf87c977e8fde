/*
 * Shows one user's profile page: a collapsing header with avatar, background, counts and follow or
 * chat actions, above three tabbed VodListFragment pages. The user is chosen by objectId, which
 * comes from the arguments in onCreate or from a RefreshUserInfoEvent received over EventBus. The
 * root layout is built only once the page is visible or an event arrives. After that, requestData
 * fetches userInfo and initViewData binds the result. The first bind creates the tab pages, and
 * later binds pass them the current objectId. A change of user first clears every view through
 * resetData, then loads again.
 */
package syrator.hzy.app.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.github.florent37.viewanimator.ViewAnimator
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import syrator.hzy.app.R
import syrator.hzy.app.custom.ChatActivityCustom
import syrator.hzy.app.util.requestCareUser
import syrator.hzy.app.util.requestIsNeedPassword

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.clickSinglePhoto
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import kotlinx.android.synthetic.main.mine_fragment_user_info.view.*

import org.greenrobot.eventbus.Subscribe
import hzy.app.networklibrary.util.EventBusUtil
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户信息
 */
class UserInfoFragment : BaseFragment() {

    /**
     * Read from the "entryType" argument in onCreate and otherwise left at 0.
     */
    private var entryType = 0
    /**
     * Remembers the last collapse state seen by the offset listener, so bot_info_layout visibility
     * changes only when the header crosses the threshold, not on every scroll pixel.
     */
    var isExpand = true

    /**
     * Held so the endless pulsing animation can be cancelled before a new one starts and again in
     * onDestroy.
     */
    private var mAnimatorZhibo: ViewAnimator? = null
    private var isBeiLahei = 0
    private var isFriend = 0
    /**
     * Set from info.isShield on each bind and from ResultBean.isCollect after requestLahei. It is
     * passed to the more dialog when that dialog opens.
     */
    var isShield = 0
    /**
     * The user whose page this is. A value of 0 makes requestData and requestUserInfo skip the
     * network, and eventInfo may overwrite it.
     */
    var objectId: Int = 0
    /**
     * Labels handed to the FragmentAdapter; titlesTemp keeps the same base labels so setPageTitle
     * can rebuild a title with a count appended.
     */
    private val titles = ArrayList<String>()
    private val titlesTemp = ArrayList<String>()

    /**
     * Pages owned by the ViewPager, filled once by initViewpager. The three fields below keep
     * typed references so resetData and initViewpager can call clearData and refreshData on them.
     */
    private val mList = ArrayList<BaseFragment>()
    private var mTabFragment1: VodListFragment? = null
    private var mTabFragment2: VodListFragment? = null
    private var mTabFragment3: VodListFragment? = null
    private var mAdapter: FragmentAdapter? = null

    private var isFirstResume = true

    /**
     * Arguments must be read here, before onCreateView, because initView and requestData depend on
     * objectId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            objectId = it.getInt("objectId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The author shown beside home arrives by RefreshUserInfoEvent while this page is still hidden,
        // so the page listens from its creation.
        EventBusUtil.register(this)
        // A hidden page defers building its root. setUserVisibleHint or eventInfo builds it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Lazy build: once the view exists, the root is built the first time the page becomes visible
     * and never again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility can change before onCreateView has run, when mView is not yet usable.
        if (!isInitView()) {
            return
        }
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_user_info
    }

    /**
     * The spacer view is pushed down by the status bar height so the header sits below it. The
     * toolbar height is two 48dp rows plus the status bar; for example, if dp2px(48f) gives 144
     * and the status bar is 72 px, the toolbar is 360 px tall.
     */
    override fun initView(mView: View) {
        viewSetLayoutParamsMarginLinear(
            mView.layout_header_view_temp,
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        mView.layout_header.setTitle("")
        mView.layout_header.backImg.setImageResource(R.drawable.fanhui_1)

        viewSetLayoutParamsWh(
            mView.toolbar,
            -1,
            AppUtil.dp2px(48f) * 2 + AppUtil.getStatusHeight(mContext)
        )

        mView.toolbar.setTouchEnable(false)

        mView.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            @SuppressLint("SetTextI18n")
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                LogUtil.show("=======verticalOffset=====" + verticalOffset + "=======appBarLayout.totalScrollRange:" + appBarLayout.totalScrollRange,"offset")
                // The header counts as collapsed 20dp before the full scroll range. With
                // totalScrollRange 600 and dp2px(20f) = 60, an offset of -540 gives 540 + 60 =
                // 600, which is collapsed, while -539 still counts as expanded.
                if ((Math.abs(verticalOffset) + (AppUtil.dp2px(20f)))
                        >= (appBarLayout.totalScrollRange)
                ) {
                    if (isExpand) {
                        isExpand = false

                        // 完全折叠
                        LogUtil.show("完全折叠","expand")
                        mView.bot_info_layout.visibility = View.INVISIBLE
                    }
                } else {
                    if (!isExpand) {
                        isExpand = true
                        LogUtil.show("展开","expand")
                        mView.bot_info_layout.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Pull-to-refresh on srl reloads the whole profile with isInit true, which also calls
        // refreshData on existing tabs through initViewpager.
        val refreshLayout = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        ViewUtil.initCoordinatorRecycler(refreshLayout,mView.appBarLayout, true, false)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData(true)
            }
        })
    }

    /**
     * Both the first load and the retry from the empty layout show the loading state, then run the
     * same full request.
     */
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * isFirstResume is cleared only on a resume after the root layout exists, so resumes while the
     * page is still unbuilt leave it true.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

    /**
     * Fetches userInfo only to update isFriend and binds nothing. Errors are ignored.
     */
    private fun requestUserInfo() {
        if (objectId == 0) {
            return
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.userInfo(objectId),
            mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {

                override fun next(bean: BaseResponse<PersonInfoBean>) {
                    bean.data?.let { data ->
                        isFriend = data.isFriend
                    }
                }

                override fun error(info: String) {
                }
            })
    }

    /**
     * With objectId 0 it only calls nextInfoCommon on srl and returns. Otherwise it fetches
     * userInfo, and success or error is handed to the common helpers together with srl.
     */
    @SuppressLint("SetTextI18n")
    private fun requestData(isInit : Boolean=false) {
        if (objectId == 0) {
            BaseRequestUtil.nextInfoCommon(mContext,this,mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
            return
        }
        requestUserDengji()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.userInfo(objectId),
            mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {

                override fun next(bean: BaseResponse<PersonInfoBean>) {
                    // The common success handling on srl runs before binding, and it runs even
                    // when bean.data is null, in which case nothing is bound.
                    BaseRequestUtil.nextInfoCommon(mContext,this@UserInfoFragment,mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                    bean.data?.let { data ->
                        initViewData(data,isInit)
                    }
                }

                override fun error(info: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,this@UserInfoFragment,info,mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                }
            })
    }


    private fun requestUserDengji() {
    }

    /**
     * Shows a loading dialog, then calls laheiPerson with the current user id and objectId. The
     * server message is shown as a toast, and isShield takes data.isCollect. No refresh layout is
     * passed to the helpers here, only null and 1.
     */
    @SuppressLint("RtlHardcoded")
    fun requestLahei(){
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.laheiPerson(
                getUserId(mContext),
                objectId
            ), mContext, this, object : HttpObserver<ResultBean>(
                mContext
            ) {
                override fun next(t: BaseResponse<ResultBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext,this@UserInfoFragment,null,1)
                    mContext.showToastCenterText(t.msg)

                    t.data?.let {
                        isShield = it.isCollect
                    }
                }

                override fun error(info: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,this@UserInfoFragment,info,null,1
                    )
                }
            }
        )
    }

    /**
     * Runs on the main thread. A different userId replaces objectId and marks the page as new.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshUserInfoEvent){
        var isNew = false
        if(event.userId != objectId) {
            objectId = event.userId
            isNew = true
        }
        // An unbuilt page builds its root now, even while hidden. An already-built page reloads
        // only when the id changed, so repeating an event for the same user does nothing.
        if (!isInitRoot()) {
            initRootLayout()
        }else {
            if(isNew) {
                // 用户id变化时清空旧数据并重新加载
                resetData()
                showEmptyLoading()
                requestData(true)
            }
        }
    }

    /**
     * 重置已有数据
     */
    @SuppressLint("SetTextI18n")
    private fun resetData() {
        // Returns every bound view to its empty state so data from the previous user never shows
        // while the new one loads.
        isShield = 0
        mView.bg_img.visibility = View.GONE
        mView.bg_tip_view.visibility = View.GONE

        mView.zhibo_tip_text.visibility = View.INVISIBLE
        mView.zhibo_tip_img.visibility = View.INVISIBLE

        mView.header_icon_img.setCircleImageUrl(
            R.drawable.morentouxiang
        )
        // Replaces the old listener, which would otherwise still open the previous user's photo or
        // room.
        mView.header_icon_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
            }
        })
        mView.name_text.text = ""
        mView.id_text.text = "ID:"
        mView.sex_age_text.text = ""
        mView.sex_age_text.isSelected = false
        mView.address_text.text = ""
        mView.sign_text.text = ""
        mView.fensi_num_text.text = ""
        mView.huozan_num_text.text = ""
        mView.guanzhu_num_text.text = ""
        mView.guanzhu_layout.visibility = View.GONE
        mView.sixin_tip_text_user.visibility = View.GONE

        // Setting the AppBarLayout.Behavior offset to 0 puts the header back at its fully expanded
        // position. The cast assumes the app bar's parent is a CoordinatorLayout.
        val params: CoordinatorLayout.LayoutParams =
            mView.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is AppBarLayout.Behavior) {
            behavior.topAndBottomOffset = 0
        }
        mView.bot_info_layout.visibility = View.VISIBLE
        // The tab pages drop their lists. The null-safe calls cover a page whose tabs were never
        // created.
        mTabFragment1?.clearData()
        mTabFragment2?.clearData()
        mTabFragment3?.clearData()

        // A value of 0 restores each tab's base label. Before the root is built, these calls
        // return at once.
        setPageTitle(0,0)
        setPageTitle(1,0)
        setPageTitle(2,0)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The animation repeats without end, so it is stopped here.
        mAnimatorZhibo?.cancel()
    }

    /**
     * isInit true creates the tab pages on the first bind and passes the current objectId to them
     * on later binds. isInit false leaves the tabs alone.
     */
    @SuppressLint("SetTextI18n")
    fun initViewData(info: PersonInfoBean,isInit : Boolean) {
        isFriend = info.isFriend
        isShield = info.isShield

        if(isInit) {
            initViewpager()
        }
        mView.bg_img.visibility = View.VISIBLE
        // Falls back to headIcon when backgroundUrl is null or empty, with a corner radius of 0.
        // Clicking the background opens the same chosen URL.
        mView.bg_img.setImageURLRound(
            if(info.backgroundUrl.isNullOrEmpty())info.headIcon else info.backgroundUrl,
            0
        )
        mView.bg_img.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                clickSinglePhoto(
                    mContext,
                    mView.bg_img,
                    if(info.backgroundUrl.isNullOrEmpty())info.headIcon else info.backgroundUrl
                )
            }
        })
        mView.bg_tip_view.visibility = View.VISIBLE

        mView.header_icon_img.setCircleImageUrl(
            info.headIcon
        )

        // Visible only when roomId is non-empty and at least one of isPassword or isCharge is
        // non-zero. For example, roomId "r" with isPassword 0 and isCharge 1 makes it visible.
        mView.mima_shoufei_tip_img.visibility =
            if(info.roomId.isNullOrEmpty() || (info.isPassword == 0 && info.isCharge == 0)){
                View.INVISIBLE
            }else {
                View.VISIBLE
            }
        mView.zhibo_tip_text.visibility = if(info.roomId.isNullOrEmpty())View.INVISIBLE else View.VISIBLE
        mView.zhibo_tip_img.visibility = if(info.roomId.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        mView.zhibo_tip_img2.visibility = if(info.roomId.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

        // Cancelled before any restart so repeated binds do not stack animators. When roomId is
        // empty, no animation runs after this point.
        mAnimatorZhibo?.cancel()
        if(!info.roomId.isNullOrEmpty()){
            // Each 1000 ms linear cycle fades zhibo_tip_img2 from 1 to 0 to 1 and scales the
            // avatar from 1.0 to 0.95 to 1.0. A repeatCount of -1 loops it until it is cancelled.
            mAnimatorZhibo = ViewAnimator
                .animate(mView.zhibo_tip_img2)
                .alpha(1f,0f,1f)
                .andAnimate(mView.header_icon_img)
                .scale(1.0f, 0.95f, 1.0f)
                .interpolator(LinearInterpolator())
                .duration(1000)
                .repeatCount(-1)
                .start()
        }

        mView.header_icon_img.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Without a roomId the avatar opens as a photo. With one, the click goes to
                // requestIsNeedPassword for that room.
                if(info.roomId.isNullOrEmpty()){
                    clickSinglePhoto(
                        mContext,
                        mView.header_icon_img,
                        info.headIcon
                    )
                }else{
                    requestIsNeedPassword(this@UserInfoFragment,info.roomId)
                }
            }
        })
        mView.name_text.text = info.nickname
        mView.id_text.text = "ID:"+info.username
        mView.sex_age_text.text = info.age.toString()
        // Selected state carries the sex flag: any non-zero sex selects the view, and 0 clears it.
        mView.sex_age_text.isSelected = info.sex != 0

        // area wins when it is non-empty. Otherwise it shows province and city separated by a
        // space, or city alone. For example, area null, province "P" and city null give "P " with
        // a trailing space, while an all-empty result hides the view.
        mView.address_text.text = if (info.area.isNullOrEmpty()) {
            if(info.province.isNullOrEmpty()){
                info.city ?: ""
            }else {
                "${info.province} ${info.city ?: ""}"
            }
        } else {
            info.area
        }

        mView.address_text.visibility = if(mView.address_text.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        mView.sign_text.text = if (info.sign.isNullOrEmpty()) getString(R.string.haimei_tianjia_jianjie_str) else info.sign
        mView.fensi_num_text.text = info.fansNum.toString()
        mView.huozan_num_text.text = info.praiseNum.toString()
        mView.guanzhu_num_text.text = info.caresNum.toString()

        // Own profile hides both follow and chat. For other users, follow shows only while isCare
        // is 0, and the chat tip shows only once isCare is non-zero.
        val isSelf = getUserId(mContext) == info.userId
        mView.guanzhu_layout.visibility = if (isSelf || info.isCare != 0) View.GONE else View.VISIBLE
        mView.sixin_tip_text_user.visibility = if (isSelf || info.isCare == 0) View.GONE else View.VISIBLE

        mView.guanzhu_layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Visibility is recomputed from info.isCare immediately after requestCareUser
                // returns, using the same info instance captured by this listener.
                requestCareUser(mContext,this@UserInfoFragment,info,0,info.userId,mView.guanzhu_layout,"",true)
                mView.guanzhu_layout.visibility = if (info.isCare != 0) View.GONE else View.VISIBLE
                mView.sixin_tip_text_user.visibility = if (info.isCare != 0) View.VISIBLE else View.GONE
            }
        })

        mView.sixin_tip_text_user.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Opens chat with the nickname and objectId as a string, not info.userId.
                ChatActivityCustom.newInstance(mContext, info.nickname, objectId.toString())
            }
        })

        mView.layout_header.moreImg.setImageResource(R.drawable.gengduo_1)
        // The more button is hidden on the user's own page.
        mView.layout_header.moreImg.visibility = if(info.userId == getUserId(mContext)) View.GONE else View.VISIBLE
        mView.layout_header.moreImg.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Anchors the popup's right edge 16dp inside the button's right edge. For example,
                // with button x 1000, width 144, dialogWidth 276 and rightMargin 48, x = 1000 -
                // 276 + 144 - 48 = 820. y is the button's bottom minus 6dp, measured below the
                // real status bar.
                val location = IntArray(2)
                mView.layout_header.moreImg.getLocationOnScreen(location);
                val rightMargin = AppUtil.dp2px(16f)
                val topMargin = AppUtil.dp2px(6f)
                val dialogWidth = AppUtil.dp2px(92f)

                val x = location[0] -dialogWidth+  mView.layout_header.moreImg.getWidth() - rightMargin
                val y = location[1] -AppUtil.getStatusBarReal(mContext)+(mView.layout_header.moreImg.getHeight()  - topMargin)
                val userInfoDialog = UserMoreDialogFragment.newInstance(
                    x,
                    y,
                    this@UserInfoFragment.isShield,
                    info.isCare
                )
                userInfoDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
                    @SuppressLint("SetTextI18n")
                    override fun onConfirmClick(position: Int) {
                        // Dialog positions: 1 runs requestLahei, 2 opens JubaoActivity for
                        // objectId, 3 opens chat, and 4 repeats the follow action used by
                        // guanzhu_layout. Other positions do nothing.
                        when (position) {
                            1 -> { //拉黑
                                requestLahei()
                            }
                            2 -> {
                                JubaoActivity.newInstance(mContext,objectId,0,getString(R.string.jubao_str))
                            }
                            3 -> { ChatActivityCustom.newInstance(mContext, info.nickname, objectId.toString());
                            }
                            4 -> {
                                requestCareUser(mContext,this@UserInfoFragment,info,0,info.userId,mView.guanzhu_layout,"",true)
                                mView.guanzhu_layout.visibility = if (info.isCare != 0) View.GONE else View.VISIBLE
                                mView.sixin_tip_text_user.visibility = if (info.isCare != 0) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
                userInfoDialog.show(
                    mContext.supportFragmentManager,
                    UserMoreDialogFragment::class.java.name
                )
            }
        })

    }

    /**
     * Ignored before the root is built or for an index outside titlesTemp, which is empty until
     * initViewpager runs. A positive value is appended to the base label, for example "X" with 5
     * gives "X5", and 0 or less restores "X".
     */
    fun setPageTitle(index: Int,value : Int){
        if(!isInitRoot()){
            return
        }
        if(index >= 0 && index <= titlesTemp.size -1){
            if(value > 0) {
                mAdapter?.setPageTitle(index, "${titlesTemp[index]}$value")
            }else{
                mAdapter?.setPageTitle(index, titlesTemp[index])
            }
        }
    }

    /**
     * Pages are created only once. Later calls pass the current objectId to the existing pages
     * through refreshData instead of rebuilding the adapter.
     */
    private fun initViewpager(){
        if(mTabFragment1 != null){
            mTabFragment1?.refreshData(objectId)
            mTabFragment2?.refreshData(objectId)
            mTabFragment3?.refreshData(objectId)
            return
        }
        mList.clear()
        titles.clear()
        titles.add(getString(R.string.zuopin_str))
        titles.add(getString(R.string.shoucang_str))
        titles.add(getString(R.string.dianzan_str))

        titlesTemp.clear()
        titlesTemp.add(getString(R.string.zuopin_str))
        titlesTemp.add(getString(R.string.shoucang_str))
        titlesTemp.add(getString(R.string.dianzan_str))
        // All three pages get the same objectId and false flags and differ only in the first
        // argument: 3, 4 or 5.
        mTabFragment1 =
            VodListFragment.newInstance(3,objectId, false, false)
        mTabFragment2 =
            VodListFragment.newInstance(4,objectId, false, false)
        mTabFragment3 =
            VodListFragment.newInstance(5,objectId, false, false)
        mList.add(mTabFragment1!!)
        mList.add(mTabFragment2!!)
        mList.add(mTabFragment3!!)

        // A limit equal to the page count, 3, keeps every tab page alive while switching tabs.
        mView.viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(
            childFragmentManager, mList,
            titles
        )
        mView.viewpager.adapter = mAdapter
        mView.tab_layout.setupWithViewPager(mView.viewpager)
    }

    /**
     * userId defaults to 0. Posting it with 0 to a page showing another user sets objectId to 0,
     * after which requestData makes no network call.
     */
    class RefreshUserInfoEvent(){
        var userId = 0
    }

    companion object {
        /**
         * 入口类型，其它界面跳转进来
         */
        const val ENTRY_TYPE_FROM_INFO = 0

        /**
         * Packs objectId and entryType under the same keys that onCreate reads. entryType defaults
         * to ENTRY_TYPE_FROM_INFO.
         */
        fun newInstance(objectId:Int,entryType:Int = ENTRY_TYPE_FROM_INFO): UserInfoFragment {
            val fragment =
                UserInfoFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)

            fragment.arguments = bundle
            return fragment
        }

    }
}
