/*
 * Touch handler for the search box: it passes each motion event, along with the box found under
 * rootView, to setRect.
 */
package syrator.hzy.app.good

import android.view.MotionEvent
import android.view.View

import syrator.hzy.app.R

import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.view.EditTextApp

internal class ShouhouShopListFragmentSearchTouchListener(rootView: View, fragment: syrator.hzy.app.good.ShouhouShopListFragment) :
    View.OnTouchListener {
    val fragment: syrator.hzy.app.good.ShouhouShopListFragment
    val rootView: View
    public override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        setRect(this.fragment.mContext, rootView.findViewById<EditTextApp>(R.id.search_edit), motionEvent)
        // Returning false leaves the event unconsumed, so the edit box still receives its normal
        // touch handling.
        return false
    }

    init {
        this.rootView = rootView
        this.fragment = fragment
    }
}
