package hzy.app.networklibrary.util

import android.content.Context
import hzy.app.networklibrary.base.BaseRequestUtil
import rx.android.schedulers.AndroidSchedulers

/**
 * The words users may not post (sensitive words). The list comes from the server (refreshMinganci, at start and
 * on entering a live room); until it has arrived nothing counts as sensitive.
 */
object MinganciUtil {
    @Volatile
    private var words: List<String> = emptyList()

    /** Fetches the word list again; the old one stays in use when the request fails. */
    @JvmStatic
    fun refreshMinganci(context: Context) {
        BaseRequestUtil.httpApi.getMinganciList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.status == 0 || response.status == 200) {
                    words = response.data.orEmpty().mapNotNull { it?.name?.trim() }.filter { it.isNotEmpty() }
                    LogUtil.show("敏感词数量:${words.size}", "MinganciUtil")
                }
            }, { error ->
                LogUtil.show("敏感词请求失败:${error.message}", "MinganciUtil")
            })
    }

    /** Whether content holds one of the words (letters compared without case). */
    @JvmStatic
    fun isContainMinganci(context: Context, content: String?): Boolean {
        if (content.isNullOrEmpty()) {
            return false
        }
        return words.any { content.contains(it, ignoreCase = true) }
    }
}
