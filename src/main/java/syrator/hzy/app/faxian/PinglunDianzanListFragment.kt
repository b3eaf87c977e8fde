/*
 * Shows a paged list of notification items in a pull-to-refresh RecyclerView, in one of two modes
 * chosen by the entryType argument. The root layout is built lazily: in onCreateView when the
 * fragment is already visible, otherwise in setUserVisibleHint once it becomes visible. Refresh
 * and load-more gestures both go through requestData. mList is the single backing list shared by
 * the fragment and the adapter, so every change to it must be followed by a notify call. Tapping a
 * row opens DongtaiInfoActivity for its postId, and tapping the avatar opens UserInfoActivity for
 * its sender.
 */
package syrator.hzy.app.faxian

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime2
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import kotlinx.android.synthetic.main.common_fragment_recycler_srl.view.*
import kotlinx.android.synthetic.main.faxian_item_pinglun_dianzan_list.view.*

class PinglunDianzanListFragment : BaseFragment() {
    // Replaced in onCreate from the arguments; because Bundle.getInt returns 0 when the key is
    // missing, a fragment built without newInstance also ends up as ENTRY_TYPE_SHOUDAO.
    private var entryType = ENTRY_TYPE_SHOUDAO


    companion object {
        const val ENTRY_TYPE_SHOUDAO = 0
        const val ENTRY_TYPE_FACHU = 1

        /**
         * The mode goes into the arguments Bundle rather than a field so that it survives the
         * framework recreating the fragment; onCreate reads it back under the same "entryType"
         * key.
         */
        fun newInstance(entryType: Int): PinglunDianzanListFragment {

            val fragment: PinglunDianzanListFragment = PinglunDianzanListFragment()
            val args: Bundle = Bundle()
            args.putInt("entryType", entryType)
            fragment.arguments = args
            return fragment
        }
    }

    fun isFromShoudao(): Boolean {
        return entryType == ENTRY_TYPE_SHOUDAO
    }

    private fun isFromFachu(): Boolean {
        return entryType == ENTRY_TYPE_FACHU
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
        }

    }

    // Scrolls to the top and starts a refresh. The header drag rate is lowered to 1 only around
    // the autoRefresh call and then restored to 2.5 for manual pulls.
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
        if (getMView().srl.isEnableRefresh) {
            getMView().recycler_view.smoothScrollToPosition(0)
            getMView().srl.setHeaderMaxDragRate(1f)
            getMView().srl.autoRefresh(0)

            getMView().srl.setHeaderMaxDragRate(2.5f)
        }
    }


    override fun getEmptyLayout(): View {
        return getMView().srl
    }

    // Lazy start for fragments that were created while hidden: the root is built on the first
    // visible hint after the view exists, and the isInitRoot check stops a second build.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private var mAdapter: BaseRecyclerAdapter<NotifyListInfoBean>? = null


    private var isFirstResume = true

    // When the fragment is not visible here, nothing is loaded until setUserVisibleHint reports it
    // visible.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }

        return getMView()
    }

    override fun initView(mView: View) {
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        val mRecyclerView = mView.recycler_view
        ViewUtil.initSrlRecycler(srl, mRecyclerView, true)

        // The adapter holds a reference to mList itself, so clearing or appending to mList changes
        // what the adapter shows.
        mAdapter = initMainRecyclerAdapter(mRecyclerView, mList)

        srl.setOnRefreshListener {
            requestData(true)
        }

        srl.setOnLoadMoreListener {
            requestData(false)
        }

    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    // Only resumes after the root is built clear isFirstResume.
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }


    // Shows the full-page loading state again before repeating a first-page request.
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    // With an empty list, the full-page loading view is used; with rows already shown, only a
    // dialog is shown, and only while the fragment is visible.
    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) {
            return
        }
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) {
                getMContext().showDialogLoading(true)
            }
        }
        requestData(isFirst)
    }

    private val mList = ArrayList<NotifyListInfoBean>()
    // With isFirst true, the page counter returns to 1 and the list is cleared. Notifying straight
    // away keeps the adapter from binding positions that no longer exist. The request is then
    // handed to BaseRequestUtil together with the refresh layout.
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
            mList.clear()
        }
        mAdapter?.notifyDataSetChanged()
        BaseRequestUtil.nextInfoCommon(getMContext(), this, getMView().srl)

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
    }

    // Appends one page of results. For example, with total 25, a first page of 20 rows and a
    // second page of 5: the second call inserts range (20, 5), the size reaches 25, and load-more
    // is switched off.
    private fun initViewData(
        isFirst: Boolean, total: Int,
        dataList: ArrayList<NotifyListInfoBean>
    ) {
        // Increments for every page received, so the next load-more asks for the following page.
        pageNum++

        if (isFirst) {
            mList.clear()
        }
        val totalItemCount = mList.size
        mList.addAll(dataList)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(totalItemCount, dataList.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        // Any one of three conditions ends paging: nothing loaded at all, the server total
        // reached, or an empty page returned.
        isLastPage = mList.isEmpty() || mList.size >= total || dataList.isEmpty()
        getMView().srl.setEnableLoadMore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        dataList: ArrayList<NotifyListInfoBean>
    )
            : BaseRecyclerAdapter<NotifyListInfoBean> {
        // Padding is zeroed here, so layout padding in the shared recycler layout has no effect on
        // this list.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, 0)

        // Thumbnail corner radius in pixels, computed once here and not on every bind.
        val radius = AppUtil.dp2px(8f)
        val normalAdapter = object : BaseRecyclerAdapter<NotifyListInfoBean>(
            R.layout.faxian_item_pinglun_dianzan_list,
            dataList
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            @SuppressLint("SetTextI18n")
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val holderLayout = holder.itemView
                    // dataList is the same object as mList, so the position indexes the current
                    // data.
                    val bean = dataList[position]
                    holderLayout.apply {

                        header_icon_person.setCircleImageUrl(bean.sendUserInfo?.headIcon)

                        header_icon_person.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                // Drops a second tap that comes in quick succession, so the
                                // profile is not opened twice.
                                if (AppUtil.isFastClick()) {
                                    return
                                }

                                UserInfoActivity.newInstance(
                                    mContext = getMContext(),
                                    userId = bean.sendUserId
                                )
                            }
                        })
                        if (isFromShoudao()) {
                            weidu_tip_img_hudong.visibility = View.INVISIBLE
                        } else {
                            weidu_tip_img_hudong.visibility = View.INVISIBLE
                        }
                        name_person.text = bean.sendUserInfo?.nickname
                        sex_age_text_comment.visibility = View.GONE
                        // Falls back to age 0 when the sender info is missing.
                        sex_age_text_comment.text = (bean.sendUserInfo?.age ?: 0).toString()

                        // The selected state is set only when sex equals 1; a missing sender
                        // leaves it unselected.
                        sex_age_text_comment.isSelected = bean.sendUserInfo?.sex == 1
                        time_text_comment_top.text =
                            bean.createTime.timToLong().toSumTime2()
                        content_text_comment.text = bean.content

                        //拼接真实地址
                        val imageUrl = if (bean.details != null) {
                            if (bean.details.isVideo != 0) {
                                bean.details.url
                            } else {
                                bean.details.photo
                            }
                        } else {
                            ""
                        }
                        val imageList = AppUtil.getPhotoRealList(imageUrl)

                        // Only the first parsed entry is displayed; when no entries are found, the
                        // whole image block is hidden.
                        if (imageList.isNotEmpty()) {
                            content_image_layout.visibility = View.VISIBLE
                            val isVideo = bean.details?.isVideo ?: 0
                            vod_tip_img.visibility = if (isVideo != 0) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                            content_image.setImageURLRound(
                                if (isVideo != 0) {
                                    // For videos, the suffix from getOssVodThumb is appended to
                                    // the first URL before it is loaded.
                                    imageList[0] + getOssVodThumb()
                                } else {
                                    imageList[0]
                                }
                                , radius
                            )
                        } else {
                            content_image_layout.visibility = View.GONE
                        }
                    }
                }
            }
        }

        normalAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

            // The same fast-click guard applies to row taps, which open DongtaiInfoActivity.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }

                val bean = dataList[position]
                DongtaiInfoActivity.newInstance(
                    mContext = getMContext(),
                    objectId = bean.postId
                )
            }
        })

        val linearLayoutManager = LinearLayoutManager(getMContext())
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        // Draws dividers between rows using span and side padding from dimension resources and the
        // gray_e1 color, with no line after the last row.
        val builder = LinearItemDecoration.Builder(getMContext())
            .setSpan(R.dimen.dp_05)
            .setLeftPadding(R.dimen.dp_12)
            .setRightPadding(R.dimen.dp_12)
            .setShowLastLine(false)
            .setColorResource(R.color.gray_e1)

        recyclerView.addItemDecoration(builder.build())
        val animator0 = recyclerView.itemAnimator
        if (animator0 != null) {
            // A zero change duration stops rebinding after notifyDataSetChanged from cross-fading
            // the rows.
            animator0.changeDuration = 0
        }

        // 设置布局管理器
        recyclerView.layoutManager = linearLayoutManager
        // 设置adapter
        recyclerView.adapter = normalAdapter

        return normalAdapter
    }
}
