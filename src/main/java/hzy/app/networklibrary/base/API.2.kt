package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.bean.FabuCollectNumInfo
import hzy.app.networklibrary.bean.PersonDengjiInfoBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * Retrofit service interface. Paths have no leading slash, so each resolves against the base URL's
 * path, which must end in "/". Two path styles live side by side: versioned ones under app/api or
 * appService ending in /v1_0_0, and bare ones such as liveroom/... or resume/create. Every method
 * returns a cold rx.Observable, so nothing is sent until subscription, and each new subscription
 * or retry sends the request again. That matters for the create and delete calls, where a retry
 * can repeat the action.
 */
interface API {

    /**
     * The body object is encoded by whatever converter the Retrofit instance was built with. Any
     * field change in BaseRequestBody.ChatRoomInfo also changes the body of deleteZhuchiren, which
     * uses the same type.
     */
    @POST("app/api/message/delFriend/v1_0_0")
    fun deleteHaoyou(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @FormUrlEncoded
    @POST("resume/deleteAll")
    fun deleteJianli(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("notice/deleteAll")
    fun deleteNotify(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("enterpriseMember/deleteAll")
    fun deleteQiyeChengyuan(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    @POST("app/api/community/delCircle/v1_0_0")
    fun deleteShequ(@Body body: BaseRequestBody.FabuShequInfo): Observable<BaseResponse<String>>

    @POST("appService/merchant/goods/delShopGoods/v1_0_0")
    fun deleteShopGood(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    @POST("appService/merchant/goods/delShopGoodsCategory/v1_0_0")
    fun deleteShopGoodFenlei(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Unlike the other deleteAll calls, ids here is a non-null Int. Exactly one value is always
     * sent, and its decimal text is the field value.
     */
    @FormUrlEncoded
    @POST("information/deleteAll")
    fun deleteVod(@Field("ids") ids: Int): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("enterpriseItem/deleteAll")
    fun deleteXiangmu(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("demand/deleteAll")
    fun deleteXuqiu(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("position/deleteAll")
    fun deleteZhaopinXuqiu(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    @POST("app/api/chatRoom/delEmcee/v1_0_0")
    fun deleteZhuchiren(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @POST("liveroom/getAnchorGradeConfigList")
    fun dengjiConfig(): Observable<BaseResponse<ArrayList<PersonDengjiInfoBean>>>

    @GET("app/api/chatRoom/getUserVermicelliLightBoardByUse/v1_0_0")
    fun dengpaiInfoPeidaiz(): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/chatRoom/getUserVermicelliLightBoardList/v1_0_0")
    fun dengpaiList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Every field is nullable, and null ones are left out. A caller can therefore send any subset
     * of roomId, userId, type and count.
     */
    @FormUrlEncoded
    @POST("liveroom/editAudience")
    fun dianzanTuichuZhibo(@Field("roomId") roomId: String?,
                           @Field("userId") userId: Int?,
                           @Field("type") type: Int?,
                           @Field("count") count: Int?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("trend/info")
    fun dongtaiInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/community/getUserNewCommunityPostImgList/v1_0_0")
    fun dongtaiInfoByUserId(@Query("viewUserId") viewUserId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * page, size and type are non-null and always sent. userId, content, entryType, lat and lon
     * are dropped when null. lat and lon are Strings, so their text goes out exactly as passed,
     * with no number formatting applied.
     */
    @FormUrlEncoded
    @POST("trend/list")
    fun dongtaiList(@Field("page") page: Int,
                    @Field("size") size: Int,
                    @Field("userId") userId: Int?,
                    @Field("content") content: String?,
                    @Field("entryType") entryType: Int?,
                    @Field("lat") lat: String?,
                    @Field("lon") lon: String?,
                    @Field("type") type: Int): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @POST("app/api/interstellar/exchangeGift/v1_0_0")
    fun duihuanLiwu(@Body body: BaseRequestBody.ChoujiangInfo): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("userExchange/list")
    fun duihuanMingxiList(@Field("userId") userId: Int?,
                          @Field("page") page: Int,
                          @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @FormUrlEncoded
    @POST("exchange/list")
    fun duihuanTaocanList(@Field("page") page: Int,
                          @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * Eleven nullable form fields. Any left null are omitted, so only the supplied product
     * attributes reach the server.
     */
    @FormUrlEncoded
    @POST("enterpriseProduct/create")
    fun fabuChanpin(@Field("userId") userId: Int?,
                    @Field("enterpriseId") enterpriseId: Int?,
                    @Field("name") name: String?,
                    @Field("brand") brand: String?,
                    @Field("categoryId") categoryId: Int?,
                    @Field("spec") spec: String?,
                    @Field("applyRange") applyRange: String?,
                    @Field("features") features: String?,
                    @Field("intro") intro: String?,
                    @Field("introPhoto") introPhoto: String?,
                    @Field("photo") photo: String?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("enterpriseCategory/create")
    fun fabuChanpinFenlei(@Field("userId") userId: Int?,
                          @Field("enterpriseId") enterpriseId: Int?,
                          @Field("name") name: String?): Observable<BaseResponse<KindInfoBean>>

    @FormUrlEncoded
    @POST("trend/create")
    fun fabuDongtai(@Field("userId") userId: Int?,
                    @Field("title") title: String?,
                    @Field("content") content: String?,
                    @Field("photo") photo: String?,
                    @Field("url") url: String?,
                    @Field("duration") duration: Int?,
                    @Field("type") type: Int?): Observable<BaseResponse<DataInfoBean>>

    @FormUrlEncoded
    @POST("resume/create")
    fun fabuJianli(@Field("userId") userId: Int?,
                   @Field("photo") photo: String?,
                   @Field("name") name: String?,
                   @Field("sex") sex: Int?,
                   @Field("birthday") birthday: String?,
                   @Field("wxNo") wxNo: String?,
                   @Field("address") address: String?,
                   @Field("participateWorkTime") participateWorkTime: String?,
                   @Field("education") education: String?,
                   @Field("intro") intro: String?): Observable<BaseResponse<PersonInfoBean>>

    @FormUrlEncoded
    @POST("resume/create")
    fun fabuJianliGongzuo(@Field("userId") userId: Int?,
                          @Field("workExperienceJson") workExperienceJson: String?): Observable<BaseResponse<PersonInfoBean>>

    @FormUrlEncoded
    @POST("resume/create")
    fun fabuJianliJiaoyu(@Field("userId") userId: Int?,
                         @Field("educationExperienceJson") educationExperienceJson: String?): Observable<BaseResponse<PersonInfoBean>>

    @FormUrlEncoded
    @POST("resume/create")
    fun fabuJianliXinzi(@Field("userId") userId: Int?,
                        @Field("salary") salary: String?): Observable<BaseResponse<PersonInfoBean>>

    @FormUrlEncoded
    @POST("user/getPublishNum")
    fun fabuNumInfo(@Field("userId") userId: Int): Observable<BaseResponse<FabuCollectNumInfo>>

    @POST("app/api/community/releasePost/v1_0_0")
    fun fabuShequ(@Body vo: BaseRequestBody.FabuShequInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * fabuVod and fabuVodChongbi share their first fourteen fields in the same order but post to
     * different paths. Only this one sends actionId. duration is a Long here but an Int in
     * fabuDongtai, so the two cannot share a caller-side value without conversion.
     */
    @FormUrlEncoded
    @POST("information/adds")
    fun fabuVod(@Field("userId") userId: Int?,
                @Field("content") content: String?,
                @Field("videoId") videoId: String?,
                @Field("photo") photo: String?,
                @Field("url") url: String?,
                @Field("duration") duration: Long?,
                @Field("type") type: Int?,
                @Field("topicId") topicId: String?,
                @Field("atTargetIds") atTargetIds: String?,
                @Field("lat") lat: String?,
                @Field("lon") lon: String?,
                @Field("localCity") localCity: String?,
                @Field("address") address: String?,
                @Field("musicId") musicId: Int?,
                @Field("actionId") actionId: Int?): Observable<BaseResponse<String>>

    /**
     * Same leading fields as fabuVod, plus mmb, num and pay, and no actionId. Every field is
     * nullable, and nulls are dropped from the body.
     */
    @FormUrlEncoded
    @POST("payment/issuedInfor")
    fun fabuVodChongbi(@Field("userId") userId: Int?,
                       @Field("content") content: String?,
                       @Field("videoId") videoId: String?,
                       @Field("photo") photo: String?,
                       @Field("url") url: String?,
                       @Field("duration") duration: Long?,
                       @Field("type") type: Int?,
                       @Field("topicId") topicId: String?,
                       @Field("atTargetIds") atTargetIds: String?,
                       @Field("lat") lat: String?,
                       @Field("lon") lon: String?,
                       @Field("localCity") localCity: String?,
                       @Field("address") address: String?,
                       @Field("musicId") musicId: Int?,
                       @Field("mmb") mmb: String?,
                       @Field("num") num: String?,
                       @Field("pay") pay: Int?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("enterpriseItem/create")
    fun fabuXiangmu(@Field("userId") userId: Int?,
                    @Field("enterpriseId") enterpriseId: Int?,
                    @Field("name") name: String?,
                    @Field("province") province: String?,
                    @Field("city") city: String?,
                    @Field("county") county: String?,
                    @Field("address") address: String?,
                    @Field("type") type: Int?,
                    @Field("acreage") acreage: String?,
                    @Field("description") description: String?,
                    @Field("photo") photo: String?): Observable<BaseResponse<String>>

    /**
     * All fields are nullable and dropped when null. categoryId is an Int here, while
     * fabuZhaopinXuqiu sends categoryId as a String.
     */
    @FormUrlEncoded
    @POST("demand/create")
    fun fabuXuqiu(@Field("userId") userId: Int?,
                  @Field("isUrgent") isUrgent: Int?,
                  @Field("title") title: String?,
                  @Field("endTime") endTime: String?,
                  @Field("categoryId") categoryId: Int?,
                  @Field("demandPeopleNum") demandPeopleNum: String?,
                  @Field("demandArea") demandArea: String?,
                  @Field("workType") workType: String?,
                  @Field("salarySettlementMode") salarySettlementMode: String?,
                  @Field("content") content: String?,
                  @Field("photo") photo: String?,
                  @Field("tags") tags: String?,
                  @Field("shieldEnterpriseIds") shieldEnterpriseIds: String?,
                  @Field("type") type: Int?): Observable<BaseResponse<DataInfoBean>>

    @FormUrlEncoded
    @POST("position/create")
    fun fabuZhaopinXuqiu(@Field("userId") userId: Int?,
                         @Field("categoryId") categoryId: String?,
                         @Field("province") province: String?,
                         @Field("city") city: String?,
                         @Field("county") county: String?,
                         @Field("address") address: String?,
                         @Field("workYears") workYears: String?,
                         @Field("education") education: String?,
                         @Field("salary") salary: String?,
                         @Field("description") description: String?): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/chatRoom/getChatRoomSubsidyInfo/v1_0_0")
    fun fangjianButieInfo(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size are non-null and always present. chatRoomId, queryDate and endTime are omitted
     * from the URL when null.
     */
    @GET("app/api/chatRoom/getChatRoomEarningsDetailList/v1_0_0")
    fun fangjianMingxiList(@Query("chatRoomId") chatRoomId: Int?, @Query("queryDate") queryDate: String?, @Query("endTime") endTime: String?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/chatRoom/getChatRoomRunningWaterList/v1_0_0")
    fun fangjianiLiushuiList(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * All three parameters are nullable. With all of them null, the request carries no query
     * string.
     */
    @GET("app/api/user/getViewUserRecordsList/v1_0_0")
    fun fangkeList(@Query("queryType") queryType: Int?, @Query("page") page: Int?, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/chatRoom/getViewRoomRecords/v1_0_0")
    fun fangkeListRoom(@Query("chatRoomId") chatRoomId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @FormUrlEncoded
    @POST("liveroom/handleOnLineApply")
    fun fangzhuChuliLianmaiShenqing(@Field("roomId") roomId: String?,
                                    @Field("userId") userId: Int?,
                                    @Field("status") status: Int?): Observable<BaseResponse<Any>>

    /**
     * Like the other room-owner calls below, the payload is typed Any. Callers get whatever the
     * converter produces for it and should rely only on the BaseResponse envelope.
     */
    @FormUrlEncoded
    @POST("liveroom/closeUserMwf")
    fun fangzhuGuanbiYhMeikefeng(@Field("roomId") roomId: String?,
                                 @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("liveroom/closeUserSxt")
    fun fangzhuGuanbiYhShexiangtou(@Field("roomId") roomId: String?,
                                   @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("liveroom/closeUserOnLine")
    fun fangzhuGuanbiYonghuLianmai(@Field("roomId") roomId: String?,
                                   @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("liveroom/inviteUserOnLineApply")
    fun fangzhuYaoqingYonghuLianxian(@Field("roomId") roomId: String?,
                                     @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("liveroom/inviteUserOpenMwf")
    fun fangzhuYaoqingYonghuOpenMkf(@Field("roomId") roomId: String?,
                                    @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("liveroom/inviteUserOpenSxt")
    fun fangzhuYaoqingYonghuOpenSxt(@Field("roomId") roomId: String?,
                                    @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("feedback/create")
    fun fankui(@Field("userId") userId: Int?,
               @Field("result") result: String?,
               @Field("picture") picture: String?): Observable<BaseResponse<Any>>

    @GET("app/api/common/getProblemListByType/v1_0_0")
    fun fankuiListByType(@Query("type") type: Int?): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @POST("app/api/message/initiateCommunicateTelephone/v1_0_0")
    fun faqitonghua(@Body body: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    @GET("app/api/user/getUserVermicelliList/v1_0_0")
    fun fensiList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/chatRoom/getVermicelliList/v1_0_0")
    fun fensiPersonListRoom(@Query("chatRoomId") chatRoomId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/gitf/getFspGift/v1_0_0")
    fun fensituanGiftInfo(): Observable<BaseResponse<GiftListInfoBean.GiftListBean>>

    /**
     * page and size are always sent. roomId and content are omitted when null.
     */
    @FormUrlEncoded
    @POST("roomGift/getFansGroup")
    fun fensituanList(@Field("roomId") roomId: String?,
                      @Field("page") page: Int,
                      @Field("content") content: String?,
                      @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    @GET("app/api/chatRoom/getVermicelliGroupList/v1_0_0")
    fun fensituanPersonListRoom(@Query("chatRoomId") chatRoomId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/user/getUserFriendList/v1_0_0")
    fun friendList(): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/gitf/getLoveGiftRule/v1_0_0")
    fun getAiyiConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/common/getAppConfig/v1_0_0")
    fun getAppConfig(): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/emote/getUserEmoteList/v1_0_0")
    fun getBiaoqingListUser(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/chatRoom/getSysEmoteList/v1_0_0")
    fun getBiaoqingListXitong(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/mall/getMallGoodsCategoryList/v1_0_0")
    fun getCategoryListGood(@Query("queryGoods") queryGoods: Boolean): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/chatRoom/getChatRoomOnlineUserCount/v1_0_0")
    fun getChatRoomZaixianPersonNum(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<String>>

    @GET("app/api/Turntable/getTurntableConfigInfo/v1_0_0")
    fun getChoujiangConfig(): Observable<BaseResponse<GiftListInfoBean>>

    @GET("app/api/family/getPresentUserCreateFamilyId/v1_0_0")
    fun getFamilyIdCreate(): Observable<BaseResponse<Int>>

    @GET("app/api/common/getProblemTypeList/v1_0_0")
    fun getFankuiTypeList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("appService/user/mall/getMallHomeCategoryList/v1_0_0")
    fun getFenleiListMain(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/chatRoom/getFdInfo/v1_0_0")
    fun getFudaiInfo(@Query("fdId") fdId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * A null categoryId omits the parameter, while page and size are always sent.
     */
    @GET("app/api/personalDressing/getUserPersonalDressingList/v1_0_0")
    fun getGexinghuaListByCategoryId(@Query("categoryId") categoryId: Int?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    @GET("app/api/personalDressing/getPersonalDressingCategoryList/v1_0_0")
    fun getGexinghuaListKind(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Sends no query at all. It matches getGiftListAndKindListMessage called with a null
     * chatRoomId.
     */
    @GET("app/api/chatRoom/getGiftAndCategoryList/v1_0_0")
    fun getGiftListAndKindListChatRoom(): Observable<BaseResponse<ArrayList<GiftListInfoBean>>>

    /**
     * Same path as getGiftListAndKindListChatRoom. A null chatRoomId drops the query parameter, so
     * the request becomes identical to that method's.
     */
    @GET("app/api/chatRoom/getGiftAndCategoryList/v1_0_0")
    fun getGiftListAndKindListMessage(@Query("chatRoomId") chatRoomId: Int?): Observable<BaseResponse<ArrayList<GiftListInfoBean>>>

    @GET("app/api/mall/getMallGoodsByCategoryId/v1_0_0")
    fun getGoodListByCategoryId(@Query("categoryId") categoryId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * page is nullable but size is not. A null page omits that parameter while size is still sent.
     */
    @GET("appService/user/mall/searchGoods/v1_0_0")
    fun getGoodListBySearch(@Query("keyWord") keyWord: String?, @Query("page") page: Int?, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * shopId, page, categoryId and keyWord are dropped from the URL when null, and size is always
     * sent.
     */
    @GET("appService/user/mall/getShopGoodsList/v1_0_0")
    fun getGoodListByShopId(@Query("shopId") shopId: Int?, @Query("page") page: Int?, @Query("categoryId") categoryId: String?, @Query("keyWord") keyWord: String?, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("appService/user/mall/getHomeGoodsList/v1_0_0")
    fun getGoodListMain(@Query("page") page: Int?, @Query("categoryId") categoryId: String?, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    @GET("app/api/chatRoom/getBroadcastList/v1_0_0")
    fun getGuangboList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<JPushBean>>>

    @GET("app/api/user/getUserRelationList/v1_0_0")
    fun getGuanxiInfoList(@Query("viewUserId") viewUserId: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/chatRoom/getRedPacketDetails/v1_0_0")
    fun getHongbaoInfo(@Query("redPacketId") redPacketId: Int): Observable<BaseResponse<KindInfoBean>>

    @FormUrlEncoded
    @POST("giveReward/receiveReward")
    fun getHongbaoJiangli(@Field("userId") userId: Int?,
                          @Field("rewardId") rewardId: Int?): Observable<BaseResponse<String>>

    @GET("app/api/chatRoom/getRedPacketConfigList/v1_0_0")
    fun getHongbaoListAndKindList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/chatRoom/getChatRoomRedPacketList/v1_0_0")
    fun getHongbaoListByChatRoomId(@Query("chatRoomId") chatRoomId: Int?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/chatRoom/getChatRoomRedPacketRainList/v1_0_0")
    fun getHongbaoYuByChatRoomId(@Query("chatRoomId") chatRoomId: Int?): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * POST with no parameters, so the body is empty.
     */
    @POST("liveroom/anchorGetCreateRoomVipConfigInfo")
    fun getHuiyuanConfigZhubo(): Observable<BaseResponse<KindInfoBean>>

    @FormUrlEncoded
    @POST("liveroom/getUserRoomVipInfo")
    fun getHuiyuanInfoInRoom(@Field("roomId") roomId: String?): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/chatRoom/getHzmlList/v1_0_0")
    fun getHuizengMhListPaipai(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    @GET("app/api/guild/getWeekDynamicMemberList/v1_0_0")
    fun getHuoyuePersonListBenzhou(@Query("guildId") guildId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @FormUrlEncoded
    @POST("rewardTeam/queryRewardInfo")
    fun getJiangliTeamInfo(@Field("userId") userId: Int?): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/chatRoom/getRelationTypeList/v1_0_0")
    fun getJieyuanGuanxiList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @GET("app/api/common/getReportCategoryNameList/v1_0_0")
    fun getJubaoList(): Observable<BaseResponse<ArrayList<String>>>
}
