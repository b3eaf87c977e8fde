/*
 * Handles the buttons of the incoming link-up invitation dialog for a ZhiboRoomListFragmentCustom.
 * Type 1 requests CAMERA and RECORD_AUDIO together through ModuleUtil. It answers with
 * requestChuliLianmaiShenqing(1) only when they are granted, and otherwise with 0 followed by a
 * permission dialog. Type 2 answers 0 directly. onDestroy sets the fragment's
 * mFragmentYaoqingLianxian to null and its isOpenYaoqingLianxian to false. All remaining overloads
 * just defer to the interface defaults.
 */
package syrator.hzy.app.zhibo

import android.Manifest
import android.app.Activity

import androidx.fragment.app.FragmentActivity

import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.PermissionUtil

import java.util.ArrayList

/**
 * 文件描述： 收到连线邀请弹窗 监听
 */
class YaoqinglianxianDialogListener(private val fragment: ZhiboRoomListFragmentCustom) : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick() {
        super.onConfirmClick()
    }

    /**
     * Only 1 and 2 are handled; any other type does nothing, so this method leaves the invitation
     * unanswered.
     */
    override fun onConfirmClick(type: Int) {
        when(type){
            //连线
            1->{
                // Both permissions go in one request, so grantPermission runs only once for the
                // pair. The zhibo_lianxian_quanxian_str text is passed along with them.
                ModuleUtil.requestPermissions(fragment.mContext as FragmentActivity, object : BasePermission() {

                    override fun grantPermission(name: String) {
                        fragment.requestChuliLianmaiShenqing(1)
                    }

                    // A denial still answers with 0 before the dialog appears, so a refused
                    // permission always declines the invitation instead of leaving it open.
                    override fun deniedAskPermission(name: String) {
                        fragment.requestChuliLianmaiShenqing(0)
                        PermissionUtil.showPermissionDialog( fragment.mContext as Activity, fragment.getString(R.string.sxt_mkf_quanxian_tip_str))
                    }

                    // Permanent denial is handled exactly like a plain denial: decline with 0,
                    // then the same sxt_mkf_quanxian_tip_str dialog.
                    override fun deniedNoAskPermission(name: String) {
                        fragment.requestChuliLianmaiShenqing(0)
                        PermissionUtil.showPermissionDialog( fragment.mContext as Activity, fragment.getString(R.string.sxt_mkf_quanxian_tip_str))
                    }
                },
                        fragment.getString(R.string.zhibo_lianxian_quanxian_str),Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)
            }
            //拒绝
            2->{
                // Refusing skips the permission request entirely and declines straight away.
                fragment.requestChuliLianmaiShenqing(0)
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
     * super is not called here, unlike the other overrides. The fragment's fields are reset on
     * every destroy, whichever button closed the dialog.
     */
    override fun onDestroy() {
        fragment.mFragmentYaoqingLianxian = null
        fragment.isOpenYaoqingLianxian = false
    }

    /**
     * Dismissal only forwards; the fragment's invitation fields are reset in onDestroy, not here.
     */
    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onDismissClick() {
        super.onDismissClick()
    }
}
