/*
 * Search button handler: after a fast-click guard, it hides the soft keyboard and passes the
 * current search box text to the fragment's insertHistory. The text may be empty.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.view.View

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.EditTextApp

internal class ShouhouShopListFragmentSearchClickListener3(
    rootView: View,
    fragment: syrator.hzy.app.good.ShouhouShopListFragment
) :
    View.OnClickListener {
    val fragment: syrator.hzy.app.good.ShouhouShopListFragment
    val rootView: View
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        AppUtil.hideInput(this.fragment.mContext as Activity)
        // The box is looked up on every click, so rootView must still contain R.id.search_edit.
        fragment.insertHistory(this.rootView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
    }

    init {
        this.rootView = rootView
        this.fragment = fragment
    }
}
