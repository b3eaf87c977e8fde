/*
 * Binds each post row of DongtaiListFragment, reading row data from the list passed in while the
 * base class receives items. initView fills the author, location, time, media grid, expandable
 * content and counts. It also attaches click handlers built from the adapter, the row position and
 * its bean. A payload bind carrying "refreshCommentNum" updates only the comment and share counts
 * instead of rebinding the whole row. The fragment supplies the context, the search keyword and
 * the nested photo adapter.
 */
package syrator.hzy.app.faxian

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.expandtextview.ExpandTextView

/**
 * 类描述：  参数是 ，实体类，item布局文件id
 */
class MainRecyclerAdapter(val fragment: DongtaiListFragment, private val list: ArrayList<DataInfoBean>, val eventType: String, layoutId: Int, items: List<DataInfoBean>) : BaseRecyclerAdapter<DataInfoBean>(layoutId, items){

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Payloads arrive from notifyItemChanged calls that pass one. An empty payload list means a
     * full bind, so that case falls through to the two-argument overload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        LogUtil.show("payloads:"+payloads.size+"  position:"+position + " ", "onBindViewHolder")
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            //动态刷新item的代码
            val postion = getRealPosition(holder)

            // Rows whose position from getRealPosition falls outside list are left untouched.
            if(postion >= 0 && postion <= list.size-1){
                val itemView = holder.itemView
                val bean = list.get(position)

                for(payloadsItem in payloads){
                    LogUtil.show("payloadsItem:"+payloadsItem, "onBindViewHolder")
                    // Only the "refreshCommentNum" payload is handled: it rewrites the comment and
                    // share counts from the bean, and any other payload leaves the row as it was.
                    if(payloadsItem == "refreshCommentNum"){
                        itemView.findViewById<TextViewApp>(R.id.pinglun_text).setText(bean.commentNum.toString())
                        itemView.findViewById<TextViewApp>(R.id.fenxiang_text).setText(bean.forwardNum.toString())
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if(holder is MainViewHolder){
            val position = holder.adapterPosition
            LogUtil.show("holder.adapterPosition:"+position, "onViewAttachedToWindow");
            if(position>=0 && position<list.size){
                val beanCache = list.get(position)
            }
        }
    }

    /**
     * 重写基类的抽象方法
     * holder是定义item的布局类
     * position 是位置
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows from other holder types are not bound here. Because rows are recycled, most view
        // states below are set on every bind rather than only when a value is present.
        if(holder is MainViewHolder) {
            val bean = list.get(position)
            val itemView = holder.itemView;
            if(position == 0){
                itemView.findViewById<LinearLayout>(R.id.dongtai_root_layout).setPadding(0, 0, 0, 0)
            }else{
                itemView.findViewById<LinearLayout>(R.id.dongtai_root_layout).setPadding(0, 0, 0, 0)
            }

            //头像
            itemView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(bean.headIcon);
            // Click handlers capture the position and bean as they were at this bind.
            itemView.findViewById<CircleImageView>(R.id.header_icon_img).setOnClickListener(HeaderIconClick(this, position, bean))
            //昵称
            itemView.findViewById<View>(R.id.view_temp_juewei).visibility = View.VISIBLE
            itemView.findViewById<TextViewApp>(R.id.name_text).setText(bean.nickname)
            // A nickname colour item sets the colour through AppUtil, passing gray_3 as well.
            // Without one, the colour is reset to gray_3 so a recycled row does not keep another
            // user's colour.
            var shenjiYanseRealBean:GiftListInfoBean.GiftListBean? = bean.useInColorNickName
            if(shenjiYanseRealBean != null){
                AppUtil.setNichengYanse(fragment.mContext, shenjiYanseRealBean.colorValue, itemView.findViewById<TextViewApp>(R.id.name_text), R.color.gray_3)
            }else{
                itemView.findViewById<TextViewApp>(R.id.name_text).setTextColor(itemView.getResources().getColor(R.color.gray_3))
            }

            itemView.findViewById<TextViewApp>(R.id.sex_age_text).setText(bean.userAge.toString())
            // The age label is selected only when sex is 1; any other value, including 0, leaves
            // it unselected.
            itemView.findViewById<TextViewApp>(R.id.sex_age_text).setSelected(bean.sex == 1)

            //城市 省份
            itemView.findViewById<TextViewApp>(R.id.city_text).setText(if(bean.city == null || bean.city.isEmpty() )"" else bean.province + bean.city + (bean.area ?: ""))
            // Location joins province, city and area without separators: province "A", city "B"
            // and area null give "AB". A null or empty city gives empty text, and empty text hides
            // the view.
            itemView.findViewById<TextViewApp>(R.id.city_text).setVisibility(if(itemView.findViewById<TextViewApp>(R.id.city_text).getText() == null || itemView.findViewById<TextViewApp>(R.id.city_text).getText().isEmpty()) View.GONE else View.VISIBLE)

            //发布时间
            itemView.findViewById<TextViewApp>(R.id.time_text_bot).setVisibility(View.VISIBLE)
            itemView.findViewById<TextViewApp>(R.id.time_text_bot).setText(bean.createTime.timToLong().toSumTime())
            //浏览次数
            itemView.findViewById<TextViewApp>(R.id.view_num_text).setText("浏览"+bean.pageView+"次")

            //右上角按钮，isPresentUser 不为0时显示
            itemView.findViewById<ImageView>(R.id.delete_tip_img).setVisibility(if(bean.isPresentUser != 0) View.VISIBLE else View.GONE)
            //右上角按钮点击事件
            itemView.findViewById<ImageView>(R.id.delete_tip_img).setOnClickListener(DeleteTipClick(this, position, bean))

            //首页 动态列表的照片
            var photoTypeStr = if(bean.isVideo != 0) bean.url else bean.photo
            // Videos (isVideo not 0) take their list from url, other posts from photo. An empty
            // result hides the nested grid; otherwise the fragment builds the grid's adapter for
            // this row.
            val netImagesList = AppUtil.getPhotoRealList(photoTypeStr)
            if(netImagesList.isEmpty()){
                itemView.findViewById<RecyclerView>(R.id.recycler_view_photo).visibility = View.GONE
            }else{
                itemView.findViewById<RecyclerView>(R.id.recycler_view_photo).visibility = View.VISIBLE
                fragment.initMainPhotoRecyclerAdapter(itemView.findViewById(R.id.recycler_view_photo), netImagesList, bean);
            }

            //内容
            val title = bean.content ?: ""
            // Content is capped at five lines, and isExpand chooses the expanded or collapsed
            // form, so that state is read from the bean rather than from the recycled view.
            itemView.findViewById<ExpandTextView>(R.id.content_text).setVisibility(if(title == null || title.isEmpty()) View.GONE else View.VISIBLE)
            itemView.findViewById<ExpandTextView>(R.id.content_text).initWidth(AppUtil.getDisplayW())
            itemView.findViewById<ExpandTextView>(R.id.content_text).setMaxLines(5)
            if(bean.isExpand){
                itemView.findViewById<ExpandTextView>(R.id.content_text).setExpandText(title)
            }else{
                itemView.findViewById<ExpandTextView>(R.id.content_text).setCloseText(title)
            }
            itemView.findViewById<ExpandTextView>(R.id.content_text).setmButtonClickListener(ContentButtonClick(itemView, this, position, bean));
            //艾特
            if(!bean.atInfo.isEmpty()){
                // Each @ entry adds "@" plus realNickname and its userId at the same index, so the
                // two arrays stay paired.
                val list_atStr = ArrayList<String>()
                val list_atId = ArrayList<Int>()

                for(item in bean.atInfo){
                    list_atStr.add("@"+item.userInfo.realNickname)
                    list_atId.add(item.userInfo.userId)
                }

                val atStrArray = list_atStr.toTypedArray()
                val atIdArray = list_atId.toTypedArray()

                // The @ pass styles the current content text, and the keyword pass that follows
                // works on its result, so search highlighting is applied on top of any @ markup.
                itemView.findViewById<ExpandTextView>(R.id.content_text).setText(AppUtil.putStrMultiAte(itemView.findViewById<ExpandTextView>(R.id.content_text), fragment.mContext, atStrArray, atIdArray, itemView.findViewById<ExpandTextView>(R.id.content_text).getText(), eventType, R.color.main_color));
            }
            //搜索关键词
            itemView.findViewById<ExpandTextView>(R.id.content_text).setText(AppUtil.putStrSearch(fragment.mContext, fragment.keyWord, itemView.findViewById<ExpandTextView>(R.id.content_text).getText(), R.color.main_color));

            //评论数量
            itemView.findViewById<TextViewApp>(R.id.pinglun_text).setText(bean.commentNum.toString())
            //点赞数
            itemView.findViewById<TextViewApp>(R.id.dianzan_text).setText(bean.praiseNum.toString())
            // The like layout is selected for any nonzero isPraise.
            itemView.findViewById<LinearLayout>(R.id.dianzan_layout).setSelected(if (bean.isPraise == 0) false else true)
            //评论按钮点击事件
            itemView.findViewById<LinearLayout>(R.id.pinglun_layout).setOnClickListener(CommentClick(this, position, bean))
            //点赞按钮点击事件
            itemView.findViewById<LinearLayout>(R.id.dianzan_layout).setOnClickListener(LikeClickListener(itemView, this, position, bean))

            //分享数量
            itemView.findViewById<TextViewApp>(R.id.fenxiang_text).setText(bean.forwardNum.toString())
            //分享按钮点击事件
            itemView.findViewById<LinearLayout>(R.id.fenxiang_layout).setOnClickListener(ShareClick(this, position, bean))
            //更多
            itemView.findViewById<LinearLayout>(R.id.more_layout).setVisibility(if(bean.isPresentUser != 0) View.GONE else View.VISIBLE)
            // The delete tip and the more button use opposite isPresentUser tests, so each row
            // shows exactly one of them.
            itemView.findViewById<LinearLayout>(R.id.more_layout).setOnClickListener(MoreClickListener(itemView, this, position, bean))

        }
	}

}
