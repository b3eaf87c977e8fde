/*
 * Click listener that toggles the local microphone for the user's current chat room record. Its
 * isBlanking flag is flipped, local audio is muted or unmuted through ChatRoomInstance, and a
 * toast is shown. The shengyin_tip_img selected state is updated so that it mirrors the muted
 * state. On both branches it then calls requestBimaiKaimai for the current user id.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText

class ChatRoomMicClickListener(val layout:FrameLayout,val fragment: ChatRoomFragment,val info: DataInfoBean):View.OnClickListener {
    override fun onClick(v: View?) {
                            // A repeated tap inside the fast-click window is dropped, so the state
                            // is not flipped twice.
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            // Any nonzero isBlanking counts as muted and is reset to 0, while 0
                            // becomes 1.
                            if (info.chatRoomUserCurrentRecordsInfo.isBlanking != 0) {
                                info.chatRoomUserCurrentRecordsInfo.isBlanking = 0
                                // The toast reads that the microphone is now open.
                                ChatRoomInstance.muteLocalAudio(fragment.mContext, false);
                                fragment.mContext.showToastCenterText(
                                    "麦克风已打开"
                                )
                                // Icon unselected means unmuted, and selected means muted.
                                layout.findViewById<ImageView>(R.id.shengyin_tip_img)
                                    .isSelected = false
                                if (ChatRoomInstance.currentMusicId != 0 && ChatRoomInstance.currentMusicInfo != null) {
                                    ChatRoomInstance.currentMusicInfo!!.isClickPause
                                }
                            } else {
                                info.chatRoomUserCurrentRecordsInfo.isBlanking = 1
                                ChatRoomInstance.muteLocalAudio(fragment.mContext, true);
                                layout.findViewById<ImageView>(R.id.shengyin_tip_img)
                                    .isSelected = true
                                fragment.mContext.showToastCenterText(
                                    "麦克风已关闭"
                                )
                                if (ChatRoomInstance.currentMusicId != 0) {
                                    ChatRoomInstance.currentMusicInfo
                                }
                            }
                            // Runs after the flag and audio state change on either branch, so the
                            // request follows the newly set state.
                            fragment.requestBimaiKaimai(
                                getUserId(
                                    fragment.mContext
                                )
                            );

    }
}
