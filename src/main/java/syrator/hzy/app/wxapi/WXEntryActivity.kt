package syrator.hzy.app.wxapi

import android.app.Activity
import android.os.Bundle
import hzy.app.networklibrary.util.handleWeixinAnswer

/**
 * WeChat answers the app here (WeChat starts <package>.wxapi.WXEntryActivity): the answer goes to the screen that
 * asked, and this one closes.
 */
class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleWeixinAnswer(this, intent)
        finish()
    }
}
