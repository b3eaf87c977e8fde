/*
 * Hosts an editable grid or horizontal strip of photo or video thumbnails, then uploads the picked
 * files and announces the result. initData or setData fills the shared list mList and builds the
 * RecyclerView adapter once. Tapping the trailing "add" cell asks for storage permission and opens
 * PictureSelector with the number of free slots. Delete, drag and preview act on that same list.
 * requestUploadPhoto uploads every local path through OSSUploadUtil, swaps each one for the
 * returned file name, and posts the comma-joined paths as a PhotoSelectEvent on EventBus.
 */
package hzy.app.networklibrary.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType
import hzy.app.networklibrary.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.imagepick.ImageInfo
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil
import org.greenrobot.eventbus.EventBus

/**
 * Everything hinges on isSelectAll and isOnlyChakan. When both are false, the last entry of mList
 * is a placeholder with isAdd=true, and every count, join and limit check skips it by subtracting
 * one. When either is true there is no placeholder and all entries are real.
 */
class LayoutPhotoSelect(mContext: Context, attributeSet: AttributeSet?=null):FrameLayout(mContext,attributeSet)
{
    private lateinit var view:View
    private var mWidth=0
    private var spanCount=0
    private var mAdapter:BaseRecyclerAdapter<PhotoListBean>?=null
    var isEnableCrop=false
    var isFromFabu=false
    private var isFromUpdateUserInfo=false
    private var defaultAddImg=0
    private var mClickListener:ClickListener?=null
    /**
     * Backing list shared by reference with the adapter and the drag callback, so changes here
     * show up in both after a notify call.
     */
    private var mList=ArrayList<PhotoListBean>()
    /**
     * Collects every item removed through the delete button; it is only appended to here.
     */
    private var mListDelete=ArrayList<PhotoListBean>()
    var photo=""
    private var photoSize=0
    /**
     * Created inside initPhotoRecyclerAdapter, so setData and deleteItem may only call
     * setSelectAll after an adapter has been built.
     */
    private lateinit var callback:MyItemTouchHelperCallBack<PhotoListBean>

    //拍照
    var isCamera =true

    //视频
    var isVod=false


    /**
     * When true, each real thumbnail shows the select_photo_tip_text label.
     */
    private var isShowSelectTipText=false
    //只查看 不能删除和拍照添加
    private var isOnlyChakan=false
    private var isShowSelectFirstTipText=false
    /**
     * Set from initData; when true no placeholder is ever added, and setData always marks the list
     * as full.
     */
    private var isDefaultSelectAll=false
    //单张
    private var isOnlyOne=false
    var isLinearLayoutManagerHor=false
    /**
     * Maximum number of real items; with 3 photos plus the placeholder and a limit of 9, the
     * counter reads "3/9".
     */
    var SELECT_LIMIT_NUM=9
    //选中照片后返回值
    var requestCode=188
    /**
     * True when mList has no trailing placeholder because the limit was reached or
     * isDefaultSelectAll is set.
     */
    private var isSelectAll=false
    init
    {
        // Inflation must happen before initData or setData, because both look up
        // recycler_view_photo through view.
        init(mContext)
        mWidth= AppUtil.displayW
        // Only a fallback; initData overwrites it, and its own default is 4.
        spanCount=5
        photo=""
        isCamera=true
    }

    //mWidth 计算图片width的值，剩余的宽度除以spanCount,
    //spanCount gridlayoutmanager 一行的数量
    //isShowSelectTipText 当前item是否展示 选中提示
    fun initData(mContext:BaseActivity,
                 max:Int=9,
                 requestCode:Int=188, photo_num_tip_text: TextView?=null,
                 mWidth:Int=AppUtil.displayW,spanCount:Int=4,
                 defaultAddImg:Int=R.drawable.add_img_bg,
                 fragment:BaseFragment?=null,
                 isVod:Boolean=false,
                 isDefaultSelectAll:Boolean=false,//默认就是选择完成的，即默认为满
                 isOnlyChakan:Boolean=false,
                 isShowSelectTipText:Boolean=false,
                 isShowSelectFirstTipText:Boolean=false,
                 isFromUpdateUserInfo:Boolean=false,
                 isOnlyOne:Boolean=false,
                 photoSize:Int=0)
    {
        this.isShowSelectTipText=isShowSelectTipText
        this.isShowSelectFirstTipText=isShowSelectFirstTipText
        this.isOnlyChakan=isOnlyChakan
        this.isVod=isVod
        this.isOnlyOne=isOnlyOne
        this.photoSize=photoSize
        this.isFromUpdateUserInfo=isFromUpdateUserInfo
        this.defaultAddImg=defaultAddImg
        this.mWidth=mWidth
        this.spanCount=spanCount
        this.requestCode=requestCode
        this.SELECT_LIMIT_NUM=max
        // Clearing first means a second initData drops all current items, including ones added by
        // setData.
        mList.clear()
        this.isDefaultSelectAll=isDefaultSelectAll
        isSelectAll=isDefaultSelectAll
        // Full or view-only lists start with no add cell; otherwise the list begins as just the
        // placeholder, which shows as "0/max".
        if(isDefaultSelectAll||isOnlyChakan)
        {
        }
        else
        {
            PhotoListBean().apply {
                this.isAdd=true
            }.let { mList.add(it) }
        }
        if(mAdapter==null)
        {
            mAdapter=initPhotoRecyclerAdapter(
                mContext,
                view.findViewById(R.id.recycler_view_photo), mList,photo_num_tip_text,fragment)
        }
        else
        {
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Real item count without the placeholder; for example, size 4 with a placeholder gives 3.
     */
    fun getCurrentRealImgListSize():Int
    {
        return if(isSelectAll||isOnlyChakan) mList.size else mList.size-1
    }

    /**
     * Exposes the live list, including the placeholder when one is present.
     */
    val list:ArrayList<PhotoListBean>
        get()=mList
    /**
     * Does not notify the adapter or reset isSelectAll, so the screen and the counts stay stale
     * until the next setData or initData.
     */
    fun clear()
    {
        mList.clear()
    }
    /**
     * Appends images to whatever is already in the list. isOnlyChakanSet, when non-null, switches
     * view-only mode first, and the adapter is built here if initData never ran.
     */
    fun setData(mContext:BaseActivity, images:ArrayList<PhotoListBean>,
                photo_num_tip_text: TextView?=null, isNeedId:Boolean=false,
                fragment:BaseFragment?=null,
                isOnlyChakanSet:Boolean?=null)
    {
        if(isOnlyChakanSet!=null)
        {
            isOnlyChakan=isOnlyChakanSet
        }
        if(mAdapter==null)
        {
            mAdapter=initPhotoRecyclerAdapter(
                mContext,
                view.findViewById(R.id.recycler_view_photo), mList,photo_num_tip_text,fragment)
        }
        // The placeholder is taken off before appending, so new images land in front of where it
        // will be put back.
        if(!isSelectAll)
        {
            if(mList.size>0&&mList[mList.size-1].isAdd)
            {
                //去除最后添加的
                mList.removeAt(mList.size-1)
            }
        }
        for (image in images)
        {
            mList.add(image)
        }
        if(isDefaultSelectAll)
        {
            isSelectAll=true
            callback.setSelectAll(isSelectAll)
        }
        else
        {
            if(isOnlyChakan)
            {
            }
            else
            {
                // Decides fullness after appending; with a limit of 9, 8 items get a placeholder
                // back while 9 or more leave the list marked full.
                if(mList.size<SELECT_LIMIT_NUM)
                {
                    isSelectAll=false
                    callback.setSelectAll(isSelectAll)
                    PhotoListBean().apply {
                        this.isAdd=true
                    }.let {
                        mList.add(it)
                    }
                }
                else
                {
                    isSelectAll=true
                    callback.setSelectAll(isSelectAll)
                }
            }
        }
        // A full refresh is used because items were removed, appended and possibly re-added in one
        // pass.
        mAdapter?.notifyDataSetChanged()
    }
    fun setClickListener(listener: ClickListener)
    {
        this.mClickListener=listener
    }
    /**
     * Callbacks all have default bodies, so a listener overrides only what it needs. If photoClick
     * returns true, the default picker is not opened.
     */
    interface ClickListener
    {
        fun photoClick():Boolean=false
        fun clickOpenVideoAct(photo:String,url:String){}
        // Not called anywhere in this file; deleteItem removes the item directly.
        fun clickDeleteNeedDialog(deleteListener: DeleteConfirmListener){}
        fun deleteInfo(item:PhotoListBean){}
    }
    interface DeleteConfirmListener
    {
        fun deleteConfirm()
    }
    /**
     * True if any entry is flagged as video; it decides which media type the picker offers when
     * isFromFabu is set.
     */
    fun isSelectVideo():Boolean
    {
        var isVideo=false
        for (bean in mList)
        {
            if(bean.isVideo)
            {
                isVideo=true
                break
            }
        }
        return isVideo
    }
    /**
     * True when at least one real item exists, whether photo or video. When the placeholder is
     * present, one is subtracted from the size first.
     */
    fun isSelectPhoto():Boolean
    {
        if(isSelectAll||isOnlyChakan)
            return mList.size>0
        else
            return mList.size-1>0
    }
    private fun init(mContext: Context)
    {
        // Passing this as the parent attaches the inflated layout directly to this FrameLayout.
        view= LayoutInflater.from(mContext)
            .inflate(R.layout.layout_photo_select,this@LayoutPhotoSelect)
        view.layoutParams= ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Both lists are replaced with fresh instances.
        mListDelete= ArrayList()
        mList=ArrayList()
    }
    private fun initPhotoRecyclerAdapter(
        mContext: BaseActivity,
        recyclerView: RecyclerView,
        photoList:ArrayList<PhotoListBean>,
        photo_num_tip_text: TextView?,
        fragment: BaseFragment?):BaseRecyclerAdapter<PhotoListBean>
    {
        // Declared before the adapter so the long-click handler can capture it; it is assigned at
        // the end of this method, before the RecyclerView can deliver any touch.
        lateinit var itemTouchHelper:ItemTouchHelper
        if(!isLinearLayoutManagerHor)
            recyclerView.isNestedScrollingEnabled=false
        var recyclerViewPaddingStart= StringUtil.dp2px(
            12f)
        var itemLayoutPaddingParentBottom= StringUtil.dp2px(
            6f)
        var itemMarginLeftAndRight= StringUtil.dp2px(
            6f)
        // End padding is reduced by one item margin, because each cell already carries that margin
        // as right padding.
        var recyclerViewPaddingEnd=recyclerViewPaddingStart-itemMarginLeftAndRight
        if(isOnlyOne&&photoSize!=0)
        {
            itemLayoutPaddingParentBottom=0
            itemMarginLeftAndRight=0
            recyclerViewPaddingStart=0
            recyclerViewPaddingEnd=0
        }
        recyclerView.setPadding(recyclerViewPaddingStart,0,
            recyclerViewPaddingEnd,0)
        // Example: if 12dp is 36px and 6dp is 18px on a 1080px screen with 4 columns, the end
        // padding is 18 and the cell width is (1080-36-18)/4 = 256. The thumbnail is 256-18 = 238
        // square, and the cell height is 238+18 = 256.
        var mItemImgWidth=(mWidth- recyclerViewPaddingStart-recyclerViewPaddingEnd)/spanCount
        //单列时 添加按钮按一行5个的宽度计算
        val mItemAddImgWidth=if(spanCount==1)
            (mWidth- recyclerViewPaddingStart-recyclerViewPaddingEnd)/5
        else mItemImgWidth
        var mItemSelectWidth=mItemImgWidth-itemMarginLeftAndRight
        var mItemSelectHeight=mItemSelectWidth
        var mItemAddWidth=mItemAddImgWidth-itemMarginLeftAndRight
        var mItemAddHeight=mItemAddWidth
        var mItemLayoutHeight=mItemSelectWidth+itemLayoutPaddingParentBottom
        // A single-item view with photoSize set drops all spacing and makes cell, thumbnail and
        // add button exactly photoSize pixels.
        if(isOnlyOne)
        {
            if(photoSize!=0)
            {
                mItemImgWidth=photoSize
                mItemSelectWidth=photoSize
                mItemSelectHeight=photoSize
                mItemAddWidth=photoSize
                mItemAddHeight=photoSize
                mItemLayoutHeight=photoSize
            }
        }
        // Cells are bound from photoList, the same instance as mList, so binding always sees the
        // current list.
        val adapter=object: BaseRecyclerAdapter<PhotoListBean>(R.layout.photo_item_add_photo, photoList)
        {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder
            {
                return MainViewHolder(view)
            }
            override fun initView(holder: RecyclerView.ViewHolder, position: Int)
            {
                if(holder is MainViewHolder)
                {
                    val item=photoList[position]
                    val itemView=holder.itemView
                    // The counter is rewritten on every bind, which keeps it current after any
                    // notify without separate bookkeeping; the profile-background variant wraps
                    // the same count in a label.
                    if(isSelectAll||isOnlyChakan)
                    {
                        //已全部选择了
                        photo_num_tip_text?.text=
                            if(isFromUpdateUserInfo)
                                "上传背景图（"+""+photoList.size+"/"+SELECT_LIMIT_NUM+"）"
                            else photoList.size.toString()+""+"/"+SELECT_LIMIT_NUM

                    }
                    else
                    {
                        photo_num_tip_text?.text=
                            if(isFromUpdateUserInfo)
                                "上传背景图（"+(photoList.size-1).toString()+""+"/"+SELECT_LIMIT_NUM+"）"
                            else (photoList.size-1).toString()+""+"/"+SELECT_LIMIT_NUM

                    }
                    itemView.findViewById<FrameLayout>(R.id.img_layout).viewSetLayoutParamsWh(mItemImgWidth,mItemLayoutHeight)
                    itemView.findViewById<FrameLayout>(R.id.img_layout)
                        .setPadding(0,0,itemMarginLeftAndRight,itemLayoutPaddingParentBottom)
                    // Views are recycled between placeholder and real items, so each branch resets
                    // bitmap, drawable, background and every overlay it does not use.
                    if(item.isAdd)
                    {
                        itemView.findViewById<ImageView>(R.id.img_photo).viewSetLayoutParamsWh(mItemAddWidth, mItemAddHeight)
                        itemView.findViewById<ImageView>(R.id.img_photo).let {
                            it.setImageBitmap(null)
                        }
                        itemView.findViewById<ImageView>(R.id.img_photo).let {
                            it.setImageDrawable(null)
                        }
                        itemView.findViewById<ImageView>(R.id.img_photo)
                            .setBackgroundResource(defaultAddImg)
                        itemView.findViewById<FrameLayout>(R.id.img_delete).visibility= View.GONE
                        itemView.findViewById<ImageView>(R.id.video_tip_img).visibility= View.GONE
                        itemView.findViewById<TextViewApp>(R.id.select_photo_tip_text).visibility=View.GONE
                        itemView.findViewById<TextViewApp>(R.id.select_photo_first_tip_text).visibility=View.GONE
                    }
                    else
                    {
                        itemView.findViewById<ImageView>(R.id.img_photo).viewSetLayoutParamsWh(mItemSelectWidth, mItemSelectHeight)
                        itemView.findViewById<ImageView>(R.id.img_photo)
                            .setBackgroundResource(0)
                        itemView.findViewById<ImageView>(R.id.img_photo)
                            .setImageDrawable(null)
                        // An in-memory bitmap takes priority; otherwise the path is loaded and
                        // scaled to the thumbnail size.
                        if(item.bitmap!=null)
                        {
                            itemView.findViewById<ImageView>(R.id.img_photo).setImageURLRound(item.bitmap,
                                StringUtil.dp2px(6f))
                        }
                        else
                        {
                            itemView.findViewById<ImageView>(R.id.img_photo).setImageURLRound(item.photoPath,
                                StringUtil.dp2px(6f), isLoadSizeWH = true,
                                loadImageWidthReal = mItemSelectWidth, loadImageHeightReal = mItemSelectHeight)
                        }

                        // The delete button is hidden in view-only mode, and placeholders hide it
                        // in their own branch.
                        itemView.findViewById<FrameLayout>(R.id.img_delete).visibility= if(isOnlyChakan)
                            View.GONE else View.VISIBLE
                        itemView.findViewById<TextViewApp>(R.id.select_photo_tip_text).visibility=
                                if(isShowSelectTipText)  View.VISIBLE else View.GONE
                        itemView.findViewById<TextViewApp>(R.id.select_photo_first_tip_text).visibility=
                            View.GONE

                        if(item.isVideo)
                        {
                            itemView.findViewById<ImageView>(R.id.video_tip_img).visibility= View.VISIBLE
                        }
                        else
                        {
                            itemView.findViewById<ImageView>(R.id.video_tip_img).visibility= View.GONE
                        }
                    }
                    itemView.findViewById<FrameLayout>(R.id.img_delete)
                        .setOnClickListener {
                            // The position is read when the click happens, not when the cell was
                            // bound, because drags and deletions shift items after binding.
                            deleteItem(item,getRealPosition(holder),photo_num_tip_text)
                        }
                }
            }
        }
        adapter.setOnItemClickListener(object: BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemLongClickListener(index: Int, holder: RecyclerView.ViewHolder)
            {
                //长按 拖动
                if(!photoList[index].isAdd)
                {
                    itemTouchHelper.startDrag(holder)
                }
            }
            override fun onItemClickListener(index: Int, holder: RecyclerView.ViewHolder)
            {
                if(holder !is MainViewHolder)
                {
                    return
                }
                // Rapid repeated taps are ignored so the picker or preview does not open twice.
                if(AppUtil.isFastClick())
                {
                    return
                }
                val position=adapter.getRealPosition(holder)
                val item=photoList[position]
                if(item.isAdd)
                {
                    // The listener gets the first chance; photoClick returning false, or no
                    // listener at all, falls back to the built-in picker.
                    if(mClickListener!=null)
                    {
                        if(mClickListener!!.photoClick())
                        {
                            //子类处理了
                        }
                        else
                        {
                            photoClick(mContext,fragment)
                        }
                    }
                    else
                    {
                        photoClick(mContext,fragment)
                    }
                }
                else
                {
                    // With isVod set, every real item is treated as a video. Without a listener,
                    // tapping a video does nothing.
                    if(isVod||item.isVideo)
                    {
                        //点击播放视频
                        if(mClickListener!=null)
                        {
                            mClickListener!!.clickOpenVideoAct(item.photoPath,item.videoPath)
                        }
                    }
                    else
                    {
                        val photoIndex=position
                        val itemView=holder.itemView
                        val imageList=ArrayList<ImageInfo>()
                        // The preview list excludes the placeholder, so photoIndex lines up with
                        // it. Every entry is measured against the tapped cell's ImageView.
                        if(isSelectAll||isOnlyChakan)
                        {
                            for ((i,photo) in photoList.withIndex())
                            {
                                imageList.add(mContext.getImageInfo(photo.photoPath,
                                    itemView.findViewById<ImageView>(R.id.img_photo)))
                            }
                        }
                        else
                        {
                            for ((i,photo) in photoList.withIndex())
                            {
                                if(i<photoList.size-1)
                                {
                                    imageList.add(mContext.getImageInfo(photo.photoPath,
                                        itemView.findViewById<ImageView>(R.id.img_photo)))
                                }
                            }
                        }
                        // Opens the preview starting at the tapped index, passing false as the
                        // third argument.
                        mContext.startPreviewImageActivity(imageList,photoIndex,false)
                    }
                }
            }
        })
        val manager =
            if(!isLinearLayoutManagerHor)
            {
                GridLayoutManager(mContext, spanCount)
                .apply { this.orientation=GridLayoutManager.VERTICAL }
        }
        else
        {
            LinearLayoutManager(mContext)
                .apply { this.orientation=GridLayoutManager.HORIZONTAL }
        }
        // Setting the change duration to zero skips the cross-fade that notifyDataSetChanged would
        // otherwise play on every cell.
        if(recyclerView.itemAnimator!=null)
        recyclerView.itemAnimator!!.changeDuration=0
        recyclerView.layoutManager=manager
        recyclerView.adapter=adapter
        adapter.setIsLongClick(true)
        // The drag callback gets the same list and adapter, so reordering acts directly on mList.
        callback=MyItemTouchHelperCallBack(mContext,photoList,adapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        return adapter
    }
    /**
     * pos comes from the adapter's real position at click time. After removal, the list gets a
     * placeholder back only if it had been full and default-full mode is off.
     */
    private fun deleteItem(item:PhotoListBean,pos:Int,photo_num_tip_text: TextView?)
    {
        mListDelete.add(item)
        mList.removeAt(pos)
        mAdapter?.notifyItemRemoved(pos)
        // In default-full mode no placeholder is ever added back; an emptied list only gets a full
        // refresh.
        if(!isDefaultSelectAll)
        {
            if(isSelectAll)
            {
                isSelectAll=false
                callback.setSelectAll(isSelectAll)
                // Freeing a slot in a full list brings back the add cell. For example, 9/9 becomes
                // 8 items plus the placeholder, shown as "8/9".
                PhotoListBean().apply {
                    this.isAdd=true
                }.let {
                    mList.add(it)
                }
                mAdapter?.notifyDataSetChanged()
            }
        }
        else
        {
            if(mList.isEmpty())
            {
                mAdapter?.notifyDataSetChanged()
            }
        }
        if(isSelectAll||isOnlyChakan)
        {
            photo_num_tip_text?.let {
                it.text=if(isFromUpdateUserInfo)
                    "上传背景图（"+""+mList.size+"/"+SELECT_LIMIT_NUM+"）"
                else mList.size.toString()+""+"/"+SELECT_LIMIT_NUM
            }
        }
        else
        {
            photo_num_tip_text?.let {
                it.text= if(isFromUpdateUserInfo)
                    "上传背景图（"+(mList.size-1).toString()+"/"+SELECT_LIMIT_NUM+"）"
                else (mList.size-1).toString()+"/"+SELECT_LIMIT_NUM
            }
        }
        // The listener is told about the deletion only after the list and the counter have been
        // updated.
        mClickListener?.deleteInfo(item)
    }


    /**
     * Opens the picker only when at least one slot is free; otherwise a "最多选择N张" toast is shown.
     * Passing isVod also updates the field, which decides both picker media and upload folder.
     */
    fun photoClick(baseActivity: BaseActivity, fragment: BaseFragment?,
                   isVod: Boolean = this.isVod)
    {
        this.isVod=isVod
        if(isSelectAll||isOnlyChakan)
        {
            // With no placeholder the list size is the real count, so 9 of 9 means no room.
            if(SELECT_LIMIT_NUM- mList.size == 0)
            {
                baseActivity.showToast("最多选择"+SELECT_LIMIT_NUM +"张")
            }else
            {
                uploadPhoto(baseActivity,fragment)
            }
        }
        else
        {
            // Adding one back removes the placeholder from the count; size 10 with a limit of 9
            // gives 9-10+1 = 0. Only the exact zero case shows the toast.
            if(SELECT_LIMIT_NUM- mList.size +1 == 0)
            {
                //需要联一个格外的添加 用来添加图片---未选中全部的时候 可能有多选的情况
                baseActivity.showToast("最多选择"+SELECT_LIMIT_NUM +"张")
            }
            else
            {
                uploadPhoto(baseActivity,fragment,)
            }
        }
    }
    private fun uploadPhoto(baseActivity: BaseActivity,fragment: BaseFragment?)
    {
        initPhotoSelector(baseActivity,fragment,isVod)
    }
    /**
     * Stores the result string in photo and posts it. eventType is the hash code of the fragment,
     * or of the activity when no fragment is given, so a receiver can check that the event belongs
     * to its own screen.
     */
    private fun pushEvent(baseActivity: BaseActivity,photo:String, baseFragment: BaseFragment?)
    {
        this.photo=photo
        var e=PhotoSelectEvent()
        e.eventType=
            (if(baseFragment!=null) baseFragment.hashCode()
            else baseActivity.hashCode()).toString()
        e.requestCode=requestCode
        //用“，”分割的addPhoto
        e.photo=photo
        EventBus.getDefault().post(e)
    }
    /**
     * Joins the real item paths with commas and no spaces, leaving out the placeholder; an empty
     * list gives "".
     */
    fun getPhotoTipStr():String
    {
        var list= ArrayList<String>()
        if(isSelectAll||isOnlyChakan)
        {
            for (i in 0 until mList.size)
            {
                list.add(mList[i].photoPath)
            }
        }
        else
        {
            for (i in 0 until mList.size-1)
            {
                list.add(mList[i].photoPath)
            }
        }
        var photo=""
        for (s in list)
        {
            if(photo.isEmpty())
            {
                photo=s
            }
            else
            {
                photo+=",$s"
            }
        }
        return photo
    }
    /**
     * Shows a loading dialog and sends out the final path string. Paths starting with "http" in
     * any case are kept as they are, non-empty other paths are uploaded, and order follows mList.
     */
    fun requestUploadPhoto(mContext: BaseActivity,
                           baseFragment: BaseFragment?=null)
    {
        LogUtil.show("===Thread:"+Thread.currentThread().name+"======","picture")
        AppUtil.hideInput(mContext)
        mContext.showDialogLoading(true)
        val newlist=ArrayList<String>()
        val needList=ArrayList<String>()
        // newlist keeps every real entry in display order, while needList holds only the local
        // ones that must be uploaded.
        if(isSelectAll || isOnlyChakan)
        {
            for (i in 0 until mList.size)
            {
                newlist.add(mList[i].photoPath)
                if(!mList[i].photoPath.isNullOrEmpty())
                {
                    if(!mList[i].photoPath!!.startsWith("http",true))
                        needList.add(mList[i].photoPath.toString())
                }
            }
        }
        else
        {
            for (i in 0 until mList.size-1)
            {
                newlist.add(mList[i].photoPath)
                if(!mList[i].photoPath.isNullOrEmpty())
                {
                    if(!mList[i].photoPath!!.startsWith("http",true))
                        needList.add(mList[i].photoPath.toString())
                }
            }
        }
        // With nothing local, the joined paths are posted at once and no upload starts.
        if(needList.size==0)
        {
            var photo=""
            //全部都是网络图片  不用再上传
            newlist.forEach {
                if(TextUtils.isEmpty(photo))
                {
                    photo+=it
                }
                else photo+=",$it"
            }
            pushEvent(mContext,photo,baseFragment)
            return
        }
        else
        {
            //========没有 服务器地址说明没有上传该图片
            var imgSize=needList.size
            for (progress in 0 until needList.size)
            {
                //上传到阿里服务器
                if(isVod)
                {
                    OSSUploadUtil.uploadOss(
                        mContext,
                        needList[progress],
                        Constant.DIR_VOD,
                        object: OSSUploadProgressCallback
                        {
                            override fun onFail()
                            {
                                // A failed video upload shows a toast and closes the dialog;
                                // imgSize never reaches zero, so no event is posted.
                                mContext.showToast(mContext.getString(R.string.shangchuanshipin_fail))
                                mContext.showDialogLoading(false)
                            }
                            override fun onSuccess(filename: String, fileLocal: String)
                            {
                                // Example: with one remote path R and one local path L, L's
                                // success replaces it with the returned name N, imgSize drops from
                                // 1 to 0, and the event carries "R,N".
                                imgSize--
                                if(newlist.contains(fileLocal))
                                {
                                    //用上传后的文件名替换本地路径
                                    val errorIndex=newlist.indexOf(fileLocal)
                                    newlist[errorIndex]=filename
                                }
                                if (imgSize == 0)
                                {
                                    //对照list 相同的path 刷新成filename
                                    var photo=""
                                    newlist.forEach {
                                        if(TextUtils.isEmpty(photo))
                                        {
                                            photo+=it
                                        }
                                        else photo+=",$it"
                                    }
                                    LogUtil.show("--------------"+photo,"picture")
                                    // Keeps the dialog up without the back option while the event
                                    // is posted.
                                    mContext.showDialogLoading(true,true,
                                        isBack = false)
                                    pushEvent(mContext,photo,baseFragment)
                                }
                            }

                            override fun onUploading(
                                index: Int,
                                currentSize: String,
                                totalSize: String
                            )
                            {
                                // Progress updates show index as the dialog percentage and allow
                                // back.
                                mContext.showDialogLoading(true,true,
                                    isBack = true, percent =index)
                            }
                        }
                    )
                }
                else
                {
                    OSSUploadUtil.uploadOss(
                        mContext,
                        needList[progress],
                        Constant.DIR_IMG,
                        object: OSSUploadProgressCallback
                        {
                            override fun onFail()
                            {
                                // A failed image upload only closes the dialog; imgSize never
                                // reaches zero, so no event is posted for this attempt.
                                mContext.showDialogLoading(false)
                            }
                            override fun onSuccess(filename: String, fileLocal: String)
                            {
                                // Same replace-and-count step as the video branch, but files go to
                                // Constant.DIR_IMG.
                                imgSize--
                                if(newlist.contains(fileLocal))
                                {
                                    //用上传后的文件名替换本地路径
                                    val errorIndex=newlist.indexOf(fileLocal)
                                    newlist[errorIndex]=filename
                                }
                                if (imgSize == 0)
                                {
                                    var photo=""
                                    newlist.forEach {
                                        if(TextUtils.isEmpty(photo))
                                        {
                                            photo+=it
                                        }
                                        else photo+=",$it"
                                    }
                                    LogUtil.show("--------------"+photo,"picture")
                                    mContext.showDialogLoading(true,true,
                                        isBack = false)
                                    pushEvent(mContext,photo,baseFragment)
                                }
                            }

                            override fun onUploading(
                                index: Int,
                                currentSize: String,
                                totalSize: String
                            )
                            {
                                mContext.showDialogLoading(true,true,
                                    isBack = true, percent =index)
                            }
                        }
                    )
                }
            }
        }
    }
    /**
     * Free slots passed to the picker. For example, limit 9 with 3 photos plus the placeholder
     * gives 9-4+1 = 6, and a full list gives 0.
     */
    private fun getRealSelectMaxNum():Int
    {
        return if(isSelectAll||isOnlyChakan)
        {
            SELECT_LIMIT_NUM -mList.size
        }
        else
        {
            //减去末尾的添加按钮
            SELECT_LIMIT_NUM -mList.size+1
        }
    }
    private fun initPhotoSelector(
        mContext:BaseActivity,
        fragment: BaseFragment?,
        isVod:Boolean)
    {
        // The picker opens only once both storage permissions are granted; a denial, with or
        // without "don't ask again", shows the same explanatory dialog.
        StringUtil.requestPermissionsWithDialog(
            mContext as FragmentActivity,
            object : BasePermission() {
                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(
                            R.string.duxie_quxian_jujue_tip_text
                        )
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext as Activity,
                        mContext.getString(
                            R.string.duxie_quxian_jujue_tip_text
                        )
                    )
                }

                override fun grantPermission(name: String) {
                    val activity=mContext as Activity
                    var selector:PictureSelector
                    if(fragment!=null)
                    {
                        // Creating the selector from the fragment sends the result to that
                        // fragment's onActivityResult rather than the activity's.
                        selector=PictureSelector.create(fragment)
                    }
                    else
                        selector =
                            PictureSelector.create(activity)
                    // In isFromFabu mode, media cannot be mixed: once a video is present only
                    // videos are offered, once any other item is present only images, and an empty
                    // list offers both. Otherwise isVod alone chooses video or image.
                    val result = selector.openGallery(
                        if(isFromFabu)
                            if(isSelectVideo())
                                PictureMimeType.ofVideo()
                            else if(isSelectPhoto())
                                PictureMimeType.ofImage()
                            else PictureMimeType.ofAll()
                        else if(isVod)PictureMimeType.ofVideo()
                        else PictureMimeType.ofImage()
                    )
                    result.maxSelectNum(getRealSelectMaxNum())
                    result . theme (R.style.picture_QQ_style)//主题样式设置 具体参考 values/styles
                        .previewImage(true)
                        .previewVideo(true)
                        .imageSpanCount(3)
                        .selectionMode(
                            if(getRealSelectMaxNum()==1)
                                PictureConfig.SINGLE
                            else PictureConfig.MULTIPLE
                        )// 1单选 or 2多选
                        .isCamera(isCamera)// 是否显示拍照按钮
                        .isGif(true)
                        .isLimitVideo(isFromFabu)
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(isEnableCrop)// 是否裁剪
                        .freeStyleCropEnabled(isEnableCrop)
                        .showCropFrame(isEnableCrop)
                        .compress(false)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .videoMaxSize(100)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(requestCode)//结果回调onActivityResult
                }
            },
            mContext.getString(R.string.xuanze_tupian_quanxian_str),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

}
