package syrator.hzy.app.zhibo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.good.GoodListZhiboAddDialogFragment
import syrator.hzy.app.good.GoodListZhiboZhuboDialogFragment
import syrator.hzy.app.good.QuerySelectGoodListDialogFragment
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.video.fragments
import syrator.hzy.app.video.login
import syrator.hzy.app.video.tap
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity

/** The anchor's tools in the live room: 小林 goes live in room 201; 阿青 (user 2, live in room 101) acts from her own app. */
@RunWith(RobolectricTestRunner::class)
class ZhiboAnchorToolsTest {
    @get:Rule
    val server = ServerRule()

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun <T : Activity> open(c: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(c, intent).setup().also { opened.add(it) }.get()

    /** 小林 (or the anchor of phone) goes live from "+" → 直播 (the push itself is refused by the licence check) with the room's socket open. */
    private fun liveAnchor(phone: String = "13800000001"): ZhiboActivityCustom {
        server.login(phone)
        val app = RuntimeEnvironment.getApplication() as App
        app.agreePrivacy()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val home = open(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        tap(home.findViewById(R.id.fabu_img_main_tab_parent))
        val recorder = open(TCVideoRecordActivity::class.java, shadowOf(home).nextStartedActivity)
        tap(recorder.findViewById(R.id.tab_zhibo_text))
        val anchor = open(ZhiboActivityCustom::class.java, waitForStart(server, ZhiboActivityCustom::class.java))
        server.waitFor { anchor.findViewById<TextView>(R.id.title_edit).text.isNotEmpty() }
        tap(anchor.findViewById(R.id.confirm_text))
        server.waitFor { WebSocketChatRoomUtil.getInstance().client?.isOpen == true }
        return anchor
    }

    /** Another user (2 阿青, 4 米粒) calls path from their own app. */
    private fun asUser(id: Int, path: String, form: String) {
        server.server.state().userById(id).token = "t-user$id"
        val request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.server.url() + "syrator/" + path))
            .header("Content-Type", "application/x-www-form-urlencoded").header("token_syrator", "t-user$id")
            .POST(java.net.http.HttpRequest.BodyPublishers.ofString(form)).build()
        val body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body()
        check(com.google.gson.JsonParser.parseString(body).asJsonObject.get("status").asInt == 200) { body }
    }

    /** 阿青's PK message of msgType from room 101 to 小林's room, with her room as the app sends it. */
    private fun pkMessageFromAqing(msgType: Int) {
        val content = """{"msgType":$msgType,"content":"PK","zhiboInfo":{"id":"101","userId":2,"userInfo":{"userId":2,"nickname":"阿青"}}}"""
        asUser(2, "liveroom/sendMsg", "roomId=101&oppositeRoomId=201&type=1&text=PK&content=" + java.net.URLEncoder.encode(content, "UTF-8"))
    }

    private fun pkOfRoom(page: ZhiboActivityCustom) =
        server.call(page, BaseRequestUtil.httpApi.zhiboInfo(1, "201")).first!!.liveRoomPkInfo

    private fun splitScreen(anchor: ZhiboActivityCustom) =
        anchor.findViewById<View>(R.id.video_view_layout_right_layout).visibility == View.VISIBLE &&
            anchor.findViewById<View>(R.id.zhibo_view_layout).layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT

    /** 阿青's invitation is accepted: split screen; the PK icon only says 正在PK中; 开始PK starts it; leaving restores full screen. */
    @Test
    fun anInvitationIsAcceptedStartedAndLeft() {
        val anchor = liveAnchor()
        acceptInvitation(anchor)
        server.waitFor { splitScreen(anchor) }
        assertEquals("101", pkOfRoom(anchor).roomInfo.id)

        tap(anchor.findViewById(R.id.zhibo_pk_img))
        assertEquals(anchor.getString(R.string.zhengzai_pk_zhong_str), ShadowToast.getTextOfLatestToast())

        tap(anchor.findViewById(R.id.pk_start_img))
        server.waitFor { ShadowToast.showedToast(anchor.getString(R.string.yikaishi_pk_str)) }
        assertEquals(0, pkOfRoom(anchor).pkStatus)

        tap(anchor.findViewById(R.id.pk_tuichu_img))
        server.waitFor { anchor.findViewById<View>(R.id.video_view_layout_right_layout).visibility == View.GONE }
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, anchor.findViewById<View>(R.id.zhibo_view_layout).layoutParams.height)
        assertTrue(pkOfRoom(anchor).id.isNullOrEmpty())
        assertEquals(1, server.call(anchor, BaseRequestUtil.httpApi.zhiboInfo(1, "201")).first!!.type)
    }

    /**
     * In the PK 小林 taps the sound icon of 阿青's side; the icon's own listener (set by startPk) mutes her
     * video on this phone, and a second tap turns it on again. (StartPkClickListener, which asks first and tells the
     * server, is set on the icon by no line of the app.)
     */
    @Test
    fun theOpponentsSoundIsTurnedOffHere() {
        val anchor = liveAnchor()
        acceptInvitation(anchor)
        server.waitFor { splitScreen(anchor) }
        val icon = anchor.findViewById<View>(R.id.zhibo_shengyi_tip_img_right)
        val herVideo = anchor.findViewById<VideoViewLayout>(R.id.video_view_layout_right).videoView
        tap(icon)
        assertTrue(herVideo.isMuteAudio)
        tap(icon)
        assertTrue(!herVideo.isMuteAudio)
    }

    private fun acceptInvitation(anchor: ZhiboActivityCustom) {
        pkMessageFromAqing(-10)
        // The app shows the invitation under another dialog's tag.
        server.waitFor { anchor.supportFragmentManager.fragments.any { it is ZhiboPersonInfoDialogFragment } }
        val invitation = anchor.supportFragmentManager.fragments.filterIsInstance<ZhiboPersonInfoDialogFragment>().first()
        server.waitFor { invitation.view?.findViewById<View>(R.id.pk_yaoqing_layout)?.visibility == View.VISIBLE }
        tap(invitation.requireView().findViewById(R.id.tongyi_pk_text))
    }

    /** In the PK with 阿青, the three who gave 小林 玫瑰 (米粒 3, 橙子 2, 老周 1) fill his side's row of givers, the most first; 橙子, who gave 阿青 a 玫瑰, is in hers. */
    @Test
    fun eachPkSideShowsItsGivers() {
        val anchor = liveAnchor()
        acceptInvitation(anchor)
        server.waitFor { splitScreen(anchor) }
        tap(anchor.findViewById(R.id.pk_start_img))
        server.waitFor { pkOfRoom(anchor).pkStatus == 0 }
        asUser(5, "roomGift/sendGift", "roomId=101&giftId=2&giftNum=1&targetId=2")
        asUser(4, "roomGift/sendGift", "roomId=201&giftId=2&giftNum=3&targetId=1")
        asUser(5, "roomGift/sendGift", "roomId=201&giftId=2&giftNum=2&targetId=1")
        asUser(6, "roomGift/sendGift", "roomId=201&giftId=2&giftNum=1&targetId=1")
        val gift = java.net.URLEncoder.encode("""{"msgType":2,"content":"送出礼物","giftInfoBean":{"id":2,"name":"玫瑰","giftNum":1}}""", "UTF-8")
        asUser(4, "liveroom/sendMsg", "roomId=201&type=1&text=gift&content=$gift")
        server.waitFor { pkGivers(anchor, R.id.recycler_view_pk_left) == listOf("米粒", "橙子", "老周") && pkGivers(anchor, R.id.recycler_view_pk_right) == listOf("橙子") }
    }

    /** An invitation from an anchor whom another anchor (米粒, room 102) already took on is refused; no split screen. */
    @Test
    fun anInvitationFromAnAnchorAlreadyInAPkIsRefused() {
        val anchor = liveAnchor()
        asUser(4, "liveRoomPK/agreePK", "userId=4&roomId=102&targetUserId=2&targetRoomId=101")
        acceptInvitation(anchor)
        server.waitFor { ShadowToast.showedToast("对方正在PK中") }
        assertTrue(!splitScreen(anchor) && pkOfRoom(anchor).id.isNullOrEmpty())
    }

    /** The PK icon lists the other live anchors; 邀请 sends 阿青 the invitation and waits; her refusal shows on the waiting card. */
    @Test
    fun anInvitationFromThePkListIsRefused() {
        val anchor = liveAnchor()
        val inAqingsRoom = java.util.concurrent.CopyOnWriteArrayList<String>()
        java.net.http.HttpClient.newHttpClient().newWebSocketBuilder()
            .buildAsync(java.net.URI.create(server.server.webSocketUrl() + "liveWebSocket/101/2"), object : java.net.http.WebSocket.Listener {
                override fun onText(ws: java.net.http.WebSocket, data: CharSequence, last: Boolean): java.util.concurrent.CompletionStage<*>? {
                    inAqingsRoom.add(data.toString())
                    return super.onText(ws, data, last)
                }
            }).get()
        tap(anchor.findViewById(R.id.zhibo_pk_img))
        val list = open(ViewPagerListActivity::class.java, waitForStart(server, ViewPagerListActivity::class.java))
        var row: View? = null
        server.waitFor {
            row = list.findViewById<RecyclerView>(R.id.recycler_view)?.let { rv ->
                (0 until rv.childCount).map { rv.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.name_text_pk_list).text.toString() == "阿青" }
            }
            row != null
        }
        tap(row!!.findViewById(R.id.yaoqing_text_pk_list))
        assertTrue(list.isFinishing)
        server.waitFor { anchor.findViewById<View>(R.id.pk_dengdai_layout).visibility == View.VISIBLE }
        server.waitFor { inAqingsRoom.any { it.contains("\\\"msgType\\\":-10") && it.contains("\"pkRoomId\":\"101\"") } }

        pkMessageFromAqing(-12)
        server.waitFor { anchor.findViewById<View>(R.id.pk_jujue_text).visibility == View.VISIBLE }
        assertTrue(pkOfRoom(anchor).id.isNullOrEmpty())
    }

    private fun rowNamed(list: RecyclerView, name: String, nameId: Int): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(nameId)?.text?.toString() == name }

    /** 添加心愿 → pick 玫瑰, set 3 of it → the wish bar shows 玫瑰 0/3 and the stand-in holds the list. */
    @Test
    fun todaysWishListIsCreated() {
        val anchor = liveAnchor()
        server.waitFor { anchor.findViewById<View>(R.id.tianjia_xinyuan_text).isShown }
        tap(anchor.findViewById(R.id.zhibo_xinyuandan_layout))
        val gifts = waitForDialog(server, anchor, XinyuandanDialogFragment::class.java)
        var rose: View? = null
        server.waitFor {
            rose = gifts.view?.findViewById<RecyclerView>(R.id.recycler_view_xinyuandan)?.let { rowNamed(it, "玫瑰", R.id.gift_name_xinyuandan) }
            rose != null
        }
        tap(rose!!)
        tap(gifts.requireView().findViewById(R.id.confirm_text))
        val wishes = waitForDialog(server, anchor, XinyuandanListDialogFragment::class.java)
        server.waitFor { wishes.view?.findViewById<RecyclerView>(R.id.recycler_view_xinyuandan)?.childCount == 1 }
        val row = wishes.requireView().findViewById<RecyclerView>(R.id.recycler_view_xinyuandan).getChildAt(0)
        tap(row.findViewById(R.id.jia_text_xinyuandan))
        tap(row.findViewById(R.id.jia_text_xinyuandan))
        tap(wishes.requireView().findViewById(R.id.confirm_text))

        assertTrue(anchor.findViewById<View>(R.id.xinyuan_info_layout).isShown)
        assertEquals("玫瑰", anchor.findViewById<TextView>(R.id.xinyuandan_name).text.toString())
        assertEquals("0", anchor.findViewById<TextView>(R.id.xinyuandan_num_current).text.toString())
        assertEquals("/3", anchor.findViewById<TextView>(R.id.xinyuandan_num_total).text.toString())
        val today = { server.call(anchor, BaseRequestUtil.httpApi.xinyuandanInfo(1)).first!!.wishList }
        server.waitFor { today().size == 1 }
        assertEquals(3, today()[0].num)
        assertEquals("玫瑰", today()[0].gift.name)
    }

    /** The goods of room 103 that the stand-in holds, by name. */
    private fun goodsOf103(page: ZhiboActivityCustom) =
        server.call(page, BaseRequestUtil.httpApi.zhiboGoodList("103", 1, 20)).first!!.list.map { it.goodsInfo.goodsName }

    /** The row of a sheet's list that shows text, once it shows. */
    private fun rowShowing(sheet: androidx.fragment.app.DialogFragment, text: String): View {
        server.waitFor { sheet.view != null }
        server.shows(sheet.requireView(), text)
        var v: View = textView(sheet.requireView(), text)!!
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /**
     * 橙子 (橙子小店) live in room 103: the cart lists the room's goods; 添加商品 lists the shop's goods by its
     * kinds, and 上架 puts 赣南脐橙 in the room; the more menu's 商品 (上下架商品) lists both, and 下架 takes it off.
     */
    @Test
    fun shopGoodsAreAddedToTheLiveAndTakenOff() {
        server.server.state().userById(5).realNameStatus = 1 // 橙子 has passed the real-name check that going live needs
        val anchor = liveAnchor("13800000005")
        tap(anchor.findViewById(R.id.zhibo_gwc_bot))
        val goods = waitForDialog(server, anchor, GoodListZhiboZhuboDialogFragment::class.java)
        rowShowing(goods, "手工橙皮糖")
        tap(goods.requireView().findViewById(R.id.add_shangpin_text))
        val add = waitForDialog(server, anchor, GoodListZhiboAddDialogFragment::class.java)
        val kinds = add.requireView().findViewById<XTabLayout>(R.id.tab_layout_good)
        server.waitFor { kinds.getTabAt(3) != null }
        assertEquals(listOf("全部", "鲜果", "零食", "礼盒", null), (0 until 5).map { kinds.getTabAt(it)?.text?.toString() })
        tap(rowShowing(add, "赣南脐橙 5斤装").findViewById(R.id.shangjia_good_text))
        server.waitFor { goodsOf103(anchor) == listOf("手工橙皮糖", "赣南脐橙 5斤装") }

        tap(moreMenu(anchor).requireView().findViewById(R.id.shangpin_text))
        val shelf = waitForDialog(server, anchor, QuerySelectGoodListDialogFragment::class.java)
        rowShowing(shelf, "手工橙皮糖")
        tap(rowShowing(shelf, "赣南脐橙 5斤装").findViewById(R.id.add_good_text))
        server.waitFor { goodsOf103(anchor) == listOf("手工橙皮糖") }
    }

    /** What the pusher stand-in was last given (field name of V2TXLivePusherImpl). */
    private fun pusher(anchor: ZhiboActivityCustom, field: String): Any? =
        com.tencent.live2.impl.V2TXLivePusherImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.get(anchor.mLivePusher)

    private fun moreMenu(anchor: ZhiboActivityCustom): ZhiboMoreDialogFragment {
        server.waitFor { anchor.supportFragmentManager.findFragmentByTag(ZhiboMoreDialogFragment::class.java.name) == null }
        tap(anchor.findViewById(R.id.zhibo_more_img))
        val menu = waitForDialog(server, anchor, ZhiboMoreDialogFragment::class.java)
        server.waitFor { menu.view?.let { textView(it, anchor.getString(R.string.qingxidu_str)) } != null }
        return menu
    }

    private fun textView(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) textView(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The more menu flips the camera, opens the beauty panel (back closes it first) and sets 高清 for the encoder. */
    @Test
    fun cameraBeautyAndDefinitionFromTheMoreMenu() {
        val anchor = liveAnchor()
        assertEquals(true, pusher(anchor, "frontCamera"))
        tap(moreMenu(anchor).requireView().findViewById(R.id.qiehuan_text))
        assertEquals(false, pusher(anchor, "frontCamera"))

        tap(moreMenu(anchor).requireView().findViewById(R.id.meiyan_text))
        assertEquals(View.VISIBLE, anchor.findViewById<View>(R.id.mBeautyPanelView).visibility)
        anchor.onBackPressed()
        assertEquals(View.GONE, anchor.findViewById<View>(R.id.mBeautyPanelView).visibility)
        assertTrue(anchor.supportFragmentManager.findFragmentByTag(syrator.hzy.app.common.AppTipWhiteDialogFragment::class.java.name) == null)

        val menu = moreMenu(anchor)
        var item: View = textView(menu.requireView(), anchor.getString(R.string.qingxidu_str))!!
        while (item.parent !is RecyclerView) item = item.parent as View
        tap(item)
        val definition = waitForDialog(server, anchor, QingxiduMoreDialogFragment::class.java)
        server.waitFor { definition.view != null }
        assertEquals(listOf("标清", "高清", "超清", "蓝光"), listOf(R.id.biaoqing_tip_text, R.id.gaoqing_tip_text, R.id.chaoqing_tip_text, R.id.languang_tip_text)
            .map { definition.requireView().findViewById<TextView>(it).text.toString() })
        tap(definition.requireView().findViewById(R.id.gaoqing_tip_text))
        val param = pusher(anchor, "videoParam") as com.tencent.live2.V2TXLiveDef.V2TXLiveVideoEncoderParam
        assertEquals(com.tencent.live2.V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540, param.videoResolution)
        assertEquals(2, anchor.qingxiduType)
    }

    /** Taps the item of the more menu that shows text. */
    private fun moreMenuItem(anchor: ZhiboActivityCustom, text: String) {
        var item: View = textView(moreMenu(anchor).requireView(), text)!!
        while (item.parent !is RecyclerView) item = item.parent as View
        tap(item)
    }

    /**
     * The more menu's 贴纸 opens the sticker list; an album photo is stored (OSSUploadUtil) and shown over the
     * preview with its delete button; a photo that can't be read is not shown and 上传图片失败 is toasted.
     */
    @Test
    fun aPhotoStickerIsShownOverThePreview() {
        val anchor = liveAnchor()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        moreMenuItem(anchor, anchor.getString(R.string.zb_tiezhi_str))
        val stickers = waitForDialog(server, anchor, TiezhiListDialogFragment::class.java)
        server.waitFor { fragments(stickers.childFragmentManager).any { it is TiezhiListPhotoFragment && it.view != null } }
        val photos = fragments(stickers.childFragmentManager).filterIsInstance<TiezhiListPhotoFragment>().first()
        fun pick(photo: java.io.File) {
            tap(photos.requireView().findViewById(R.id.photo_tip_layout))
            val request = shadowOf(anchor).nextStartedActivityForResult
            shadowOf(anchor).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        }

        pick(java.io.File(app.cacheDir, "missing.png"))
        server.waitFor { ShadowToast.showedToast("上传图片失败") }
        assertEquals(View.GONE, anchor.findViewById<View>(R.id.tiezhi_show_photo_img).visibility)

        pick(java.io.File(app.cacheDir, "sticker.png").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        server.waitFor { anchor.findViewById<View>(R.id.tiezhi_show_photo_img).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, anchor.findViewById<View>(R.id.delete_photo_img_tiezhi).visibility)
        server.waitFor { stickers.dialog == null }
    }
    /** 清屏 hides the top bar and the actions over the preview; 退出清屏 brings them back. */
    @Test
    fun theScreenIsClearedAndRestored() {
        val anchor = liveAnchor()
        server.waitFor { anchor.findViewById<View>(R.id.name_text).isShown }
        moreMenuItem(anchor, anchor.getString(R.string.qingping_str))
        val exit = anchor.findViewById<View>(R.id.tuichu_qingping_text)
        assertTrue(exit.isShown && anchor.findViewById<View>(R.id.mPusherView).isShown)
        assertTrue(!anchor.findViewById<View>(R.id.name_text).isShown && !anchor.findViewById<View>(R.id.zhibo_more_img).isShown)
        tap(exit)
        assertTrue(!exit.isShown && anchor.findViewById<View>(R.id.name_text).isShown && anchor.findViewById<View>(R.id.zhibo_more_img).isShown)
    }

    /** With the screen cleared during a PK, back and 确定 leave the PK and end the live. */
    @Test
    fun backOnAClearedScreenEndsThePkAndTheLive() {
        val anchor = liveAnchor()
        acceptInvitation(anchor)
        server.waitFor { splitScreen(anchor) }
        moreMenuItem(anchor, anchor.getString(R.string.qingping_str))
        assertTrue(anchor.findViewById<View>(R.id.tuichu_qingping_text).isShown)
        anchor.onBackPressed()
        val tag = syrator.hzy.app.common.AppTipWhiteDialogFragment::class.java.name
        server.waitFor { anchor.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        tap(anchor.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(R.id.confirm_text))
        server.waitFor { anchor.isFinishing }
        assertEquals(View.GONE, anchor.findViewById<View>(R.id.video_view_layout_right_layout).visibility)
    }

    /** The anchor's VIP badge opens the room's VIP (the fan club), which the stand-in then reports as open. */
    @Test
    fun theVipBadgeOpensTheRoomVip() {
        val anchor = liveAnchor()
        val badge = anchor.findViewById<View>(R.id.fensi_tip_img_vip)
        server.waitFor { badge.isShown }
        assertEquals(1, server.call(anchor, BaseRequestUtil.httpApi.getHuiyuanConfigZhubo()).first!!.isShowOpen)
        tap(badge)
        server.waitFor { server.call(anchor, BaseRequestUtil.httpApi.getHuiyuanConfigZhubo()).first!!.isShowOpen == 0 }
    }
}
