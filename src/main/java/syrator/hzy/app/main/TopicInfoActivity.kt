/*
 * Shows a topic's detail screen. onCreate reads the topic id and entry type from the launching
 * Intent before calling super.onCreate. initView sets up the header, tracks the collapse state of
 * the app bar and builds a one-page ViewPager, then shows a loading state and requests the topic
 * from the server. When data arrives, initViewData fills in the image, title and participant
 * count, and wires the join button. That button asks for storage, camera and audio permissions
 * before it stores the topic id and name and opens the video recorder. retry runs the same
 * loading-and-request path again.
 */
package syrator.hzy.app.main

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.google.android.material.appbar.AppBarLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.image.setImageURLRound

import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity

import kotlinx.android.synthetic.main.main_activit_topic_info.*

import kotlin.math.abs

class TopicInfoActivity : AppBaseActivity() {

    companion object {

        /**
         * Starts the screen rather than returning an instance; entryType defaults to 0, matching
         * the field default that onCreate falls back to.
         */
        fun newInstance(mContext: Context, objectId: Int, entryType: Int = 0) {
            mContext.startActivity(Intent(mContext, TopicInfoActivity::class.java)
                .putExtra("objectId", objectId)
                .putExtra("entryType", entryType))
        }

    }

    override fun getEmptyLayout(): View = root_layout

    override fun getLayoutId(): Int = R.layout.main_activit_topic_info

    private val mList = ArrayList<BaseFragment>()

    private lateinit var mAdapter: FragmentAdapter

    //标签名字
    private val titles = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, so objectId is already set if the base class
        // builds the view during that call; a missing extra keeps the current value of 0.
        entryType = intent.getIntExtra("entryType", entryType)
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)
    }


    override fun initView() {

        layout_header.setTitle(getString(R.string.xiangqing_str))

        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), getMContext() as Context, layout_header_view_temp, true, true)

        toolbar.setTouchEnable(false)

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

                LogUtil.show("=======verticalOffset=====$verticalOffset=======appBarLayout.totalScrollRange:${appBarLayout.totalScrollRange}", "offset")

                // verticalOffset is 0 when fully expanded and grows negative while collapsing,
                // hence abs; with totalScrollRange 300, an offset of -300 counts as collapsed and
                // -299 as expanded. The isExpand checks make each state change log once instead of
                // on every scroll step.
                if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    if (isExpand) {
                        isExpand = false
                        LogUtil.show("完全折叠", "expand")
                    }
                } else {
                    if (!isExpand) {
                        isExpand = true
                        LogUtil.show("展开", "expand")
                    }
                }

            }
        })

        initViewpager()

        initData()
    }

    //用于是否展开AppBarLayout
    private var isExpand: Boolean = true

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    //是不是第一次进入这个界面
    private var isFirstResume: Boolean = true


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initData() {

        // The loading state is shown first so the empty layout on root_layout covers the screen
        // until next or error runs.
        showEmptyLoading()

        requestData()
    }

    /**
     * 隐藏错误界面进行重试
     * 主要用于空视图界面的重试加载，隐藏EmptyLayout，进行重试
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private var objectId: Int = 0

    private var entryType: Int = 0

    /**
     * Set by initViewpager as the pager's only page, which lists videos for objectId.
     */
    private var mTabFragment1: SearchVodFragment? = null

    /**
     *
     * 加载网络数据
     *
     */
    private fun requestData() {
        // next first runs the shared success handling; the views are filled only when data is
        // non-null, so a response without data leaves the screen to that shared handling.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().topicInfo(objectId), getMContext(), this, object : HttpObserver<DataInfoBean>(getMContext()) {
            override fun next(t: BaseResponse<DataInfoBean>) {

                BaseRequestUtil.nextInfoCommon(getMContext(), this@TopicInfoActivity, null)

                t.data?.let {
                    initViewData(it)
                }
            }

            override fun error(errorInfo: String) {
                // Errors go to the shared handler; retry is the path that requests again.
                BaseRequestUtil.errorInfoCommon(getMContext(), this@TopicInfoActivity, errorInfo, null)
            }
        })
    }

    //初始化控件
    private fun initViewData(info: DataInfoBean) {

        // A null or empty headIcon falls back to the bundled drawable; both branches round the
        // corners by 8dp.
        if (info.headIcon.isNullOrEmpty()) {
            setImageURLRound(tip_img as ImageView, R.drawable.ss_ht, AppUtil.dp2px(8f))
        } else {
            setImageURLRound(tip_img as ImageView, info.headIcon, AppUtil.dp2px(8f))
        }

        title_text.text = "#${info.name}"

        canyu_num_text.text = getString(R.string.canyu_renshu_str, info.videoNum.toString())

        canyu_topic_layout.setOnClickListener {

            // Rapid repeat taps are ignored so the permission flow is not started twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // All four permissions are requested together with one rationale string. Only
            // grantPermission stores the topic and opens the recorder, and both kinds of denial
            // show the same dialog.
            ModuleUtil.requestPermissions(
                getMContext() as FragmentActivity,
                object : BasePermission() {
                    override fun grantPermission(name: String) {
                               // The id is narrowed with toInt and a null name is stored as an
                               // empty string, both before the recorder is started.
                               StringUtil.setVodTopicId(info.id.toInt())
                        StringUtil.setVodTopicName(info.name ?: "")
                        startActivity(Intent(this@TopicInfoActivity, TCVideoRecordActivity::class.java))
                    }

                    override fun deniedAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(getMContext() as Activity, getString(R.string.paishipin_quanxian_jujue_str))
                    }

                    override fun deniedNoAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(getMContext() as Activity, getString(R.string.paishipin_quanxian_jujue_str))
                    }
                },
                getString(R.string.paishipin_quanxian_str),
                WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO)


        }

    }

    //初始化视图页面
    private fun initViewpager() {

        // Both lists are cleared first so a repeated call does not add duplicate pages or titles.
        mList.clear()
        titles.clear()
        titles.add(getString(R.string.huati_str))
        mTabFragment1 = SearchVodFragment.newInstance(0, objectId)
        mList.add(mTabFragment1 as BaseFragment)

        /* 设置当前预加载的页数 */viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
        /* 绑定TabLayout */tab_layout.setupWithViewPager(viewpager)
        // The tab strip is still bound to the pager but hidden, leaving only the single huati_str
        // page visible.
        tab_layout.visibility = View.GONE
    }
}
