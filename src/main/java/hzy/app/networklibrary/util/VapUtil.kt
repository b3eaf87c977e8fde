/*
 * Plays MP4 gift animations in an AnimView. It works either on one view the caller passes in, or
 * as a queue that puts one view at a time into a parent FrameLayout. loadGiftAnimationMp4 calls
 * itself: an outside call records the source in the shared mListLoadGift list. If the parent is
 * empty, it adds a fresh view and re-enters to play the entry at loadPosition. Each queued view
 * removes itself when it finishes or fails, advances loadPosition and re-enters for the next
 * entry. Remote files are fetched once with FileDownloader and assets are copied out once, both
 * into MD5-named cache files; the queue belongs to one Activity and is dropped when another calls
 * in or after setLastActNull.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.FileIOUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import hzy.app.networklibrary.base.CrashHandler
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * A Kotlin object, so every screen that calls in shares the same queue, index and owning Activity.
 */
object VapUtil {
    /**
     * Index into mListLoadGift of the entry now playing in queue mode. It only moves forward, by
     * one after each completion, failure or download error of a queued view, and goes back to 0
     * only when the calling Activity changes.
     */
    private var loadPosition: Int = 0
    /**
     * Every source queued since the current Activity took over, in call order. Entries are never
     * removed, so the list grows until an Activity change clears it; loadPosition equal to its
     * size means nothing is left to play.
     */
    private val mListLoadGift: ArrayList<String> = ArrayList<String>()

    //是否暂停声音  默认播放声音
    fun loadGiftAnimationMp4(
        mContext: Activity,
        svgaUrl: String?,
        assetsSvgaUrl: String?,
        svgaImageview: AnimView?,
        parentLayout: FrameLayout? = null,
        isSkipAddList: Boolean = false,
        isSkipParentLayout: Boolean = false,
        callbackCustom: IAnimListener? = null,
        isPauseAudio: Boolean=false
    ): Boolean {
        // A non-empty svgaUrl takes precedence and is read as a remote address; only when it is
        // null or empty is assetsSvgaUrl read as a path inside the app's assets. Both branches go
        // through the same three cases below: queue, one-off view, and direct play on a given
        // view.
        if (!svgaUrl.isNullOrEmpty()) {
            try {
                // Switching Activity drops the queue. With list [A, B] and loadPosition 1 from
                // screen X, a call from screen Y clears the list and sets loadPosition to 0 before
                // anything is queued. The test uses equals, which for an Activity is identity, so
                // a new instance of the same screen also resets.
                if (lastAct!=mContext){
                    mListLoadGift.clear()
                    loadPosition = 0
                    lastAct=null
                }
                lastAct=mContext
                // Without a view, loops defaults to 1, so the queue cases stay reachable. A passed
                // view with loop above 1 skips both view-creating cases and goes straight to
                // direct play. isAnimating is only logged.
                val isAnimating: Boolean = svgaImageview?.isRunning?:false
                val loops: Int = svgaImageview?.loop?:1

                LogUtil.show(
                    "svgaUrl 加载动画 isAnimating:" + isAnimating + "  loops:" + loops + "   parentLayout != null:" + (parentLayout != null),
                    "AnimImageView"
                )
                // Queue case, used by outside callers and by the completion handlers. Example:
                // empty list and parent, call with A: A is added (size 1), a view is built, and
                // the nested call plays list[0]. A call with B while A plays adds B (size 2) and
                // returns at the child check. When A completes, loadPosition becomes 1, 1 ≤ 1, so
                // B plays.
                if (isSkipParentLayout.not() && parentLayout != null && loops <= 1) {
                    //布局层的动画
                    LogUtil.show(
                        "svgaUrl 加载动画  parentLayout.childCount:" + parentLayout.getChildCount() + "   isSkipAddList:" + isSkipAddList + "  mContext:" + mContext + "  loadPosition:" + loadPosition + "   mListLoadGift.size:" + mListLoadGift.size,
                        "AnimImageView"
                    )
                    // Re-entry from a completion handler passes true here, because the entry it is
                    // about to play is already in the list.
                    if (isSkipAddList.not()) {
                        mListLoadGift.add(svgaUrl)
                    }
                    // Any child of the parent, of any kind, counts as busy. The source just queued
                    // is played later by the running view's completion handler, not now.
                    if (parentLayout.getChildCount() >= 1) {
                        return true
                    }
                    // One new view per entry: FIT_XY fills the parent, and loop 1 makes completion
                    // fire once. The tag is set to the VapUtil object itself, which marks it as a
                    // queue view for the download error handler.
                    val svgaImageview2 = AnimView(mContext)
                    svgaImageview2.apply {
                        scaleType = ScaleType.FIT_XY
                        // Muted when the caller asks, or when getPingbiRoomShengyinTip returns
                        // true for this Activity. Each re-entry evaluates the same OR again, so a
                        // later entry can become muted mid-queue.
                        mute=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ).also {
                            it.gravity = Gravity.CENTER
                        }
                        loop = 1
                        tag = VapUtil
                        visibility = View.VISIBLE
                    }
                    // Only the view built in the call that received callbackCustom forwards events
                    // to it. Re-entries pass null, so later queued views report nothing to the
                    // caller.
                    svgaImageview2.animListener = object :IAnimListener{
                        override fun onVideoStart() {
                            LogUtil.show(
                                "svgaImageview2 onVideoStart ThreadMain:" + Thread.currentThread().name,
                                "AnimImageView"
                            )
                            callbackCustom?.onVideoStart()
                        }

                        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                            callbackCustom?.onVideoRender(frameIndex,config)
                        }

                        override fun onVideoComplete() {
                            LogUtil.show(
                                "svgaImageview2 onVideoComplete 前  ThreadMain:" + Thread.currentThread().name+"  parentLayout.childCount:"+parentLayout.getChildCount(),
                                "AnimImageView"
                            )
                            callbackCustom?.onVideoComplete()
                            // Removing the view and starting the next one are posted with
                            // runOnUiThread, so both happen on the Activity's UI thread whichever
                            // thread reports completion. When contextIsActAndNoFinish(mContext) is
                            // false, nothing is done: the view stays attached and the queue stops
                            // where it is.
                            try {
                                if (contextIsActAndNoFinish(mContext)) {
                                    mContext.runOnUiThread(Runnable {
                                        svgaImageview2.visibility = View.GONE
                                        parentLayout?.removeView(svgaImageview2)
                                        // Advance, then bounds check. With size 3 and loadPosition
                                        // 1, it becomes 2 and list[2] plays. With size 2 it
                                        // becomes 2 and the queue stops; the next outside call
                                        // appends at index 2, so that index is then played.
                                        loadPosition++
                                        if (loadPosition >= 0 && loadPosition <= mListLoadGift.size - 1) {
                                            // Re-enters like an outside call, with no view and
                                            // isSkipParentLayout false. The queue case runs again
                                            // on the now-empty parent and builds a fresh view;
                                            // isSkipAddList true keeps the entry from being
                                            // appended a second time.
                                            loadGiftAnimationMp4(
                                                mContext,
                                                mListLoadGift[loadPosition],
                                                assetsSvgaUrl,
                                                null,
                                                parentLayout,
                                                true,
                                                isSkipParentLayout = false,
                                                callbackCustom = null,
                                                isPauseAudio=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                                            )
                                        }
                                        LogUtil.show(
                                            "svgaImageview2 onVideoComplete 后  ThreadMain:" + Thread.currentThread().name + "  parentLayout.childCount:" + parentLayout.getChildCount() + "",
                                            "AnimImageView"
                                        )
                                    })
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                LogUtil.show(
                                    "svgaImageview2 onVideoComplete 后  ThreadMain:" + Thread.currentThread().name + "  parentLayout.childCount:" + parentLayout.getChildCount() + " 异常",
                                    "AnimImageView"
                                )
                            }
                        }

                        override fun onVideoDestroy() {
                            LogUtil.show(
                                "svgaImageview2 onVideoDestroy ThreadMain:" + Thread.currentThread().name,
                                "AnimImageView"
                            )
                        }

                        // A failure advances the queue just as completion does, so one bad file
                        // does not stall the entries behind it. Unlike completion, this path has
                        // no try block of its own.
                        override fun onFailed(errorType: Int, errorMsg: String?) {
                            LogUtil.show(
                                "svgaImageview2 onFailed  errorType:" + errorType + "  errorMsg:" + errorMsg + " ThreadMain:" + Thread.currentThread().name,
                                "AnimImageView"
                            )
                            if (contextIsActAndNoFinish(mContext)) {
                                mContext.runOnUiThread(Runnable {
                                    svgaImageview2.visibility = View.GONE
                                    parentLayout.removeView(svgaImageview2)
                                    loadPosition++
                                    if (loadPosition >= 0 && loadPosition <= mListLoadGift.size - 1) {
                                        loadGiftAnimationMp4(
                                            mContext,
                                            mListLoadGift[loadPosition],
                                            assetsSvgaUrl,
                                            null,
                                            parentLayout,
                                            true,
                                            isSkipParentLayout = false,
                                            callbackCustom = null,
                                            isPauseAudio=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                                        )
                                    }
                                })
                            }
                        }

                    }
                    // The view is attached before playing. The nested call passes it with
                    // isSkipParentLayout true, which skips both view-creating cases and reaches
                    // direct play.
                    parentLayout.addView(svgaImageview2)
                    // This plays the entry at loadPosition. That is the source just added only
                    // when the queue had already caught up with the list.
                    if (loadPosition >= 0 && loadPosition <= mListLoadGift.size - 1) {
                        loadGiftAnimationMp4(
                            mContext,
                            mListLoadGift[loadPosition],
                            assetsSvgaUrl,
                            svgaImageview2,
                            parentLayout,
                            false,
                            true,
                            callbackCustom = null,
                            isPauseAudio=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                        )
                    }
                    // Returns at once; playback and queue advance continue asynchronously through
                    // the listener.
                    return true
                } else if (svgaImageview == null && isSkipParentLayout && parentLayout != null && loops <= 1) {
                    //布局层的动画 添加调用自己
                    LogUtil.show(
                        "svgaUrl 加载动画 svgaImageview == null  parentLayout.childCount:" + parentLayout.getChildCount() + "   isSkipAddList:" + isSkipAddList + "  mContext:" + mContext + " ",
                        "AnimImageView"
                    )
                    // One-off case, reached when a caller passes isSkipParentLayout true and no
                    // view. The view plays svgaUrl itself, never reads or moves mListLoadGift or
                    // loadPosition, and removes itself on completion. No tag is set, so a download
                    // error removes it without advancing the queue.
                    val svgaImageview2 = AnimView(mContext)
                    svgaImageview2.apply {
                        scaleType = ScaleType.FIT_XY
                        mute=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ).also {
                            it.gravity = Gravity.CENTER
                        }
                        loop = 1
                        visibility = View.VISIBLE
                    }
                    // This listener only logs and cleans up. It does not forward to
                    // callbackCustom, so a caller using this case gets no events.
                    svgaImageview2.animListener = object :IAnimListener{
                        override fun onVideoStart() {
                            LogUtil.show(
                                "svgaImageview2 onVideoStart",
                                "AnimImageView"
                            )
                        }

                        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                        }

                        override fun onVideoComplete() {
                            LogUtil.show(
                                "svgaImageview2 onVideoComplete",
                                "AnimImageView"
                            )
                            try {
                                if (contextIsActAndNoFinish(mContext)) {
                                    mContext.runOnUiThread(Runnable {
                                        svgaImageview2.visibility = View.GONE
                                        parentLayout?.removeView(svgaImageview2)
                                    })
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onVideoDestroy() {
                            LogUtil.show(
                                "svgaImageview2 onVideoDestroy",
                                "AnimImageView"
                            )
                        }

                        override fun onFailed(errorType: Int, errorMsg: String?) {
                            LogUtil.show(
                                "svgaImageview2 onFailed  errorType:" + errorType + "  errorMsg:" + errorMsg,
                                "AnimImageView"
                            )
                        }

                    }
                    // Attached first, then handed to the nested call with isSkipParentLayout true
                    // so that call lands in direct play.
                    parentLayout.addView(svgaImageview2)
                    loadGiftAnimationMp4(
                        mContext,
                        svgaUrl,
                        assetsSvgaUrl,
                        svgaImageview2,
                        parentLayout,
                        false,
                        true,
                        callbackCustom = null,
                        isPauseAudio=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                    )
                    return true
                }
                // Direct-play case, reached with a caller's view or with a view built above. A
                // default logging listener is set only when none exists, so a queue view keeps the
                // listener that advances the queue.
                if (svgaImageview != null) {
                    LogUtil.show(
                        "svgaUrl 加载动画 svgaImageview!=null",
                        "AnimImageView"
                    )
                    svgaImageview.visibility=View.VISIBLE
                    if (svgaImageview.animListener == null) {
                        svgaImageview.animListener = object :IAnimListener{
                            override fun onVideoStart() {
                                LogUtil.show(
                                    "svgaImageview onVideoStart",
                                    "AnimImageView"
                                )
                            }

                            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                            }

                            override fun onVideoComplete() {
                                LogUtil.show(
                                    "svgaImageview onVideoComplete",
                                    "AnimImageView"
                                )
                            }

                            override fun onVideoDestroy() {
                                LogUtil.show(
                                    "svgaImageview onVideoDestroy",
                                    "AnimImageView"
                                )
                            }

                            override fun onFailed(errorType: Int, errorMsg: String?) {
                                LogUtil.show(
                                    "svgaImageview2 onFailed  errorType:" + errorType + "  errorMsg:" + errorMsg,
                                    "AnimImageView"
                                )
                            }

                        }
                    }
                    // The cache directory is the mp4 folder under
                    // CrashHandler.getIndividualFileDirectoryRoot; mkdirs also creates any missing
                    // parents.
                    val downloadFileDir: File = File(
                        CrashHandler.getIndividualFileDirectoryRoot(mContext),
                        "mp4"
                    )//文件下载路径
                    if (!downloadFileDir.exists()) {
                        downloadFileDir.mkdirs()
                    }
                    // The file name is the 32-character MD5 hex of the full URL, so the same
                    // address always reuses one file, while any change to the string, even a query
                    // parameter, leads to a new download.
                    val file: File = File(downloadFileDir, buildCacheKey(svgaUrl) + ".mp4")
                    LogUtil.show(
                        "svgaUrl:" + svgaUrl + "  file.exists():" + file.exists() + " file.length:" + file.length() + "  file.absolutePath:" + file.absolutePath,
                        "AnimImageView"
                    )
                    // A zero-length file is not treated as cached, so it is fetched again into the
                    // same path.
                    if (file.exists() && (file.length()) > 0) {
                        svgaImageview.startPlay(file)
                    } else {
                        // FileDownloader writes straight to the cache path, and completed starts
                        // playback from it. The caller is not told separately about success.
                        FileDownloader.getImpl().create(svgaUrl)
                            .setPath(file.absolutePath)
                            .setListener(object : FileDownloadLargeFileListener() {
                                override fun warn(task: BaseDownloadTask) {
                                    LogUtil.show("FileDownloader warn", "AnimImageView")
                                    // A warning is routed into the same error handling, so it ends
                                    // this view like a failed download would.
                                    error(task, Exception())
                                }

                                override fun completed(task: BaseDownloadTask) {
                                    LogUtil.show("FileDownloader completed", "AnimImageView")
                                    svgaImageview.startPlay(file)
                                }

                                override fun pending(
                                    task: BaseDownloadTask,
                                    soFarBytes: Long,
                                    totalBytes: Long
                                ) {
                                    LogUtil.show("FileDownloader pending", "AnimImageView")
                                }

                                // Runs the same cleanup and queue advance as a queue view's
                                // onFailed, but only for views that came through the queue case.
                                override fun error(task: BaseDownloadTask, e: Throwable) {
                                    LogUtil.show("FileDownloader error", "AnimImageView")
                                    try {
                                        // Cleanup needs the parent. A caller-supplied view with no
                                        // parent is left visible and untouched.
                                        if (parentLayout != null && contextIsActAndNoFinish(mContext)) {
                                            svgaImageview.visibility = View.GONE
                                            parentLayout.removeView(svgaImageview)
                                            // Identity check against the object: only views built
                                            // by the URL branch's queue case carry this tag.
                                            // One-off and caller views stop here after removal,
                                            // while queue views go on to advance loadPosition.
                                            if (svgaImageview.tag !== VapUtil) return
                                            loadPosition++
                                            if (loadPosition >= 0 && loadPosition <= mListLoadGift.size - 1) {
                                                loadGiftAnimationMp4(
                                                    mContext,
                                                    mListLoadGift[loadPosition],
                                                    assetsSvgaUrl,
                                                    null,
                                                    parentLayout,
                                                    true,
                                                    isSkipParentLayout = false,
                                                    callbackCustom = null,
                                                    isPauseAudio=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                                                )
                                            }
                                        }
                                    } catch (ex: java.lang.Exception) {
                                        ex.printStackTrace()
                                    }
                                }

                                override fun progress(
                                    task: BaseDownloadTask,
                                    soFarBytes: Long,
                                    totalBytes: Long
                                ) {
                                    // Percentage for the log only: 512 of 2048 bytes gives 25.
                                    // With totalBytes 0, 0/0 is NaN and logs 0, while a positive
                                    // count over 0 is Infinity and logs Int.MAX_VALUE.
                                    LogUtil.show(
                                        "FileDownloader progress " + ((soFarBytes * 100.0f / totalBytes) * 1f).toInt(),
                                        "AnimImageView"
                                    )
                                }

                                override fun paused(
                                    task: BaseDownloadTask,
                                    soFarBytes: Long,
                                    totalBytes: Long
                                ) {
                                    LogUtil.show("FileDownloader paused", "AnimImageView")
                                }
                            }).start()
                    }
                }
            } catch (e: java.lang.Exception) {
                // Any exception during setup is printed and swallowed; the method still returns
                // true.
                e.printStackTrace()
            }

        } else if (!assetsSvgaUrl.isNullOrEmpty()) {
            // The asset branch mirrors the URL branch: same queue reset, same three cases, same
            // position handling. The differences are noted where they occur.
            try {
                if (lastAct!=mContext){
                    mListLoadGift.clear()
                    loadPosition = 0
                    lastAct=null
                }
                lastAct=mContext
                val isAnimating: Boolean =svgaImageview?.isRunning?:false
                val loops: Int = svgaImageview?.loop?:1

                LogUtil.show(
                    "svgaUrl 加载动画 isAnimating:" + isAnimating + "  loops:" + loops + "   parentLayout != null:" + (parentLayout != null),
                    "AnimImageView"
                )
                if (isSkipParentLayout.not() && parentLayout != null && loops <= 1) {
                    //布局层的动画
                    LogUtil.show(
                        "svgaUrl 加载动画  parentLayout.childCount:" + parentLayout.getChildCount() + "   isSkipAddList:" + isSkipAddList + "  mContext:" + mContext + "  loadPosition:" + loadPosition + "   mListLoadGift.size:" + mListLoadGift.size,
                        "AnimImageView"
                    )
                    if (isSkipAddList.not()) {
                        // The list is shared with the URL branch. Here re-entries pass each entry
                        // in the assetsSvgaUrl slot, so whichever branch advances decides how the
                        // next entry is read.
                        mListLoadGift.add(assetsSvgaUrl)
                    }
                    if (parentLayout.getChildCount() >= 1) {
                        return true
                    }
                    // Unlike the URL branch, no tag is set; the asset path has no download step,
                    // so nothing reads one.
                    val svgaImageview2 = AnimView(mContext)
                    svgaImageview2.apply {
                        scaleType = ScaleType.FIT_XY
                        mute=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ).also {
                            it.gravity = Gravity.CENTER
                        }
                        loop = 1
                        visibility = View.VISIBLE
                    }
                    svgaImageview2.animListener = object :IAnimListener{
                        override fun onVideoStart() {
                            LogUtil.show(
                                "svgaImageview2 onVideoStart ThreadMain:" + Thread.currentThread().name,
                                "AnimImageView"
                            )
                            callbackCustom?.onVideoStart()
                        }

                        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                            callbackCustom?.onVideoRender(frameIndex,config)
                        }

                        override fun onVideoComplete() {
                            LogUtil.show(
                                "svgaImageview2 onVideoComplete 前  ThreadMain:" + Thread.currentThread().name+"  parentLayout.childCount:"+parentLayout.getChildCount(),
                                "AnimImageView"
                            )
                            callbackCustom?.onVideoComplete()
                            try {
                                if (contextIsActAndNoFinish(mContext)) {
                                    mContext.runOnUiThread(Runnable {
                                        svgaImageview2.visibility = View.GONE
                                        parentLayout?.removeView(svgaImageview2)
                                        loadPosition++
                                        if (loadPosition >= 0 && loadPosition <= mListLoadGift.size - 1) {
                                            // svgaUrl is passed through unchanged. It is null or
                                            // empty in this branch, so the nested call comes back
                                            // here with the next entry as the asset path.
                                            loadGiftAnimationMp4(
                                                mContext,
                                                svgaUrl,
                                                mListLoadGift[loadPosition],
                                                null,
                                                parentLayout,
                                                true,
                                                isSkipParentLayout = false,
                                                callbackCustom = null,
                                                isPauseAudio=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                                            )
                                        }
                                        LogUtil.show(
                                            "svgaImageview2 onVideoComplete 后  ThreadMain:" + Thread.currentThread().name + "  parentLayout.childCount:" + parentLayout.getChildCount() + "",
                                            "AnimImageView"
                                        )
                                    })
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                LogUtil.show(
                                    "svgaImageview2 onVideoComplete 后  ThreadMain:" + Thread.currentThread().name + "  parentLayout.childCount:" + parentLayout.getChildCount() + " 异常",
                                    "AnimImageView"
                                )
                            }
                        }

                        override fun onVideoDestroy() {
                            LogUtil.show(
                                "svgaImageview2 onVideoDestroy ThreadMain:" + Thread.currentThread().name,
                                "AnimImageView"
                            )
                        }

                        override fun onFailed(errorType: Int, errorMsg: String?) {
                            LogUtil.show(
                                "svgaImageview2 onFailed  errorType:" + errorType + "  errorMsg:" + errorMsg + " ThreadMain:" + Thread.currentThread().name,
                                "AnimImageView"
                            )
                            if (contextIsActAndNoFinish(mContext)) {
                                mContext.runOnUiThread(Runnable {
                                    svgaImageview2.visibility = View.GONE
                                    parentLayout.removeView(svgaImageview2)
                                    loadPosition++
                                    if (loadPosition >= 0 && loadPosition <= mListLoadGift.size - 1) {
                                        loadGiftAnimationMp4(
                                            mContext,
                                            svgaUrl,
                                            mListLoadGift[loadPosition],
                                            null,
                                            parentLayout,
                                            true,
                                            isSkipParentLayout = false,
                                            callbackCustom = null,
                                            isPauseAudio=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                                        )
                                    }
                                })
                            }
                        }

                    }
                    parentLayout.addView(svgaImageview2)
                    // Plays the list entry at loadPosition as an asset path through the
                    // direct-play case.
                    if (loadPosition >= 0 && loadPosition <= mListLoadGift.size - 1) {
                        loadGiftAnimationMp4(
                            mContext,
                            svgaUrl,
                            mListLoadGift[loadPosition],
                            svgaImageview2,
                            parentLayout,
                            false,
                            true,
                            callbackCustom = null,
                            isPauseAudio=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                        )
                    }
                    return true
                } else if (svgaImageview == null && isSkipParentLayout && parentLayout != null && loops <= 1) {
                    //布局层的动画 添加调用自己
                    LogUtil.show(
                        "svgaUrl 加载动画 svgaImageview == null  parentLayout.childCount:" + parentLayout.getChildCount() + "   isSkipAddList:" + isSkipAddList + "  mContext:" + mContext + " ",
                        "AnimImageView"
                    )
                    // One-off asset view, like the URL one-off case: it plays assetsSvgaUrl
                    // directly and never touches the queue.
                    val svgaImageview2 = AnimView(mContext)
                    svgaImageview2.apply {
                        scaleType = ScaleType.FIT_XY
                        mute=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ).also {
                            it.gravity = Gravity.CENTER
                        }
                        loop = 1
                        visibility = View.VISIBLE
                    }
                    svgaImageview2.animListener = object :IAnimListener{
                        override fun onVideoStart() {
                            LogUtil.show(
                                "svgaImageview2 onVideoStart",
                                "AnimImageView"
                            )
                        }

                        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                        }

                        override fun onVideoComplete() {
                            LogUtil.show(
                                "svgaImageview2 onVideoComplete",
                                "AnimImageView"
                            )
                            try {
                                if (contextIsActAndNoFinish(mContext)) {
                                    mContext.runOnUiThread(Runnable {
                                        svgaImageview2.visibility = View.GONE
                                        parentLayout?.removeView(svgaImageview2)
                                    })
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onVideoDestroy() {
                            LogUtil.show(
                                "svgaImageview2 onVideoDestroy",
                                "AnimImageView"
                            )
                        }

                        override fun onFailed(errorType: Int, errorMsg: String?) {
                            LogUtil.show(
                                "svgaImageview2 onFailed  errorType:" + errorType + "  errorMsg:" + errorMsg,
                                "AnimImageView"
                            )
                        }

                    }
                    // Attached, then passed on with isSkipParentLayout true so the nested call
                    // copies and plays the asset.
                    parentLayout.addView(svgaImageview2)
                    loadGiftAnimationMp4(
                        mContext,
                        svgaUrl,
                        assetsSvgaUrl,
                        svgaImageview2,
                        parentLayout,
                        false,
                        true,
                        callbackCustom = null,
                        isPauseAudio=isPauseAudio||getPingbiRoomShengyinTip(mContext)
                    )
                    return true
                }
                // Direct play of an asset: the asset is copied once into the cache folder and
                // always played from that file.
                if (svgaImageview != null) {
                    LogUtil.show(
                        "svgaUrl 加载动画 svgaImageview!=null",
                        "AnimImageView"
                    )
                    svgaImageview.visibility = View.VISIBLE
                    if (svgaImageview.animListener == null) {
                        svgaImageview.animListener =  object :IAnimListener{
                            override fun onVideoStart() {
                                LogUtil.show(
                                    "svgaImageview onVideoStart",
                                    "AnimImageView"
                                )
                            }

                            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                            }

                            override fun onVideoComplete() {
                                LogUtil.show(
                                    "svgaImageview onVideoComplete",
                                    "AnimImageView"
                                )
                            }

                            override fun onVideoDestroy() {
                                LogUtil.show(
                                    "svgaImageview onVideoDestroy",
                                    "AnimImageView"
                                )
                            }

                            override fun onFailed(errorType: Int, errorMsg: String?) {
                                LogUtil.show(
                                    "svgaImageview2 onFailed  errorType:" + errorType + "  errorMsg:" + errorMsg,
                                    "AnimImageView"
                                )
                            }

                        }
                    }
                    val downloadFileDir: File = File(
                        CrashHandler.getIndividualFileDirectoryRoot(mContext),
                        "mp4"
                    )
                    if (!downloadFileDir.exists()) {
                        downloadFileDir.mkdirs()
                    }
                    // Named by the MD5 hex of the asset path, so assets and URLs share the mp4
                    // folder and collide only when the strings are identical.
                    val file: File = File(downloadFileDir, buildCacheKey(assetsSvgaUrl) + ".mp4")
                    LogUtil.show(
                        "file.exists():" + file.exists() + " file.length:" + file.length() + "  file.absolutePath:" + file.absolutePath,
                        "AnimImageView"
                    )
                    if (file.exists() && (file.length()) > 0) {
                        svgaImageview.startPlay(file)
                    } else {
                        // The copy runs on the calling thread before startPlay. If the asset
                        // cannot be opened, the exception reaches the outer catch and playback is
                        // not started.
                        FileIOUtils.writeFileFromIS(
                            file,
                            mContext.getAssets().open(assetsSvgaUrl)
                        )
                        svgaImageview.startPlay(file)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Always true, so callers cannot use the result to tell whether anything was played or
        // queued.
        return true
    }


    /**
     * Hashes the UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase hex
     * digits, giving 32 characters. %02x on a Byte maps negatives to their unsigned value, so byte
     * -1 becomes ff and byte 10 becomes 0a.
     */
    private fun buildCacheKey(cacheKey: String): String {
        var cacheKey = cacheKey
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.update(cacheKey.toByteArray(Charset.forName("UTF-8")))
        val digest = messageDigest.digest()
        cacheKey = ""
        for (b in digest) {
            val hex = String.format("%02x", b)
            cacheKey += hex
        }
        LogUtil.show("buildCacheKey:" + cacheKey, "AnimImageView")
        return cacheKey
    }
    /**
     * The Activity that owns the current queue. It is compared at the start of each call and
     * replaced by the caller's Activity.
     */
    private var lastAct:Activity?=null
    /**
     * Clearing it makes the next call from any Activity, including the same one, reset
     * mListLoadGift and loadPosition, since null never equals an Activity.
     */
    fun setLastActNull():Unit{
        lastAct=null
    }

}
