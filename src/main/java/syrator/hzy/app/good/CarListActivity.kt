/*
 * Runs a shopping-cart screen: one CarListFragment sits in a view pager and shows the items, while
 * this activity owns the header, the bottom bar and the select-all, checkout and delete buttons.
 * Button handlers read and drive the list through mFragment, using getSelectData,
 * quanxuanOrClearAction, deleteData and notifyDataSetChanged. The public setters setHeaderTitle,
 * setQuanxuanText and setHejiText refresh the title count, the select-all state and the totals. A
 * manage toggle switches the bottom bar between checkout mode and delete mode.
 */
package syrator.hzy.app.good

import android.content.Intent
import android.os.Bundle
import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.util.isNoLoginToLogin
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GuigeInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

import kotlinx.android.synthetic.main.good_activity_car_list.*

import java.util.ArrayList

class CarListActivity : AppBaseActivity() {

    /**
     * Filled from the "objectId" extra in onCreate, and stays 0 when the extra is absent.
     */
    private var objectId = 0
    private val mList = ArrayList<CarListFragment>()
    private lateinit var mAdapter: FragmentAdapter
    fun isSingleSelect() = false

    /**
     * Assigned only in initViewpager. Any access before that throws, but the click handlers run
     * only after initView has returned.
     */
    lateinit var mFragment:CarListFragment

    companion object {
        /**
         * Starts the screen only when isNoLoginToLogin() returns true, and otherwise launches
         * nothing. objectId travels as the "objectId" int extra.
         */
        fun newInstance(mContext: BaseActivity,objectId:Int=0) {
            if (!mContext.isNoLoginToLogin()){
                return
            }
            mContext.startActivity(Intent(mContext, CarListActivity::class.java).putExtra("objectId", objectId))
        }
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the value is already set for anything the base class runs
        // during its own onCreate.
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    fun setHeaderTitle(num:Int){
        // For example, num 3 appends "(3)" to the cart title.
        layout_header.setTitle(getString(R.string.gouwuche_str)+ "($num)")
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            view_temp_common,
            true,
            mContext.isDefaultSelector()
        )
        layout_header.setTitle(getString(R.string.gouwuche_str))

        bianji_tip_text.isSelected = false
        bianji_tip_text.setText(getString(R.string.guanli_str))
        // The manage button switches the bottom bar between checkout mode (total and checkout
        // shown, delete hidden) and edit mode (delete shown, total and checkout hidden).
        // Select-all stays visible in both modes.
        bianji_tip_text?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Rapid repeat taps are dropped, so one quick double tap cannot flip the mode
                // twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                // The button's selected state is the only record of edit mode: true means edit
                // mode.
                bianji_tip_text.isSelected = !bianji_tip_text.isSelected
                if (bianji_tip_text.isSelected) {
                    //编辑
                    bianji_tip_text.setText(getString(R.string.quxiao_str))
                    //全选
                    quanxuan_layout_car.visibility = View.VISIBLE
                    //价格
                    heji_text_car_layout.visibility = View.INVISIBLE
                    //结算
                    confirm_text_car.visibility = View.INVISIBLE
                    //删除
                    delete_text_car.visibility = View.VISIBLE
                } else {
                    //非编辑
                    bianji_tip_text.setText(getString(R.string.guanli_str))
                    //全选
                    quanxuan_layout_car.visibility = View.VISIBLE
                    //价格
                    heji_text_car_layout.visibility = View.VISIBLE
                    //结算
                    confirm_text_car.visibility = View.VISIBLE
                    //删除
                    delete_text_car.visibility = View.INVISIBLE
                }
                // Tells the list to redraw its rows under the new mode.
                mFragment.notifyDataSetChanged()
            }
        })
        bot_layout_car.visibility = View.VISIBLE

        quanxuan_text_car.setText(getString(R.string.quanxuan_str))
        quanxuan_text_car.isSelected = false
        select_tip_img_quanxuan_car.isSelected = false
        // Starts with a zero total and zero counts on both action labels.
        setHejiText(0.0,0)
        quanxuan_layout_car.visibility = View.VISIBLE
        quanxuan_layout_car.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The label's selected state is the source of truth for select-all. Each tap flips
                // it, updates the icon and text, and then selects or clears every item in the
                // fragment.
                if (quanxuan_text_car.isSelected){
                    //取消全选
                    select_tip_img_quanxuan_car.isSelected = false
                    quanxuan_text_car.isSelected = false
                    quanxuan_text_car.setText(getString(R.string.quanxuan_str))
                    mFragment.quanxuanOrClearAction(false)
                }else{
                    //全选
                    quanxuan_text_car.isSelected = true
                    select_tip_img_quanxuan_car.isSelected = true
                    quanxuan_text_car.setText(getString(R.string.qingkong_str))
                    mFragment.quanxuanOrClearAction(true)
                }
            }

        })
        confirm_text_car.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Builds one GuigeInfo per selected item. The quantity is clamped to at least 1,
                // so an item with num 0 is ordered as 1. The bean then goes to OrderSureActivity
                // with mode 1. With nothing selected, a toast is shown instead.
                if (mFragment.getSelectData().isNotEmpty()) {
                    var bean = DataInfoBean()
                    for (b in mFragment.getSelectData()){
                        var guige = GuigeInfo()
                        guige.specificationId = b.specificationId
                        guige.num = Math.max(1,b.num)
                        bean.specificationList.add(guige)
                    }
                    OrderSureActivity.newInstance(mContext,bean, 1)
                }else{
                    mContext.showToast(getString(R.string.qingxuanze_shangpin_str))
                }
            }

        })
        delete_text_car.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Items are removed only when the user confirms the dialog. Dismissing it leaves
                // the selection untouched.
                if (mFragment.getSelectData().isNotEmpty()) {
                    val fragment = AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_shanchu_xuanzhong_shangpin_str))
                    fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            mFragment.deleteData()
                        }
                    })
                    fragment.show(
                        mContext.supportFragmentManager,
                        AppTipWhiteDialogFragment::class.java.name
                    )
                }else{
                    mContext.showToast(getString(R.string.qingxuanze_shangpin_str))
                }
            }
        })

        initViewpager()

        initData()
    }

    /**
     * Updates only the icon and the label. Unlike the click handler, it does not call
     * quanxuanOrClearAction, so it can mirror the list's state without changing it.
     */
    fun setQuanxuanText(isQuanxuan:Boolean){
        select_tip_img_quanxuan_car.isSelected = isQuanxuan
        quanxuan_text_car.isSelected = isQuanxuan
        if (quanxuan_text_car.isSelected){
            quanxuan_text_car.setText(getString(R.string.qingkong_str))
        }else{
            quanxuan_text_car.setText(getString(R.string.quanxuan_str))
        }
    }

    fun setHejiText(price:Double,num:Int){
        // The formatted price goes on the total line, and num goes on both action labels. For
        // example, num 2 shows "(2)" after the checkout and delete text.
        heji_text_car.setText(AppUtil.formatPriceWithRmb(price))

        confirm_text_car.setText(getString(R.string.jiesuan_str)+"(${num})")
        delete_text_car.setText(getString(R.string.shanchu_str)+"(${num})")
    }

    private fun initViewpager() {
        mList.clear()
        mFragment =
            CarListFragment.newInstance()
        mList.add(mFragment)
        // The limit equals the list size, 1, so the single cart fragment is kept alive.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager.adapter = mAdapter
    }


    private fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.good_activity_car_list
    }
}
