/*
 * Shows a statistics screen under a header titled from R.string.shujuzhongxin_str. It has three
 * mutually exclusive period tabs (jinri, qiri, sanshiri) and three figures, each paired with a
 * second line prefixed by R.string.zuori_str. newInstance passes objectId through the arguments
 * Bundle, which onCreate reads back. As in the other tab fragments, root setup waits until the
 * fragment is user-visible: onCreateView handles an already-visible page, and setUserVisibleHint
 * handles a page that becomes visible after its view exists.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear

import syrator.hzy.app.R
import kotlinx.android.synthetic.main.good_fragment_shuju_info_shop.view.*

class ShujuInfoShopFragment : BaseFragment() {
    // Read from the "objectId" argument; stays 0 when no arguments were set.
    private var objectId: Int = 0
    private var isFirstResume = true//第一次刷新
    companion object {
        fun newInstance(objectId: Int = 0): ShujuInfoShopFragment {
            val fragment = ShujuInfoShopFragment()

            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getEmptyLayout(): View {
        return mView.root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            objectId = it.getInt("objectId")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_shuju_info_shop
    }


    override fun initData() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // An invisible page defers root setup to setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Guards against hint calls that arrive before the view has been created.
        if (!isInitView) return
        if (isUserVisible()) {//可视
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun initView(mView: View) {
        mView.view_temp_top.viewSetLayoutParamsMarginLinear(0,AppUtil.getStatusHeight(mContext),0,0)
        mView.layout_header.setTitle(getString(R.string.shujuzhongxin_str))
        mView.jinri_text.setBoldBySelected(true)
        mView.qiri_text.setBoldBySelected(true)
        mView.sanshiri_text.setBoldBySelected(true)
        // Initial state has exactly one tab selected, jinri; each click handler below keeps that
        // rule.
        mView.jinri_text.isSelected=true
        mView.qiri_text.isSelected=false
        mView.sanshiri_text.isSelected=false
        // Tapping the already-selected tab returns early. Tapping another, say qiri while jinri is
        // on, sets jinri false, qiri true and sanshiri false.
        mView.jinri_text.setOnClickListener {
            if(mView.jinri_text.isSelected){
                return@setOnClickListener
            }
            mView.jinri_text.isSelected=true
            mView.qiri_text.isSelected=false
            mView.sanshiri_text.isSelected=false
        }
        mView.qiri_text.setOnClickListener {
            if(mView.qiri_text.isSelected){
                return@setOnClickListener
            }
            mView.jinri_text.isSelected=false
            mView.qiri_text.isSelected=true
            mView.sanshiri_text.isSelected=false
        }
        mView.sanshiri_text.setOnClickListener {
            if(mView.sanshiri_text.isSelected){
                return@setOnClickListener
            }
            mView.jinri_text.isSelected=false
            mView.qiri_text.isSelected=false
            mView.sanshiri_text.isSelected=true
        }



        // Money figures are AppUtil.RMBTip followed by AppUtil.getFormatNumber of the value, while
        // the counts below are set as plain strings.
        mView.chengjiao_jine_text.text=AppUtil.RMBTip+AppUtil.getFormatNumber(21000.0)
        // Each bottom line is R.string.zuori_str, one space, then the value, formatted the same
        // way as the main figure above it.
        mView.chengjiao_jine_text_bot.text=getString(R.string.zuori_str)+" "+AppUtil.RMBTip+AppUtil.getFormatNumber(48000.0)
        mView.chengjiao_dingdanshu_text.text="3000"
        mView.chengjiao_dingdanshu_text_bot.text=getString(R.string.zuori_str)+" "+"5000"
        mView.chengjiao_renshu_text.text="1000"
        mView.chengjiao_renshu_text_bot.text=getString(R.string.zuori_str)+" "+"2000"

    }

    override fun onResume() {
        super.onResume()
        // A resume before root setup still clears the first-resume flag.
        if (!isInitRoot() ) {
            isFirstResume=false
            return
        }
        if(isFirstResume){
            isFirstResume=false
        }

    }



    override fun clickBottomRefresh() {//底部点击刷新
        // Does nothing until the root layout has been initialized.
        if (!isInitRoot()) {

            return
        }

    }




}
