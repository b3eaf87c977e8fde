/*
 * Handles confirm callbacks from a dialog that ZhiboActivityCustomInfoClickListener opens, and
 * reaches the activity through that listener's activity property. Only two callbacks do their own
 * work: a gift list opens XinyuandanListDialogFragment for the activity's zhiboRoomId, and a
 * single gift bean calls requestSendGift on the activity. Every other override only calls the
 * interface's own implementation with the same arguments.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * The listener is kept only to reach its activity, which both working callbacks read at call time,
 * so they act on whatever activity that listener was built with.
 */
class ZhiboActivityCustomDialogDismissListener(private val listener: ZhiboActivityCustomInfoClickListener) : BaseDialogFragment.OnDismissListener {
    /**
     * Pass-through overrides like this one keep the interface's default behaviour; to react to one
     * of these callbacks, replace its super call.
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

    override fun onConfirmClick(type: Int) {
        super.onConfirmClick(type)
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
     * The type argument is not read, so every type value gives the same result: the whole received
     * list is passed to the new dialog along with the activity's zhiboRoomId.
     */
    override fun onConfirmClick(type: Int, list: ArrayList<GiftListInfoBean.GiftListBean>) {
        val fragment = XinyuandanListDialogFragment.newInstance(list, listener.activity.zhiboRoomId)
        // The class name is the fragment tag, so every list dialog shown this way carries the same
        // tag.
        fragment.show(listener.activity.mContext.supportFragmentManager,XinyuandanListDialogFragment::class.java.name)
    }

    override fun onConfirmClick(type: Int, info: BaseDataBean) {
        // Only a GiftListBean leads to a gift request; for any other BaseDataBean subtype the call
        // does nothing, and the type value is never read.
        if (info is GiftListInfoBean.GiftListBean) {
            listener.activity.requestSendGift(info)
        }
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
