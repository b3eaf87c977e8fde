package syrator.hzy.app.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.fragment.app.Fragment

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.faxian.PinglunDianzanListFragment
import syrator.hzy.app.main.FriendListFragment
import syrator.hzy.app.mine.ChongzhiJinbiFragment
import syrator.hzy.app.mine.QianbaoFragment
import syrator.hzy.app.zhibo.ZhiboPersonListFragment
import syrator.hzy.app.zhibo.ZhiboPkListFragment

import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.LayoutHeader

/**
 * Generic list host under a titled header: one list fragment chosen by code. 9 blacklist,
 * 15 a voice room's admins (userId = the room id), 17 wallet, 18 coin recharge, 32 live PK list,
 * 34 a live room's audience (queryAdmin 1: its admins; type 2: opened by the anchor),
 * 35 likes and comments received (the me page's 获赞), 36 user lists (type 2 following, 3 fans,
 * 6 friends to share to; userId = whose list). A hint, when given, is that of a search box above the list.
 */
class ViewPagerListActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context, code: Int, title: String, type: Int = 0, userId: Int = 0, objectId: Int = 0,
                        hint: String = "", content: String = "", zhiboRoomId: String = "", isAdmin: Int = 0,
                        queryAdmin: Int = 0) {
            val intent = Intent(mContext, ViewPagerListActivity::class.java)
                    .putExtra("code", code).putExtra("title", title).putExtra("type", type)
                    .putExtra("userId", userId).putExtra("objectId", objectId).putExtra("hint", hint)
                    .putExtra("content", content).putExtra("zhiboRoomId", zhiboRoomId)
                    .putExtra("isAdmin", isAdmin).putExtra("queryAdmin", queryAdmin)
            if (mContext !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.common_activity_view_pager_list

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        val header = findViewById<LayoutHeader>(R.id.layout_header)
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, header, true, true)
        header.setTitle(intent.getStringExtra("title") ?: "")
        val hint = intent.getStringExtra("hint") ?: ""
        val existing = supportFragmentManager.findFragmentById(R.id.fragment_layout_view_pager_list)
        if (existing != null) {
            if (hint.isNotEmpty() && existing is BaseFragment) {
                initSearchBox(hint, existing)
            }
            return
        }
        val fragment = createFragment()
        if (fragment == null) {
            LogUtil.show("ViewPagerListActivity: no page for code ${intent.getIntExtra("code", 0)}", "ViewPagerListActivity")
            finish()
            return
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_layout_view_pager_list, fragment).commitNowAllowingStateLoss()
        if (hint.isNotEmpty() && fragment is BaseFragment) {
            initSearchBox(hint, fragment)
        }
    }

    /** The search box that the callers' hint is for: the typed words go to the list, which loads what matches. */
    private fun initSearchBox(hint: String, fragment: BaseFragment) {
        val edit = findViewById<EditText>(R.id.search_edit_view_pager_list)
        edit.visibility = View.VISIBLE
        edit.hint = hint
        edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return@setOnEditorActionListener false
            }
            AppUtil.hideInput(this)
            fragment.setKeyWord(edit.text.toString().trim())
            fragment.requestSearchData(true)
            true
        }
    }

    private fun createFragment(): Fragment? {
        val type = intent.getIntExtra("type", 0)
        return when (intent.getIntExtra("code", 0)) {
            9 -> PersonListFragment.newInstance(PersonListFragment.ENTRY_TYPE_HEIMINGDAN)
            15 -> PersonListFragment.newInstance(PersonListFragment.ENTRY_TYPE_GUANLIYUAN, intent.getIntExtra("userId", 0))
            17 -> QianbaoFragment.newInstance()
            18 -> ChongzhiJinbiFragment.newInstance()
            32 -> ZhiboPkListFragment.newInstance()
            34 -> ZhiboPersonListFragment.newInstance(intent.getStringExtra("zhiboRoomId") ?: "",
                    intent.getIntExtra("isAdmin", 0), type == 2, intent.getIntExtra("queryAdmin", 0))
            35 -> PinglunDianzanListFragment.newInstance(PinglunDianzanListFragment.ENTRY_TYPE_SHOUDAO)
            36 -> FriendListFragment.newInstance(type, intent.getIntExtra("userId", 0))
            else -> null
        }
    }
}
