package syrator.hzy.app.xiaoshipin.videochoose

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.LayoutHeader

/**
 * Picks videos or photos of the device (MediaStore), newest first. Tapping an item selects or
 * unselects it (at most maxCount); "完成" hands the picked uris on (onPicked) to be published.
 */
abstract class TCMediaPickerBaseActivity : AppBaseActivity() {

    protected abstract val isVideo: Boolean
    protected abstract val maxCount: Int

    /** Carries the picked items on to where they are published. */
    protected abstract fun onPicked(uris: ArrayList<Uri>)

    private class Media(val uri: Uri, val name: String)

    private val mList = ArrayList<Media>()
    private val selected = LinkedHashSet<Uri>()

    override fun getLayoutId(): Int = R.layout.xiaoshipin_activity_media_picker

    override fun getEmptyLayout(): View? = findViewById(R.id.content_layout_picker)

    override fun startFloatView(): Boolean = false

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header_picker).setTitle(
                getString(if (isVideo) R.string.xuanze_shipin_str else R.string.xuanze_tupian_str))
        findViewById<RecyclerView>(R.id.recycler_view_picker).apply {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = MediaAdapter()
        }
        findViewById<TextView>(R.id.confirm_text_picker).setOnClickListener {
            if (selected.isEmpty()) {
                showToast(getString(if (isVideo) R.string.qing_xuanze_shipin_str else R.string.qing_xuanze_tupian_str))
                return@setOnClickListener
            }
            onPicked(ArrayList(selected))
            finish()
        }
        refreshConfirm()
        loadMedia()
    }

    private fun loadMedia() {
        showEmptyLoading()
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ExecutorObj.newExecutorService().execute {
            val result = ArrayList<Media>()
            try {
                contentResolver.query(collection, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME),
                        null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
                    while (cursor.moveToNext()) {
                        result.add(Media(ContentUris.withAppendedId(collection, cursor.getLong(0)), cursor.getString(1) ?: ""))
                    }
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
            runOnUiThread {
                if (isFinishing) return@runOnUiThread
                mList.clear()
                mList.addAll(result)
                findViewById<RecyclerView>(R.id.recycler_view_picker).adapter?.notifyDataSetChanged()
                if (mList.isEmpty()) showEmptyNoDataView() else showEmptyContentView()
            }
        }
    }

    private fun refreshConfirm() {
        findViewById<TextView>(R.id.confirm_text_picker).text = getString(R.string.wancheng_num_str, selected.size, maxCount)
    }

    private inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.xiaoshipin_item_media_picker, parent, false)) {}

        override fun getItemCount(): Int = mList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val media = mList[position]
            val nameText = holder.itemView.findViewById<TextView>(R.id.name_text_picker)
            nameText.text = media.name
            holder.itemView.isSelected = selected.contains(media.uri)
            holder.itemView.setOnClickListener {
                if (selected.contains(media.uri)) {
                    selected.remove(media.uri)
                } else if (selected.size >= maxCount) {
                    showToast(getString(R.string.zuiduo_xuanze_str, maxCount))
                    return@setOnClickListener
                } else {
                    selected.add(media.uri)
                }
                notifyItemChanged(holder.adapterPosition)
                refreshConfirm()
            }
        }
    }
}
