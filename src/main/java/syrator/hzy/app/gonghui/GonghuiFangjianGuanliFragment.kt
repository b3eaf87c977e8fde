/*
 * Lists, page by page, the rooms waiting to join a guild, and lets each one be approved or
 * refused. guildId from the arguments goes to both the list request and the review request.
 * requestData replaces or appends pages in mList and updates pageNum and isLastPage. requestShenhe
 * sends the decision for one row and, on success, drops that row locally without reloading. The
 * content is built as soon as the view is created, not on first visibility.
 */
package syrator.hzy.app.gonghui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/**
 * Room management of a guild (ViewPagerActivity code 58): the rooms asking to join the guild, each with
 * 同意/拒绝; a room taken in is then one of the guild's rooms.
 */
class GonghuiFangjianGuanliFragment : BaseFragment() {

    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * The guild whose pending rooms are listed; 0 when the argument is missing.
     */
    private var guildId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guildId = arguments?.getInt("guildId") ?: 0
    }

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    override fun getEmptyLayout(): View = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The content is built at once, whether or not the page is visible yet.
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadMoreListener { requestData(false) }
        val radius = AppUtil.dp2px(8f)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.gonghui_item_person_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // Rows are read from mList, the list the adapter was given.
                val bean = mList[position]
                holder.itemView.apply {
                    findViewById<ImageView>(R.id.header_icon_img).setImageURLRound(bean.frontImg, radius)
                    findViewById<TextViewApp>(R.id.name_text).text = bean.roomTitle ?: ""
                    // Shows the room's id, the same value that is sent as chatRoomId on review.
                    findViewById<TextViewApp>(R.id.id_text).text = "ID:${bean.id}"
                    // Each row's buttons capture that row's bean, so the decision goes to the room
                    // shown even after rows shift.
                    findViewById<TextViewApp>(R.id.agree_text).setOnClickListener { requestShenhe(bean, true) }
                    findViewById<TextViewApp>(R.id.refuse_text).setOnClickListener { requestShenhe(bean, false) }
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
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

    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            // A refresh restarts at page 1; load more keeps pageNum.
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().gonghuiRoomListShenhezhong(guildId, pageNum, PAGE_SIZE), mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext, true, this) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    BaseRequestUtil.nextInfoCommon(mContext, this@GonghuiFangjianGuanliFragment, srl)
                    // A null data list counts as an empty page.
                    val data = t.data ?: ArrayList()
                    if (isFirst) {
                        mList.clear()
                    }
                    mList.addAll(data)
                    pageNum += 1
                    // First and later pages both redraw the whole list.
                    mAdapter?.notifyDataSetChanged()
                    // Paging stops on an empty page or once the list holds t.total rooms; for
                    // example, a total of 25 with pages of 20 ends after the second page brings 5.
                    isLastPage = data.isEmpty() || mList.size >= t.total
                    srl.setEnableLoadMore(!isLastPage)
                    // Only the empty case changes the empty view here.
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GonghuiFangjianGuanliFragment, errorInfo,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                }
            })
    }

    private fun requestShenhe(bean: DataInfoBean, agree: Boolean) {
        // Returns when AppUtil.isFastClick reports a repeated tap, before any dialog or request.
        if (AppUtil.isFastClick()) {
            return
        }
        val body = BaseRequestBody.JiazuInfo().apply {
            // The qualifier is needed because inside apply a bare guildId would be the body's own
            // field.
            guildId = this@GonghuiFangjianGuanliFragment.guildId.toString()
            chatRoomId = bean.id
            // 1 approves and 2 refuses; the room is sent by its id.
            status = if (agree) "1" else "2"
        }
        // The loading dialog is shown before the review request.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().shenheJiaruGonghuiFangjian(body), mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@GonghuiFangjianGuanliFragment, null, 1)
                    mContext.showToast(t.msg)
                    // The reviewed room leaves the list locally; remove drops the first element
                    // equal to bean, and the page is not fetched again.
                    mList.remove(bean)
                    mAdapter?.notifyDataSetChanged()
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GonghuiFangjianGuanliFragment, errorInfo, null, 1)
                }
            })
    }

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * guildId travels in the arguments and is read back in onCreate.
         */
        fun newInstance(guildId: Int): GonghuiFangjianGuanliFragment {
            val fragment = GonghuiFangjianGuanliFragment()
            fragment.arguments = Bundle().apply { putInt("guildId", guildId) }
            return fragment
        }
    }
}
