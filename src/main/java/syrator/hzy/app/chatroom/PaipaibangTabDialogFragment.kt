/*
 * A bottom dialog that reads isCancel and objectId from its arguments and builds four ranking
 * pages in a ViewPager, plus a fifth turnover page when objectId is above 0. Tab texts and pages
 * share one index. A tab click moves the pager, and each page change re-marks the selected tab
 * through selectTab. onStart sizes the window twice: first to the full content height, then, after
 * layout, to the measured height of root_layout.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.TextViewApp

/**
 * 拍拍榜: the host of the paipai rankings. Tabs 日榜/周榜/月榜/总榜 each show a
 * PaipaibangListFragment (paipaiBangdanList with that queryType; 总榜 sends none), and in a room
 * (objectId > 0) a 房间流水 tab shows PaipaibangLiushuiListFragment (getPaipaiLiushuiInfo).
 */
class PaipaibangTabDialogFragment : BaseDialogFragment() {
    /**
     * When true, outside taps, a touch on the area above the sheet and the back key all close the
     * dialog. When false, none of them do.
     */
    private var isCancel = true
    /**
     * Room id given to every page. 0 (the newInstance default) leaves out the turnover page and
     * hides its tab.
     */
    private var objectId = 0
    /**
     * Index n here matches pager position n. The fifth id stays in the list even when its tab is
     * hidden; with only four pages selectTab never selects it.
     */
    private val tabTextIds = arrayListOf(R.id.tab_ribang_text, R.id.tab_zhoubang_text, R.id.tab_yuebang_text,
            R.id.tab_zongbang_text, R.id.tab_liushui_text)

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_paipaibang_tab
    }

    override fun getEmptyLayout(): View? {
        return mView?.findViewById<LinearLayout>(R.id.content_tip_layout_height)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            objectId = it.getInt("objectId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key, so back is swallowed only when isCancel is false;
        // otherwise the dialog handles back normally and closes.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }
        // The content area is 600dp tall, or the full content height when the screen is shorter.
        viewSetLayoutParamsWh(mView.findViewById(R.id.content_tip_layout_height), ViewGroup.LayoutParams.MATCH_PARENT,
                Math.min(AppUtil.dp2px(600f), AppUtil.realFullScreenContentHeight))
        // A touch-down on the view above the sheet closes a cancellable dialog. Returning false
        // leaves the touch unconsumed.
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isCancel) {
                dismiss()
            }
            false
        }
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            // Repeated fast taps are ignored, so dismiss runs once per tap burst.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        val fragments = arrayListOf<Fragment>(
                PaipaibangListFragment.newInstance(objectId, PaipaibangListFragment.ENTRY_TYPE_RIBANG),
                PaipaibangListFragment.newInstance(objectId, PaipaibangListFragment.ENTRY_TYPE_ZHOUBANG),
                PaipaibangListFragment.newInstance(objectId, PaipaibangListFragment.ENTRY_TYPE_YUEBANG),
                PaipaibangListFragment.newInstance(objectId, PaipaibangListFragment.ENTRY_TYPE_ZONGBANG))
        // Turnover belongs to a room, so the tab exists only when one is given.
        if (objectId > 0) {
            fragments.add(PaipaibangLiushuiListFragment.newInstance(objectId))
        } else {
            mView.findViewById<TextViewApp>(R.id.tab_liushui_text).visibility = View.GONE
        }
        val viewPager = mView.findViewById<ViewPager>(R.id.view_pager)
        // Keeps all 4 or 5 pages alive, so switching tabs does not rebuild the list fragments.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = FragmentAdapter(childFragmentManager, fragments)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        tabTextIds.forEachIndexed { index, id ->
            val tabText = mView.findViewById<TextViewApp>(id)
            tabText.setBoldBySelected(true)
            tabText.setOnClickListener {
                // Without a room only 4 pages exist; the hidden fifth tab has index 4, and this
                // check keeps it from setting an out-of-range page.
                if (index < fragments.size) {
                    viewPager.currentItem = index
                }
            }
        }
        // Marks the first tab selected by hand before any page change has been reported.
        selectTab(0)
    }

    /**
     * Selects the tab text whose index equals position and clears every other one. A position with
     * no match, such as -1, clears them all.
     */
    private fun selectTab(position: Int) {
        tabTextIds.forEachIndexed { index, id ->
            mView?.findViewById<TextViewApp>(id)?.isSelected = index == position
        }
    }

    override fun onStart() {
        super.onStart()
        // This first sizing runs before layout. The posted block below runs after layout and sizes
        // the window to the root's real height, or 0 if the view is gone.
        setDialogHeight(AppUtil.realFullScreenContentHeight, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        mView?.findViewById<LinearLayout>(R.id.root_layout)?.post {
            val height = mView?.findViewById<LinearLayout>(R.id.root_layout)?.height ?: 0
            setDialogHeight(height, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        }
    }

    companion object {
        /**
         * objectId 0 shows the rankings of all rooms and no turnover tab.
         */
        fun newInstance(objectId: Int = 0, isCancel: Boolean = true): PaipaibangTabDialogFragment {
            val fragment = PaipaibangTabDialogFragment()
            val bundle = Bundle()
            // These keys must match the ones read in onCreate; a missing key reads back as false
            // or 0.
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
