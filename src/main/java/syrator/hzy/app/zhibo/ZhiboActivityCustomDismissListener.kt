/*
 * Implements the OnDismissListener callbacks by handing each one straight to the interface's own
 * implementation, with one exception: onConfirmClick(type: Int) has an empty body and so swallows
 * that call. The class takes no constructor arguments and holds no state, so any two instances
 * behave the same.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * Unlike ZhiboActivityCustomDialogDismissListener, it has no link to an activity, so none of its
 * callbacks can open a dialog or send a gift.
 */
class ZhiboActivityCustomDismissListener : BaseDialogFragment.OnDismissListener {
    /**
     * Each override that calls super forwards the same arguments in the same order, which keeps
     * the default result for that callback.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onDismissClick() {
        super.onDismissClick()
    }

    override fun onConfirmClick() {
        super.onConfirmClick()
    }

    /**
     * There is no super call here, so whatever the interface does by default for a bare type
     * confirmation does not run for a dialog given this listener.
     */
    override fun onConfirmClick(type: Int) {
    }

    override fun onConfirmClick(type: Int, content: String) {
        super.onConfirmClick(type, content)
    }

    override fun onConfirmClick(content: String) {
        super.onConfirmClick(content)
    }

    override fun onConfirmClick(content: String, type: Int) {
        super.onConfirmClick(content, type)
    }

    /**
     * Gift list and gift bean confirmations fall through to the defaults here, whereas the
     * activity-bound listener acts on both.
     */
    override fun onConfirmClick(type: Int, list: ArrayList<GiftListInfoBean.GiftListBean>) {
        super.onConfirmClick(type, list)
    }

    override fun onConfirmClick(type: Int, info: BaseDataBean) {
        super.onConfirmClick(type, info)
    }

    override fun onConfirmClick(type: Int, first: Int, second: Int) {
        super.onConfirmClick(type, first, second)
    }

    override fun onConfirmClick(type: Int, content: String, contentYouhui: String) {
        super.onConfirmClick(type, content, contentYouhui)
    }

    override fun onConfirmClick(type: Int, goodsAttrId: String, goodsAttrName: String, goodsSpecId: String, goodsSpecName: String, goodsSpecPrice: String) {
        super.onConfirmClick(type, goodsAttrId, goodsAttrName, goodsSpecId, goodsSpecName, goodsSpecPrice)
    }

    override fun onConfirmClick(type: Int, objectData: Any) {
        super.onConfirmClick(type, objectData)
    }

    override fun onConfirmClick(first: Int, type: Int, content: String, ateId: String, position: Int, bean: PersonInfoBean?) {
        super.onConfirmClick(first, type, content, ateId, position, bean)
    }

    override fun onConfirmClick(content: String, contentNumber: String) {
        super.onConfirmClick(content, contentNumber)
    }

    override fun onConfirmClick(list: ArrayList<PersonInfoBean>) {
        super.onConfirmClick(list)
    }

    override fun onConfirmClick(value: Long) {
        super.onConfirmClick(value)
    }

    override fun onConfirmClick(info: BaseDataBean) {
        super.onConfirmClick(info)
    }

    override fun onConfirmClick(info: BaseDataBean, content: String) {
        super.onConfirmClick(info, content)
    }

    override fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {
        super.onConfirmClick(info, info2, content)
    }
}
