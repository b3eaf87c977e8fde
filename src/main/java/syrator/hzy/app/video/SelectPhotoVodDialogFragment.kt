package syrator.hzy.app.video

import android.view.Gravity
import android.view.View

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil

/**
 * The publish sheet's "upload" choice: 1 pick a video, 2 pick photos, 3 shoot with the camera.
 * The choice reaches mOnDismissListener.onConfirmClick(type) and the sheet closes.
 */
class SelectPhotoVodDialogFragment : VideoBaseDialogFragment() {

    companion object {
        fun newInstance(): SelectPhotoVodDialogFragment = SelectPhotoVodDialogFragment()
    }

    override fun getLayoutId(): Int = R.layout.video_fragment_dialog_select_photo_vod

    override fun onStart() {
        super.onStart()
        setDialogPosition(Gravity.BOTTOM, -1)
    }

    override fun initView(mView: View) {
        mapOf(R.id.xuanze_shipin_text to 1, R.id.xuanze_tupian_text to 2, R.id.paishe_text to 3).forEach { (id, type) ->
            mView.findViewById<View>(id).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                mOnDismissListener?.onConfirmClick(type)
                dismiss()
            }
        }
        mView.findViewById<View>(R.id.cancel_text_select).setOnClickListener {
            mOnDismissListener?.onDismissClick()
            dismiss()
        }
    }
}
