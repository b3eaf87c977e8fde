/*
 * Shows a shop-entry application form and submits it. On load it fetches the user's existing shop
 * info and either replaces the page with an under-review notice (shopStatus 0) or fills the form
 * with the saved values. Image pickers store local paths in this fragment's fields and in the
 * photo widgets. Submitting runs a chain of steps: business licence upload, then logo upload, then
 * the ID-card widget's upload, then the two qualification grids, then addShopInfo. Each step after
 * the logo continues only when a PhotoSelectEvent tagged with this fragment's hashCode arrives.
 * EventBus events carrying any other tag are ignored.
 */
package syrator.hzy.app.good

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType

import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil

import hyz.app.gaodemaplibrary.OptionData

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.toYearMonthDayVip
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.getDistrictLocation
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.LayoutPhotoUpload
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil
import hzy.app.pickerview.PickerDialogUtil
import hzy.app.pickerview.wheelview.OptionsPickerView
import hzy.app.pickerview.wheelview.TimePickerView

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShangchengRuzhuFragment : BaseFragment() {
	/**
	 * Read from the "entryType" argument in onCreate; stays 0 when no arguments were set.
	 */
	private var entryType: Int = 0

	/**
	 * Returns root_layout as the container for the base class's loading and empty views; mView
	 * must already exist or the !! throws.
	 */
	override fun getEmptyLayout(): View {
		return mView!!.findViewById<View>(R.id.root_layout)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		var bundle = arguments
		if (bundle != null) {
			entryType = bundle.getInt("entryType");
		}
	}

	override fun clickBottomRefresh() {
		super.clickBottomRefresh()
		if (isInitRoot()) {

		}
	}

	/**
	 * Builds the root at most once, and only after the view exists and the page is visible.
	 * Together with onCreateView this covers both orders: a visible hint before the view is
	 * created is handled by onCreateView, and one that comes later is handled here.
	 */
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		if (!isInitView()) {
			return
		}
		if (isVisibleToUser && !isInitRoot()) {
			initRootLayout()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// mView is read only after super.onCreateView; when the page is not yet visible,
		// setUserVisibleHint builds the root later.
		super.onCreateView(inflater, container, savedInstanceState)
		if (isUserVisible()) {
			initRootLayout()
		}
		return mView
	}

	/**
	 * Last date confirmed in changeDate; it seeds the picker so that reopening starts there. Null
	 * means the picker starts at the current time.
	 */
	private var selectDate: Date? = null

	override fun onResume() {
		super.onResume()
		if (!isInitRoot()) {
			return
		}
		LogUtil.show("实名认证 onResume", "实名认证")
	}

	/**
	 * Handles only events whose eventType equals this fragment's hashCode string, so address
	 * results meant for other screens are skipped. The three region names are joined with no
	 * separator; for example "A", "B" and "C" display as "ABC".
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public fun eventInfo(event: SearchAddressEvent) {
		if (event.eventType == hashCode().toString()) {
			mapName = event.addressName ?: ""
			mapAddress = event.address ?: ""

			lat = event.latitude
			lng = event.longitude

			province = event.addressProvince ?: ""
			city = event.addressCity ?: ""
			county = event.addressArea ?: ""
			mView.findViewById<TextViewApp>(R.id.map_quyu_text_address).text = province + city + county
		}
	}

	override fun initView(mView: View) {
		viewSetLayoutParamsMarginLinear(
			mView.findViewById<LayoutHeader>(R.id.layout_header),
			0,
			AppUtil.getStatusHeight(mContext),
			0,
			0
		)

		mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.shangcheng_ruzhu_str))

		// Pre-selects the region picker for the device's district; the search runs in the
		// background (see initAddressOption).
		initAddressOption(mContext.getDistrictLocation())

		//初始化身份证
		mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).initData(
			mContext,
			R.drawable.renxiangmian,
			R.drawable.guohuimian,
			this
		)
		mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).getRenxiangmianTipText()
			.setText(getString(R.string.shangchuan_sfz_rxm_str))
		mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).getGuohuimianTipText()
			.setText(getString(R.string.shangchuan_sfz_ghm_str))


		/**
		 * 初始化资质证书照片
		 */
		var screenWidth = AppUtil.getDisplayW()
		// The two qualification grids get separate request codes (33 and 34). onActivityResult and
		// the PhotoSelectEvent handler use these codes to tell which grid a result or upload step
		// belongs to.
		mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).initData(
			mContext,
			8,
			requestTypePhotoScxk,
			null,
			screenWidth,
			2,
			R.drawable.add_img_bg,
			this, false, false, false, false, false, false
		)
		mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).initData(
			mContext,
			8,
			requestTypePhotoBczz,
			null,
			screenWidth,
			2,
			R.drawable.add_img_bg,
			this, false, false, false, false, false, false
		)


		// Opens a single-image picker with requestTypePhoto (32); isFastClick drops rapid repeat
		// taps so that only one picker opens.
		mView.findViewById<CircleImageView>(R.id.yingyezhiz_img).setOnClickListener(object : View.OnClickListener {
			override fun onClick(p0: View?) {
				if (AppUtil.isFastClick()) {
					return
				}
				initPictureSelector(requestTypePhoto)
			}

		})
		mView.findViewById<CircleImageView>(R.id.shop_logo_img).setOnClickListener(object : View.OnClickListener {
			override fun onClick(p0: View?) {
				if (AppUtil.isFastClick()) {
					return
				}
				initPictureSelector(requestTypePhotoLogo)
			}

		})
		// This toggle starts selected and hidden; each click flips its selected state.
		mView.findViewById<TextViewApp>(R.id.yingye_qixian_changqi_text).setSelected(true)
		mView.findViewById<TextViewApp>(R.id.yingye_qixian_changqi_text).setVisibility(View.GONE)
		mView.findViewById<TextViewApp>(R.id.yingye_qixian_changqi_text)
			.setOnClickListener(object : View.OnClickListener {
				override fun onClick(p0: View?) {
					mView.findViewById<TextViewApp>(R.id.yingye_qixian_changqi_text).setSelected(
						!mView.findViewById<TextViewApp>(R.id.yingye_qixian_changqi_text).isSelected()
					)
				}

			})
		// The date chosen here becomes businessTerm in requestUpdateInfo.
		mView.findViewById<TextViewApp>(R.id.yingye_qixian_time_text).setVisibility(View.VISIBLE)
		mView.findViewById<TextViewApp>(R.id.yingye_qixian_time_text)
			.setOnClickListener(object : View.OnClickListener {
				override fun onClick(p0: View?) {
					if (AppUtil.isFastClick()) {
						return
					}
					changeDate(mView.findViewById<TextViewApp>(R.id.yingye_qixian_time_text))
				}
			})
		// The region picker writes into map_quyu_text_address, the same view that a
		// SearchAddressEvent updates.
		mView.findViewById<LinearLayout>(R.id.jingyingdizhi_layout)
			.setOnClickListener(object : View.OnClickListener {
				override fun onClick(p0: View?) {
					if (AppUtil.isFastClick()) {
						return
					}

					showChoose(mView.findViewById<TextViewApp>(R.id.map_quyu_text_address))
				}
			})
		// Starts the upload chain. While the licence tip is visible the chain begins with the
		// licence upload; otherwise it goes straight to the logo upload.
		mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
			override fun onClick(p0: View?) {
				if (AppUtil.isFastClick()) {
					return
				}

				//营业执照
				if (mView.findViewById<TextViewApp>(R.id.yingyezhiz_tip_text).visibility == View.VISIBLE) {
					uploadPhoto(headIcon)
				} else {
					//店铺logo
					uploadPhotoLogo(headIconLogo)
				}
			}
		})
	}


	/**
	 * The picker range runs from now to 200 years ahead, so earlier dates can't be picked. Its
	 * initial position is selectDate, or now when nothing has been chosen yet.
	 */
	fun changeDate(textView: TextView) {
		AppUtil.hideInput(mContext as Activity)
		var calendar = Calendar.getInstance()
		if (selectDate != null) {
			calendar.time = selectDate!!
		}
		var startDate = Calendar.getInstance()
		var endDate = Calendar.getInstance()
		endDate.add(Calendar.YEAR, 200)
		PickerDialogUtil.initTimePickView(mContext, object : TimePickerView.OnTimeSelectListener {
			// Supplies the live preview text while scrolling; a null date gives an empty string.
			override fun onCurrentTimeSelect(date: Date?): String {
				if (date == null) {
					return ""
				}
				var year = date.time.toYearMonthDayVip(
					"yyyy-MM-dd"
				)

				LogUtil.show("time：$year", "picker")

				return year
			}

			// Stores the confirmed date and writes it as "yyyy-MM-dd" (four-digit year, two-digit
			// month and day) into the given view.
			override fun onTimeSelect(date: Date?, v: View?) {
				if (date == null) {
					return
				}
				selectDate = date

				var year = date.time.toYearMonthDayVip(
					"yyyy-MM-dd"
				)

				LogUtil.show("time：$year", "picker")

				textView.text = year
			}

		}, calendar, startDate, endDate, getString(R.string.yingye_qixian_str)).show()
	}

	/**
	 * Routes each upload step to the next one and skips grids that are hidden. Code 1 starts with
	 * scxk if it is visible, else bczz if visible, else submits. Code 33 (scxk done) goes to bczz
	 * if visible, else submits. Code 34 (bczz done) submits. For example, with only bczz visible:
	 * 1 → bczz upload → 34 → requestUpdateInfo.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public fun eventInfo(event: PhotoSelectEvent) {
		if (event.eventType == hashCode().toString()) {
			if (event.requestCode == 1) {
				if (mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).visibility == View.VISIBLE) {
					mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk)
						.requestUploadPhoto(mContext, this)
				} else if (mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).visibility == View.VISIBLE) {
					mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz)
						.requestUploadPhoto(mContext, this)
				} else {
					requestUpdateInfo()
				}
			} else if (event.requestCode == requestTypePhotoScxk) {
				if (mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).visibility == View.VISIBLE) {
					mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz)
						.requestUploadPhoto(mContext, this)
				} else {
					requestUpdateInfo()
				}
			} else if (event.requestCode == requestTypePhotoBczz) {
				requestUpdateInfo()
			}
		}
	}

	/**
	 * Collects every field into one ShopInfo. headIcon and headIconLogo hold the OSS file names
	 * set by the uploads, or the existing URL or an empty string when an upload was skipped. The
	 * ID-card values come from LayoutPhotoUpload's own headIconJust and headIconBack, not from
	 * this fragment's fields of the same names.
	 */
	private fun requestUpdateInfo() {
		mContext.showDialogLoading(true)
		var info = BaseRequestBody.ShopInfo()
		info.businessLicense = headIcon
		info.companyName =
			mView.findViewById<EditTextApp>(R.id.gongsi_mingcheng_edit).text.toString()
		info.creditCode =
			mView.findViewById<EditTextApp>(R.id.tongyi_xinyong_daima_edit).text.toString()
		info.businessTerm =
			mView.findViewById<TextViewApp>(R.id.yingye_qixian_time_text).text.toString()
		info.businessAddress =
			mView.findViewById<TextViewApp>(R.id.map_quyu_text_address).text.toString()

		info.idCardFrontal =
			mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).headIconJust
		info.idCardReverse =
			mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).headIconBack

		info.legalRepresentative =
			mView.findViewById<EditTextApp>(R.id.lianxiren_edit).text.toString()
		info.idNumber =
			mView.findViewById<EditTextApp>(R.id.shenfenzhenghao_edit).text.toString()
		info.shopName =
			mView.findViewById<EditTextApp>(R.id.dianpumingcheng_edit).text.toString()
		info.shopLogo = headIconLogo

		BaseRequestUtil.requestApiAny(
			BaseRequestUtil.getHttpApiGood().addShopInfo(info),
			mContext,
			this,
			object : HttpObserver<Any>(mContext) {
				// On success it shows the server message and posts UpdateUserInfoEvent so that
				// listening screens can refresh. It then finishes the host activity, so the form
				// closes.
				override fun next(t: BaseResponse<Any>) {
					BaseRequestUtil.nextInfoCommon(mContext, this@ShangchengRuzhuFragment, null, 1)
					(mContext as Activity).showToastCenterText(t.msg)
					var event = UpdateUserInfoEvent()
					EventBusUtil.post(event)
					mContext.finish()
				}

				override fun error(errorInfo: String?) {
					BaseRequestUtil.errorInfoCommon(
						mContext,
						this@ShangchengRuzhuFragment,
						errorInfo, null, 1
					)
				}
			}
		)
	}

	/**
	 * Storage permissions are requested first; the gallery opens only when they are granted, and a
	 * denial in either form shows the same permission dialog. The picker allows one image, shows a
	 * camera button, and neither crops nor compresses. Because it is created with this fragment,
	 * the result arrives in this fragment's onActivityResult under the given requestCode.
	 */
	private fun initPictureSelector(requestCode: Int) {
		//申请权限
		ModuleUtil.requestPermissions(
			mContext as FragmentActivity,
			object : BasePermission() {
				override fun grantPermission(permissionName: String) {
					PictureSelector.create(this@ShangchengRuzhuFragment)
						.openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
						.theme(R.style.picture_QQ_style) // 主题样式设置
						.selectionMode(PictureConfig.SINGLE)
						.previewImage(true)// 是否可预览图片 true or false
						.imageSpanCount(3)// 每行显示个数 int
						.isCamera(true)// 是否显示拍照按钮 true or false
						.isGif(false)// 是否显示gif图片 true or false
						.isZoomAnim(true)// 图片列表点击 缩放效果
						.enableCrop(false)// 是否裁剪 true or false
						.freeStyleCropEnabled(true)
						.showCropFrame(true)
						.showCropGrid(false)
						.compress(false)// 是否压缩 true or false
						.synOrAsy(true)//同步true或异步false 压缩
						.minimumCompressSize(100)// 小于100kb的图片不压缩
						.forResult(requestCode)//结果回调onActivityResult code
				}

				override fun deniedAskPermission(permissionName: String) {
					PermissionUtil.showPermissionDialog(
						mContext as Activity,
						getString(R.string.quanxian_cunchu_str)
					)
				}

				override fun deniedNoAskPermission(permissionName: String) {
					PermissionUtil.showPermissionDialog(
						mContext as Activity,
						getString(R.string.quanxian_cunchu_str)
					)
				}
			},
			getString(R.string.xuanze_tupian_quanxian_str),
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
		)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Cancelled picks and null data are ignored, so the current images stay as they are.
		if (data != null && Activity.RESULT_OK == resultCode) {
			// Codes 1 and 2 set the front and back ID-card paths. Both paths are pushed together
			// so the widget always shows the pair.
			if (requestCode == 1) {
				val selectList = PictureSelector.obtainMultipleResult(data)
				headIconJust = selectList[0].path
				mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload)
					.setData(headIconJust, headIconBack)
			} else if (requestCode == 2) {
				val selectList = PictureSelector.obtainMultipleResult(data)
				headIconBack = selectList[0].path
				mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload)
					.setData(headIconJust, headIconBack)
			} else if (requestCode == requestTypePhoto) { //营业执照
				val selectList = PictureSelector.obtainMultipleResult(data)
				// Only entries whose MIME type contains "image" (case-insensitive) are used; if
				// several match, the last one wins.
				selectList.forEach {
					var pictureType = it.pictureType
					if (pictureType.contains("image", true)) {
						headIcon = it.path
						mView.findViewById<CircleImageView>(R.id.yingyezhiz_img)
							.setBackgroundResource(0)
						mView.findViewById<CircleImageView>(R.id.yingyezhiz_img)
							.setImageURLRound(
								headIcon,
								0
							)
					}
				}
			} else if (requestCode == requestTypePhotoLogo) { //店铺logo
				val selectList = PictureSelector.obtainMultipleResult(data)
				selectList.forEach {
					var pictureType = it.pictureType
					if (pictureType.contains("image", true)) {
						headIconLogo = it.path
						mView.findViewById<CircleImageView>(R.id.shop_logo_img)
							.setBackgroundResource(0)
						mView.findViewById<CircleImageView>(R.id.shop_logo_img)
							.setImageURLRound(
								headIconLogo,
								0
							)
					}
				}
			} else if (requestCode == requestTypePhotoScxk) { //资质证书
				// A cropped image contributes its cut path and any other image its original path.
				// The whole list then replaces the grid's data.
				val selectList = PictureSelector.obtainMultipleResult(data)

				var data = ArrayList<PhotoListBean>()
				selectList.forEach { localMedia ->
					var photoListBean = PhotoListBean()
					if (localMedia.isCut()) {
						photoListBean.setPhotoPath(localMedia.getCutPath())
					} else {
						photoListBean.setPhotoPath(localMedia.getPath())
					}
					data.add(photoListBean)
				}
				/**
				 * 初始化图片选择器
				 */
				mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).setData(
					mContext,
					data,
					null,
					false,
					this
				)

			} else if (requestCode == requestTypePhotoBczz) {
				val selectList = PictureSelector.obtainMultipleResult(data)

				var data = ArrayList<PhotoListBean>()
				selectList.forEach { localMedia ->
					var photoListBean = PhotoListBean()
					if (localMedia.isCut()) {
						photoListBean.setPhotoPath(localMedia.getCutPath())
					} else {
						photoListBean.setPhotoPath(localMedia.getPath())
					}
					data.add(photoListBean)
				}
				/**
				 * 初始化图片选择器
				 */
				mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).setData(
					mContext,
					data,
					null,
					false,
					this
				)
			}

		}
	}

	/**
	 * An empty path (nothing chosen) or one starting with "http" in any case (already remote, for
	 * example loaded from the server) has nothing to upload, so the chain jumps straight to the
	 * logo. Otherwise the file goes to OSS under DIR_IMG.
	 */
	fun uploadPhoto(imageUrl: String) {
		mContext.showDialogLoading(true)
		if (imageUrl.isEmpty()) {
			uploadPhotoLogo(headIconLogo)
			return
		} else if (imageUrl.startsWith("http", true)) {
			uploadPhotoLogo(headIconLogo)
			return
		}

		OSSUploadUtil.uploadOss(
			mContext as Activity,
			imageUrl,
			Constant.DIR_IMG,
			object : OSSUploadProgressCallback {
				override fun onUploading(current: Int, currentSize: String, totalSize: String) {
					LogUtil.show(
						"=======current=======" + current
								+ "===========currentSize======" + currentSize
								+ "==========totalSize=======" + totalSize
								+ "========" + Thread.currentThread().name, this@ShangchengRuzhuFragment
					)
				}

				// Replacing headIcon with the returned file name is what makes requestUpdateInfo
				// send the remote name instead of the local path.
				override fun onSuccess(fileName: String, filePath: String) {
					LogUtil.show(
						"====fileName=====" + fileName +
								"=======filePath=======" + filePath +
								"========" + Thread.currentThread().name, this@ShangchengRuzhuFragment
					)
					headIcon = fileName
					uploadPhotoLogo(headIconLogo)
				}

				// A failure hides the loading dialog and shows a toast, which ends the chain here;
				// no later step runs.
				override fun onFail() {
					LogUtil.show(
						"========" + Thread.currentThread().name,
						this@ShangchengRuzhuFragment
					)
					mContext.showDialogLoading(false)
					(mContext as Activity).showToast(
						getString(R.string.shangchuan_shibai_str)
					)
				}
			})
	}

	/**
	 * Follows the same skip rule as uploadPhoto: an empty or "http" path skips this upload. The
	 * next step is always the ID-card widget's requestUploadPhoto, with this fragment passed in
	 * for the callback event.
	 */
	fun uploadPhotoLogo(imageUrl: String) {
		mContext.showDialogLoading(true)
		if (imageUrl.isEmpty()) {
			mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload)
				.requestUploadPhoto(mContext, this)
			return
		} else if (imageUrl.startsWith("http", true)) {
			mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload)
				.requestUploadPhoto(mContext, this)
			return
		}

		OSSUploadUtil.uploadOss(
			mContext as Activity,
			imageUrl,
			Constant.DIR_IMG,
			object : OSSUploadProgressCallback {
				override fun onUploading(current: Int, currentSize: String, totalSize: String) {
					LogUtil.show(
						"=======current=======" + current
								+ "===========currentSize======" + currentSize
								+ "==========totalSize=======" + totalSize
								+ "========" + Thread.currentThread().name, this@ShangchengRuzhuFragment
					)
				}

				override fun onSuccess(fileName: String, filePath: String) {
					LogUtil.show(
						"====fileName=====" + fileName +
								"=======filePath=======" + filePath +
								"========" + Thread.currentThread().name, this@ShangchengRuzhuFragment
					)
					// Stores the remote name for requestUpdateInfo before handing off to the
					// ID-card upload.
					headIconLogo = fileName
					mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload)
						.requestUploadPhoto(mContext, this@ShangchengRuzhuFragment)
				}

				override fun onFail() {
					LogUtil.show(
						"========" + Thread.currentThread().name,
						this@ShangchengRuzhuFragment
					)
					mContext.showDialogLoading(false)
					(mContext as Activity).showToast(
						getString(R.string.shangchuan_shibai_str)
					)
				}
			})
	}

	/**
	 * The first load and the retry both show the loading state and fetch again.
	 */
	override fun initData() {
		showEmptyLoading()
		requestData()
	}

	override fun retry() {
		showEmptyLoading()
		requestData()
	}

	/**
	 * Fetches the user's current shop record. When the response data is null the form is left
	 * empty.
	 */
	private fun requestData() {
		BaseRequestUtil.requestApiEntity(
			BaseRequestUtil.getHttpApiGood().getShopInfoMine(),
			mContext,
			this,
			object : HttpObserver<DataInfoBean>(mContext) {
				override fun next(t: BaseResponse<DataInfoBean>) {
					BaseRequestUtil.nextInfoCommon(
						mContext,
						this@ShangchengRuzhuFragment, null
					)
					val data = t.data
					data?.let {
						initViewData(it)
					}
				}

				override fun error(errorInfo: String?) {
					BaseRequestUtil.errorInfoCommon(
						mContext,
						this@ShangchengRuzhuFragment, errorInfo, null
					)
				}

			}
		)
	}

	/**
	 * Does nothing when userShopInfo is null. For shopStatus 0 it shows auditMsg, or a default
	 * "submitted, waiting for review" text when that is empty, in the empty view and stops without
	 * filling the form.
	 */
	private fun initViewData(data: DataInfoBean) {
		var userShopInfo = data.userShopInfo
		userShopInfo?.let {

			if (it.shopStatus == 0) {
				var showStr = if (it.auditMsg.isNullOrEmpty()) {
					getString(R.string.shenhe_yitijiao_ddhtsh_str)
				} else {
					it.auditMsg
				}

				showEmptyNoDataView(showStr, R.drawable.shangchengrenzhu)
				return
			}

			// An existing licence keeps its server URL in headIcon, so uploadPhoto's "http" check
			// skips re-uploading it unless a new image is picked. An empty value shows the
			// add-licence placeholder instead.
			headIcon = it.businessLicense ?: ""
			if (headIcon.isEmpty()) {
				mView.findViewById<CircleImageView>(R.id.yingyezhiz_img)
					.setBackgroundResource(0)
				mView.findViewById<CircleImageView>(R.id.yingyezhiz_img)
					.setImageURLRound(
						R.drawable.tianjia_yingyezhizhao,
						0
					)
			} else {
				mView.findViewById<CircleImageView>(R.id.yingyezhiz_img)
					.setBackgroundResource(0)
				mView.findViewById<CircleImageView>(R.id.yingyezhiz_img)
					.setImageURLRound(
						headIcon,
						0
					)
			}

			mView.findViewById<EditTextApp>(R.id.gongsi_mingcheng_edit)
				.setText(it.companyName ?: "")
			mView.findViewById<EditTextApp>(R.id.tongyi_xinyong_daima_edit)
				.setText(it.creditCode ?: "")
			mView.findViewById<TextViewApp>(R.id.yingye_qixian_time_text)
				.setText(it.businessTerm ?: "")
			mView.findViewById<TextViewApp>(R.id.map_quyu_text_address)
				.setText(it.businessAddress ?: "")

			// Seeds the ID-card widget with the saved URLs.
			headIconJust = it.idCardFrontal ?: ""
			headIconBack = it.idCardReverse ?: ""
			mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload)
				.setData(headIconJust, headIconBack)

			mView.findViewById<EditTextApp>(R.id.lianxiren_edit)
				.setText(it.legalRepresentative ?: "")
			mView.findViewById<EditTextApp>(R.id.shenfenzhenghao_edit)
				.setText(it.idNumber ?: "")
			mView.findViewById<EditTextApp>(R.id.dianpumingcheng_edit).setText(it.shopName ?: "")
			// The logo follows the same rule as the licence: an empty value shows the placeholder,
			// and a URL is kept so it is not uploaded again.
			headIconLogo = it.shopLogo ?: ""
			if (headIconLogo.isEmpty()) {
				mView.findViewById<CircleImageView>(R.id.shop_logo_img)
					.setBackgroundResource(0)
				mView.findViewById<CircleImageView>(R.id.shop_logo_img)
					.setImageURLRound(
						R.drawable.tianjia_yingyezhizhao,
						0
					)
			} else {
				mView.findViewById<CircleImageView>(R.id.shop_logo_img)
					.setBackgroundResource(0)
				mView.findViewById<CircleImageView>(R.id.shop_logo_img)
					.setImageURLRound(
						headIconLogo,
						0
					)
			}

		}
	}

	/**
	 * requestTypePhoto through requestTypePhotoLogo (32–35) differ from codes 1 and 2, so every
	 * branch in onActivityResult gets its own results. option1–option3 are picker indices and
	 * option1Id–option3Id the matching area ids.
	 */
	private var isRenzhengSuccess = false
	private var lat = 0.0
	private var lng = 0.0
	private var option1 = 0
	private var option2 = 0
	private var option3 = 0
	private var mapAddress = ""
	private var mapName = ""
	private var requestTypePhoto = 32
	private var requestTypePhotoScxk = 33
	private var requestTypePhotoBczz = 34
	private var requestTypePhotoLogo = 35
	var headIcon = ""
	var headIconLogo = ""
	private var headIconJust = ""
	private var headIconBack = ""
	private var facePhoto = ""
	private var faceCardName = ""
	private var faceCardNo = ""
	private var city = ""
	private var province = ""
	private var county = ""
	private var option1Id = ""
	private var option2Id = ""
	private var option3Id = ""
	/**
	 * Does nothing for an empty district, so the picker starts at 0,0,0. Otherwise it loads the
	 * area tree and, on a background executor, walks province, city and county until a county's
	 * name equals districtLocation. The find flag breaks the outer loops once a match is stored.
	 * For example, a match at i=2, j=0, k=5 sets option1=2, option2=0 and option3=5.
	 */
	private fun initAddressOption(districtLocation: String) {
		if (districtLocation.isNotEmpty()) {
			OptionData.getAreaList(mContext)
			ExecutorObj.newExecutorService().execute {
				var find = 0
				for (i in 0 until OptionData.areaList1.size) {
					if (find > 0) {
						break
					}
					var area = OptionData.areaList1[i]
					for (j in 0 until area.child!!.size) {
						if (find > 0) {
							break
						}
						var area2 = area.child!![j]
						for (k in 0 until area2.child!!.size) {
							var area3 = area2.child!![k]

							if (area3.name == districtLocation) {
								option1 = i
								option1Id = area.id

								option2 = j
								option2Id = area2.id

								option3 = k
								option3Id = area3.id

								find = 1
								break
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Opens the three-level picker at the saved indices. The lists are parallel: areaList1[o1],
	 * areaList2[o1][o2] and areaList3[o1][o2][o3] give the chosen names and ids. The fourth option
	 * is ignored. Saving the indices makes the next opening start at this choice.
	 */
	fun showChoose(textView: TextView) {
		AppUtil.hideInput(mContext as Activity)
		OptionData.getAreaList(mContext)
		PickerDialogUtil.initCityPickView(
			mContext, option1, option2, option3,
			OptionData.areaList1, OptionData.areaList2, OptionData.areaList3,
			object : OptionsPickerView.OnOptionsSelectListener {
				override fun onOptionsSelect(
					options1: Int,
					options2: Int,
					options3: Int,
					options4: Int,
					v: View?
				) {
					province = OptionData.areaList1[options1].name
					city = OptionData.areaList2[options1][options2].name
					county = OptionData.areaList3[options1][options2][options3].name

					var address = province + city + county

					option1Id = OptionData.areaList1[options1].id
					option2Id = OptionData.areaList2[options1][options2].id
					option3Id = OptionData.areaList3[options1][options2][options3].id

					textView.text = address

					option1 = options1
					option2 = options2
					option3 = options3

				}
			}, getString(R.string.xuanze_didian_str), R.color.black
		).show()
	}

	private fun requestGetRenlianshibieToken() {

	}

	private fun requestGetRenlianResult(certifyId: String) {

	}

	private fun uploadPhotoRenlianResult(imageUrl: String) {
	}

	private fun requestZhuancunPhoto(url: String) {
	}

	override fun getLayoutId(): Int {
			return R.layout.good_fragment_shangcheng_ruzhu
		}

	companion object {
		/**
		 * Puts entryType into the arguments bundle so that onCreate reads it back, including after
		 * the fragment is recreated.
		 */
		fun newInstance(entryType: Int = 0): ShangchengRuzhuFragment {
			val args = Bundle()
			args.putInt("entryType", entryType)
			val fragment = ShangchengRuzhuFragment()
			fragment.arguments = args
			return fragment
		}
	}
}
