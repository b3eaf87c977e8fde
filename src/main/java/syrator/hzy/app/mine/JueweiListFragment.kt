/*
 * Shows the user's level screen: an icon and title for the current level, a disabled SeekBar with
 * the progress toward the next level, and a vertical list of the level entries. The view is built
 * in initView. initRootLayout runs only once the fragment is visible, either straight away in
 * onCreateView or later from setUserVisibleHint. requestData fetches jueweiList and hands a
 * successful response to initViewData. initViewData fills the header and changes mList, the same
 * list the adapter reads, before it notifies the adapter.
 */
package syrator.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

class JueweiListFragment : BaseFragment() {


    companion object {
        /**
         * Puts both values into the arguments Bundle. entryType defaults to 0 when the caller
         * omits it.
         */
        fun newInstance(userId: Int, entryType: Int = 0): JueweiListFragment {
            val fragment = JueweiListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            //这里的values就是我们要传的值
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The cast needs mView already inflated and root_layout to be a LinearLayout. Otherwise this
     * throws.
     */
    override fun getEmptyLayout(): View =
        mView!!.findViewById<View>(R.id.root_layout) as LinearLayout

    private var mAdapter: BaseRecyclerAdapter<JueweiInfoBean>? = null
    private var entryType = 0
    private var userId = 0

    private var isFirstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, entryType and userId both keep their default of 0.
        if (arguments != null) {
            entryType = requireArguments().getInt("entryType") //获取传递的数据
            userId = requireArguments().getInt("userId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visibility change that arrives before the view exists is ignored. The check in
        // onCreateView covers that case.
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            // The root is initialised only the first time the fragment becomes visible. Later
            // visibility changes do nothing.
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        // Adds the status bar height as the top margin of view_temp_xiaoxi, so the content below
        // starts under the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_xiaoxi), 0, AppUtil.getStatusHeight(
                mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.dengji_str))

        // The adapter is given mList itself, not a copy, so every change initViewData makes to
        // mList must be followed by an adapter notification.
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view),
                mList)
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        // Only flips after the root is initialised. Resumes that happen before the lazy load leave
        // it true.
        isFirstResume = false
    }


    override fun retry() {
        // Reloads from the first page only when isNoLoginToLogin returns true for the context.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }


    fun requestData(isFirst: Boolean = true) {
        // A first load resets pageNum. initViewData raises it again after each successful
        // response.
        if (isFirst) {
            pageNum = 0
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jueweiList(), mContext, this, object :
                HttpObserver<JueweiInfoBean>(mContext) {
            override fun next(t: BaseResponse<JueweiInfoBean>) {
                // The common success handling runs even when data is null. In that case nothing on
                // screen is updated.
                BaseRequestUtil.nextInfoCommon(mContext, this@JueweiListFragment, null)
                t.data?.let {
                    initViewData(isFirst, t.total, it)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@JueweiListFragment, errorInfo, null)

            }

        })
    }

    private var jueweiInfo: JueweiInfoBean? = null

    private val mList = arrayListOf<JueweiInfoBean>()

    fun initViewData(isFirst: Boolean, total: Int, data: JueweiInfoBean) {
        jueweiInfo = data
        mView.findViewById<TextViewApp>(R.id.dangqian_dengji_img2).setVisibility(View.GONE)
        mView.findViewById<ImageView>(R.id.dangqian_dengji_img).setVisibility(View.VISIBLE)
        // The drawable is looked up by name, so presentLevel 3 resolves to dengji_3. If no
        // drawable has that name, getIdentifier returns 0.
        mView.findViewById<ImageView>(R.id.dangqian_dengji_img).setImageResource(mView.resources.getIdentifier("dengji_" + data.currentLevel.presentLevel, "drawable", mContext.getPackageName()))
        mView.findViewById<TextViewApp>(R.id.dangqian_dengji_text).setText(getString(R.string.wodedengji_jibie_str, data.currentLevel.presentLevel.toString()))
        // Negative differences are clamped. A differValue of -50 is shown as 0.
        val sj = AppUtil.formatPrice(Math.max(data.differValue, 0.0))
        val sb2 = getString(R.string.juli_shengji_xuyao_jinbi_str, sj)
        mView.findViewById<TextViewApp>(R.id.juewei_shengji_tip_text).setText(AppUtil.putStrSearch(mContext, sj, sb2, R.color.main_color))
        mView.findViewById<SeekBar>(R.id.progress_juewei).setVisibility(View.VISIBLE)
        // The SeekBar is disabled so it only displays progress and cannot be dragged.
        mView.findViewById<SeekBar>(R.id.progress_juewei).setEnabled(false)
        // For example, totalMmb 300 and differValue 200 give max 500 and progress 300, which is
        // 60%. toInt drops any fraction.
        mView.findViewById<SeekBar>(R.id.progress_juewei).setMax((Math.max(data.differValue, 0.0) + data.currentLevel.totalMmb).toInt())
        mView.findViewById<SeekBar>(R.id.progress_juewei).setProgress(data.currentLevel.totalMmb.toInt())

        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // The size is taken before addAll so the inserted range starts at the old end. With 10
        // items and 5 new ones, the adapter is told about positions 10 to 14.
        val size = mList.size
        mList.addAll(data.levelList)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(size, data.levelList.size)
        }
        // The header views above are already filled even when the no-data view is shown.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // With total 12, the last page is reached once mList holds 12 items. `or` evaluates both
        // sides.
        isLastPage = mList.isEmpty() or (mList.size >= total)
    }


    /**
     * 初始化列表适配器
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView,
                                        list: ArrayList<JueweiInfoBean>): BaseRecyclerAdapter<JueweiInfoBean> {
        // clipToPadding is set to false so items can scroll under the RecyclerView's padding.
        recyclerView.clipToPadding = false
        val mAdapter: BaseRecyclerAdapter<JueweiInfoBean> = object : BaseRecyclerAdapter<JueweiInfoBean>(R.layout.mine_item_juewei_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val item = holder.itemView
                    // Reads from the shared mList passed in, so positions match the notifications
                    // sent by initViewData.
                    val bean = list.get(position)
                    // The item icon is resolved by name from bean.level in the same way as the
                    // header icon.
                    item.findViewById<ImageView>(R.id.dengji_tip_img).setImageResource(item.resources.getIdentifier("dengji_" + bean.level, "drawable", mContext.getPackageName()))
                    item.findViewById<TextViewApp>(R.id.mingcheng_text).setText(AppUtil.formatPrice(bean.num))
                    item.findViewById<TextViewApp>(R.id.jiangli_chakan_text).setText(getString(R.string.chakan_str))
                    item.findViewById<TextViewApp>(R.id.dengji_tip_text).setVisibility(View.VISIBLE)
                    item.findViewById<TextViewApp>(R.id.dengji_tip_text).setText(
                            getString(R.string.dengji_str) + "：" +
                                    bean.level
                    )

                }
            }
        }
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        // A change duration of 0 removes the change animation when items are rebound.
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    override fun getLayoutId(): Int =
        R.layout.mine_fragment_juewei_list
}
