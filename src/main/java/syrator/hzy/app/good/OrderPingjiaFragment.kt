/*
 * Shows an order's goods summary and collects a star mark, a text review and up to five photos,
 * then submits them as the order's rating. Order details arrive through a sticky OrderInfoEvent,
 * which may come before or after the view is built, and both paths end in initViewData. Pressing
 * confirm only asks the photo layout to upload. The actual submission starts when a
 * PhotoSelectEvent carrying this fragment's hashCode and request code 33 comes back. A successful
 * submit posts RefreshListEvent and finishes the host activity.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.zalrozo.picture.lib.PictureSelector

import com.google.gson.Gson

import syrator.hzy.app.R
import syrator.hzy.app.common.Star

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.OrderPingjiaBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderPingjiaFragment : BaseFragment() {
    override fun getEmptyLayout(): View {
        return mView!!.findViewById(R.id.root_layout)
    }

    /**
     * Order id sent as orderId in the rating request; it stays 0 when no arguments were given.
     */
    private var objectId:Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            objectId = bundle.getInt("objectId")

        }

    }

    private var info: DataInfoBean? = null

    /**
     * Because it is sticky, this also receives an OrderInfoEvent posted before this fragment
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: OrderInfoEvent) {
        info = event.info
        // It arrives once the page is built (BaseFragment registers after initView), so it is shown here.
        info?.let { if (isInitRoot()) initViewData(it) }
    }


    override fun onStart() {
        super.onStart()
        // Clears all sticky events once started, so the order info already taken here is not
        // delivered again to later subscribers.
        EventBusUtil.removeAllSticky()
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {

        }
    }


    /**
     * The root layout is built lazily, only when the view exists and the page becomes visible;
     * onCreateView covers a page that is already visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot())
                initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {

        }
    }

    override fun initView(mView: View) {
        mView.findViewById<LayoutHeader>(R.id.layout_header).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.pingjia_str))
        // Photo area width is the screen width minus 12dp twice and 10dp twice; e.g. a 1080px
        // screen where 12dp is 36px and 10dp is 30px gives 1080 - 72 - 60 = 948px.
        val photoW = AppUtil.getDisplayW() - AppUtil.dp2px(12f) * 2-AppUtil.dp2px(10f)*2
        // requestTypePhotoScxk (33) ties this grid to onActivityResult and to the PhotoSelectEvent
        // that triggers submission.
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).initData(mContext,5,requestTypePhotoScxk,null,photoW,5,R.drawable.fabu_img,this,false,false,false,false,false,false,false)

        // The mark starts at 5 and cannot go below 1, so a score is always present.
        mView.findViewById<Star>(R.id.star).setMark(5f)
        mView.findViewById<Star>(R.id.star).minMark = 1f
        mView.findViewById<Star>(R.id.star).setStarChangeLister(object :Star.OnStarChangeListener{
            override fun onStarChange(mark: Float?) {
                LogUtil.show("==mark:"+mark,"Star")
            }

        })

        // Covers the case where the sticky event arrived before initView, when the view could not
        // yet be filled.
        if(info!=null){
            initViewData(info!!)
        }

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Ignores rapid repeat taps, which would otherwise start several uploads and
            // submissions.
            if (AppUtil.isFastClick())
                return@setOnClickListener
            // This does not submit; requestUpdateInfo runs only after the matching
            // PhotoSelectEvent is received.
            mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).requestUploadPhoto(mContext,this)
        }
    }

    /**
     * Fills the order summary from the order info; the PersonInfoBean overload below only resets
     * the photo grid.
     */
    private fun initViewData(info: DataInfoBean) {
        mView!!.findViewById<TextViewApp>(R.id.dingdanhao_text).setText(getString(R.string.dingdanhao_f_str,info.orderOn))
        mView!!.findViewById<TextViewApp>(R.id.dingdanhao_text).setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener

            AppUtil.copy(mContext,info.orderOn,getString(R.string.yifuzhi_str))
        }

        val radius = AppUtil.dp2px(6f)
        // Uses the first spec image, or the placeholder when the list is empty.
        val imgList = AppUtil.getPhotoRealList(info.goodsInfo.specificationImg)
        if(!imgList.isEmpty()) {
            mView!!.findViewById<ImageView>(R.id.good_img).setImageURLRound(imgList.get(0),radius)
        }else{
            mView!!.findViewById<ImageView>(R.id.good_img).setImageURLRound(R.drawable.default_placeholder,radius)
        }
        mView!!.findViewById<TextViewApp>(R.id.name_text).setText(info.goodsInfo.goodsName)
        mView!!.findViewById<TextViewApp>(R.id.guige_tip_text).setText(getString(R.string.guige_f_str,info.goodsInfo.specificationName))

        mView!!.findViewById<TextViewApp>(R.id.shuliang_tip_text).setText(getString(R.string.shuliang_f_str,"x"+info.goodsInfo.num))
        mView!!.findViewById<TextViewApp>(R.id.price_text).setText(AppUtil.formatPriceWithRmb(info.goodsInfo.sumPrice))

        mView!!.findViewById<TextViewApp>(R.id.shishou_price_text).setText(AppUtil.formatPriceWithRmb(info.actualPrice))

    }

    /**
     * Request code shared by the photo grid, the activity result and the photo event check.
     */
    private val requestTypePhotoScxk = 33


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Events whose type is not this instance's hashCode are ignored, so another fragment's
        // uploads never submit this rating.
        if (event.eventType == hashCode().toString()) {
            if (event.requestCode == requestTypePhotoScxk) {
                requestUpdateInfo()
            }
        }
    }


    private fun requestUpdateInfo() {
        mContext.showDialogLoading(true)

        val info = BaseRequestBody.ShopInfo()

        info.orderId=objectId.toString()

        var starMark = mView!!.findViewById<Star>(R.id.star).getMark()
        // The Float mark becomes text, e.g. a mark of 4 is sent as "4.0".
        info.score = starMark.toString()


        val photoBean = OrderPingjiaBean()
        photoBean.setContent(mView!!.findViewById<EditTextApp>(R.id.content_edit).getText().toString())
        photoBean.setPhoto(mView!!.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).photo)
        // The content field carries Gson JSON holding both the review text and the photos, not
        // plain text.
        info.content = (Gson().toJson(photoBean))

        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApiGood().orderPingjia(info), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@OrderPingjiaFragment, null, 1)
                mContext.showToastCenterText(t.msg)
                // Tells listening lists to reload, then closes the activity so the rating cannot
                // be sent twice from this page.
                EventBusUtil.post(RefreshListEvent())
                mContext.finish()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@OrderPingjiaFragment, errorInfo, null, 1)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or missing data leaves the current photos untouched.
        if (data == null)
            return
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestTypePhotoScxk) {
                // 图片、视频、音频选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                val dataList = ArrayList<PhotoListBean>()
                for (media in selectList) {
                    val photoBean = PhotoListBean()
                    // Prefers the cropped file when the picked media was cut.
                    photoBean.setPhotoPath(if (media.isCut()) media.getCutPath() else media.path)
                    dataList.add(photoBean)
                }

                // Replaces the grid's contents with this selection rather than appending to it.
                mView!!.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).setData(mContext,dataList,null,false,this)
            }
        }
    }


    /**
     * First load and retry take the same path: show the loading state, then requestData.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }



    private fun requestData() {
        // No request is made here; it completes the common load flow and resets the photo grid to
        // empty.
        BaseRequestUtil.nextInfoCommon(mContext,this,null)
        val model = PersonInfoBean()
        initViewData(model)
    }

    private fun initViewData(data: PersonInfoBean) {
        val photo = ArrayList<PhotoListBean>()
        mView!!.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).setData(mContext,photo,null,false,this)
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_fabu_order_pingjia
    }

    companion object {
        /**
         * The id is put in the arguments under "objectId", which onCreate reads back.
         */
        fun newInstance(objectId: Int): OrderPingjiaFragment {

            val args = Bundle()
            args.putInt("objectId", objectId)
            val fragment = OrderPingjiaFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Holds the order to display; it is delivered to the sticky subscriber
     * eventInfo(OrderInfoEvent).
     */
    class OrderInfoEvent {
        var info: DataInfoBean? = null
    }
}
