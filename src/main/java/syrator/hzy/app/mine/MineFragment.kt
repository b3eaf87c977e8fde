/*
 * Shows the signed-in user's own profile page. It has a header filled from a user-info request, a
 * collapsing app bar, and three VodListFragment tabs in a ViewPager that is built only after the
 * first successful load. requestData is the one refresh path: initData, later resumes, becoming
 * visible, pull-to-refresh and three EventBus handlers all call it, and each run also fetches the
 * DataInfoBean kept in gonghuiInfo. A successful user-info response goes to initViewData, which
 * stores the bean, pushes it to shared user state, posts RefreshUserInfoEvent and rebinds every
 * header view and click handler. Picking a new head or background image returns through
 * onActivityResult. The image is uploaded to OSS unless it is already an http URL, then sent to
 * the matching update API, and the UpdateUserInfoEvent posted afterwards is answered here by
 * another requestData.
 */
package syrator.hzy.app.mine

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.ViewPager

import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType

import com.github.florent37.viewanimator.ViewAnimator
import com.google.android.material.appbar.AppBarLayout

import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.login.LoginUtil
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.util.requestIsNeedPassword

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.PublishSuccessEvent
import hzy.app.networklibrary.basbean.RefreshUserInfoEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ImageDownloadUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.clickSinglePhoto
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setUserInfo
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.MyToolbar
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment() {

    /**
     * Filled in onCreate from the "entryType" argument that newInstance writes, and 0 when the
     * arguments or the key are absent.
     */
    private var entryType = 0

    /**
     * Starts true to match the unscrolled app bar. Only the offset listener in initView changes
     * it, and only when the collapsed or expanded state actually changes.
     */
    private var isExpand = true
    private var mAdapter: FragmentAdapter? = null
    /**
     * mList and titles are the lists handed to FragmentAdapter. Their order must match: index 0 of
     * each is the first tab.
     */
    private val mList = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()
    /**
     * Written only in initViewpager, so setPageTitle always builds a title from the plain text and
     * never from a title that already has a count appended.
     */
    private val titlesTemp = ArrayList<String>()


    /**
     * mTabFragment1 also serves as the marker that the pager exists. initViewpager returns early
     * when it is set, and pull-to-refresh skips the tabs while it is null.
     */
    private var mTabFragment1: VodListFragment? = null
    private var mTabFragment2: VodListFragment? = null
    private var mTabFragment3: VodListFragment? = null


    /**
     * Overwritten by initViewData on every successful user-info response.
     */
    private var userInfo: PersonInfoBean? = null
    /**
     * Stays null until requestGonghuiInfoMine succeeds, and is passed as it stands to
     * openZhuboZhongxin, so a tap before then sends null.
     */
    private var gonghuiInfo: DataInfoBean? = null

    /**
     * Holds the infinite pulse started in initViewData. It is cancelled before each rebind and in
     * onDestroy, so repeated loads do not leave extra endless animations running.
     */
    private var mAnimatorZhibo: ViewAnimator? = null

    /**
     * Makes onResume refresh only from the second resume on; the first load is left to initData.
     */
    private var isFirstResume = true

    /**
     * The two request codes are passed to PictureSelector.forResult and checked again in
     * onActivityResult. There, a match on requestTypeHeadIconBg uploads a background and a match
     * on requestTypeHeadIcon uploads a head image, so the two must stay distinct.
     */
    var requestTypeHeadIcon = 0x24
    var requestTypeHeadIconBg = 0x25

    companion object {
        /**
         * Builds the fragment with entryType stored in its arguments, where onCreate reads it
         * back.
         */
        fun newInstance(entryType: Int = 0): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_mine
    }

    override fun getEmptyLayout(): View {
        // 根布局 线性
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType", 0)
        }
    }

    /**
     * initRootLayout runs right after super so the root is prepared before the view is returned.
     * setUserVisibleHint calls it again if the root is still not ready when the page becomes
     * visible.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes are ignored until the view is initialised. When visible, the first
        // call only completes root setup and returns; later calls refresh through requestData.
        if (!isInitView()) return
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
                return
            }

            requestData()
        }
    }


    /**
     * 支付 成功 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PaySuccessEvent) {
        // An event can arrive before the root layout is ready. The guard drops it then, because
        // requestData's callbacks look up views such as the refresh layout in mView.
        if (!isInitRoot()) return
        requestData()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PublishSuccessEvent) {
        if (!isInitRoot()) return
        requestData()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        if (!isInitRoot()) return
        requestData()
    }

    override fun initView(mView: View) {

//        标题下移到状态栏下方
        viewSetLayoutParamsMarginLinear(
            mView.findViewById(R.id.view_temp_mine),
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )

        ViewUtil.initCoordinatorRecycler(
            mView.findViewById(R.id.srl),
            mView.findViewById(R.id.appBarLayout), true, false
        )

        // Pull-to-refresh reloads the header and, once the pager exists, reloads all three tabs
        // with the current user id. Checking only mTabFragment1 is enough, because initViewpager
        // creates all three together.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
            if (mTabFragment1 != null) {
                mTabFragment1?.refreshData(mContext.getUserId())
                mTabFragment2?.refreshData(mContext.getUserId())
                mTabFragment3?.refreshData(mContext.getUserId())
            }
        }

        mView.findViewById<ImageView>(R.id.more_img_mine)
            .setOnClickListener {
                // isFastClick discards a tap that follows too soon after another one. The same
                // guard fronts every click handler in this class.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                (mContext as? MainActivity)?.openDraw()
            }


        // Sets the toolbar to two 48dp rows plus the status bar. For example, if dp2px(48f) is 144
        // and the status bar is 72, the height is 144 * 2 + 72 = 360 px.
        viewSetLayoutParamsWh(
            mView.findViewById<MyToolbar>(R.id.toolbar),
            ViewGroup.LayoutParams.MATCH_PARENT,
            AppUtil.dp2px(48f) * 2 + AppUtil.getStatusHeight(mContext)
        )

        mView.findViewById<MyToolbar>(R.id.toolbar).setTouchEnable(false)


        mView.findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(object :
                AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    LogUtil.show(
                        "=======verticalOffset=====${verticalOffset}=======appBarLayout.totalScrollRange:${appBarLayout.totalScrollRange}",
                        "offset"
                    )
                    // Counts the bar as collapsed when it is within 20dp of full scroll. For
                    // example, if dp2px(20f) is 60 and totalScrollRange is 600, an offset of -545
                    // gives 605 >= 600 (collapsed), while -500 gives 560 (expanded).
                    if (abs(verticalOffset) + AppUtil.dp2px(20f) >= appBarLayout.totalScrollRange) {
//                    设置为折叠
                        if (isExpand) {
                            // Flipping only on a change means each collapse or expand is logged
                            // once, not on every scroll frame.
                            isExpand = !isExpand
                            LogUtil.show("完全折叠", "expand")
                        }
                    } else {
//                    设置为展开
                        if (!isExpand) {
                            isExpand = !isExpand
                            LogUtil.show("展开", "expand")
                        }
                    }
                }
            })


        mView.findViewById<LinearLayout>(R.id.user_info_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            UpdateUserInfoActivity.newInstance(mContext)
        }

        mView.findViewById<TextViewApp>(R.id.sign_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            UpdateUserInfoActivity.newInstance(mContext)
        }


        mView.findViewById<LinearLayout>(R.id.fensi_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The two count layouts here open the same list screen with the same code and both
            // pass the current user id twice. They differ only in title and in the 3 versus 2
            // argument. The huozan layout below uses code 0x23 and passes no user ids.
            ViewPagerListActivity.newInstance(
                mContext, 0x24,
                getString(R.string.fensi_str),
                3,
                mContext.getUserId(),
                mContext.getUserId(),
                getString(R.string.sousuo_str)
            )
        }

        mView.findViewById<LinearLayout>(R.id.guanzhu_num_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerListActivity.newInstance(
                mContext, 0x24,
                getString(R.string.guanzhu_str),
                2,
                mContext.getUserId(),
                mContext.getUserId(),
                getString(R.string.sousuo_str)
            )
        }

        mView.findViewById<LinearLayout>(R.id.huozan_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerListActivity.newInstance(
                mContext, 0x23,
                getString(R.string.huozan_str),
                3,
            )
        }


        mView.findViewById<TextViewApp>(R.id.daren_daihuo_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
        }

        mView.findViewById<TextViewApp>(R.id.wode_shebei_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
        }

        mView.findViewById<TextViewApp>(R.id.zhubo_zhongxin_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Passes gonghuiInfo as it stands, which is null if requestGonghuiInfoMine has not
            // succeeded yet.
            MineFragmentNew.openZhuboZhongxin(mContext, gonghuiInfo)
        }

        mView.findViewById<TextViewApp>(R.id.jiazuzhongxin_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(mContext, 47)
        }

        mView.findViewById<TextViewApp>(R.id.heiha_shangc_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
        }
    }


    /**
     * @param position 第几个
     * @param number 需要加的数量
     */
    fun setPageTitle(position: Int, number: Int) {
        // Does nothing before the root is ready, or for a position outside titlesTemp. With three
        // tabs, only 0 to 2 pass.
        if (!isInitRoot()) return
        if (position < 0 || position > titlesTemp.size - 1) {
            return
        }
        if (number > 0) {
            // The count is appended with no separator: a base title "T" with number 5 becomes
            // "T5". Zero or a negative number restores the plain title.
            mAdapter?.setPageTitle(position, titlesTemp[position] + number)
        } else {
            mAdapter?.setPageTitle(position, titlesTemp[position].toString())
        }
    }


    private fun initViewpager() {

        // The pager is built once. Later successful loads return here, so the tab fragments are
        // never recreated inside childFragmentManager and keep the user id they were created with.
        if (mTabFragment1 != null) return
        mList.clear()
        titles.clear()
        titles.add(getString(R.string.zuopin_str))
        titles.add(getString(R.string.shoucang_str))
        titles.add(getString(R.string.dianzan_str))

        titlesTemp.clear()
        titlesTemp.add(getString(R.string.zuopin_str))
        titlesTemp.add(getString(R.string.shoucang_str))
        titlesTemp.add(getString(R.string.dianzan_str))

        // Tabs are created with type 0, 1 and 2 in the same order as the titles added above.
        mTabFragment1 = VodListFragment.newInstance(
            0,
            mContext.getUserId(),
            false,
            false
        )

        mTabFragment2 = VodListFragment.newInstance(
            1,
            mContext.getUserId(),
            false,
            false
        )

        mTabFragment3 = VodListFragment.newInstance(
            2,
            mContext.getUserId(),
            false,
            false
        )

        mList.add(mTabFragment1!!)
        mList.add(mTabFragment2!!)
        mList.add(mTabFragment3!!)

        // Setting the limit to the page count (3) keeps every tab alive off screen, so switching
        // tabs does not rebuild them.
        mView.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(
            childFragmentManager,
            mList,
            titles
        )
        mView.findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        mView.findViewById<XTabLayout>(R.id.tab_layout)
            .setupWithViewPager(mView.findViewById(R.id.viewpager));
    }

    override fun initData() {
        // The first load of the page; onResume skips its first call and leaves this one to do the
        // work.
        requestData()
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
        // Each return to this page after the first resume reloads the header, for example after
        // editing the profile elsewhere.
        if (!isFirstResume) {
            requestData()
        }

        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) return
    }


    override fun onDestroy() {
        super.onDestroy()
        if (!isInitRoot()) return

        // Stops the endless pulse so it does not outlive the fragment.
        mAnimatorZhibo?.cancel()
    }


    //请求数据
    private fun requestData() {

        requestYaoqingConfigInfo()
        requestGonghuiInfoMine()

        // Only after the two side requests are started is user info fetched for the current user
        // id. The common success and error helpers get the refresh layout and 1 on both paths.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.userInfo(
                mContext.getUserId(),
            ), mContext,
            this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@MineFragment,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
                        1
                    )
                    // A response with null data still goes through the common success handling but
                    // leaves the header as it was.
                    t.data?.apply {
                        initViewData(this)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@MineFragment,
                        errorInfo,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
                        1
                    )
                }

            }
        )
    }


    private fun initViewData(info: PersonInfoBean) {
        userInfo = info
        mContext.setUserInfo(info)

        LoginUtil.loginIMTencent(
            mContext,
            info
        )
        // Login to Tencent IM, this event and the MainActivity web socket start run on every
        // successful load, refreshes included, not only the first.
        EventBusUtil.post(RefreshUserInfoEvent())

        (mContext as? MainActivity)?.startWebSocketService()

        // Called after setUserInfo and before the header binding; after the first load it returns
        // at once.
        initViewpager()
        mView.apply {

            mView.findViewById<ImageView>(R.id.bg_img).apply {
                visibility = View.VISIBLE
            }
            // Falls back to the head icon when no background is set. For example, an empty
            // backgroundUrl with headIcon "h" shows "h".
            mView.findViewById<ImageView>(R.id.bg_img)
                .setImageURLRound(
                    if (info.backgroundUrl.isNullOrEmpty()) info.headIcon
                    else info.backgroundUrl,
                    0
            )

            mView.findViewById<ImageView>(R.id.bg_img).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }

                // The listener reads the info captured from this load, and each later load
                // installs a new click listener with fresh data. Choice 2 starts the picker with
                // the background request code.
                val newInstance = HeadIconMoreDialogFragment.newInstance()
                newInstance.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick(type: Int) {
                        //1、查看大图
                        //2、相册选取
                        //3、保存至相册
                        when (type) {
                            1 -> {
                                clickSinglePhoto(
                                    mContext,
                                    mView.findViewById(R.id.bg_img),
                                    if (info.backgroundUrl.isNullOrEmpty()) info.headIcon
                                    else info.backgroundUrl
                                )
                            }
                            2 -> {
                                initPictureSelector(requestTypeHeadIconBg)
                            }
                            3 -> {
                                savePhotoBefore(
                                    if (info.backgroundUrl.isNullOrEmpty()) info.headIcon ?: ""
                                    else info.backgroundUrl
                                )

                            }
                        }
                    }
                })
                newInstance.show(mContext.supportFragmentManager, newInstance::class.java.name)
            }

            mView.findViewById<CircleImageView>(R.id.header_icon_img)
                .setCircleImageUrl(info.headIcon)

            // Shown only when a room exists and either flag is non-zero. For example, roomId "r"
            // with isPassword 0 and isCharge 1 is visible, while an empty roomId hides it whatever
            // the flags are.
            mView.findViewById<ImageView>(R.id.mima_shoufei_tip_img).visibility =
                if (info.roomId.isNullOrEmpty() || (info.isPassword == 0 && info.isCharge == 0)) View.INVISIBLE
                else View.VISIBLE

            mView.findViewById<TextViewApp>(R.id.zhibo_tip_text).visibility =
                if (info.roomId.isNullOrEmpty()) View.INVISIBLE
                else View.VISIBLE

            mView.findViewById<View>(R.id.zhibo_tip_img).visibility =
                if (info.roomId.isNullOrEmpty()) View.INVISIBLE
                else View.VISIBLE

            mView.findViewById<View>(R.id.zhibo_tip_img2).visibility =
                if (info.roomId.isNullOrEmpty()) View.INVISIBLE
                else View.VISIBLE


            // Cancelled before deciding again, so a user whose room has closed stops pulsing, and
            // a repeat load does not start a second animator.
            mAnimatorZhibo?.apply { cancel() }
            // Fades zhibo_tip_img2 out and in while the head image shrinks to 95% and back, once a
            // second with a linear curve, repeating without end.
            if (!info.roomId.isNullOrEmpty()) {
//                动画

                mAnimatorZhibo = ViewAnimator.animate(mView.findViewById<View>(R.id.zhibo_tip_img2))
                    .alpha(1f, 0f, 1f)
                    .andAnimate(mView.findViewById<CircleImageView>(R.id.header_icon_img))
                    .scale(1f, 0.95f, 1f)
                    .interpolator(LinearInterpolator())
                    .duration(1000)
                    .repeatCount(ValueAnimator.INFINITE)
                    .start()

            }

            mView.findViewById<CircleImageView>(R.id.header_icon_img).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Without a room, a tap offers the view, pick or save dialog for the head icon.
                // With a room, the tap goes through requestIsNeedPassword with that room id.
                if (info.roomId.isNullOrEmpty()) {
                    val newInstance = HeadIconMoreDialogFragment.newInstance()
                    newInstance.setMOnDismissListener(object :
                        BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick(type: Int) {
                            //1、查看大图
                            //2、相册选取
                            //3、保存至相册
                            when (type) {
                                1 -> {
                                    clickSinglePhoto(
                                        mContext,
                                        mView.findViewById<CircleImageView>(R.id.header_icon_img),
                                        info.headIcon
                                    )
                                }
                                2 -> {
                                    initPictureSelector(requestTypeHeadIcon)
                                }
                                3 -> {
                                    savePhotoBefore(info.headIcon ?: "")
                                }
                            }
                        }
                    })
                    newInstance.show(mContext.supportFragmentManager, newInstance::class.java.name)
                } else {
                    requestIsNeedPassword(this@MineFragment, info.roomId)


                }
            }


            mView.findViewById<TextViewApp>(R.id.name_text).text = info.nickname
            mView.findViewById<TextViewApp>(R.id.id_text).setOnClickListener {
                if (!AppUtil.isFastClick()) {
                    // Copies username, which is the same value shown after "ID:" below, and passes
                    // a string resource to the copy call.
                    AppUtil.copy(mContext, info.username, getString(R.string.mine_id_yifuzhi_str))
                }
            }

            mView.findViewById<TextViewApp>(R.id.id_text).text =
                "ID:" + info.username

            mView.findViewById<TextViewApp>(R.id.sex_age_text).apply {
                text = info.age.toString()
                // The text is the age alone. The selected state is true for any sex value other
                // than 0, null included if the type allows it.
                isSelected = (info.sex != 0)
            }

            mView.findViewById<TextViewApp>(R.id.address_text).apply {
                text =
                    if (info.area.isNullOrEmpty()) {
                        // The area wins when set. Otherwise the province and city are joined by a
                        // space: province "P" with a null city gives "P ", and an empty province
                        // with city "C" gives "C".
                        if (info.province.isNullOrEmpty()) "" + "${info.city ?: ""}"
                        else "${info.province} ${info.city ?: ""}"
                    } else {
                        info.area
                    }

                // Hidden when the address came out empty, for example when area, province and city
                // are all null or empty.
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE

            }

            mView.findViewById<TextViewApp>(R.id.sign_text).apply {
                // Empty or null signatures show a prompt string instead, and tapping this text
                // opens the profile editor.
                text = if (info.sign.isNullOrEmpty())
                    getString(R.string.haimei_tianjia_jianjie_str)
                else
                    info.sign
            }

            mView.findViewById<TextViewApp>(R.id.fensi_num_text).text =
                info.fansNum.toString()

            mView.findViewById<TextViewApp>(R.id.huozan_num_text).text =
                info.praiseNum.toString()

            mView.findViewById<TextViewApp>(R.id.guanzhu_num_text).text =
                info.caresNum.toString()

        }
    }

    private fun savePhoto(url: String) {
        ImageDownloadUtil.saveImageToGallery(
            mContext,
            url
        )
    }


    /**
     * 已有存储权限时直接保存，否则先申请权限
     */
    fun savePhotoBefore(url: String) {
        // An empty URL is ignored. If write storage is already granted the image saves at once;
        // otherwise the save happens only from the permission grant callback.
        if (url.isEmpty()) return
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            savePhoto(url)
        } else {
            // Both denial paths show the same explanation dialog, and nothing is saved in either
            // case.
            ModuleUtil.requestPermissions(
                mContext,
                object :
                    BasePermission() {
                    override fun grantPermission(name: String) {
                        savePhoto(url)
                    }

                    override fun deniedAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(
                            mContext,
                            getString(R.string.baocun_tupian_qx_jujue_str)
                        )
                    }

                    override fun deniedNoAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(
                            mContext,
                            getString(R.string.baocun_tupian_qx_jujue_str)
                        )
                    }
                },
                getString(R.string.baocun_tupian_quanxian_str),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 选择图片
     */
    fun initPictureSelector(requestCode: Int) {
        // Unlike savePhotoBefore, there is no pre-check here. Every pick goes through
        // requestPermissions for both storage permissions, and the picker opens only from the
        // grant callback.
        ModuleUtil.requestPermissions(
            mContext,
            object :
                BasePermission() {
                // Single selection, camera allowed, GIFs excluded, free-style crop on, compression
                // off. The result returns to this fragment's onActivityResult carrying the same
                // requestCode.
                override fun grantPermission(name: String) {
                    // 图片选择
                    PictureSelector.create(this@MineFragment)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style) // 自定义主题
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .imageSpanCount(3)
                        .isCamera(true)
                        .isGif(false)
                        .isZoomAnim(true)
                        .enableCrop(true)// 是否裁剪 true or false
                        .freeStyleCropEnabled(true)
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(requestCode)

                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext,
                        getString(R.string.xuanze_tupian_qx_jujue_str)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext,
                        getString(R.string.xuanze_tupian_qx_jujue_str)
                    )
                }
            },
            getString(R.string.xuanze_tupian_quanxian_str),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

    }

    //选择图片
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled picks, missing data and request codes other than the two picture
        // codes.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (
                requestCode == requestTypeHeadIcon
                ||
                requestCode == requestTypeHeadIconBg
            ) {
                    // Single selection normally gives one item. Non-image types are skipped, and
                    // whether the request code equals requestTypeHeadIconBg decides head image or
                    // background.
                    PictureSelector.obtainMultipleResult(data).forEach {
                        if (it.pictureType.contains("image", true)) {
                            // Uses the cropped file when the item was cut and the original path
                            // otherwise. A null path becomes "".
                            if (it.isCut) {
                                //是否裁剪过
                                uploadPhoto(it.cutPath ?: "", requestCode == requestTypeHeadIconBg)
                            } else {
                                uploadPhoto(it.path ?: "", requestCode == requestTypeHeadIconBg)
                            }
                        }
                    }
                }
        }
    }

    /**
     * 上传头像 等图片   当 isHeadBg==false
     *         封面 等图片   当 isHeadBg==ture
     */
    private fun uploadPhoto(imageUrl: String, isHeadBg: Boolean) {
        // The loading dialog opens before any branch; only onFail closes it here. An http(s) URL
        // is sent straight to the update API, and a local path is uploaded first.
        showDialogLoading(true)
        if (imageUrl.isEmpty()) {
            requestUpdateHeadicon(imageUrl, isHeadBg)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestUpdateHeadicon(imageUrl, isHeadBg)
        } else {
            // Requires mContext to be an Activity for the cast.
            OSSUploadUtil.uploadOss(mContext as Activity,
                imageUrl,
                Constant.DIR_IMG,
                object : OSSUploadProgressCallback {
                    override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                        LogUtil.show(
                            "=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "========" + Thread.currentThread().name,
                            this@MineFragment
                        )
                    }

                    override fun onSuccess(fileName: String, filePath: String) {
                        LogUtil.show(
                            "====fileName=====" + fileName + "=======filePath=======" + filePath + "========" + Thread.currentThread().name,
                            this@MineFragment
                        )
                        // Sends fileName, not filePath, to the update API.
                        requestUpdateHeadicon(fileName, isHeadBg)
                    }

                    // Closes the loading dialog and shows a toast. No update request is made.
                    override fun onFail() {

                        showDialogLoading(false)
                        (mContext as Activity).showToast(getString(R.string.shangchuan_tupian_shibai_str))

                    }
                })
        }
    }

    /**
     * 上传更新头像、等图片   当 isHeadBg==false
     *                  封面 等图片   当 isHeadBg==ture
     */
    private fun requestUpdateHeadicon(headIcon: String, isHeadBg: Boolean) {

        // Chooses the background or the head-icon endpoint by isHeadBg. Both send the current user
        // id with the given image value.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
            if (isHeadBg) {
                BaseRequestUtil.httpApi.updateUserHeadIconBg(
                    mContext.getUserId(),
                    headIcon
                )
            } else {
                BaseRequestUtil.httpApi.updateUserHeadIcon(
                    mContext.getUserId(),
                    headIcon
                )
            },
            mContext,
            this,
            object :
                HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@MineFragment,
                        null,
                        1
                    )
                    // On success the server's message is shown, then UpdateUserInfoEvent is
                    // posted. This class's handler for it calls requestData, which rebinds the
                    // header with the new image.
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(UpdateUserInfoEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@MineFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /** The user's guild, which 主播中心 reads (as MineFragmentNew keeps it). */
    private fun requestGonghuiInfoMine() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.gonghuiInfoMine(), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    // Stores t.data even when it is null, so a successful empty reply clears an
                    // earlier value.
                    gonghuiInfo = t.data
                }

                // Errors are ignored, so a failed request keeps whatever gonghuiInfo held before.
                override fun error(errorInfo: String?) {}
            })
    }

    /**
     *绑定邀请码
     */
    private fun requestBindYaoqingma(recodeCode: String) {
    }

    /**
     *当前 邀请码经纪人   信息
     */
    private fun requestYaoqingConfigInfo() {
    }

}
