/*
 * Hosts the profile fragment for one user. The launcher passes the user id and an entry type that
 * defaults to ENTRY_TYPE_FROM_INFO. onCreate reads both before calling super, and initView adds
 * UserInfoFragment with them unless the container already holds a fragment.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

/**
 * A user's profile page: hosts UserInfoFragment for the user id.
 */
class UserInfoActivity : AppBaseActivity() {

    private var userId = 0
    private var entryType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra gives user id 0, which is then passed on to the fragment unchanged.
        userId = intent.getIntExtra("userId", 0)
        entryType = intent.getIntExtra("entryType", UserInfoFragment.ENTRY_TYPE_FROM_INFO)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_fragment_host

    override fun getEmptyLayout(): View = findViewById<FrameLayout>(R.id.root_layout)

    override fun initView() {
        // A fragment restored after the activity is recreated is kept, instead of a new one being
        // stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, UserInfoFragment.newInstance(userId, entryType))
                .commit()
        }
    }

    companion object {
        fun newInstance(mContext: Context, userId: Int, entryType: Int = UserInfoFragment.ENTRY_TYPE_FROM_INFO) {
            mContext.startActivity(
                Intent(mContext, UserInfoActivity::class.java)
                    .putExtra("userId", userId)
                    .putExtra("entryType", entryType)
            )
        }
    }
}
