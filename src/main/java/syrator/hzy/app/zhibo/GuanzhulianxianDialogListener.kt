/*
 * Handles the confirm and dismiss events of a dialog for ZhiboRoomListFragmentCustom. Confirming
 * asks for camera and microphone permissions through GuanzhulianxianPermissionCallback, and
 * destroying it clears the fragment's hold on the dialog.
 */
package syrator.hzy.app.zhibo

import android.Manifest
import androidx.fragment.app.FragmentActivity
import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * 描述: 关注连线提示
 */
class GuanzhulianxianDialogListener(var fragment: ZhiboRoomListFragmentCustom): BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        // The fragment's mContext must be a FragmentActivity, or this cast throws.
        ModuleUtil.requestPermissions(fragment.mContext as FragmentActivity
                , GuanzhulianxianPermissionCallback(this)
                , fragment.getString(R.string.zhibo_lianxian_quanxian_str), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    override fun onDestroy() {
        // Clears the fragment's reference and open flag so they no longer point at a live dialog.
        fragment.mFragmentOnlyFensi = null
        fragment.isOpenOnlyFensi = false
    }
}
