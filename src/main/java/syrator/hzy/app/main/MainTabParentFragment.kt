package syrator.hzy.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.chatroom.ChatRoomTabFragment
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.custom.ChatTabFragmentCustom
import syrator.hzy.app.good.MainGoodFragment
import syrator.hzy.app.mine.MineFragment
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.NoSlideViewPager

/**
 * Page 0 of MainActivity: the bottom tabs 首页 (short video and live), 语音 (voice rooms), the
 * "+" publish button, 商城 (mall), 消息 (messages, with the unread badge) and 我的 (me). Every tab
 * but 首页 and 语音 needs a signed-in user; a guest is sent to the login screen and the tab stays.
 * On the first start the user agreement and privacy policy must be accepted first.
 */
class MainTabParentFragment : BaseFragment() {

    private val mList = ArrayList<BaseFragment>()
    private var mAdapter: FragmentAdapter? = null
    private var unreadNum = 0
    private var currentPosition = 0

    companion object {
        /** Tab positions in the pager. */
        const val TAB_SHOUYE = 0
        const val TAB_YUYIN = 1
        const val TAB_SHANGCHENG = 2
        const val TAB_XIAOXI = 3
        const val TAB_WODE = 4

        fun newInstance(): MainTabParentFragment {
            val fragment = MainTabParentFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_main_tab_parent
    }

    override fun getEmptyLayout(): View? {
        return mView?.findViewById(R.id.root_layout_main_tab_parent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        tabViews().forEachIndexed { index, textView ->
            textView.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                setCurrentItem(index)
            }
        }
        mView.findViewById<View>(R.id.fabu_img_main_tab_parent).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            (mContext as? MainActivity)?.fabuAction()
        }
        setUnreadNum(unreadNum)
    }

    override fun initData() {
        mList.clear()
        mList.add(MainTabFragment.newInstance())
        mList.add(ChatRoomTabFragment.newInstance())
        mList.add(MainGoodFragment.newInstance())
        mList.add(ChatTabFragmentCustom.newInstance())
        mList.add(MineFragment.newInstance())
        val viewPager = mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_tab_parent)
        viewPager.isDisallowSlide = true
        viewPager.offscreenPageLimit = 1
        mAdapter = FragmentAdapter(childFragmentManager, mList)
        viewPager.adapter = mAdapter
        selectTab(TAB_SHOUYE)
        showPrivacyConsent()
    }

    /**
     * Switches to the tab at pos. Tabs past 语音 need a signed-in user; for a guest the login
     * screen opens and the current tab stays.
     */
    fun setCurrentItem(pos: Int) {
        if (pos < 0 || pos >= mList.size || !isInitRoot()) {
            return
        }
        if (pos >= TAB_SHANGCHENG && !mContext.isNoLoginToLogin(false)) {
            return
        }
        selectTab(pos)
    }

    private fun selectTab(pos: Int) {
        currentPosition = pos
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_tab_parent).setCurrentItem(pos, false)
        tabViews().forEachIndexed { index, textView ->
            textView.isSelected = index == pos
        }
    }

    fun getCurrentItem(): Int = currentPosition

    /**
     * Shows the count of unread messages on the 消息 tab; 0 hides the badge, more than 99 shows
     * "99+".
     */
    fun setUnreadNum(unreadNum: Int) {
        this.unreadNum = unreadNum
        if (!isInitRoot()) {
            return
        }
        val badge = mView.findViewById<TextView>(R.id.unread_num_text_main_tab_parent)
        if (unreadNum <= 0) {
            badge.visibility = View.GONE
        } else {
            badge.visibility = View.VISIBLE
            badge.text = if (unreadNum > 99) "99+" else unreadNum.toString()
        }
    }

    private fun tabViews(): List<TextView> = listOf(
            mView.findViewById(R.id.tab_shouye_text),
            mView.findViewById(R.id.tab_yuyin_text),
            mView.findViewById(R.id.tab_shangcheng_text),
            mView.findViewById(R.id.tab_xiaoxi_text),
            mView.findViewById(R.id.tab_wode_text))

    /**
     * First start: the user agreement and privacy policy are shown until the user agrees. Without
     * agreement the app closes; nothing that needs the consent starts before it.
     */
    private fun showPrivacyConsent() {
        val app = mContext.application as? App ?: return
        if (app.isPrivacyAgreed) {
            return
        }
        AppTipWhiteDialogFragment.newInstance(getString(R.string.yinsi_xieyi_content_str), getString(R.string.yinsi_xieyi_title_str),
                isCancel = false, confirmStr = getString(R.string.tongyi_str), cancelString = getString(R.string.butongyi_str)).apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    app.agreePrivacy()
                }

                override fun onDismissClick() {
                    mContext.finish()
                }
            }
        }.show(childFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
