/*
 * Hosts the real-name verification fragment under a titled header. The launcher puts the title in
 * the intent, using the real-name string by default. onCreate reads the title before calling
 * super, and initView sets it on the header and adds the fragment only when the container is
 * empty.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.view.LayoutHeader

/**
 * Real-name verification: hosts UploadInfoZhiboFragment under a header with the title the caller
 * gives ("实名认证", "认证中心").
 */
class UploadInfoActivity : AppBaseActivity() {

    private var titleStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the field is filled before any base-class setup runs.
        titleStr = intent.getStringExtra("title") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_header_fragment_host

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(titleStr)
        // After a configuration change the fragment manager restores the old fragment into the
        // container. Adding only when the container is empty avoids a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, UploadInfoZhiboFragment.newInstance(UploadInfoZhiboFragment.ENTRY_TYPE_SHIMINGRZ))
                .commit()
        }
    }

    companion object {
        fun newInstance(mContext: Context, title: String = mContext.getString(R.string.shimingrenzheng_str)) {
            mContext.startActivity(Intent(mContext, UploadInfoActivity::class.java).putExtra("title", title))
        }
    }
}
