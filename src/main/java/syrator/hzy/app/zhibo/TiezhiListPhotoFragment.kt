/*
 * Shows a pull-to-refresh, paged list of people and lets the user pick one gallery image to add as
 * a sticker. Tapping the tip layout first requests storage permissions, then opens a single-image
 * picker. onActivityResult stores the picked path in headIcon, and uploadPhoto sends that path to
 * OSS unless it is empty or already starts with "http". requestUpdateData then posts an
 * AddTiezhiInfoEvent carrying headIcon and closes the enclosing dialog. Paging state (pageNum,
 * isLastPage) and the shared mList connect requestData, initViewData and the adapter.
 */
package syrator.hzy.app.zhibo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType

import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

/**
 * 相册
 */
class TiezhiListPhotoFragment : BaseFragment() {

    /**
     * Set from the "entryType" argument in onCreate and stays 0 when no arguments are present.
     */
    private var entryType = 0 // 入口类型
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Set from the "zhiboRoomId" argument in onCreate and falls back to "" when the key is missing
     * or null.
     */
    private var zhiboRoomId = ""
    private var isFirstResume = true  //onResume是否是第一次执行
    /**
     * The adapter and initViewData share this one list. The adapter reads rows by position, so any
     * change to it must be followed by a matching notify call.
     */
    private val mList = arrayListOf<PersonInfoBean>()

    /**
     * Passed to the picker's forResult and matched again in onActivityResult, so both places must
     * use this same value.
     */
    private val requestCodePhoto = 30
    /**
     * Holds the picked local path first, and after a successful upload holds the returned file
     * name. requestUpdateData reads it as the photo URL.
     */
    private var headIcon = ""    // 图片地址

    companion object {
        /**
         * The bundle keys must match the keys that onCreate reads back.
         */
        fun newInstance(zhiboRoomId: String, entryType: Int = 0): TiezhiListPhotoFragment {
            val fragment = TiezhiListPhotoFragment()
            val bundle = Bundle().apply {
                putString("zhiboRoomId", zhiboRoomId)
                putInt("entryType", entryType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_tiezhi_list_photo
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments is null, entryType stays 0 and zhiboRoomId stays "".
        arguments?.let {
            entryType = it.getInt("entryType")
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
        }
    }

    /**
     * 点击底部菜单刷新当前界面
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) return
        // Does nothing while refresh is disabled. Otherwise it scrolls to the top and triggers
        // refresh immediately. The header's max drag rate is 1f only around the autoRefresh(0)
        // call and is set back to 2.5f right after.
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).run {
                setHeaderMaxDragRate(1f)
                autoRefresh(0)
                setHeaderMaxDragRate(2.5f)
            }
        }
    }

    /**
     * 切换fragment显示时执行
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the views exist, only the superclass runs. Once they exist, becoming visible
        // builds the root layout lazily if it has not been built yet.
        if (!isInitView()) return  //正常执行
        if (isVisibleToUser) {
            if (!isInitRoot()) initRootLayout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass call must come first, because mView is what initRootLayout works on and
        // what this method returns.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
            mView.findViewById<HeaderRecyclerView>(R.id.recycler_view),
            true
        )
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // Refresh restarts from page 0 through requestData(true). Load-more keeps the current page
        // number and requests the next page.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).run {
            //刷新监听
            setOnRefreshListener { requestData(isFirst = true) }
            //加载监听
            setOnLoadMoreListener { requestData(isFirst = false) }
        }

        // 上传图片
        mView.findViewById<LinearLayout>(R.id.photo_tip_layout).setOnClickListener {
            // The fast-click guard stops a double tap from opening the permission flow and the
            // picker twice.
            if (AppUtil.isFastClick()) return@setOnClickListener
            initPictureSelector(requestCodePhoto)
        }
    }

    override fun initData() {
        // Shows the full-page loader before asking for the first page.
        showEmptyLoading()
        requestData(isFirst = true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * 重新加载数据，列表为空时显示加载页面
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) return
        // An empty list gets the full-page loader. A list that already has rows keeps showing
        // them, and the blocking dialog appears only while the fragment is visible to the user.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) {
                mContext.showDialogLoading(true)
            }
        }
        requestData(isFirst)
    }

    /**
     * 请求数据
     * @param isFirst 是否从第一页开始加载
     */
    fun requestData(isFirst: Boolean = true) {
        // A first-page request resets the page counter before handing the context, this fragment
        // and the refresh layout to nextInfoCommon.
        if (isFirst) {
            setPageNum(0)
        }
        BaseRequestUtil.nextInfoCommon(
            mContext, this, mView.findViewById(R.id.srl)
        )
    }

    private fun initViewData(isFirst: Boolean, total: Int, data: BasePageInfoBean<PersonInfoBean>) {
        // pageNum goes up on every delivered page, including an empty one.
        pageNum++
        val totalNum: Int = total
        if (isFirst) {
            mList.clear()
        }
        // size is read before addAll, so it is where the new rows start. Example: with 20 rows and
        // a page of 10, rows 20 to 29 are reported as inserted.
        val size = mList.size
        mList.addAll(data.list)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(
                size,
                data.list.size
            )
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        // Paging stops when the list is empty, has reached the server total, or the last page was
        // empty. Example: with total 25 and pages of 10, load-more stays on at 10 and 20 rows and
        // turns off at 25.
        isLastPage = mList.isEmpty() || mList.size >= totalNum || data.list.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // With no clipping to padding and zero padding, rows run from edge to edge.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, 0)
        AppUtil.dp2px(8f)

        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(
            R.layout.zhibo_item_tiezhi_photo_list, list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.apply {
                        // list is the same mList passed in by initView, so position indexes the
                        // current data directly.
                        val bean: PersonInfoBean = list[position]
                        findViewById<CircleImageView>(R.id.header_icon)
                            .setCircleImageUrl(bean.headIcon)
                        findViewById<TextViewApp>(R.id.name_message).text = bean.nickname
                        findViewById<TextViewApp>(R.id.tongyi_text).text = "邀请"
                        findViewById<TextViewApp>(R.id.tongyi_text).visibility = View.VISIBLE
                        // The button sends this row's bean to requestTongyiJujueHaoyou with status
                        // 1 and the confirmation text.
                        findViewById<TextViewApp>(R.id.tongyi_text)
                            .setOnClickListener {
                                // 同意
                                if (AppUtil.isFastClick()) return@setOnClickListener
                                requestTongyiJujueHaoyou("确定同意连麦申请吗？", bean, 1)
                            }


                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
            }
        })

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        // Draws dividers in gray_e1, inset by dp_16 on both sides, and draws no line after the
        // last row.
        recyclerView.addItemDecoration(
            LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_16)
                .setRightPadding(R.dimen.dp_16)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        )
        val defaultItemAnimator = recyclerView.itemAnimator
        defaultItemAnimator?.changeDuration = 0 // 禁止条目刷新闪烁
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    internal fun requestTongyiJujueHaoyou(contentStr: String, info: PersonInfoBean, status: Int) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the photo request is handled here. A cancelled result or null data returns before
        // any upload.
        when (requestCode) {
            requestCodePhoto -> {
                // 图片选择结果回调
                if (data == null || resultCode != Activity.RESULT_OK) return
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Each image entry overwrites headIcon, using the cropped path when the item was
                // cut. Non-image entries leave the previous value, so uploadPhoto may receive an
                // older path or "".
                for (media in selectList) {
                    val pictureType: String = media.pictureType
                    val isImage = pictureType.contains("image", ignoreCase = true)
                    if (isImage) {
                        headIcon = if (media.isCut) {
                            media.cutPath
                        } else {
                            media.path
                        }
                    }
                }
                uploadPhoto(headIcon)
            }
        }
    }

    private fun initPictureSelector(requestCode: Int) {
        // The host context must be a FragmentActivity, or this cast throws.
        val mContext = mContext as FragmentActivity
        ModuleUtil.requestPermissions(
            mContext,
            object : BasePermission() {
                // Runs only after both storage permissions are granted. The gallery shows images
                // only, with a camera entry, no GIFs, no cropping and no compression. It returns a
                // single pick to onActivityResult under requestCode.
                override fun grantPermission(name: String) {
                    //全部授权回调
                    PictureSelector.create(this@TiezhiListPhotoFragment)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .selectionMode(PictureConfig.SINGLE) // 单选
                        .previewImage(true)
                        .imageSpanCount(3)
                        .isCamera(true)
                        .isGif(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .freeStyleCropEnabled(true)
                        .showCropFrame(true)
                        .showCropGrid(false)
                        .compress(false)
                        .synOrAsy(true)
                        .minimumCompressSize(100)
                        .forResult(requestCode)
                }

                // Both kinds of denial show the same permission dialog and do not open the picker.
                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        this@TiezhiListPhotoFragment.mContext,
                        getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        this@TiezhiListPhotoFragment.mContext,
                        getString(R.string.duxie_quxian_jujue_tip_text)
                    )
                }
            },
            getString(R.string.xuanze_tupian_quanxian_str),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * 通知添加贴纸图片并关闭弹窗
     */
    private fun requestUpdateData() {
        // The event's entryType is fixed at 1, whatever entryType this fragment received.
        val event = ZhiboActivityCustom.AddTiezhiInfoEvent()
        event.entryType = 1
        event.photoUrl = headIcon
        EventBusUtil.post(event)

        // The dialog is looked up two fragment levels up. If that fragment is not a
        // TiezhiListDialogFragment, only the event is posted and nothing is dismissed.
        val fragment = parentFragment?.parentFragment
        if (fragment is TiezhiListDialogFragment) {
            fragment.dismiss()
        }
    }

    /**
     * 上传图片
     */
    private fun uploadPhoto(imageUrl: String) {
        // The loading dialog is shown before branching, on the empty, remote and upload paths
        // alike.
        showDialogLoading(true)
        if (imageUrl.isEmpty()) {
            requestUpdateData()
            return
        }
        // A path starting with "http" (any case) is posted as it is. Any other path is uploaded
        // into Constant.DIR_IMG first.
        if (imageUrl.startsWith("http", true)) {
            requestUpdateData()
        } else {
            // 上传图片
            OSSUploadUtil.uploadOss(
                mContext as Activity,
                imageUrl,
                Constant.DIR_IMG,
                object :
                    OSSUploadProgressCallback {
                    override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                        LogUtil.show("=======current=======$current===========currentSize======${currentSize}==========totalSize=======$totalSize========${Thread.currentThread().name}", this@TiezhiListPhotoFragment)
                    }

                    // headIcon is replaced with the returned fileName before the event is built,
                    // so the event carries that name and not the local path.
                    override fun onSuccess(fileName: String, filePath: String) {
                        LogUtil.show("====fileName=====$fileName=======filePath=======$filePath========${Thread.currentThread().name}", this@TiezhiListPhotoFragment)
                        headIcon = fileName
                        requestUpdateData()
                    }

                    // On failure the dialog is hidden and a toast is shown. headIcon keeps the
                    // local path and no event is posted.
                    override fun onFail() {
                        LogUtil.show("========${Thread.currentThread().name}", this@TiezhiListPhotoFragment)
                        //请求结束
                        showDialogLoading(false)
                        (mContext as Activity).showToast("上传图片失败")
                    }
                })
        }
    }
}
