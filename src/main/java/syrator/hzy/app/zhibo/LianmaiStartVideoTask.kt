/*
 * Runnable that starts an entry's video in the given layout, skipping entries whose pull URL is
 * null or empty.
 */
package syrator.hzy.app.zhibo

internal class LianmaiStartVideoTask(
    private val videoViewLayout: VideoViewLayout,
    private val outer: LianmaiGgAdapter,
    private val position: Int,
    private val info: LianmaiInfoBean
) : Runnable {
    override fun run() {
        if(!info.onLineInfo.pullUrl.isNullOrEmpty()){
            videoViewLayout.startVideo(info.onLineInfo)
        }
    }
}
