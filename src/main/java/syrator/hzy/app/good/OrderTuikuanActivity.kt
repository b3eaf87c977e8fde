/*
 * Shows an after-sale refund application form for one order and submits it to the server. The
 * order id comes in as an Intent extra. The order details arrive as a sticky EventBus event posted
 * by newInstance and are drawn into the views in initView. Three pickers set the reason text, the
 * refund type code and the goods-received code, and the last two are kept in fields that
 * requestUpdateData sends. Pressing confirm first uploads the selected photos. The request itself
 * goes out only when the matching PhotoSelectEvent comes back, and on success a RefreshListEvent
 * is broadcast and the screen closes.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.zalrozo.picture.lib.PictureSelector

import com.google.gson.Gson

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.OrderPingjiaBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.pickerview.PickerDialogUtil
import hzy.app.pickerview.wheelview.OptionsPickerView

import kotlinx.android.synthetic.main.good_activity_order_tuikuan.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//退款
class OrderTuikuanActivity : AppBaseActivity() {

    companion object {
        /**
         * Starts this screen for an order id; when info is null no event is posted, so the order
         * details section stays unfilled and only the id is used.
         */
        fun newInstance(mContext: Context, objectId: Int, info: DataInfoBean?) {
            if (info != null) {
                val eventInfo = OrderInfoEvent()
                eventInfo.info = info
                // Sticky, so the event is still held when the new activity registers later and is
                // delivered to it then.
                EventBusUtil.postSticky(eventInfo)
            }
            mContext.startActivity(
                Intent(mContext, OrderTuikuanActivity::class.java)
                    .putExtra("objectId", objectId)
            )
        }
    }


    /**
     * Carrier for the order details passed from newInstance to the started activity through
     * EventBus.
     */
    class OrderInfoEvent {
        var info: DataInfoBean? = null
    }

    private var info: DataInfoBean? = null
    /**
     * Stays 0 if the Intent has no "objectId" extra, and is sent as the orderId string on submit.
     */
    private var objectId = 0

    /**
     * Receives the sticky OrderInfoEvent during register in onCreate, so info is set before
     * initView reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(eventInfo: OrderInfoEvent) {
        info = eventInfo.info
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreate has consumed the event and clears every sticky event on the bus, so
        // a later screen cannot receive this order's stale details.
        EventBusUtil.removeAllSticky()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        objectId = intent.getIntExtra("objectId", objectId)
        // Registered here, before initView reads it, so the sticky event posted by newInstance has arrived by then.
        EventBusUtil.register(this)
        super.onCreate(savedInstanceState)
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.good_activity_order_tuikuan
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), getMContext(), layout_header, true, true)
        layout_header.setTitle(getString(R.string.shouhou_shenqing_str))
        // Default reason shown before the picker is opened; it is the first entry of mListReason,
        // matching optionReason = 0.
        tuihui_yuanyin_text.text = getString(R.string.zhiliang_wenti_str)
        tuikuan_yuanyin_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            requestChangeReason(tuihui_yuanyin_text)
        }
        tuihui_leixing_text.text = getString(R.string.tuihuo_tuikuan_str)
        // Code 2 matches index 0 of the type picker (mListTypeInt[0] = 2), so the shown label and
        // the submitted value agree before any choice is made.
        tuikuanType = 2
        tuikuan_leixing_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            requestChangeType(tuihui_leixing_text)
        }

        shoudao_shangpin_text.text = getString(R.string.yishoudao_str)
        // Code 1 matches index 0 of the received picker (mListGoodTypeInt[0] = 1).
        goodShoudaoType = 1
        shoudao_shangpin_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            requestChangeGoodType(shoudao_shangpin_text)
        }

        // Without order details none of the goods, price or confirm-button setup runs, including
        // the confirm click listener.
        info?.apply {
            initViewData(this)
        }
        initData()
    }


    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.nextInfoCommon(getMContext(), this, null)
    }

    private fun initViewData(info: DataInfoBean) {
        dingdanhao_text.text = getString(R.string.dingdanhao_f_str, info.orderOn)
        dingdanhao_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.copy(getMContext(), info.orderOn, getString(R.string.yifuzhi_str))
        }

        val radius = AppUtil.dp2px(6f)
        // Uses the first image of the specification photos, or the placeholder drawable when the
        // list is empty; corners are rounded by 6 dp.
        val photoList = AppUtil.getPhotoRealList(info.goodsInfo.specificationImg)
        if (photoList.isNotEmpty()) {
            good_img.setImageURLRound(photoList.get(0), radius)
        } else {
            good_img.setImageURLRound(R.drawable.default_placeholder, radius)
        }
        name_text.text = info.goodsInfo.goodsName
        guige_tip_text.text = getString(R.string.guige_f_str, info.goodsInfo.specificationName)
        shuliang_tip_text.text = getString(R.string.shuliang_f_str, "x" + info.goodsInfo.num)
        price_text.text = AppUtil.formatPriceWithRmb(info.goodsInfo.sumPrice)

        shishou_price_text.text = AppUtil.formatPriceWithRmb(info.actualPrice)
        tuihui_money_text.visibility = View.VISIBLE
        // The refund amount shown is the order's actual paid price, the same value as the
        // amount-paid field.
        tuihui_money_text.text = AppUtil.formatPriceWithRmb(info.actualPrice)

        // Caps the description at 300 characters.
        AppUtil.setLengthInputFilter(content_edit, 300)
        // 188 is the request code reused by onActivityResult and the PhotoSelectEvent filter. The
        // width passed is the display width minus 12 dp on each side.
        layout_photo_select.initData(
            getMContext(),
            8, 188, null, AppUtil.getDisplayW() - AppUtil.dp2px(12f) * 2, 4,
            R.drawable.fabu_img
        )

        confirm_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Only starts the photo upload; the refund request is sent from the PhotoSelectEvent
            // handler once the upload reports back.
            layout_photo_select.requestUploadPhoto(getMContext())
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // The photo widget tags its event with this activity's hashCode string, so events from
        // other screens are ignored. Only request code 188 triggers the submit.
        if (event.eventType == this.hashCode().toString()) {
            if (event.requestCode == 188) {
                requestUpdateData()
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // Converts each picked media item into a PhotoListBean holding only its path and
                // replaces the widget's data with them; a null Intent or non-OK result changes
                // nothing.
                var listData = PictureSelector.obtainMultipleResult(data)
                val selectDatas = ArrayList<PhotoListBean>()
                for (selectData in listData) {
                    val bean = PhotoListBean()
                    bean.photoPath = selectData.path
                    selectDatas.add(bean)
                }
                layout_photo_select.setData(getMContext(), selectDatas)
            }
        }
    }

    private fun requestUpdateData() {
        getMContext().showDialogLoading(true)
        val body = BaseRequestBody.ShopInfo()
        // Builds the request from the current form state. tuikuanType and goodShoudaoType hold the
        // codes last chosen in the pickers, or the defaults set in initView.
        body.orderId = objectId.toString()

        val bean = OrderPingjiaBean()
        bean.content = content_edit.text.toString()
        bean.photo = layout_photo_select.photo
        // The description text and the uploaded photo value are packed together as one JSON string
        // in afterSaleDescribe.
        body.afterSaleDescribe = Gson().toJson(bean)
        body.applyAfterSaleType = tuikuanType.toString()
        body.applyAfterSaleTakeType =goodShoudaoType.toString()
        BaseRequestUtil.requestApiAny(
           BaseRequestUtil.httpApiGood.shenqingTuikuan(body),
            getMContext(),
            this,
            object : HttpObserver<Any>(getMContext()) {
                override fun next(t: BaseResponse<Any>) {
                    // The extra 1 argument is also passed in the error path; both hand the loading
                    // state back to the common helpers.
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@OrderTuikuanActivity, null, 1)
                    getMContext().showToastCenterText(t.msg)
                    // Tells listening list screens to reload before this screen closes.
                    EventBusUtil.post(RefreshListEvent())
                    finish()
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@OrderTuikuanActivity, errorInfo, null, 1)
                }
            })
    }

    override fun onResume() {
        super.onResume()
    }

    private var optionReason = 0
    private val mListReason = ArrayList<String>()
    private fun requestChangeReason(textView: TextView) {
        AppUtil.hideInput(getMContext())
        // Fills the reason list only on the first open; later opens reuse it, and the picker
        // starts at the last chosen index.
        if (mListReason.isEmpty()) {
            val listStr = arrayOf(
                getString(R.string.zhiliang_wenti_str),
                getString(R.string.chicun_wenti_str),
                getString(R.string.yumiaoshu_bufu),
                getString(R.string.cuofa_loufa_str),
                getString(R.string.cuofa_loufa_str2),
                getString(R.string.cuofa_loufa_str3),
                getString(R.string.cuofa_loufa_str4),
                getString(R.string.qita_str)
            )
            for (data in listStr) {
                mListReason.add(data)
            }
        }
        // Selecting an entry updates the label and remembers the index only; the reason itself is
        // kept as display text.
        val pvOptions = PickerDialogUtil.initStringPickerView(
            getMContext(), optionReason, mListReason,
            OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                textView.text = mListReason[options1]
                optionReason = options1
            }, getString(R.string.qingxuanze_shenqing_yuanyin), R.color.black
        )
        pvOptions.show()
    }

    private var mOptionType = 0
    private val mListType = ArrayList<String>()
    private val mListTypeInt = ArrayList<Int>()
    private var tuikuanType = 2
    private fun requestChangeType(textView: TextView) {
        AppUtil.hideInput(getMContext())
        if (mListType.isEmpty()) {
            val listStr = arrayOf(
                getString(R.string.tuihuo_tuikuan_str),
                getString(R.string.jintuikuan_str)

            )
            // Parallel to listStr: index 0 "return and refund" maps to code 2, index 1 "refund
            // only" maps to code 1. Both lists are filled in the same order so indices line up.
            val listInt = arrayOf(
                2, 1
            )
            mListTypeInt.clear()
            for (i in 0 until listInt.size) {
                mListTypeInt.add(listInt[i])
            }
            for (data in listStr) {
                mListType.add(data)
            }
        }
        val pvOptions = PickerDialogUtil.initStringPickerView(
            getMContext(), mOptionType, mListType,
            OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                textView.text = mListType[options1]
                // Translates the picked index to the server code, e.g. options1 = 1 gives
                // tuikuanType = 1.
                tuikuanType = mListTypeInt[options1]!!
                mOptionType = options1
            }, getString(R.string.xuanze_tuikuan_leixing_str), R.color.black
        )
        pvOptions.show()
    }
    private var mOptionGoodType = 0
    private val mListGoodType = ArrayList<String>()
    private val mListGoodTypeInt = ArrayList<Int>()
    private var goodShoudaoType = 1
    private fun requestChangeGoodType(textView: TextView) {
        AppUtil.hideInput(getMContext())
        if (mListGoodType.isEmpty()) {
            val listStr = arrayOf(
                getString(R.string.yishoudao_str),
                getString(R.string.weishoudao_str)

            )
            // Parallel to the received labels: index 0 (received) maps to 1, index 1 (not
            // received) maps to 2.
            val listInt = arrayOf(
                1,
                2

            )
            mListGoodTypeInt.clear()
            for (i in 0 until listInt.size) {
                mListGoodTypeInt.add(listInt[i])
            }
            for (data in listStr) {
                mListGoodType.add(data)
            }
        }
        val pvOptions = PickerDialogUtil.initStringPickerView(
            getMContext(), mOptionGoodType, mListGoodType,
            OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, options4, v ->
                textView.text = mListGoodType[options1]
                // Same index-to-code lookup as the type picker, e.g. options1 = 1 gives
                // goodShoudaoType = 2.
                goodShoudaoType = mListGoodTypeInt[options1]!!
                mOptionGoodType = options1
            }, getString(R.string.xuanze_tuikuan_leixing_str), R.color.black
        )
        pvOptions.show()
    }
    private fun initData() {

    }
}
