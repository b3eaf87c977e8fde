package hzy.app.networklibrary.base

/**
 * The server's answer to every call: status 0 or 200 means success (see HttpObserver for the others), msg says
 * why it failed, data is the result and total the full count of a paged list.
 */
class BaseResponse<T>(val status: Int = 0, val msg: String? = null, val data: T? = null, val total: Int = 0)
