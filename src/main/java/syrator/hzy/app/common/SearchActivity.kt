package syrator.hzy.app.common

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.main.SearchVodFragment

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

/**
 * 搜索: a search box (its hint given by the caller) over the videos that match the word.
 */
class SearchActivity : AppBaseActivity() {

    private var searchVodFragment: SearchVodFragment? = null

    companion object {
        fun newInstance(mContext: Context, entryType: Int, type: Int, hint: String) {
            val intent = Intent(mContext, SearchActivity::class.java)
                    .putExtra("entryType", entryType).putExtra("type", type).putExtra("hint", hint)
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
        edit.hint = intent.getStringExtra("hint").orEmpty().ifEmpty { getString(R.string.sousuo_str) }
        edit.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search()
                true
            } else false
        }
        findViewById<View>(R.id.search_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            search()
        }
        findViewById<View>(R.id.back_img_search).setOnClickListener { finish() }
        searchVodFragment = supportFragmentManager.findFragmentById(R.id.fragment_layout_search) as? SearchVodFragment
        if (searchVodFragment == null) {
            searchVodFragment = SearchVodFragment.newInstance(1, 0).also {
                supportFragmentManager.beginTransaction().replace(R.id.fragment_layout_search, it).commitNowAllowingStateLoss()
            }
        }
    }

    private fun search() {
        val word = findViewById<EditText>(R.id.search_edit).text.toString().trim()
        if (word.isEmpty()) {
            showToast(getString(R.string.qing_shuru_sousuo_neirong_str))
            return
        }
        AppUtil.hideInput(mContext)
        searchVodFragment?.searchKeyword(word)
    }
}
