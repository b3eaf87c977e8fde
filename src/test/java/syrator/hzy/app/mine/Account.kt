package syrator.hzy.app.mine

import android.content.Context
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.setPhone
import hzy.app.networklibrary.util.setToken
import hzy.app.networklibrary.util.setUserId

/** Signs a seed user in the way a login answer is stored (LoginUtil.setLoginInfo). */
object Account {
    fun logIn(server: ServerRule, context: Context, phone: String) {
        val user = server.server.state().userByPhone(phone)
        user.token = "t-$phone"
        setToken(context, user.token)
        setUserId(context, user.id)
        setPhone(context, phone)
    }
}
