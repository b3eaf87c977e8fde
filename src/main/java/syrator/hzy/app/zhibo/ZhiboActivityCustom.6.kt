package syrator.hzy.app.zhibo

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.tencent.liteav.audiosettingkit.AudioEffectPanel
import com.tencent.liteav.demo.beauty.view.BeautyPanel
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePusher
import com.tencent.live2.impl.V2TXLivePusherImpl
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.good.GoodListZhiboZhuboDialogFragment
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.TextViewApp
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboActivityCustom : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: FragmentActivity) {
            // The activity opens only once both camera and audio permissions are granted; on
            // refusal nothing happens.
            ModuleUtil.requestPermissions(
                mContext, object : BasePermission {
                    override fun onRequestPermissionSuccess() {
                        mContext.startActivity(Intent(mContext, ZhiboActivityCustom::class.java))
                    }

                    override fun onRequestPermissionFailure() {
                    }
                },
                mContext.getString(R.string.kaiqi_zhibo_quanxian_str),
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    //推流
    private lateinit var mLivePusher: V2TXLivePusher
    private var mWaterMarkBitmap: Bitmap? = null

    private var pkInfo: ZhiboRoomInfo? = null

    private var zhiboRoomId: String = ""
    private val mListGood = ArrayList<DataInfoBean>()

    /**
     * These getters call findViewById on every access; nothing is cached.
     */
    private val mBeautyPanelView: BeautyPanel
        get() = findViewById(R.id.mBeautyPanelView)
    private val mAudioEffectPanel: AudioEffectPanel
        get() = findViewById(R.id.mAudioEffectPanel)
    private val qiehuan_text: TextViewApp
        get() = findViewById(R.id.qiehuan_text)
    private val shangpin_text: TextViewApp
        get() = findViewById(R.id.shangpin_text)
    private val zhibo_gwc_bot: ImageView
        get() = findViewById(R.id.zhibo_gwc_bot)
    private val zhibo_pk_img: ImageView
        get() = findViewById(R.id.zhibo_pk_img)


    //切换
    private fun qiehuanAction() {
        switchCamera()
    }

    //美颜
    private fun meiyanAction() {
        // Either way the audio panel is closed, so at most the beauty panel is left showing.
        if (mBeautyPanelView.visibility == View.VISIBLE) {
            mBeautyPanelView.visibility = View.GONE
            mAudioEffectPanel.visibility = View.GONE
            mAudioEffectPanel.hideAudioPanel()
        } else {
            mBeautyPanelView.visibility = View.VISIBLE
            mAudioEffectPanel.visibility = View.GONE
            mAudioEffectPanel.hideAudioPanel()
        }
    }

    //音效
    private fun yinxiaoAction() {
        if (mAudioEffectPanel.visibility == View.VISIBLE) {
            mBeautyPanelView.visibility = View.GONE
            mAudioEffectPanel.visibility = View.GONE
            mAudioEffectPanel.hideAudioPanel()
        } else {
            // Opening the audio panel closes the beauty panel, so the two never show together.
            mBeautyPanelView.visibility = View.GONE
            mAudioEffectPanel.visibility = View.VISIBLE
            mAudioEffectPanel.showAudioPanel()
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (mAudioEffectPanel.visibility != View.GONE) {
                //判断是否点击了控制音效的面板，没有点到就隐藏控制面板
                val y = ev.rawY
                // Only touches above the panel's top edge close it; touches on or below it leave
                // it open.
                if (y < mAudioEffectPanel.top) {
                    mAudioEffectPanel.visibility = View.GONE
                    mAudioEffectPanel.hideAudioPanel()
                }
            }
            if (mBeautyPanelView.visibility != View.GONE) {
                //判断是否点击了美颜的面板，没有点到就隐藏美颜面板
                val y = ev.rawY
                if (y < mBeautyPanelView.top) {
                    mBeautyPanelView.visibility = View.GONE
                }
            }
        }
        // Always forwarded, so the tap that closes a panel still reaches the view under it.
        return super.dispatchTouchEvent(ev)
    }


    //初始化推流
    private fun initPush() {
        //推流
        mLivePusher = V2TXLivePusherImpl(this, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP)
        //初始化推流各种数据配置
        mLivePusher.beautyManager.apply {
            setBeautyStyle(0)//磨皮风格
            setBeautyLevel(5f)//美颜级别
            setWhitenessLevel(3f)//美白级别
            setRuddyLevel(2f)//红润级别
        }
        //水印图片
        mWaterMarkBitmap = BitmapFactory.decodeResource(resources, R.drawable.livepusher_watermark)

        //初始化数据
        mBeautyPanelView.setBeautyManager(mLivePusher.beautyManager)
        // The listener hides the panel itself when it is closed.
        mBeautyPanelView.setOnBeautyListener(object : BeautyPanel.OnBeautyListener {
            override fun onClose(): Boolean {
                mBeautyPanelView.visibility = android.view.View.GONE
                return true
            }
        })


        //音频音效
        mAudioEffectPanel.setAudioEffectManager(mLivePusher.audioEffectManager)
        mAudioEffectPanel.setBackgroundColor(resources.getColor(R.color.black_1323f))
        //设置音效面板隐藏监听器
        mAudioEffectPanel.setOnAudioEffectPanelHideListener(object : AudioEffectPanel.OnAudioEffectPanelHideListener {
            // Hiding is also triggered from the panel's own close action, not only from the
            // toggles here.
            override fun onClosePanel() {
                mAudioEffectPanel.visibility = View.GONE
            }
        })

        //初始化点击
        initListener()
        //开始预览
        startPush(false)

        //转换点击
        qiehuan_text.setOnClickListener {
            // Repeated taps within the fast-click window are dropped.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            qiehuanAction()
        }
        //上下架商品
        shangpin_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            shangpinAction()
        }
        //购物车
        zhibo_gwc_bot.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Read at click time, so the dialog gets whatever room id is set then, or an empty
            // string if none is.
            val str = this.zhiboRoomId
            GoodListZhiboZhuboDialogFragment.newInstance(str)
                .show(mContext.supportFragmentManager, GoodListZhiboZhuboDialogFragment::class.java.name)
        }
        //PK
        zhibo_pk_img.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val pkInfo = this.pkInfo
            // A pkId above zero blocks opening the PK list and shows a toast instead.
            if (pkInfo != null && pkInfo.pkId > 0) {
                mContext.showToast(getString(R.string.zhengzai_pk_zhong_str))
                return@setOnClickListener
            }
            //PK列表
            ViewPagerListActivity.newInstance(
                mContext, 32, getString(R.string.pk_liebiao_str),
                0, 0, 0, getString(R.string.sousuo_str)
            )
        }
    }


    /**
     * 橱窗商品添加/移除回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AddGoodMhEvent) {
        // Events carrying no info are ignored.
        val info = event.info ?: return
        //查询列表是否存在
        var isContain = false
        // Scans from the end and stops at the first entry with the same id; any match, even one of
        // several duplicates, means the item is removed rather than added again.
        loop@ for (i in mListGood.size - 1 downTo 0) {
            if (mListGood[i].id == info.id) {
                isContain = true
                break@loop
            }
        }
        // Toggle rule: an id missing from mListGood is added to the room, an id already in it is
        // deleted.
        if (!isContain) requestAddZhiboGood(info) else requestDeleteZhiboGood(info)
    }

    class AddGoodMhEvent {
        var info: DataInfoBean? = null
    }

    private fun backPress() {
        // Calls the base back handling directly.
        super.onBackPressed()
    }

}
