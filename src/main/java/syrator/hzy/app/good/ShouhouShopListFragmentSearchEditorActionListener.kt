/*
 * Keyboard action handler for the search box. For action id 3 only, it hides the soft keyboard and
 * hands the typed text to the fragment's insertHistory, the same steps the search click listeners
 * take.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.EditTextApp

internal class ShouhouShopListFragmentSearchEditorActionListener(rootView: View, fragment: syrator.hzy.app.good.ShouhouShopListFragment) :
    TextView.OnEditorActionListener {
    val fragment: syrator.hzy.app.good.ShouhouShopListFragment
    val rootView: View
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Any other action id returns at once, leaving the keyboard and history untouched.
        if (3 != actionId) {
            return false
        }
        AppUtil.hideInput(this.fragment.mContext as Activity)
        fragment.insertHistory(this.rootView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
        // Both branches return false, which leaves the action unconsumed, so the editor may still
        // apply its own handling.
        return false
    }

    init {
        this.rootView = rootView
        this.fragment = fragment
    }
}
