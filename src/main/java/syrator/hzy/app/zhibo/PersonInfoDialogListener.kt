/*
 * Listens to the user-info dialog of a ZhiboRoomListFragmentCustom and turns its type-0 confirm
 * click into a requestCareUser call for the person held in info. The call gets a
 * PersonInfoRefreshCallback built from this listener. Every other overload just forwards to the
 * OnDismissListener defaults. The listener keeps no state beyond the fragment and the
 * PersonInfoBean fixed at construction.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.util.requestCareUser
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

import java.util.ArrayList

/**
 * 文件描述： 操作用户信息弹窗 监听
 */
class PersonInfoDialogListener(val fragment: ZhiboRoomListFragmentCustom,
                               val info: PersonInfoBean ) : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick() {
        super.onConfirmClick()
    }

    /**
     * Only type 0 is acted on; any other type falls through the when with no effect and without
     * reaching the super version.
     */
    override fun onConfirmClick(type: Int) {
        when(type){
            //关注
            0->{
                // The person is passed twice, as the whole bean and as info.userId. The callback
                // is handed this listener itself, the object that carries fragment and info.
                requestCareUser(fragment.mContext, fragment,info, 0,info.userId ,null,"",false,PersonInfoRefreshCallback(this))
            }
        }
    }

    override fun onConfirmClick(type: Int, content: String) {
        super.onConfirmClick(type, content)
    }

    override fun onConfirmClick(type: Int, list: ArrayList<GiftListInfoBean.GiftListBean>) {
        super.onConfirmClick(type, list)
    }

    override fun onConfirmClick(type: Int, time1: Int, time2: Int) {
        super.onConfirmClick(type, time1, time2)
    }

    override fun onConfirmClick(type: Int, goodsAttrId: String, goodsAttrName: String, goodsSpecId: String, goodsSpecName: String, goodsSpecPrice: String) {
        super.onConfirmClick(type, goodsAttrId, goodsAttrName, goodsSpecId, goodsSpecName, goodsSpecPrice)
    }

    override fun onConfirmClick(content: String) {
        super.onConfirmClick(content)
    }

    /**
     * Here the parameter named info shadows the class property, so inside this overload info is
     * the BaseDataBean argument, not the PersonInfoBean.
     */
    override fun onConfirmClick(info: BaseDataBean, content: String) {
        super.onConfirmClick(info, content)
    }

    override fun onConfirmClick(info: BaseDataBean, info2: BaseDataBean, content: String) {
        super.onConfirmClick(info, info2, content)
    }

    override fun onConfirmClick(content: String, contentNumber: String) {
        super.onConfirmClick(content, contentNumber)
    }

    override fun onConfirmClick(info: BaseDataBean) {
        super.onConfirmClick(info)
    }

    override fun onConfirmClick(type: Int, info: BaseDataBean) {
        super.onConfirmClick(type, info)
    }

    override fun onConfirmClick(type: Int, objectData: Any) {
        super.onConfirmClick(type, objectData)
    }

    override fun onConfirmClick(time: Long) {
        super.onConfirmClick(time)
    }

    override fun onConfirmClick(type: Int, content: String, contentYouhui: String) {
        super.onConfirmClick(type, content, contentYouhui)
    }

    override fun onConfirmClick(list: ArrayList<PersonInfoBean>) {
        super.onConfirmClick(list)
    }

    /**
     * Nothing on the fragment is cleared when the dialog is destroyed; this listener only
     * forwards.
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
