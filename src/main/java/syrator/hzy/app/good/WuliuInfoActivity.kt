/*
 * Shows shipment tracking for an order or a return, for either the buyer or the shop side. The
 * launch intent carries an object id and an entry type, which onCreate stores before base setup
 * runs. The entry type picks one of four goods API calls. The response then fills the carrier name
 * and tracking number and replaces the contents of a vertical list of tracking steps. On failure,
 * retry() runs the same loading-and-request path again.
 */
package syrator.hzy.app.good

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.WuliuInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

class WuliuInfoActivity : AppBaseActivity() {

    /**
     * The adapter keeps this same list instance, so later loads must change it in place rather
     * than assign a new list.
     */
    private val mListWuliu = ArrayList<WuliuInfoBean>()
    private var mAdapterWuliu:BaseRecyclerAdapter<WuliuInfoBean>?=null
    /**
     * Stays 0 if the intent has no "objectId" extra.
     */
    private var objectId=0
    /**
     * A missing extra leaves 0, which matches no constant and falls to the order tracking call.
     */
    private var entryType=0

    override fun getEmptyLayout(): View  = findViewById<LinearLayout>(R.id.root_layout)

    override fun getLayoutId(): Int = R.layout.good_activity_chakan_wuliu

    override fun onStart(){
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so both fields are already set when the base
        // class's setup runs.
        objectId=intent.getIntExtra("objectId",objectId)
        entryType=intent.getIntExtra("entryType",entryType)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(),mContext,findViewById<LayoutHeader>(R.id.layout_header),true,true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.chakan_wuliu_str))
        mAdapterWuliu=initMainWuliuRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_wuliu),mListWuliu)
        initData()
    }

    /**
     * Shows the loading state and then fires the request; retry() repeats exactly these two steps.
     */
    private fun initData(){
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData(){
        BaseRequestUtil.requestApiEntity(
            when(entryType){
                ENTRY_TYPE_DINGDAN_WULIU->BaseRequestUtil.httpApiGood.orderWuliuInfo(objectId)
                ENTRY_TYPE_TUIHUO_WULIU->BaseRequestUtil.httpApiGood.orderTuihuoWuliuInfo(objectId)
                ENTRY_TYPE_DINGDAN_WULIU_SHOP->BaseRequestUtil.httpApiGood.orderWuliuInfoShop(objectId)
                ENTRY_TYPE_TUIHUO_WULIU_SHOP->BaseRequestUtil.httpApiGood.orderTuihuoWuliuInfoShop(objectId)
                else->BaseRequestUtil.httpApiGood.orderWuliuInfo(objectId)
            }
            ,mContext,this,object : HttpObserver<WuliuInfoBean>(mContext){
                override fun next(t: BaseResponse<WuliuInfoBean>) {
                    // The common success handling runs first; if data is null, the screen fields
                    // and list are left unfilled.
                    BaseRequestUtil.nextInfoCommon(mContext,this@WuliuInfoActivity,null)
                    t.data?.let {
                        initViewData(it)
                    }
                }
                override fun error(errorInfo:String?) {
                    BaseRequestUtil.errorInfoCommon(mContext,this@WuliuInfoActivity,errorInfo,null)
                }
            })
    }

    private fun initViewData(info:WuliuInfoBean){
        findViewById<TextViewApp>(R.id.kuaidi_name_text).text=info.shipperName
        findViewById<TextViewApp>(R.id.kuaidi_hao_text).text=info.shipperSn
        // Tapping the tracking number and tapping the copy button both copy shipperSn, and
        // isFastClick drops rapid repeat taps.
        findViewById<TextViewApp>(R.id.kuaidi_hao_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.copy(mContext, info.shipperSn, getString(R.string.yifuzhi_str))
        }
        findViewById<TextViewApp>(R.id.copy_text_wuliu).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.copy(mContext, info.shipperSn, getString(R.string.yifuzhi_str))
        }
        // Clearing before addAll lets a reload replace the old steps instead of appending to them.
        mListWuliu.clear()
        mListWuliu.addAll(info.dataList)
        mAdapterWuliu?.notifyDataSetChanged()
        // An empty step list shows the "no info" text and hides the RecyclerView; otherwise the
        // reverse.
        if (mListWuliu.isEmpty()){
            findViewById<TextViewApp>(R.id.zanwu_wuliu_xinxi_text).visibility=View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view_wuliu).visibility=View.GONE
        }else{
            findViewById<TextViewApp>(R.id.zanwu_wuliu_xinxi_text).visibility=View.GONE
            findViewById<RecyclerView>(R.id.recycler_view_wuliu).visibility=View.VISIBLE
        }
    }

    /**
     * Binds rows to the given list by position and attaches a vertical LinearLayoutManager.
     */
    private fun initMainWuliuRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<WuliuInfoBean>): BaseRecyclerAdapter<WuliuInfoBean> {
        // Nested scrolling is turned off so the list does not scroll separately inside its parent.
        recyclerView.setNestedScrollingEnabled(false)
        val adapter: BaseRecyclerAdapter<WuliuInfoBean> = object : BaseRecyclerAdapter<WuliuInfoBean>(R.layout.good_item_wuliu_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder  = MainViewHolder(view)
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]
                    itemView.findViewById<TextViewApp>(R.id.wuliu_info_text).text=bean.context
                    itemView.findViewById<TextViewApp>(R.id.wuliu_time_text).text=bean.ftime
                    // Alpha is set to fully opaque on every bind, so a reused row holder always
                    // shows at full opacity.
                    itemView.findViewById<LinearLayout>(R.id.root_layout_wuliu).alpha=1.0f
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val bean = list[position]
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation=RecyclerView.VERTICAL
        // A change duration of 0 makes notifyDataSetChanged redraw rows without the crossfade
        // animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager=manager
        recyclerView.adapter=adapter
        return adapter
    }

    companion object {

        /**
         * These values are passed as "entryType" and choose which tracking API the screen calls.
         */
        const val ENTRY_TYPE_DINGDAN_WULIU=1
        const val ENTRY_TYPE_TUIHUO_WULIU=2
        const val ENTRY_TYPE_DINGDAN_WULIU_SHOP=3
        const val ENTRY_TYPE_TUIHUO_WULIU_SHOP=4

        /**
         * Starts the activity rather than returning an instance, putting both extras under the
         * keys that onCreate reads.
         */
        fun newInstance(mContext: Context, entryType:Int, objectId:Int){
            mContext.startActivity(Intent(mContext, WuliuInfoActivity::class.java).putExtra("objectId",objectId).putExtra("entryType",entryType))
        }
    }
}
