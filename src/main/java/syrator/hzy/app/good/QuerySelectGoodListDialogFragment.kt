/*
 * Shows the goods already chosen for a live room as a list in a dialog. newInstance passes the
 * goods as a sticky SelectedGoodListEvent, not in the arguments; onCreate registers the dialog,
 * eventInfo copies the goods into mList, and initView builds the adapter over that same mList.
 * When opened with isFromZhubo, each row's button posts ZhiboActivityCustom.AddGoodMhEvent and
 * drops the row. The add-goods button, or retry, opens SelectGoodListDialogFragment with what is
 * left and closes this dialog. isCancel decides whether outside taps and the back key may close
 * it.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.zhibo.ZhiboActivityCustom

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuerySelectGoodListDialogFragment : BaseDialogFragment() {
    companion object{
        /**
         * With a null list nothing is posted, so mList starts empty unless an earlier
         * SelectedGoodListEvent is still sticky. Otherwise the goods are copied into the event's
         * own list with addAll.
         */
        fun newInstance(list: ArrayList<DataInfoBean>?, roomId: String, isFromZhubo: Boolean, isCancel: Boolean = true): QuerySelectGoodListDialogFragment {
            if (list != null) {
                EventBusUtil.postSticky(SelectedGoodListEvent().apply { this.list.addAll(list) })
            }
            return QuerySelectGoodListDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isFromZhubo",isFromZhubo)
                    putBoolean("isCancel", isCancel)
                    putString("roomId", roomId)
                }
            }
        }
    }

    /**
     * Carries the goods from newInstance to eventInfo, since a list of beans is not put into the
     * Bundle.
     */
    class SelectedGoodListEvent{

        val list = ArrayList<DataInfoBean>()

    }

    /**
     * Hands root_layout to the base dialog as the layout used for the empty view.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById(R.id.root_layout)
    }

    //从直播页面进入
    private var isFromZhubo = false

    /**
     * Null until initView runs, so an event delivered during onCreate only fills mList.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Read by the outside-touch setting, the back-key listener and the top strip's touch listener.
     */
    private var isCancel = true
    private var roomId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, before initView reads them, so the goods that newInstance posts have arrived.
        EventBusUtil.register(this)
        arguments?.apply {
            isCancel = getBoolean("isCancel")
            isFromZhubo = getBoolean("isFromZhubo")
            roomId = getString("roomId") ?: ""
        }
    }

    /**
     * Backs the adapter directly: eventInfo refills it, a row's button removes from it, and it is
     * handed on to SelectGoodListDialogFragment.
     */
    private val mList = ArrayList<DataInfoBean>()
    /**
     * Clears before adding, so a repeated delivery replaces the goods instead of doubling them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SelectedGoodListEvent){
        mList.apply {
            clear()
            addAll(event.list)
        }
        mAdapter?.notifyDataSetChanged()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Sets ADJUST_NOTHING on both the host window and the dialog window, so a soft keyboard
        // neither resizes nor pans either one.
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview","height")



        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returns true only for the back key while isCancel is false, so back is swallowed and the
        // dialog stays open. Any other key, or back while cancelable, returns false and keeps
        // default handling.
        dialog?.setOnKeyListener { di, i, event -> i == KeyEvent.KEYCODE_BACK && !isCancel }

        // Returns false even after dismissing, so the touch is not consumed by this strip.
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { view, event -> if(event.action == MotionEvent.ACTION_DOWN && isCancel){
            dismiss()
        }
            false
        }


        // Makes the strip a fifth of the screen height; a 2400 px display gives 480 px. Together
        // with the full-height dialog set in onStart, the list fills the space below it.
        viewSetLayoutParamsWh(mView.findViewById(R.id.view_temp_comment_list),ViewGroup.LayoutParams.MATCH_PARENT,AppUtil.displayH/5)

        val rv = mView.findViewById<RecyclerView>(R.id.recycler_view)
        mAdapter = initMainRecyclerAdapter(rv,mList)

        // mList is normally filled at this point, because the sticky event arrived when onCreate
        // registered.
        if(mList.isEmpty()){
            showEmptyNoDataView(getString(R.string.haiwei_tianjia_shangpin_str))
        }

        //关闭
        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener{
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }

        if(isFromZhubo) {//直播进入
            mView.findViewById<TextViewApp>(R.id.tianjia_shangpin_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.tianjia_shangpin_text).setOnClickListener {
                if(AppUtil.isFastClick()) return@setOnClickListener
                // Same path as retry: the remaining mList and roomId go to the selection dialog
                // before this one dismisses.
                if(isFromZhubo){
                    setClearAlpha(false)
                    //弹出商品选择列表
                    SelectGoodListDialogFragment.newInstance(mList,roomId).show(mContext.supportFragmentManager,SelectGoodListDialogFragment::class.java.name)
                    dismiss()
                }

            }
        }else{
            mView.findViewById<TextViewApp>(R.id.tianjia_shangpin_text).visibility = View.GONE
        }
    }




    override fun getLayoutId(): Int {
        return R.layout.good_fragment_dialog_query_select_good_list
    }

    override fun onStart() {
        super.onStart()
        // Clears pending sticky events once this dialog has its goods, so the next dialog does not
        // start from this list.
        EventBusUtil.removeAllSticky()
        // Stretches the dialog to the full display height.
        setDialogHeight(AppUtil.displayH)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {

        }
    }

    /**
     * Repeats the add-goods button's path, but only when opened with isFromZhubo.
     */
    override fun retry() {
        if(isFromZhubo){
            setClearAlpha(false)
            //弹出商品选择列表
            SelectGoodListDialogFragment.newInstance(mList,roomId).show(mContext.supportFragmentManager,SelectGoodListDialogFragment::class.java.name)
            dismiss()
        }
    }


    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        // A 12 dp corner radius, converted to pixels once and shared by every row's image.
        val radius = AppUtil.dp2px(12f)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_good_list_mh_add, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]
                    val dataList = bean.masterImg
                    // Shows the first entry of masterImg, or the placeholder drawable when there
                    // are no images.
                    if (dataList.isNotEmpty()) {
                        itemView.findViewById<ImageView>(R.id.content_image).setImageURLRound(dataList[0],  radius)
                    } else {
                        itemView.findViewById<ImageView>(R.id.content_image).setImageURLRound(R.drawable.default_placeholder, radius)
                    }
                    // Name, price and spec as the goods carry them (goodsName, the first spec).
                    val spec = bean.specificationList.firstOrNull()
                    itemView.findViewById<TextViewApp>(R.id.title_text).text = bean.goodsName
                    // Both price fields show the same first-spec price, falling back to 0.0
                    // without a spec. The second one is struck through.
                    itemView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPriceWithRmb(spec?.price ?: 0.0)
                    itemView.findViewById<TextViewApp>(R.id.price_text2).text = AppUtil.formatPriceWithRmb(spec?.price ?: 0.0)
                    itemView.findViewById<TextViewApp>(R.id.price_text2).paint.isStrikeThruText = true

                    itemView.findViewById<TextViewApp>(R.id.guige_tip_text).text = spec?.specificationName ?: ""

                    // The button is shown only for a dialog opened with isFromZhubo, and is styled
                    // gray with the xiajia_str text.
                    itemView.findViewById<TextViewApp>(R.id.add_good_text).visibility = if (isFromZhubo) View.VISIBLE else View.GONE
                    itemView.findViewById<TextViewApp>(R.id.add_good_text).setBackgroundResource(R.drawable.corner_big_gray_f5)
                    itemView.findViewById<TextViewApp>(R.id.add_good_text).text = getString(R.string.xiajia_str)
                    itemView.findViewById<TextViewApp>(R.id.add_good_text).setTextColor(itemView.resources.getColor(R.color.main_gray_34))
                    itemView.findViewById<TextViewApp>(R.id.add_good_text).setOnClickListener {
                        EventBusUtil.post( ZhiboActivityCustom.AddGoodMhEvent().apply {
                            this.info = bean
                        })
                        // list is the fragment's mList, so the removal also changes what retry and
                        // the add-goods button pass on. Removing the last row brings back the
                        // empty view.
                        list.remove(bean)
                        notifyDataSetChanged()
                        if(list.isEmpty()){
                            showEmptyNoDataView(getString(R.string.haiwei_tianjia_shangpin_str))
                        }

                    }



                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                //直播选商品列表进入不查看商品详情
                if (isFromZhubo && !LogUtil.DEBUG) {
                    return
                }

                val bean = list[position]
                val id = bean.id
                // Opens GoodInfoActivity with the row's id converted by toInt.
                GoodInfoActivity.newInstance(mContext, id.toInt())

            }
        })

        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // A zero change duration makes the notifyDataSetChanged calls redraw rows at once, without
        // the change animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun initData() {

    }



}
