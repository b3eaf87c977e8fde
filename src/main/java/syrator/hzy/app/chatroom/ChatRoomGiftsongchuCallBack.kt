/*
 * Closes one gift combo popup after its delay, for the gift identified by info.longId. If the
 * fragment's mListGiftData queue is empty or mGiftPosition falls outside it, the lianji tip layout
 * slides off screen to the left while fading out. Only when that animation stops is the matching
 * mListGiftSongchu entry removed. Otherwise the layout snaps back at once, the entry is removed,
 * and startTimeUtilGiftData runs before the adapter refresh.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj

class ChatRoomGiftsongchuCallBack(
    private val thisWith: View,
    private val fragment: ChatRoomFragment,
    private val info: JPushBean
) : ExecutorObj.DelayCallBack {

    override fun callBack() {
        // Returns when the host activity is gone or finishing, leaving the lists and views
        // untouched.
        if (fragment.activity == null || fragment.activity?.isFinishing == true) return
        // Example: with 3 queued gifts and mGiftPosition 3, the valid range is 0..2, so the
        // slide-out branch runs; an empty queue takes this branch too.
        if (fragment.mListGiftData.isEmpty() || fragment.mGiftPosition !in 0..(fragment.mListGiftData.size - 1)) {
            // The slide moves the layout by the full display width over 200 ms at a constant rate,
            // fading from 1 to 0.
            ViewAnimator.animate(thisWith.findViewById<LinearLayout>(R.id.gift_info_tip_layout_lianji))
                .translationX(0f, -AppUtil.getDisplayW().toFloat()).alpha(1f, 0f)
                .interpolator(LinearInterpolator()).duration(200).onStop {
                    // Resetting alpha and translation after the slide returns the layout to its
                    // resting state, so the next popup starts visible and in place.
                    thisWith.findViewById<LinearLayout>(R.id.gift_info_tip_layout_lianji).alpha =
                        1f
                    thisWith.findViewById<LinearLayout>(R.id.gift_info_tip_layout_lianji).translationX =
                        0f
                    // Scanning from the end removes only the last entry with this longId, and the
                    // break right after removeAt means the shifted indices are never read.
                    for (i in (fragment.mListGiftSongchu.size - 1) downTo 0) {
                        if (fragment.mListGiftSongchu[i].longId == info.longId) {
                            try {
                                if (i in 0..(fragment.mListGiftSongchu.size - 1)) fragment.mListGiftSongchu.removeAt(
                                    i)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            break
                        }
                    }
                    fragment.mAdapterGiftSongchu?.notifyDataSetChanged()
                }
                .start()
        } else {
            thisWith.findViewById<LinearLayout>(R.id.gift_info_tip_layout_lianji).alpha = 1f
            thisWith.findViewById<LinearLayout>(R.id.gift_info_tip_layout_lianji).translationX = 0f
            //隐藏前再判断,如果该弹出框的礼物还要播放连击x参与计时,本次进行重新计时
            for (i in (fragment.mListGiftSongchu.size - 1) downTo 0) {
                if (fragment.mListGiftSongchu[i].longId == info.longId) {
                    try {
                        if (i in 0..(fragment.mListGiftSongchu.size - 1)) fragment.mListGiftSongchu.removeAt(
                            i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    break
                }
            }
            fragment.startTimeUtilGiftData()
            fragment.mAdapterGiftSongchu?.notifyDataSetChanged()
        }
    }
}
