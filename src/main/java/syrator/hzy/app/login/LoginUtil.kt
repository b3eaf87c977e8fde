package syrator.hzy.app.login

import android.content.Context

import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.setGonghuiIdMine
import hzy.app.networklibrary.util.setGonghuiUserId
import hzy.app.networklibrary.util.setPhone
import hzy.app.networklibrary.util.setToken
import hzy.app.networklibrary.util.setUserId
import hzy.app.networklibrary.util.setUserInfo

import syrator.hzy.app.MainActivity
import syrator.hzy.app.base.App

/**
 * The signed-in session on this device: stored from a login answer, cleared on logout or token
 * expiry.
 */
object LoginUtil {

    /**
     * Stores the session that a login or register answer carries (token, user id, phone). An
     * account without a phone is stored too, so that binding the phone can use the session.
     */
    fun setLoginInfo(context: Context, data: LoginInfoBean) {
        setToken(context, data.token)
        setUserId(context, data.userId)
        setPhone(context, data.phone)
    }

    /**
     * Forgets the session and everything stored for the signed-in user.
     */
    fun clearLoginInfo(context: Context) {
        setToken(context, "")
        setUserId(context, 0)
        setPhone(context, "")
        setUserInfo(context, null)
        setGonghuiIdMine(context, 0)
        setGonghuiUserId(context, 0)
    }

    /**
     * The login is complete (the account has a phone): the home screen is started, which closes
     * every other screen and opens the user's private-letter connection as it shows (so that the
     * unread count pushed on connecting reaches the new home, not the one being closed).
     */
    fun dealLoginData(mContext: BaseActivity, data: LoginInfoBean) {
        if (data.phone.isNullOrEmpty()) {
            return
        }
        MainActivity.newInstance(mContext)
    }

    /**
     * Private chat of this app runs on its own private-letter websocket (no IM SDK is part of it):
     * signing in to it opens that socket for the stored user.
     */
    fun loginIMTencent(context: Context, info: PersonInfoBean?) {
        (context.applicationContext as? App)?.startWebSocketService()
    }
}
