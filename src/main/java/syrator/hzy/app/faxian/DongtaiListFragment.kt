/*
 * Shows a paged feed of posts for one of three sources and opens a post when it is tapped.
 * entryType and objectId come from the arguments, and requestData uses them to pick the endpoint;
 * a refresh resets pageNum to 1 and passes isFirst on to its observer. initViewData then replaces
 * or appends a page, moves pageNum on and sets isLastPage. The content is built lazily: in
 * onCreateView only when the page is already visible, otherwise on the first
 * setUserVisibleHint(true). The item click classes reach deleteTipDialog and
 * requestYaoqingConfigInfo through the adapter's fragment field.
 */
package syrator.hzy.app.faxian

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

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

/**
 * The posts feed: all posts (entryType 0), posts of the users one follows (1) or the posts of one
 * user (2, objectId). Pull to refresh, load more by page; a tap on a post opens it.
 */
class DongtaiListFragment : BaseFragment() {

    /**
     * The rows shown by the feed; initViewData changes it, and each change is followed by a notify
     * call on mAdapter.
     */
    val mList = ArrayList<DataInfoBean>()
    /**
     * Null until initView runs, which is why the notify calls in initViewData use the safe call.
     */
    var mAdapter: MainRecyclerAdapter? = null
    /**
     * 0, 1 or 2 as in newInstance; any other value falls to the all-posts endpoint in requestData.
     */
    private var entryType = 0
    /**
     * The user whose posts are listed; it is only read when entryType is 2.
     */
    private var objectId = 0

    /** The feed of followed users shows its own empty tip. */
    val isFromGuanzhu: Boolean
        get() = entryType == 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments read as 0, which gives the all-posts feed.
        entryType = arguments?.getInt("entryType") ?: 0
        objectId = arguments?.getInt("objectId") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A page that is already visible builds its content now; a hidden page waits for
        // setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /** A page of the home's tabs loads when it is first shown (the followed feed needs a login). */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // All three checks are needed: the view must exist, the page must be shown, and the root
        // must not be built yet, so later shows of the tab skip a second initRootLayout.
        if (isInitView() && isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun getLayoutId(): Int = R.layout.faxian_fragment_dongtai_list

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun initView(mView: View) {
        // Below the home's status bar and tabs, which lie over its pages.
        mView.setPadding(0, mView.paddingTop + AppUtil.getStatusHeight(mContext), 0, 0)
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        srl.setOnRefreshListener { requestData(true) }
        // Load more asks for the current pageNum, which initViewData has already moved one past
        // the last page shown.
        srl.setOnLoadMoreListener { requestData(false) }
        val adapter = MainRecyclerAdapter(this, mList, hashCode().toString(), R.layout.faxian_item_dongtai_list, mList)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Returns early when AppUtil.isFastClick reports a repeated tap.
                if (AppUtil.isFastClick()) {
                    return
                }
                // Opens the post screen by the tapped post's postId.
                DongtaiInfoActivity.newInstance(mContext, mList[position].postId)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // A zero change duration makes notified item changes redraw at once, without the
        // animator's change animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        mAdapter = adapter
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        initData()
    }

    override fun refreshData() {
        requestData(true)
    }

    private fun requestData(isFirst: Boolean) {
        // Only a first load or a refresh resets paging; load more keeps the pageNum left by the
        // last initViewData.
        if (isFirst) {
            pageNum = 1
        }
        val api = BaseRequestUtil.getHttpApi()
        // 1 is followed users, 2 is one user's posts by objectId, and anything else is all posts;
        // each endpoint takes pageNum and PAGE_SIZE.
        val observable = when (entryType) {
            1 -> api.shequListByCare(pageNum, PAGE_SIZE)
            2 -> api.shequListByUserId(objectId, pageNum, PAGE_SIZE)
            else -> api.shequList(pageNum, PAGE_SIZE)
        }
        // isFirst goes with the observer, so the response can be told whether to replace the list
        // or append to it.
        BaseRequestUtil.requestApiList(observable, mContext, this, RequestDataObserver(this, isFirst, mContext))
    }

    /**
     * Puts a page of posts in the list: the first page replaces it, later pages are appended.
     */
    fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        if (isFirst) {
            mList.clear()
        }
        // The size before the append is where the new rows start; for example, 20 rows plus a page
        // of 20 inserts rows 20 to 39.
        val positionStart = mList.size
        mList.addAll(data)
        // pageNum now names the next page to ask for.
        pageNum += 1
        if (isFirst) {
            // A first page may change every row, so the whole list is redrawn; a later page only
            // inserts its own rows.
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(positionStart, data.size)
        }
        // Paging ends on an empty page or when the list reaches the server's total: with a total
        // of 45 and pages of 20, the third page brings 5, the list holds 45, and load more turns
        // off.
        isLastPage = data.isEmpty() || mList.size >= total
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
        if (mList.isEmpty()) {
            // An empty list shows the no-data view, with its own wording for the followed feed.
            showEmptyNoDataView(if (isFromGuanzhu) "关注用户后，可以看到对方的最新动态" else "暂无数据")
        } else {
            showEmptyContentView()
        }
    }

    /**
     * Asks before deleting one's own post; the list drops it once the server confirms.
     */
    fun deleteTipDialog(info: DataInfoBean, position: Int) {
        val fragment = AppTipWhiteDialogFragment.newInstance("确定删除动态吗？")
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // The loading dialog is shown before the delete request is sent.
                mContext.showDialogLoading(true)
                val body = BaseRequestBody.FabuShequInfo()
                // postId is sent as a string, in the same body type that FabuPhotoVodActivity uses
                // to publish a post.
                body.postId = info.postId.toString()
                // The row's position is handed to RequestDeleteObserver together with the
                // fragment.
                BaseRequestUtil.requestApiString(
                    BaseRequestUtil.getHttpApi().deleteShequ(body), mContext, this@DongtaiListFragment,
                    RequestDeleteObserver(this@DongtaiListFragment, position, mContext)
                )
            }
        })
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * Share/invite of a post: the post screen (DongtaiInfoActivity) leaves it without an action
     * as well, so nothing is sent.
     */
    fun requestYaoqingConfigInfo(dongtaiInfo: DataInfoBean, postId: Int) {
    }

    /**
     * The picture grid of one post: one picture wide, 2 or 4 in two columns, else three columns;
     * a tap plays the video or previews the pictures.
     */
    fun initMainPhotoRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<String>, outInfo: DataInfoBean) {
        // The grid sits inside a feed row, so it does not scroll on its own.
        recyclerView.isNestedScrollingEnabled = false
        val padding = AppUtil.dp2px(12f)
        // The width left after 12dp of padding on each side; for example, with a 1080 px display
        // and 36 px of padding, sumWidth is 1008.
        val sumWidth = AppUtil.getDisplayW() - padding * 2
        val spanCount: Int
        val itemW: Int
        val itemH: Int
        if (list.size == 1) {
            spanCount = 1
            // A single picture uses its own width capped at sumWidth, or four fifths of it (806 of
            // 1008) when imgWidth is not above 0; its height is two fifths (403).
            itemW = if (outInfo.imgWidth > 0) Math.min(outInfo.imgWidth, sumWidth) else sumWidth * 4 / 5
            itemH = sumWidth * 2 / 5
        } else {
            // Two or four pictures use two columns and other counts use three. Each cell is a
            // third of sumWidth either way (336 of 1008), and its height is the smaller of that
            // and two fifths of sumWidth, here 336.
            spanCount = if (list.size == 2 || list.size == 4) 2 else 3
            itemW = sumWidth / 3
            itemH = Math.min(sumWidth * 2 / 5, itemW)
        }
        val radius = AppUtil.dp2px(6f)
        val adapter = object : BaseRecyclerAdapter<String>(R.layout.faxian_item_dongtai_photo, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // item is the picture URL for this cell.
                val item = list[position]
                holder.itemView.apply {
                    findViewById<FrameLayout>(R.id.image_root_layout).viewSetLayoutParamsWh(itemW, itemH)
                    // Video posts load item with the getOssVodThumb() suffix appended; picture
                    // posts load the URL as it is.
                    findViewById<ImageView>(R.id.image).setImageURLRound(
                        if (outInfo.isVideo != 0) item + getOssVodThumb() else item, radius, true
                    )
                    // INVISIBLE hides the video badge on picture posts but keeps its space.
                    findViewById<ImageView>(R.id.vod_tip_img).visibility =
                        if (outInfo.isVideo == 0) View.INVISIBLE else View.VISIBLE
                    findViewById<ImageView>(R.id.image).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        if (outInfo.isVideo != 0) {
                            // A video post opens its screen, which plays it.
                            DongtaiInfoActivity.newInstance(mContext, outInfo.postId)
                        } else {
                            val photo: ArrayList<Any> = arrayListOf()
                            // Every URL of the post goes into the preview, which opens at the
                            // tapped position.
                            list.forEach { url -> photo.add(getImageInfo(mContext, url, findViewById(R.id.image))) }
                            startPreviewImageActivity(mContext, photo, position)
                        }
                    }
                }
            }
        }
        // spanCount is the 1, 2 or 3 columns chosen above.
        val layoutManager = GridLayoutManager(mContext, spanCount)
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    companion object {
        /**
         * The page size for all three feed endpoints.
         */
        private const val PAGE_SIZE = 20

        /**
         * @param entryType 0 all posts, 1 posts of followed users, 2 posts of the user [objectId]
         */
        fun newInstance(entryType: Int = 0, objectId: Int = 0): DongtaiListFragment {
            // The settings travel in the arguments bundle, which onCreate reads back.
            val fragment = DongtaiListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
