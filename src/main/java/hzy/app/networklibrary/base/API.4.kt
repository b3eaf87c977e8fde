package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.basbean.WuliuInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.bean.MangheInfoBean
import hzy.app.networklibrary.bean.MusicListInfoBean
import java.util.ArrayList
import java.util.List

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path, and that base URL
 * must end in "/". Each returned rx Observable is cold: nothing is sent until subscription, and
 * every new subscription sends the request again.
 */
interface API {
    @FormUrlEncoded
    @POST("topSearch/list")
    fun hotSearchList(
        @Field("isHot") isHot: Int?,
        @Field("type") type: Int?
    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * The body is serialized by whatever converter the Retrofit instance was built with; the reply
     * is read only as BaseResponse<Any>.
     */
    @POST("appService/merchant/goods/replyEvaluation/v1_0_0")
    fun huifuGoodPingjia(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * The reply is a list of KindInfoBean, not a boolean.
     */
    @FormUrlEncoded
    @POST("giveReward/getMyReward")
    fun isHasHongbao(@Field("userId") userId: Int?): Observable<BaseResponse<List<KindInfoBean>>>

    @FormUrlEncoded
    @POST("information/receiveReward")
    fun isHasLianmengJiangli(@Field("userId") userId: Int?): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * page and size are non-null and always sent. Every optional filter that is null is omitted,
     * so passing all nulls lists without filtering on the client side.
     */
    @FormUrlEncoded
    @POST("resume/list")
    fun jianLiList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("userId") userId: Int?,
        @Field("content") content: String?,
        @Field("entryType") entryType: Int?,
        @Field("education") education: String?,
        @Field("salary") salary: String?,
        @Field("workYears") workYears: String?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @FormUrlEncoded
    @POST("resume/info")
    fun jianliInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    @FormUrlEncoded
    @POST("resume/infoByUserId")
    fun jianliInfoByUserId(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    @POST("app/api/guild/applyJoin/v1_0_0")
    fun jiaruGonghui(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    @POST("app/api/family/applyJoinFamily/v1_0_0")
    fun jiaruJiazu(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * No family id is passed, so the request names no family; any scoping happens on the server.
     * Null page or size leaves that query parameter out.
     */
    @GET("app/api/family/getFamilyJoinApplyList/v1_0_0")
    fun jiazuDaishenhePersonList(
        @Query("page") page: Int?, @Query("size") size: Int?
    ):
            Observable<BaseResponse<ArrayList<PersonInfoBean>>>
    
    @GET("app/api/family/getFamilyDetails/v1_0_0")
    fun jiazuInfo(@Query("familyId") familyId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * A null keyword drops the parameter, which is not the same request as sending an empty
     * string.
     */
    @GET("app/api/family/getFamilyMemberList/v1_0_0")
    fun jiazuPersonList(
        @Query("familyId") familyId: Int?,
        @Query("keyword") keyword: String?
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @POST("app/api/user/relieveShield/v1_0_0")
    fun jiechuLahei(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("app/api/chatRoom/delKickOutChatRoom/v1_0_0")
    fun jiechuTichufangjian(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/relieveBannedToPostUser/v1_0_0")
    fun jiechujinyan(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * This uses the same path as jiechujinyan and differs only in parsing the body as JPushBean.
     * Changing the path of one does not change the other.
     */
    @POST("app/api/chatRoom/relieveBannedToPostUser/v1_0_0")
    fun jiechuyinyan(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @FormUrlEncoded
    @POST("solution/info")
    fun jiejueFanganInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<KindInfoBean>>

    @FormUrlEncoded
    @POST("solution/list")
    fun jiejueFanganList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("isHot") isHot: Int?
    ): Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>
    
    @POST("app/api/guild/jiesan/v1_0_0")
    fun jiesanGonghui(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/endPp/v1_0_0")
    fun jieshuPaipai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/endPk/v1_0_0")
    fun jieshuPkInner(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/endKfPk/v1_0_0")
    fun jieshuPkOuter(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/endPkByNew/v1_0_0")
    fun jieshuPkOuter2v2(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Ending a call takes a DeleteChatInfo body, not ChatRoomInfo like the other room calls.
     */
    @POST("app/api/message/finishCommunicateTelephone/v1_0_0")
    fun jieshuTonghua(
        @Body body: BaseRequestBody.DeleteChatInfo
    ): Observable<BaseResponse<ChatInfoBean>>

    @POST("app/api/chatRoom/finishGame/v1_0_0")
    fun jieshuYouxi(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("setMeal/list")
    fun jifenChongzhiList(
        @Field("page") page: Int, @Field("type") type: Int, @Field("size") size: Int
    ):
            Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>

    /**
     * time is sent as given; a null leaves the field out.
     */
    @FormUrlEncoded
    @POST("userExchange/exchange")
    fun jifenDuihuan(
        @Field("userId") userId: Int, @Field("exchangeId") exchangeId: Int,
        @Field("time") time: String?
    ): Observable<BaseResponse<String>>
    
    @POST("app/api/pointsWithdraw/toPointsBuyGold/v1_0_0")
    fun jifenDuihuanJinbi(@Body body: BaseRequestBody.TixianInfo): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/pointsWithdraw/getPointsBuyGoldConfigList/v1_0_0")
    fun jifenDuihuanJinbiList(
        @Query("page") page: Int?,
        @Query("size") size: Int?
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Differs from jifenzhangdanList only by one letter's case. This one posts a form to
     * "uWalletBill/list" and gets a paged wrapper; the other is a GET returning a bare list.
     */
    @FormUrlEncoded
    @POST("uWalletBill/list")
    fun jifenZhangdanList(
        @Field("userId") userId: Int?, @Field("page") page: Int,
        @Field("size") size: Int, @Field("type") type: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>
    
    @POST("app/api/pointsWithdraw/toWithdraw/v1_0_0")
    fun jifentixian(@Body body: BaseRequestBody.TixianInfo): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/pointsWithdraw/getConfigInfo/v1_0_0")
    fun jifentixianConfig(): Observable<BaseResponse<DataInfoBean>>

    /**
     * The amount is sent as a string query value; a null sends the request without withdrawPoints
     * at all.
     */
    @GET("app/api/pointsWithdraw/getWithdrawExpenseInfo/v1_0_0")
    fun jifentixianInfo(@Query("withdrawPoints") withdrawPoints: String?): Observable<BaseResponse<DataInfoBean>>

    /**
     * The response is a bare ArrayList, not BasePageInfoBean, so the client gets no total count.
     * The end of the data has to be judged from a short or empty page, for example fewer than size
     * items.
     */
    @GET("app/api/user/getUserPointsBillList/v1_0_0")
    fun jifenzhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/buy/getGoldTopupConfigList/v1_0_0")
    fun jinbiChongzhiConfigList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/user/getUserGoldBillList/v1_0_0")
    fun jinbizhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * roomId is a String here while chatRoomId in the app/api room calls is an Int, so the two
     * room APIs do not share an id type.
     */
    @FormUrlEncoded
    @POST("liveroom/forbiddenUser")
    fun jinyan(
        @Field("roomId") roomId: String?, @Field("userId") userId: Int?,
        @Field("categoryId") categoryId: Int?, @Field("type") type: Int?
    ): Observable<BaseResponse<ZhiboRoomInfo>>

    @GET("app/api/chatRoom/getChatRoomBannedList/v1_0_0")
    fun jinyanListRoom(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ):
            Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @POST("app/api/chatRoom/bannedToPostUser/v1_0_0")
    fun jinyanYonghu(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @FormUrlEncoded
    @POST("roomGift/addFansGroup")
    fun joinFeisituan(
        @Field("roomId") roomId: String?, @Field("userId") userId: Int?,
        @Field("targetId") targetId: Int?, @Field("giftId") giftId: Int?,
        @Field("giftNum") giftNum: Int?
    ): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("rewardTeam/editRewardTeam")
    fun joinTeam(
        @Field("teamId") teamId: Int, @Field("teamPassword") teamPassword: String?,
        @Field("type") type: Int?
    ): Observable<BaseResponse<String>>

    /**
     * jubao is overloaded across two endpoints. This JSON-body form goes to
     * "app/api/common/submitReport", the field form below to "report/create", and the argument
     * list alone chooses between them.
     */
    @POST("app/api/common/submitReport/v1_0_0")
    fun jubao(@Body vo: BaseRequestBody.JubaoBody): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("report/create")
    fun jubao(
        @Field("userId") userId: Int?,
        @Field("categoryIds") categoryIds: String?,
        @Field("reportedId") reportedId: String?,
        @Field("reason") reason: String?,
        @Field("pics") pics: String?,
        @Field("type") type: Int?
    ): Observable<BaseResponse<String>>

    @POST("liveroom/getLevelConfigInfo")
    fun jueweiList(): Observable<BaseResponse<JueweiInfoBean>>

    /**
     * Opening several chests in a row is one request; the count travels inside the ChatRoomInfo
     * body.
     */
    @POST("app/api/gitf/openChestByContinuous/v1_0_0")
    fun kaiBaoxiangNum(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    @POST("app/api/chatRoom/oneselfOpenMicOrBlanking/v1_0_0")
    fun kaimaibimai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    @POST("app/api/chatRoom/updMwStatus/v1_0_0")
    fun kaimaibimaiMaiwei(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/initiatePk/v1_0_0")
    fun kaiqiPkInner(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/initiateKfPk/v1_0_0")
    fun kaiqiPkOuter(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/inviteNewPk/v1_0_0")
    fun kaiqiPkOuter2v2(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<PersonInfoBean>>

    /**
     * Takes no arguments, so it sends only what the shared client adds to every request.
     */
    @POST("liveroom/anchorOpenRoomVipConfig")
    fun kaiqiZhiboHuiyuan(): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/ksPp/v1_0_0")
    fun kaishiPaipai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/kaishiPk/v1_0_0")
    fun kaishiPkInner(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/kaishiKfPk/v1_0_0")
    fun kaishiPkOuter(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/kaishiPkByNew/v1_0_0")
    fun kaishiPkOuter2V2(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * vipId is nullable; when null only roomId is posted.
     */
    @FormUrlEncoded
    @POST("liveroom/userOpenVip")
    fun kaitongVip(@Field("roomId") roomId: String?, @Field("vipId") vipId: Int?): Observable<BaseResponse<Any>>

    /**
     * Each of the three fields is optional, and a null one is dropped from the form.
     */
    @FormUrlEncoded
    @POST("category/list")
    fun kindList(
        @Field("type") type: Int?,
        @Field("isContainChildren") isContainChildren: Int?,
        @Field("parentId") parentId: Int?
    ):
            Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>

    @GET("app/api/user/getUserBlackList/v1_0_0")
    fun laheiList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * laheiPerson is overloaded too. This body form hits "app/api/user/shieldUser" and returns
     * JPushBean, while the field form posts to "myInfo/addBlack" and returns ResultBean.
     */
    @POST("app/api/user/shieldUser/v1_0_0")
    fun laheiPerson(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @FormUrlEncoded
    @POST("myInfo/addBlack")
    fun laheiPerson(
        @Field("userId") userId: Int?, @Field("unfriendedId") unfriendedId:
        Int?, @Field("type") type: Int?
    ): Observable<BaseResponse<ResultBean>>

    @FormUrlEncoded
    @POST("liveroom/shieldOrUnmaskUser")
    fun laheiPersonInRoom(
        @Field("toUserId") toUserId: Int?, @Field("roomId") roomId: String?
    ): Observable<BaseResponse<ResultBean>>

    @FormUrlEncoded
    @POST("liveroom/getOnLineApplyList")
    fun lianxianShenqingList(
        @Field("roomId") roomId: String?, @Field("keyVal") keyVal: String?
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @FormUrlEncoded
    @POST("praise/praiseComment")
    fun likeComment(@Field("commentId") commentId: Int): Observable<BaseResponse<ResultBean>>

    @POST("app/api/community/giveLikePost/v1_0_0")
    fun likeVod(@Body body: BaseRequestBody.FabuShequInfo): Observable<BaseResponse<ResultBean>>

    /**
     * All three fields are non-null Ints, so every call sends objectId, objectType and entryType.
     */
    @FormUrlEncoded
    @POST("praise/praise")
    fun likeVodVideo(
        @Field("objectId") objectId: Int, @Field("objectType") objectType: Int,
        @Field("entryType") entryType: Int
    ): Observable<BaseResponse<ResultBean>>

    @POST("app/api/gitf/drawDownFd/v1_0_0")
    fun lingquFudaiChatRoom(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<DataInfoBean>>

    @POST("app/api/chatRoom/drawDownRedPacket/v1_0_0")
    fun lingquHongbaoChatRoom(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Takes no page or size, so the whole list comes back in one response.
     */
    @GET("app/api/interstellar/getGiftExchangeList/v1_0_0")
    fun liwuDuihuanList(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    @GET("app/api/invite/getUserInviteGiftEarningsList/v1_0_0")
    fun liwuShouyiList(
        @Query("page") page: Int, @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @FormUrlEncoded
    @POST("gift/getUserGiftList")
    fun liwuqiangList(@Field("viewUserId") viewUserId: Int): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>
    @FormUrlEncoded
    @POST("user/aliLogin")
    fun loginByAliyun(@Field("token") token: String?): Observable<BaseResponse<LoginInfoBean>>

    /**
     * A null inviteCode or entryType is left out of the form entirely, so the request then carries
     * only phone and code.
     */
    @FormUrlEncoded
    @POST("user/login")
    fun loginByCode(
        @Field("phone") phone: String?, @Field("code") code: String?,
        @Field("inviteCode") inviteCode: String?, @Field("entryType") entryType: Int?
    ): Observable<BaseResponse<LoginInfoBean>>

    /**
     * This posts to the same "user/login" path as loginByCode. The server can tell the two apart
     * only by which fields arrive, password here or code there, because a null value is dropped
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/login")
    fun loginByPwdPhone(
        @Field("phone") phone: String?, @Field("password") password: String?,
        @Field("entryType") entryType: Int?
    ): Observable<BaseResponse<LoginInfoBean>>

    @FormUrlEncoded
    @POST("information/getBlindReward")
    fun mangheInfo(@Field("boxId") boxId: Int?): Observable<BaseResponse<MangheInfoBean>>

    @FormUrlEncoded
    @POST("liveroom/getBlindReward")
    fun mangheInfoZhibo(@Field("boxId") boxId: Int?): Observable<BaseResponse<MangheInfoBean>>

    @FormUrlEncoded
    @POST("information/getBoxReward")
    fun mangheZhongjiaList(
        @Field("boxId") boxId: Int?, @Field("page") page: Int?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @FormUrlEncoded
    @POST("liveroom/getBoxReward")
    fun mangheZhongjiaListZhibo(
        @Field("boxId") boxId: Int?, @Field("page") page: Int?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @FormUrlEncoded
    @POST("myInfo/messInfo")
    fun messageInfoList(
        @Field("page") page: Int, @Field("type") type: Int?, @Field("size") size: Int
    ):
            Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @FormUrlEncoded
    @POST("music/info")
    fun musicInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<MusicListInfoBean>>

    @FormUrlEncoded
    @POST("music/list")
    fun musicList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("content") content: String?
    ): Observable<BaseResponse<BasePageInfoBean<MusicListInfoBean>>>

    @GET("app/api/message/getFriendApplyList/v1_0_0")
    fun newFriendList(
        @Query("page") page: Int?,
        @Query("size") size: Int?
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * targetId, page and size are always sent; type is optional.
     */
    @FormUrlEncoded
    @POST("notice/list")
    fun notifyList(
        @Field("targetId") targetId: Int, @Field("page") page: Int, @Field("type") type:
        Int?, @Field("size") size: Int
    ):
            Observable<BaseResponse<BasePageInfoBean<NotifyListInfoBean>>>

    /**
     * Paths under appService/user and appService/merchant come in pairs. The "Shop" variant of
     * each method has the same shape but goes to the merchant path, so a change to one path does
     * not carry over to its pair.
     */
    @POST("appService/user/order/cancelOrder/v1_0_0")
    fun orderCancelOrder(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    @POST("appService/merchant/order/cancelOrder/v1_0_0")
    fun orderCancelOrderShop(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    @POST("appService/user/order/deleteOrder/v1_0_0")
    fun orderDeleteOrder(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    @POST("appService/merchant/order/shipment/v1_0_0")
    fun orderFahuoShop(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * A null orderId omits the query parameter and sends the request with no order named.
     */
    @GET("appService/user/order/getOrderInfo/v1_0_0")
    fun orderInfo(@Query("orderId") orderId: Int?): Observable<BaseResponse<DataInfoBean>>

    @GET("appService/merchant/order/getOrderInfo/v1_0_0")
    fun orderInfoShop(@Query("orderId") orderId: Int?): Observable<BaseResponse<DataInfoBean>>

    @GET("appService/user/order/getAllShipChannel/v1_0_0")
    fun orderKuandiList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("appService/merchant/order/getAllShipChannel/v1_0_0")
    fun orderKuandiListShop(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * All four parameters are nullable; each null is left out of the query string.
     */
    @GET("appService/user/order/getOrderList/v1_0_0")
    fun orderList(
        @Query("page") page: Int?,
        @Query("keyWord") keyWord: String?,
        @Query("status") status: Int?,
        @Query("size") size: Int?
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>
    
    @GET("appService/merchant/order/getOrderList/v1_0_0")
    fun orderListShop(
        @Query("page") page: Int?,
        @Query("keyWord") keyWord: String?,
        @Query("status") status: Int?,
        @Query("size") size: Int?
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @POST("appService/user/order/evaluationOrder/v1_0_0")
    fun orderPingjia(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    @POST("appService/user/order/receiveGoods/v1_0_0")
    fun orderQuerenshouhuo(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    @POST("appService/merchant/order/afterSaleReceiveGoods/v1_0_0")
    fun orderQuerenshouhuoShop(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Return logistics use the same WuliuInfoBean shape as forward logistics.
     */
    @GET("appService/user/order/queryReturnLogistics/v1_0_0")
    fun orderTuihuoWuliuInfo(
        @Query("orderId") orderId: Int?
    ): Observable<BaseResponse<WuliuInfoBean>>
    
    @GET("appService/merchant/order/queryReturnLogistics/v1_0_0")
    fun orderTuihuoWuliuInfoShop(
        @Query("orderId") orderId: Int?
    ): Observable<BaseResponse<WuliuInfoBean>>
    
    @POST("appService/user/order/updateOrderAddress/v1_0_0")
    fun orderUpdateAddress(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>
    
    @POST("appService/merchant/order/updateOrderAddress/v1_0_0")
    fun orderUpdateAddressShop(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    @GET("appService/user/order/queryLogistics/v1_0_0")
    fun orderWuliuInfo(
        @Query("orderId") orderId: Int?
    ): Observable<BaseResponse<WuliuInfoBean>>

    @GET("appService/merchant/order/queryLogistics/v1_0_0")
    fun orderWuliuInfoShop(
        @Query("orderId") orderId: Int?
    ): Observable<BaseResponse<WuliuInfoBean>>
}
