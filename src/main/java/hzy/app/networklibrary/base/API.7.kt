package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.bean.QianbaoListInfoBean
import hzy.app.networklibrary.bean.TixianDetailBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface API {

    /**
     * This overload posts page and size as a form and gets a paged wrapper. The no-argument
     * vipList further down calls a different GET endpoint and returns a plain list. Callers pick
     * between them only by the argument list.
     */
    @POST("vip/list")
    @FormUrlEncoded
    fun vipList(@Field("page") page: Int,
                @Field("size") size: Int
    ): Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>


    @POST("extraOrder/list")
    @FormUrlEncoded
    fun vipChongzhiList(@Field("userId") userId: Int,
                      @Field("page") page: Int,
                      @Field("type") type: Int,
                      @Field("paymentStatus") paymentStatus: Int,
                      @Field("size") size: Int
    ): Observable<BaseResponse<BasePageInfoBean<QianbaoListInfoBean>>>


    /**
     * Only page is non-null. Every other filter left null is dropped from the form, so a call with
     * just page sends only "page".
     */
    @POST("information/list")
    @FormUrlEncoded
    fun vodList(
        @Field("page") page: Int,
        @Field("size") size: Int?,
        @Field("entryType") entryType: Int?,
        @Field("userId") userId: Int?, //查询用户为userId的视频（包含隐藏视频）
        @Field("musicId") musicId: Int?,//音乐id
        @Field("topicId") topicId: Int?,//话题id
        @Field("content") content: String?,//搜索条件
        @Field("isHot") isHot: Int?,//1：查询所有，0：查询非森林帮（特供）的视频，2：查询森林帮(特供)
        @Field("city") city: String?//城市
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * Endpoints under app/api return a bare ArrayList, not BasePageInfoBean, so no total or page
     * count comes back. Callers can only tell the last page from the list length.
     */
    @GET("app/api/chatRoom/getChatRoomOnlineUserList/v1_0_0")
    fun userListByRoomId(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("queryType") queryType: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>


    /**
     * This and vodCommentList call the same endpoint. Here fatherCommentId is non-null and always
     * sent. Query keys appear in the URL in parameter order, so this sends postId before
     * fatherCommentId.
     */
    @GET("app/api/community/getPostCommentList/v1_0_0")
    fun vodReplyList(@Query("postId") postId: Int,
                     @Query("fatherCommentId") fatherCommentId: Int,
                     @Query("page") page: Int,
                     @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * fatherCommentId is nullable here, so passing null omits the key and the request carries only
     * postId, page and size.
     */
    @GET("app/api/community/getPostCommentList/v1_0_0")
    fun vodCommentList(@Query("fatherCommentId") fatherCommentId: Int?,
                       @Query("postId") postId: Int,
                       @Query("page") page: Int,
                       @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>


    @POST("comment/commentDetail")
    @FormUrlEncoded
    fun vodReplyListVideo(
        @Field("commentId") commentId: Int,
        @Field("page") page: Int,
        @Field("size") size: Int
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @POST("comment/commentInfo")
    @FormUrlEncoded
    fun vodCommentListVideo(
        @Field("resourceId") resourceId: Int,
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("objectType") objectType: Int,
        @Field("type") type: Int
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * page and size are nullable, so both can be omitted and the paging is left to the server.
     */
    @POST("information/inforList")
    @FormUrlEncoded
    fun vodRankList(
        @Field("resourceId") resourceId: Int?,
        @Field("type") type: Int?,//1：点赞榜、2：打赏榜、3：浏览榜、4：评论榜、5：转发榜
        @Field("page") page: Int?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @POST("information/info")
    @FormUrlEncoded
    fun vodInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    @GET("app/api/buy/getVipConfigList/v1_0_0")
    fun vipList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    @POST("information/isFirst")
    @FormUrlEncoded
    fun vodIsGetJinli(@Field("infoId") infoId: Int?,
                      @Field("type") type: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    @POST("information/getReward")
    @FormUrlEncoded
    fun vodGetMmbByVodJinli(@Field("infoId") infoId: Int?,
                            @Field("type") type: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    @POST("information/getMmb")
    @FormUrlEncoded
    fun vodGetMmbByVodHot(
        @Field("resourceId") resourceId: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    @POST("user/forwardUser")//转发作品获取宝石数量接口
    @FormUrlEncoded
    fun vodZhuanfa(@Field("userId") userId: Int?
    ): Observable<BaseResponse<String>>

    @POST("action/list")
    @FormUrlEncoded
    fun vodActionList(
        @Field("page") page: Int?,
        @Field("status") status: Int?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @POST("action/infoList")//查询行动下的作品列表
    @FormUrlEncoded
    fun vodListByAction(
        @Field("resourceId") resourceId: Int?, //行动主键id
        @Field("page") page: Int?,
        @Field("sort") sort: String?,//1:热度最高，2：最新创建
        @Field("content") content: String?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @POST("action/info")//查询行动详情(包含上次行动结束时上榜的信息)
    @FormUrlEncoded
    fun vodActionInfo(
        @Field("resourceId") resourceId: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * The work blind box takes resourceId as Int. The live-room variant below takes it as String,
     * matching roomId elsewhere in the liveroom endpoints.
     */
    @POST("information/getBlindmmb")//参加作品盲盒
    @FormUrlEncoded
    fun vodmangheInfoById(
        @Field("resourceId") resourceId: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    @POST("liveroom/getBlindmmb")//参加直播间盲盒
    @FormUrlEncoded
    fun vodmangheInfoByIdZhibo(
        @Field("resourceId") resourceId: String?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * num and mmb are Strings and are sent exactly as the caller formats them, with no numeric
     * conversion here.
     */
    @POST("payment/giveBlindBox")//作品盲盒发送礼物
    @FormUrlEncoded
    fun vodFamanghe(
        @Field("resourceId") resourceId: Int?,
        @Field("type") type: Int?,//1：送 2 ：退
        @Field("isRandom") isRandom: Int?,
        @Field("num") num: String?,
        @Field("mmb") mmb: String?,
        @Field("pay") pay: Int?
    ): Observable<BaseResponse<String>>

    /**
     * This mirrors vodFamanghe field for field, but resourceId is a String room id.
     */
    @POST("payment/giveRoomBlindBox")//直播间盲盒发送礼物
    @FormUrlEncoded
    fun vodFamangheZhibo(
        @Field("resourceId") resourceId: String?,
        @Field("type") type: Int?,//1：送 2 ：退
        @Field("isRandom") isRandom: Int?,
        @Field("num") num: String?,
        @Field("mmb") mmb: String?,
        @Field("pay") pay: Int?
    ): Observable<BaseResponse<String>>


    /**
     * Every field is optional. Any null value drops out of the form, so an all-null call still
     * posts an empty form body.
     */
    @POST("wcnRefund/create")//上传未成年退款资料
    @FormUrlEncoded
    fun weichengnianTuikuan(
        @Field("userId") userId: Int?,
        @Field("realName") realName: String?,
        @Field("idNum") idNum: String?,
        @Field("phone") phone: String?,
        @Field("mmxId") mmxId: String?,
        @Field("rechargeOrder") rechargeOrder: String?,
        @Field("cardFront") cardFront: String?,
        @Field("cardBack") cardBack: String?,
        @Field("relationShip") relationShip: String?,
        @Field("describe") describe: String?,
        @Field("proof") proof: String?,
        @Field("oralAccount") oralAccount: String?
    ): Observable<BaseResponse<String>>


    /**
     * type is non-null Int and always sent, while the profile fields are omitted when null.
     */
    @POST("user/login_by_third")
    @FormUrlEncoded
    fun weixinLogin(
        @Field("account") account: String?,
        @Field("nickname") nickname: String?,
        @Field("headIcon") headIcon: String?,
        @Field("type") type: Int
    ): Observable<BaseResponse<LoginInfoBean>>


    @POST("enterpriseItem/info")
    @FormUrlEncoded
    fun xiangmuInfo(
        @Field("resourceId") resourceId: Int
    ): Observable<BaseResponse<DataInfoBean>>

    @POST("enterpriseItem/list")
    @FormUrlEncoded
    fun xiangmuList(
        @Field("enterpriseId") enterpriseId: Int?,
        @Field("type") type: Int?,
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("userId") userId: Int?,
        @Field("content") content: String?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>


    @POST("app/api/interstellar/toExplore/v1_0_0")
    fun xingjiChuanyueTouru(
        @Body body: BaseRequestBody.ChoujiangInfo
    ): Observable<BaseResponse<Any>>


    @POST("liveroom/getToDayWishList")
    @FormUrlEncoded
    fun xinyuandanInfo(
        @Field("userId") userId: Int
    ): Observable<BaseResponse<DataInfoBean>>


    @GET("app/api/message/getAppSysMsgDetails/v1_0_0")
    fun xitongxiaoxiInfo(
        @Query("msgId") msgId: Int
    ): Observable<BaseResponse<NotifyListInfoBean>>

    @GET("app/api/message/getAppSysMsgList/v1_0_0")
    fun xitongxiaoxiList(
        @Query("page") page: Int, @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<NotifyListInfoBean>>>

    @GET("app/api/message/getMsgUnreadCount/v1_0_0")
    fun xitongxiaoxiUnreadNum(): Observable<BaseResponse<NotifyListInfoBean>>


    @POST("demand/info")
    @FormUrlEncoded
    fun xuqiuInfo(
        @Field("resourceId") resourceId: Int
    ): Observable<BaseResponse<DataInfoBean>>

    @POST("demand/list")
    @FormUrlEncoded
    fun xuqiuList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("userId") userId: Int?,
        @Field("type") type: Int?,
        @Field("content") content: String?,
        @Field("entryType") entryType: Int?,
        @Field("enterpriseId") enterpriseId: Int?,
        @Field("sort") sort: String?,
        @Field("isUrgent") isUrgent: Int?,
        @Field("categoryId") categoryId: Int?,
        @Field("isRecommend") isRecommend: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @POST("position/info")
    @FormUrlEncoded
    fun xuqiuZhaopinInfo(
        @Field("resourceId") resourceId: Int
    ): Observable<BaseResponse<DataInfoBean>>

    @POST("position/list")
    @FormUrlEncoded
    fun xuqiuZhaopinList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("userId") userId: Int?,
        @Field("content") content: String?,
        @Field("entryType") entryType: Int?,
        @Field("enterpriseId") enterpriseId: Int?,
        @Field("address") address: String?,
        @Field("education") education: String?,
        @Field("salary") salary: String?,
        @Field("workYears") workYears: String?,
        @Field("enterpriseType") enterpriseType: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>


    /**
     * Both ids are nullable. With both null the GET goes out with no query string.
     */
    @GET("app/api/invite/getInviteConfigInfo/v1_0_0")
    fun yaoqingConfig(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query(
            "postId"
        ) postId: Int?
    ): Observable<BaseResponse<KindInfoBean>>

    @GET("app/api/invite/getUserRecordsUserList/v1_0_0")
    fun wodeyaoqingList(
        @Query("page") page: Int, @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    @GET("app/api/invite/getUserInviteEarningsList/v1_0_0")
    fun yaoqingShouyiList(
        @Query("page") page: Int, @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * The chat-room actions below all post the same ChatRoomInfo body type. Which fields the
     * server reads depends on the endpoint, not on the type.
     */
    @POST("app/api/chatRoom/zlyj/v1_0_0")
    fun zailaiyiju2v2(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Unlike the Any-typed room actions, this one and xiamai return a JPushBean payload.
     */
    @POST("app/api/chatRoom/inviteWheatServing/v1_0_0")
    fun yaoqingShangmai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    @POST("app/api/chatRoom/oneselfThreshing/v1_0_0")
    fun xiamai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>


    @POST("app/api/chatRoom/updateEmceeScale/v1_0_0")
    fun xiugaiZhuchirenBili(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>


    @POST("app/api/chatRoom/heartbeatSelect/v1_0_0")
    fun xingdongXuanze(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>


    @POST("app/api/user/giveDiamond/v1_0_0")
    fun zengsongZuanshi(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>


    @GET("app/api/chatRoom/getChatRoomDirectUserList/v1_0_0")
    fun zhuchirenList(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query(
            "page"
        ) page: Int,
            @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>



    /**
     * toUserId is non-null and always sent, while chatRoomId and the date range are dropped when
     * null. queryDate and endTime go as the caller's strings, unparsed.
     */
    @GET("app/api/chatRoom/getDirectEarningsDetail/v1_0_0")
    fun zhuchirenMingxiList(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("toUserId") toUserId: Int,
        @Query("queryDate") queryDate: String?,
        @Query("endTime") endTime: String?,
        @Query(
            "page"
        ) page: Int,
            @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>


    /**
     * Annotation order has no effect. This is the same form POST as the others.
     */
    @FormUrlEncoded
    @POST("user/logout")
    fun zhuxiaoAccount(
        @Field("userId") userId: Int,
        @Field("password") password: String?
    ): Observable<BaseResponse<String>>


    /**
     * money is a Double, which Retrofit sends via toString. For example, 10 becomes "10.0", and
     * values of 10,000,000 or more switch to exponent form such as "1.0E7". Null omits the key.
     */
    @POST("userCoupons/list") //优惠券列表
    @FormUrlEncoded
    fun yhqList(
        @Field("page") page: Int,
        @Field("status") status: Int?,
        @Field("money") money: Double?,
        @Field("size") size: Int
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>


    @POST("liveroom/handleInviteUserOnLine")
    @FormUrlEncoded
    fun yonghuChuliLianmaiYaoqing(
        @Field("roomId") roomId: String?,
        @Field("status") status: Int?
    ): Observable<BaseResponse<Any>>

    @POST("liveroom/closeMwf")
    @FormUrlEncoded
    fun yonghuGuanbiZjMaikefeng(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<Any>>

    @POST("liveroom/closeSxt")
    @FormUrlEncoded
    fun yonghuGuanbiZjShexiangtou(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<Any>>

    @POST("liveroom/applyOnLine")
    @FormUrlEncoded
    fun yonghuShenqingLianxian(
        @Field("roomId") roomId: String?,
        @Field("isGz") isGz: Int?
    ): Observable<BaseResponse<Any>>

    @POST("liveroom/exitOnLine")
    @FormUrlEncoded
    fun yonghuTuichuLianmai(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<Any>>

    @POST("liveroom/openMwf")
    @FormUrlEncoded
    fun yonghuZjOpenMkf(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<Any>>

    @POST("liveroom/openSxt")
    @FormUrlEncoded
    fun yonghuZjOpenSxt(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<Any>>


    @POST("withdraw/estimateWithdraw") //预估提现
    @FormUrlEncoded
    fun yuguTixian(
        @Field("amount") amount: String?
    ): Observable<BaseResponse<TixianDetailBean>>


    /**
     * ids is a single string field. The client does no splitting or joining, so the caller builds
     * the whole value.
     */
    @POST("liveroom/addGoods")
    @FormUrlEncoded
    fun zhiboAddGood(
        @Field("roomId") roomId: String?,
        @Field("ids") ids: String?
    ): Observable<BaseResponse<String>>

    @POST("liveroom/removeGoodsById")
    @FormUrlEncoded
    fun zhiboDeleteGood(
        @Field("roomId") roomId: String?,
        @Field("ids") ids: String?
    ): Observable<BaseResponse<String>>

    @POST("liveroom/payPrice")
    @FormUrlEncoded
    fun zhiboFufei(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<String>>

    @POST("liveroom/getLiveRoomGoods")
    @FormUrlEncoded
    fun zhiboGoodList(
        @Field("roomId") roomId: String?,
        @Field("page") page: Int,
        @Field("size") size: Int
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    @POST("liveroom/getUserByRoomId")
    @FormUrlEncoded
    fun zhiboGuanzhongList(
        @Field("page") page: Int,
        @Field("roomId") roomId: String?,
        @Field("status") status: Int?,
        @Field("nickname") nickname: String?,
        @Field("size") size: Int?,
        @Field("queryAdmin") queryAdmin: Int?
    ): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * userId is non-null Int and always posted. roomId is a String and may be omitted.
     */
    @POST("liveroom/info")
    @FormUrlEncoded
    fun zhiboInfo(
        @Field("userId") userId: Int,
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<ZhiboRoomInfo>>

    /**
     * This one returns List rather than ArrayList, so callers that need a mutable list must copy
     * it.
     */
    @POST("liveRoomCateGory/queryAll")
    @FormUrlEncoded
    fun zhiboKindList(
        @Field("type") type: Int?
    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * lon and lat are Strings, so the coordinate formatting is set by the caller.
     */
    @POST("liveroom/queryAll")
    @FormUrlEncoded
    fun zhiboList(
        @Field("page") page: Int,
        @Field("categoryType") categoryType: Int?,
        @Field("content") content: String?,
        @Field("status") status: Int?,
        @Field("size") size: Int?,
        @Field("querType") querType: Int?,
        @Field("city") city: String?,
        @Field("lon") lon: String?,
        @Field("lat") lat: String?
    ): Observable<BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>>

    @POST("liveRoomPK/info")
    @FormUrlEncoded
    fun zhiboPKInfo(
        @Field("pkId") pkId: Int
    ): Observable<BaseResponse<ZhiboRoomInfo>>

    @POST("liveroom/getPkGiftUserInfoList")
    @FormUrlEncoded
    fun zhiboPKPersonList(
        @Field("page") page: Int,
        @Field("roomId") roomId: String?,
        @Field("pkId") pkId: Int?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * Although this is a gift/earnings list, each item deserializes as ZhiboRoomInfo.
     */
    @POST("roomGift/listByRoomId")
    @FormUrlEncoded
    fun zhiboShouyi(
        @Field("roomId") roomId: String?,
        @Field("page") page: Int,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>>

    /**
     * Each call is a single POST. Nothing here repeats it, so any periodic sending has to be
     * driven by the subscriber.
     */
    @POST("liveroom/uploadHeartbeat")
    @FormUrlEncoded
    fun zhiboXintiaoUpdate(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<String>>


    @GET("app/api/user/getUserMasonryBillList/v1_0_0")
    fun zuanshizhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>


    /**
     * The path sits under appService rather than app/api. It takes a JSON-converted ShopInfo body
     * and ignores the result type.
     */
    @POST("appService/user/order/simulationPaySuccess/v1_0_0") //模拟支付下单
    fun zhifuSuccessMoni(
            @Body body: BaseRequestBody.ShopInfo
    ): Observable<BaseResponse<Any>>

}
