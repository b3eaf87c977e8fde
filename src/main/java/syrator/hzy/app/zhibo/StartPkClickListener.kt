/*
 * Toggles the opponent's audio during a PK with one click. The right-hand VideoViewLayout's mute
 * flag picks the direction: when muted, the unmute request goes out at once; otherwise a
 * confirmation dialog is shown first, and the mute request is sent only on confirm. Both paths
 * call guanbiKaiqiPkVoice with the room's pkId. Only after the server answers do they change local
 * audio, sync the tip icon's selected state and post a chat room message with code -15.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.TextViewApp

/**
 * PK时开启/关闭对方声音的点击事件
 */
 internal class StartPkClickListener(val custom: ZhiboActivityCustom, val info: ZhiboRoomInfo) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // The mute flag is read before any request and changes only inside next(), so a second
            // click while a request is pending takes this same branch again.
            if (custom.findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio())
            //如果是选中状态,那么现在就是开启对方声音,
            {
                // The unmute path sends 1; the mute path below sends 0 for the same pkId.
                val observable = BaseRequestUtil.getHttpApi().guanbiKaiqiPkVoice(info.pkId,1)

                BaseRequestUtil.requestApiString(observable, custom.mContext, custom,
                    object :HttpObserver<String>(custom.mContext){
                        override fun next(t: BaseResponse<String>) {
                            BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)


                            custom.findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeAudio(false)
                            // The icon's selected state is copied from the layout after
                            // resumeAudio instead of being set to a fixed value, so it follows
                            // whatever flag the layout now reports.
                            custom.findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected=custom.findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio()

                            custom.requestSendMsgChatRoom(info.id, custom.getString(R.string.kaiqi_pk_shengyin_str),
                                -15)

                        }

                        override fun error(errorInfo: String?) {
                            BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
                        }

                    })

            } else {
                // The prompt names the opponent when name_text_pk has text, and falls back to the
                // generic wording when that text is null or empty.
                val string:String
                //如果是未选中状态,那么现在就是屏蔽对方声音,提示屏蔽的是哪个用户的声音

                if (custom.findViewById<TextViewApp>(R.id.name_text_pk).text.isNullOrEmpty()){

                    string = custom.getString(R.string.queding_guanbi_pk_shengyin_str)

                }else
                {
                    string =
                        custom.getString(R.string.queding_guanbi_user_pk_sy_str, custom.findViewById<TextViewApp>(R.id.name_text_pk).text.toString())
                }

                val fragment = AppTipWhiteDialogFragment.newInstance(string, custom.getString(R.string.guanbi_pk_shengyin_str))

                // Nothing is requested if the dialog closes without confirming, so the audio and
                // icon stay unchanged.
                fragment.mOnDismissListener= object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        val observable = BaseRequestUtil.getHttpApi().guanbiKaiqiPkVoice(info.pkId,0)

                        BaseRequestUtil.requestApiString(observable, custom.mContext, custom,
                            object :HttpObserver<String>(custom.mContext){
                                override fun next(t: BaseResponse<String>) {
                                    BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)


                                    custom.findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseAudio(false)
                                    custom.findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected=custom.findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio()

                                    custom.requestSendMsgChatRoom(info.id, custom.getString(R.string.guanbi_pk_shengyin_str),
                                        -15)

                                }

                                override fun error(errorInfo: String?) {
                                    BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
                                }

                            })
                    }
                }

                // The dialog's class name is used as the fragment tag.
                fragment.show(custom.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
            }
        }
    }
