/*
 * When run, starts playing a co-host's stream in videoViewLayout, but only if its online info
 * carries a non-empty pull URL; otherwise running it does nothing.
 */
package syrator.hzy.app.zhibo

internal class LianmaiVideoPostRunnable(
    private val videoViewLayout: VideoViewLayout,
    private val adapter: LianmaiFloatRecyclerAdapter,
    private val info: LianmaiInfoBean,
    private val position: Int
) : Runnable {
    override fun run() {
        if (!info.onLineInfo.pullUrl.isNullOrEmpty()) {
            // 拉流
            videoViewLayout.startVideo(info.onLineInfo)
        }
    }
}
