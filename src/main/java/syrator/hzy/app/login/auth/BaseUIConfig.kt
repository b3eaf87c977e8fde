package syrator.hzy.app.login.auth

import android.app.Activity
import android.content.pm.ActivityInfo

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * The look of the one-tap login page that the number-auth SDK draws over OneKeyLoginActivity.
 * type 1 is the full-screen portrait page; the SDK stand-in of this build draws no page of its
 * own, so only the screen orientation is set here.
 */
open class BaseUIConfig(protected val mActivity: Activity, protected val mAuthHelper: PhoneNumberAuthHelper?) {

    companion object {
        /** The config of the page type (1: full-screen portrait). */
        fun init(type: Int, activity: Activity, authHelper: PhoneNumberAuthHelper?): BaseUIConfig {
            return BaseUIConfig(activity, authHelper)
        }
    }

    /** Sets the page up before the token request shows it. */
    open fun configAuthPage() {
        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /** Called from the host's onResume; the plain page has nothing to restart. */
    open fun onResume() {
    }
}
