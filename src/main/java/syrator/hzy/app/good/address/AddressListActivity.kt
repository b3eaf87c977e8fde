/*
 * Shows the delivery address list screen, hosting a single AddressListFragment in a ViewPager.
 * newInstance opens it only when isNoLoginToLogin returns true, passing the entry type, event
 * type, order id and title as extras. onCreate copies the extras into fields, and initView sets
 * the immersive layout, then builds the pager. The pager's fragment is created from those same
 * fields, and the add button opens AddressUpdateActivity.
 */
package syrator.hzy.app.good.address

import android.content.Intent
import android.os.Bundle
import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil

import kotlinx.android.synthetic.main.good_activity_address_list.*

import java.util.ArrayList

/**
 * Describe: 收货地址
 */
class AddressListActivity : AppBaseActivity() {

    private lateinit var mFragment : AddressListFragment
    private var entryType : Int = 0
    private var title : String  =""
    private var eventType : String  =""
    private var orderId  : Int = 0
    private lateinit var mAdapter: FragmentAdapter
    private val mList = ArrayList<AddressListFragment>()

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are filled before super.onCreate. Missing strings become empty, and missing
        // ints keep their default of 0.
        title = intent.getStringExtra("title") ?: ""
        eventType = intent.getStringExtra("eventType") ?:""
        entryType = intent.getIntExtra("entryType",entryType)
        orderId = intent.getIntExtra("orderId",orderId)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.good_activity_address_list
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), getMContext(), view_temp_common, true, true)

        initData()

        initViewpager()
    }

    /**
     * 加载viewpager
     */
    private fun initViewpager() {
        // Clearing first stops the fragment from being added twice if this runs again.
        mList.clear()
        layout_header.setTitle(title)

        add_address_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Arguments 0 and null are passed to the update screen, which is what the add button
            // uses for a new address.
            AddressUpdateActivity.newInstance(getMContext(), 0, null)
        }
        mFragment = AddressListFragment.newInstance(entryType,eventType,orderId)
        mList.add(mFragment)

        // With one fragment the limit is 1, which keeps every page alive.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.setAdapter(mAdapter)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initData() {


    }

    companion object {
        fun newInstance(mContext: BaseActivity,entryType: Int,eventType: String,orderId: Int = 0
                        ,title : String =mContext.getString(R.string.shouhuo_dizhi_str)) {
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, AddressListActivity::class.java)
                        .putExtra("entryType",entryType).putExtra("eventType",eventType)
                        .putExtra("orderId",orderId)
                        .putExtra("title",title)
                )
            }
        }
    }
}
