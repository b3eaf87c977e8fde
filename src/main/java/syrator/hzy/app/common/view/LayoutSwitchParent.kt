/*
 * A ViewSwitcher that holds only LayoutSwitchChild views and flips between them on updates:
 * setViewText fills the hidden next child and then shows it, while setCurrentView rewrites the
 * visible child without a transition.
 */
package syrator.hzy.app.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher

import hzy.app.networklibrary.basbean.ZhiboRoomInfo

class LayoutSwitchParent(mContext:Context,attr:AttributeSet?=null):ViewSwitcher(mContext,attr){
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Rejecting other child types lets the methods below rely on LayoutSwitchChild children.
        if (child is LayoutSwitchChild) {
            super.addView(child , index , params)
        }else{
            throw IllegalArgumentException("LayoutSwitchParent children must be instances of LayoutSwitchChild")
        }

    }

    override fun getAccessibilityClassName(): CharSequence {
        return LayoutSwitchParent::class.java.name
    }

    fun setViewText(info: ZhiboRoomInfo?){
        val view = nextView
        if(view is LayoutSwitchChild){
            view.setViewText(info)
            // Switching only after filling means the new text is already set when that child
            // appears.
            showNext()
        }
    }

    fun setCurrentView(info: ZhiboRoomInfo?){
        val view = currentView
        if(view is LayoutSwitchChild){
            view.setViewText(info)
        }
    }
}
