/*
 * Records a video's reported width and height on the matching entry in the fragment's list, and
 * skips reports with an empty url or a zero dimension. The search runs on a background executor.
 */
package syrator.hzy.app.video

import hzy.app.networklibrary.util.ExecutorObj
import kotlin.math.max
import kotlin.math.min

class VodInfoCallback(var fragment: TxVideoPlayFragment) : VodInfoCallbackManager.VodInfoCallbackInterface {
    override fun vodInfoCallBack(width: Int, height: Int, url: String?) {
        if(url.isNullOrEmpty()||height==0||width==0)return
        ExecutorObj.newExecutorService().execute {
            // 在当前位置附近按url查找视频，记录其宽高
            for(i in max(fragment.mCurrentPostion - 2,0)..min(fragment.mCurrentPostion + 5,fragment.mList.size - 1)){
                // The window runs from current-2 to current+5, clamped to the list. For example,
                // position 1 in a 4-item list scans 0..3, and an empty list gives an empty range.
                if(i < 0||i>fragment.mList.size - 1)continue
                val info = fragment.mList[i]
                if(info.url == url){
                    info.imgWidth = width
                    info.imgHeight = height
                    break
                }
            }
        }
    }
}
