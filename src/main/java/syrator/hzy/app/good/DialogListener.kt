/*
 * Callback for a confirming dialog; okListener receives the result, which may be null.
 */
package syrator.hzy.app.good

/**
 * 弹窗确认回调，确认时带回一个结果。
 */
abstract class DialogListener<T> {

    abstract fun okListener(t: T?)
}
