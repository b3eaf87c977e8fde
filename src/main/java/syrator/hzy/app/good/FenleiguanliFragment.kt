/*
 * Manages the shop's goods categories: loads the list, adds a category, renames one, and deletes
 * one after confirmation. Add, rename and delete all go through requestSave, and each success
 * reloads the whole list from the server. entryType is read from the arguments in onCreate. It
 * decides whether rows show edit and delete buttons, or whether a tap selects a category. In
 * select mode a row tap posts SelectFenleiInfoEvent and finishes the host activity.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.InputContentCardDialogFragment
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * 店铺商品分类管理：列出、添加、改名、删除分类。选择模式（ENTRY_TYPE_SELECT）下点一个分类即把它发回
 * 发布商品页（SelectFenleiInfoEvent）并关闭本页。
 */
class FenleiguanliFragment : BaseFragment() {

    /**
     * Defaults to manage mode; onCreate overwrites it from the arguments before the view is built.
     */
    private var entryType = ENTRY_TYPE_MANAGE
    /**
     * The same list object is handed to the adapter. It is cleared and refilled in place, so the
     * adapter always sees the current data.
     */
    private val mList = ArrayList<KindInfoBean>()
    /**
     * Stays null until initView creates the adapter; the safe calls cover a response that arrives
     * earlier.
     */
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * 选择模式下选中的分类。
     */
    class SelectFenleiInfoEvent(private val info: KindInfoBean?) {
        /**
         * The info may be null in the type, but this fragment only posts entries taken from the
         * list.
         */
        fun getInfo(): KindInfoBean? = info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, the fragment falls back to manage mode.
        entryType = arguments?.getInt("entryType", ENTRY_TYPE_MANAGE) ?: ENTRY_TYPE_MANAGE
    }

    override fun getLayoutId(): Int = R.layout.good_fragment_fenleiguanli

    override fun getEmptyLayout(): View = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // Pushes the top placeholder view down by the status bar height, so the header sits below
        // the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_top), 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(
            getString(if (isSelectMode()) R.string.xuanze_fenlei_str else R.string.fenlei_guanli_str))
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        // A pull reloads the whole list; there is no paging.
        srl.setOnRefreshListener { requestData() }
        mView.findViewById<TextViewApp>(R.id.add_fenlei_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Passing null makes the dialog add a new category instead of renaming one.
            showNameDialog(null)
        }
        // The first load starts here, once the views and the adapter exist.
        initData()
    }

    override fun initData() {
        // The loading state covers only the first load; pull-to-refresh and reloads after a save
        // call requestData directly.
        showEmptyLoading()
        requestData()
    }

    private fun isSelectMode(): Boolean = entryType == ENTRY_TYPE_SELECT

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.good_item_fenleiguanli_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                val itemView = holder.itemView
                itemView.findViewById<TextViewApp>(R.id.name_text).text = info.categoryName
                // 选择模式只选不改
                val manage = if (isSelectMode()) View.GONE else View.VISIBLE
                itemView.findViewById<TextViewApp>(R.id.bianji_text).visibility = manage
                itemView.findViewById<TextViewApp>(R.id.shanchu_text).visibility = manage
                // The listeners are set again on every bind, so each one captures the info of the
                // row currently bound.
                itemView.findViewById<TextViewApp>(R.id.bianji_text).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    showNameDialog(info)
                }
                itemView.findViewById<TextViewApp>(R.id.shanchu_text).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    val dialog = AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_shanchu_fenlei_str))
                    dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            // The delete request is sent only from the confirm callback.
                            requestDelete(info)
                        }
                    }
                    dialog.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // In manage mode a row tap does nothing; only the edit and delete buttons act.
                if (!isSelectMode() || AppUtil.isFastClick()) return
                // The event is posted before finish(), so the page that receives it must already
                // be registered.
                EventBusUtil.post(SelectFenleiInfoEvent(list[position]))
                mContext.finish()
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * info 为空时添加分类，否则给它改名。
     */
    private fun showNameDialog(info: KindInfoBean?) {
        // The input starts with the current name when renaming, or empty when adding. The dialog
        // title follows the same choice.
        val dialog = InputContentCardDialogFragment.newInstance("", getString(R.string.qingshuru_fenlei_mingcheng_str),
            info?.categoryName ?: "", 10, false, false, false, true, -1.0, -1.0,
            getString(if (info == null) R.string.tianjia_fenlei_str else R.string.xiugai_fenlei_str), true)
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            // The entered text is sent as categoryName unchanged; no check on it happens here.
            override fun onConfirmClick(content: String) {
                val body = BaseRequestBody.ShopInfo()
                body.categoryName = content
                if (info == null) {
                    requestSave(BaseRequestUtil.httpApiGood.addShopGoodFenlei(body))
                } else {
                    // Only a rename sends categoryId. An add leaves it unset and calls a different
                    // endpoint.
                    body.categoryId = info.categoryId.toString()
                    requestSave(BaseRequestUtil.httpApiGood.updateShopGoodFenlei(body))
                }
            }
        }
        dialog.show(mContext.supportFragmentManager, InputContentCardDialogFragment::class.java.name)
    }

    /**
     * Shared by add, rename and delete. It shows the blocking loading dialog. On success it shows
     * the server's message and reloads the full list instead of patching mList.
     */
    private fun requestSave(observable: rx.Observable<BaseResponse<Any>>) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(observable, mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@FenleiguanliFragment, null, 1)
                mContext.showToastCenterText(t.msg)
                requestData()
            }

            override fun error(errorInfo: String?) {
                // On failure the list is not reloaded, so it keeps its earlier contents.
                BaseRequestUtil.errorInfoCommon(mContext, this@FenleiguanliFragment, errorInfo, null, 1)
            }
        })
    }

    private fun requestDelete(info: KindInfoBean) {
        val body = BaseRequestBody.ShopInfo()
        body.categoryId = info.categoryId.toString()
        // Delete reuses requestSave, so it gets the same loading dialog, toast and reload.
        requestSave(BaseRequestUtil.httpApiGood.deleteShopGoodFenlei(body))
    }

    private fun requestData() {
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApiGood.getShopGoodFenleiList(null), mContext, this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@FenleiguanliFragment, srl)
                    // The old items are cleared before the new ones are added. A null or empty
                    // response leaves the list empty, and the no-data view is shown. For example,
                    // zero categories returned gives the empty view.
                    mList.clear()
                    t.data?.let { mList.addAll(it) }
                    mAdapter?.notifyDataSetChanged()
                    if (mList.isEmpty()) showEmptyNoDataView() else showEmptyContentView()
                }

                override fun error(errorInfo: String?) {
                    // On error mList and the adapter are left as they were.
                    BaseRequestUtil.errorInfoCommon(mContext, this@FenleiguanliFragment, errorInfo, srl)
                }
            })
    }

    companion object {
        //分类管理
        const val ENTRY_TYPE_MANAGE = 0
        //发布商品时选择分类
        const val ENTRY_TYPE_SELECT = 1

        /**
         * entryType is stored in the arguments bundle, which onCreate reads back.
         */
        fun newInstance(entryType: Int = ENTRY_TYPE_MANAGE): FenleiguanliFragment {
            val fragment = FenleiguanliFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
