/*
 * Shows two linked lists: a horizontal row of kinds and a three-column grid of the user's items in
 * the selected kind. selectKind is the index into mListKind that both the kind row's highlight and
 * requestItems read. requestKinds resets it to 0 and loads the first kind's items, and a tap on a
 * kind moves it and reloads the grid. Wearing or removing an item goes through requestUse, which
 * then reloads the grid, so each item's worn state comes from the server rather than from local
 * edits.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * Personalisation: the kinds of dress-up (avatar frames, cards, ...) and one's items of the chosen
 * kind; "使用" wears an item, "取消使用" takes the worn one off.
 */
class GexinghuaActivity : AppBaseActivity() {

    private val mListKind = ArrayList<KindInfoBean>()
    private val mList = ArrayList<GiftListInfoBean.GiftListBean>()
    private var kindAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    private var itemAdapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    /**
     * An index into mListKind, not a kind id; it must be reset whenever the kinds list is
     * replaced.
     */
    private var selectKind = 0

    override fun getLayoutId(): Int = R.layout.mine_activity_gexinghua

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.mine_gexing_zhuangban_str))
        val kindRecycler = findViewById<RecyclerView>(R.id.recycler_view_kind)
        kindAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_gexinghua_kind, mListKind) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val text = holder.itemView.findViewById<TextViewApp>(R.id.name_text)
                text.text = mListKind[position].name
                // Only the row at selectKind is selected, so notifying the whole adapter moves the
                // highlight.
                text.isSelected = position == selectKind
            }
        }
        kindAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Set before the notify and the request, because both of them read it.
                selectKind = position
                kindAdapter?.notifyDataSetChanged()
                requestItems()
            }
        })
        kindRecycler.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        kindRecycler.adapter = kindAdapter

        // Computed once and shared by every bound cell.
        val radius = AppUtil.dp2px(6f)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        itemAdapter = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(R.layout.mine_item_gexinghua_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val item = mList[position]
                holder.itemView.apply {
                    findViewById<ImageView>(R.id.image_view).setImageURLRound(item.url, radius)
                    findViewById<TextViewApp>(R.id.name_text).text = item.name ?: ""
                    // The worn item reads 使用中 and offers taking it off.
                    val worn = item.isUse == 1
                    findViewById<TextViewApp>(R.id.status_text).visibility = if (worn) View.VISIBLE else View.GONE
                    findViewById<TextViewApp>(R.id.use_text).text = getString(if (worn) R.string.mine_quxiao_shiyong_str else R.string.mine_shiyong_str)
                    findViewById<TextViewApp>(R.id.use_text).setOnClickListener {
                        if (!AppUtil.isFastClick()) {
                            // use is the opposite of the current state: a worn item is taken off,
                            // and any other item is worn.
                            requestUse(item, !worn)
                        }
                    }
                }
            }
        }
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = itemAdapter
        // The loading view shows until requestKinds succeeds with content or no data.
        showEmptyLoading()
        requestKinds()
    }

    override fun retry() {
        showEmptyLoading()
        requestKinds()
    }

    private fun requestKinds() {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().getGexinghuaListKind(), mContext, this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@GexinghuaActivity, null)
                    mListKind.clear()
                    mListKind.addAll(t.data ?: ArrayList())
                    // The previous index may not exist in the new list, so the first kind is
                    // chosen again.
                    selectKind = 0
                    kindAdapter?.notifyDataSetChanged()
                    if (mListKind.isEmpty()) {
                        showEmptyNoDataView(getString(R.string.mine_zanwu_zhuangban_str))
                    } else {
                        showEmptyContentView()
                        // Items are requested only once a kind exists; with no kinds the grid
                        // stays empty.
                        requestItems()
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GexinghuaActivity, errorInfo, null)
                }
            })
    }

    private fun requestItems() {
        // With no kinds, or an index out of range, nothing is requested.
        val kind = mListKind.getOrNull(selectKind) ?: return
        // Asks for page 1 with up to 100 items and no paging, so items past the 100th are not
        // listed.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().getGexinghuaListByCategoryId(kind.id, 1, 100), mContext, this,
            object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                    mList.clear()
                    mList.addAll(t.data ?: ArrayList())
                    itemAdapter?.notifyDataSetChanged()
                    // The grid's empty state is a separate tip, so the kind row stays visible even
                    // when a kind has no items.
                    findViewById<TextViewApp>(R.id.empty_tip_text).visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun error(errorInfo: String?) {
                    // A failed item load only shows a toast; the previous grid stays on screen.
                    showToast(errorInfo ?: "")
                }
            }, false
        )
    }

    /** Wears item (use) or takes it off; the list then shows which is worn. */
    private fun requestUse(item: GiftListInfoBean.GiftListBean, use: Boolean) {
        val body = BaseRequestBody.ChatRoomInfo()
        // The owned item is addressed by its id, sent as text in the shared chat-room body.
        body.userPersonalDressingId = item.id.toString()
        mContext.showDialogLoading(true)
        val api = BaseRequestUtil.getHttpApi()
        // use picks the endpoint: shiyongGexinghua to wear, bushiyongDaoju to take off; both share
        // the body and the response handling.
        BaseRequestUtil.requestApiEntity(
            if (use) api.shiyongGexinghua(body) else api.bushiyongDaoju(body), mContext, this,
            object : HttpObserver<GiftListInfoBean.GiftListBean>(mContext) {
                override fun next(t: BaseResponse<GiftListInfoBean.GiftListBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@GexinghuaActivity, null, 1)
                    // The server's message is preferred; the default text is used only when msg is
                    // null.
                    showToast(t.msg ?: getString(R.string.mine_yishiyong_str))
                    // Reloaded rather than edited locally, so each cell's isUse comes from the
                    // server again after the change.
                    requestItems()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GexinghuaActivity, errorInfo, null, 1)
                }
            })
    }

    companion object {
        /**
         * Starts the screen from the given Context and returns nothing.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, GexinghuaActivity::class.java))
        }
    }
}
