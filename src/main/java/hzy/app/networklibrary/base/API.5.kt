package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.bean.QianbaoListInfoBean
import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

interface API {

    @GET("app/api/chatRoom/getppkbd/v1_0_0")
    fun paipaiBangdanList(@Query("chatRoomId") chatRoomId: Int?, @Query("queryType") queryType: Int?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Resubscribing, for example through a retry operator, posts the order again. Subscribe once
     * per user action.
     */
    @POST("appService/user/order/payOrder/v1_0_0")
    fun payOrder(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<PayInfoBean>>

    @POST("app/api/chatRoom/useVermicelliLightBoard/v1_0_0")
    fun peidaiDengpai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Three PK contribution lists use three endpoints. This one is keyed only by pkId. The two
     * below also require chatRoomId. All three need an explicit page and size.
     */
    @GET("app/api/chatRoom/getPkContributionLeaderboard/v1_0_0")
    fun pkGongxianListInner(@Query("pkId") pkId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/chatRoom/getPkContributionLeaderboardByKf/v1_0_0")
    fun pkGongxianListOuter(@Query("chatRoomId") chatRoomId: Int, @Query("pkId") pkId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>


    /**
     * Same parameters as pkGongxianListOuter, but a different path.
     */
    @GET("app/api/chatRoom/getPkContributionLeaderboardByNew/v1_0_0")
    fun pkGongxianListOuter2v2(@Query("chatRoomId") chatRoomId: Int, @Query("pkId") pkId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/chatRoom/getRecommendedPkFriendList/v1_0_0")
    fun pkHaoyouListTuijian(@Query("keyWord") keyWord: String?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/chatRoom/getRecommendedPkUserList/v1_0_0")
    fun pkPersonListTuijian(@Query("keyWord") keyWord: String?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @FormUrlEncoded
    @POST("walletBill/list")
    fun qianbaoMingxiList(@Field("userId") userId: Int?, @Field("page") page: Int, @Field("type") type: Int, @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<QianbaoListInfoBean>>>

    @POST("app/api/user/toSignIn/v1_0_0")
    fun qiandao(): Observable<BaseResponse<Int>>

    @POST("app/api/chatRoom/switchoverTurn/v1_0_0")
    fun qiehuanBuzhou(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Unlike the neighbouring chatRoom calls, the data field here is typed String.
     */
    @POST("app/api/chatRoom/switchoverWheatBit/v1_0_0")
    fun qiehuanmaiwei(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    @GET("app/api/user/getUserIntimacyList/v1_0_0")
    fun qinmiList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @FormUrlEncoded
    @POST("enterpriseMember/info")
    fun qiyeChengyuanInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    @FormUrlEncoded
    @POST("enterpriseMember/list")
    fun qiyeTuanduiList(@Field("enterpriseId") enterpriseId: Int?, @Field("page") page: Int, @Field("size") size: Int, @Field("type") type: Int?, @Field("userId") userId: Int?, @Field("content") content: String?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @FormUrlEncoded
    @POST("user/login_by_third")
    fun qqLogin(@Field("account") account: String?, @Field("nickname") nickname: String?, @Field("headIcon") headIcon: String?, @Field("type") type: Int): Observable<BaseResponse<LoginInfoBean>>

    @FormUrlEncoded
    @POST("circle/info")
    fun quanziInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Paged form list. page and size are always posted. Each nullable filter is posted only when
     * non-null, so passing null removes that filter from the request.
     */
    @FormUrlEncoded
    @POST("circle/list")
    fun quanziList(@Field("page") page: Int, @Field("size") size: Int, @Field("content") content: String?, @Field("circleChannel") circleChannel: String?, @Field("userId") userId: Int?, @Field("entryType") entryType: Int?, @Field("isRecommend") isRecommend: Int?, @Field("isFilterAlreadyJoinByUserId") isFilterAlreadyJoinByUserId: Int?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * id, name and description are always in the form. A null logo leaves the field out, so the
     * request carries no logo value at all.
     */
    @FormUrlEncoded
    @POST("circle/update")
    fun quanziUpdate(@Field("id") id: Int, @Field("logo") logo: String?, @Field("name") name: String, @Field("description") description: String): Observable<BaseResponse<String>>

    /**
     * teamId is always posted. type is posted only when non-null.
     */
    @FormUrlEncoded
    @POST("rewardTeam/editRewardTeam")
    fun quitTeam(@Field("teamId") teamId: Int, @Field("type") type: Int?): Observable<BaseResponse<String>>

    @POST("app/api/chatRoom/delVermicelliLightBoard/v1_0_0")
    fun quxiaoDengpai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Request body is a JiazuInfo, not the ChatRoomInfo used by the chatRoom endpoints. Retrofit
     * serializes whatever type is declared.
     */
    @POST("app/api/guild/openChatRoom/v1_0_0")
    fun quxiaoJiesanRoomGonghui(@Body vo: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/qxsmsq/v1_0_0")
    fun quxiaoShangpaiShenqingPaipai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @POST("app/api/message/cancelInitiateCommunicateTelephone/v1_0_0")
    fun quxiaoTonghua(@Body body: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * phone and password are non-null and always posted. A null code or inviteCode is omitted from
     * the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/register")
    fun register(@Field("phone") phone: String, @Field("code") code: String?, @Field("password") password: String, @Field("inviteCode") inviteCode: String?): Observable<BaseResponse<LoginInfoBean>>

    /**
     * page and size are nullable here, unlike most list calls. Passing null leaves both out of the
     * URL.
     */
    @GET("app/api/family/getHotFamilyList/v1_0_0")
    fun remenJiazuList(@Query("page") page: Int?, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @POST("app/api/chatRoom/delAdmin/v1_0_0")
    fun removeGuanliyuan(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @POST("authentication/getRealNameMode")
    fun renlianshibieConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * status is non-null and always sent. A null authenticationId or extraFile is dropped from the
     * form.
     */
    @FormUrlEncoded
    @POST("authentication/tencentcloudCallback")
    fun renlianshibieResult(@Field("authenticationId") authenticationId: String?, @Field("extraFile") extraFile: String?, @Field("status") status: Int): Observable<BaseResponse<String>>

    @GET("app/api/user/getTaskCentreList/v1_0_0")
    fun renwuList(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/user/getSignInWeeklyCalendarList/v1_0_0")
    fun renwuQiandaoList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @FormUrlEncoded
    @POST("uAuth/info")
    fun renzhengInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Same convention as quanziList. Only page and size are mandatory, and every null filter is
     * omitted.
     */
    @FormUrlEncoded
    @POST("uAuth/list")
    fun renzhengList(@Field("page") page: Int, @Field("isEnterprise") isEnterprise: Int?, @Field("size") size: Int, @Field("content") content: String?, @Field("enterpriseChannel") enterpriseChannel: String?, @Field("type") type: Int?, @Field("userId") userId: Int?, @Field("entryType") entryType: Int?, @Field("serviceCategoryId") serviceCategoryId: Int?, @Field("exchangeForm") exchangeForm: Int?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @FormUrlEncoded
    @POST("verifyLog/list")
    fun rizhiList(@Field("page") page: Int, @Field("objectId") objectId: Int, @Field("objectType") objectType: Int, @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @GET("app/api/chatRoom/getChatRoomBackgroundList/v1_0_0")
    fun roomBgList(): Observable<BaseResponse<ArrayList<String>>>

    @GET("app/api/chatRoom/getChatRoomDetails/v1_0_0")
    fun roomInfo(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/chatRoom/getChatRoomPassword/v1_0_0")
    fun roomInfoGetPassword(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<String>>

    /**
     * Overload of the GET above with the same Kotlin name but a different endpoint and method.
     * This one posts a form with a String roomId to liveroom/getPassword. The argument type (Int
     * versus String?) decides which request goes out, so changing a parameter type can silently
     * switch endpoints.
     */
    @FormUrlEncoded
    @POST("liveroom/getPassword")
    fun roomInfoGetPassword(@Field("roomId") roomId: String?): Observable<BaseResponse<String>>

    @GET("app/api/chatRoom/getUserChatRoomInfo/v1_0_0")
    fun roomInfoLast(): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/chatRoom/getMyDirectChatRoom/v1_0_0")
    fun roomInfoWozhuchide(): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size are mandatory. ids goes out as a single string value because Retrofit does not
     * split it.
     */
    @GET("app/api/chatRoom/getChatRoomList/v1_0_0")
    fun roomList(@Query("khId") khId: Int?, @Query("queryType") queryType: Int?, @Query("keyWord") keyWord: String?, @Query("page") page: Int, @Query("isHot") isHot: Int?, @Query("size") size: Int, @Query("ids") ids: String?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Same path as the seven-filter roomList above. Calling this overload sends only keyWord, page
     * and size. The other filters are absent from the query string rather than sent as null.
     */
    @GET("app/api/chatRoom/getChatRoomList/v1_0_0")
    fun roomList(@Query("keyWord") keyWord: String?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/chatRoom/getUserFollowChatRoomList/v1_0_0")
    fun roomListGuanzhu(@Query("queryType") queryType: Int?, @Query("keyWord") keyWord: String?, @Query("page") page: Int, @Query("isHot") isHot: Int?, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/chatRoom/getMyDirectChatRoomList/v1_0_0")
    fun roomListZhuchi(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/chatRoom/getChatRoomMusicList/v1_0_0")
    fun roomMusicList(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * The query key is sent exactly as spelled, "keywod". Renaming the Kotlin parameter does not
     * change the request, but editing the annotation string does. A null keywod or type omits that
     * key.
     */
    @GET("app/api/chatRoom/getChatRoomMusicList/v1_0_0")
    fun roomMusicList(@Query("keywod") keywod: String?, @Query("type") type: Int?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @FormUrlEncoded
    @POST("user/searchUserList")
    fun searchPersonList(@Field("page") page: Int, @Field("size") size: Int, @Field("content") content: String?): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    @GET("app/api/user/searchUser/v1_0_0")
    fun searchPersonList(@Query("page") page: Int?, @Query("size") size: Int?, @Query("keyword") keyword: String?, @Query("queryType") queryType: String?, @Query("latitude") latitude: String?, @Query("longitude") longitude: String?, @Query("sex") sex: String?, @Query("authStatus") authStatus: String?, @Query("location") location: String?, @Query("ageMin") ageMin: String?, @Query("ageMax") ageMax: String?, @Query("educationBackground") educationBackground: String?, @Query("heightMin") heightMin: String?, @Query("heightMax") heightMax: String?, @Query("weightMin") weightMin: String?, @Query("weightMax") weightMax: String?, @Query("annualIncomeMin") annualIncomeMin: String?, @Query("annualIncomeMax") annualIncomeMax: String?, @Query("homeTown") homeTown: String?, @Query("carPurchaseSituation") carPurchaseSituation: String?, @Query("purchaseSituation") purchaseSituation: String?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Same endpoint and query keys as searchPersonList above. A null argument drops its key from
     * the URL, so unset filters are never sent as empty values.
     */
    @GET("app/api/user/searchUser/v1_0_0")
    fun searchPersonListRoom(@Query("page") page: Int?, @Query("size") size: Int?, @Query("keyword") keyword: String?, @Query("queryType") queryType: String?, @Query("latitude") latitude: String?, @Query("longitude") longitude: String?, @Query("sex") sex: String?, @Query("authStatus") authStatus: String?, @Query("location") location: String?, @Query("ageMin") ageMin: String?, @Query("ageMax") ageMax: String?, @Query("educationBackground") educationBackground: String?, @Query("heightMin") heightMin: String?, @Query("heightMax") heightMax: String?, @Query("weightMin") weightMin: String?, @Query("weightMax") weightMax: String?, @Query("annualIncomeMin") annualIncomeMin: String?, @Query("annualIncomeMax") annualIncomeMax: String?, @Query("homeTown") homeTown: String?, @Query("carPurchaseSituation") carPurchaseSituation: String?, @Query("purchaseSituation") purchaseSituation: String?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Two sendChatContent overloads reach unrelated endpoints. This one posts the DeleteChatInfo
     * body through the Retrofit converter to message/sendMsg. The form overload below goes to
     * privateLetter/sendPrivateLetter. Kotlin overload resolution picks between them.
     */
    @POST("app/api/message/sendMsg/v1_0_0")
    fun sendChatContent(@Body vo: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    @FormUrlEncoded
    @POST("privateLetter/sendPrivateLetter")
    fun sendChatContent(@Field("receiveUserId") receiveUserId: String?, @Field("msgType") msgType: Int?, @Field("content") content: String?): Observable<BaseResponse<ChatInfoBean>>

    @FormUrlEncoded
    @POST("liveroom/sendMsg")
    fun sendChatRoomContent(@Field("roomId") roomId: String?, @Field("oppositeRoomId") oppositeRoomId: String?, @Field("type") type: Int?, @Field("content") content: String?, @Field("text") text: String?): Observable<BaseResponse<ChatInfoBean>>

    @POST("app/api/chatRoom/chatRoomSendMsg/v1_0_0")
    fun sendChatRoomMsg(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * action is a non-null Int, so every call must choose one.
     */
    @FormUrlEncoded
    @POST("user/send_code")
    fun sendCode(@Field("phone") phone: String, @Field("action") action: Int): Observable<BaseResponse<String>>

    /**
     * A second subscription sends the gift a second time. The same applies to the other gift,
     * red-packet and payment calls in this interface.
     */
    @FormUrlEncoded
    @POST("payment/giftForInofor")
    fun sendGift(@Field("resourceId") resourceId: Int?, @Field("giftId") giftId: Int?, @Field("num") num: Int?): Observable<BaseResponse<String>>

    @POST("app/api/chatRoom/giveGifts/v1_0_0")
    fun sendGiftChatRoom(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("app/api/gitf/giveGifts/v1_0_0")
    fun sendGiftMessage(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("app/api/gitf/openChest/v1_0_0")
    fun sendGiftMessageByBaoxiang(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("app/api/gitf/giveGiftsByBackpack/v1_0_0")
    fun sendGiftMessageByBeibao(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @FormUrlEncoded
    @POST("roomGift/sendGift")
    fun sendGiftZhibo(@Field("roomId") roomId: String?, @Field("userId") userId: Int?, @Field("targetId") targetId: Int?, @Field("giftId") giftId: Int?, @Field("giftNum") giftNum: Int?): Observable<BaseResponse<String>>

    @POST("app/api/chatRoom/sendBroadcast/v1_0_0")
    fun sendGuangboMsg(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("app/api/chatRoom/sendRedPacket/v1_0_0")
    fun sendHongbaoChatRoom(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("app/api/chatRoom/sendMegaphone/v1_0_0")
    fun sendLaba(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/sendFrontPage/v1_0_0")
    fun sendToutiaoMsg(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @FormUrlEncoded
    @POST("privateLetter/setMsgRead")
    fun setChatYidu(@Field("id") id: Int?): Observable<BaseResponse<String>>

    /**
     * Takes no parameters, so the POST carries no form fields and no converted body.
     */
    @POST("myInfo/delNotRead")
    fun setChatYiduAll(): Observable<BaseResponse<Any>>

    @POST("app/api/guild/delRoom/v1_0_0")
    fun shanchufangjianGonghui(@Body vo: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * shangJinli and shangJinlong share this path, these field names and these types. Both produce
     * the same request for the same arguments.
     */
    @FormUrlEncoded
    @POST("payment/topTrending")
    fun shangJinli(@Field("infoId") infoId: Int?, @Field("mmbs") mmbs: String?, @Field("num") num: String?, @Field("type") type: Int?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("payment/topTrending")
    fun shangJinlong(@Field("infoId") infoId: Int?, @Field("mmbs") mmbs: String?, @Field("num") num: String?, @Field("type") type: Int?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("payment/recharge_infor")
    fun shangRemen(@Field("resourceId") resourceId: Int?, @Field("mmb") mmb: String?, @Field("num") num: String?, @Field("pay") pay: Int?): Observable<BaseResponse<String>>

    @POST("app/api/chatRoom/agreeOrRefuseUserWheatServingApply/v1_0_0")
    fun shangmaiShenhe(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("app/api/chatRoom/userAgreeOrRefuseWheatServing/v1_0_0")
    fun shangmaiTongyiJujue(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * All fields are nullable. Any that are null are left out of the posted form.
     */
    @FormUrlEncoded
    @POST("uAuth/getVerifyToken")
    fun shenfenRzToken(@Field("userId") userId: Int?, @Field("cardName") cardName: String?, @Field("sex") sex: Int?, @Field("cardNo") cardNo: String?, @Field("province") province: String?, @Field("city") city: String?, @Field("county") county: String?, @Field("address") address: String?, @Field("cardFront") cardFront: String?, @Field("cardBack") cardBack: String?): Observable<BaseResponse<String>>

    @POST("app/api/message/handleFriendApply/v1_0_0")
    fun shenheHaoyou(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("app/api/guild/handleJoinApply/v1_0_0")
    fun shenheJiaruGonghui(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    @POST("app/api/guild/auditChatRoom/v1_0_0")
    fun shenheJiaruGonghuiFangjian(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    @POST("app/api/family/handleFriendApply/v1_0_0")
    fun shenheJiarujiazu(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<DataInfoBean>>


    @POST("app/api/chatRoom/handleKfPkInitiate/v1_0_0")
    fun shenhePkOuter(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/handleNewPkInitiate/v1_0_0")
    fun shenhePkOuter2v2(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/handlePkZlyj/v1_0_0")
    fun shenhePkZailaiyiju2v2(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @POST("app/api/guild/handleReturnApply/v1_0_0")
    fun shenheTuichuGonghui(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/oneselfWheatServing/v1_0_0")
    fun shenqingShangmai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @POST("app/api/chatRoom/sqsp/v1_0_0")
    fun shenqingShangpaiPaipai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("user/applyGroup")
    fun shenqingTuanzhang(@Field("msg") msg: String?): Observable<BaseResponse<String>>

    @POST("appService/user/order/applyAfterSale/v1_0_0")
    fun shenqingTuikuan(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    @GET("app/api/community/getCommunityPostDetails/v1_0_0")
    fun shequInfo(@Query("postId") postId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size may be null and are then left out of the query.
     */
    @GET("app/api/community/getCommunityPostList/v1_0_0")
    fun shequList(@Query("page") page: Int?, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/community/getFollowUserPostList/v1_0_0")
    fun shequListByCare(@Query("page") page: Int?, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

}
