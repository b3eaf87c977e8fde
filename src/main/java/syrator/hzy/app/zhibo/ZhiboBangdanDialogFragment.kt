/*
 * Shows a ranking sheet for one live room: onCreateView starts loading, and requestData walks the
 * viewer list page by page, collecting every viewer before anything is drawn. Once the last page
 * arrives the viewers are sorted by sendTotalNum and swapped into mList, which the adapter built
 * in initView reads. The empty layout is the list itself, so loading, failure and no-data states
 * replace it until the ranking is ready, and retry runs the whole walk again from page 0.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * 榜单 of a live room: the viewers of the room ranked by what they have given in it (contribution),
 * highest first.
 */
class ZhiboBangdanDialogFragment : BaseDialogFragment() {

    private var zhiboRoomId = ""
    private val mList = ArrayList<PersonInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        zhiboRoomId = arguments?.getString("zhiboRoomId") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_bangdan
    }

    override fun getEmptyLayout(): View? {
        // The empty, loading and fail views are shown in place of the ranking list.
        return mView.findViewById<RecyclerView>(R.id.recycler_view_bangdan)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        // The loading state is shown before the first request, so the sheet never shows a blank
        // list while pages load.
        showEmptyLoading()
        requestData()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(true)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_bangdan)
        mAdapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.zhibo_item_bangdan_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                holder.itemView.apply {
                    // The rank is the row position plus one, so the top giver shows 1.
                    findViewById<TextViewApp>(R.id.position_text_bangdan).text = (position + 1).toString()
                    findViewById<CircleImageView>(R.id.header_icon_img_bangdan).setCircleImageUrl(info.headIcon)
                    findViewById<TextViewApp>(R.id.name_text_bangdan).text = info.nickname ?: ""
                    findViewById<TextViewApp>(R.id.gongxian_text_bangdan).text =
                        getString(R.string.viewer_gongxian_num_str, AppUtil.getFormatNumber(info.sendTotalNum))
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = mAdapter
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun onStart() {
        super.onStart()
        setDialogHeight(AppUtil.dp2px(420f), Gravity.BOTTOM, -1, android.R.style.Animation_InputMethod)
    }

    /** Asks for the room's viewers page by page (from 0) up to the last, then ranks them all by what they gave. */
    private fun requestData(pageNum: Int = 0, viewers: ArrayList<PersonInfoBean> = ArrayList()) {
        // Each page asks for 50 viewers; the accumulated list is passed to the next call, so
        // nothing is drawn until the walk ends.
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().zhiboGuanzhongList(pageNum, zhiboRoomId, null, null, 50, 0), mContext, this,
            object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                    if (activity == null || !isAdded) return
                    viewers.addAll(t.data?.list ?: ArrayList())
                    // Only an explicit false fetches the next page; true or a missing flag ends
                    // the walk. If pages 0 and 1 report false and page 2 reports true, three
                    // requests run and all of their viewers are ranked together.
                    if (t.data?.isIsLastPage == false) return requestData(pageNum + 1, viewers)
                    mList.clear()
                    // Sorting on the numeric value ranks 120 above 95; viewers with equal amounts
                    // keep their order from the server.
                    mList.addAll(viewers.sortedByDescending { it.sendTotalNum.toDouble() })
                    mAdapter?.notifyDataSetChanged()
                    // An empty result after all pages shows the no-ranking message instead of a
                    // blank list.
                    if (mList.isEmpty()) showEmptyNoDataView(getString(R.string.viewer_zanwu_bangdan_str)) else showEmptyContentView()
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    // A failure on any page drops the viewers gathered so far and shows the fail
                    // view; retry starts again from page 0.
                    showEmptyFailView(errorInfo)
                }
            })
    }

    companion object {
        fun newInstance(zhiboRoomId: String): ZhiboBangdanDialogFragment {
            val fragment = ZhiboBangdanDialogFragment()
            val bundle = Bundle()
            bundle.putString("zhiboRoomId", zhiboRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
