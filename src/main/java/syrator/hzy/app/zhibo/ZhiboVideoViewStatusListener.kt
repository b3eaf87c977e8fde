/*
 * Status listener whose refreshZhiboInfo callback is empty, so refresh requests do nothing.
 */
package syrator.hzy.app.zhibo

class ZhiboVideoViewStatusListener : VideoViewLayout.UpdateStatusListener{
    override fun refreshZhiboInfo() {
    }
}
