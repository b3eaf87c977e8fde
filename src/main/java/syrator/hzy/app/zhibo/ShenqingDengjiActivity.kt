package syrator.hzy.app.zhibo

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen where a user applies to register (申请登记). Nothing in the app opens it yet; the live
 * room screens only listen for its action event, posted once an application is handled, and
 * reload the room when it arrives.
 */
class ShenqingDengjiActivity : AppCompatActivity() {

    /** Posted when an application was handled; the live room screens reload the room on it. */
    class ShenqingDengjiActionEvent
}
