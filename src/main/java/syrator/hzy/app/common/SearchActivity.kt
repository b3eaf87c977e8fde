/*
 * Builds a search screen whose box feeds three result lists held in a tab-synced pager: videos,
 * users and rooms. initView creates the three fragments once and keeps them in fields. search()
 * later reaches them through those fields, so it depends on initView having run. A search can come
 * from the keyboard's search action, the enter key or a tap on the search text. Each one trims the
 * box and pushes the same word into all three lists at once.
 */
package syrator.hzy.app.common

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.viewpager.widget.ViewPager

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.chatroom.ChatRoomListFragment
import syrator.hzy.app.main.SearchVodFragment

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.xtablayout.XTabLayout

/**
 * 搜索: a search box (its hint given by the caller) over three tabs of what matches the word: the videos, the
 * users (a tap opens the profile) and the voice rooms (a tap enters the room).
 */
class SearchActivity : AppBaseActivity() {

    /**
     * Set only in initView when the pages are built; search() uses them, and a null one is just
     * skipped.
     */
    private var searchVodFragment: SearchVodFragment? = null
    private var personListFragment: PersonListFragment? = null
    private var chatRoomListFragment: ChatRoomListFragment? = null

    companion object {
        fun newInstance(mContext: Context, entryType: Int, type: Int, hint: String) {
            val intent = Intent(mContext, SearchActivity::class.java)
                    .putExtra("entryType", entryType).putExtra("type", type).putExtra("hint", hint)
            // A non-activity context has no task to start into, so the new-task flag is added
            // there.
            if (mContext !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.common_activity_search

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        val edit = findViewById<EditText>(R.id.search_edit)
        // A missing or empty hint both fall back to the generic search string.
        edit.hint = intent.getStringExtra("hint").orEmpty().ifEmpty { getString(R.string.sousuo_str) }
        edit.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search()
                true
            } else false
        }
        findViewById<View>(R.id.search_text).setOnClickListener {
            // Guards against a double tap firing two searches in a row.
            if (AppUtil.isFastClick()) return@setOnClickListener
            search()
        }
        findViewById<View>(R.id.back_img_search).setOnClickListener { finish() }
        val pages = listOf(SearchVodFragment.newInstance(1, 0).also { searchVodFragment = it },
                PersonListFragment.newInstance(PersonListFragment.ENTRY_TYPE_SOUSUO).also { personListFragment = it },
                ChatRoomListFragment.newInstance(0, true).also { chatRoomListFragment = it })
        val viewPager = findViewById<ViewPager>(R.id.viewpager_search)
        // Keeping all three pages alive means a search reaches each list even when its tab was
        // never opened.
        viewPager.offscreenPageLimit = pages.size
        viewPager.adapter = FragmentAdapter(supportFragmentManager, pages,
                listOf(getString(R.string.shipin_str), getString(R.string.sousuo_yonghu_str), getString(R.string.sousuo_fangjian_str)))
        findViewById<XTabLayout>(R.id.tab_layout_search).setupWithViewPager(viewPager)
    }

    private fun search() {
        val word = findViewById<EditText>(R.id.search_edit).text.toString().trim()
        // A blank or whitespace-only box stops here with a prompt, so no list is asked to search
        // for an empty word.
        if (word.isEmpty()) {
            showToast(getString(R.string.qing_shuru_sousuo_neirong_str))
            return
        }
        AppUtil.hideInput(mContext)
        // The video list takes the word through its own call, while the other two get it through
        // keyWord followed by a fresh first-page request.
        searchVodFragment?.searchKeyword(word)
        listOf(personListFragment, chatRoomListFragment).forEach {
            it?.keyWord = word
            it?.requestSearchData(true)
        }
    }
}
