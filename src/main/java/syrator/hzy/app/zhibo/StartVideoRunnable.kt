/*
 * Starts a player on the seat's online info when run, but only if the seat still has a pull URL.
 */
package syrator.hzy.app.zhibo

class StartVideoRunnable(private val videoLayout: VideoViewLayout, private val adapter: LianmaiGgRecyclerAdapter, private val position: Int, private val info: LianmaiInfoBean) : Runnable {
    override fun run() {
        if (!info.onLineInfo.pullUrl.isNullOrEmpty()) {
            videoLayout.startVideo(info.onLineInfo)
        }
    }
}
