/*
 * Handles the PersonInfoBean reply, and both outcomes first dismiss the activity's progress dialog
 * and drop its reference. If the data has status 1, it opens ZhiboActivityCustom from the event's
 * activity and posts a TxOperateEvent with operateType 4. Any other reply, including null data,
 * shows a VideoTipDialogFragment whose buttons are handled by
 * MainActivityShimingrzDismissListener. A failure only surfaces as a short toast.
 */
package syrator.hzy.app

import com.tencent.qcloud.ugckit.utils.ToastUtil

import syrator.hzy.app.video.VideoTipDialogFragment
import syrator.hzy.app.zhibo.ZhiboActivityCustom

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.bean.TxOperateEvent
import hzy.app.networklibrary.util.EventBusUtil

/**
 * The dismiss listener reads event.activity through this property to open UploadInfoActivity.
 */
class MainActivityShimingrzObserver(private val mainActivity: MainActivity, var event: TxOperateEvent, activity: BaseActivity): HttpObserver<PersonInfoBean>(activity) {
    override fun next(info: BaseResponse<PersonInfoBean>) {
        mainActivity.progressDialogUtil?.dismissProgressDialog()
        mainActivity.progressDialogUtil=null

        val bean=info.data
        // 状态为1时直接进入直播界面，否则弹出实名认证提示框
        if(bean!=null&&bean.status==1){
            ZhiboActivityCustom.newInstance(event.activity)

            val eventBus = TxOperateEvent()
            eventBus.operateType = 4
            EventBusUtil.post(eventBus)
        }else {
            VideoTipDialogFragment.newInstance(mainActivity.getString(R.string.zhibo_renzheng_content_str),
                    mainActivity.getString(R.string.zhibo_renzheng_title_str),
                    R.color.black, true, true,
                    mainActivity.getString(R.string.shimingrenzheng_str),
                    mainActivity.getString(R.string.quxiao_str)).apply {
                // The listener is handed this observer, not the dialog, because it needs the
                // event's activity to navigate.
                mOnDismissListener=MainActivityShimingrzDismissListener(this@MainActivityShimingrzObserver)
            }.show(event.activity.supportFragmentManager,VideoTipDialogFragment::class.java.name)
        }
    }

    override fun error(errorInfo: String?) {
        mainActivity.progressDialogUtil?.dismissProgressDialog()
        mainActivity.progressDialogUtil=null

        // A null or empty message shows nothing, so the progress dialog simply closes with no
        // message.
        if (!errorInfo.isNullOrEmpty())
        ToastUtil.toastShortMessage(errorInfo)
    }
}
