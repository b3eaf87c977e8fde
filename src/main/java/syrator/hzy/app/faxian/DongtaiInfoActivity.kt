/*
 * Shows the detail screen for one community post. It reads the post id from the launching intent,
 * sets up a single comment-list fragment in a ViewPager, then requests the post with shequInfo and
 * fills the author row, location, time, media grid, expandable text with @-mentions and the like,
 * comment and share counters from the returned DataInfoBean. The string form of the context's
 * hashCode is passed to the comment fragment, the comment dialog and requestLike, and the
 * AdapterRefreshEvent handler accepts only events carrying that same string. Deleting asks for
 * confirmation, calls deleteShequ, posts PublishSucessEvent and finishes the screen.
 */
package syrator.hzy.app.faxian

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.mine.UserInfoActivity
import syrator.hzy.app.util.requestLike
import syrator.hzy.app.video.TxVideoPlayFragment
import syrator.hzy.app.video.VideoPlayFragmentActivity
import syrator.hzy.app.video.comment.DongtaiCommentListDialogFragment
import syrator.hzy.app.video.comment.DongtaiCommentListFragment

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.image.GifCallBack
import hzy.app.networklibrary.util.image.getIsGifWH
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MyToolbar
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.expandtextview.ExpandTextView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述:动态详情页
 */
class DongtaiInfoActivity : AppBaseActivity() {
    /**
     * Post id for this screen. It defaults to 0 when the extra is missing, and it is used for the
     * shequInfo request, the comment fragment and the share-event match.
     */
    private var objectId: Int = 0//动态id

    companion object {
        /**
         * Starts the screen directly and returns nothing. The "objectId" extra key must match the
         * key read in onCreate.
         */
        fun newInstance(mContext: Context, objectId: Int) {
            mContext.startActivity(Intent(mContext, DongtaiInfoActivity::class.java).putExtra("objectId", objectId))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.faxian_activity_dongtai_info
    }

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so objectId already holds the extra (or keeps 0) before any
        // base-class setup runs.
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("详情")
        AppUtil.setFullScreenAndMarginImmersion(this.immersionBar(), getMContext() as Context, findViewById<View>(R.id.layout_header_view_temp), true, true)
        findViewById<MyToolbar>(R.id.toolbar).setTouchEnable(false)
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout) as AppBarLayout
        // Tracks only transitions between collapsed and expanded, so isExpand changes and logs
        // once per change rather than on every offset tick. For example, with totalScrollRange
        // 300, an offset of -300 counts as fully collapsed and -120 counts as expanded.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                LogUtil.show("=======verticalOffset=====" + verticalOffset + "=======appBarLayout.totalScrollRange:" + appBarLayout.totalScrollRange, "offset")
                if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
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

        findViewById<TextViewApp>(R.id.pinglun_tip_text).text = getString(R.string.canyu_pinglun_str)

        // The bottom input bar does not open a dialog itself. It delegates to the comment fragment
        // with 0 and the hint text, and does nothing if mTabFragment has not been created yet.
        findViewById<LinearLayout>(R.id.pinglun_text_dialog).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                if (mTabFragment != null) {
                    mTabFragment!!.initPinglunDialog(0, getString(R.string.canyu_pinglun_str))
                }
            }
        })
        // The ViewPager is set up before the data request, so mTabFragment exists before the post
        // arrives and before the bottom bar can be tapped.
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

    private var isFirstResume = true


    /**
     * 展开
     */
    private var isExpand = true

    fun setAppbarHeight(isCalcMaxScrollH: Boolean) {
    }

    /**
     * initData and retry do the same thing: show the loading state, then request the post again.
     */
    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        // On success, the shared nextInfoCommon handling runs first. initViewData runs only when
        // data is non-null, so a response without data leaves every field unfilled. Failures go to
        // errorInfoCommon.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().shequInfo(objectId), getMContext(), this, object : HttpObserver<DataInfoBean>(getMContext()) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                BaseRequestUtil.nextInfoCommon(getMContext(), this@DongtaiInfoActivity, null)
                t.data?.apply {
                    initViewData(this)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(getMContext(), this@DongtaiInfoActivity, errorInfo, null)
            }

        })
    }

    /**
     * Only events whose eventType equals this context's hashCode string are handled, which is the
     * same string given to the comment fragment, the comment dialog and requestLike. Within those,
     * only operateType 3 is used. It updates both the "all comments" header and the bottom comment
     * count from resultBean.collectNum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        if (event.eventType == getMContext().hashCode().toString()) {
            if (event.operateType == 3) {
                val postInfo = event.resultBean;
                val commentNum = postInfo.collectNum;
                findViewById<TextViewApp>(R.id.comment_num_tip_text).text = "全部评论(" + commentNum.toString() + ")"
                findViewById<TextViewApp>(R.id.pinglun_text).text = commentNum.toString()
            }
        }
    }

    /**
     * 当前评论
     */
    private var mTabFragment: DongtaiCommentListFragment? = null

    /**
     * Set in initViewData and stays null until the first successful load.
     */
    private var postInfo: DataInfoBean? = null

    /**
     * 分享数加1
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TxVideoPlayFragment.FenxiangNumEvent) {
        // A zero id is ignored, which also keeps a screen whose objectId fell back to 0 from
        // matching every such event.
        if (event.vodId == 0) {
            return
        }
        if (objectId == event.vodId) {
            // Each share increments forwardNum on postInfo, and the shown count follows it.
            postInfo?.apply { forwardNum += 1 }
            // For example, if forwardNum is 4, the label becomes "5". If the post has not loaded
            // yet, postInfo is null and the label shows "0".
            findViewById<TextViewApp>(R.id.fenxiang_text).text = (postInfo?.forwardNum ?: 0).toString()
        }
    }

    /**
     * Binds one loaded post to the header, content and action bar. eventType is computed once here
     * and captured by every listener below, so all of them share the key that eventInfo filters
     * on.
     */
    private fun initViewData(info: DataInfoBean) {
        postInfo = info
        val eventType = getMContext().hashCode().toString()
        findViewById<LinearLayout>(R.id.dongtai_root_layout).setPadding(0, 0, 0, 0)
        findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(info.headIcon)
        findViewById<CircleImageView>(R.id.header_icon_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                UserInfoActivity.newInstance((getMContext() as Context), info.userId)
            }
        })
        findViewById<View>(R.id.view_temp_juewei).visibility = View.VISIBLE
        findViewById<TextViewApp>(R.id.name_text).text = info.nickname
        // A colored nickname is applied only when useInColorNickName is present. Otherwise the
        // color is set back to gray_3 explicitly.
        if (info.useInColorNickName != null) {
            AppUtil.setNichengYanse((getMContext() as Context), info.useInColorNickName!!.colorValue, findViewById<TextViewApp>(R.id.name_text), R.color.gray_3)
        } else {
            findViewById<TextViewApp>(R.id.name_text).setTextColor(resources.getColor(R.color.gray_3))
        }
        findViewById<TextViewApp>(R.id.sex_age_text).text = info.userAge.toString()
        // The view is selected only when sex is exactly 1, and every other value leaves it
        // unselected.
        findViewById<TextViewApp>(R.id.sex_age_text).isSelected = info.sex == 1
        // If city is null or empty, the text is empty. Otherwise it is province, city and area
        // joined, with a null area adding nothing. For example, province "A", city "B" and area
        // null give "AB". Visibility then follows whether that text is empty.
        findViewById<TextViewApp>(R.id.city_text).text = if (info.city.isNullOrEmpty()) {
            ""
        } else {
            info.province + info.city + (info.area
                    ?: "")
        }
        findViewById<TextViewApp>(R.id.city_text).visibility = if (findViewById<TextViewApp>(R.id.city_text).text.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        findViewById<TextViewApp>(R.id.time_text_bot).visibility = View.VISIBLE
        // createTime is converted to a long with timToLong and then formatted with toSumTime.
        findViewById<TextViewApp>(R.id.time_text_bot).text = (info.createTime.timToLong()).toSumTime()
        findViewById<TextViewApp>(R.id.view_num_text).text = "浏览" + info.pageView.toString() + "次"

        // The delete icon appears only when isPresentUser is non-zero.
        findViewById<ImageView>(R.id.delete_tip_img).visibility = if (info.isPresentUser != 0) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.delete_tip_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                deleteTipDialog(info)
            }
        })
        // Video posts take their media list from url and other posts take it from photo. Both are
        // turned into a string list by getPhotoRealList.
        val listPhoto: ArrayList<String> = AppUtil.getPhotoRealList(if (info.isVideo != 0) info.url else info.photo)

        // With no media, the grid is hidden and no adapter is built.
        if (listPhoto.isEmpty()) {
            findViewById<RecyclerView>(R.id.recycler_view_photo).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_view_photo).visibility = View.VISIBLE
            initMainPhotoRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_photo), listPhoto, info)
        }

        val content = info.content ?: ""
        findViewById<ExpandTextView>(R.id.content_text).visibility = if (content.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The view is measured against the full display width and limited to 5 lines when
        // collapsed. info.isExpand chooses the initial expanded or collapsed state, and the button
        // listener below stores each toggle back into info.
        findViewById<ExpandTextView>(R.id.content_text).initWidth(AppUtil.getDisplayW())
        findViewById<ExpandTextView>(R.id.content_text).maxLines = 5
        if (info.isExpand) {
            findViewById<ExpandTextView>(R.id.content_text).setExpandText(content)
        } else {
            findViewById<ExpandTextView>(R.id.content_text).setCloseText(content)
        }
        findViewById<ExpandTextView>(R.id.content_text).setmButtonClickListener(object : ExpandTextView.OnButtonClickListener {
            // On each toggle, the state is saved into info. The @-mention highlighting is then
            // rebuilt on the view's current text and assigned back.
            override fun onButtonClick(isExpand: Boolean) {
                LogUtil.show("===isExpand:" + isExpand + "========", "isExpand")
                info.setExpand(isExpand)
                //@信息
                if (info.atInfo.isNotEmpty()) {
                    // Nicknames (prefixed with "@") and user ids are built as parallel arrays in
                    // atInfo order. With two mentions, each array has two entries and index i in
                    // one matches index i in the other.
                    val nickName = arrayListOf<String>()
                    val userId = arrayListOf<Int>()
                    info.atInfo.forEach {
                        nickName.add("@" + it.userInfo.realNickname)
                        userId.add(it.userInfo.userId)
                    }
                    findViewById<ExpandTextView>(R.id.content_text).text = AppUtil.putStrMultiAte(findViewById<ExpandTextView>(R.id.content_text), getMContext(),
                            nickName.toTypedArray(),
                            userId.toTypedArray(),
                            findViewById<ExpandTextView>(R.id.content_text).text,
                            eventType, R.color.main_color
                    )
                }
            }

            override fun onClickTag(objectId: Int, url: String?) {
            }
        })

        //@信息
        if (info.atInfo.isNotEmpty()) {
            val nickName = arrayListOf<String>()
            val userId = arrayListOf<Int>()
            info.atInfo.forEach {
                nickName.add("@" + it.userInfo.realNickname)
                userId.add(it.userInfo.userId)
            }
            findViewById<ExpandTextView>(R.id.content_text).text = AppUtil.putStrMultiAte(findViewById<ExpandTextView>(R.id.content_text), getMContext(),
                    nickName.toTypedArray(),
                    userId.toTypedArray(),
                    findViewById<ExpandTextView>(R.id.content_text).text,
                    eventType, R.color.main_color
            )
        }

        findViewById<TextViewApp>(R.id.pinglun_text).text = info.commentNum.toString()
        findViewById<TextViewApp>(R.id.dianzan_text).text = info.praiseNum.toString()
        // The like layout is selected whenever isPraise is non-zero.
        findViewById<LinearLayout>(R.id.dianzan_layout).isSelected = info.isPraise != 0

        findViewById<LinearLayout>(R.id.pinglun_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Opens the comment dialog with the post id, author id, current comment count and
                // the shared eventType, so updates it sends come back through eventInfo.
                DongtaiCommentListDialogFragment.newInstance(info.postId, info.userId, info.commentNum, eventType, 0).show(getMContext().supportFragmentManager, DongtaiCommentListDialogFragment::class.java.name)
            }
        })
        findViewById<LinearLayout>(R.id.dianzan_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Passes the post, the like count text, the like layout and the like icon to
                // requestLike together with eventType, so the like request works on this screen's
                // own views.
                requestLike(getMContext(),
                        (getMContext() as BaseView),
                        info, 0,
                        info.postId,
                        findViewById<TextViewApp>(R.id.dianzan_text),
                        eventType,
                        findViewById<LinearLayout>(R.id.dianzan_layout),
                        findViewById<ImageView>(R.id.dianzan_tip_img),
                        false,
                        "")
            }
        })

        findViewById<TextViewApp>(R.id.fenxiang_text).text = info.forwardNum.toString()

        findViewById<LinearLayout>(R.id.fenxiang_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                requestYaoqingConfigInfo(info, info.postId)
            }
        })
        // Sets the header's initial comment count. eventInfo later rewrites this label.
        findViewById<TextViewApp>(R.id.comment_num_tip_text).text = "全部评论(" + info.commentNum.toString() + ")"
    }

    /**
     * 删除动态对话框
     */
    private fun deleteTipDialog(info: DataInfoBean) {
        // Deletion starts only from onConfirmClick, so dismissing the dialog any other way deletes
        // nothing.
        val fragment = AppTipWhiteDialogFragment.newInstance("确定删除动态吗？")
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(info.postId)
            }

        })
        fragment.show(getMContext().supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * 删除动态
     */
    private fun requestDeleteData(objectId: Int) {
        // Shows a loading dialog and sends the post id as a string in a FabuShequInfo body. On
        // success it shows the server message, posts PublishSucessEvent and closes the screen. On
        // error it goes through errorInfoCommon and the screen stays open.
        getMContext().showDialogLoading(true)
        val info = BaseRequestBody.FabuShequInfo()
        info.postId = objectId.toString()
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().deleteShequ(info), getMContext(), this, object : HttpObserver<String>(getMContext()) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(getMContext(), this@DongtaiInfoActivity, null, 1)
                getMContext().showToastCenterText(t.msg)
                EventBusUtil.post(FabuPhotoVodActivity.PublishSucessEvent())
                finish()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(getMContext(), this@DongtaiInfoActivity, errorInfo, null, 1)
            }

        })
    }

    private fun requestFenxiangRoom(dongtaiInfo: DataInfoBean, userId: Int, str: String = "[分享动态]", tipStr: String = "已分享动态") {

    }

    /**
     * 分享
     */
    private fun fenxiangDongtai(dongtaiInfo: DataInfoBean, postId: Int) {

    }

    private fun requestYaoqingConfigInfo(dongtaiInfo: DataInfoBean, postId: Int) {

    }

    /**
     * 初始化图片列表
     */
    private fun initMainPhotoRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<String>, outInfo: DataInfoBean): BaseRecyclerAdapter<String> {
        // Lays out the media grid. Nested scrolling is turned off, and the 12dp side padding is
        // kept clear with clipToPadding false. sumWidth is the display width minus both paddings
        // and is the base for every cell size below.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(12f)
        recyclerView.setPadding(padding, 0, padding, 0)

        val margin = AppUtil.dp2px(16f)
        val sumWidth = AppUtil.getDisplayW() - padding * 2

        //仿朋友圈图片排列九宫格形式
        var itemW = 0
        var itemH = 0
        val spanCount: Int
        var mAdapter: BaseRecyclerAdapter<String>? = null
        // A single item uses one column. Its height is 2/5 of sumWidth, so with sumWidth 1000 the
        // height is 400. Its width is the stored imgWidth capped at sumWidth, which is 0 until
        // measured.
        if (list.size == 1) {//只有一张图片
            itemW = Math.min(outInfo.imgWidth, sumWidth)
            itemH = sumWidth * 2 / 5
            if (outInfo.imgWidth == 0) {//没有宽度值

                // When no width is stored, the image (or the video thumbnail) is measured on a
                // background thread, and the result is applied on the UI thread.
                ExecutorObj.newExecutorService().execute(object : Runnable {
                    override fun run() {
                        val url = if (outInfo.isVideo != 0) list[0] + getOssVodThumb() else list[0]
                        getIsGifWH(getMContext(), url, object : GifCallBack {
                            override fun gifCallback(isGif: Boolean, width: Int, height: Int) {
                                getMContext().runOnUiThread(object : Runnable {
                                    override fun run() {
                                        LogUtil.show("isGif:" + isGif + "===width:" + width + "====height:" + height, "gifCallback")
                                        val temp = outInfo.imgWidth
                                        // Without a measured size, the width is 4/5 of sumWidth.
                                        // Otherwise the width keeps the aspect ratio at height
                                        // itemH, clamped between 2/5 and 4/5 of sumWidth. For
                                        // example, with sumWidth 1000 and a 1200x900 image,
                                        // 1200*400/900 gives 533, which stays within 400 to 800.
                                        if (width == 0 || height == 0) {//未获取宽和高
                                            itemW = (sumWidth * 4 / 5)
                                        } else {
                                            itemW = Math.max(Math.min((width * itemH) / height, sumWidth * 4 / 5), sumWidth * 2 / 5)
                                        }
                                        // The width is cached in outInfo so the next bind skips
                                        // measuring. mAdapter is assigned further down and read
                                        // here through the closure, so a refresh happens only if
                                        // the width changed and the adapter exists.
                                        outInfo.imgWidth = itemW
                                        if (outInfo.imgWidth != temp) {
                                            LogUtil.show("outInfo.imgWidth:" + outInfo.imgWidth + "===temp:" + temp + "==itemHeight:" + itemH + "=mAdapter:" + mAdapter + "=notifyDataSetChanged", "gifCallback")
                                            mAdapter?.notifyDataSetChanged()
                                        }
                                    }
                                })
                            }
                        })
                    }
                })
            }
            spanCount = 1
        } else if (list.size == 2 || list.size == 4) {
            spanCount = 2
            // 得到宽和高
            itemW = sumWidth / 3
            itemH = Math.min(sumWidth * 2 / 5, itemW)
        } else {
            // Every other count uses three columns. The cell size comes out the same as in the
            // two-column case, because sumWidth/3 is also the width here.
            spanCount = 3
            // 得到宽和高
            itemW = sumWidth / spanCount
            itemH = Math.min(sumWidth * 2 / 5, itemW)
        }
        val radiu = StringUtil.dp2px(6f)
        mAdapter = object : BaseRecyclerAdapter<String>(R.layout.faxian_item_dongtai_photo, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val item = list[position]
                if (holder is MainViewHolder) {
                    holder.itemView.apply {
                        // itemW and itemH are read at bind time, so the notifyDataSetChanged after
                        // measuring resizes the single cell.
                        findViewById<FrameLayout>(R.id.image_root_layout).viewSetLayoutParamsWh(itemW, itemH)
                        // Video entries load the thumbnail by appending getOssVodThumb to the
                        // address, and show the play marker. Photo entries hide the marker with
                        // INVISIBLE, so the marker still takes up its space in the cell.
                        findViewById<ImageView>(R.id.image).setImageURLRound(if (outInfo.isVideo != 0) item + getOssVodThumb() else item, radiu, true)
                        if (outInfo.isVideo == 0) {
                            findViewById<ImageView>(R.id.vod_tip_img).visibility = View.INVISIBLE
                        } else {
                            findViewById<ImageView>(R.id.vod_tip_img).visibility = View.VISIBLE
                        }
                        findViewById<ImageView>(R.id.image).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                if (AppUtil.isFastClick()) {
                                    return
                                }
                                // Tapping a video builds a one-item list around outInfo. It first
                                // overwrites outInfo.photo with the tapped thumbnail and
                                // outInfo.url with the first address from url, so these changes
                                // persist on the shared post object. The player is then started
                                // with -1 and isLocalVod set to true.
                                if (outInfo.isVideo != 0 && !outInfo.url.isNullOrEmpty()) {//视频
                                    val list: ArrayList<DataInfoBean> = arrayListOf()

                                    outInfo.photo = item + getOssVodThumb()//覆盖封面图
                                    val listImg: ArrayList<String> = AppUtil.getPhotoRealList(outInfo.url)//获取视频地址
                                    if (!listImg.isNullOrEmpty()) {
                                        outInfo.url = listImg[0]
                                    }

                                    list.add(outInfo)
                                    val event = VideoPlayFragmentActivity.VodRequestParamsEvent()
                                    event.listInfo = list
                                    event.isLocalVod = true
                                    VideoPlayFragmentActivity.newInstance(getMContext(), -1, event)
                                } else {
                                    // For photos, `list` here is the grid's full string list.
                                    // Every entry becomes image info tied to the tapped view, and
                                    // the preview opens at the tapped position.
                                    val photo: ArrayList<Any> = arrayListOf()
                                    list.forEachIndexed { index, item ->
                                        photo.add(getImageInfo(getMContext(), item, findViewById(R.id.image)))
                                    }
                                    startPreviewImageActivity(getMContext(), photo, position)
                                }
                            }

                        })
                    }
                }

            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })
        // The grid uses the spanCount chosen above. The change animation duration is set to 0, so
        // notifyDataSetChanged resizes the cell without a fade.
        val layoutM = GridLayoutManager(getMContext(), spanCount)
        layoutM.orientation = GridLayoutManager.VERTICAL
        (recyclerView.itemAnimator)?.changeDuration = 0
        recyclerView.layoutManager = layoutM
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    private val mList: ArrayList<BaseFragment> = ArrayList()
    private var mAdapter: FragmentAdapter? = null
    /**
     * The list is cleared first, so calling this again rebuilds a single comment page. The page's
     * offscreen limit equals the page count (1), and the fragment gets the same hashCode string
     * and objectId as the rest of the screen.
     */
    private fun initViewpager() {
        mList.clear()

        mTabFragment = DongtaiCommentListFragment.newInstance(getMContext().hashCode().toString(), objectId, 0, 0, 0, 0)

        mList.add(mTabFragment!!)

        findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(mList.size)

        mAdapter = FragmentAdapter(supportFragmentManager, mList)

        findViewById<ViewPager>(R.id.viewpager).setAdapter(mAdapter)
    }
}
