/*
 * Handles the buttons of the verification tip that MainActivityShimingrzObserver shows when the
 * returned status is not 1. Confirming opens UploadInfoActivity from the activity held in the
 * observer's TxOperateEvent, then posts a TxOperateEvent with operateType 4. When the dialog is
 * destroyed, the same event type is posted. Every other overload only calls the interface's
 * default, so whatever that default defines is all that runs for those actions.
 */
package syrator.hzy.app

import syrator.hzy.app.mine.UploadInfoActivity
import syrator.hzy.app.video.VideoBaseDialogFragment

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.bean.TxOperateEvent
import hzy.app.networklibrary.util.EventBusUtil

import java.util.ArrayList

class MainActivityShimingrzDismissListener(private val observer: MainActivityShimingrzObserver): VideoBaseDialogFragment.OnDismissListener {
    /**
     * These overloads, down to onDismissClick, forward straight to the interface defaults and add
     * no behaviour of their own.
     */
    override fun onConfirmClick(position: Int) {
        super.onConfirmClick(position)
    }

    override fun onConfirmClick(type: Int, position: Int, amount: Int) {
        super.onConfirmClick(type, position, amount)
    }

    override fun onConfirmClick(type: Int, position: Int, content: String, ateId: String, amount: Int) {
        super.onConfirmClick(type, position, content, ateId, amount)
    }

    override fun onConfirmClick(type: Int, info: BaseDataBean) {
        super.onConfirmClick(type, info)
    }

    override fun onConfirmClick(type: Int, objectData: Any) {
        super.onConfirmClick(type, objectData)
    }

    override fun onConfirmClick(type: Int, content: String) {
        super.onConfirmClick(type, content)
    }

    override fun onConfirmClick(type: Int, content: String, discount: String) {
        super.onConfirmClick(type, content, discount)
    }

    override fun onConfirmClick(type: Int, goodsAttrId: String, goodsAttrName: String, goodsSpecId: String, goodsSpecName: String, goodsSpecPrice: String) {
        super.onConfirmClick(type, goodsAttrId, goodsAttrName, goodsSpecId, goodsSpecName, goodsSpecPrice)
    }

    override fun onConfirmClick(id: Long) {
        super.onConfirmClick(id)
    }

    override fun onConfirmClick(info: BaseDataBean) {
        super.onConfirmClick(info)
    }

    override fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {
        super.onConfirmClick(info, info2, content)
    }

    override fun onConfirmClick(info: BaseDataBean, content: String) {
        super.onConfirmClick(info, content)
    }

    override fun onConfirmClick(content: String) {
        super.onConfirmClick(content)
    }

    override fun onConfirmClick(content: String, count: Int) {
        super.onConfirmClick(content, count)
    }

    override fun onConfirmClick(content: String, contentNumber: String) {
        super.onConfirmClick(content, contentNumber)
    }

    override fun onConfirmClick(list: ArrayList<KindInfoBean>) {
        super.onConfirmClick(list)
    }

    /**
     * Dismiss posts no event here; only the no-argument confirm and onDestroy post operateType 4.
     */
    override fun onDismissClick() {
        super.onDismissClick()
    }

    override fun onConfirmClick() {
        // The launch uses the activity carried in the observer's event rather than MainActivity,
        // so that event must still hold a live activity when the user confirms.
        UploadInfoActivity.newInstance(observer.event.activity)
        val event = TxOperateEvent()
        // Confirm posts type 4 itself. If onDestroy also fires after a confirm, subscribers
        // receive two type-4 events and must tolerate the repeat.
        event.operateType = 4
        EventBusUtil.post(event)
    }

    override fun onDestroy() {
        // This is the same event type the observer posts after opening ZhiboActivityCustom
        // directly, so every way out of the check ends with a type-4 event.
        val event = TxOperateEvent()
        event.operateType = 4
        EventBusUtil.post(event)
    }
}
