package syrator.hzy.app.util

/**
 * 刷新关注信息
 */
class RefreshCareInfoEvent
