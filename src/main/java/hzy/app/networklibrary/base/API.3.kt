package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.basbean.XieyiBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.bean.CardInfoBean
import hzy.app.networklibrary.bean.YyzzDataInfo
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Retrofit service whose calls return RxJava 1 Observables; a request is built and sent only when
 * the Observable is subscribed, and again on each new subscription. Paths have no leading slash,
 * so each is appended to the base URL's path. That holds for the "app/api", "appService" and bare
 * prefixes alike.
 */
interface API {

    @GET("app/api/chatRoom/getKhFlList/v1_0_0")
    fun getKaiheiConfigList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/message/getServiceUserId/v1_0_0")
    fun getKefuPersonId(): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("dataDict/list")
    fun getKehuPhone(@Field("type") type: Int,@Field("page") page: Int, @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>

    @GET("app/api/chatRoom/getMegaphoneConfig/v1_0_0")
    fun getLabaConfig(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/dreamCastle/getTurntableConfigInfo/v1_0_0")
    fun getLianaiConfig(): Observable<BaseResponse<GiftListInfoBean>>

    @GET("app/api/mall/getGoodNumberListByNew/v1_0_0")
    fun getLianghaoList(@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/gitf/getYrZkGoodNumberList/v1_0_0")
    fun getLianghaoListDuihuan(@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @FormUrlEncoded
    @POST("myInfo/readNotice")
    fun getLianmengJiangliYidu(@Field("userId") userId: Int?,@Field("noticeId") noticeId: Int?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("liveroom/getLiveRoom")
    fun getLiveRoomInfo(@Field("userId") userId: Int?,@Field("roomTitle") roomTitle: String?,@Field("frontImg") frontImg: String?,@Field("categoryType") categoryType: Int?,
                        @Field("status") status: Int?,@Field("chatroomId") chatroomId: String?,@Field("isCharge") isCharge: String?,@Field("chargePrice") chargePrice: String?,
                        @Field("password") password: String?,@Field("isVipView") isVipView: String?): Observable<BaseResponse<ZhiboRoomInfo>>


    /**
     * All ids travel in one form field as a single string; the caller builds that string.
     */
    @FormUrlEncoded
    @POST("user/list_user")
    fun getMessageUserInfo(@Field("ids") ids: String?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @POST("protocol/getMaskingWordList")
    fun getMinganciList(): Observable<BaseResponse<List<KindInfoBean>>>

    @GET("appService/user/mall/getOrderStatusCountInfo/v1_0_0")
    fun getOrderCountMain(): Observable<BaseResponse<KindInfoBean>>

    @GET("appService/merchant/shop/getOrderStatusCountInfo/v1_0_0")
    fun getOrderCountShop(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Retrofit throws IllegalArgumentException while building the request if orderId is null,
     * because a path value may not be null. The value is URL-encoded before it is put into the
     * path.
     */
    @GET("payment/getOrderStatus/{orderId}")
    fun getOrderStatus(@Path("orderId") orderId: String?): Observable<BaseResponse<Int>>

    @GET("appService/user/order/getBuyOneGoodsInfo/v1_0_0")
    fun getOrderSureInfo(@Query("specificationId") specificationId: Int?,@Query("num") num: Int?): Observable<BaseResponse<DataInfoBean>>

    @POST("appService/user/order/getBuyShoppingCartInfo/v1_0_0")
    fun getOrderSureInfoCarList(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/chatRoom/getKfPkResult/v1_0_0")
    fun getPKResultOuter(@Query("pkId") pkId: Int): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/chatRoom/getPpContentList/v1_0_0")
    fun getPaipaiContentList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/chatRoom/getPpFjLsInfo/v1_0_0")
    fun getPaipaiLiushuiInfo(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<PersonInfoBean>>

    @GET("app/api/chatRoom/getUserSqSpJl/v1_0_0")
    fun getPaipaiShenqingInfoWode(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/chatRoom/getSpSqList/v1_0_0")
    fun getPaipaiShenqingList(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/chatRoom/getPpXwList/v1_0_0")
    fun getPaipaiXinwuList(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    @GET("app/api/chatRoom/getRandomPkInfo/v1_0_0")
    fun getPkPersonInfoRandom(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * Sends the same request body type as getZhenrenRenzheng, but to a different endpoint and
     * path.
     */
    @POST("authentication/realNameAuthCallback/v1_0_0")
    fun getRenlianResult(@Body body: BaseRequestBody.UpdateUserInfo): Observable<BaseResponse<CardInfoBean>>

    @GET("authentication/getCertifyId")
    fun getRenlianshibieToken(@Query("cretName") cretName: String?,@Query("cretNo") cretNo: String?,@Query("metaInfo") metaInfo: String?): Observable<BaseResponse<CardInfoBean>>

    @FormUrlEncoded
    @POST("uAuth/getVerifyResult")
    fun getShenfenRzResult(@Field("type") type: Int?): Observable<BaseResponse<String>>

    @GET("app/api/guild/getGuildApplyUntreatedCount/v1_0_0")
    fun getShenpiDaichuliUnread(@Query("guildId") guildId: Int,  @Query("isSignAnchor") isSignAnchor: Int): Observable<BaseResponse<Int>>

    /**
     * The query name is "keyWord" here, but "keyword" in the guild list calls. The server reads
     * each name literally, so they must not be unified.
     */
    @GET("appService/merchant/goods/getShopGoodsCategoryList/v1_0_0")
    fun getShopGoodFenleiList(@Query("keyWord") keyWord: String?): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("appService/merchant/goods/getShopGoodsDetails/v1_0_0")
    fun getShopGoodInfo(@Query("goodsId") goodsId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * A null page, categoryId or keyWord is left out of the query string. size is non-null and
     * always sent.
     */
    @GET("appService/merchant/goods/getShopGoodsList/v1_0_0")
    fun getShopGoodList(@Query("page") page: Int?,@Query("categoryId") categoryId: String?,@Query("keyWord") keyWord: String?,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("appService/merchant/goods/getGoodsEvaluationList/v1_0_0")
    fun getShopGoodPingjiaList(@Query("goodsId") goodsId: Int?, @Query("page") page: Int?,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("appService/merchant/goods/getGoodsGuaranteeTypeEnums/v1_0_0")
    fun getShopGoodfuwuList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("appService/merchant/shop/getUserShopInfo/v1_0_0")
    fun getShopInfoMine(): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/buy/getOneTopUpRewardsConfig/v1_0_0")
    fun getShouchongConfig(): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/buy/getOneTopUpRewardsConfigNew/v1_0_0")
    fun getShouchongConfigNew(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/Turntable/getIsShow/v1_0_0")
    fun getShowLeyuanConfig(): Observable<BaseResponse<Int>>

    @GET("app/api/dreamCastle/getIsShow/v1_0_0")
    fun getShowLianaichengbaoConfig(): Observable<BaseResponse<Int>>

    /**
     * Same endpoint and result type as getXingjiChuanyueChuiziConfig; both decode into
     * KindInfoBean.
     */
    @GET("app/api/interstellar/getConfigInfo/v1_0_0")
    fun getShowXingjichuanyueConfig(): Observable<BaseResponse<KindInfoBean>>

    @FormUrlEncoded
    @POST("information/getKey")
    fun getSignature(@Field("type") type: Int?): Observable<BaseResponse<String>>

    @GET("app/api/gitf/getTxGiftConfigInfo/v1_0_0")
    fun getTianxingConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/gitf/getTxMhList/v1_0_0")
    fun getTianxingLipinList(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    @GET("app/api/message/getUserCommunicateTelephoneConfig/v1_0_0")
    fun getTonghuaConfig(@Query("viewUserId") viewUserId: Int): Observable<BaseResponse<PersonInfoBean>>

    @GET("app/api/chatRoom/getFrontPageConfig/v1_0_0")
    fun getToutiaoConfig(): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/chatRoom/getNewFrontPageInfo/v1_0_0")
    fun getToutiaoInfo(): Observable<BaseResponse<JPushBean>>

    @GET("app/api/guild/getGuildReturnUntreatedCount/v1_0_0")
    fun getTuihuiDaichuliUnread(@Query("guildId") guildId: Int): Observable<BaseResponse<Int>>

    @FormUrlEncoded
    @POST("authentication/tencentcloudDetectAuth")
    fun getTxRenlianshibieInfo(@Field("extraFile") extraFile: String?): Observable<BaseResponse<KindInfoBean>>

    /**
     * The JSON array is passed as one string field and URL-encoded like any other form value.
     */
    @FormUrlEncoded
    @POST("notice/mail_user")
    fun getTxlUserInfo(@Field("mailJsonArray") mailJsonArray: String?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/common/getAPPNewVersions")
    fun getUpgradeInfo(@Query("type" ) type: Int?): Observable<BaseResponse<UpgradeInfoBean>>

    /**
     * An empty-body POST; the String payload is returned as it is.
     */
    @POST("app/api/message/createTencentCloudImUserSig/v1_0_0")
    fun getUserSig(): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("protocol/infoByType")
    fun getXieyi(@Field("type" ) type: Int): Observable<BaseResponse<XieyiBean>>

    /**
     * Uses the same endpoint as getShowXingjichuanyueConfig.
     */
    @GET("app/api/interstellar/getConfigInfo/v1_0_0")
    fun getXingjiChuanyueChuiziConfig(): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/interstellar/getPlanetConfig/v1_0_0")
    fun getXingjiChuanyueConfig(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/interstellar/getPlanetCountdown/v1_0_0")
    fun getXingjiChuanyueTimeConfig(): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/chatRoom/getLoveChatRoomTurnInfo/v1_0_0")
    fun getXingqiuBuzhou(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/gitf/getXzGiftConfigInfo/v1_0_0")
    fun getXingzuoConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/guild/getWeekNewAddMemberList/v1_0_0")
    fun getXinzengPersonListBenzhou(@Query("guildId") guildId: Int,@Query("page") page: Int,@Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @FormUrlEncoded
    @POST("uAuth/getBusinessLicenseInfo")
    fun getYyzzInfo(@Field("imgFile") imgFile: String?): Observable<BaseResponse<YyzzDataInfo>>

    @POST("app/api/user/realPersonAuth/v1_0_0")
    fun getZhenrenRenzheng(@Body body: BaseRequestBody.UpdateUserInfo): Observable<BaseResponse<CardInfoBean>>

    @GET("app/api/gitf/getZxConfig/v1_0_0")
    fun getZhouxingConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/gitf/getYrZkConfig/v1_0_0")
    fun getZikaConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/chatRoom/getChatRoomWheatServingApply/v1_0_0")
    fun getshenqingShangmaiList(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<ArrayList<JPushBean>>>


    @FormUrlEncoded
    @POST("gift/list")
    fun giftList(@Field("page") page: Int?,@Field("type") type: Int?,@Field("categoryId") categoryId: Int?,@Field("size") size: Int?): Observable<BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>>

    /**
     * An empty-body POST; the category list comes back as a plain List, not a page wrapper.
     */
    @POST("gift/getGiftCategoryList")
    fun giftListKind(): Observable<BaseResponse<List<KindInfoBean>>>

    @GET("app/api/guild/getGuildSubsidyInfo/v1_0_0")
    fun gonghuiButieInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Every parameter is nullable, and any null one is left out of the query. The call can
     * therefore go out with no guildId or paging at all.
     */
    @GET("app/api/guild/getGuildApplyList/v1_0_0")
    fun gonghuiDaishenhePersonList(@Query("guildId") guildId: Int?,@Query("queryHistory") queryHistory: Int?,@Query("isSignAnchor") isSignAnchor: Int?,@Query("page") page: Int?,  @Query("size") size: Int?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/guild/getGuildAdminList/v1_0_0")
    fun gonghuiGuanliyuanList(@Query("guildId") guildId: Int, @Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/guild/getGuildInfo/v1_0_0")
    fun gonghuiInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/guild/getMyGuildInfo/v1_0_0")
    fun gonghuiInfoMine(): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/guild/getGuildList/v1_0_0")
    fun gonghuiList(@Query("guildType") guildType: Int?, @Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/guild/getGoodsGuildList/v1_0_0")
    fun gonghuiListTop10(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/guild/getChatRoomLastWeekCharmLeaderboard/v1_0_0")
    fun gonghuiMeiliListShangzhou(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/guild/getGuildNotAdminMemberList/v1_0_0")
    fun gonghuiNoGuanliList(@Query("guildId") guildId: Int, @Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/guild/getGuildMemberList/v1_0_0")
    fun gonghuiPersonList(@Query("guildId") guildId: Int, @Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/guild/getGuildHostMemberList/v1_0_0")
    fun gonghuiPersonListFangzhu(@Query("guildId") guildId: Int, @Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/guild/getGuildChatRoomListByZbz/v1_0_0")
    fun gonghuiRoomList(@Query("guildId") guildId: Int,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Same endpoint as gonghuiTongjiRoomList. That call adds keyWord, and sends the same query as
     * this one when keyWord is null.
     */
    @GET("app/api/guild/getGuildChatRoomList/v1_0_0")
    fun gonghuiRoomListAll(@Query("guildId") guildId: Int,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/guild/getGuildAuditChatRoomList/v1_0_0")
    fun gonghuiRoomListShenhezhong(@Query("guildId") guildId: Int,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/guild/getGuildMemberStatisticsInfo/v1_0_0")
    fun gonghuiTongjiPersonInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/guild/getGuildChatRoomStatisticsInfo/v1_0_0")
    fun gonghuiTongjiRoomInfo(@Query("guildId") guildId: Int,@Query("chatRoomId") chatRoomId: String?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Shares its endpoint with gonghuiRoomListAll. Note that "keyWord" here differs in case from
     * the "keyword" used by the other guild lists.
     */
    @GET("app/api/guild/getGuildChatRoomList/v1_0_0")
    fun gonghuiTongjiRoomList(@Query("guildId") guildId: Int,@Query("keyWord") keyWord: String?,@Query("page") page: Int,@Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/guild/getGuildRevenueStatisticsInfo/v1_0_0")
    fun gonghuiTongjiYingshouInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/guild/getGuildGoodChatRoomList/v1_0_0")
    fun gonghuiYouzhiRoomList(@Query("page") page: Int,@Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/guild/getGuildSignAnchorList/v1_0_0")
    fun gonghuiZhuboList(@Query("guildId") guildId: Int,@Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("appService/user/mall/getGoodsDetails/v1_0_0")
    fun goodInfo(@Query("goodsId") goodsId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * page, size and type are non-null and always sent. categoryId, content and sortRules are
     * omitted when null.
     */
    @FormUrlEncoded
    @POST("goods/list")
    fun goodList(@Field("page") page: Int,@Field("size") size: Int,@Field("type") type: Int,@Field("categoryId") categoryId: String?,@Field("content") content: String?,@Field("sortRules") sortRules: String?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @GET("appService/user/order/queryEvaluation/v1_0_0")
    fun goodOrderPingjiaInfo(@Query("orderId") orderId: Int?): Observable<BaseResponse<DataInfoBean>>

    @GET("appService/merchant/order/queryEvaluation/v1_0_0")
    fun goodOrderPingjiaInfoShop(@Query("orderId") orderId: Int?): Observable<BaseResponse<DataInfoBean>>

    @GET("appService/user/mall/getGoodsEvaluationList/v1_0_0")
    fun goodPingjiaList(@Query("goodsId") goodsId: Int?,@Query("page") page: Int?,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * The BaseResponse payload is typed Any, so the call accepts any data shape and its payload
     * carries no typed result.
     */
    @POST("app/api/interstellar/buyHammer/v1_0_0")
    fun goumaiChuizi(@Body body: BaseRequestBody.ChoujiangInfo): Observable<BaseResponse<Any>>

    @GET("app/api/interstellar/getBuyRecordsList/v1_0_0")
    fun goumaiJiluList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @FormUrlEncoded
    @POST("common/group/info")
    fun groupInfo(@Field("groupNo") groupNo: String?): Observable<BaseResponse<PersonInfoBean>>

    @FormUrlEncoded
    @POST("liveroom/updSoundStatus")
    fun guanbiKaiqiPkVoice(@Field("pkId") pkId: Int?,@Field("status") status: Int?): Observable<BaseResponse<String>>

    /**
     * guanbiPkInner, guanbiPkOuter and guanbiPkOuter2V2 post the same ChatRoomInfo body to three
     * different endpoints. The method name alone picks the endpoint.
     */
    @POST("app/api/chatRoom/closePk/v1_0_0")
    fun guanbiPkInner(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/closeKfPk/v1_0_0")
    fun guanbiPkOuter(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @POST("app/api/chatRoom/closePkByNew/v1_0_0")
    fun guanbiPkOuter2V2(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Unlike the PK close calls, closing a room decodes its payload into JPushBean.
     */
    @POST("app/api/chatRoom/closeChatRoom/v1_0_0")
    fun guanbiRoom(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * Takes JiazuInfo rather than ChatRoomInfo, although it also closes a room.
     */
    @POST("app/api/guild/closeRoom/v1_0_0")
    fun guanbifangjianGonghui(@Body  vo: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>
    @FormUrlEncoded
    @POST("liveroom/getLive")
    fun guankanZhibo(@Field("userId") userId: Int,@Field("roomId") roomId: String?): Observable<BaseResponse<ZhiboRoomInfo>>

    @GET("app/api/chatRoom/getChatRoomAdminList/v1_0_0")
    fun guanliyuanList(@Query("chatRoomId") chatRoomId: Int?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/user/getUserFollowList/v1_0_0")
    fun guanzhuList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * An empty-body POST; the result is read from the KindInfoBean payload.
     */
    @POST("app/api/gitf/hcXzGift/v1_0_0")
    fun hechengXingzuo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Paging is sent as form fields, and a null page or size is omitted. The result is wrapped in
     * BasePageInfoBean, unlike the plain ArrayList lists.
     */
    @FormUrlEncoded
    @POST("myInfo/blackList")
    fun heimingdanList(@Field("page") page: Int?,  @Field("size") size: Int?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>



}
