/*
 * Watches edits to the search box. After each change it refreshes the input_delete drawable on the
 * box, and when the text becomes empty it calls insertHistory with an empty string. The two
 * earlier callbacks do nothing.
 */
package syrator.hzy.app.good

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import syrator.hzy.app.R

import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.view.EditTextApp

internal class ShouhouShopListFragmentSearchTextWatcher(rootView: View, fragment: syrator.hzy.app.good.ShouhouShopListFragment) : TextWatcher {
    val fragment: syrator.hzy.app.good.ShouhouShopListFragment
    val rootView: View
    public override fun afterTextChanged(editable: Editable?) {
        // This runs on every change, empty or not, before the emptiness check.
        setDrawable(this.fragment.mContext, this.fragment.mContext as Context, rootView.findViewById<EditTextApp>(R.id.search_edit), R.drawable.input_delete)
        // Example: deleting the last character leaves an empty Editable, so insertHistory("")
        // runs; typing "ab" skips this call.
        if (editable == null || TextUtils.isEmpty(editable)) {
            this.fragment.insertHistory("")
        }
    }

    public override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    public override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    init {
        this.rootView = rootView
        this.fragment = fragment
    }
}
