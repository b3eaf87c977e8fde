/*
 * Logs every drawer state change, slide step, open and close under the "drawer" tag, and changes
 * no drawer or activity state.
 */
package syrator.hzy.app

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

import hzy.app.networklibrary.util.LogUtil

class MainActivityDrawerListener: DrawerLayout.DrawerListener {
    override fun onDrawerStateChanged(newState: Int) {
        LogUtil.show("===onDrawerStateChanged===newState:$newState","drawer")
    }

    /**
     * slideOffset runs from 0 when the drawer is closed to 1 when it is fully open, so this logs
     * many times in a single drag.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        LogUtil.show("===onDrawerSlide=====slideOffset:${slideOffset}","drawer")
    }

    override fun onDrawerClosed(drawerView: View) {
        LogUtil.show("===onDrawerClosed=====","drawer")
    }

    override fun onDrawerOpened(drawerView: View) {
        LogUtil.show("===onDrawerOpened=====","drawer")
    }

}
