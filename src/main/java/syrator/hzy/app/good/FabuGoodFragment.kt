/*
 * Edits a single shop listing, either a new one or an existing one. The edit is a new one when the
 * "objectId" argument is 0, and an existing one otherwise. An existing listing is loaded from the
 * goods API into the name, category, spec rows, shipping, service tags and two photo pickers.
 * Submitting runs a fixed chain: local spec images go to OSS first, then the main photo picker
 * uploads, then the detail picker uploads. Each upload signals completion through a
 * PhotoSelectEvent tagged with this fragment's hashCode. Only after that chain is the add or
 * update request sent, and the host activity is finished. Spec rows and service tags live in two
 * lists shared by their adapters, by onActivityResult and by the request body.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.MainViewHolder

import cn.zalrozo.picture.lib.PictureSelector

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GuigeInfo
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**********************
 * 注意: 发布商品
 **********************/
class FabuGoodFragment : BaseFragment() {

    /**
     * Zero means a new listing. Any other value is the goods id being edited, and it decides the
     * titles, the delete and modify visibility, and whether the add or the update call is used.
     */
    private var objectId = 0

    /**
     * Set either by the category-selection event or by the loaded detail, and sent as a string. It
     * stays 0 if no category is ever chosen.
     */
    private var categoryId = 0

    private var mAdapterGuige : BaseRecyclerAdapter<GuigeInfo>? = null

    private var mAdapterBiaozhu : BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * Request code for the main photo picker. It is used both for the picker result in
     * onActivityResult and to recognise the end of its upload in the PhotoSelectEvent handler.
     */
    private var requestTypePhotoScxk = 33

    /**
     * Request code for the detail photo picker, used the same two ways as the main picker's code.
     */
    private var requestTypePhotoBczz = 34

    /**
     * Spec row N uses this plus N as its picker request code, so row 0 gets 35 and row 2 gets 37.
     * These stay clear of 33 and 34.
     */
    internal val requestGuigePhotoBaseCode = 35

    /**
     * The same list object backs the spec adapter and is assigned directly as specificationList.
     * The OSS upload rewrites image paths inside it in place before submission.
     */
    internal val mListGuige = ArrayList<GuigeInfo>()

    /**
     * Service tags, where isSelectBase marks the ones that are chosen. Only the selected names are
     * sent as guarantee.
     */
    private val mListBiaozhu = ArrayList<KindInfoBean>()

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_fabu_good
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments come from newInstance. If the key is missing, getInt yields 0, which is
        // treated as a new listing.
        arguments?.let {
            objectId = it.getInt("objectId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()){

        }
    }

    /**
     * Lazy setup: the root layout is built only after the view exists and the page becomes
     * visible. Calls that arrive before the view is ready are ignored.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()){
            return
        }
        if (isVisibleToUser && !isInitRoot()){
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Covers the case where the page is already visible when its view is created, so
        // setUserVisibleHint will not fire again.
        if (isUserVisible()){
            initRootLayout()
        }
        return mView
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()){

        }
    }

    override fun initView(mView: View) {
        val viewTempTop = mView.findViewById<View>(R.id.view_temp_top_good)
        // Pushes the top spacer down by the status-bar height so the content starts below the
        // status bar.
        viewSetLayoutParamsMarginLinear(viewTempTop,0,AppUtil.getStatusHeight(mContext),0,0)
        // Hidden at first. requestData shows it only once an existing listing's detail has loaded.
        mView.findViewById<TextViewApp>(R.id.delete_good_text).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.delete_good_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            deleteTipDialog()
        }
        mView.findViewById<TextViewApp>(R.id.shangchuan_shangpin_text).setText(if (objectId != 0) getString(R.string.xiugai_shangpin_str) else getString(R.string.shangchuan_shangpin_str))
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(if (objectId != 0) getString(R.string.xiugai_shangpin_str) else getString(R.string.fabu_shangpin_str))
        val recyclerGuige = mView.findViewById<RecyclerView>(R.id.recycler_view_guige)
        mAdapterGuige = initMainGuigeRecyclerAdapter(recyclerGuige,mListGuige)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_biaozhu)
        mAdapterBiaozhu = initMainBiaozhuRecyclerAdapter(recyclerView,mListBiaozhu)
        // The modify-services button appears only when editing. Tapping it reloads the full
        // service list with every item preselected, replacing the tags that came from the listing.
        mView.findViewById<TextViewApp>(R.id.xiugai_fuwu_text).visibility = if (objectId != 0) View.VISIBLE else View.GONE
        mView.findViewById<TextViewApp>(R.id.xiugai_fuwu_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            showDialogLoading(true)
            requestFuwuList()
        }
        // A new listing starts with exactly one blank spec row so the user has something to fill
        // in.
        if (objectId == 0){
            mListGuige.clear()
            mListGuige.add(GuigeInfo())
            mAdapterGuige?.notifyDataSetChanged()
        }
        // Free shipping is selected by default, which hides the freight field. Each tap flips the
        // selection and shows the freight field only while free shipping is off.
        mView.findViewById<TextViewApp>(R.id.shifou_baoyou_text).isSelected = true
        mView.findViewById<EditTextApp>(R.id.youfei_price_edit).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.shifou_baoyou_text).setOnClickListener {
            it.isSelected = !it.isSelected
            mView.findViewById<EditTextApp>(R.id.youfei_price_edit).visibility = if (it.isSelected) View.GONE else View.VISIBLE
        }
        // Sets the picker width to the screen width minus 12dp on each side. For example, a 1080px
        // screen with 12dp equal to 36px gives 1008px.
        val contentW = AppUtil.getDisplayW() - AppUtil.dp2px(12f) * 2
        // The fragment is passed as host so that picker results return to onActivityResult under
        // requestTypePhotoScxk.
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).initData(mContext,5,requestTypePhotoScxk,null,contentW, 5,R.drawable.fabu_img,this,false,false,false,false,false,false)
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).initData(mContext,5,requestTypePhotoBczz,null,contentW, 5,R.drawable.fabu_img,this,false,false,false,false,false,false)
        mView.findViewById<TextViewApp>(R.id.good_mingcheng_num_text).setText("0/30")
        // The 30-character input filter matches the counter text, which afterTextChanged redraws
        // as "length/30", for example "12/30".
        AppUtil.setLengthInputFilter(mView.findViewById<EditTextApp>(R.id.good_mingcheng_edit),30)
        mView.findViewById<EditTextApp>(R.id.good_mingcheng_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mView.findViewById<TextViewApp>(R.id.good_mingcheng_num_text).text = "${s?.length ?: 0}/30"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mView.findViewById<LinearLayout>(R.id.fenlei_select_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The chosen category arrives later through SelectFenleiInfoEvent, handled by
            // eventInfo below.
            ViewPagerActivity.newInstance(mContext,30,0,0,"",0,1)
        }
        mView.findViewById<TextViewApp>(R.id.guige_add_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Appends a blank spec row. Its picker code becomes requestGuigePhotoBaseCode plus its
            // new index when it is bound.
            mListGuige.add(GuigeInfo())
            mAdapterGuige?.notifyDataSetChanged()
        }
        mView.findViewById<LinearLayout>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Submission always begins with the spec images, and the rest of the chain is driven
            // by upload callbacks and events.
            uploadGuigePhoto()
        }
    }

    /****
     * 选择分类的回调
    ****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FenleiguanliFragment.SelectFenleiInfoEvent){
        // Skips events that arrive before the views are built, because the category label cannot
        // be found yet.
        if (!isInitRoot()){
            return
        }
        event.getInfo()?.let { it ->
            categoryId = it.categoryId
            mView.findViewById<TextViewApp>(R.id.good_fenlei_text).text = it.categoryName
        }
    }

    /****
     * 图片依次上传，全部完成后提交商品信息
    ****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent){
        // The event type must equal this instance's hashCode string, so only uploads started by
        // this fragment advance the chain. The order is main photos, then detail photos if that
        // picker is visible, then requestUpdateInfo.
        if (event.getEventType() == this.hashCode().toString()){
            // Code 1 starts the chain from the main picker. If neither picker is visible, it goes
            // straight to submission.
            if (event.getRequestCode() == 1){
                if (mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).visibility == View.VISIBLE) {
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).requestUploadPhoto(mContext,this)
                }else if (mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).visibility == View.VISIBLE){
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).requestUploadPhoto(mContext,this)
                }else{
                    requestUpdateInfo()
                }
            }else if (event.getRequestCode() == requestTypePhotoScxk){
                if (mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).visibility == View.VISIBLE){
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).requestUploadPhoto(mContext,this)
                }else{
                    requestUpdateInfo()
                }
            }else if (event.getRequestCode() == requestTypePhotoBczz){
                requestUpdateInfo()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or missing data leaves every picker and spec row unchanged.
        if (data != null && resultCode == Activity.RESULT_OK){
            if (requestCode == requestTypePhotoScxk){
                val selectList = PictureSelector.obtainMultipleResult(data)
                val list = ArrayList<PhotoListBean>()
                selectList.forEach {
                    val bean = PhotoListBean()
                    // A cropped image's crop path takes the place of the original path.
                    bean.setPhotoPath(if (it.isCut) it.cutPath else it.path)
                    list.add(bean)
                }
                mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).setData(mContext,list,null,false,this)
            }else if (requestCode == requestTypePhotoBczz){
                val selectList = PictureSelector.obtainMultipleResult(data)
                val list = ArrayList<PhotoListBean>()
                selectList.forEach {
                    val bean = PhotoListBean()
                    bean.setPhotoPath(if (it.isCut) it.cutPath else it.path)
                    list.add(bean)
                }
                mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).setData(mContext,list,null,false,this)
            }else{
                // Finds the spec row whose computed code matches the request code. For example,
                // request code 36 selects row 1.
                mListGuige.forEachIndexed { index, guigeInfo ->
                    if (requestGuigePhotoBaseCode + index == requestCode){
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        // Joins the chosen paths with commas, so picking b and c gives "b,c".
                        var guigePhoto = ""
                        selectList.forEach {
                            if (guigePhoto.isEmpty()){
                                guigePhoto = it.path
                            }else{
                                guigePhoto += ","+it.path
                            }
                        }
                        // New picks are appended to a row's existing images. A row holding "a"
                        // becomes "a,b,c".
                        if (guigeInfo.getSpecificationImg().isNullOrEmpty()){
                            guigeInfo.setSpecificationImg(guigePhoto)
                        }else{
                            guigeInfo.setSpecificationImg(guigeInfo.getSpecificationImg()+","+guigePhoto)
                        }
                    }
                }
                mAdapterGuige?.notifyDataSetChanged()
            }
        }
    }

    override fun initData() {
        // Both the first load and retry show the empty-page loading state and then rerun
        // requestData.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**********
     * 请求
    ***********/
    // 获取服务保障列表
    private fun requestFuwuList(){
        val call = BaseRequestUtil.httpApiGood.getShopGoodfuwuList()
        // On success the service list is replaced with all items returned, and every item is
        // marked selected. With null data the list is left as it was.
        BaseRequestUtil.requestApiList(call,mContext,this,object : HttpObserver<ArrayList<KindInfoBean>>(mContext){
            override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext,this@FabuGoodFragment, null,1)
                t.data?.let { it ->
                    mListBiaozhu.clear()
                    it.forEach {
                        it.isSelectBase = true
                    }
                    mListBiaozhu.addAll(it)
                    mAdapterBiaozhu?.notifyDataSetChanged()
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext,this@FabuGoodFragment,errorInfo, null,1)
            }
        })
    }

    // 请求数据
    private fun requestData(){
        // A new listing needs no detail call. It only ends the loading state and fetches the
        // service list for the tag row.
        val call = if (objectId != 0) BaseRequestUtil.httpApiGood.getShopGoodInfo(objectId) else null
        if (call == null){
            BaseRequestUtil.nextInfoCommon(mContext,this@FabuGoodFragment, null)
            requestFuwuList()
            return
        }
        BaseRequestUtil.requestApiEntity(call,mContext,this,object : HttpObserver<DataInfoBean>(mContext){
            override fun next(t: BaseResponse<DataInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext,this@FabuGoodFragment, null)
                // The delete button is shown only once an existing listing's detail has actually
                // arrived.
                t.data?.let { it ->
                    mView.findViewById<TextViewApp>(R.id.delete_good_text).visibility = View.VISIBLE
                    initViewData(it)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext,this@FabuGoodFragment,errorInfo, null)
            }
        })
    }

    // 请求更新
    private fun requestUpdateInfo(){
        // Reads every field straight from the views at call time, which is after all uploads in
        // the chain have finished.
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ShopInfo()
        if (objectId != 0){
            // goodsId is set only when editing, and the same flag picks updateShopGood or
            // addShopGood below.
            body.goodsId = objectId.toString()
        }
        body.goodsName = mView.findViewById<EditTextApp>(R.id.good_mingcheng_edit).text.toString()
        body.masterImg = AppUtil.getPhotoRealList(mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).photo)
        body.categoryId = categoryId.toString()
        // This is the shared row list, whose image strings may already have been rewritten to OSS
        // URLs by uploadGuigePhoto.
        body.specificationList = mListGuige
        body.isFreeShipping = if (mView.findViewById<TextViewApp>(R.id.shifou_baoyou_text).isSelected) "1" else "0"
        // Freight is sent only when free shipping is off and the field is not empty. Otherwise
        // freightCharges stays unset.
        if (!mView.findViewById<TextViewApp>(R.id.shifou_baoyou_text).isSelected && !mView.findViewById<EditTextApp>(R.id.youfei_price_edit).text.isNullOrEmpty()){
            body.freightCharges = mView.findViewById<EditTextApp>(R.id.youfei_price_edit).text.toString()
        }
        val list = ArrayList<String>()
        mListBiaozhu.forEach {
            // Unselected tags are dropped, and a null name is sent as an empty string.
            if (it.isSelectBase){
                list.add(it.getName()?:"")
            }
        }
        body.guarantee = list
        body.detailsContent = ""
        body.detailsImg = AppUtil.getPhotoRealList(mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).photo)
        val call = if (objectId != 0) BaseRequestUtil.httpApiGood.updateShopGood(body) else BaseRequestUtil.httpApiGood.addShopGood(body)
        BaseRequestUtil.requestApiAny(call,mContext,this,object : HttpObserver<Any>(mContext){
            override fun next(t: BaseResponse<Any>) {
                // On success the server message is shown, UpdateUserInfoEvent is broadcast for
                // other screens, and the host activity is closed.
                BaseRequestUtil.nextInfoCommon(mContext,this@FabuGoodFragment, null,1)
                mContext.showToastCenterText(t.msg)
                val event = UpdateUserInfoEvent()
                EventBusUtil.post(event)
                mContext.finish()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext,this@FabuGoodFragment,errorInfo, null,1)
            }
        })
    }

    /**
     * Deletion happens only through the dialog's confirm callback. Dismissing the dialog without
     * confirming sends nothing.
     */
    private fun deleteTipDialog(){
        val message = getString(R.string.queding_shanchu_shangpin_str)
        val dialog = AppTipWhiteDialogFragment.newInstance(message)
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
            override fun onConfirmClick() {
                requestDeleteData()
            }
        }
        dialog.show(mContext.supportFragmentManager,AppTipWhiteDialogFragment::class.java.name)
    }

    // 删除商品
    private fun requestDeleteData(){
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ShopInfo()
        // Uses the id of the listing being edited. The button that leads here is visible only
        // after a detail load.
        body.goodsId = objectId.toString()
        val call = BaseRequestUtil.httpApiGood.deleteShopGood(body)
        BaseRequestUtil.requestApiAny(call,mContext,this,object : HttpObserver<Any>(mContext){
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext,this@FabuGoodFragment, null, 1)
                mContext.showToastCenterText(t.msg)
                mContext.finish()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext,this@FabuGoodFragment,errorInfo, null,1)
            }
        })
    }

    // 上传规格图片
    private fun uploadGuigePhoto(){
        // Collects spec image entries that still need uploading. These are the non-empty entries
        // not starting with "http", ignoring case; URL entries count as already uploaded.
        AppUtil.hideInput(mContext as Activity?)
        mContext.showDialogLoading(true)
        val list = ArrayList<String>()
        mListGuige.forEach {
            AppUtil.getPhotoRealList(it.getSpecificationImg()).forEach {
                if (it.isNotEmpty() && !it.startsWith("http",true)){
                    list.add(it)
                }
            }
        }
        // With no local spec images, the chain moves straight to the main photo upload.
        if (list.size == 0){
            mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).requestUploadPhoto(mContext,this) // 开始请求  比如在此处调图片上传了，等调完图片上传 再掉信息修改的接口
            return
        }
        // Counts down the outstanding uploads. With three local paths, the third success brings
        // the count to 0 and starts the main photo upload.
        var index = list.size
        list.forEach {
            OSSUploadUtil.uploadOss(mContext,it,Constant.DIR_IMG,object :
                OSSUploadProgressCallback {
                // A failed upload does not decrement the count, so this batch never reaches 0 and
                // the chain does not continue. Only the loading state is ended here.
                override fun uploadError() {
                    BaseRequestUtil.nextInfoCommon(mContext,this@FabuGoodFragment, null,1)
                }

                // Callbacks may arrive in any order. Each one swaps its local path for the
                // returned URL in every row whose image string contains that path.
                override fun uploadSucess(imgUrl: String?,imgPath: String) {
                    index--
                    imgUrl?.let { url ->
                        mListGuige.forEach { info ->
                            val img = info.getSpecificationImg()
                            // The match is a substring test on the comma-joined string. For
                            // example, "p1,p2" becomes "url1,p2" when p1 finishes.
                            if (!img.isNullOrEmpty() && img.contains(imgPath)){
                                info.setSpecificationImg(img.replace(imgPath, url))
                            }
                        }
                    }
                    if (index == 0){
                        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).requestUploadPhoto(mContext,this@FabuGoodFragment) // 开始请求  比如在此处调图片上传了，等调完图片上传 再掉信息修改的接口
                    }
                }
            })
        }
    }

    /*******************
     * 更新数据
    ********************/
    private fun initViewData(mData : DataInfoBean){
        // Fills every field from the loaded detail, replacing the blank spec row and default tags
        // that initView set up.
        mView.findViewById<EditTextApp>(R.id.good_mingcheng_edit).setText(mData.getGoodsName()?:"")
        val photoList = ArrayList<PhotoListBean>()
        mData.getMasterImg().forEach {
            val bean = PhotoListBean()
            bean.setPhotoPath(it)
            photoList.add(bean)
        }
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).setData(mContext,photoList,null,false,this)
        this.categoryId = mData.getCategoryId()
        mView.findViewById<TextViewApp>(R.id.good_fenlei_text).text = mData.getCategoryName()
        mListGuige.clear()
        mListGuige.addAll(mData.getSpecificationList())
        // Keeps at least one editable spec row even if the listing has none.
        if (mListGuige.isEmpty()){
            mListGuige.add(GuigeInfo())
        }
        mAdapterGuige?.notifyDataSetChanged()
        // Any non-zero free-shipping flag selects free shipping.
        mView.findViewById<TextViewApp>(R.id.shifou_baoyou_text).isSelected = mData.getIsFreeShipping() != 0
        // A freight of zero or less is shown as an empty field rather than a formatted price.
        mView.findViewById<EditTextApp>(R.id.youfei_price_edit).setText( if (mData.getFreightCharges() <= 0.0) "" else AppUtil.formatPrice(mData.getFreightCharges()))
        mView.findViewById<EditTextApp>(R.id.youfei_price_edit).visibility = if (mView.findViewById<TextViewApp>(R.id.shifou_baoyou_text).isSelected) View.GONE else View.VISIBLE
        mListBiaozhu.clear()
        // All of the listing's saved guarantees are shown as selected tags, and a null entry
        // becomes an empty name.
        mData.getGuarantee().forEach {
            val bean = KindInfoBean()
            bean.isSelectBase = true
            bean.setName(it?:"")
            mListBiaozhu.add(bean)
        }
        mAdapterBiaozhu?.notifyDataSetChanged()
        val list = ArrayList<PhotoListBean>()
        mData.getDetailsImg().forEach {
            val bean = PhotoListBean()
            bean.setPhotoPath(it)
            list.add(bean)
        }
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_bczz).setData(mContext,list,null,false,this)
    }

    /**
     * Returns null when the input is null or empty, or when Gson cannot parse it. Parse errors are
     * logged and do not propagate.
     */
    private fun getGuigeInfoFromJson(json: String?): ArrayList<GuigeInfo>? {
        var list: ArrayList<GuigeInfo>? = null
        if (!json.isNullOrEmpty()) {
            try {
                list = Gson().fromJson(json, object : TypeToken<ArrayList<GuigeInfo>>() {}.type)
            } catch (e: Exception) {
                LogUtil.show("json解析异常", "请求日志")
                e.printStackTrace()
            }
        }
        return list
    }

    /*****************
     * 初始化
    ******************/
    private fun initMainGuigeRecyclerAdapter(mRecyclerView : RecyclerView?, mList : ArrayList<GuigeInfo>): BaseRecyclerAdapter<GuigeInfo> {
        // Nested scrolling is turned off so the list scrolls with the page instead of on its own.
        mRecyclerView!!.isNestedScrollingEnabled = false
        lateinit var mAdapter: BaseRecyclerAdapter<GuigeInfo>
        mRecyclerView.clipToPadding = false
        val photoSize = AppUtil.dp2px(58f)
        // GuigeAdapter binds the name, price and stock fields of a row into its GuigeInfo, with the row's photos.
        val adapterRef = kotlin.jvm.internal.Ref.ObjectRef<BaseRecyclerAdapter<*>>()
        // adapterRef is empty when GuigeAdapter is built and receives the adapter object once it
        // has been created below.
        val rows = GuigeAdapter(this, mList, photoSize, adapterRef, R.layout.good_item_guige_input_list, mList)
        mAdapter = object : BaseRecyclerAdapter<GuigeInfo>(R.layout.good_item_guige_input_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val view = holder.itemView
                val info = mList[position]
                // 每个规格的图片以 requestGuigePhotoBaseCode + position 作为请求码，结果在 onActivityResult 中处理
                view.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_guige).initData(mContext,5,requestGuigePhotoBaseCode + position,null,photoSize * 5, 5,R.drawable.fabu_img,this@FabuGoodFragment,false,false,false,false,false,false)
                // Removes the row by its object, so indices after it shift down and their picker
                // codes are recomputed on rebind.
                view.findViewById<TextViewApp>(R.id.guige_delete_text).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    mList.remove(info)
                    mAdapter.notifyDataSetChanged()
                }
                // After this adapter has wired the picker and delete button, binding of the row's
                // remaining fields is handed to GuigeAdapter.
                rows.initView(holder, position)
            }
        }
        adapterRef.element = mAdapter
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        // A zero change duration keeps full-list refreshes from showing cross-fade animations.
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = manager
        mRecyclerView.adapter = mAdapter
        return mAdapter
    }
    private fun initMainBiaozhuRecyclerAdapter(mRecyclerView : RecyclerView?, mList : ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        mRecyclerView!!.isNestedScrollingEnabled = false
        lateinit var mAdapter: BaseRecyclerAdapter<KindInfoBean>
        mRecyclerView.clipToPadding = false
        // The left padding works with clipToPadding false, so the horizontal tags start indented
        // but can scroll under the padding.
        mRecyclerView.setPadding(AppUtil.dp2px(8f),0,0,0)
        mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.good_item_biaozhu_tip_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val view = holder.itemView
                val info = mList[position]
                val tipText = view.findViewById<TextViewApp>(R.id.biaozhu_tip_text)
                tipText.text = info.getName()
                tipText.isSelected = info.isSelectBase
            }
        }
        // Flips the selection of the tapped tag only, then redraws the list so tipText's selected
        // state matches isSelectBase.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(pos: Int, holder: RecyclerView.ViewHolder) {
                mList.forEachIndexed { index, kindInfoBean ->
                    if (pos == index){
                        kindInfoBean.isSelectBase = !kindInfoBean.isSelectBase
                        mAdapter.notifyDataSetChanged()
                        return@forEachIndexed
                    }
                }
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = manager
        mRecyclerView.adapter = mAdapter
        return mAdapter
    }

    companion object{

        /**
         * With no argument this creates a new listing. Passing an existing goods id opens that
         * listing for editing.
         */
        fun newInstance( objectId : Int = 0):FabuGoodFragment {
            val fragment = FabuGoodFragment()
            val bundle = Bundle()
            bundle.putInt("objectId",objectId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
