/*
 * Handles a click on the room sound control by flipping a stored per-context preference and the
 * selected state of an icon, then applying the new state to audio. The icon's selected state, not
 * the preference, then drives every mute call. The listener reads the seat lists and the
 * single-user holders on ChatRoomFragment, sends one ChatRoomInstance.muteRemoteAudio call per
 * occupied entry, and finishes by setting the overall playout volume. Some users stay muted
 * regardless of the toggle when the fragment's zhuboIsPingbiduifang check says so.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.getPingbiRoomShengyinTip
import hzy.app.networklibrary.util.setPingbiRoomShengyinTip
import hzy.app.networklibrary.util.showToastCenterText

// Toggles the room sound and mutes or unmutes every remote user on a seat accordingly.
class ChatRoomSoundToggleListener(
    private val layout: FrameLayout,
    private val fragment: ChatRoomFragment,
    private val info: DataInfoBean
) : View.OnClickListener {
    /**
     * Order matters: the preference and icon flip first, so every later muteRemoteAudio call and
     * the final volume read the new icon state. Each lookup of shengyin_pingpi_tip_text re-reads
     * the same view, so all calls in one click get the same flag.
     */
    override fun onClick(v: View?) {

        // Only the inverted preference is stored here; it is written back without checking that it
        // matches the icon's current selected state.
        val toPingbi = !getPingbiRoomShengyinTip(fragment.mContext)
        setPingbiRoomShengyinTip(fragment.mContext, toPingbi)
        // The icon is flipped on its own, so the toast and the mute flags follow the icon even if
        // the preference and icon started out of step.
        layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected =
            !layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
        // Selected means sound is now off, which picks the first toast; unselected picks the
        // second.
        if (layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected)
            showToastCenterText(fragment.mContext, "声音已关闭")
        else
            showToastCenterText(fragment.mContext, "声音已打开")

        // Entries whose userId is 0 are skipped, so no mute call is made for them. For example,
        // with ids [0, 57] only 57 gets a call.
        for (item in fragment.mListRoomTemp) {
            if (item.userInfo.userId != 0)
                ChatRoomInstance.muteRemoteAudio(
                    fragment.mContext,
                    item.userInfo.userId.toString(),
                    layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                )
        }
        // Same rule as the list above: every nonzero id simply follows the toggle.
        for (item in fragment.mListRoomPaipai) {
            if (item.userInfo.userId != 0)
                ChatRoomInstance.muteRemoteAudio(
                    fragment.mContext,
                    item.userInfo.userId.toString(),
                    layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                )
        }
        // The three single-user holders below may be null; each is checked before its userId is
        // read, and a 0 id is skipped too.
        if (fragment.houseUserInfo != null)
            if (fragment.houseUserInfo!!.userInfo.userId != 0) {
                ChatRoomInstance.muteRemoteAudio(
                    fragment.mContext,
                    fragment.houseUserInfo!!.userInfo.userId.toString(),
                    layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                )
            }
        if (fragment.zhuchirenUserInfo != null)
            if (fragment.zhuchirenUserInfo!!.userInfo.userId != 0) {
                ChatRoomInstance.muteRemoteAudio(
                    fragment.mContext,
                    fragment.zhuchirenUserInfo!!.userInfo.userId.toString(),
                    layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                )
            }
        if (fragment.paimairenUserInfo != null)
            if (fragment.paimairenUserInfo!!.userInfo.userId != 0) {
                ChatRoomInstance.muteRemoteAudio(
                    fragment.mContext,
                    fragment.paimairenUserInfo!!.userInfo.userId.toString(),
                    layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                )
            }
        // The no-argument zhuboIsPingbiduifang() check takes priority over the toggle. When it is
        // true this user is muted with a literal true, so turning sound back on leaves them muted.
        if (fragment.laobanUserInfo != null) {
            if (fragment.laobanUserInfo!!.userInfo.userId != 0) {
                if (fragment.zhuboIsPingbiduifang())
                    ChatRoomInstance.muteRemoteAudio(
                        fragment.mContext,
                        fragment.laobanUserInfo!!.userInfo.userId.toString(),
                        true
                    )
                else
                    ChatRoomInstance.muteRemoteAudio(
                        fragment.mContext,
                        fragment.laobanUserInfo!!.userInfo.userId.toString(),
                        layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                    )
            }
        }
        // Same priority as the user above. The fragment-wide check decides for the whole list, so
        // either every nonzero id here is forced muted or every one follows the toggle.
        for (item in fragment.mListRoomTempPkRightOut) {
            if (item.userInfo.userId != 0) {
                if (fragment.zhuboIsPingbiduifang())
                    ChatRoomInstance.muteRemoteAudio(
                        fragment.mContext,
                        item.userInfo.userId.toString(),
                        true
                    )
                else
                    ChatRoomInstance.muteRemoteAudio(
                        fragment.mContext,
                        item.userInfo.userId.toString(),
                        layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                    )
            }
        }
        // In the 2v2 and 1v3 lists the host always follows the toggle. Every other user is checked
        // one by one with zhuboIsPingbiduifang(userId), and a true result mutes them regardless.
        // For example, with the toggle off and the check true for user 42, 42 stays muted while
        // the host is unmuted.
        for (item in fragment.mListRoomPkLeft2v2) {
            if (item.userInfo.userId != 0) {

                // The host branch passes fragment.hostUserId rather than the item's id; the two
                // are equal here, so the same user is addressed.
                if (item.userInfo.userId == fragment.hostUserId)
                    ChatRoomInstance.muteRemoteAudio(
                        fragment.mContext,
                        fragment.hostUserId.toString(),
                        layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                    )
                else {
                    if (fragment.zhuboIsPingbiduifang(item.userInfo.userId))
                        ChatRoomInstance.muteRemoteAudio(
                            fragment.mContext,
                            item.userInfo.userId.toString(),
                            true
                        )
                    else
                        ChatRoomInstance.muteRemoteAudio(
                            fragment.mContext,
                            item.userInfo.userId.toString(),
                            layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                        )
                }
            }
        }
        // Same host and per-user rule as mListRoomPkLeft2v2.
        for (item in fragment.mListRoomPkRight2v2) {
            if (item.userInfo.userId != 0) {

                if (item.userInfo.userId == fragment.hostUserId)
                    ChatRoomInstance.muteRemoteAudio(
                        fragment.mContext,
                        fragment.hostUserId.toString(),
                        layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                    )
                else {
                    if (fragment.zhuboIsPingbiduifang(item.userInfo.userId))
                        ChatRoomInstance.muteRemoteAudio(
                            fragment.mContext,
                            item.userInfo.userId.toString(),
                            true
                        )
                    else
                        ChatRoomInstance.muteRemoteAudio(
                            fragment.mContext,
                            item.userInfo.userId.toString(),
                            layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                        )
                }
            }
        }
        // Same host and per-user rule as the 2v2 lists, applied to the left 1v3 side.
        for (item in fragment.mListRoomPkLeft1v3) {
            if (item.userInfo.userId != 0) {

                if (item.userInfo.userId == fragment.hostUserId)
                    ChatRoomInstance.muteRemoteAudio(
                        fragment.mContext,
                        fragment.hostUserId.toString(),
                        layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                    )
                else {
                    if (fragment.zhuboIsPingbiduifang(item.userInfo.userId))
                        ChatRoomInstance.muteRemoteAudio(
                            fragment.mContext,
                            item.userInfo.userId.toString(),
                            true
                        )
                    else
                        ChatRoomInstance.muteRemoteAudio(
                            fragment.mContext,
                            item.userInfo.userId.toString(),
                            layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                        )
                }
            }
        }
        // Same rule again for the right 1v3 side, the last list handled before the volume change.
        for (item in fragment.mListRoomPkRight1v3) {
            if (item.userInfo.userId != 0) {

                if (item.userInfo.userId == fragment.hostUserId)
                    ChatRoomInstance.muteRemoteAudio(
                        fragment.mContext,
                        fragment.hostUserId.toString(),
                        layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                    )
                else {
                    if (fragment.zhuboIsPingbiduifang(item.userInfo.userId))
                        ChatRoomInstance.muteRemoteAudio(
                            fragment.mContext,
                            item.userInfo.userId.toString(),
                            true
                        )
                    else
                        ChatRoomInstance.muteRemoteAudio(
                            fragment.mContext,
                            item.userInfo.userId.toString(),
                            layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected
                        )
                }
            }
        }

        // Per-user mutes are set first, and this overall playout volume is applied last: 0 when
        // the icon is selected, 100 when not. With sound on, users forced muted above stay silent
        // while everyone else plays at 100.
        ChatRoomInstance.getTRTCCloud().setAudioPlayoutVolume(if (layout.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text).isSelected) 0 else 100)
    }

}
