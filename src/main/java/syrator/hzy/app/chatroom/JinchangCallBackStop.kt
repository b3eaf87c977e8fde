/*
 * Runs when the entrance slide-out animation ends. It hides the entrance layout and stops the SVGA
 * and MP4 players inside it, reaching the fragment's views through the JinchangAnimCallBack that
 * created it.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import com.github.florent37.viewanimator.AnimationListener
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView
import syrator.hzy.app.R

internal class JinchangCallBackStop(val anim: JinchangAnimCallBack) : AnimationListener.Stop {
    override fun onStop() {

        anim.fragment.mView.findViewById<FrameLayout>(R.id.jinchang_gif_img_layout).visibility = View.GONE

        // Each player is stopped and cleared before it is hidden. The players become INVISIBLE and
        // keep their layout space, while the outer layout becomes GONE.
        anim.fragment.mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk_jinchang).apply {
            stopAnimation(true)
            clear()
            visibility = View.INVISIBLE
        }
        anim.fragment.mView.findViewById<AnimView>(R.id.header_icon_img_txk_jinchang_mp4).apply {
            stopPlay()
            visibility = View.INVISIBLE
        }

        anim.fragment.mView.findViewById<SVGAImageView>(R.id.guizu_tip_img_jinchang).apply {
            stopAnimation(true)
            clear()
            visibility = View.INVISIBLE
        }
    }
}
