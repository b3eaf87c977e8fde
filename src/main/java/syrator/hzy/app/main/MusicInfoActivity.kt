/*
 * Shows details for either a piece of music or the original sound of a video, and lets the user
 * start a recording with that audio. The ids come in as intent extras from newInstance and are
 * copied in onCreate; initView then sets up the header, the collapse listener and a one-page
 * pager, and starts loading. requestData calls the music endpoint when objectId is above 0 and the
 * video endpoint otherwise, and the result fills the header views. It also installs a click
 * listener that asks for permissions, posts a TxOperateEvent with operateType 5 and opens
 * TCVideoRecordActivity. retry repeats the same load.
 */
package syrator.hzy.app.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.bean.MusicListInfoBean
import hzy.app.networklibrary.bean.TxOperateEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MyToolbar
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity
import kotlin.math.abs
import kotlin.math.max

class MusicInfoActivity : AppBaseActivity() {

    companion object {
        /**
         * All three ids travel as Int extras; an objectId of 0 or less makes the screen load the
         * video instead, e.g. newInstance(ctx, 0, vodId = 12) ends up calling vodInfo(12).
         */
        fun newInstance(mContext: Context, objectId: Int, vodId: Int = 0, entryType: Int = 0) {
            mContext.startActivity(
                Intent(
                    mContext,
                    MusicInfoActivity::class.java
                ).putExtra("objectId", objectId)
                    .putExtra("entryType", entryType)
                    .putExtra("vodId", vodId))
        }
    }

    override fun getEmptyLayout(): View {
        return findViewById<FrameLayout>(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activit_music_info
    }

    /**
     * Copied from the launching intent in onCreate; stays 0 when the extra is absent.
     */
    private var entryType = 0

    private var mAdapter: FragmentAdapter? = null
    /**
     * Created in initViewpager and also stored in mList as the pager's only page.
     */
    private var mTabFragment1: SearchVodFragment? = null
    private var objectId = 0//配乐id
    private var vodId = 0//作品id
    /**
     * True while the app bar is not fully collapsed; it starts true and flips only on a
     * transition, so each collapse or expand is logged once rather than on every offset change.
     */
    private var isExpand = true

    /**
     * Set to false after the first onResume; records only that onResume has run at least once.
     */
    private var isFirstResume = true
    /**
     * Pages and tab titles share indexes; initViewpager clears both before refilling, so repeated
     * setup does not stack duplicate pages.
     */
    private val mList: ArrayList<BaseFragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()

    /**
     * Extras are copied before super.onCreate; initViewpager and requestData read objectId and
     * vodId, so these fields must already hold the passed values whenever setup reaches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        entryType = intent.getIntExtra("entryType", entryType)
        objectId = intent.getIntExtra("objectId", objectId)
        vodId = intent.getIntExtra("vodId", vodId)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.xiangqing_str))//title栏
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.layout_header_view_temp), true, true)
        findViewById<MyToolbar>(R.id.toolbar).setTouchEnable(false)

        // verticalOffset is 0 when fully expanded and drops toward -totalScrollRange as the bar
        // collapses; with a range of 300, an offset of -300 counts as collapsed (abs 300 >= 300)
        // while -299 still counts as expanded.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(
                appBarLayout: AppBarLayout,
                verticalOffset: Int
            ) {
                LogUtil.show("=======verticalOffset=====$verticalOffset=======appBarLayout.totalScrollRange:${appBarLayout.totalScrollRange}", "offset")
                if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {//是否收缩完成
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

        // The page fragment is built from objectId alone, so the pager is set up before, and
        // independently of, the header request.
        initViewpager()
        initData()
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Reload after a failure: shows the loading state again and reissues the same request chosen
     * by objectId.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    //请求数据
    private fun requestData() {
        // A missing or non-positive music id means the screen was opened for a video, so the
        // header comes from vodInfo(vodId).
        if (objectId <= 0) {
            BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.httpApi.vodInfo(vodId),
                mContext, this,
                object : HttpObserver<DataInfoBean>(mContext) {
                    override fun next(t: BaseResponse<DataInfoBean>) {
                        // The common success handling runs even when data is null; the views are
                        // filled only when data is present.
                        BaseRequestUtil.nextInfoCommon(mContext, this@MusicInfoActivity, null)
                        t.data?.let {
                            initViewDataVod(it)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@MusicInfoActivity, errorInfo, null)
                    }
                }
            )
            // Returns here so the music endpoint is not requested as well.
            return
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.musicInfo(objectId), mContext, this,
            object : HttpObserver<MusicListInfoBean>(mContext) {
                override fun next(t: BaseResponse<MusicListInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@MusicInfoActivity, null)
                    t.data?.let {
                        initViewData(it)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@MusicInfoActivity, errorInfo, null)
                }
            }
        )
    }

    /**
     * Video path: derives the cover when the photo is null or empty; e.g. no photo and a url
     * starting with "Http" gives url + getOssVodThumb(), because startsWith ignores case here.
     */
    private fun initViewDataVod(info: DataInfoBean) {
        var coverUrl = info.photo
        val videoUrl = info.url
        if (coverUrl.isNullOrEmpty()) {
            if (!videoUrl.isNullOrEmpty() && videoUrl.startsWith("http", true)) {
                coverUrl = videoUrl + getOssVodThumb()
            }else{
                // Any other url, including null, empty or non-http values, is used as the image
                // source unchanged.
                coverUrl = videoUrl
            }
        }

        findViewById<CircleImageView>(R.id.ic_cover).setImageURLRound(coverUrl, AppUtil.dp2px(8f))
        findViewById<TextViewApp>(R.id.name_text).text = "${info.userInfo.nickname}创作的原声"
        findViewById<TextViewApp>(R.id.author_text).text = info.userInfo.nickname
        // A count of 0 is shown as 1, so videoNum 0 displays "1人参与".
        findViewById<TextViewApp>(R.id.number_tip_text).text = "${max(info.videoNum, 1)}人参与"

        //参与配乐
        findViewById<LinearLayout>(R.id.canyu_music_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Returns early when isFastClick reports a rapid repeat tap, so one burst of taps
                // does not start two permission flows.
                if (AppUtil.isFastClick()) return
                // Storage, camera and audio permissions are requested together; only the grant
                // path posts the event and opens the recorder.
                ModuleUtil.requestPermissions(mContext, object : BasePermission() {
                    override fun grantPermission(name: String) {
                        val txOperateEvent = TxOperateEvent()
                        txOperateEvent.operateType = 5
                        //上传视频使用音乐
                        val musicInfoBean = MusicListInfoBean()
                        musicInfoBean.name = "${info.userInfo.nickname}创作的原声"
                        musicInfoBean.url = info.url
                        txOperateEvent.musicInfo = musicInfoBean//音乐信息Bean
                        // Posted before startActivity, so the event already exists when the record
                        // screen is created.
                        EventBusUtil.postSticky(txOperateEvent)

                        startActivity(Intent(this@MusicInfoActivity, TCVideoRecordActivity::class.java))
                    }

                    // Both denial outcomes show the same rationale dialog.
                    override fun deniedAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(mContext, getString(R.string.paishipin_quanxian_jujue_str))
                    }

                    override fun deniedNoAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(mContext, getString(R.string.paishipin_quanxian_jujue_str))
                    }
                }, getString(R.string.paishipin_quanxian_str), android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
            }
        })
    }

    /**
     * Music path: the cover comes from seal, and the fetched bean is handed to the recorder as is.
     */
    private fun initViewData(info:MusicListInfoBean) {
        findViewById<CircleImageView>(R.id.ic_cover).setImageURLRound(info.seal, AppUtil.dp2px(8f))
        findViewById<TextViewApp>(R.id.name_text).text = info.name
        findViewById<TextViewApp>(R.id.author_text).text = info.author
        // The count is formatted into canyu_renshu_str as a string, without the minimum of 1 used
        // in the video path.
        findViewById<TextViewApp>(R.id.number_tip_text).text = getString(R.string.canyu_renshu_str, info.videoNum.toString())

        //参与配乐
        findViewById<LinearLayout>(R.id.canyu_music_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return
                ModuleUtil.requestPermissions(mContext, object : BasePermission() {
                    override fun grantPermission(name: String) {
                        val txOperateEvent = TxOperateEvent()
                        txOperateEvent.operateType = 5
                        txOperateEvent.musicInfo = info//音乐信息Bean
                        EventBusUtil.postSticky(txOperateEvent)
                        startActivity(Intent(this@MusicInfoActivity, TCVideoRecordActivity::class.java))
                    }

                    override fun deniedAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(mContext, getString(R.string.paishipin_quanxian_jujue_str))
                    }

                    override fun deniedNoAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(mContext, getString(R.string.paishipin_quanxian_jujue_str))
                    }
                }, getString(R.string.paishipin_quanxian_str), android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
            }
        })
    }

    /*
     * 初始化ViewPager
     */
    private fun initViewpager() {
        mList.clear()
        titles.clear()
        titles.add(getString(R.string.yinyue_str))
        // Single page built from objectId; in the video path objectId is 0 or less, and the page
        // is still created with that value.
        mTabFragment1 = SearchVodFragment.newInstance(2, objectId)
        mList.add(mTabFragment1!!)
        // Equals 1 here, so the one page is kept rather than recreated.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.viewpager).setAdapter(mAdapter)
        findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
        // The tab strip is bound to the pager but hidden, because a single page leaves nothing to
        // switch between.
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.GONE
    }

}
