package syrator.hzy.app.zhibo

import android.widget.ImageView
import android.widget.LinearLayout
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.EditTextApp
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.good.QuerySelectGoodListDialogFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboActivityCustom : AppBaseActivity() {

    /**
     * 点赞礼物信息
     */
    private var dianzanGiftInfo: GiftListInfoBean.GiftListBean? = null
    private fun requestGetDianzanGiftInfo() {
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi()
                .giftList(0, 1, 1, 3),
            mContext, this,
            object : HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean?>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean?>>) {
                    // Only the first gift is kept; an empty list leaves any earlier value in
                    // place.
                    if (t.data != null && t.data.list.size > 0) {
                        dianzanGiftInfo = t.data.list[0]
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
                }
            }
        )
    }

    private fun requestData(isStartZhibo: Boolean = false, isAuto: Boolean = false, isFirstRequest: Boolean = false) {
        // The category lookup is skipped while starting a live unless this is the first request.
        if (isFirstRequest || (!isStartZhibo && !isAuto)) {
            //开始直播不能查找分类
            requestZhiboFenlei(null, false, false)
        }
        requestGetDianzanGiftInfo()
        requestShenqingLianxian()
        requestVipConfig()
        requestXinyuandanInfo(mContext.getUserId())
        requestAllowUpdate()
        // Only the room-info call below is guarded against overlap; the category, gift, link-mic,
        // VIP, wish-list and permission requests above run again on every call.
        if (isRequesting) {
            return
        }
        isRequesting = true
        // A first or automatic request only reads the room by id. Otherwise the title, cover and
        // category are sent. The paid-live flag, price, password and VIP flag are sent only when
        // starting, and are null otherwise.
        BaseRequestUtil.requestApiEntity(
            if (isFirstRequest || isAuto) BaseRequestUtil.getHttpApi()
                .zhiboInfo(mContext.getUserId(), zhiboRoomId) else
                BaseRequestUtil.getHttpApi().getLiveRoomInfo(
                mContext.getUserId(),
                requestGetRoomTitle(),
                requestGetRoomCover(),
                requestGetRoomCategory(),
                if (isStartZhibo) 1 else 0,
                null,
                if (isStartZhibo) (if (findViewById<LinearLayout>(
                        R.id.fufeizhibo_tip_layout
                    ).isSelected
                ) "1" else "0") else null,
                if (isStartZhibo) (if (findViewById<LinearLayout>(
                        R.id.fufeizhibo_tip_layout
                    ).isSelected
                ) findViewById<EditTextApp>(R.id.fufei_edit).text.toString() else null) else null,
                if (isStartZhibo) (if (findViewById<LinearLayout>(
                        R.id.mima_tip_layout
                    ).isSelected
                ) findViewById<EditTextApp>(R.id.mima_edit).text.toString() else "") else null,
                if (isStartZhibo) if (findViewById<LinearLayout>(
                        R.id.fufeizhibo_tip_layout
                    ).isSelected
                ) if (findViewById<ImageView>(R.id.agree_img_vip).isSelected) "1" else "0" else "0" else null
            ),
            mContext, this, RequestDataObserver(this, isAuto, isStartZhibo, mContext)
        )
    }
    //--------------管理员管理----------------------

    class AdminRefreshEvent

    /**
     * Runs on the main thread, as posted events may come from any thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdminRefreshEvent) {
        requestSendMsgChatRoom(null, "刷新信息", -15)
    }

    //--------------直播商家--------------------
    private fun requestAddZhiboGood(info: DataInfoBean) {
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi()
                .zhiboAddGood(zhiboRoomId, info.id.toString()),
            mContext, this,
            RequestAddZhiboGoodObserver(
                this,
                info,
                mContext
            )
        )
    }

    private fun requestDeleteZhiboGood(info: DataInfoBean) {
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi()
                .zhiboDeleteGood(zhiboRoomId, info.id.toString()),
            mContext, this,
            RequestDeleteZhiboGoodObserver(
                this,
                info,
                mContext
            )
        )
    }

    var isRequesting = false
    /**
     * Empty until a room is known; the goods requests send whatever value it holds.
     */
    var zhiboRoomId: String = ""

    /**
     * 要添加的商品列表
     */
    val mListGood: ArrayList<DataInfoBean> = ArrayList()//需要添加的商品列表
    fun requestZhiboGoodList() {
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().zhiboGoodList(zhiboRoomId, 0, 1000),
            mContext, this,
            object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                    if (t.data != null) {
                        // The list is replaced only when data arrives, so a response without data
                        // keeps the previous goods.
                        mListGood.clear()
                        t.data.list.forEach {
                            mListGood.add(it.goodsInfo)
                        }
                        // Listeners get the refreshed selection, built from the goodsInfo of each
                        // entry.
                        EventBusUtil.post(QuerySelectGoodListDialogFragment.SelectedGoodListEvent().apply {
                            list.addAll(mListGood)
                        })
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
                }
            }
        )
    }
}
