/*
 * Callback pair: next() to continue, or error() with a message string.
 */
package syrator.hzy.app.util

interface RequestResultListener {
    fun next()
    fun error(errorInfo:String)
}
