/*
 * One bottom sheet serves two modes chosen by entryType from the arguments. In the anchor mode
 * initView installs the gift adapter, and requestGiftList later fills mListGift and refreshes it.
 * In the viewer mode the wish entries come only from the DataInfoBean passed in, with no request.
 * Both modes report through mOnDismissListener and then dismiss, so the caller acts on the result.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R

/**
 * Today's wish list of an anchor.
 * entryType 1 (the anchor): pick gifts from the gift list; confirm hands the picked gifts to
 * onConfirmClick(1, list).
 * Any other entryType (a viewer): the wish entries with their progress; tapping one hands that
 * gift to onConfirmClick(entryType, gift) so it can be sent.
 */
class XinyuandanDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * The only entryType that turns on the anchor mode; every other value, 0 included, shows
         * the viewer mode.
         */
        const val ENTRY_TYPE_ZHUBO = 1

        fun newInstance(userId: Int, entryType: Int, xinyuandanInfo: DataInfoBean?): XinyuandanDialogFragment {
            val fragment = XinyuandanDialogFragment()
            val bundle = Bundle()
            bundle.putInt("userId", userId)
            bundle.putInt("entryType", entryType)
            // A null info is simply left out, so onCreate then reads null back and the viewer list
            // stays empty.
            xinyuandanInfo?.let { bundle.putSerializable("xinyuandanInfo", it) }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var userId = 0
    private var entryType = 0
    private var xinyuandanInfo: DataInfoBean? = null
    private val mListGift = ArrayList<GiftListInfoBean.GiftListBean>()
    private val mListWish = ArrayList<DataInfoBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getInt("userId")
            entryType = it.getInt("entryType")
            // as? yields null when the key is absent or holds another type, rather than throwing.
            xinyuandanInfo = it.getSerializable("xinyuandanInfo") as? DataInfoBean
        }
    }

    override fun onStart() {
        super.onStart()
        if (!isInitRoot()) initRootLayout()
        // 420 dp tall and pinned to the bottom; the root is built here only once, because
        // isInitRoot guards repeated onStart calls.
        setDialogHeight(AppUtil.dp2px(420f), Gravity.BOTTOM, -1, R.style.AnimToUp)
    }

    override fun getLayoutId(): Int = R.layout.zhibo_fragment_dialog_xinyuandan

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun initView(mView: View) {
        mView.findViewById<ImageButton>(R.id.back_img).setOnClickListener { dismiss() }
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_xinyuandan)
        // Four gifts per row in both modes.
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        val confirmText = mView.findViewById<TextViewApp>(R.id.confirm_text)
        if (entryType == ENTRY_TYPE_ZHUBO) {
            mView.findViewById<TextViewApp>(R.id.title_text_xinyuandan).text = getString(R.string.zb_tianjia_xinyuan_str)
            recyclerView.adapter = initGiftAdapter()
            confirmText.visibility = View.VISIBLE
            confirmText.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                // The new list holds the same bean objects as mListGift, so raising giftNum below
                // also changes the beans shown in the grid.
                val list = ArrayList(mListGift.filter { it.isSelectBase })
                if (list.isEmpty()) return@setOnClickListener
                // A count of 0 becomes 1 and a count of 3 stays 3, so each picked gift goes out
                // with at least one.
                list.forEach { it.giftNum = Math.max(it.giftNum, 1) }
                mOnDismissListener?.onConfirmClick(entryType, list)
                dismiss()
            }
            requestGiftList()
        } else {
            mView.findViewById<TextViewApp>(R.id.title_text_xinyuandan).text = getString(R.string.zb_jinri_xinyuandan_str)
            confirmText.visibility = View.GONE
            // A null info leaves mListWish empty, and the grid shows no rows.
            xinyuandanInfo?.let { mListWish.addAll(it.wishList) }
            recyclerView.adapter = initWishAdapter()
        }
    }

    private fun initGiftAdapter() = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(R.layout.zhibo_item_xinyuandan_gift, mListGift) {
        override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

        override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
            val info = mListGift[position]
            val itemView = holder.itemView
            // The row's selected state mirrors isSelectBase, so the item layout can draw picked
            // gifts differently.
            itemView.isSelected = info.isSelectBase
            itemView.findViewById<ImageView>(R.id.gift_img_xinyuandan).setImageURL(info.url)
            itemView.findViewById<TextViewApp>(R.id.gift_name_xinyuandan).text = info.name
            itemView.findViewById<TextViewApp>(R.id.gift_num_xinyuandan).text = AppUtil.formatPrice(info.sellPrice)
            itemView.setOnClickListener {
                // Toggles the bean itself and redraws just this row; the confirm button later
                // reads these flags.
                info.isSelectBase = !info.isSelectBase
                notifyItemChanged(position)
            }
        }
    }

    private fun initWishAdapter() = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.zhibo_item_xinyuandan_gift, mListWish) {
        override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

        override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
            val info = mListWish[position]
            val gift = info.gift
            val itemView = holder.itemView
            itemView.findViewById<ImageView>(R.id.gift_img_xinyuandan).setImageURL(gift?.url)
            itemView.findViewById<TextViewApp>(R.id.gift_name_xinyuandan).text = gift?.name ?: ""
            // Progress as received over wished, e.g. 3 of 10 shows "3/10".
            itemView.findViewById<TextViewApp>(R.id.gift_num_xinyuandan).text = "${info.receiveGiftsNumber}/${info.num}"
            itemView.setOnClickListener {
                if (AppUtil.isFastClick() || gift == null) return@setOnClickListener
                val bean = GiftListInfoBean.GiftListBean()
                // A null id or one that is not a whole number, such as "12a", becomes 0.
                bean.id = gift.id?.toIntOrNull() ?: 0
                bean.name = gift.name
                bean.url = gift.url
                bean.giftNum = 1
                mOnDismissListener?.onConfirmClick(entryType, bean)
                dismiss()
            }
        }
    }

    private fun requestGiftList() {
        // Called only in the anchor mode; the reply replaces the whole gift list, so earlier
        // selections are dropped with it.
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.getHttpApi().giftList(1, null, null, 100), mContext, this,
                object : HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean>>(mContext) {
                    override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>) {
                        // A reply that arrives after the dialog is detached is ignored, since
                        // mView and the adapter would no longer be in use.
                        if (activity == null || !isAdded) return
                        BaseRequestUtil.nextInfoCommon(mContext, this@XinyuandanDialogFragment, null, 1)
                        // Cleared before adding so a second reply does not repeat the gifts; a
                        // null page or list leaves the grid empty.
                        mListGift.clear()
                        t.data?.list?.let { mListGift.addAll(it) }
                        mView.findViewById<RecyclerView>(R.id.recycler_view_xinyuandan).adapter?.notifyDataSetChanged()
                    }

                    override fun error(errorInfo: String?) {
                        if (activity == null || !isAdded) return
                        BaseRequestUtil.errorInfoCommon(mContext, this@XinyuandanDialogFragment, errorInfo, null, 1)
                    }
                })
    }
}
