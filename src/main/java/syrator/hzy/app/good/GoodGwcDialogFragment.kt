/*
 * Shows a dialog for picking a product specification and a quantity, either to add to the cart or
 * to buy now. newInstance posts a sticky event holding the good and its specification list, then
 * builds the fragment with its options in arguments. onCreate registers for that event, and the
 * two fields it fills feed initView. The flagged specification drives the header and the totals on
 * the confirm buttons. The plus and minus buttons edit the quantity text, which is mirrored into
 * the good's selectGoodNum. A confirm click stores the quantity, notifies mOnDismissListener and
 * closes the dialog.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GuigeInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.RoundedCornersTransformation2
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodGwcDialogFragment : BaseDialogFragment() {
    private var objectId = 0
    /**
     * Controls two things: whether a touch outside closes the dialog, and whether the back key is
     * let through.
     */
    private var isCancel = true
    /**
     * Filled by the sticky event; the same object's selectGoodNum is overwritten on every quantity
     * change and confirm, so the caller sees the chosen count.
     */
    private var info: DataInfoBean? = null
    /**
     * Shared with the grid adapter; isSelectBase flags are changed in place, so the caller's list
     * holds the final selection.
     */
    private var mList: ArrayList<GuigeInfo>? = null
    private var mAdapter: BaseRecyclerAdapter<GuigeInfo>? = null
    override fun getEmptyLayout(): View? {
        return mView!!.findViewById<View>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, before initView reads them, so the list and good that newInstance posts have arrived.
        EventBusUtil.register(this)
        // With no arguments the defaults stay: cancelable, objectId 0 and entryType 0, which is
        // cart mode.
        if (arguments != null) {
            isCancel = arguments!!.getBoolean("isCancel")
            objectId = arguments!!.getInt("objectId", 0)
            entryType = arguments!!.getInt("entryType", 0)
        }
    }

    /**
     * Carrier for the sticky post; EventBus matches the subscriber by this type.
     */
    class GuigeListEvent {
        var list: ArrayList<GuigeInfo>? = null
        var info: DataInfoBean? = null
    }

    private var entryType = 0 //加购物车
    /**
     * Only an entryType of exactly 0 gives cart mode; initView treats every other value as buy
     * mode.
     */
    private fun isFromGwc(): Boolean {
        return entryType == ENTRY_TYPE_GWC
    }

    private fun isFromBuy(): Boolean {
        return entryType == ENTRY_TYPE_BUY
    }

    /**
     * Sticky delivery means the most recent GuigeListEvent reaches this method as soon as register
     * runs, even though it was posted before the fragment existed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: GuigeListEvent) {
        mList = event.list
        info = event.info
    }

    /**
     * Builds the layout only once the view exists and the root has not been set up yet, so
     * repeated visibility changes do not rebuild it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView()) {
            if (isVisibleToUser) {
                if (!isInitRoot) {
                    initRootLayout()
                    initData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        if (dialog != null) dialog!!.setCanceledOnTouchOutside(isCancel)
        if (dialog != null) {
            // Returning true consumes the event, so the back key is swallowed only when isCancel
            // is false; other keys always pass through.
            dialog!!.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }
        }
        mView.findViewById<View>(R.id.close_img).setOnClickListener { dismiss() }
        if (isFromGwc()) {
            (mView.findViewById<View>(R.id.title_text) as TextViewApp).text = getString(R.string.jiaru_gouwuche_str)
            (mView.findViewById<View>(R.id.confirm_text) as TextViewApp).visibility = View.VISIBLE
            (mView.findViewById<View>(R.id.confirm_text_buy) as TextViewApp).visibility = View.GONE
        } else {
            (mView.findViewById<View>(R.id.title_text) as TextViewApp).text = getString(R.string.goumai_str)
            (mView.findViewById<View>(R.id.confirm_text) as TextViewApp).visibility = View.GONE
            (mView.findViewById<View>(R.id.confirm_text_buy) as TextViewApp).visibility = View.VISIBLE
        }
        // Copied to a local val so the null check below applies to a stable reference.
        val info = this.info
        // A stored count of 0 or 1 (or less) shows as "1"; for example, selectGoodNum 4 shows "4".
        if (info != null) {
            (mView.findViewById<View>(R.id.num_text) as TextViewApp).text = if (info!!.selectGoodNum > 1) info!!.selectGoodNum.toString() else 1.toString()
        }
        // Each flagged specification refills the header; if several are flagged, the last one is
        // what stays on screen.
        if (mList != null) {
            for (info in mList!!) {
                if (info.isSelectBase) {
                    initGoodData(info)
                }
            }
            mAdapter = initMainInfoRecyclerAdapter(mView.findViewById(R.id.recycler_view_guige), mList!!)
            // Posted so the refresh runs after the RecyclerView has been laid out with its new
            // layout manager.
            mView.findViewById<View>(R.id.recycler_view_guige).post { mAdapter?.notifyDataSetChanged() }
        }
        mView.findViewById<View>(R.id.num_text).setOnClickListener { }
        mView.findViewById<View>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val num = (mView.findViewById<View>(R.id.num_text) as TextViewApp).text.toString().toInt()
            // The quantity is written back before onConfirmClick runs, so the listener reads the
            // updated selectGoodNum.
            if (info != null) {
                info!!.selectGoodNum = num
            }
            if (mOnDismissListener != null) mOnDismissListener!!.onConfirmClick()
            dismiss()
        }
        // Does the same work as the cart button; the two differ only in which one initView makes
        // visible.
        mView.findViewById<View>(R.id.confirm_text_buy).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val num = (mView.findViewById<View>(R.id.num_text) as TextViewApp).text.toString().toInt()
            if (info != null) {
                info!!.selectGoodNum = num
            }
            if (mOnDismissListener != null) mOnDismissListener!!.onConfirmClick()
            dismiss()
        }
        mView.findViewById<View>(R.id.jian_img).setOnClickListener { v: View? ->
            var num = (mView.findViewById<View>(R.id.num_text) as TextViewApp).text.toString().toInt()
            // The count never drops below 1. From 3 it becomes 2; at 1 it stays 1, but it is still
            // written to info and the price is recalculated.
            if (num > 1) {
                (mView.findViewById<View>(R.id.num_text) as TextViewApp).text = (--num).toString()
            }
            if (info != null) {
                info!!.selectGoodNum = num
            }
            calcPrice(num)
        }
        // There is no upper bound; 2 becomes 3.
        mView.findViewById<View>(R.id.jia_img).setOnClickListener { v: View? ->
            val num = (mView.findViewById<View>(R.id.num_text) as TextViewApp)
                    .text.toString().toInt() + 1
            (mView.findViewById<View>(R.id.num_text) as TextViewApp).text = num.toString()
            if (info != null) {
                info!!.selectGoodNum = num
            }
            calcPrice(num)
        }
    }

    /**
     * Fills the header with the chosen specification's image (10dp rounded), name and unit price,
     * then redraws the totals with the current count.
     */
    private fun initGoodData(info: GuigeInfo) {
        mView!!.findViewById<CircleImageView>(R.id.good_img_guige)
                .setImageURLRound(info.specificationImg, AppUtil.dp2px(10f))
        (mView!!.findViewById<View>(R.id.good_name_text_guige) as TextViewApp).text = getString(R.string.yixuanze_f_str, info.specificationName)
        (mView!!.findViewById<View>(R.id.good_price_text_guige) as TextViewApp).text = AppUtil.formatPriceWithRmb(info.price)
        val num = (mView!!.findViewById<View>(R.id.num_text) as TextViewApp).text.toString().toInt()
        calcPrice(num)
    }

    /**
     * Returns the last specification whose isSelectBase is set, or null when the list is null or
     * nothing is flagged.
     */
    private val selectInfo: GuigeInfo?
        get() {
            var info1: GuigeInfo? = null
            if (mList != null) {
                for (info in mList!!) {
                    if (info.isSelectBase) {
                        info1 = info
                    }
                }
            }
            return info1
        }

    /**
     * Total = price converted to Double × count; for example, price 12.5 with count 3 shows 37.5
     * through formatPriceWithRmb. With no selection, both buttons show their plain labels.
     */
    fun calcPrice(num: Int) {
        val info = selectInfo
        if (info != null) {
            (mView!!.findViewById<View>(R.id.confirm_text) as TextViewApp)
                    .text = (getString(R.string.jiaru_gouwuche_str)
                    + " " + AppUtil.formatPriceWithRmb(
                    info.price.toDouble() * num))
            (mView!!.findViewById<View>(R.id.confirm_text_buy) as TextViewApp)
                    .text = (getString(R.string.liji_goumai_str)
                    + " " + AppUtil.formatPriceWithRmb(
                    num.toDouble() * info.price))
        } else {
            (mView!!.findViewById<View>(R.id.confirm_text) as TextViewApp)
                    .text = getString(R.string.jiaru_gouwuche_str)
            (mView!!.findViewById<View>(R.id.confirm_text_buy) as TextViewApp)
                    .text = getString(R.string.liji_goumai_str)
        }
    }

    override fun onStart() {
        super.onStart()
        // The fields already hold the event's data, so sticky events are cleared here; otherwise a
        // later registration would receive this stale list.
        EventBusUtil.removeAllSticky()
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the content's natural
        // height, and the dialog is sized to fit it.
        mView!!.findViewById<View>(R.id.root_layout).measure(0, 0)
        setDialogHeight(mView!!.findViewById<View>(R.id.root_layout)
                .measuredHeight)
    }

    override fun getLayoutId(): Int = R.layout.good_fragment_good_buy_gwc_dialog

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
        }
    }

    private fun initMainInfoRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GuigeInfo>): BaseRecyclerAdapter<GuigeInfo> {
        val leftDistance = AppUtil.dp2px(10f)
        // The adapter reads the same list object as mList, so flag changes made by the click
        // handler show after a notify.
        val adapter: BaseRecyclerAdapter<GuigeInfo> = object : BaseRecyclerAdapter<GuigeInfo>(R.layout.good_item_select_guige_list, list) {
            override fun getViewHolder(view: View): MainViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(mainHolder: RecyclerView.ViewHolder, position: Int) {
                if (mainHolder is MainViewHolder) {
                    val view = mainHolder.itemView
                    val info = list[position]
                    val imageView = view.findViewById<CircleImageView>(R.id.content_image_guige)
                    // Only the top corners are rounded, with the placeholder drawable shown until
                    // the image loads.
                    imageView.setImageURLRound(info.specificationImg,
                            leftDistance, true, 0, 0,
                            R.drawable.default_placeholder, RoundedCornersTransformation2.CornerType.TOP)
                    (view.findViewById<View>(R.id.title_text_guige) as TextViewApp).text = info.specificationName
                    (view.findViewById<View>(R.id.content_guige_layout) as LinearLayout).isSelected = info.isSelectBase
                    (view.findViewById<View>(R.id.title_text_guige) as TextViewApp).isSelected = info.isSelectBase
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(i: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(i, holder)
            }

            // Keeps exactly one specification flagged: a click on the current one does nothing;
            // otherwise all flags are cleared, the clicked one is set, then the header and the
            // whole grid are refreshed.
            override fun onItemClickListener(i: Int, holder: RecyclerView.ViewHolder) {
                val info = list[i]
                if (info.isSelectBase) {
                    return
                }
                for (iInfo in list) {
                    iInfo.isSelectBase = false
                }
                info.isSelectBase = true
                initGoodData(info)
                adapter.notifyDataSetChanged()
            }
        })
        //创建一个3列的表格布局管理器
        val layoutManager = GridLayoutManager(mContext, 3)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        //确保recyclerView通过notify进行更新刷新时中间不闪屏
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun initData() {}

    companion object {
        /**
         * Values for entryType: 0 selects cart mode, 1 buy mode.
         */
        const val ENTRY_TYPE_GWC = 0
        const val ENTRY_TYPE_BUY = 1
        /**
         * Posting before the fragment is created replaces any earlier sticky event of this type.
         * The list is passed by reference, so the dialog's changes to selection and count land in
         * the caller's objects.
         */
        fun newInstance(entryType: Int, info: DataInfoBean?, list: ArrayList<GuigeInfo>, objectId: Int = 0, isCancel: Boolean = true)
                : GoodGwcDialogFragment {
            val event = GuigeListEvent()
            event.list = list
            event.info = info
            EventBusUtil.postSticky(event)
            val fragment = GoodGwcDialogFragment()
            val args = Bundle()
            args.putInt("objectId", objectId)
            args.putInt("entryType", entryType)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }
}
