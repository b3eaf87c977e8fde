/*
 * Lets the user create, edit or delete a delivery address through the goods API, then closes.
 * Callers go through newInstance, which hands the existing record over as a sticky EventBus event
 * and the id as intent extras; onCreate registers for that event so info is filled before initView
 * fills the form. The region comes either from the cascading province, city and district picker or
 * from a SearchAddressEvent tagged with this screen's context hash. Both paths write the shared
 * province, city and county fields that the save request reads. After any successful request the
 * screen posts AddressListFragment.RefreshAddressList, shows the server message and finishes.
 */
package syrator.hzy.app.good.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hyz.app.gaodemaplibrary.OptionData

import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.getDistrictLocation
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.pickerview.PickerDialogUtil
import hzy.app.pickerview.wheelview.OptionsPickerView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressUpdateActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.good_activity_address_update

    override fun getEmptyLayout(): View? {
        return findViewById<NestedScrollView>(R.id.root_layout)
    }

    /**
     * Set from the "isUpdate" extra. It shows or hides the delete button and picks the title, but
     * the save branch checks addressId instead.
     */
    private var isUpdate = false
    /**
     * Zero means a new address. A nonzero value is sent as taskAddressId for update and delete.
     */
    private var addressId = 0
    /**
     * Only set by the sticky AddressInfoEvent. It stays null when adding, so the prefill block in
     * initView is skipped.
     */
    private var info: AddressListBean? = null

    companion object {
        /**
         *  @param addressId ==0>添加
         */
        fun newInstance(
            mContext: Context,
            addressId: Int,
            info: AddressListBean?
        ) {
            // The record goes over the event bus, not into the Intent, so AddressListBean never
            // needs to be Parcelable or Serializable. It is posted before startActivity so it is
            // already waiting when the new activity registers.
            info?.apply {
                val event = AddressInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            // isUpdate is derived from the same id, so the two extras always agree when the screen
            // is opened through this method. For example, addressId 0 gives isUpdate false and add
            // mode.
            mContext.startActivity(
                Intent(mContext, AddressUpdateActivity::class.java).putExtra(
                    "isUpdate",
                    addressId != 0
                ).putExtra("addressId", addressId)
            )
        }
    }

    /**
     * Carries the record to be edited from newInstance to the new activity as a sticky event.
     */
    class AddressInfoEvent {
        var info: AddressListBean? = null
    }

    /**
     * Because it is sticky, this is delivered as soon as register runs in onCreate. It runs on the
     * main thread, which onCreate is already on.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AddressInfoEvent) {
        info = event.info
    }

    override fun onStart() {
        super.onStart()
        // The sticky record has already been consumed at registration by this point. Clearing it
        // here keeps a later registration from receiving a stale address.
        EventBusUtil.removeAllSticky()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fallbacks are the field defaults, false and 0. A launch without extras therefore
        // opens in add mode.
        isUpdate = intent.getBooleanExtra("isUpdate", isUpdate)
        addressId = intent.getIntExtra("addressId", addressId)
        // Registered here, before initView reads it, so the sticky event posted by newInstance has arrived by then.
        EventBusUtil.register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

    }

    private var lat: Double = 0.0
    private var lng: Double = 0.0
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById<LayoutHeader>(R.id.layout_header),
            true,
            true
        )
        // The district name is used only to preselect the picker wheels. The prefilled record text
        // does not move them.
        val area = getDistrictLocation(mContext)
        initAddressOption(area)

        findViewById<LayoutHeader>(R.id.layout_header).setTitle(
            getString(if (isUpdate) R.string.xiugai_dizhi_str else R.string.tianjia_shouhuo_dizhi_str)
        )
        findViewById<TextViewApp>(R.id.tijiao_text).text = getString(R.string.wancheng_str)
        // The header's action text becomes a red delete button, shown only when editing an
        // existing address.
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility =
            if (isUpdate) View.VISIBLE else View.GONE
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setTextColor(
            resources.getColor(
                R.color.red_ff4457
            )
        )
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.text =
            getString(syrator.hzy.app.R.string.shanchu_str)
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The delete request is sent only from the dialog's confirm callback. Dismissing the
            // dialog leaves the address untouched.
            AppTipWhiteDialogFragment.newInstance(getString(syrator.hzy.app.R.string.queding_shanchu_dizhi_str))
                .apply {
                    setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            requestDeleteAddress()
                        }
                    })
                }
                .show(supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
        }
        // The selected state of the image is the only place the default flag lives. It is read
        // back as "1" or "0" when saving.
        findViewById<LinearLayout>(R.id.moren_tip_layout).setOnClickListener {
            findViewById<ImageView>(R.id.moren_tip_img).apply {
                isSelected = !findViewById<ImageView>(R.id.moren_tip_img).isSelected
            }
        }
        // Fields are checked in screen order: name, phone, region, detail. The first empty one
        // shows its own hint as the toast and stops the submit. Text is not trimmed, so a field
        // holding only spaces passes.
        findViewById<TextViewApp>(R.id.tijiao_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (findViewById<EditTextApp>(R.id.name_edit_address).text.toString().isEmpty()) {
                showToast(findViewById<EditTextApp>(R.id.name_edit_address).hint.toString())
                return@setOnClickListener
            }
            if (findViewById<EditTextApp>(R.id.phone_edit_address).text.toString().isEmpty()) {
                showToast(findViewById<EditTextApp>(R.id.phone_edit_address).hint.toString())
                return@setOnClickListener
            }
            if (findViewById<TextViewApp>(R.id.map_quyu_text_address).text.toString().isEmpty()) {
                showToast(findViewById<TextViewApp>(R.id.map_quyu_text_address).hint.toString())
                return@setOnClickListener
            }
            if (findViewById<EditTextApp>(R.id.xiangxidizhi_edit_address).text.toString()
                    .isEmpty()
            ) {
                showToast(
                    findViewById<EditTextApp>(R.id.xiangxidizhi_edit_address)
                        .hint.toString()
                )
                return@setOnClickListener
            }
            requestCreateUpdateAddress()
        }
        // Caps typed input at 11 characters. Only emptiness is checked on submit, so shorter
        // numbers are still sent.
        AppUtil.setLengthInputFilter(findViewById<EditTextApp>(R.id.phone_edit_address), 11)

        // Prefills the form from the record being edited. Null strings become empty so the
        // concatenation and setSelection lengths never see null.
        info?.apply {
            this@AddressUpdateActivity.province = this.province ?: ""
            this@AddressUpdateActivity.city = this.city ?: ""
            this@AddressUpdateActivity.county = this.area ?: ""

            this@AddressUpdateActivity.lat = this.lat
            this@AddressUpdateActivity.lng = this.lon

            // The three names are joined with no separator. For example, "A" + "B" + "C" shows as
            // "ABC".
            findViewById<TextViewApp>(R.id.map_quyu_text_address).text =
                this@AddressUpdateActivity.province + this@AddressUpdateActivity.city + this@AddressUpdateActivity.county
            findViewById<EditTextApp>(R.id.xiangxidizhi_edit_address).setText(this.address ?: "")
            // Places the cursor after the prefilled text instead of at position 0. The same is
            // done for the name and phone fields.
            findViewById<EditTextApp>(R.id.xiangxidizhi_edit_address).setSelection(
                (this.address ?: "").length
            )
            findViewById<EditTextApp>(R.id.name_edit_address).setText(this.linkman ?: "")
            findViewById<EditTextApp>(R.id.name_edit_address).setSelection(
                (this.linkman ?: "").length
            )
            findViewById<EditTextApp>(R.id.phone_edit_address).setText(this.mobile ?: "")
            findViewById<EditTextApp>(R.id.phone_edit_address).setSelection(
                (this.mobile ?: "").length
            )
            // Any nonzero isDefault counts as default, not just 1.
            findViewById<ImageView>(R.id.moren_tip_img).isSelected = this.isDefault != 0
        }
        findViewById<TextViewApp>(R.id.map_quyu_text_address).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            showChoose(findViewById<TextViewApp>(R.id.map_quyu_text_address))
        }
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        // Only events whose eventType equals this screen's context hash are applied, so a search
        // result meant for another screen is ignored.
        if (event.eventType == mContext.hashCode().toString()) {
            mapName = event.addressName
            lat = event.latitude
            lng = event.longitude
            province = event.addressProvince
            city = event.addressCity
            county = event.addressArea

            // The region field shows the searched place name rather than the joined region names.
            // province, city and county are still taken from the event for saving.
            findViewById<TextViewApp>(R.id.map_quyu_text_address).text = mapName
        }
    }

    /**
     * 删除地址
     */
    fun requestDeleteAddress() {
        // The loading dialog is presumably cleared by nextInfoCommon or errorInfoCommon in the
        // callbacks, since nothing else here closes it.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.AddressInfo()
        info.taskAddressId = addressId.toString()
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApiGood().deleteAddress(info),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@AddressUpdateActivity, null, 1)
                    // Posted before finish so subscribers to RefreshAddressList learn the address
                    // is gone.
                    EventBusUtil.post(AddressListFragment.RefreshAddressList())
                    (mContext as Activity).showToastCenterText(t.msg)
                    finish()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@AddressUpdateActivity,
                        errorInfo,
                        null,
                        1
                    )
                }
            }
        )
    }

    /**
     *  添加地址
     *  修改地址
     */
    private fun requestCreateUpdateAddress() {
        mContext.showDialogLoading(true)
        // Branches on addressId, not isUpdate. Both come from the same value when the screen is
        // opened through newInstance.
        if (addressId != 0) {
            /*更新地址*/
            val info = BaseRequestBody.AddressInfo().also {
                // Only the update body carries taskAddressId, which identifies the record to
                // change. The fields below are shared with the add branch.
                it.taskAddressId = addressId.toString()
                // These come from the shared fields, last written by the prefill, the picker or a
                // search event, not from the region text view.
                it.province = this.province
                it.city = this.city
                it.area = this.county
                it.consignee = findViewById<EditTextApp>(R.id.name_edit_address).text.toString()
                it.phone = findViewById<EditTextApp>(R.id.phone_edit_address).text.toString()
                it.detailsAddress =
                    findViewById<EditTextApp>(R.id.xiangxidizhi_edit_address).text.toString()
                // The default flag is sent as the string "1" or "0", taken from the image's
                // selected state.
                it.isDefault = if (findViewById<ImageView>(R.id.moren_tip_img).isSelected) "1" else "0"
            }

            BaseRequestUtil.requestApiAny(
                BaseRequestUtil.getHttpApiGood().updateAddress(info),
                mContext,
                this,
                object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@AddressUpdateActivity, null, 1)
                        EventBusUtil.post(AddressListFragment.RefreshAddressList())
                        (mContext as Activity).showToastCenterText(t.msg)
                        // Closes only on success. On error the screen stays open with the form
                        // intact so the user can retry.
                        finish()
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(
                            mContext,
                            this@AddressUpdateActivity,
                            errorInfo,
                            null,
                            1
                        )
                    }
                }
            )

        } else {
            /* 添加地址*/
            val info = BaseRequestBody.AddressInfo().also {
                // Same body as the update branch except for taskAddressId. Leaving it out marks
                // this as a new address.
                it.province = this.province
                it.city = this.city
                it.area = this.county
                it.consignee = findViewById<EditTextApp>(R.id.name_edit_address).text.toString()
                it.phone = findViewById<EditTextApp>(R.id.phone_edit_address).text.toString()
                it.detailsAddress =
                    findViewById<EditTextApp>(R.id.xiangxidizhi_edit_address).text.toString()
                it.isDefault = if (findViewById<ImageView>(R.id.moren_tip_img).isSelected) "1" else "0"
            }
            BaseRequestUtil.requestApiAny(
                BaseRequestUtil.getHttpApiGood().addAddress(info),
                mContext,
                this,
                object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@AddressUpdateActivity, null, 1)
                        EventBusUtil.post(AddressListFragment.RefreshAddressList())
                        (mContext as Activity).showToastCenterText(t.msg)
                        finish()
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(
                            mContext,
                            this@AddressUpdateActivity,
                            errorInfo,
                            null,
                            1
                        )
                    }
                }
            )

        }
    }


    /**
     * Picker wheel positions for province, city and district. They are set by the district search
     * or the last pick, and they are the starting positions the next time the picker opens.
     */
    private var option1 = 0
    private var option2 = 0
    private var option3 = 0
    private var option1Id = ""
    private var option2Id = ""
    private var option3Id = ""

    private fun initAddressOption(countyName: String) {

        // With an empty name nothing is searched, and the wheels open at index 0 of each level.
        if (countyName.isNotEmpty()) {
            // Loads the area tree on the calling thread first, so the background task can walk
            // getAreaList1.
            OptionData.getAreaList(mContext!!)
            // The search runs on a worker thread. If the picker is opened before it finishes, it
            // starts from the earlier positions.
            ExecutorObj.newExecutorService().execute(Runnable {
                var findName: Boolean = false
                val provinceSize = OptionData.getAreaList1().size
                for (i in 0 until provinceSize) {
                    // findName stops the outer loops after the first match, so a district name
                    // that occurs under several cities resolves to the first in list order.
                    if (findName) break
                    //省
                    val provinceBean = OptionData.getAreaList1()[i]
                    //城市
                    val citySize = provinceBean.child.size
                    for (j in 0 until citySize) {
                        if (findName) break
                        val cityBean = provinceBean.child[j]
                        for (k in 0 until cityBean.child.size) {
                            val areaBean = cityBean.child[k]
                            // Matches by exact name only. For example, a hit at province 2, city
                            // 0, district 5 sets option1 = 2, option2 = 0 and option3 = 5 along
                            // with their ids.
                            if (areaBean.name == countyName) {
                                option1 = i
                                option1Id = provinceBean.id
                                option2 = j
                                option2Id = cityBean.id
                                option3 = k
                                option3Id = areaBean.id
                                findName = true
                                break
                            }
                        }
                    }
                }
            })
        }
    }


    private var province = ""
    private var city = ""
    private var county = ""
    private var mapName = ""
    private fun showChoose(textView: TextView) {
        // Closes the soft keyboard so it does not cover the picker dialog.
        AppUtil.hideInput(this@AddressUpdateActivity)
        OptionData.getAreaList(mContext!!)
        PickerDialogUtil.initCityPickView(
            mContext!!,
            option1,
            option2,
            option3,
            OptionData.getAreaList1(),
            OptionData.getAreaList2(),
            OptionData.getAreaList3(),
            OptionsPickerView.OnOptionsSelectListener { options1, option2, op3, _, v ->
                //返回的分别是三个级别的选中位置 省 市 区县
                val opt1tx = OptionData.getAreaList1()[options1].name

                // The second and third levels are nested by the parent indexes. A city is at
                // [province][city] and a district at [province][city][district].
                val opt2tx = OptionData.getAreaList2()[options1][option2].name

                val opt3tx = OptionData.getAreaList3()[options1][option2][op3].name

                // Overwrites any region set earlier by a search event. The save request reads
                // whichever source wrote last.
                province = opt1tx
                city = opt2tx
                county = opt3tx
                val tx = opt1tx + opt2tx + opt3tx

                option1Id = OptionData.getAreaList1()[options1].id
                option2Id = OptionData.getAreaList2()[options1][option2].id
                option3Id = OptionData.getAreaList3()[options1][option2][op3].id

                textView.text = tx

                // options1 does not shadow the field, so no qualifier is needed here. The lambda
                // parameter option2 does shadow the field, which is why option2 and option3 are
                // set through this@AddressUpdateActivity.
                option1 = options1
                this@AddressUpdateActivity.option2 = option2
                this@AddressUpdateActivity.option3 = op3
            },
            getString(R.string.qingxuanze_diqu_str),
            R.color.black
        ).show()
    }


    private fun initData() {}

}
