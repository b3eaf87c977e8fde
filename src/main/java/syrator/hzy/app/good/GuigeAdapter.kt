/*
 * Renders each GuigeInfo in the list as an editable card: a photo picker built from the
 * comma-joined specificationImg string, a numbered title, a delete button, and three EditTextApp
 * fields. The fields' watchers write name, price and inventory straight back into the same
 * GuigeInfo, so typing updates the shared list without a rebind. Photo deletion and row removal
 * change the list and then call notifyDataSetChanged on the adapter held in the Ref, which must be
 * set before either handler runs. Each row's picker gets requestGuigePhotoBaseCode plus its
 * position as a request code.
 */
package syrator.hzy.app.good

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GuigeInfo
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class GuigeAdapter(private val fragment: FabuGoodFragment,
                   private val list: ArrayList<GuigeInfo>,
                   private val dp58: Int,
                   private val mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<*>>,
                   layoutRes: Int, items: MutableList<GuigeInfo>) : BaseRecyclerAdapter<GuigeInfo>(layoutRes, items) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainViewHolder){
            val convertView = holder.itemView
            val info = list[position]
            convertView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_guige).apply {
                // Request codes differ by row: with a base of 100, row 2 uses 102. The other
                // arguments are passed to initData as they stand.
                initData(fragment.mContext,1, fragment.requestGuigePhotoBaseCode+position,
                    null ,AppUtil.getDisplayW(), 5, R.drawable.fabu_img,
                    fragment,false,false,false,false,false,false,true, dp58)
                setClickListener(object : LayoutPhotoSelect.ClickListener{
                    override fun deleteInfo(item: PhotoListBean) {
                        //移除对应图片
                        val photoRealList = AppUtil.getPhotoRealList(info.specificationImg)
                        if(photoRealList.contains(item.photoPath))
                            photoRealList.remove(item.photoPath)
                        // str stays empty until the first path is appended, so no comma is written
                        // before it.
                        var str = ""
                        photoRealList.forEach { url->
                            if(TextUtils.isEmpty(str)){
                                str += url
                            }else{
                                str += ","+url
                            }
                        }
                        // Writing the string back and notifying rebinds every row, which rebuilds
                        // this picker from the shortened string.
                        info.specificationImg = str
                        mAdapter.element!!.notifyDataSetChanged()
                    }
                    override fun clickDeleteNeedDialog(deleteListener: LayoutPhotoSelect.DeleteConfirmListener) {}
                    override fun clickOpenVideoAct(photo: String, url: String) {}
                })

                // Each bind fills the picker from specificationImg alone, one PhotoListBean per
                // path, so what the picker shows always follows that string.
                val photoRealList = AppUtil.getPhotoRealList(info.specificationImg)
                val mList = ArrayList<PhotoListBean>()
                photoRealList.forEach { url->
                    PhotoListBean().apply {
                        photoPath = url
                    }.let {
                        mList.add(it)
                    }
                }
                setData(fragment.mContext, mList, null)
            }

            convertView.findViewById<TextViewApp>(R.id.guige_title_text).apply {
                // The title is the guige_str text followed by the 1-based row number: position 0
                // shows 1.
                text = fragment.getString(R.string.guige_str)+(position+1)
            }

            convertView.findViewById<TextViewApp>(R.id.guige_delete_text).apply {
                setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        if(AppUtil.isFastClick())return
                        // Removes the position captured at this bind. The following
                        // notifyDataSetChanged rebinds every row, so the titles renumber and each
                        // delete button captures its new position.
                        list.removeAt(position)
                        mAdapter.element!!.notifyDataSetChanged()
                    }

                })
            }
            //规格名称
            convertView.findViewById<EditTextApp>(R.id.guige_input_edit).apply {
                hint = fragment.getString(R.string.qingshuru_shangp_guige_mc_str)
                // Views are recycled, so the watcher stored in tag by an earlier bind is detached
                // first. Otherwise setText below would write this row's text into the GuigeInfo
                // bound before, and watchers would pile up.
                if(tag is TextWatcher){
                    removeTextChangedListener(tag as TextWatcher)
                }
                // The text is set before the new watcher is attached, so filling the field does
                // not write back into info.
                setText(info.specificationName?:"")
                // Puts the cursor at the end of the text. A null name gives an empty field and a
                // cursor at 0.
                setSelection(info.specificationName?.length?:0)
                val mTextWatcher = object : TextWatcher{
                    override fun afterTextChanged(edit: Editable?) {
                        info.specificationName = edit?.toString()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                }
                addTextChangedListener(mTextWatcher)
                // Keeps the watcher in tag so the next bind of this view can detach it.
                tag = mTextWatcher
            }
            //售价
            convertView.findViewById<EditTextApp>(R.id.guige_pride_input_edit).apply {
                hint = fragment.getString(R.string.qingshezhi_jiage_str)
                if(tag is TextWatcher){
                    removeTextChangedListener(tag as TextWatcher)
                }
                // A price of zero or below shows an empty field, so the hint appears. Any other
                // price is shown as AppUtil.formatPrice returns it.
                val priceTip = if(info.price<=0) "" else AppUtil.formatPrice(info.price)
                setText(priceTip)
                setSelection(priceTip.length)
                val mTextWatcher = object : TextWatcher {
                    override fun afterTextChanged(edit: Editable?) {
                        if(edit==null || edit.length==0){
                            info.price = 0.0
                        }else{
                            try {
                                info.price = edit.toString().toDouble()
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                }
                addTextChangedListener(mTextWatcher)
                tag = mTextWatcher
            }

            //库存
            convertView.findViewById<EditTextApp>(R.id.guige_kucun_input_edit).apply {
                hint = fragment.getString(R.string.qingshuru_kucun_shuliang_str)
                if(tag is TextWatcher){
                    removeTextChangedListener(tag as TextWatcher)
                }
                // An inventory of zero or below shows an empty field, while 5 shows "5".
                val countTip = if(info.inventory<=0) "" else info.inventory.toString()
                setText(countTip)
                setSelection(countTip.length)
                val mTextWatcher = object : TextWatcher {
                    override fun afterTextChanged(edit: Editable?) {
                        // Empty text stores 0. Text that toInt rejects, such as "2.5" or a number
                        // beyond Int range, is logged and keeps the previous inventory.
                        if(edit==null || edit.length==0){
                            info.inventory = 0
                        }else{
                            try {
                                info.inventory = edit.toString().toInt()
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                }
                addTextChangedListener(mTextWatcher)
                tag = mTextWatcher
            }
        }
    }
}
