package syrator.hzy.app.common

import android.app.AlertDialog
import android.widget.TextView
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.KindInfoBean

/**
 * Category lists loaded from the server and the picker that chooses one of them.
 * mListZhibo holds the live-room categories (liveRoomCateGory/queryAll).
 */
class KindData : BaseView {

    interface KindListListener {
        fun kindList(type: Int, list: ArrayList<KindInfoBean>)
    }

    val mListZhibo = ArrayList<KindInfoBean>()

    private var isRequesting = false

    /**
     * Loads the categories of [type] once; later calls answer from the loaded list.
     * [kindType] is the category type sent to the server; liveRoomCateGory/queryAll takes no
     * parent or level, so [parentId] and [level] are not sent.
     */
    fun requestKindList(mContext: BaseActivity, isShowDialog: Boolean, isClick: Boolean, type: Int,
                        listener: KindListListener?, kindType: Int = 1, parentId: Int = 0, level: Int = 1) {
        if (mListZhibo.isNotEmpty()) {
            listener?.kindList(type, mListZhibo)
            return
        }
        if (isRequesting) return
        isRequesting = true
        if (isShowDialog) mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().zhiboKindList(kindType), mContext, this,
                object : HttpObserver<List<KindInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<List<KindInfoBean>>) {
                        isRequesting = false
                        if (isShowDialog) mContext.showDialogLoading(false)
                        mListZhibo.clear()
                        t.data?.let { mListZhibo.addAll(it) }
                        listener?.kindList(type, mListZhibo)
                    }

                    override fun error(errorInfo: String?) {
                        isRequesting = false
                        if (isShowDialog) mContext.showDialogLoading(false)
                        if (isClick) BaseRequestUtil.errorInfoCommon(mContext, this@KindData, errorInfo, null, 1)
                    }
                })
    }

    /**
     * Shows [list] as a choice dialog; the chosen category is copied into [option] and its name
     * shown in [tv].
     */
    fun changeKindData(mContext: BaseActivity, tv: TextView, list: ArrayList<KindInfoBean>, option: KindInfoBean, title: String) {
        if (list.isEmpty()) return
        val names = list.map { it.name ?: it.categoryName ?: "" }.toTypedArray()
        val checked = list.indexOfFirst { it.id == option.id }
        AlertDialog.Builder(mContext)
                .setTitle(title)
                .setSingleChoiceItems(names, checked) { dialog, which ->
                    val info = list[which]
                    option.id = info.id
                    option.name = names[which]
                    tv.text = names[which]
                    dialog.dismiss()
                }
                .show()
    }
}
