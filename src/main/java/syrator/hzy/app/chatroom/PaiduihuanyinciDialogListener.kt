/*
 * Receives the callbacks of BaseDialogFragment.OnDismissListener for the queue dialog. Nearly
 * every overload passes its arguments unchanged to the inherited implementation and adds nothing
 * of its own. The exception is the single-String onConfirmClick, whose body is empty and does not
 * reach the inherited version. The dialog chooses an overload by argument types, so each signature
 * must match the interface exactly.
 */
package syrator.hzy.app.chatroom

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

class PaiduihuanyinciDialogListener : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick(content: String) {
    }

    /**
     * 确定回调多参
     * @param content String
     * @param item2 Int
     */
    override fun onConfirmClick(content: String, item2: Int) {
        super.onConfirmClick(content, item2)
    }

    /**
     * 确定回调多参
     * @param content String
     * @param item2 String
     */
    override fun onConfirmClick(content: String, item2: String) {
        super.onConfirmClick(content, item2)
    }

    /**
     * item is typed Any and is passed on without any cast or check.
     */
    override fun onConfirmClick(item1: Int, item: Any) {
        super.onConfirmClick(item1, item)
    }

    override fun onConfirmClick(item: ArrayList<PersonInfoBean>) {
        super.onConfirmClick(item)
    }

    /**
     * All six arguments are forwarded in their original order. item5 may be null and is passed
     * through as null.
     */
    override fun onConfirmClick(
        item1: Int,
        item2: Int,
        content: String,
        item3: String,
        item4: Int,
        item5: PersonInfoBean?
    ) {
        super.onConfirmClick(item1, item2, content, item3, item4, item5)
    }

    override fun onConfirmClick(item1: BaseDataBean, item2: BaseDataBean, content: String) {
        super.onConfirmClick(item1, item2, content)
    }

    override fun onConfirmClick(goodsAttrId: Int) {
        super.onConfirmClick(goodsAttrId)
    }

    /**
     * The goods attribute, spec and price values stay strings and keep the order they were
     * received in.
     */
    override fun onConfirmClick(
        type: Int,
        goodsAttrId: String,
        goodsAttrName: String,
        goodsSpecId: String,
        goodsSpecName: String,
        goodsSpecPrice: String
    ) {
        super.onConfirmClick(
            type,
            goodsAttrId,
            goodsAttrName,
            goodsSpecId,
            goodsSpecName,
            goodsSpecPrice
        )
    }

    override fun onConfirmClick() {
        super.onConfirmClick()
    }

    override fun onConfirmClick(item: BaseDataBean) {
        super.onConfirmClick(item)
    }

    override fun onConfirmClick(item1: Int, item2: BaseDataBean) {
        super.onConfirmClick(item1, item2)
    }

    /**
     * weight is a Long, so this overload stays separate from the Int overloads.
     */
    override fun onConfirmClick(weight: Long) {
        super.onConfirmClick(weight)
    }

    override fun onConfirmClick(item: BaseDataBean, content: String) {
        super.onConfirmClick(item, content)
    }

    /**
     * 确定回调多参
     * @param item1 Int
     * @param item2 Int
     * @param item3 Int
     */
    override fun onConfirmClick(item1: Int, item2: Int, item3: Int) {
        super.onConfirmClick(item1, item2, item3)
    }


    override fun onConfirmClick(pos: Int, content: String) {
        super.onConfirmClick(pos, content)
    }

    override fun onConfirmClick(pos: Int, content: String, contentYouhui: String) {
        super.onConfirmClick(pos, content, contentYouhui)
    }

    /**
     * The gift list and its index are handed on together without being read.
     */
    override fun onConfirmClick(
        item0: Int,
        item1: ArrayList<GiftListInfoBean.GiftListBean>) {
        super.onConfirmClick(item0,item1)
    }

    /**
     * The three lifecycle callbacks that follow also only forward to super.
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
}
