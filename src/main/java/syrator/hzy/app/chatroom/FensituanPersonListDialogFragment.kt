/*
 * Shows a room's user list as a paged bottom sheet half the screen tall. newInstance stores the
 * room id in the arguments, and onCreate reads it back. initView wires pull-to-refresh and
 * load-more to requestData, which asks fensiPersonListRoom for one page of PAGE_SIZE people. Each
 * successful reply advances the shared pageNum counter and merges into mList, which the adapter
 * binds from directly. Load-more is switched off once a short page arrives.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/**
 * 房间粉丝列表（底部弹框，分页）
 */
class FensituanPersonListDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * This is both the page size sent to the server and the last-page test: a reply with fewer
         * than 20 items ends paging.
         */
        const val PAGE_SIZE = 20

        /**
         * entryType defaults to 0. Both values travel in the arguments Bundle, so they are still
         * there when the fragment is recreated.
         */
        fun newInstance(chatRoomId: Int, entryType: Int = 0): FensituanPersonListDialogFragment {
            val fragment = FensituanPersonListDialogFragment()
            val bundle = Bundle()
            bundle.putInt("chatRoomId", chatRoomId)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var chatRoomId = 0
    private var entryType = 0
    /**
     * The same list object is handed to the adapter, so changes show after notifyDataSetChanged
     * with no copying.
     */
    private val mList = ArrayList<PersonInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    /**
     * Hands the refresh layout to the base class as this dialog's empty layout.
     */
    override fun getEmptyLayout(): View? = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            chatRoomId = it.getInt("chatRoomId")
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(true)
        mView.setBackgroundResource(R.color.white)
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData() }
        // Load-more passes false, so pageNum is kept and the new rows are appended rather than
        // replacing the list.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener { requestData(false) }
        // The loading state is shown before the first request. retry repeats the same pair after
        // an error.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun onStart() {
        super.onStart()
        // The height is half the screen in pixels, e.g. 1000 on a 2000-pixel-tall display,
        // anchored at the bottom and full width. It is done in onStart, when the dialog window
        // exists.
        setDialogHeight(mContext.resources.displayMetrics.heightPixels / 2, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
    }

    private fun requestData(isFirst: Boolean = true) {
        // A refresh goes back to page 1. Load-more uses the pageNum left by the last successful
        // reply.
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.fensiPersonListRoom(chatRoomId, pageNum, PAGE_SIZE),
            mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    // A reply that arrives after the dialog has closed is ignored, so no views are
                    // touched.
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.nextInfoCommon(mContext, this@FensituanPersonListDialogFragment, mView.findViewById(R.id.srl))
                    val list = t.data ?: ArrayList()
                    // pageNum is only incremented on success, so a failed load-more asks for the
                    // same page again. The list is cleared only once the reply is in, so old rows
                    // stay visible during a refresh.
                    pageNum++
                    if (isFirst) mList.clear()
                    mList.addAll(list)
                    mAdapter?.notifyDataSetChanged()
                    // This checks the merged list, so an empty later page does not hide rows
                    // already shown.
                    if (mList.isEmpty()) {
                        showEmptyNoDataView(getString(R.string.room_zanwu_fensi))
                    }
                    // A page of exactly 20 keeps load-more on. If the next request comes back
                    // empty, that empty page turns it off.
                    isLastPage = list.size < PAGE_SIZE
                    mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.errorInfoCommon(mContext, this@FensituanPersonListDialogFragment, errorInfo, mView.findViewById(R.id.srl))
                }
            })
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.chatroom_item_person_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                val view = holder.itemView
                setCircleImageUrl(view.findViewById<CircleImageView>(R.id.header_icon_img_person), info.headIcon)
                view.findViewById<TextViewApp>(R.id.name_text_person).text = info.nickname
                // For userId 12345 this shows "ID:12345".
                view.findViewById<TextViewApp>(R.id.id_text_person).text = "ID:${info.userId}"
                // The row layout's action text is hidden, so each row shows only the avatar, name
                // and ID.
                view.findViewById<TextViewApp>(R.id.action_text_person).visibility = View.GONE
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        return adapter
    }
}
