/*
 * When run, starts video from the item's online info only if its pullUrl is neither null nor
 * empty; otherwise it does nothing.
 */
package syrator.hzy.app.zhibo

class LianmaiPullRunnable(
    private val videoViewLayoutLianmai: VideoViewLayout,
    private val adapter: LianmaiFloatAdapter,
    private val info: LianmaiInfoBean,
    private val position: Int
) :
    Runnable {
    override fun run() {
        if (!info.onLineInfo.pullUrl.isNullOrEmpty())
            videoViewLayoutLianmai.startVideo(info.onLineInfo)
    }
}
