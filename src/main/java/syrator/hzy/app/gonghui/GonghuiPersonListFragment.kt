/*
 * Shows one of four paged lists of a guild's people, chosen by entryType, and for the two approval
 * types lets the user agree to or refuse each row. onCreate reads entryType and guildId from
 * newInstance's arguments. request maps entryType to one of three API calls, and requestData pages
 * through that call: a first page replaces mList and later pages append to it. requestShenhe posts
 * a decision and, on success, drops that row from mList without reloading. The adapter is built
 * over mList, so every change is followed by notifyDataSetChanged.
 */
package syrator.hzy.app.gonghui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import rx.Observable

import syrator.hzy.app.R
import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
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
 * The people of a guild that its leader manages (ViewPagerActivity codes): 50 join applications and 51 anchor
 * applications, each with 同意/拒绝; 52 the members who quit; 53 the members. A tap opens the person's profile.
 */
class GonghuiPersonListFragment : BaseFragment() {

    private val mList = ArrayList<PersonInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * entryType stays ENTRY_TYPE_SHENPI until onCreate reads the arguments. If arguments exist but
     * lack the key, Bundle.getInt gives 0. request then sends 0 down its last branch, while
     * isShenpi hides the buttons.
     */
    private var entryType = ENTRY_TYPE_SHENPI
    private var guildId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            guildId = it.getInt("guildId")
        }
    }

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    override fun getEmptyLayout(): View = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    /**
     * Returns true for 50 and 51 only. It is used solely to show or hide the agree and refuse
     * buttons on each row.
     */
    private fun isShenpi() = entryType == ENTRY_TYPE_SHENPI || entryType == ENTRY_TYPE_SHENPI_ZHUBO

    override fun initView(mView: View) {
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadMoreListener { requestData(false) }
        // The avatar corner radius is converted once and shared by every bind.
        val radius = AppUtil.dp2px(22f)
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.gonghui_item_person_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val bean = mList[position]
                holder.itemView.apply {
                    findViewById<ImageView>(R.id.header_icon_img).setImageURLRound(bean.headIcon, radius)
                    findViewById<TextViewApp>(R.id.name_text).text = bean.nickname ?: ""
                    // Only the member list (53) marks the admin: a row with isAdmin == 1 shows
                    // mine_zuzhang_str in place of its ID. Every other row, including an admin in
                    // the other lists, shows "ID:" plus username, or "ID:" alone when username is
                    // null.
                    findViewById<TextViewApp>(R.id.id_text).text =
                        if (entryType == ENTRY_TYPE_CHENGYUAN && bean.isAdmin == 1) getString(R.string.mine_zuzhang_str) else "ID:${bean.username ?: ""}"
                    // Visibility is set on every bind because rows are recycled. Both buttons
                    // follow the same rule.
                    listOf(R.id.agree_text, R.id.refuse_text).forEach { id ->
                        findViewById<TextViewApp>(id).visibility = if (isShenpi()) View.VISIBLE else View.GONE
                    }
                    // The listeners are rebound on each bind so that each captures the current
                    // row's bean. requestShenhe does its own fast-click check.
                    findViewById<TextViewApp>(R.id.agree_text).setOnClickListener { requestShenhe(bean, true) }
                    findViewById<TextViewApp>(R.id.refuse_text).setOnClickListener { requestShenhe(bean, false) }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Opens the person's profile by the row's userId, after the fast-click guard.
                UserInfoActivity.newInstance(mContext, mList[position].userId)
            }
        })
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

    /**
     * Types 52 and 53 each have their own call, and the keyword is sent only for 53, with an empty
     * keyWord sent as null. Types 50 and 51, and any other value, go to
     * gonghuiDaishenhePersonList. Its third argument is 1 only for 51.
     */
    private fun request(): Observable<BaseResponse<ArrayList<PersonInfoBean>>> {
        val api = BaseRequestUtil.getHttpApi()
        return when (entryType) {
            ENTRY_TYPE_TUIHUI -> api.tuihuiList(guildId, null, pageNum, PAGE_SIZE)
            ENTRY_TYPE_CHENGYUAN -> api.gonghuiPersonList(guildId, keyWord.ifEmpty { null }, pageNum, PAGE_SIZE)
            else -> api.gonghuiDaishenhePersonList(guildId, 0, if (entryType == ENTRY_TYPE_SHENPI_ZHUBO) 1 else 0, pageNum, PAGE_SIZE)
        }
    }

    /**
     * isFirst resets pageNum to 1, but mList is cleared only when that first page arrives, so a
     * failed refresh keeps the current rows.
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(request(), mContext, this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext, true, this) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    BaseRequestUtil.nextInfoCommon(mContext, this@GonghuiPersonListFragment, srl)
                    val data = t.data ?: ArrayList()
                    if (isFirst) {
                        mList.clear()
                    }
                    mList.addAll(data)
                    pageNum += 1
                    mAdapter?.notifyDataSetChanged()
                    // Paging ends on an empty page or once mList holds total rows. For example,
                    // with total 30 and PAGE_SIZE 20, the second reply of 10 rows brings mList to
                    // 30 and turns load-more off.
                    isLastPage = data.isEmpty() || mList.size >= t.total
                    srl.setEnableLoadMore(!isLastPage)
                    if (mList.isEmpty()) {
                        // Uses the base class's no-data view without a message argument, unlike
                        // the guild list, which passes its own text.
                        showEmptyNoDataView()
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GonghuiPersonListFragment, errorInfo,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                }
            })
    }

    /** Takes the applicant in (agree) or refuses them; the row then leaves the list. */
    private fun requestShenhe(bean: PersonInfoBean, agree: Boolean) {
        // The check runs before the dialog opens, so a dropped double tap shows no loading dialog
        // and sends nothing.
        if (AppUtil.isFastClick()) {
            return
        }
        val body = BaseRequestBody.JiazuInfo().apply {
            guildId = this@GonghuiPersonListFragment.guildId.toString()
            toUserId = bean.userId.toString()
            // The body carries both ids as strings, with status "1" for agree or "2" for refuse.
            // The guild id is this fragment's own, not a value taken from the row.
            status = if (agree) "1" else "2"
        }
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().shenheJiaruGonghui(body), mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@GonghuiPersonListFragment, null, 1)
                    mContext.showToast(t.msg)
                    // ArrayList.remove takes out the first element equal to bean, so the row
                    // leaves the local list with no reload.
                    mList.remove(bean)
                    mAdapter?.notifyDataSetChanged()
                    if (mList.isEmpty()) {
                        // When the last row has been handled, the empty view replaces the list,
                        // just as after an empty first page.
                        showEmptyNoDataView()
                    }
                }

                override fun error(errorInfo: String?) {
                    // On failure the row stays in the list, so the user can tap again.
                    BaseRequestUtil.errorInfoCommon(mContext, this@GonghuiPersonListFragment, errorInfo, null, 1)
                }
            })
    }

    companion object {
        const val ENTRY_TYPE_SHENPI = 50
        const val ENTRY_TYPE_SHENPI_ZHUBO = 51
        const val ENTRY_TYPE_TUIHUI = 52
        const val ENTRY_TYPE_CHENGYUAN = 53
        private const val PAGE_SIZE = 20

        /**
         * Both values go into the arguments that onCreate reads back. entryType is expected to be
         * one of the four constants above.
         */
        fun newInstance(entryType: Int, guildId: Int): GonghuiPersonListFragment {
            val fragment = GonghuiPersonListFragment()
            fragment.arguments = Bundle().apply {
                putInt("entryType", entryType)
                putInt("guildId", guildId)
            }
            return fragment
        }
    }
}
