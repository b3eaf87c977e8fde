/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method maps one server
 * path, and its annotations decide the verb and how arguments travel: form fields, query
 * parameters, a serialized BaseRequestBody object or, once, a path segment. Every method returns
 * an RxJava 1 Observable of BaseResponse wrapping the decoded payload, and Retrofit's RxJava
 * adapter runs a fresh HTTP call on each subscription. Two endpoint families sit side by side:
 * older form-encoded paths that mostly answer BasePageInfoBean pages, and versioned app/api or
 * appService paths that mostly take a request body or query parameters and answer bare lists. The
 * companion holds page-size constants, some used as parameter defaults, and a shared coordinate
 * formatter.
 */
package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.basbean.SimpleNotifyInfoBean
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.basbean.WuliuInfoBean
import hzy.app.networklibrary.basbean.XieyiBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseRequestBody.AddressInfo
import hzy.app.networklibrary.base.BaseRequestBody.ChatRoomInfo
import hzy.app.networklibrary.base.BaseRequestBody.ErrorInfo
import hzy.app.networklibrary.base.BaseRequestBody.JiazuInfo
import hzy.app.networklibrary.base.BaseRequestBody.ShopInfo
import hzy.app.networklibrary.base.BaseRequestBody.UpdateUserInfo
import hzy.app.networklibrary.bean.AllowUpdateInfoBean
import hzy.app.networklibrary.bean.CardInfoBean
import hzy.app.networklibrary.bean.FabuCollectNumInfo
import hzy.app.networklibrary.bean.MangheInfoBean
import hzy.app.networklibrary.bean.MusicListInfoBean
import hzy.app.networklibrary.bean.PersonDengjiInfoBean
import hzy.app.networklibrary.bean.QianbaoListInfoBean
import hzy.app.networklibrary.bean.TixianDetailBean
import hzy.app.networklibrary.bean.YyzzDataInfo
import java.text.DecimalFormat
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Makes Kotlin emit generic parameter types without Java wildcards for every member of the
 * interface, so Retrofit's reflection sees exact types such as List<KindInfoBean> rather than
 * List<? extends KindInfoBean> when it picks converters.
 */
@JvmSuppressWildcards
interface API {
    /**
     * Members here are reached as API.PAGE_SIZE and so on. Retrofit only turns the interface's
     * abstract methods into calls, so these values never become requests.
     */
    companion object {
        const val DURATION: Int = 100
        /**
         * Default size for careList, gonghuiRoomListAll, gonghuiTongjiRoomList and vodReplyList.
         * Being a const val, it is inlined into those defaults at compile time, so changing it
         * changes every Kotlin call that leaves size out.
         */
        const val PAGE_SIZE = 10
        /**
         * Each remaining PAGE_SIZE_* constant equals the number in its name (PAGE_SIZE_15 is 15,
         * PAGE_SIZE_HUNDRED is 100), for callers to pass as an explicit size.
         */
        const val PAGE_SIZE_FIVE = 5
        const val PAGE_SIZE_ONE = 1
        const val PAGE_SIZE_TWO = 2
        const val PAGE_SIZE_THREE = 3
        const val PAGE_SIZE_FOUR = 4
        const val PAGE_SIZE_SIX = 6
        const val PAGE_SIZE_SEVEN = 7
        const val PAGE_SIZE_15 = 15
        const val PAGE_SIZE_HUNDRED = 100

        /**
         * Shared formatter that always writes six decimals and pads with zeros: 30.5 becomes
         * "30.500000", and 116.3974127 rounds to "116.397413". It takes the default locale's
         * symbols, so the separator can be a comma. DecimalFormat is not synchronized, so threads
         * must not use this one instance at the same time.
         */
        val formatLatLon = DecimalFormat("0.000000")
    }

    /**
     * 添加收获地址
     */
    @POST("appService/user/taskAddress/add/v1_0_0")
    fun addAddress(@Body vo: BaseRequestBody.AddressInfo): Observable<BaseResponse<Any>>

    /**
     * 设置/取消 房间管理员
     */
    @FormUrlEncoded
    @POST("liveroom/addOrDelAdmin")
    fun addAdmin(@Field("roomId") roomId: String,
                 @Field("userId") userId: Int?,
                 @Field("type") type: Int?): Observable<BaseResponse<ZhiboRoomInfo>>

    /**
     * 添加表情包
     */
    @POST("app/api/emote/addEmote/v1_0_0")
    fun addBiaoqing(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 添加购物车
     */
    @POST("appService/user/shoppingCart/add/v1_0_0")
    fun addCar(@Body vo: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 发表评论
     */
    @POST("app/api/community/submitPostComment/v1_0_0")
    fun addComment(@Body vo: BaseRequestBody.FabuShequInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 添加评论信息
     */
    @FormUrlEncoded
    @POST("comment/addComment")
    fun addCommentVideo(@Field("objectId") objectId: Int,
                        @Field("replyId") replyId: Int,
                        @Field("content") content: String,
                        @Field("atTargetIds") atTargetIds: String,
                        @Field("objectType") objectType: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 添加管理员
     */
    @POST("app/api/chatRoom/addAdmin/v1_0_0")
    fun addGuanliyuan(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 添加管理员
     */
    @POST("app/api/guild/addAdmin/v1_0_0")
    fun addGuanliyuanGonghui(@Body vo: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 添加好友
     */
    @POST("app/api/message/applyAddFriend/v1_0_0")
    fun addHaoyou(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 增加拍拍时间、拍拍金额
     */
    @POST("app/api/chatRoom/addPpTime/v1_0_0")
    fun addPaipaiTime(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 增加pk时间、pk金额
     */
    @POST("app/api/chatRoom/addPkTime/v1_0_0")
    fun addPkTime(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 添加企业成员
     * @param enterpriseId
     * @param position
     * @param type
     */
    @FormUrlEncoded
    @POST("enterpriseMember/create")
    fun addQiyechengyuan(@Field("enterpriseId") enterpriseId: Int?,
                         @Field("position") position: String,
                         @Field("type") type: Int?): Observable<BaseResponse<String>>

    /**
     * 身份认证
     * @param userId
     * @param name
     * @param linkman
     * @param linkmanPhone
     * @param province
     * @param city
     * @param county
     * @param address
     * @param intro
     * @param businessPhoto
     * @param logo
     * @param serviceArea 经营范围ID 暂时录入一个
     * @param isEnterprise 1商户-非企业 4商家-企业
     * @param teamSize
     * @param serviceRange 经营范围
     * @param type
     */
    @FormUrlEncoded
    @POST("uAuth/create")
    fun addShenfenRenzheng(@Field("userId") userId: Int?,
                           @Field("name") name: String,
                           @Field("linkman") linkman: String,
                           @Field("linkmanPhone") linkmanPhone: String,
                           @Field("province") province: String,
                           @Field("city") city: String,
                           @Field("county") county: String,
                           @Field("address") address: String,
                           @Field("intro") intro: String,
                           @Field("businessPhoto") businessPhoto: String,
                           @Field("logo") logo: String,
                           @Field("serviceCategoryId") serviceCategoryId: String,
                           @Field("serviceParentCategoryId") serviceParentCategoryId: String,
                           @Field("serviceArea") serviceArea: String,
                           @Field("isEnterprise") isEnterprise: Int?,
                           @Field("teamSize") teamSize: String,
                           @Field("serviceRange") serviceRange: String,
                           @Field("type") type: Int?): Observable<BaseResponse<String>>

    /**
     * 官网实名认证
     */
    @FormUrlEncoded
    @POST("authentication/create")
    fun addShimingrenzheng(@Field("realName") realName: String,
                           @Field("cardNo") cardNo: String,
                           @Field("cardJust") cardJust: String,
                           @Field("cardBack") cardBack: String,
                           @Field("cardHand") cardHand: String): Observable<BaseResponse<String>>

    /**
     * 商家添加商品
     */
    @POST("appService/merchant/goods/addShopGoods/v1_0_0")
    fun addShopGood(@Body vo: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 商家添加商品分组
     */
    @POST("appService/merchant/goods/addShopGoodsCategory/v1_0_0")
    fun addShopGoodFenlei(@Body vo: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 添加商户信息
     */
    @POST("appService/merchant/shop/submitShopSettle/v1_0_0")
    fun addShopInfo(@Body vo: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 房间创建心愿单
     * @param wishListJsonStr 心愿单列表的JSON字符串
     */
    @FormUrlEncoded
    @POST("liveroom/createWishList")
    fun addXinyuandan(@Field("wishListJsonStr") wishListJsonStr: String): Observable<BaseResponse<String>>

    /**
     * 增加转盘时间、转盘金额
     */
    @POST("app/api/chatRoom/addTurnTime/v1_0_0")
    fun addYouxiTime(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 添加主持人
     */
    @POST("app/api/chatRoom/addEmcee/v1_0_0")
    fun addZhuchiren(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 获取任务地址列表
     */
    @GET("appService/user/taskAddress/list/v1_0_0")
    fun addressList(): Observable<BaseResponse<ArrayList<AddressListBean>>>

    /**
     * app 是否允许修改我的资料
     */
    @POST("user/getIsUpdInfo")
    fun allowUpdateUserInfo(): Observable<BaseResponse<AllowUpdateInfoBean>>

    /**
     * app 是否允许修改直播间资料
     */
    @POST("liveroom/getIsUpdInfo")
    fun allowUpdateZhiboInfo(): Observable<BaseResponse<AllowUpdateInfoBean>>

    /**
     * 获取榜单列表
     * @param chatRoomId        聊天室ID
     * @param dateQueryType        时间查询类型：1-日 2-周 3-月
     * @param queryType        查询类型：1-贡献榜 2-魅力值
     */
    @GET("app/api/leaderboard/getLeaderboardList/v1_0_0")
    fun bangdanList(@Query("chatRoomId") chatRoomId: Int?,
                    @Query("dateQueryType") dateQueryType: Int?,
                    @Query("queryType") queryType: Int?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 官网获取轮播图
     */
    @FormUrlEncoded
    @POST("banner/list")
    fun bannerList(@Field("type") type: Int,
                   @Field("page") page: Int,
                   @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>

    /**
     * 添加关系
     */
    @POST("app/api/chatRoom/bindRelation/v1_0_0")
    fun bindGuanxi(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 更换绑定手机号码
     * @param account
     * @param code
     * @param password
     * @param type 1账号登录 2手机登录
     */
    @FormUrlEncoded
    @POST("user/update_band_phone")
    fun bindPhone(@Field("account") account: String,
                  @Field("code") code: String,
                  @Field("password") password: String,
                  @Field("type") type: Int?): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 绑定三方登录账号
     * @param account
     * @param nickname
     * @param type
     */
    @FormUrlEncoded
    @POST("user/bind_third")
    fun bindWeixin(@Field("account") account: String,
                   @Field("nickname") nickname: String,
                   @Field("type") type: Int): Observable<BaseResponse<String>>

    /**
     * 绑定邀请码
     */
    @POST("app/api/invite/bindReCode/v1_0_0")
    fun bindYaoqingma(@Body vo: BaseRequestBody.GuanzhuInfo): Observable<BaseResponse<Any>>

    /**
     * 不使用某个个性装扮道具（用户下架道具）
     */
    @POST("app/api/personalDressing/notUsePersonalDressing/v1_0_0")
    fun bushiyongDaoju(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<GiftListInfoBean.GiftListBean>>

    /**
     * 单个商品下单
     */
    @POST("appService/user/order/buyOneGoods/v1_0_0")
    fun buyGood(@Body vo: BaseRequestBody.ShopInfo): Observable<BaseResponse<PayInfoBean>>

    /**
     * 购物车下单
     */
    @POST("appService/user/order/buyShoppingCart/v1_0_0")
    fun buyGoodCar(@Body vo: BaseRequestBody.ShopInfo): Observable<BaseResponse<PayInfoBean>>

    /**
     * 取消申请退款/取消申请售后
     */
    @POST("appService/user/order/cancelApplyAfterSale/v1_0_0")
    fun cancelShenqingTuikuan(@Body vo: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 按照商家分组查询当前登录用户购物车信息
     */
    @GET("appService/user/shoppingCart/list/v1_0_0")
    fun carList(): Observable<BaseResponse<DataInfoBean>>

    /**
     * 关注/粉丝列表
     * @param userId	.is	否	自己的id如果userId与自己一样代表是查自己的列表1、2、3、4	1、2、3、4	1关注列表2粉丝列表3房间列表4按名称查找
     * @param type
     * @param content
     */
    @FormUrlEncoded
    @POST("myInfo/getCareList")
    fun careList(@Field("page") page: Int,
                 @Field("userId") userId: Int?,
                 @Field("type") type: Int?,
                 @Field("size") size: Int = PAGE_SIZE,
                 @Field("content") content: String = ""): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * 关注房间（取消关注）
     */
    @POST("app/api/chatRoom/followOrCancelFollow/v1_0_0")
    fun careRoom(@Body vo: BaseRequestBody.GuanzhuInfo): Observable<BaseResponse<ResultBean>>

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("myInfo/care")
    fun careUser(@Field("userId") userId: Int,
                 @Field("hisId") hisId: Int): Observable<BaseResponse<ResultBean>>

    /**
     * 关注用户（取消关注用户）
     */
    @POST("app/api/user/followOrCancelFollow/v1_0_0")
    fun careUser(@Body vo: BaseRequestBody.GuanzhuInfo): Observable<BaseResponse<ResultBean>>

    /**
     * 产品分类 详情
     * @param resourceId
     */
    @FormUrlEncoded
    @POST("enterpriseCategory/info")
    fun chanpinFenleiInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<KindInfoBean>>

    /**
     * 企业产品分类列表
     * @param enterpriseId
     * @param page
     * @param size
     * @param sort v1:时间序 默认  v2：订单序
     * @param userId
     * @param content 搜索内容
     */
    @FormUrlEncoded
    @POST("enterpriseCategory/list")
    fun chanpinFenleiList(@Field("enterpriseId") enterpriseId: Int?,
                          @Field("page") page: Int,
                          @Field("size") size: Int,
                          @Field("sort") sort: String,
                          @Field("userId") userId: Int?,
                          @Field("content") content: String?): Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>

    /**
     * 企业产品 详情
     * @param resourceId
     */
    @FormUrlEncoded
    @POST("enterpriseProduct/info")
    fun chanpinInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 企业产品中心 企业产品列表
     * @param enterpriseId
     * @param categoryId
     * @param page
     * @param size
     * @param sort v1:时间序 默认  v2：订单序  v3：浏览量序
     * @param userId
     * @param content
     * @param isRecommend
     */
    @FormUrlEncoded
    @POST("enterpriseProduct/list")
    fun chanpinList(@Field("enterpriseId") enterpriseId: Int?,
                    @Field("categoryId") categoryId: Int?,
                    @Field("page") page: Int,
                    @Field("size") size: Int,
                    @Field("sort") sort: String?,
                    @Field("userId") userId: Int?,
                    @Field("content") content: String?,
                    @Field("isRecommend") isRecommend: Int?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * 获取当前登录用户和其他用户私信列表
     * @param receiveUserId
     * @param page
     * @param size
     */
    @FormUrlEncoded
    @POST("privateLetter/getChattingRecordsList")
    fun chatJiluList(@Field("receiveUserId") receiveUserId: String,
                     @Field("page") page: Int,
                     @Field("size") size: Int?): Observable<BaseResponse<BasePageInfoBean<ChatInfoBean>>>

    /**
     * 根据家族id查询聊天记录
     *
     * @param familyId
     */
    @GET("app/api/message/getFamilyChattingRecordsList/v1_0_0")
    fun chatJiluListByFamilyId(@Query("familyId") familyId: String,
                               @Query("page") page: Int,
                               @Query("size") size: Int?): Observable<BaseResponse<ArrayList<ChatInfoBean>>>


    /**
     * 获取按时间倒序的聊天列表
     */
    @FormUrlEncoded
    @POST("privateLetter/getUserPrivateLetterList")
    fun chatList(@Field("page") page: Int, @Field("size") size: Int?): Observable<BaseResponse<BasePageInfoBean<ChatInfoBean>>>

    /**
     * 获取临时消息
     */
    @GET("app/api/message/getTemporarilyPrivateLetterList/v1_0_0")
    fun chatListLinshi(@Query("page") page: Int, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<ChatInfoBean>>>

    /**
     * 撤回聊天记录
     * @param chattingRecordsId
     */
    @FormUrlEncoded
    @POST("privateLetter/withdrawChattingRecords")
    fun chehuiChatJilu(@Field("chattingRecordsId") chattingRecordsId: String): Observable<BaseResponse<String>>

    /**
     * 充值萌米宝
     */
    @FormUrlEncoded
    @POST("payment/recharge_mmb")
    fun chongzhiMmb(@Field("setMealId") setMealId: Int?,
                    @Field("money") money: String,
                    @Field("pay") pay: Int?): Observable<BaseResponse<PayInfoBean>>

    /**
     * 充值vip收益列表
     */
    @GET("app/api/invite/getUserInviteTopUpEarningsList/v1_0_0")
    fun chongzhiShouyiList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 充值VIP
     */
    @FormUrlEncoded
    @POST("payment/recharge_vip")
    fun chongzhiVip(@Field("vipId") vipId: Int,
                    @Field("pay") pay: Int?): Observable<BaseResponse<String>>

    /**
     * 充值VIP
     */
    @POST("app/api/buy/submitOrder/v1_0_0")
    fun chongzhiVip(@Body vo: BaseRequestBody.ChongzhiVipInfo): Observable<BaseResponse<PayInfoBean>>

    /**
     * 充值金额
     */
    @FormUrlEncoded
    @POST("payment/rechargeBalance")
    fun chongzhiYue(@Field("money") money: String,
                    @Field("pay") pay: Int?): Observable<BaseResponse<String>>

    /**
     * 萌米宝套餐列表
     */
    @FormUrlEncoded
    @POST("setMeal/list")
    fun chongzhitaocanMmbList(@Field("page") page: Int,
                              @Field("type") type: Int?,
                              @Field("sort") sort: String?,
                              @Field("size") size: Int?): Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>

    /**
     * 抽盲盒(抽取完成后，更新用户标签集合，和用户是否可以解锁资源的标记）
     * @param resourceId
     * @param infoId
     * @param boxId
     */
    @FormUrlEncoded
    @POST("information/getBox")
    fun chouManghe(@Field("resourceId") resourceId: Int?,
                   @Field("infoId") infoId: Int?,
                   @Field("boxId") boxId: Int?): Observable<BaseResponse<MangheInfoBean>>

    /**
     * 抽直播盲盒
     *
     * @param resourceId
     * @param infoId
     * @param boxId
     */
    @FormUrlEncoded
    @POST("liveroom/getBox")
    fun chouMangheZhibo(@Field("resourceId") resourceId: Int?,
                        @Field("infoId") infoId: String, @Field("boxId") boxId: Int?): Observable<BaseResponse<MangheInfoBean>>

    /**
     * 抽奖
     */
    @POST("app/api/Turntable/toPrizeDraw/v1_0_0")
    fun choujiang(@Body vo: BaseRequestBody.ChoujiangInfo): Observable<BaseResponse<GiftListInfoBean>>

    /**
     * 获取用户中奖记录
     */
    @GET("app/api/Turntable/getUserWinningRecord/v1_0_0")
    fun choujiangJiluList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 获取梦幻城堡抽奖的中奖记录[娱乐记录-恋爱转盘中奖]
     */
    @GET("app/api/dreamCastle/getUserWinningRecord/v1_0_0")
    fun choujiangJiluListLianai(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 梦幻城堡抽奖
     */
    @POST("app/api/dreamCastle/toPrizeDraw/v1_0_0")
    fun choujiangLianai(@Body vo: BaseRequestBody.ChoujiangInfo): Observable<BaseResponse<GiftListInfoBean>>

    /**
     * 穿越，获取穿越的历史记录
     */
    @GET("app/api/interstellar/getHistoryPlanetList/v1_0_0")
    fun chuanyueJiluList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<KindInfoBean>>>


    /**
     * 处理拍拍申请
     */
    @POST("app/api/chatRoom/clspsq/v1_0_0")
    fun chuliPaipaiShenqing(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 处理售后流程
     */
    @POST("appService/merchant/order/handleAfterSaleApply/v1_0_0")
    fun chuliShouhouShenqingShop(@Body vo: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 处理通话条件
     */
    @POST("app/api/message/handleCommunicateTelephoneInvite/v1_0_0")
    fun chuliTonghuaStatus(@Body vo: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * 用户给房间送完礼物后-清空房间待领取礼物价值（用户对房间和房间对用户）
     */
    @POST("app/api/chatRoom/clearGiftValue/v1_0_0")
    fun clearGiftValue(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 清空看过我的列表
     */
    @POST("app/api/message/clearUserBeViewRecords/v1_0_0")
    fun clearKanguowoList(): Observable<BaseResponse<String>>

    /**
     * 开启/关闭房间
     */
    @FormUrlEncoded
    @POST("liveroom/closeLiveRoom")
    fun closeZhibo(@Field("roomId") roomId: String,
                   @Field("status") status: Int?): Observable<BaseResponse<ZhiboRoomInfo>>

    /**
     * 收藏商品
     */
    @FormUrlEncoded
    @POST("goods/addGoodToCollect")
    fun collectGood(@Field("goodsId") goodsId: Int): Observable<BaseResponse<String>>

    /**
     * 用户收藏列表
     *
     * @param userId
     * @param objectType 收藏信息类-1
     */
    @FormUrlEncoded
    @POST("collect/list")
    fun collectListGood(@Field("userId") userId: Int,
                        @Field("page") page: Int,
                        @Field("size") size: Int,
                        @Field("objectType") objectType: Int): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * 获取用户收藏数量
     *
     * @param userId
     */
    @FormUrlEncoded
    @POST("user/getCollectNum")
    fun collectNumInfo(@Field("userId") userId: Int): Observable<BaseResponse<FabuCollectNumInfo>>

    /**
     * 收藏点赞    (资讯收藏列表为资讯映射文章的类，点赞为聊天室信息，点赞返回0，收藏返回1)
     *
     * @param objectId 收藏对象的Id
     * @param objectType 执行收藏的对象类型 1-聊天室信息 2-运营经营资讯
     */
    @FormUrlEncoded
    @POST("information/collect")
    fun collectVod(@Field("objectId") objectId: Int,
                   @Field("objectType") objectType: Int): Observable<BaseResponse<ResultBean>>

    /**
     * 创建公会
     */
    @POST("app/api/guild/createGuild/v1_0_0")
    fun createGonghui(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 通过群编号、群名称、群头像创建群
     * @param no
     * @param name
     * @param icon
     */
    @FormUrlEncoded
    @POST("common/group/create")
    fun createGroup(@Field("no") no: String,
                    @Field("name") name: String,
                    @Field("icon") icon: String): Observable<BaseResponse<String>>

    /**
     * 创建家族
     */
    @POST("app/api/family/createFamily/v1_0_0")
    fun createJiazu(@Body vo: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Int>>

    /**
     * 创建房间
     */
    @POST("app/api/chatRoom/creatRoom/v1_0_0")
    fun createRoom(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 创建商业房
     */
    @POST("app/api/chatRoom/creatBusinessRoom/v1_0_0")
    fun createRoomShangye(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 创建组队
     * @param modelType
     * @param members
     * @param teamName
     * @param teamPassword
     */
    @FormUrlEncoded
    @POST("rewardTeam/createRewardTeam")
    fun createTeam(@Field("modelType") modelType: Int,
                   @Field("members") members: String,
                   @Field("teamName") teamName: String,
                   @Field("teamPassword") teamPassword: String): Observable<BaseResponse<String>>

    /**
     * 随机获取三个用户信息
     */
    @GET("app/api/user/randomGetThreeUserList/v1_0_0")
    fun dazhaohuListRandom(): Observable<BaseResponse<java.util.ArrayList<PersonInfoBean>>>


    /**
     * 删除收货地址
     */
    @POST("appService/user/taskAddress/delete/v1_0_0")
    fun deleteAddress(@Body vo: BaseRequestBody.AddressInfo): Observable<BaseResponse<Any>>

    /**
     * 删除购物车
     */
    @POST("appService/user/shoppingCart/delAllShoppingCart/v1_0_0")
    fun deleteAllCar(): Observable<BaseResponse<Any>>

    /**
     * 删除表情
     */
    @POST("app/api/emote/delEmote/v1_0_0")
    fun deleteBiaoqing(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 删除购物车
     */
    @POST("appService/user/shoppingCart/delete/v1_0_0")
    fun deleteCar(@Body vo: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 删除产品
     * @param ids
     */
    @FormUrlEncoded
    @POST("enterpriseProduct/deleteAll")
    fun deleteChanpin(@Field("ids") ids: String): Observable<BaseResponse<String>>

    /**
     * 删除公司产品分类
     *
     * @param ids
     */
    @FormUrlEncoded
    @POST("enterpriseCategory/deleteAll")
    fun deleteChanpinFenlei(@Field("ids") ids: String): Observable<BaseResponse<String>>

    /**
     * 根据private_letter_id，删除聊天记录
     * @param privateLetterId
     */
    @FormUrlEncoded
    @POST("privateLetter/deletePrivateLetter")
    fun deleteChat(@Field("privateLetterId") privateLetterId: Int): Observable<BaseResponse<String>>

    /**
     * 删除来往信息
     */
    @POST("app/api/message/deletePrivateLetter/v1_0_0")
    fun deleteChat(@Body vo: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<String>>

    /**
     * 删除来往信息
     */
    @POST("app/api/message/deletePrivateLetterByTargetId/v1_0_0")
    fun deleteChatByTargetId(@Body vo: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<String>>

    /**
     * 删除聊天记录
     * @param chattingRecordsId
     */
    @FormUrlEncoded
    @POST("privateLetter/delChattingRecords")
    fun deleteChatJilu(@Field("chattingRecordsId") chattingRecordsId: String): Observable<BaseResponse<String>>

    /**
     * 删除用户收藏
     * @param ids
     */
    @FormUrlEncoded
    @POST("collect/cancelByIds")
    fun deleteCollectGoods(@Field("ids") ids: String): Observable<BaseResponse<String>>

    /**
     * 删除评论信息
     */
    @FormUrlEncoded
    @POST("comment/deleteAll")
    fun deleteComment(@Field("commentId") commentId: Int): Observable<BaseResponse<String>>

    /**
     * 删除评论
     */
    @POST("app/api/community/delPostComment/v1_0_0")
    fun deleteComment(@Body vo: BaseRequestBody.FabuShequInfo): Observable<BaseResponse<String>>

    /**
     * 删除用户粉丝灯牌
     */
    @POST("app/api/chatRoom/delUserVermicelliLightBoard/v1_0_0")
    fun deleteDengpai(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 删除动态
     * @param ids
     */
    @FormUrlEncoded
    @POST("trend/deleteAll")
    fun deleteDongtai(@Field("ids") ids: String): Observable<BaseResponse<String>>

    /**
     * 删除公会管理员
     */
    @POST("app/api/guild/delAdmin/v1_0_0")
    fun deleteGuanliyuanGonghui(@Body vo: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * Posts a ChatRoomInfo body to the friend-removal path and answers JPushBean, the same payload
     * type that addHaoyou and shenheHaoyou declare.
     */
    @POST("app/api/message/delFriend/v1_0_0")
    fun deleteHaoyou(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    @FormUrlEncoded
    @POST("resume/deleteAll")
    fun deleteJianli(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    /**
     * Same pattern as deleteJianli, against notice/deleteAll. ids is one form value, and nothing
     * in this interface splits or joins several ids for the caller.
     */
    @FormUrlEncoded
    @POST("notice/deleteAll")
    fun deleteNotify(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("enterpriseMember/deleteAll")
    fun deleteQiyeChengyuan(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    /**
     * Takes the same FabuShequInfo body that fabuShequ, addComment, deleteComment and likeVod
     * send, so which fields the server reads depends on the object the caller fills.
     */
    @POST("app/api/community/delCircle/v1_0_0")
    fun deleteShequ(@Body body: BaseRequestBody.FabuShequInfo): Observable<BaseResponse<String>>

    /**
     * Merchant goods removal with a ShopInfo body. The goods to remove are identified by what the
     * serialized object carries, not by anything in this signature.
     */
    @POST("appService/merchant/goods/delShopGoods/v1_0_0")
    fun deleteShopGood(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Forms a trio with addShopGoodFenlei and updateShopGoodFenlei. All three post ShopInfo to
     * sibling goods-category paths and declare the payload as Any.
     */
    @POST("appService/merchant/goods/delShopGoodsCategory/v1_0_0")
    fun deleteShopGoodFenlei(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Unlike the string-based deleteAll calls, ids here is a non-null Int, so each request carries
     * exactly one numeric id and is always sent.
     */
    @FormUrlEncoded
    @POST("information/deleteAll")
    fun deleteVod(@Field("ids") ids: Int): Observable<BaseResponse<String>>

    /**
     * Nullable ids string as in deleteJianli. A null drops the field from the
     * enterpriseItem/deleteAll form.
     */
    @FormUrlEncoded
    @POST("enterpriseItem/deleteAll")
    fun deleteXiangmu(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("demand/deleteAll")
    fun deleteXuqiu(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("position/deleteAll")
    fun deleteZhaopinXuqiu(@Field("ids") ids: String?): Observable<BaseResponse<String>>

    /**
     * Mirrors addZhuchiren: both post a ChatRoomInfo body to chat-room emcee paths and declare an
     * Any payload.
     */
    @POST("app/api/chatRoom/delEmcee/v1_0_0")
    fun deleteZhuchiren(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    @POST("liveroom/getAnchorGradeConfigList")
    fun dengjiConfig(): Observable<BaseResponse<ArrayList<PersonDengjiInfoBean>>>

    /**
     * Parameterless GET answering one DataInfoBean, whereas dengpaiList pages through a list of
     * the same bean type.
     */
    @GET("app/api/chatRoom/getUserVermicelliLightBoardByUse/v1_0_0")
    fun dengpaiInfoPeidaiz(): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size go out as query parameters. The payload is a bare ArrayList rather than
     * BasePageInfoBean.
     */
    @GET("app/api/chatRoom/getUserVermicelliLightBoardList/v1_0_0")
    fun dengpaiList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * count defaults to null and a null field is omitted, so a Kotlin call with three arguments
     * posts roomId, userId and type only. Java callers get no default and must pass all four.
     */
    @FormUrlEncoded
    @POST("liveroom/editAudience")
    fun dianzanTuichuZhibo(@Field("roomId") roomId: String?,
                           @Field("userId") userId: Int?,
                           @Field("type") type: Int?,
                           @Field("count") count: Int? = null): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("trend/info")
    fun dongtaiInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * A null viewUserId is dropped from the query string, leaving the request without any user
     * parameter.
     */
    @GET("app/api/community/getUserNewCommunityPostImgList/v1_0_0")
    fun dongtaiInfoByUserId(@Query("viewUserId") viewUserId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Paged form query answering BasePageInfoBean. page, size and type are always sent, while
     * userId, content, entryType, lat and lon are omitted whenever null. lat and lon are strings,
     * so formatLatLon output can be passed directly.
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

    /**
     * Shares the ChoujiangInfo body type with choujiang, choujiangLianai, goumaiChuizi and
     * xingjiChuanyueTouru, and declares an Any payload.
     */
    @POST("app/api/interstellar/exchangeGift/v1_0_0")
    fun duihuanLiwu(@Body body: BaseRequestBody.ChoujiangInfo): Observable<BaseResponse<Any>>

    /**
     * userId is omitted when null, while page and size are non-null and always posted. The answer
     * is a BasePageInfoBean page.
     */
    @FormUrlEncoded
    @POST("userExchange/list")
    fun duihuanMingxiList(@Field("userId") userId: Int?,
                          @Field("page") page: Int,
                          @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * Only paging fields are sent. Both are non-null Int, so every request carries page and size.
     */
    @FormUrlEncoded
    @POST("exchange/list")
    fun duihuanTaocanList(@Field("page") page: Int,
                          @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * Every field is nullable, so any argument left null is absent from the form. updateChanpin
     * posts the same fields plus id, but its text fields are non-null Strings and are therefore
     * always sent.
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

    /**
     * Answers the created category as KindInfoBean, the type that chanpinFenleiInfo and
     * updateChanpinFenlei also return.
     */
    @FormUrlEncoded
    @POST("enterpriseCategory/create")
    fun fabuChanpinFenlei(@Field("userId") userId: Int?,
                          @Field("enterpriseId") enterpriseId: Int?,
                          @Field("name") name: String?): Observable<BaseResponse<KindInfoBean>>

    /**
     * duration is Int? here while fabuVod and fabuVodChongbi take Long?, so values above
     * 2147483647 only fit there. The created trend comes back as DataInfoBean rather than a
     * string.
     */
    @FormUrlEncoded
    @POST("trend/create")
    fun fabuDongtai(@Field("userId") userId: Int?,
                    @Field("title") title: String?,
                    @Field("content") content: String?,
                    @Field("photo") photo: String?,
                    @Field("url") url: String?,
                    @Field("duration") duration: Int?,
                    @Field("type") type: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * First of four methods posting to resume/create. This one sends the basic profile fields,
     * while fabuJianliGongzuo, fabuJianliJiaoyu and fabuJianliXinzi send userId plus a single
     * other field. Null fields are omitted, so each call posts only the subset its arguments fill.
     */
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

    /**
     * Same resume/create path with only userId and workExperienceJson. The experience data travels
     * as one string form field, and this interface does no serialization of its own.
     */
    @FormUrlEncoded
    @POST("resume/create")
    fun fabuJianliGongzuo(@Field("userId") userId: Int?,
                          @Field("workExperienceJson") workExperienceJson: String?): Observable<BaseResponse<PersonInfoBean>>

    /**
     * resume/create again, carrying userId and educationExperienceJson. If userId is null the form
     * holds a single field.
     */
    @FormUrlEncoded
    @POST("resume/create")
    fun fabuJianliJiaoyu(@Field("userId") userId: Int?,
                         @Field("educationExperienceJson") educationExperienceJson: String?): Observable<BaseResponse<PersonInfoBean>>

    /**
     * Smallest resume/create variant: userId and salary. salary is a String, so any formatting of
     * the amount is done before the call.
     */
    @FormUrlEncoded
    @POST("resume/create")
    fun fabuJianliXinzi(@Field("userId") userId: Int?,
                        @Field("salary") salary: String?): Observable<BaseResponse<PersonInfoBean>>

    /**
     * Answers FabuCollectNumInfo, the same type collectNumInfo returns. userId is a non-null Int
     * and always posted.
     */
    @FormUrlEncoded
    @POST("user/getPublishNum")
    fun fabuNumInfo(@Field("userId") userId: Int): Observable<BaseResponse<FabuCollectNumInfo>>

    /**
     * Publishes a community post from a FabuShequInfo body and answers the created entry as
     * DataInfoBean.
     */
    @POST("app/api/community/releasePost/v1_0_0")
    fun fabuShequ(@Body vo: BaseRequestBody.FabuShequInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * Form post of fifteen optional fields, each omitted when null, so the set of fields sent
     * depends only on which arguments are non-null. duration is Long? and musicId and actionId are
     * Int?, all written as decimal text.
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
     * Shares fabuVod's fields up to musicId, drops actionId and adds mmb, num and pay. It posts to
     * a payment path instead of information/adds.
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

    /**
     * acreage and the address parts are strings, so no numeric or place formatting happens here.
     * updateXiangmu repeats this field set with id, using non-null Strings.
     */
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
     * Fourteen nullable fields. List-like values such as tags and shieldEnterpriseIds are single
     * strings joined before the call. updateXuqiu repeats the set with id and non-null Strings.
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

    /**
     * categoryId is a String? here where fabuXuqiu uses Int?. Both end up as text in the form, so
     * the same digits arrive either way.
     */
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

    /**
     * chatRoomId is a non-null Int, so the query always carries it. gonghuiButieInfo is the
     * guild-level counterpart keyed by guildId.
     */
    @GET("app/api/chatRoom/getChatRoomSubsidyInfo/v1_0_0")
    fun fangjianButieInfo(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * queryDate and endTime are nullable and each is dropped independently when null, while page
     * and size are required. zhuchirenMingxiList takes the same filters plus a toUserId.
     */
    @GET("app/api/chatRoom/getChatRoomEarningsDetailList/v1_0_0")
    fun fangjianMingxiList(@Query("chatRoomId") chatRoomId: Int?, @Query("queryDate") queryDate: String?, @Query("endTime") endTime: String?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Parameterless GET: no room id is sent, unlike the neighbouring chat-room statistics calls
     * that name chatRoomId.
     */
    @GET("app/api/chatRoom/getChatRoomRunningWaterList/v1_0_0")
    fun fangjianiLiushuiList(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * All three query parameters are nullable, so even page and size may be left out of the URL.
     * fangkeListRoom is the room variant, with every parameter required.
     */
    @GET("app/api/user/getViewUserRecordsList/v1_0_0")
    fun fangkeList(@Query("queryType") queryType: Int?, @Query("page") page: Int?, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * chatRoomId, page and size are all non-null Int and always in the query. Answers a bare
     * PersonInfoBean list.
     */
    @GET("app/api/chatRoom/getViewRoomRecords/v1_0_0")
    fun fangkeListRoom(@Query("chatRoomId") chatRoomId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * First of a group of liveroom form posts taking roomId as String? and userId as Int?. A null
     * in either removes that field, and status is forwarded unchanged.
     */
    @FormUrlEncoded
    @POST("liveroom/handleOnLineApply")
    fun fangzhuChuliLianmaiShenqing(@Field("roomId") roomId: String?,
                                    @Field("userId") userId: Int?,
                                    @Field("status") status: Int?): Observable<BaseResponse<Any>>

    /**
     * Same roomId and userId pair as the other liveroom host actions. The payload is declared Any,
     * so only the BaseResponse envelope carries typed data.
     */
    @FormUrlEncoded
    @POST("liveroom/closeUserMwf")
    fun fangzhuGuanbiYhMeikefeng(@Field("roomId") roomId: String?,
                                 @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    /**
     * Counterpart of fangzhuGuanbiYhMeikefeng on the closeUserSxt path, with identical fields.
     */
    @FormUrlEncoded
    @POST("liveroom/closeUserSxt")
    fun fangzhuGuanbiYhShexiangtou(@Field("roomId") roomId: String?,
                                   @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    /**
     * closeUserOnLine counterpart. yonghuTuichuLianmai posts to liveroom/exitOnLine with roomId
     * alone.
     */
    @FormUrlEncoded
    @POST("liveroom/closeUserOnLine")
    fun fangzhuGuanbiYonghuLianmai(@Field("roomId") roomId: String?,
                                   @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    /**
     * Posts to inviteUserOnLineApply. yonghuChuliLianmaiYaoqing posts roomId and status to the
     * similarly named liveroom/handleInviteUserOnLine.
     */
    @FormUrlEncoded
    @POST("liveroom/inviteUserOnLineApply")
    fun fangzhuYaoqingYonghuLianxian(@Field("roomId") roomId: String?,
                                     @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    /**
     * Posts to inviteUserOpenMwf. yonghuZjOpenMkf posts roomId alone to liveroom/openMwf.
     */
    @FormUrlEncoded
    @POST("liveroom/inviteUserOpenMwf")
    fun fangzhuYaoqingYonghuOpenMkf(@Field("roomId") roomId: String?,
                                    @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    /**
     * Posts to inviteUserOpenSxt. By path name it pairs with yonghuZjOpenSxt's liveroom/openSxt.
     */
    @FormUrlEncoded
    @POST("liveroom/inviteUserOpenSxt")
    fun fangzhuYaoqingYonghuOpenSxt(@Field("roomId") roomId: String?,
                                    @Field("userId") userId: Int?): Observable<BaseResponse<Any>>

    /**
     * All three fields are nullable. picture is a single string, so several images are combined
     * into it before the call.
     */
    @FormUrlEncoded
    @POST("feedback/create")
    fun fankui(@Field("userId") userId: Int?,
               @Field("result") result: String?,
               @Field("picture") picture: String?): Observable<BaseResponse<Any>>

    /**
     * Problem entries filtered by type. A null type is dropped from the URL, and the result is a
     * bare KindInfoBean list.
     */
    @GET("app/api/common/getProblemListByType/v1_0_0")
    fun fankuiListByType(@Query("type") type: Int?): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Posts a DeleteChatInfo body, as jieshuTonghua, quxiaoTonghua, chuliTonghuaStatus and the
     * body form of sendChatContent do. All of them answer ChatInfoBean.
     */
    @POST("app/api/message/initiateCommunicateTelephone/v1_0_0")
    fun faqitonghua(@Body body: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * page and size are required Int query values. The payload is a bare PersonInfoBean list.
     */
    @GET("app/api/user/getUserVermicelliList/v1_0_0")
    fun fensiList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Room-scoped variant keyed by chatRoomId. fensituanPersonListRoom sends the same three
     * parameters to a different path.
     */
    @GET("app/api/chatRoom/getVermicelliList/v1_0_0")
    fun fensiPersonListRoom(@Query("chatRoomId") chatRoomId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Returns one GiftListBean rather than a list. The gitf path segment is shared by the other
     * gift endpoints in this interface.
     */
    @GET("app/api/gitf/getFspGift/v1_0_0")
    fun fensituanGiftInfo(): Observable<BaseResponse<GiftListInfoBean.GiftListBean>>

    /**
     * Older paged form call answering BasePageInfoBean. roomId and content are nullable and
     * dropped when null, while page and size are always sent.
     */
    @FormUrlEncoded
    @POST("roomGift/getFansGroup")
    fun fensituanList(@Field("roomId") roomId: String?,
                      @Field("page") page: Int,
                      @Field("content") content: String?,
                      @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * Same chatRoomId, page and size query as fensiPersonListRoom, against getVermicelliGroupList.
     */
    @GET("app/api/chatRoom/getVermicelliGroupList/v1_0_0")
    fun fensituanPersonListRoom(@Query("chatRoomId") chatRoomId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Whole friend list in one parameterless GET, with no paging.
     */
    @GET("app/api/user/getUserFriendList/v1_0_0")
    fun friendList(): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Parameterless GET returning one KindInfoBean from a gitf path.
     */
    @GET("app/api/gitf/getLoveGiftRule/v1_0_0")
    fun getAiyiConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Parameterless GET answering one KindInfoBean. Each subscription runs a new request, so
     * subscribing again fetches the config again.
     */
    @GET("app/api/common/getAppConfig/v1_0_0")
    fun getAppConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Reads the user's emotes from the emote path family that addBiaoqing and deleteBiaoqing write
     * to. getBiaoqingListXitong reads a separate set from a chatRoom path.
     */
    @GET("app/api/emote/getUserEmoteList/v1_0_0")
    fun getBiaoqingListUser(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * No parameters. The whole system emote list returns at once.
     */
    @GET("app/api/chatRoom/getSysEmoteList/v1_0_0")
    fun getBiaoqingListXitong(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * queryGoods is a non-null Boolean and is written into the query as "true" or "false".
     */
    @GET("app/api/mall/getMallGoodsCategoryList/v1_0_0")
    fun getCategoryListGood(@Query("queryGoods") queryGoods: Boolean): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * The count arrives as a String payload, so callers parse it when they need a number.
     */
    @GET("app/api/chatRoom/getChatRoomOnlineUserCount/v1_0_0")
    fun getChatRoomZaixianPersonNum(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<String>>

    /**
     * Turntable configuration as one GiftListInfoBean. getLianaiConfig reads the same type from
     * the dreamCastle path.
     */
    @GET("app/api/Turntable/getTurntableConfigInfo/v1_0_0")
    fun getChoujiangConfig(): Observable<BaseResponse<GiftListInfoBean>>

    /**
     * Payload is an Int, the same payload type createJiazu answers.
     */
    @GET("app/api/family/getPresentUserCreateFamilyId/v1_0_0")
    fun getFamilyIdCreate(): Observable<BaseResponse<Int>>

    /**
     * Parameterless list of KindInfoBean. fankuiListByType takes a type value and returns beans of
     * the same class.
     */
    @GET("app/api/common/getProblemTypeList/v1_0_0")
    fun getFankuiTypeList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Reads from an appService mall path. getCategoryListGood reads categories from an app/api
     * mall path instead.
     */
    @GET("appService/user/mall/getMallHomeCategoryList/v1_0_0")
    fun getFenleiListMain(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * fdId is a required Int and always sent. lingquFudaiChatRoom is the call that posts to the
     * drawDownFd path.
     */
    @GET("app/api/chatRoom/getFdInfo/v1_0_0")
    fun getFudaiInfo(@Query("fdId") fdId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * categoryId may be null and is then left out, while page and size are always sent.
     */
    @GET("app/api/personalDressing/getUserPersonalDressingList/v1_0_0")
    fun getGexinghuaListByCategoryId(@Query("categoryId") categoryId: Int?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * Parameterless category list for the personal dressing items.
     */
    @GET("app/api/personalDressing/getPersonalDressingCategoryList/v1_0_0")
    fun getGexinghuaListKind(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Shares getGiftAndCategoryList with getGiftListAndKindListMessage. This variant sends no
     * chatRoomId at all.
     */
    @GET("app/api/chatRoom/getGiftAndCategoryList/v1_0_0")
    fun getGiftListAndKindListChatRoom(): Observable<BaseResponse<ArrayList<GiftListInfoBean>>>

    /**
     * Same path with an optional chatRoomId. Passing null yields the same request as
     * getGiftListAndKindListChatRoom.
     */
    @GET("app/api/chatRoom/getGiftAndCategoryList/v1_0_0")
    fun getGiftListAndKindListMessage(@Query("chatRoomId") chatRoomId: Int?): Observable<BaseResponse<ArrayList<GiftListInfoBean>>>

    /**
     * categoryId is a non-null Int here, while getGoodListByShopId and getGoodListMain take it as
     * a nullable String.
     */
    @GET("app/api/mall/getMallGoodsByCategoryId/v1_0_0")
    fun getGoodListByCategoryId(@Query("categoryId") categoryId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * keyWord and page are nullable and dropped when null, but size is a required Int and always
     * in the URL.
     */
    @GET("appService/user/mall/searchGoods/v1_0_0")
    fun getGoodListBySearch(@Query("keyWord") keyWord: String?, @Query("page") page: Int?, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Query parameters appear in parameter order. Nulls among shopId, page, categoryId and keyWord
     * are skipped, while size is always present.
     */
    @GET("appService/user/mall/getShopGoodsList/v1_0_0")
    fun getGoodListByShopId(@Query("shopId") shopId: Int?, @Query("page") page: Int?, @Query("categoryId") categoryId: String?, @Query("keyWord") keyWord: String?, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * page and categoryId are optional and size is required. The result is a bare DataInfoBean
     * list.
     */
    @GET("appService/user/mall/getHomeGoodsList/v1_0_0")
    fun getGoodListMain(@Query("page") page: Int?, @Query("categoryId") categoryId: String?, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Broadcast entries come back as JPushBean, the type sendGuangboMsg also answers.
     */
    @GET("app/api/chatRoom/getBroadcastList/v1_0_0")
    fun getGuangboList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<JPushBean>>>

    /**
     * viewUserId is a required Int. Relations are added on the server through bindGuanxi's
     * bindRelation path.
     */
    @GET("app/api/user/getUserRelationList/v1_0_0")
    fun getGuanxiInfoList(@Query("viewUserId") viewUserId: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * redPacketId is a required Int, and the details come back as one KindInfoBean.
     */
    @GET("app/api/chatRoom/getRedPacketDetails/v1_0_0")
    fun getHongbaoInfo(@Query("redPacketId") redPacketId: Int): Observable<BaseResponse<KindInfoBean>>

    /**
     * Form post of userId and rewardId, each omitted when null. isHasHongbao reads from the same
     * giveReward path family.
     */
    @FormUrlEncoded
    @POST("giveReward/receiveReward")
    fun getHongbaoJiangli(@Field("userId") userId: Int?,
                          @Field("rewardId") rewardId: Int?): Observable<BaseResponse<String>>

    /**
     * Parameterless. The whole red packet configuration list returns as KindInfoBean entries.
     */
    @GET("app/api/chatRoom/getRedPacketConfigList/v1_0_0")
    fun getHongbaoListAndKindList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * chatRoomId is nullable and dropped when null, while page and size are required.
     */
    @GET("app/api/chatRoom/getChatRoomRedPacketList/v1_0_0")
    fun getHongbaoListByChatRoomId(@Query("chatRoomId") chatRoomId: Int?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * No paging parameters, so the room's whole list comes back in one response.
     */
    @GET("app/api/chatRoom/getChatRoomRedPacketRainList/v1_0_0")
    fun getHongbaoYuByChatRoomId(@Query("chatRoomId") chatRoomId: Int?): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Bodyless POST that Retrofit sends empty. It answers a single KindInfoBean.
     */
    @POST("liveroom/anchorGetCreateRoomVipConfigInfo")
    fun getHuiyuanConfigZhubo(): Observable<BaseResponse<KindInfoBean>>

    @FormUrlEncoded
    @POST("liveroom/getUserRoomVipInfo")
    fun getHuiyuanInfoInRoom(@Field("roomId") roomId: String?): Observable<BaseResponse<KindInfoBean>>

    /**
     * Parameterless. Items are GiftListBean, like getPaipaiXinwuList.
     */
    @GET("app/api/chatRoom/getHzmlList/v1_0_0")
    fun getHuizengMhListPaipai(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * guildId, page and size are all required. getXinzengPersonListBenzhou takes the identical
     * set.
     */
    @GET("app/api/guild/getWeekDynamicMemberList/v1_0_0")
    fun getHuoyuePersonListBenzhou(@Query("guildId") guildId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * userId is nullable, and when null the form carries no fields.
     */
    @FormUrlEncoded
    @POST("rewardTeam/queryRewardInfo")
    fun getJiangliTeamInfo(@Field("userId") userId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Parameterless KindInfoBean list from a chat-room path.
     */
    @GET("app/api/chatRoom/getRelationTypeList/v1_0_0")
    fun getJieyuanGuanxiList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * The payload is ArrayList<String>, not a list of beans like the neighbouring calls.
     */
    @GET("app/api/common/getReportCategoryNameList/v1_0_0")
    fun getJubaoList(): Observable<BaseResponse<ArrayList<String>>>

    /**
     * Parameterless KindInfoBean list from a chat-room path.
     */
    @GET("app/api/chatRoom/getKhFlList/v1_0_0")
    fun getKaiheiConfigList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * The id comes back as a String payload.
     */
    @GET("app/api/message/getServiceUserId/v1_0_0")
    fun getKefuPersonId(): Observable<BaseResponse<String>>

    /**
     * Posts dataDict/list with type, page and size, all non-null Int, so all three fields are
     * always present.
     */
    @FormUrlEncoded
    @POST("dataDict/list")
    fun getKehuPhone(@Field("type") type: Int,@Field("page") page: Int, @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>

    /**
     * Megaphone configuration list. sendLaba posts to the sibling sendMegaphone path.
     */
    @GET("app/api/chatRoom/getMegaphoneConfig/v1_0_0")
    fun getLabaConfig(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * dreamCastle counterpart of getChoujiangConfig. choujiangLianai draws on the same path
     * family.
     */
    @GET("app/api/dreamCastle/getTurntableConfigInfo/v1_0_0")
    fun getLianaiConfig(): Observable<BaseResponse<GiftListInfoBean>>

    /**
     * Required page and size. getLianghaoListDuihuan queries a gitf path with the same shape and
     * result type.
     */
    @GET("app/api/mall/getGoodNumberListByNew/v1_0_0")
    fun getLianghaoList(@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Same two required paging parameters as getLianghaoList.
     */
    @GET("app/api/gitf/getYrZkGoodNumberList/v1_0_0")
    fun getLianghaoListDuihuan(@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Posts to myInfo/readNotice. Both fields are nullable and dropped when null.
     */
    @FormUrlEncoded
    @POST("myInfo/readNotice")
    fun getLianmengJiangliYidu(@Field("userId") userId: Int?,@Field("noticeId") noticeId: Int?): Observable<BaseResponse<String>>

    /**
     * Ten nullable form fields, and only the non-null ones are posted, so one call covers any
     * subset. isCharge, chargePrice and isVipView are Strings, not Int or Boolean, so the caller
     * chooses their text.
     */
    @FormUrlEncoded
    @POST("liveroom/getLiveRoom")
    fun getLiveRoomInfo(@Field("userId") userId: Int?,@Field("roomTitle") roomTitle: String?,@Field("frontImg") frontImg: String?,@Field("categoryType") categoryType: Int?,
                        @Field("status") status: Int?,@Field("chatroomId") chatroomId: String?,@Field("isCharge") isCharge: String?,@Field("chargePrice") chargePrice: String?,
                        @Field("password") password: String?,@Field("isVipView") isVipView: String?): Observable<BaseResponse<ZhiboRoomInfo>>


    /**
     * ids is a single form string. The answer is an ArrayList of PersonInfoBean, not a page.
     */
    @FormUrlEncoded
    @POST("user/list_user")
    fun getMessageUserInfo(@Field("ids") ids: String?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Declared as List rather than ArrayList, so the converter picks the concrete list class.
     */
    @POST("protocol/getMaskingWordList")
    fun getMinganciList(): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * User-side order counts. getOrderCountShop reads the merchant path with the same tail and the
     * same KindInfoBean type.
     */
    @GET("appService/user/mall/getOrderStatusCountInfo/v1_0_0")
    fun getOrderCountMain(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Merchant-side counterpart of getOrderCountMain.
     */
    @GET("appService/merchant/shop/getOrderStatusCountInfo/v1_0_0")
    fun getOrderCountShop(): Observable<BaseResponse<KindInfoBean>>

    @GET("payment/getOrderStatus/{orderId}")
    fun getOrderStatus(@Path("orderId") orderId: String?): Observable<BaseResponse<Int>>

    /**
     * Preview for a single-goods order: specificationId and num are query parameters, skipped when
     * null. buyGood posts to the sibling buyOneGoods path.
     */
    @GET("appService/user/order/getBuyOneGoodsInfo/v1_0_0")
    fun getOrderSureInfo(@Query("specificationId") specificationId: Int?,@Query("num") num: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Cart counterpart of getOrderSureInfo, but a POST with a ShopInfo body rather than query
     * parameters. buyGoodCar posts to the sibling buyShoppingCart path.
     */
    @POST("appService/user/order/getBuyShoppingCartInfo/v1_0_0")
    fun getOrderSureInfoCarList(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * Method suffixes map to path families: Inner to the plain Pk paths, Outer to the Kf paths,
     * and Outer2V2 to the ByNew paths. This call reads the Kf result keyed by a required pkId.
     */
    @GET("app/api/chatRoom/getKfPkResult/v1_0_0")
    fun getPKResultOuter(@Query("pkId") pkId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Parameterless KindInfoBean list.
     */
    @GET("app/api/chatRoom/getPpContentList/v1_0_0")
    fun getPaipaiContentList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Answers a single PersonInfoBean for the room, not a list.
     */
    @GET("app/api/chatRoom/getPpFjLsInfo/v1_0_0")
    fun getPaipaiLiushuiInfo(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<PersonInfoBean>>

    /**
     * Returns one DataInfoBean, while getPaipaiShenqingList returns a list for the same
     * chatRoomId.
     */
    @GET("app/api/chatRoom/getUserSqSpJl/v1_0_0")
    fun getPaipaiShenqingInfoWode(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * chatRoomId is a required Int. The whole list returns without paging.
     */
    @GET("app/api/chatRoom/getSpSqList/v1_0_0")
    fun getPaipaiShenqingList(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Parameterless list of GiftListBean.
     */
    @GET("app/api/chatRoom/getPpXwList/v1_0_0")
    fun getPaipaiXinwuList(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * No parameters. Each subscription runs a new request, so repeated subscriptions can answer
     * different users.
     */
    @GET("app/api/chatRoom/getRandomPkInfo/v1_0_0")
    fun getPkPersonInfoRandom(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * Posts an UpdateUserInfo body and reads CardInfoBean. getZhenrenRenzheng uses the same body
     * and result types on a user path.
     */
    @POST("authentication/realNameAuthCallback/v1_0_0")
    fun getRenlianResult(@Body body: BaseRequestBody.UpdateUserInfo): Observable<BaseResponse<CardInfoBean>>

    /**
     * Three nullable query parameters, each dropped when null. The answer is CardInfoBean.
     */
    @GET("authentication/getCertifyId")
    fun getRenlianshibieToken(@Query("cretName") cretName: String?,@Query("cretNo") cretNo: String?,@Query("metaInfo") metaInfo: String?): Observable<BaseResponse<CardInfoBean>>

    /**
     * type is nullable, and the result arrives as a String payload.
     */
    @FormUrlEncoded
    @POST("uAuth/getVerifyResult")
    fun getShenfenRzResult(@Field("type") type: Int?): Observable<BaseResponse<String>>

    /**
     * guildId and isSignAnchor are both required. getTuihuiDaichuliUnread needs only guildId, and
     * both answer an Int.
     */
    @GET("app/api/guild/getGuildApplyUntreatedCount/v1_0_0")
    fun getShenpiDaichuliUnread(@Query("guildId") guildId: Int,  @Query("isSignAnchor") isSignAnchor: Int): Observable<BaseResponse<Int>>

    /**
     * With a null keyWord the request carries no filter parameter.
     */
    @GET("appService/merchant/goods/getShopGoodsCategoryList/v1_0_0")
    fun getShopGoodFenleiList(@Query("keyWord") keyWord: String?): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Merchant-side goods details. goodInfo reads the user-side appService/user/mall version.
     */
    @GET("appService/merchant/goods/getShopGoodsDetails/v1_0_0")
    fun getShopGoodInfo(@Query("goodsId") goodsId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * page, categoryId and keyWord are optional and size is required, the same shape as
     * getGoodListByShopId minus shopId.
     */
    @GET("appService/merchant/goods/getShopGoodsList/v1_0_0")
    fun getShopGoodList(@Query("page") page: Int?,@Query("categoryId") categoryId: String?,@Query("keyWord") keyWord: String?,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Merchant-side evaluation list. goodPingjiaList reads the user-side path with the same
     * parameters.
     */
    @GET("appService/merchant/goods/getGoodsEvaluationList/v1_0_0")
    fun getShopGoodPingjiaList(@Query("goodsId") goodsId: Int?, @Query("page") page: Int?,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Parameterless KindInfoBean list from the merchant goods path.
     */
    @GET("appService/merchant/goods/getGoodsGuaranteeTypeEnums/v1_0_0")
    fun getShopGoodfuwuList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * No id is sent. The answer is one DataInfoBean.
     */
    @GET("appService/merchant/shop/getUserShopInfo/v1_0_0")
    fun getShopInfoMine(): Observable<BaseResponse<DataInfoBean>>

    /**
     * Answers a single KindInfoBean, while getShouchongConfigNew answers a list of them.
     */
    @GET("app/api/buy/getOneTopUpRewardsConfig/v1_0_0")
    fun getShouchongConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * List form of getShouchongConfig, on a path ending in New.
     */
    @GET("app/api/buy/getOneTopUpRewardsConfigNew/v1_0_0")
    fun getShouchongConfigNew(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * The payload is an Int rather than a Boolean, so callers compare it against the values the
     * server uses.
     */
    @GET("app/api/Turntable/getIsShow/v1_0_0")
    fun getShowLeyuanConfig(): Observable<BaseResponse<Int>>

    /**
     * dreamCastle counterpart of getShowLeyuanConfig, also returning an Int.
     */
    @GET("app/api/dreamCastle/getIsShow/v1_0_0")
    fun getShowLianaichengbaoConfig(): Observable<BaseResponse<Int>>

    /**
     * Same interstellar/getConfigInfo path and KindInfoBean type as getXingjiChuanyueChuiziConfig,
     * so the two calls yield the same response.
     */
    @GET("app/api/interstellar/getConfigInfo/v1_0_0")
    fun getShowXingjichuanyueConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * type is nullable, and the answer is a String payload.
     */
    @FormUrlEncoded
    @POST("information/getKey")
    fun getSignature(@Field("type") type: Int?): Observable<BaseResponse<String>>

    /**
     * Parameterless KindInfoBean config from a gitf path.
     */
    @GET("app/api/gitf/getTxGiftConfigInfo/v1_0_0")
    fun getTianxingConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Parameterless list of GiftListBean.
     */
    @GET("app/api/gitf/getTxMhList/v1_0_0")
    fun getTianxingLipinList(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * viewUserId is a required Int. updateTonghuaConfig writes this data with an UpdateUserInfo
     * body and also answers PersonInfoBean.
     */
    @GET("app/api/message/getUserCommunicateTelephoneConfig/v1_0_0")
    fun getTonghuaConfig(@Query("viewUserId") viewUserId: Int): Observable<BaseResponse<PersonInfoBean>>

    /**
     * Configuration as KindInfoBean. getToutiaoInfo and sendToutiaoMsg deal in JPushBean instead.
     */
    @GET("app/api/chatRoom/getFrontPageConfig/v1_0_0")
    fun getToutiaoConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Answers JPushBean, the same type sendToutiaoMsg returns.
     */
    @GET("app/api/chatRoom/getNewFrontPageInfo/v1_0_0")
    fun getToutiaoInfo(): Observable<BaseResponse<JPushBean>>

    /**
     * Only guildId is required. The answer is an Int count.
     */
    @GET("app/api/guild/getGuildReturnUntreatedCount/v1_0_0")
    fun getTuihuiDaichuliUnread(@Query("guildId") guildId: Int): Observable<BaseResponse<Int>>

    /**
     * extraFile is a nullable form string. renlianshibieResult posts an extraFile field too, to
     * the matching callback path.
     */
    @FormUrlEncoded
    @POST("authentication/tencentcloudDetectAuth")
    fun getTxRenlianshibieInfo(@Field("extraFile") extraFile: String?): Observable<BaseResponse<KindInfoBean>>

    /**
     * mailJsonArray travels as one form string. The reply is a list of PersonInfoBean.
     */
    @FormUrlEncoded
    @POST("notice/mail_user")
    fun getTxlUserInfo(@Field("mailJsonArray") mailJsonArray: String?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * type defaults to null and a null query is left out, so a bare Kotlin getUpgradeInfo()
     * requests the path with no query string. Java callers must pass the argument explicitly.
     */
    @GET("app/api/common/getAPPNewVersions")
    fun getUpgradeInfo(@Query("type" ) type: Int? = null): Observable<BaseResponse<UpgradeInfoBean>>

    /**
     * POST without parameters. The signature arrives as a String payload.
     */
    @POST("app/api/message/createTencentCloudImUserSig/v1_0_0")
    fun getUserSig(): Observable<BaseResponse<String>>

    /**
     * type is a non-null Int and always sent. The document comes back as XieyiBean.
     */
    @FormUrlEncoded
    @POST("protocol/infoByType")
    fun getXieyi(@Field("type" ) type: Int): Observable<BaseResponse<XieyiBean>>

    /**
     * Same path and result type as getShowXingjichuanyueConfig.
     */
    @GET("app/api/interstellar/getConfigInfo/v1_0_0")
    fun getXingjiChuanyueChuiziConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Parameterless list of KindInfoBean.
     */
    @GET("app/api/interstellar/getPlanetConfig/v1_0_0")
    fun getXingjiChuanyueConfig(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Parameterless. A single KindInfoBean comes back.
     */
    @GET("app/api/interstellar/getPlanetCountdown/v1_0_0")
    fun getXingjiChuanyueTimeConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * chatRoomId is required. qiehuanBuzhou posts to the sibling switchoverTurn path.
     */
    @GET("app/api/chatRoom/getLoveChatRoomTurnInfo/v1_0_0")
    fun getXingqiuBuzhou(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Parameterless config. hechengXingzuo posts to the sibling hcXzGift path.
     */
    @GET("app/api/gitf/getXzGiftConfigInfo/v1_0_0")
    fun getXingzuoConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Same guildId, page and size parameters as getHuoyuePersonListBenzhou.
     */
    @GET("app/api/guild/getWeekNewAddMemberList/v1_0_0")
    fun getXinzengPersonListBenzhou(@Query("guildId") guildId: Int,@Query("page") page: Int,@Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Posts imgFile as a single form string and decodes the result into YyzzDataInfo.
     */
    @FormUrlEncoded
    @POST("uAuth/getBusinessLicenseInfo")
    fun getYyzzInfo(@Field("imgFile") imgFile: String?): Observable<BaseResponse<YyzzDataInfo>>

    /**
     * Same UpdateUserInfo body and CardInfoBean result as getRenlianResult, on app/api/user.
     */
    @POST("app/api/user/realPersonAuth/v1_0_0")
    fun getZhenrenRenzheng(@Body body: BaseRequestBody.UpdateUserInfo): Observable<BaseResponse<CardInfoBean>>

    /**
     * Parameterless KindInfoBean config.
     */
    @GET("app/api/gitf/getZxConfig/v1_0_0")
    fun getZhouxingConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Parameterless. getLianghaoListDuihuan reads the sibling YrZk list path.
     */
    @GET("app/api/gitf/getYrZkConfig/v1_0_0")
    fun getZikaConfigInfo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Entries are JPushBean, the type shenqingShangmai and shangmaiShenhe also answer.
     */
    @GET("app/api/chatRoom/getChatRoomWheatServingApply/v1_0_0")
    fun getshenqingShangmaiList(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<ArrayList<JPushBean>>>


    /**
     * categoryId and size default to null, so a Kotlin call with two arguments sends page and type
     * only, and those too are dropped if null. The result is a BasePageInfoBean page.
     */
    @FormUrlEncoded
    @POST("gift/list")
    fun giftList(@Field("page") page: Int?,@Field("type") type: Int?,@Field("categoryId") categoryId: Int? = null,@Field("size") size: Int? = null): Observable<BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>>

    /**
     * Bodyless POST whose payload is typed as List.
     */
    @POST("gift/getGiftCategoryList")
    fun giftListKind(): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * guildId is required. fangjianButieInfo is the room-level counterpart.
     */
    @GET("app/api/guild/getGuildSubsidyInfo/v1_0_0")
    fun gonghuiButieInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Every query parameter is nullable, guildId included, so a call with all nulls requests the
     * bare path.
     */
    @GET("app/api/guild/getGuildApplyList/v1_0_0")
    fun gonghuiDaishenhePersonList(@Query("guildId") guildId: Int?,@Query("queryHistory") queryHistory: Int?,@Query("isSignAnchor") isSignAnchor: Int?,@Query("page") page: Int?,  @Query("size") size: Int?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * keyword is optional and the other three are required. gonghuiNoGuanliList,
     * gonghuiPersonList, gonghuiPersonListFangzhu and gonghuiZhuboList take the same four
     * parameters.
     */
    @GET("app/api/guild/getGuildAdminList/v1_0_0")
    fun gonghuiGuanliyuanList(@Query("guildId") guildId: Int, @Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * guildId is a required Int. gonghuiInfoMine reads without any id.
     */
    @GET("app/api/guild/getGuildInfo/v1_0_0")
    fun gonghuiInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Sends no id and answers the same DataInfoBean type as gonghuiInfo.
     */
    @GET("app/api/guild/getMyGuildInfo/v1_0_0")
    fun gonghuiInfoMine(): Observable<BaseResponse<DataInfoBean>>

    /**
     * guildType and keyword are optional, while page and size are always sent.
     */
    @GET("app/api/guild/getGuildList/v1_0_0")
    fun gonghuiList(@Query("guildType") guildType: Int?, @Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * No parameters, so the list length is whatever the server returns.
     */
    @GET("app/api/guild/getGoodsGuildList/v1_0_0")
    fun gonghuiListTop10(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * chatRoomId is required. The ranking arrives as PersonInfoBean entries.
     */
    @GET("app/api/guild/getChatRoomLastWeekCharmLeaderboard/v1_0_0")
    fun gonghuiMeiliListShangzhou(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Same four parameters as gonghuiGuanliyuanList, on a different member path.
     */
    @GET("app/api/guild/getGuildNotAdminMemberList/v1_0_0")
    fun gonghuiNoGuanliList(@Query("guildId") guildId: Int, @Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * keyword is dropped when null, while guildId, page and size are always sent.
     */
    @GET("app/api/guild/getGuildMemberList/v1_0_0")
    fun gonghuiPersonList(@Query("guildId") guildId: Int, @Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Same parameter shape as gonghuiPersonList.
     */
    @GET("app/api/guild/getGuildHostMemberList/v1_0_0")
    fun gonghuiPersonListFangzhu(@Query("guildId") guildId: Int, @Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Posts to getGuildChatRoomListByZbz, which differs from gonghuiRoomListAll's
     * getGuildChatRoomList. Here all three parameters are required.
     */
    @GET("app/api/guild/getGuildChatRoomListByZbz/v1_0_0")
    fun gonghuiRoomList(@Query("guildId") guildId: Int,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * size defaults to PAGE_SIZE, so gonghuiRoomListAll(7, 2) requests size 10. It shares its path
     * with gonghuiTongjiRoomList, which also sends keyWord.
     */
    @GET("app/api/guild/getGuildChatRoomList/v1_0_0")
    fun gonghuiRoomListAll(@Query("guildId") guildId: Int,@Query("page") page: Int,  @Query("size") size: Int = PAGE_SIZE): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Required guildId, page and size, against the audit room list path.
     */
    @GET("app/api/guild/getGuildAuditChatRoomList/v1_0_0")
    fun gonghuiRoomListShenhezhong(@Query("guildId") guildId: Int,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * guildId is required, and a single DataInfoBean comes back.
     */
    @GET("app/api/guild/getGuildMemberStatisticsInfo/v1_0_0")
    fun gonghuiTongjiPersonInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * chatRoomId is a String? here, unlike the Int chatRoomId in the app/api chat-room calls, and
     * it is dropped when null.
     */
    @GET("app/api/guild/getGuildChatRoomStatisticsInfo/v1_0_0")
    fun gonghuiTongjiRoomInfo(@Query("guildId") guildId: Int,@Query("chatRoomId") chatRoomId: String?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Same path as gonghuiRoomListAll with an extra optional keyWord. size also defaults to
     * PAGE_SIZE.
     */
    @GET("app/api/guild/getGuildChatRoomList/v1_0_0")
    fun gonghuiTongjiRoomList(@Query("guildId") guildId: Int,@Query("keyWord") keyWord: String?,@Query("page") page: Int,@Query("size") size: Int = PAGE_SIZE): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * guildId is required, and one DataInfoBean comes back.
     */
    @GET("app/api/guild/getGuildRevenueStatisticsInfo/v1_0_0")
    fun gonghuiTongjiYingshouInfo(@Query("guildId") guildId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Sends no guildId, only required page and size.
     */
    @GET("app/api/guild/getGuildGoodChatRoomList/v1_0_0")
    fun gonghuiYouzhiRoomList(@Query("page") page: Int,@Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Same four-parameter shape as gonghuiGuanliyuanList.
     */
    @GET("app/api/guild/getGuildSignAnchorList/v1_0_0")
    fun gonghuiZhuboList(@Query("guildId") guildId: Int,@Query("keyword") keyword: String?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * User-side goods details. getShopGoodInfo reads the merchant version.
     */
    @GET("appService/user/mall/getGoodsDetails/v1_0_0")
    fun goodInfo(@Query("goodsId") goodsId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Older goods/list form endpoint answering a page. page, size and type are required, while
     * categoryId, content and sortRules are omitted when null.
     */
    @FormUrlEncoded
    @POST("goods/list")
    fun goodList(@Field("page") page: Int,@Field("size") size: Int,@Field("type") type: Int,@Field("categoryId") categoryId: String?,@Field("content") content: String?,@Field("sortRules") sortRules: String?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * User-side evaluation lookup. goodOrderPingjiaInfoShop queries the merchant path with the
     * same orderId.
     */
    @GET("appService/user/order/queryEvaluation/v1_0_0")
    fun goodOrderPingjiaInfo(@Query("orderId") orderId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Merchant counterpart of goodOrderPingjiaInfo.
     */
    @GET("appService/merchant/order/queryEvaluation/v1_0_0")
    fun goodOrderPingjiaInfoShop(@Query("orderId") orderId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * goodsId and page are optional and size is required.
     */
    @GET("appService/user/mall/getGoodsEvaluationList/v1_0_0")
    fun goodPingjiaList(@Query("goodsId") goodsId: Int?,@Query("page") page: Int?,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Posts a ChoujiangInfo body and declares an Any payload.
     */
    @POST("app/api/interstellar/buyHammer/v1_0_0")
    fun goumaiChuizi(@Body body: BaseRequestBody.ChoujiangInfo): Observable<BaseResponse<Any>>

    /**
     * Required page and size. The result is a bare DataInfoBean list.
     */
    @GET("app/api/interstellar/getBuyRecordsList/v1_0_0")
    fun goumaiJiluList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * groupNo is nullable. createGroup and updateGroup post to sibling common/group paths but send
     * the identifier under the field name no.
     */
    @FormUrlEncoded
    @POST("common/group/info")
    fun groupInfo(@Field("groupNo") groupNo: String?): Observable<BaseResponse<PersonInfoBean>>

    /**
     * pkId and status are both nullable and dropped when null.
     */
    @FormUrlEncoded
    @POST("liveroom/updSoundStatus")
    fun guanbiKaiqiPkVoice(@Field("pkId") pkId: Int?,@Field("status") status: Int?): Observable<BaseResponse<String>>

    /**
     * Inner PK close. guanbiPkOuter and guanbiPkOuter2V2 send the same ChatRoomInfo body to the Kf
     * and ByNew close paths.
     */
    @POST("app/api/chatRoom/closePk/v1_0_0")
    fun guanbiPkInner(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Close call for the Kf PK flow.
     */
    @POST("app/api/chatRoom/closeKfPk/v1_0_0")
    fun guanbiPkOuter(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Close call for the ByNew PK flow.
     */
    @POST("app/api/chatRoom/closePkByNew/v1_0_0")
    fun guanbiPkOuter2V2(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Closing the room answers JPushBean.
     */
    @POST("app/api/chatRoom/closeChatRoom/v1_0_0")
    fun guanbiRoom(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * quxiaoJiesanRoomGonghui posts to the sibling guild/openChatRoom path with the same JiazuInfo
     * body.
     */
    @POST("app/api/guild/closeRoom/v1_0_0")
    fun guanbifangjianGonghui(@Body  vo: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>
    /**
     * userId is a required Int and roomId is nullable. zhiboInfo has the same signature and result
     * type on liveroom/info.
     */
    @FormUrlEncoded
    @POST("liveroom/getLive")
    fun guankanZhibo(@Field("userId") userId: Int,@Field("roomId") roomId: String?): Observable<BaseResponse<ZhiboRoomInfo>>

    /**
     * chatRoomId is optional, while page and size are required.
     */
    @GET("app/api/chatRoom/getChatRoomAdminList/v1_0_0")
    fun guanliyuanList(@Query("chatRoomId") chatRoomId: Int?,@Query("page") page: Int,  @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Required page and size. The payload is a bare PersonInfoBean list.
     */
    @GET("app/api/user/getUserFollowList/v1_0_0")
    fun guanzhuList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * POST without body fields, answering one KindInfoBean.
     */
    @POST("app/api/gitf/hcXzGift/v1_0_0")
    fun hechengXingzuo(): Observable<BaseResponse<KindInfoBean>>

    /**
     * Form-encoded page from myInfo/blackList. laheiList reads an app/api list with required
     * paging instead.
     */
    @FormUrlEncoded
    @POST("myInfo/blackList")
    fun heimingdanList(@Field("page") page: Int?,  @Field("size") size: Int?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>
    /**
     * isHot and type are nullable and omitted when null. The payload is typed as List.
     */
    @FormUrlEncoded
    @POST("topSearch/list")
    fun hotSearchList(
        @Field("isHot") isHot: Int?,
        @Field("type") type: Int?
    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * Merchant reply to an evaluation, posted as a ShopInfo body.
     */
    @POST("appService/merchant/goods/replyEvaluation/v1_0_0")
    fun huifuGoodPingjia(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Answers a List of KindInfoBean rather than a Boolean. userId is dropped when null.
     */
    @FormUrlEncoded
    @POST("giveReward/getMyReward")
    fun isHasHongbao(@Field("userId") userId: Int?): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * Same shape as isHasHongbao, posting to information/receiveReward.
     */
    @FormUrlEncoded
    @POST("information/receiveReward")
    fun isHasLianmengJiangli(@Field("userId") userId: Int?): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * Paged form query. page and size are required, and each nullable filter is left out when
     * null.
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

    /**
     * Sends the key as resourceId to resume/info.
     */
    @FormUrlEncoded
    @POST("resume/info")
    fun jianliInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Uses the same field name resourceId as jianliInfo, but posts to resume/infoByUserId.
     */
    @FormUrlEncoded
    @POST("resume/infoByUserId")
    fun jianliInfoByUserId(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Posts a JiazuInfo body to the guild join path and declares an Any payload.
     */
    @POST("app/api/guild/applyJoin/v1_0_0")
    fun jiaruGonghui(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * Family join with a JiazuInfo body. Unlike jiaruGonghui it answers DataInfoBean.
     */
    @POST("app/api/family/applyJoinFamily/v1_0_0")
    fun jiaruJiazu(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size are both nullable, so either may be missing from the URL.
     */
    @GET("app/api/family/getFamilyJoinApplyList/v1_0_0")
    fun jiazuDaishenhePersonList(
        @Query("page") page: Int?, @Query("size") size: Int?
    ):
            Observable<BaseResponse<ArrayList<PersonInfoBean>>>
    
    /**
     * familyId is a required Int.
     */
    @GET("app/api/family/getFamilyDetails/v1_0_0")
    fun jiazuInfo(@Query("familyId") familyId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * familyId and keyword are both optional. There is no paging.
     */
    @GET("app/api/family/getFamilyMemberList/v1_0_0")
    fun jiazuPersonList(
        @Query("familyId") familyId: Int?,
        @Query("keyword") keyword: String?
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Counterpart of the body form of laheiPerson. Both use ChatRoomInfo and answer JPushBean.
     */
    @POST("app/api/user/relieveShield/v1_0_0")
    fun jiechuLahei(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * Counterpart of tichuFangjian's kickOutChatRoom path, with an Any payload.
     */
    @POST("app/api/chatRoom/delKickOutChatRoom/v1_0_0")
    fun jiechuTichufangjian(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Shares relieveBannedToPostUser with jiechuyinyan but declares the payload as Any.
     */
    @POST("app/api/chatRoom/relieveBannedToPostUser/v1_0_0")
    fun jiechujinyan(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Same path and body as jiechujinyan, but decodes the payload as JPushBean.
     */
    @POST("app/api/chatRoom/relieveBannedToPostUser/v1_0_0")
    fun jiechuyinyan(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * resourceId is required. Details come back as KindInfoBean.
     */
    @FormUrlEncoded
    @POST("solution/info")
    fun jiejueFanganInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<KindInfoBean>>

    /**
     * isHot is optional, and page and size are required. The answer is a BasePageInfoBean page.
     */
    @FormUrlEncoded
    @POST("solution/list")
    fun jiejueFanganList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("isHot") isHot: Int?
    ): Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>
    
    /**
     * Posts a JiazuInfo body. The payload is declared Any.
     */
    @POST("app/api/guild/jiesan/v1_0_0")
    fun jiesanGonghui(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * kaishiPaipai starts on the sibling ksPp path. This one ends on endPp.
     */
    @POST("app/api/chatRoom/endPp/v1_0_0")
    fun jieshuPaipai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Ends the Inner PK flow, paired with kaishiPkInner and guanbiPkInner.
     */
    @POST("app/api/chatRoom/endPk/v1_0_0")
    fun jieshuPkInner(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Ends the Kf PK flow.
     */
    @POST("app/api/chatRoom/endKfPk/v1_0_0")
    fun jieshuPkOuter(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Ends the ByNew PK flow.
     */
    @POST("app/api/chatRoom/endPkByNew/v1_0_0")
    fun jieshuPkOuter2v2(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Posts DeleteChatInfo and answers ChatInfoBean like the other call-related methods.
     */
    @POST("app/api/message/finishCommunicateTelephone/v1_0_0")
    fun jieshuTonghua(
        @Body body: BaseRequestBody.DeleteChatInfo
    ): Observable<BaseResponse<ChatInfoBean>>

    /**
     * Posts a ChatRoomInfo body to finishGame with an Any payload.
     */
    @POST("app/api/chatRoom/finishGame/v1_0_0")
    fun jieshuYouxi(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Posts to setMeal/list like chongzhitaocanMmbList, but type is required and no sort is sent.
     */
    @FormUrlEncoded
    @POST("setMeal/list")
    fun jifenChongzhiList(
        @Field("page") page: Int, @Field("type") type: Int, @Field("size") size: Int
    ):
            Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>

    /**
     * userId and exchangeId are required. time is dropped when null.
     */
    @FormUrlEncoded
    @POST("userExchange/exchange")
    fun jifenDuihuan(
        @Field("userId") userId: Int, @Field("exchangeId") exchangeId: Int,
        @Field("time") time: String?
    ): Observable<BaseResponse<String>>
    
    /**
     * Shares the TixianInfo body type with jifentixian. Both answer DataInfoBean.
     */
    @POST("app/api/pointsWithdraw/toPointsBuyGold/v1_0_0")
    fun jifenDuihuanJinbi(@Body body: BaseRequestBody.TixianInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size are nullable, so either can be absent.
     */
    @GET("app/api/pointsWithdraw/getPointsBuyGoldConfigList/v1_0_0")
    fun jifenDuihuanJinbiList(
        @Query("page") page: Int?,
        @Query("size") size: Int?
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Form-encoded page from uWalletBill/list. jifenzhangdanList reads an app/api list instead.
     */
    @FormUrlEncoded
    @POST("uWalletBill/list")
    fun jifenZhangdanList(
        @Field("userId") userId: Int?, @Field("page") page: Int,
        @Field("size") size: Int, @Field("type") type: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>
    
    /**
     * Posts TixianInfo and answers DataInfoBean.
     */
    @POST("app/api/pointsWithdraw/toWithdraw/v1_0_0")
    fun jifentixian(@Body body: BaseRequestBody.TixianInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * Parameterless. A single DataInfoBean comes back.
     */
    @GET("app/api/pointsWithdraw/getConfigInfo/v1_0_0")
    fun jifentixianConfig(): Observable<BaseResponse<DataInfoBean>>

    /**
     * withdrawPoints is a nullable String. A null drops the only query parameter.
     */
    @GET("app/api/pointsWithdraw/getWithdrawExpenseInfo/v1_0_0")
    fun jifentixianInfo(@Query("withdrawPoints") withdrawPoints: String?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Required page and size on the app/api points bill list.
     */
    @GET("app/api/user/getUserPointsBillList/v1_0_0")
    fun jifenzhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Parameterless list of KindInfoBean.
     */
    @GET("app/api/buy/getGoldTopupConfigList/v1_0_0")
    fun jinbiChongzhiConfigList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Same paging shape as jifenzhangdanList, on the gold bill path.
     */
    @GET("app/api/user/getUserGoldBillList/v1_0_0")
    fun jinbizhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * liveroom form variant answering ZhiboRoomInfo. jinyanYonghu is the app/api body variant.
     */
    @FormUrlEncoded
    @POST("liveroom/forbiddenUser")
    fun jinyan(
        @Field("roomId") roomId: String?, @Field("userId") userId: Int?,
        @Field("categoryId") categoryId: Int?, @Field("type") type: Int?
    ): Observable<BaseResponse<ZhiboRoomInfo>>

    /**
     * All three parameters are required Int.
     */
    @GET("app/api/chatRoom/getChatRoomBannedList/v1_0_0")
    fun jinyanListRoom(
        @Query("chatRoomId") chatRoomId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ):
            Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * ChatRoomInfo body, answered with JPushBean.
     */
    @POST("app/api/chatRoom/bannedToPostUser/v1_0_0")
    fun jinyanYonghu(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * Five nullable form fields, the same names sendGiftZhibo posts to roomGift/sendGift.
     */
    @FormUrlEncoded
    @POST("roomGift/addFansGroup")
    fun joinFeisituan(
        @Field("roomId") roomId: String?, @Field("userId") userId: Int?,
        @Field("targetId") targetId: Int?, @Field("giftId") giftId: Int?,
        @Field("giftNum") giftNum: Int?
    ): Observable<BaseResponse<String>>

    /**
     * Shares rewardTeam/editRewardTeam with quitTeam. This call adds teamPassword, and type is
     * optional.
     */
    @FormUrlEncoded
    @POST("rewardTeam/editRewardTeam")
    fun joinTeam(
        @Field("teamId") teamId: Int, @Field("teamPassword") teamPassword: String?,
        @Field("type") type: Int?
    ): Observable<BaseResponse<String>>

    /**
     * Body form of jubao. Kotlin picks between the two overloads by argument types: a JubaoBody
     * selects this one.
     */
    @POST("app/api/common/submitReport/v1_0_0")
    fun jubao(@Body vo: BaseRequestBody.JubaoBody): Observable<BaseResponse<String>>

    /**
     * Form overload of jubao with six nullable fields, each omitted when null.
     */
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

    /**
     * Bodyless POST answering JueweiInfoBean.
     */
    @POST("liveroom/getLevelConfigInfo")
    fun jueweiList(): Observable<BaseResponse<JueweiInfoBean>>

    /**
     * Posts to openChestByContinuous. sendGiftMessageByBaoxiang posts to the sibling openChest
     * path.
     */
    @POST("app/api/gitf/openChestByContinuous/v1_0_0")
    fun kaiBaoxiangNum(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * ChatRoomInfo body with a String payload.
     */
    @POST("app/api/chatRoom/oneselfOpenMicOrBlanking/v1_0_0")
    fun kaimaibimai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * Same body type as kaimaibimai, with an Any payload.
     */
    @POST("app/api/chatRoom/updMwStatus/v1_0_0")
    fun kaimaibimaiMaiwei(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Starts the Inner PK flow.
     */
    @POST("app/api/chatRoom/initiatePk/v1_0_0")
    fun kaiqiPkInner(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Starts the Kf PK flow.
     */
    @POST("app/api/chatRoom/initiateKfPk/v1_0_0")
    fun kaiqiPkOuter(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * Unlike the other PK start calls, this answers PersonInfoBean instead of Any.
     */
    @POST("app/api/chatRoom/inviteNewPk/v1_0_0")
    fun kaiqiPkOuter2v2(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<PersonInfoBean>>

    /**
     * Bodyless POST with an Any payload.
     */
    @POST("liveroom/anchorOpenRoomVipConfig")
    fun kaiqiZhiboHuiyuan(): Observable<BaseResponse<Any>>

    /**
     * Begins the flow that jieshuPaipai ends.
     */
    @POST("app/api/chatRoom/ksPp/v1_0_0")
    fun kaishiPaipai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * kaishi variant on the plain Pk path.
     */
    @POST("app/api/chatRoom/kaishiPk/v1_0_0")
    fun kaishiPkInner(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * kaishi variant on the Kf path.
     */
    @POST("app/api/chatRoom/kaishiKfPk/v1_0_0")
    fun kaishiPkOuter(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * kaishi variant on the ByNew path.
     */
    @POST("app/api/chatRoom/kaishiPkByNew/v1_0_0")
    fun kaishiPkOuter2V2(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * roomId and vipId are both nullable and dropped when null.
     */
    @FormUrlEncoded
    @POST("liveroom/userOpenVip")
    fun kaitongVip(@Field("roomId") roomId: String?, @Field("vipId") vipId: Int?): Observable<BaseResponse<Any>>

    /**
     * Three nullable fields. The result is a BasePageInfoBean even though no page or size is sent.
     */
    @FormUrlEncoded
    @POST("category/list")
    fun kindList(
        @Field("type") type: Int?,
        @Field("isContainChildren") isContainChildren: Int?,
        @Field("parentId") parentId: Int?
    ):
            Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>

    /**
     * Required page and size on the app/api black list.
     */
    @GET("app/api/user/getUserBlackList/v1_0_0")
    fun laheiList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Body overload of laheiPerson. A ChatRoomInfo argument selects this one.
     */
    @POST("app/api/user/shieldUser/v1_0_0")
    fun laheiPerson(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * Form overload of laheiPerson. type defaults to null, so a two-argument Kotlin call posts
     * userId and unfriendedId only.
     */
    @FormUrlEncoded
    @POST("myInfo/addBlack")
    fun laheiPerson(
        @Field("userId") userId: Int?, @Field("unfriendedId") unfriendedId:
        Int?, @Field("type") type: Int? = null
    ): Observable<BaseResponse<ResultBean>>

    /**
     * toUserId and roomId are both nullable and dropped when null.
     */
    @FormUrlEncoded
    @POST("liveroom/shieldOrUnmaskUser")
    fun laheiPersonInRoom(
        @Field("toUserId") toUserId: Int?, @Field("roomId") roomId: String?
    ): Observable<BaseResponse<ResultBean>>

    /**
     * No paging. keyVal is dropped when null.
     */
    @FormUrlEncoded
    @POST("liveroom/getOnLineApplyList")
    fun lianxianShenqingList(
        @Field("roomId") roomId: String?, @Field("keyVal") keyVal: String?
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * commentId is a required Int. The answer is ResultBean.
     */
    @FormUrlEncoded
    @POST("praise/praiseComment")
    fun likeComment(@Field("commentId") commentId: Int): Observable<BaseResponse<ResultBean>>

    /**
     * Body-based like for community posts, answering ResultBean.
     */
    @POST("app/api/community/giveLikePost/v1_0_0")
    fun likeVod(@Body body: BaseRequestBody.FabuShequInfo): Observable<BaseResponse<ResultBean>>

    /**
     * entryType defaults to null, so the minimal Kotlin call posts objectId and objectType only.
     */
    @FormUrlEncoded
    @POST("praise/praise")
    fun likeVodVideo(
        @Field("objectId") objectId: Int, @Field("objectType") objectType: Int,
        @Field("entryType") entryType: Int? = null
    ): Observable<BaseResponse<ResultBean>>

    /**
     * ChatRoomInfo body. The answer is DataInfoBean.
     */
    @POST("app/api/gitf/drawDownFd/v1_0_0")
    fun lingquFudaiChatRoom(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * ChatRoomInfo body. The answer is JPushBean.
     */
    @POST("app/api/chatRoom/drawDownRedPacket/v1_0_0")
    fun lingquHongbaoChatRoom(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * Parameterless GiftListBean list.
     */
    @GET("app/api/interstellar/getGiftExchangeList/v1_0_0")
    fun liwuDuihuanList(): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * Required page and size.
     */
    @GET("app/api/invite/getUserInviteGiftEarningsList/v1_0_0")
    fun liwuShouyiList(
        @Query("page") page: Int, @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * viewUserId is a required Int.
     */
    @FormUrlEncoded
    @POST("gift/getUserGiftList")
    fun liwuqiangList(@Field("viewUserId") viewUserId: Int): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>
    /**
     * token is nullable. A null sends an empty form.
     */
    @FormUrlEncoded
    @POST("user/aliLogin")
    fun loginByAliyun(@Field("token") token: String?): Observable<BaseResponse<LoginInfoBean>>

    /**
     * Shares user/login with loginByPwdPhone. This variant sends code and inviteCode where the
     * other sends password.
     */
    @FormUrlEncoded
    @POST("user/login")
    fun loginByCode(
        @Field("phone") phone: String?, @Field("code") code: String?,
        @Field("inviteCode") inviteCode: String?, @Field("entryType") entryType: Int?
    ): Observable<BaseResponse<LoginInfoBean>>

    /**
     * Same path as loginByCode, with password instead of code.
     */
    @FormUrlEncoded
    @POST("user/login")
    fun loginByPwdPhone(
        @Field("phone") phone: String?, @Field("password") password: String?,
        @Field("entryType") entryType: Int?
    ): Observable<BaseResponse<LoginInfoBean>>

    /**
     * boxId is nullable. mangheInfoZhibo posts the same field to the liveroom path.
     */
    @FormUrlEncoded
    @POST("information/getBlindReward")
    fun mangheInfo(@Field("boxId") boxId: Int?): Observable<BaseResponse<MangheInfoBean>>

    /**
     * liveroom counterpart of mangheInfo.
     */
    @FormUrlEncoded
    @POST("liveroom/getBlindReward")
    fun mangheInfoZhibo(@Field("boxId") boxId: Int?): Observable<BaseResponse<MangheInfoBean>>

    /**
     * All three fields are nullable. The result is a page.
     */
    @FormUrlEncoded
    @POST("information/getBoxReward")
    fun mangheZhongjiaList(
        @Field("boxId") boxId: Int?, @Field("page") page: Int?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * liveroom counterpart of mangheZhongjiaList.
     */
    @FormUrlEncoded
    @POST("liveroom/getBoxReward")
    fun mangheZhongjiaListZhibo(
        @Field("boxId") boxId: Int?, @Field("page") page: Int?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * type is optional, while page and size are always sent.
     */
    @FormUrlEncoded
    @POST("myInfo/messInfo")
    fun messageInfoList(
        @Field("page") page: Int, @Field("type") type: Int?, @Field("size") size: Int
    ):
            Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * resourceId is required. The answer is MusicListInfoBean.
     */
    @FormUrlEncoded
    @POST("music/info")
    fun musicInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<MusicListInfoBean>>

    /**
     * content is optional. The result is a page of MusicListInfoBean.
     */
    @FormUrlEncoded
    @POST("music/list")
    fun musicList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("content") content: String?
    ): Observable<BaseResponse<BasePageInfoBean<MusicListInfoBean>>>

    /**
     * page and size are both nullable.
     */
    @GET("app/api/message/getFriendApplyList/v1_0_0")
    fun newFriendList(
        @Query("page") page: Int?,
        @Query("size") size: Int?
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * targetId is a required Int and always posted. type is dropped when null.
     */
    @FormUrlEncoded
    @POST("notice/list")
    fun notifyList(
        @Field("targetId") targetId: Int, @Field("page") page: Int, @Field("type") type:
        Int?, @Field("size") size: Int
    ):
            Observable<BaseResponse<BasePageInfoBean<NotifyListInfoBean>>>

    /**
     * User-side cancel. orderCancelOrderShop posts the same body type to the merchant path.
     */
    @POST("appService/user/order/cancelOrder/v1_0_0")
    fun orderCancelOrder(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Merchant-side cancel.
     */
    @POST("appService/merchant/order/cancelOrder/v1_0_0")
    fun orderCancelOrderShop(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * ShopInfo body with an Any payload.
     */
    @POST("appService/user/order/deleteOrder/v1_0_0")
    fun orderDeleteOrder(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Merchant shipment posted as a ShopInfo body.
     */
    @POST("appService/merchant/order/shipment/v1_0_0")
    fun orderFahuoShop(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * User-side order detail. orderInfoShop reads the merchant path.
     */
    @GET("appService/user/order/getOrderInfo/v1_0_0")
    fun orderInfo(@Query("orderId") orderId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Merchant counterpart of orderInfo.
     */
    @GET("appService/merchant/order/getOrderInfo/v1_0_0")
    fun orderInfoShop(@Query("orderId") orderId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * Parameterless carrier list. orderKuandiListShop reads the merchant path.
     */
    @GET("appService/user/order/getAllShipChannel/v1_0_0")
    fun orderKuandiList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Merchant counterpart of orderKuandiList.
     */
    @GET("appService/merchant/order/getAllShipChannel/v1_0_0")
    fun orderKuandiListShop(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * All four query values are nullable and each is dropped when null.
     */
    @GET("appService/user/order/getOrderList/v1_0_0")
    fun orderList(
        @Query("page") page: Int?,
        @Query("keyWord") keyWord: String?,
        @Query("status") status: Int?,
        @Query("size") size: Int?
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>
    
    /**
     * Merchant counterpart of orderList with the same four parameters.
     */
    @GET("appService/merchant/order/getOrderList/v1_0_0")
    fun orderListShop(
        @Query("page") page: Int?,
        @Query("keyWord") keyWord: String?,
        @Query("status") status: Int?,
        @Query("size") size: Int?
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * ShopInfo body with an Any payload.
     */
    @POST("appService/user/order/evaluationOrder/v1_0_0")
    fun orderPingjia(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * User-side receipt confirmation.
     */
    @POST("appService/user/order/receiveGoods/v1_0_0")
    fun orderQuerenshouhuo(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Merchant-side receipt on the afterSaleReceiveGoods path.
     */
    @POST("appService/merchant/order/afterSaleReceiveGoods/v1_0_0")
    fun orderQuerenshouhuoShop(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Return logistics as WuliuInfoBean. uploadTuihuoWuliu posts the data this reads.
     */
    @GET("appService/user/order/queryReturnLogistics/v1_0_0")
    fun orderTuihuoWuliuInfo(
        @Query("orderId") orderId: Int?
    ): Observable<BaseResponse<WuliuInfoBean>>
    
    /**
     * Merchant counterpart of orderTuihuoWuliuInfo.
     */
    @GET("appService/merchant/order/queryReturnLogistics/v1_0_0")
    fun orderTuihuoWuliuInfoShop(
        @Query("orderId") orderId: Int?
    ): Observable<BaseResponse<WuliuInfoBean>>
    
    /**
     * User-side address change with a ShopInfo body.
     */
    @POST("appService/user/order/updateOrderAddress/v1_0_0")
    fun orderUpdateAddress(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>
    
    /**
     * Merchant counterpart of orderUpdateAddress.
     */
    @POST("appService/merchant/order/updateOrderAddress/v1_0_0")
    fun orderUpdateAddressShop(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Forward logistics as WuliuInfoBean.
     */
    @GET("appService/user/order/queryLogistics/v1_0_0")
    fun orderWuliuInfo(
        @Query("orderId") orderId: Int?
    ): Observable<BaseResponse<WuliuInfoBean>>

    /**
     * Merchant counterpart of orderWuliuInfo.
     */
    @GET("appService/merchant/order/queryLogistics/v1_0_0")
    fun orderWuliuInfoShop(
        @Query("orderId") orderId: Int?
    ): Observable<BaseResponse<WuliuInfoBean>>

    /**
     * Both parameters are nullable and dropped when null.
     */
    @GET("app/api/chatRoom/getppkbd/v1_0_0")
    fun paipaiBangdanList(@Query("chatRoomId") chatRoomId: Int?, @Query("queryType") queryType: Int?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Answers PayInfoBean, as buyGood and buyGoodCar do.
     */
    @POST("appService/user/order/payOrder/v1_0_0")
    fun payOrder(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<PayInfoBean>>

    /**
     * quxiaoDengpai posts to delVermicelliLightBoard, and deleteDengpai to
     * delUserVermicelliLightBoard.
     */
    @POST("app/api/chatRoom/useVermicelliLightBoard/v1_0_0")
    fun peidaiDengpai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Inner contribution list keyed by pkId alone.
     */
    @GET("app/api/chatRoom/getPkContributionLeaderboard/v1_0_0")
    fun pkGongxianListInner(@Query("pkId") pkId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Kf variant that also requires chatRoomId.
     */
    @GET("app/api/chatRoom/getPkContributionLeaderboardByKf/v1_0_0")
    fun pkGongxianListOuter(@Query("chatRoomId") chatRoomId: Int, @Query("pkId") pkId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>


    /**
     * ByNew variant with the same four parameters as pkGongxianListOuter.
     */
    @GET("app/api/chatRoom/getPkContributionLeaderboardByNew/v1_0_0")
    fun pkGongxianListOuter2v2(@Query("chatRoomId") chatRoomId: Int, @Query("pkId") pkId: Int, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * keyWord is optional, while page and size are required.
     */
    @GET("app/api/chatRoom/getRecommendedPkFriendList/v1_0_0")
    fun pkHaoyouListTuijian(@Query("keyWord") keyWord: String?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Same shape as pkHaoyouListTuijian on a user path.
     */
    @GET("app/api/chatRoom/getRecommendedPkUserList/v1_0_0")
    fun pkPersonListTuijian(@Query("keyWord") keyWord: String?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * userId is optional. page, type and size are always posted.
     */
    @FormUrlEncoded
    @POST("walletBill/list")
    fun qianbaoMingxiList(@Field("userId") userId: Int?, @Field("page") page: Int, @Field("type") type: Int, @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<QianbaoListInfoBean>>>

    /**
     * Bodyless POST whose payload is an Int.
     */
    @POST("app/api/user/toSignIn/v1_0_0")
    fun qiandao(): Observable<BaseResponse<Int>>

    /**
     * ChatRoomInfo body, with an Any payload.
     */
    @POST("app/api/chatRoom/switchoverTurn/v1_0_0")
    fun qiehuanBuzhou(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * ChatRoomInfo body, answered with a String.
     */
    @POST("app/api/chatRoom/switchoverWheatBit/v1_0_0")
    fun qiehuanmaiwei(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * Required page and size.
     */
    @GET("app/api/user/getUserIntimacyList/v1_0_0")
    fun qinmiList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * resourceId is required.
     */
    @FormUrlEncoded
    @POST("enterpriseMember/info")
    fun qiyeChengyuanInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * enterpriseId, type, userId and content are optional, while page and size are always posted.
     */
    @FormUrlEncoded
    @POST("enterpriseMember/list")
    fun qiyeTuanduiList(@Field("enterpriseId") enterpriseId: Int?, @Field("page") page: Int, @Field("size") size: Int, @Field("type") type: Int?, @Field("userId") userId: Int?, @Field("content") content: String?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * Shares user/login_by_third with weixinLogin. Here type is a required Int, while weixinLogin
     * defaults it to null.
     */
    @FormUrlEncoded
    @POST("user/login_by_third")
    fun qqLogin(@Field("account") account: String?, @Field("nickname") nickname: String?, @Field("headIcon") headIcon: String?, @Field("type") type: Int): Observable<BaseResponse<LoginInfoBean>>

    /**
     * resourceId is required.
     */
    @FormUrlEncoded
    @POST("circle/info")
    fun quanziInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size are required. The six other filters are each dropped when null.
     */
    @FormUrlEncoded
    @POST("circle/list")
    fun quanziList(@Field("page") page: Int, @Field("size") size: Int, @Field("content") content: String?, @Field("circleChannel") circleChannel: String?, @Field("userId") userId: Int?, @Field("entryType") entryType: Int?, @Field("isRecommend") isRecommend: Int?, @Field("isFilterAlreadyJoinByUserId") isFilterAlreadyJoinByUserId: Int?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * id, name and description are non-null and always posted. logo is dropped when null.
     */
    @FormUrlEncoded
    @POST("circle/update")
    fun quanziUpdate(@Field("id") id: Int, @Field("logo") logo: String?, @Field("name") name: String, @Field("description") description: String): Observable<BaseResponse<String>>

    /**
     * Same path as joinTeam without teamPassword.
     */
    @FormUrlEncoded
    @POST("rewardTeam/editRewardTeam")
    fun quitTeam(@Field("teamId") teamId: Int, @Field("type") type: Int?): Observable<BaseResponse<String>>

    /**
     * delVermicelliLightBoard path, distinct from deleteDengpai's delUserVermicelliLightBoard.
     */
    @POST("app/api/chatRoom/delVermicelliLightBoard/v1_0_0")
    fun quxiaoDengpai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * JiazuInfo body posted to guild/openChatRoom.
     */
    @POST("app/api/guild/openChatRoom/v1_0_0")
    fun quxiaoJiesanRoomGonghui(@Body vo: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * ChatRoomInfo body on the qxsmsq path.
     */
    @POST("app/api/chatRoom/qxsmsq/v1_0_0")
    fun quxiaoShangpaiShenqingPaipai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * DeleteChatInfo body answered with ChatInfoBean.
     */
    @POST("app/api/message/cancelInitiateCommunicateTelephone/v1_0_0")
    fun quxiaoTonghua(@Body body: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * phone and password are non-null and always posted. code and inviteCode are dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("user/register")
    fun register(@Field("phone") phone: String, @Field("code") code: String?, @Field("password") password: String, @Field("inviteCode") inviteCode: String?): Observable<BaseResponse<LoginInfoBean>>

    /**
     * page and size are both nullable.
     */
    @GET("app/api/family/getHotFamilyList/v1_0_0")
    fun remenJiazuList(@Query("page") page: Int?, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Mirror of addGuanliyuan on chatRoom/delAdmin.
     */
    @POST("app/api/chatRoom/delAdmin/v1_0_0")
    fun removeGuanliyuan(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Bodyless POST answering KindInfoBean.
     */
    @POST("authentication/getRealNameMode")
    fun renlianshibieConfig(): Observable<BaseResponse<KindInfoBean>>

    /**
     * status defaults to null, so a two-argument Kotlin call posts authenticationId and extraFile
     * only.
     */
    @FormUrlEncoded
    @POST("authentication/tencentcloudCallback")
    fun renlianshibieResult(@Field("authenticationId") authenticationId: String?, @Field("extraFile") extraFile: String?, @Field("status") status: Int? = null): Observable<BaseResponse<String>>

    /**
     * Parameterless DataInfoBean list.
     */
    @GET("app/api/user/getTaskCentreList/v1_0_0")
    fun renwuList(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Parameterless KindInfoBean list.
     */
    @GET("app/api/user/getSignInWeeklyCalendarList/v1_0_0")
    fun renwuQiandaoList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * resourceId is required.
     */
    @FormUrlEncoded
    @POST("uAuth/info")
    fun renzhengInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size are always posted. The eight other filters are each left out when null.
     */
    @FormUrlEncoded
    @POST("uAuth/list")
    fun renzhengList(@Field("page") page: Int, @Field("isEnterprise") isEnterprise: Int?, @Field("size") size: Int, @Field("content") content: String?, @Field("enterpriseChannel") enterpriseChannel: String?, @Field("type") type: Int?, @Field("userId") userId: Int?, @Field("entryType") entryType: Int?, @Field("serviceCategoryId") serviceCategoryId: Int?, @Field("exchangeForm") exchangeForm: Int?): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * All four fields are non-null Int and always posted.
     */
    @FormUrlEncoded
    @POST("verifyLog/list")
    fun rizhiList(@Field("page") page: Int, @Field("objectId") objectId: Int, @Field("objectType") objectType: Int, @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * The payload is a list of plain strings.
     */
    @GET("app/api/chatRoom/getChatRoomBackgroundList/v1_0_0")
    fun roomBgList(): Observable<BaseResponse<ArrayList<String>>>

    /**
     * chatRoomId is a required Int.
     */
    @GET("app/api/chatRoom/getChatRoomDetails/v1_0_0")
    fun roomInfo(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * Int overload on app/api. The String? overload posts roomId to liveroom/getPassword, and
     * Kotlin picks by argument type.
     */
    @GET("app/api/chatRoom/getChatRoomPassword/v1_0_0")
    fun roomInfoGetPassword(@Query("chatRoomId") chatRoomId: Int): Observable<BaseResponse<String>>

    /**
     * Form overload. A null roomId sends an empty form.
     */
    @FormUrlEncoded
    @POST("liveroom/getPassword")
    fun roomInfoGetPassword(@Field("roomId") roomId: String?): Observable<BaseResponse<String>>

    /**
     * Parameterless. One DataInfoBean comes back.
     */
    @GET("app/api/chatRoom/getUserChatRoomInfo/v1_0_0")
    fun roomInfoLast(): Observable<BaseResponse<DataInfoBean>>

    /**
     * Parameterless, same DataInfoBean type as roomInfoLast.
     */
    @GET("app/api/chatRoom/getMyDirectChatRoom/v1_0_0")
    fun roomInfoWozhuchide(): Observable<BaseResponse<DataInfoBean>>

    /**
     * Seven-parameter overload of roomList. page and size are required, and the nullable ones are
     * dropped when null.
     */
    @GET("app/api/chatRoom/getChatRoomList/v1_0_0")
    fun roomList(@Query("khId") khId: Int?, @Query("queryType") queryType: Int?, @Query("keyWord") keyWord: String?, @Query("page") page: Int, @Query("isHot") isHot: Int?, @Query("size") size: Int, @Query("ids") ids: String?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Three-parameter overload on the same path. It sends only keyWord, page and size.
     */
    @GET("app/api/chatRoom/getChatRoomList/v1_0_0")
    fun roomList(@Query("keyWord") keyWord: String?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * queryType, keyWord and isHot are optional. page and size are required.
     */
    @GET("app/api/chatRoom/getUserFollowChatRoomList/v1_0_0")
    fun roomListGuanzhu(@Query("queryType") queryType: Int?, @Query("keyWord") keyWord: String?, @Query("page") page: Int, @Query("isHot") isHot: Int?, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Required page and size.
     */
    @GET("app/api/chatRoom/getMyDirectChatRoomList/v1_0_0")
    fun roomListZhuchi(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * No-argument overload of roomMusicList on the same path.
     */
    @GET("app/api/chatRoom/getChatRoomMusicList/v1_0_0")
    fun roomMusicList(): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Overload sending the query key exactly as keywod, plus type. Both are dropped when null.
     */
    @GET("app/api/chatRoom/getChatRoomMusicList/v1_0_0")
    fun roomMusicList(@Query("keywod") keywod: String?, @Query("type") type: Int?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Form overload answering a page. The other overload posts to app/api/user/searchUser.
     */
    @FormUrlEncoded
    @POST("user/searchUserList")
    fun searchPersonList(@Field("page") page: Int, @Field("size") size: Int, @Field("content") content: String?): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * Twenty-one nullable query parameters, each dropped when null. searchPersonListRoom has the
     * same path and parameter list.
     */
    @GET("app/api/user/searchUser/v1_0_0")
    fun searchPersonList(@Query("page") page: Int?, @Query("size") size: Int?, @Query("keyword") keyword: String?, @Query("queryType") queryType: String?, @Query("latitude") latitude: String?, @Query("longitude") longitude: String?, @Query("sex") sex: String?, @Query("authStatus") authStatus: String?, @Query("location") location: String?, @Query("ageMin") ageMin: String?, @Query("ageMax") ageMax: String?, @Query("educationBackground") educationBackground: String?, @Query("heightMin") heightMin: String?, @Query("heightMax") heightMax: String?, @Query("weightMin") weightMin: String?, @Query("weightMax") weightMax: String?, @Query("annualIncomeMin") annualIncomeMin: String?, @Query("annualIncomeMax") annualIncomeMax: String?, @Query("homeTown") homeTown: String?, @Query("carPurchaseSituation") carPurchaseSituation: String?, @Query("purchaseSituation") purchaseSituation: String?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Identical request to the long searchPersonList overload.
     */
    @GET("app/api/user/searchUser/v1_0_0")
    fun searchPersonListRoom(@Query("page") page: Int?, @Query("size") size: Int?, @Query("keyword") keyword: String?, @Query("queryType") queryType: String?, @Query("latitude") latitude: String?, @Query("longitude") longitude: String?, @Query("sex") sex: String?, @Query("authStatus") authStatus: String?, @Query("location") location: String?, @Query("ageMin") ageMin: String?, @Query("ageMax") ageMax: String?, @Query("educationBackground") educationBackground: String?, @Query("heightMin") heightMin: String?, @Query("heightMax") heightMax: String?, @Query("weightMin") weightMin: String?, @Query("weightMax") weightMax: String?, @Query("annualIncomeMin") annualIncomeMin: String?, @Query("annualIncomeMax") annualIncomeMax: String?, @Query("homeTown") homeTown: String?, @Query("carPurchaseSituation") carPurchaseSituation: String?, @Query("purchaseSituation") purchaseSituation: String?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Body overload of sendChatContent. The form overload posts to
     * privateLetter/sendPrivateLetter.
     */
    @POST("app/api/message/sendMsg/v1_0_0")
    fun sendChatContent(@Body vo: BaseRequestBody.DeleteChatInfo): Observable<BaseResponse<ChatInfoBean>>

    /**
     * Form overload. All three fields are dropped when null.
     */
    @FormUrlEncoded
    @POST("privateLetter/sendPrivateLetter")
    fun sendChatContent(@Field("receiveUserId") receiveUserId: String?, @Field("msgType") msgType: Int?, @Field("content") content: String?): Observable<BaseResponse<ChatInfoBean>>

    /**
     * Five nullable form fields. The answer is ChatInfoBean.
     */
    @FormUrlEncoded
    @POST("liveroom/sendMsg")
    fun sendChatRoomContent(@Field("roomId") roomId: String?, @Field("oppositeRoomId") oppositeRoomId: String?, @Field("type") type: Int?, @Field("content") content: String?, @Field("text") text: String?): Observable<BaseResponse<ChatInfoBean>>

    /**
     * ChatRoomInfo body answered with JPushBean.
     */
    @POST("app/api/chatRoom/chatRoomSendMsg/v1_0_0")
    fun sendChatRoomMsg(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * phone and action are non-null and always posted.
     */
    @FormUrlEncoded
    @POST("user/send_code")
    fun sendCode(@Field("phone") phone: String, @Field("action") action: Int): Observable<BaseResponse<String>>

    /**
     * All three fields are nullable.
     */
    @FormUrlEncoded
    @POST("payment/giftForInofor")
    fun sendGift(@Field("resourceId") resourceId: Int?, @Field("giftId") giftId: Int?, @Field("num") num: Int?): Observable<BaseResponse<String>>

    /**
     * One of four gift-sending calls posting ChatRoomInfo and answering JPushBean. The others are
     * sendGiftMessage, sendGiftMessageByBaoxiang and sendGiftMessageByBeibao.
     */
    @POST("app/api/chatRoom/giveGifts/v1_0_0")
    fun sendGiftChatRoom(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * gitf variant of the gift post.
     */
    @POST("app/api/gitf/giveGifts/v1_0_0")
    fun sendGiftMessage(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * openChest variant.
     */
    @POST("app/api/gitf/openChest/v1_0_0")
    fun sendGiftMessageByBaoxiang(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * giveGiftsByBackpack variant.
     */
    @POST("app/api/gitf/giveGiftsByBackpack/v1_0_0")
    fun sendGiftMessageByBeibao(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * Same five nullable fields as joinFeisituan.
     */
    @FormUrlEncoded
    @POST("roomGift/sendGift")
    fun sendGiftZhibo(@Field("roomId") roomId: String?, @Field("userId") userId: Int?, @Field("targetId") targetId: Int?, @Field("giftId") giftId: Int?, @Field("giftNum") giftNum: Int?): Observable<BaseResponse<String>>

    /**
     * Answers JPushBean, like getGuangboList.
     */
    @POST("app/api/chatRoom/sendBroadcast/v1_0_0")
    fun sendGuangboMsg(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * ChatRoomInfo body answered with JPushBean.
     */
    @POST("app/api/chatRoom/sendRedPacket/v1_0_0")
    fun sendHongbaoChatRoom(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * Unlike the sibling send calls, the payload is declared Any.
     */
    @POST("app/api/chatRoom/sendMegaphone/v1_0_0")
    fun sendLaba(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Answers JPushBean, like getToutiaoInfo.
     */
    @POST("app/api/chatRoom/sendFrontPage/v1_0_0")
    fun sendToutiaoMsg(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * id is nullable and dropped when null.
     */
    @FormUrlEncoded
    @POST("privateLetter/setMsgRead")
    fun setChatYidu(@Field("id") id: Int?): Observable<BaseResponse<String>>

    /**
     * Bodyless POST with an Any payload.
     */
    @POST("myInfo/delNotRead")
    fun setChatYiduAll(): Observable<BaseResponse<Any>>

    /**
     * JiazuInfo body on guild/delRoom.
     */
    @POST("app/api/guild/delRoom/v1_0_0")
    fun shanchufangjianGonghui(@Body vo: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * Same path and fields as shangJinlong, so the two calls build identical requests.
     */
    @FormUrlEncoded
    @POST("payment/topTrending")
    fun shangJinli(@Field("infoId") infoId: Int?, @Field("mmbs") mmbs: String?, @Field("num") num: String?, @Field("type") type: Int?): Observable<BaseResponse<String>>

    /**
     * Identical in path and fields to shangJinli.
     */
    @FormUrlEncoded
    @POST("payment/topTrending")
    fun shangJinlong(@Field("infoId") infoId: Int?, @Field("mmbs") mmbs: String?, @Field("num") num: String?, @Field("type") type: Int?): Observable<BaseResponse<String>>

    /**
     * All four fields are nullable.
     */
    @FormUrlEncoded
    @POST("payment/recharge_infor")
    fun shangRemen(@Field("resourceId") resourceId: Int?, @Field("mmb") mmb: String?, @Field("num") num: String?, @Field("pay") pay: Int?): Observable<BaseResponse<String>>

    /**
     * ChatRoomInfo body answered with JPushBean.
     */
    @POST("app/api/chatRoom/agreeOrRefuseUserWheatServingApply/v1_0_0")
    fun shangmaiShenhe(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * Same body and result types as shangmaiShenhe.
     */
    @POST("app/api/chatRoom/userAgreeOrRefuseWheatServing/v1_0_0")
    fun shangmaiTongyiJujue(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * Ten nullable form fields. The answer is a String.
     */
    @FormUrlEncoded
    @POST("uAuth/getVerifyToken")
    fun shenfenRzToken(@Field("userId") userId: Int?, @Field("cardName") cardName: String?, @Field("sex") sex: Int?, @Field("cardNo") cardNo: String?, @Field("province") province: String?, @Field("city") city: String?, @Field("county") county: String?, @Field("address") address: String?, @Field("cardFront") cardFront: String?, @Field("cardBack") cardBack: String?): Observable<BaseResponse<String>>

    /**
     * ChatRoomInfo body answered with JPushBean.
     */
    @POST("app/api/message/handleFriendApply/v1_0_0")
    fun shenheHaoyou(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * JiazuInfo body with an Any payload.
     */
    @POST("app/api/guild/handleJoinApply/v1_0_0")
    fun shenheJiaruGonghui(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * JiazuInfo body on guild/auditChatRoom.
     */
    @POST("app/api/guild/auditChatRoom/v1_0_0")
    fun shenheJiaruGonghuiFangjian(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * Family counterpart answering DataInfoBean.
     */
    @POST("app/api/family/handleFriendApply/v1_0_0")
    fun shenheJiarujiazu(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<DataInfoBean>>


    /**
     * Handles a Kf PK invitation.
     */
    @POST("app/api/chatRoom/handleKfPkInitiate/v1_0_0")
    fun shenhePkOuter(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Handles a ByNew PK invitation.
     */
    @POST("app/api/chatRoom/handleNewPkInitiate/v1_0_0")
    fun shenhePkOuter2v2(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * Handles a zlyj request. zailaiyiju2v2 posts to the sibling zlyj path.
     */
    @POST("app/api/chatRoom/handlePkZlyj/v1_0_0")
    fun shenhePkZailaiyiju2v2(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * JiazuInfo body with an Any payload.
     */
    @POST("app/api/guild/handleReturnApply/v1_0_0")
    fun shenheTuichuGonghui(@Body body: BaseRequestBody.JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * ChatRoomInfo body answered with JPushBean.
     */
    @POST("app/api/chatRoom/oneselfWheatServing/v1_0_0")
    fun shenqingShangmai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * quxiaoShangpaiShenqingPaipai posts to the sibling qxsmsq path.
     */
    @POST("app/api/chatRoom/sqsp/v1_0_0")
    fun shenqingShangpaiPaipai(@Body body: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * msg is nullable and dropped when null.
     */
    @FormUrlEncoded
    @POST("user/applyGroup")
    fun shenqingTuanzhang(@Field("msg") msg: String?): Observable<BaseResponse<String>>

    /**
     * cancelShenqingTuikuan posts to the sibling cancelApplyAfterSale path.
     */
    @POST("appService/user/order/applyAfterSale/v1_0_0")
    fun shenqingTuikuan(@Body body: BaseRequestBody.ShopInfo): Observable<BaseResponse<Any>>

    /**
     * postId is nullable and dropped when null.
     */
    @GET("app/api/community/getCommunityPostDetails/v1_0_0")
    fun shequInfo(@Query("postId") postId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size are both nullable.
     */
    @GET("app/api/community/getCommunityPostList/v1_0_0")
    fun shequList(@Query("page") page: Int?, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Same paging shape as shequList.
     */
    @GET("app/api/community/getFollowUserPostList/v1_0_0")
    fun shequListByCare(@Query("page") page: Int?, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    //用户发布的动态
    @GET("app/api/community/getUserReleasePostList/v1_0_0")
    fun shequListByUserId(@Query("viewUserId") viewUserId: Int?, @Query("page") page: Int?, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * 实名认证信息
     */
    @POST("authentication/info")
    fun shimingrenzhengInfo(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 使用个性装扮
     */
    @POST("app/api/personalDressing/usePersonalDressing/v1_0_0")
    fun shiyongGexinghua(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<GiftListInfoBean.GiftListBean>>

    /**
     * 店铺详细
     */
    @GET("appService/user/mall/getShopDetails/v1_0_0")
    fun shopInfo(@Query("shopId") shopId: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * 他人的收到的礼物列表
     */
    @GET("app/api/gitf/getUserReceiveGiftList/v1_0_0")
    fun shoudaoGiftList(@Query("viewUserId") viewUserId: Int?, @Query("page") page: Int?, @Query("size") size: Int?): Observable<BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>>

    /**
     * 守护神列表
     */
    @GET("app/api/user/getUserProtectionResultList/v1_0_0")
    fun shouhushenList(@Query("viewUserId") viewUserId: Int?): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 谁看过我
     */
    @GET("app/api/message/getUserBeViewRecordsList/v1_0_0")
    fun shuikanguowoList(@Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 消息通知
     */
    @POST("myInfo/messNum")
    @FormUrlEncoded
    fun simpleNotifyList(@Field("type") type: Int?): Observable<BaseResponse<List<SimpleNotifyInfoBean>>>

    /**
     * 开始PK
     */
    @POST("liveRoomPK/startPK")
    @FormUrlEncoded
    fun startZhiboPK(@Field("pkId") pkId: Int?): Observable<BaseResponse<ZhiboRoomInfo>>

    /**
     * 锁麦位
     */
    @POST("app/api/chatRoom/updMwIsForbiddenStatus/v1_0_0")
    fun suomaiMaiwei(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 团队列表
     */
    @POST("rewardTeam/queryAll")
    @FormUrlEncoded
    fun teamList(@Field("page") page: Int, @Field("content") content: String, @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * 任务团队的成员列表
     */
    @POST("rewardTeam/getRewardTeamMembers")
    @FormUrlEncoded
    fun teamPersonList(@Field("teamId") teamId: Int): Observable<BaseResponse<List<PersonInfoBean>>>

    /**
     * 踢房间
     */
    @POST("app/api/chatRoom/kickOutChatRoom/v1_0_0")
    fun tichuFangjian(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 公会踢人
     */
    @POST("app/api/guild/delMember/v1_0_0")
    fun tichuGonghui(@Body vo: JiazuInfo): Observable<BaseResponse<Any>>

    /**踢出房间列表*/
    @GET("app/api/chatRoom/getChatRoomKickOutList/v1_0_0")
    fun tichuListRoom(@Query("chatRoomId")chatRoomId: Int, @Query("page")page: Int, @Query("size")size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 踢出直播间
     */
    @POST("liveroom/kickOutUser")
    @FormUrlEncoded
    fun tichuZhiboRoom(@Field("toUserId") toUserId: Int?, @Field("roomId") room: String): Observable<BaseResponse<ResultBean>>

    /**
     *  提交等级审核
     */
    @POST("liveroom/submitAnchorGradeApply")
    @FormUrlEncoded
    fun tijiaoDengjiShenqingGonghui(
        @Field("type") type: Int,            @Field("guildName") guildName: String,
        @Field("businessLicense") businessLicense: String,            @Field("companyCns") companyCns: String,
        @Field("anchorCns") anchorCns: String,            @Field("khyhName") khyhName: String,
        @Field("khyhZh") khyhZh: String,            @Field("anchorSfzZm") anchorSfzZm: String,            @Field("anchorSfzFm") anchorSfzFm: String
    ): Observable<BaseResponse<String>>

    /**
     * 修改主播等级,他平台直播
     */
    @POST("liveroom/submitAnchorGradeApply")
    @FormUrlEncoded
    fun tijiaoDengjiShenqingJinyt(
        @Field("type") type: Int,
        @Field("platformOneMsg") platformOneMsg: String,
        @Field("platformOneImg") platformOneImg: String,
        @Field("platformTwoMsg") platformTwoMsg: String,
        @Field("platformTwoImg") platformTwoImg: String
    ): Observable<BaseResponse<String>>


    /**
     * 提交提现
     */
    @POST("withdraw/withdrawal")
    @FormUrlEncoded
    fun tixianMmb(
        @Field("userId") userId: Int?,
        @Field("price") price: String,
        @Field("alipayAccount") alipayAccount: String,
        @Field("alipayRealName") alipayRealName: String,
        @Field("isWechat") isWechat: String,
        @Field("wxRealName") wxRealName: String,
        @Field("wxNickName") wxNickName: String,
        @Field("wxOpenId") wxOpenId: String,
        @Field("type") type: Int?
    ): Observable<BaseResponse<Any>>

    /**
     * 通话详细
     */
    @GET("app/api/message/getCommunicateTelephoneDetails/v1_0_0")
    fun tonghuaInfo(@Query("communicateTelephoneId") communicateTelephoneId: Int): Observable<BaseResponse<ChatInfoBean>>

    /**
     * 同意PK
     */
    @POST("liveRoomPK/agreePK")
    @FormUrlEncoded
    fun tongyiZhiboPk(
        @Field("userId") userId: Int?,
        @Field("roomId") roomId: String,
        @Field("targetUserId") tToUserId: Int?,
        @Field("targetRoomId") targetRoomId: String
    ): Observable<BaseResponse<String>>

    /**
     * 查询话题详细
     */
    @POST("topic/info")
    @FormUrlEncoded
    fun topicInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 查询话题列表
     */
    @POST("topic/list")
    @FormUrlEncoded
    fun topicList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("entryType") entryType: Int?,
        @Field("content") content: String
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * 公会退出
     */
    @POST("app/api/guild/quitGuild/v1_0_0")
    fun tuichuGonghui(@Body vo: JiazuInfo): Observable<BaseResponse<Any>>

    /**
     * 退出并解散家族
     */
    @POST("app/api/family/quitFamily/v1_0_0")
    fun tuichuJiesanJiazu(@Body vo: JiazuInfo): Observable<BaseResponse<DataInfoBean>>

    /**
     * 退出PK
     */
    @POST("app/api/chatRoom/tuichuPk/v1_0_0")
    fun tuichuPkOuter2V2(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 退出房间
     */
    @POST("app/api/chatRoom/quitChatRoom/v1_0_0")
    fun tuichuRoom(@Body vo: BaseRequestBody.ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 退出PK
     */
    @POST("liveRoomPK/exitPK")
    @FormUrlEncoded
    fun tuichuZhiboPK(@Field("pkId") pkId: Int?, @Field("type") type: Int?): Observable<BaseResponse<ZhiboRoomInfo>>

    /**
     * 推广列表
     */
    @POST("inviteRecord/list")
    @FormUrlEncoded
    fun tuiguangList(@Field("userId") userId: Int, @Field("page") page: Int, @Field("size") size: Int): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * 公会退回记录
     */
    @GET("app/api/guild/getGuildReturnRecordsList/v1_0_0")
    fun tuihuiList(@Query("guildId") guildId: Int, @Query("queryType") queryType: Int?, @Query("page") page: Int, @Query("size") size: Int): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * 编辑收货地址
     */
    @POST("appService/user/taskAddress/update/v1_0_0")
    fun updateAddress(@Body vo: AddressInfo): Observable<BaseResponse<Any>>

    /**
     * 修改默认
     */
    @POST("appService/user/taskAddress/update/v1_0_0")
    fun updateAddressDefault(@Body vo: AddressInfo): Observable<BaseResponse<Any>>

    /**
     * 修改数量
     */
    @POST("appService/user/shoppingCart/updNum/v1_0_0")
    fun updateCarNum(@Body vo: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 修改产品
     */
    @POST("enterpriseProduct/update")
    @FormUrlEncoded
    fun updateChanpin(@Field("id") id: Int?, @Field("userId") userId: Int?, @Field("enterpriseId") enterpriseId: Int?, @Field("name") name: String, @Field("brand") brand: String, @Field("categoryId") categoryId: Int?, @Field("spec") spec: String, @Field("applyRange") applyRange: String, @Field("features") features: String, @Field("intro") intro: String, @Field("introPhoto") introPhoto: String, @Field("photo") photo: String): Observable<BaseResponse<String>>

    /**
     * 修改产品分类
     */
    @POST("enterpriseCategory/update")
    @FormUrlEncoded
    fun updateChanpinFenlei(@Field("id") id: Int?, @Field("userId") userId: Int?, @Field("enterpriseId") enterpriseId: Int?, @Field("name") name: String): Observable<BaseResponse<KindInfoBean>>

    /**
     * 包厢设置
     */
    @POST("app/api/chatRoom/creatBusinessRoom/v1_0_0")
    fun updateChatRoomPaipaiType(@Body vo: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 修改成员职位
     */
    @POST("enterpriseMember/update")
    @FormUrlEncoded
    fun updateChengyuanZhiwei(@Field("id") id: Int?, @Field("position") position: String): Observable<BaseResponse<String>>

    /**
     * 修改动态
     */
    @POST("trend/update")
    @FormUrlEncoded
    fun updateDongtai(@Field("id") id: Int?, @Field("userId") userId: Int?, @Field("title") title: String, @Field("content") content: String, @Field("photo") photo: String, @Field("url") url: String, @Field("duration") duration: Int?, @Field("type") type: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * 修改粉丝团名称
     */
    @POST("liveroom/updateVermicelliName")
    @FormUrlEncoded
    fun updateFensituanName(@Field("vermicelliName") vermicelliName: String): Observable<BaseResponse<String>>

    /**
     * 公会编辑
     */
    @POST("app/api/guild/updateGuildInfo/v1_0_0")
    fun updateGonghui(@Body vo: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 修改公屏状态
     */
    @POST("app/api/chatRoom/updatePublicScreenStatus/v1_0_0")
    fun updateGongpingStatus(@Body vo: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 修改群名称
     */
    @POST("common/group/update")
    @FormUrlEncoded
    fun updateGroup(@Field("no") no: String, @Field("name") name: String, @Field("icon") icon: String): Observable<BaseResponse<String>>

    /**
     * 修改会员收费
     */
    @POST("liveroom/anchorUpdateVipPrice")
    @FormUrlEncoded
    fun updateHuiyuanPrice(@Field("price") price: String): Observable<BaseResponse<Any>>

    /**
     * 家族编辑
     */
    @POST("app/api/family/updFamilyInfo/v1_0_0")
    fun updateJiazu(@Body vo: JiazuInfo): Observable<BaseResponse<Int>>

    /**
     * 修改连麦配置
     */
    @POST("liveroom/UpdLiveRoomOnLine")
    @FormUrlEncoded
    fun updateLianmaiConfig(@Field("id") id: String, @Field("lienLayout") lienLayout: Int?, @Field("isShowEmptyWheatbit") isShowEmptyWheatbit: Int?, @Field("isOnlyVermicelliLien") isOnlyVermicelliLien: Int?, @Field("isOnlyInviteLien") isOnlyInviteLien: Int?, @Field("isGuestGiveGift") isGuestGiveGift: Int?): Observable<BaseResponse<Any>>

    /**
     * 修改连麦状态
     */
    @POST("liveroom/updOnLineStatus")
    @FormUrlEncoded
    fun updateLianmaiStatus(@Field("roomId") roomId: String, @Field("status") status: Int?): Observable<BaseResponse<Any>>

    /**
     * 修改定位
     */
    @POST("user/update")
    @FormUrlEncoded
    fun updateLocation(
        @Field("id") id: Int,
        @Field("lat") lat: String,
        @Field("lon") lon: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("county") county: String,
        @Field("address") address: String
    ): Observable<BaseResponse<String>>

    /**
     * ChatRoomInfo body with an Any payload.
     */
    @POST("app/api/chatRoom/updPkAudioStatus/v1_0_0")
    fun updatePkAudioOuter(@Body vo: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 修改密码
     */
    @POST("user/update_password")
    @FormUrlEncoded
    fun updatePwd(@Field("phone") phone: String, @Field("code") code: String, @Field("newPassword") newPassword: String, @Field("password") password: String): Observable<BaseResponse<LoginInfoBean>>

    /**
     * 编辑房间
     */
    @POST("app/api/chatRoom/updateChatRoomInfo/v1_0_0")
    fun updateRoom(@Body vo: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * Answers JPushBean, whereas updateRoom answers a String.
     */
    @POST("app/api/chatRoom/updNotice/v1_0_0")
    fun updateRoomGonggao(@Body vo: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 修改房间礼物值
     */
    @POST("app/api/chatRoom/updateGiftValueStatus/v1_0_0")
    fun updateRoomLiwuzhi(@Body vo: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 清屏
     */
    @POST("app/api/chatRoom/clearScreen/v1_0_0")
    fun updateRoomQingping(@Body vo: ChatRoomInfo): Observable<BaseResponse<String>>

    /**
     * 设置上麦模式
     * */
    @POST("app/api/chatRoom/updWheatServingType/v1_0_0")
    fun updateShangmaiMoshi(@Body vo: ChatRoomInfo): Observable<BaseResponse<JPushBean>>

    /**
     * 身份认证
     */
    @POST("uAuth/update")
    @FormUrlEncoded
    fun updateShenfenRenzheng(
        @Field("id") id: Int?,
        @Field("userId") userId: Int?,
        @Field("name") name: String,
        @Field("linkman") linkman: String,
        @Field("linkmanPhone") linkmanPhone: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("county") county: String,
        @Field("address") address: String,
        @Field("intro") intro: String,
        @Field("businessPhoto") businessPhoto: String,
        @Field("logo") logo: String,
        @Field("serviceCategoryId") serviceCategoryId: String,
        @Field("serviceParentCategoryId") serviceParentCategoryId: String,
        @Field("serviceArea") serviceArea: String,
        @Field("isEnterprise") isEnterprise: Int?,
        @Field("teamSize") teamSize: String,
        @Field("serviceRange") serviceRange: String,
        @Field("type") type: Int?
    ): Observable<BaseResponse<String>>

    /**
     * 修改实名认证
     */
    @POST("authentication/update")
    @FormUrlEncoded
    fun updateShimingrenzheng(@Field("id") id: Int?, @Field("realName") realName: String, @Field("cardNo") cardNo: String, @Field("cardJust") cardJust: String, @Field("cardBack") cardBack: String, @Field("cardHand") cardHand: String): Observable<BaseResponse<String>>

    /**
     * ShopInfo body with an Any payload.
     */
    @POST("appService/merchant/goods/updShopGoods/v1_0_0")
    fun updateShopGood(@Body vo: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Part of the category trio with addShopGoodFenlei and deleteShopGoodFenlei.
     */
    @POST("appService/merchant/goods/updShopGoodsCategory/v1_0_0")
    fun updateShopGoodFenlei(@Body vo: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * ShopInfo body on updShopGoodsStatus.
     */
    @POST("appService/merchant/goods/updShopGoodsStatus/v1_0_0")
    fun updateShopGoodStatus(@Body vo: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * ShopInfo body on updateLogoAndName.
     */
    @POST("appService/merchant/shop/updateLogoAndName/v1_0_0")
    fun updateShopInfoLogoName(@Body vo: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 修改通话配置
     */
    @POST("app/api/user/updUserCommunicateTelephoneConfig/v1_0_0")
    fun updateTonghuaConfig(@Body vo: UpdateUserInfo): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 修改头像
     */
    @POST("user/update")
    @FormUrlEncoded
    fun updateUserHeadIcon(@Field("id") id: Int?, @Field("headIcon") headIcon: String): Observable<BaseResponse<String>>

    /**
     * 修改背景图片
     */
    @POST("user/update")
    @FormUrlEncoded
    fun updateUserHeadIconBg(@Field("id") id: Int?, @Field("backgroundUrl") backgroundUrl: String): Observable<BaseResponse<String>>

    /**
     * 修改用户信息
     */
    @POST("app/api/user/updUserInfo/v1_0_0")
    fun updateUserInfo(@Body vo: UpdateUserInfo): Observable<BaseResponse<String>>

    /**
     * 修改用户信息
     */
    @POST("user/update")
    @FormUrlEncoded
    fun updateUserInfo(
        @Field("id") id: Int?,
        @Field("username") username: String,
        @Field("headIcon") headIcon: String,
        @Field("nickname") nickname: String,
        @Field("sex") sex: Int?,
        @Field("birthday") birthday: String,
        @Field("area") area: String,
        @Field("sign") sign: String
    ): Observable<BaseResponse<String>>

    /**
     * 修改基本信息
     */
    @POST("user/update")
    @FormUrlEncoded
    fun updateUserInfoBase(@Field("id") id: Int, @Field("headIcon") headIcon: String, @Field("nickname") nickname: String, @Field("sign") sign: String, @Field("isHasBaseInfo") isHasBaseInfo: Int): Observable<BaseResponse<String>>

    /**
     * Body-based counterpart of updateUserQingsnInfo, which posts form fields to user/update.
     */
    @POST("app/api/user/updateTeenagerStatus/v1_0_0")
    fun updateUserInfoQingshaonian(@Body vo: UpdateUserInfo): Observable<BaseResponse<Any>>

    /**
     * 修改青少年模式
     */
    @POST("user/update")
    @FormUrlEncoded
    fun updateUserQingsnInfo(@Field("id") id: Int?, @Field("isKids") isKids: Int?): Observable<BaseResponse<String>>

    /**
     * 修改注册id
     */
    @POST("user/update")
    @FormUrlEncoded
    fun updateUserRegisterId(@Field("id") id: Int, @Field("registrationId") registrationId: String): Observable<BaseResponse<String>>

    /**
     * 修改隐私设置
     */
    @POST("user/update")
    @FormUrlEncoded
    fun updateUserYinsiInfo(@Field("id") id: Int?, @Field("isPrivate") isPrivate: Int?, @Field("isVisible") isVisible: Int?): Observable<BaseResponse<String>>

    /**
     * 修改项目
     */
    @POST("enterpriseItem/update")
    @FormUrlEncoded
    fun updateXiangmu(
        @Field("id") id: Int?,
        @Field("userId") userId: Int?,
        @Field("enterpriseId") enterpriseId: Int?,
        @Field("name") name: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("county") county: String,
        @Field("address") address: String,
        @Field("type") type: Int?,
        @Field("acreage") acreage: String,
        @Field("description") description: String,
        @Field("photo") photo: String
    ): Observable<BaseResponse<String>>

    /**
     * 修改需求
     */
    @POST("demand/update")
    @FormUrlEncoded
    fun updateXuqiu(@Field("id") id: Int?, @Field("userId") userId: Int?, @Field("isUrgent") isUrgent: Int?, @Field("title") title: String, @Field("endTime") endTime: String, @Field("categoryId") categoryId: Int?, @Field("demandPeopleNum") demandPeopleNum: String, @Field("demandArea") demandArea: String, @Field("workType") workType: String, @Field("salarySettlementMode") salarySettlementMode: String, @Field("content") content: String, @Field("photo") photo: String, @Field("tags") tags: String, @Field("shieldEnterpriseIds") shieldEnterpriseIds: String, @Field("type") type: Int?): Observable<BaseResponse<DataInfoBean>>

    /**
     * 修改招聘需求
     */
    @POST("position/update")
    @FormUrlEncoded
    fun updateZhaopinXuqiu(@Field("id") id: Int?, @Field("userId") userId: Int?, @Field("categoryId") categoryId: String, @Field("province") province: String, @Field("city") city: String, @Field("county") county: String, @Field("address") address: String, @Field("workYears") workYears: String, @Field("education") education: String, @Field("salary") salary: String, @Field("description") description: String): Observable<BaseResponse<DataInfoBean>>

    /**
     * 上传错误日志
     */
    @POST("app/api/common/submitLog/v1_0_0")
    fun uploadError(@Body clientLog: ErrorInfo): Observable<BaseResponse<String>>

    /**
     * 上传音乐
     */
    @POST("app/api/chatRoom/uploadMusic/v1_0_0")
    fun uploadMusic(@Body vo: ChatRoomInfo): Observable<BaseResponse<Any>>

    /**
     * 上传退货物流
     */
    @POST("appService/user/order/uploadReturnLogistics/v1_0_0")
    fun uploadTuihuoWuliu(@Body vo: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * 用户等级信息
     */
    @POST("liveroom/getAnchorGradeInfo")
    @FormUrlEncoded
    fun userDengjiInfo(@Field("userId") userId: Int): Observable<BaseResponse<PersonDengjiInfoBean>>

    /**
     * 用户详细资料
     */
    @POST("user/info")
    @FormUrlEncoded
    fun userInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 房间成员的成员信息
     */
    @GET("app/api/chatRoom/getChatRoomUserDetails/v1_0_0")
    fun userInfoByChatRoom(@Query("chatRoomId") chatRoomId: Int, @Query("toUserId") toUserId: Int): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 用户详细资料
     */
    @POST("user/info")
    @FormUrlEncoded
    fun userInfoForJianli(@Field("userId") userId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取用户在房间里的信息
     */
    @POST("liveroom/getRoomUserInfo")
    @FormUrlEncoded
    fun userInfoInRoom(@Field("toUserId") toUserId: Int, @Field("roomId") roomId: String): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 当前用户详细资料
     */
    @GET("app/api/user/getPresentUserInfo/v1_0_0")
    fun userInfoMine(): Observable<BaseResponse<PersonInfoBean>>

    /**
     * 筛选用户列表
     */
    @POST("user/list")
    @FormUrlEncoded
    fun userList(
        @Field("page") page: Int, @Field("size") size: Int,
        @Field("userId") userId: Int?, @Field("isOnline") isOnline: Int?, @Field("content") content: String,
        @Field("minAge") minAge: Int?, @Field("maxAge") maxAge: Int?,
        @Field("minDistance") minDistance: Int?, @Field("maxDistance") maxDistance: Int?, @Field("sex") sex: Int?,
        @Field("address") address: String, @Field("entryType") entryType: Int?, @Field("lat") lat: String, @Field("lon") lon: String
    ): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * Two-argument overload of vipList answering a page. The no-argument overload reads
     * app/api/buy/getVipConfigList.
     */
    @POST("vip/list")
    @FormUrlEncoded
    fun vipList(@Field("page") page: Int,
                @Field("size") size: Int
    ): Observable<BaseResponse<BasePageInfoBean<KindInfoBean>>>


    /**
     * All five fields are non-null Int and always posted.
     */
    @POST("extraOrder/list")
    @FormUrlEncoded
    fun vipChongzhiList(@Field("userId") userId: Int,
                      @Field("page") page: Int,
                      @Field("type") type: Int,
                      @Field("paymentStatus") paymentStatus: Int,
                      @Field("size") size: Int
    ): Observable<BaseResponse<BasePageInfoBean<QianbaoListInfoBean>>>


    /**
     * The five trailing filters default to null and are omitted when null, so a four-argument
     * Kotlin call posts page, size, entryType and userId only.
     */
    @POST("information/list")
    @FormUrlEncoded
    fun vodList(
        @Field("page") page: Int,
        @Field("size") size: Int?,
        @Field("entryType") entryType: Int?,
        @Field("userId") userId: Int?, //查询用户为userId的视频（包含隐藏视频）
        @Field("musicId") musicId: Int? = null,//音乐id
        @Field("topicId") topicId: Int? = null,//话题id
        @Field("content") content: String? = null,//搜索条件
        @Field("isHot") isHot: Int? = null,//1：查询所有，0：查询非森林帮（特供）的视频，2：查询森林帮(特供)
        @Field("city") city: String? = null//城市
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * Endpoints under app/api return a bare ArrayList, not BasePageInfoBean; this one answers the
     * count of all the room's users beside it (total). Callers tell the last page from the list length.
     */
    @GET("app/api/chatRoom/getChatRoomOnlineUserList/v1_0_0")
    fun userListByRoomId(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query("queryType") queryType: Int?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>


    /**
     * Shares getPostCommentList with vodCommentList. Here fatherCommentId is non-null and size
     * defaults to PAGE_SIZE (10).
     */
    @GET("app/api/community/getPostCommentList/v1_0_0")
    fun vodReplyList(@Query("postId") postId: Int,
                     @Query("fatherCommentId") fatherCommentId: Int,
                     @Query("page") page: Int,
                     @Query("size") size: Int = PAGE_SIZE
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>

    /**
     * Same path with fatherCommentId nullable. Passing null drops it from the query.
     */
    @GET("app/api/community/getPostCommentList/v1_0_0")
    fun vodCommentList(@Query("fatherCommentId") fatherCommentId: Int?,
                       @Query("postId") postId: Int,
                       @Query("page") page: Int,
                       @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>


    /**
     * All three fields are required.
     */
    @POST("comment/commentDetail")
    @FormUrlEncoded
    fun vodReplyListVideo(
        @Field("commentId") commentId: Int,
        @Field("page") page: Int,
        @Field("size") size: Int
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * All five fields are required Int.
     */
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
     * resourceId, type, page and size are all nullable.
     */
    @POST("information/inforList")
    @FormUrlEncoded
    fun vodRankList(
        @Field("resourceId") resourceId: Int?,
        @Field("type") type: Int?,//1：点赞榜、2：打赏榜、3：浏览榜、4：评论榜、5：转发榜
        @Field("page") page: Int?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * resourceId is required.
     */
    @POST("information/info")
    @FormUrlEncoded
    fun vodInfo(@Field("resourceId") resourceId: Int): Observable<BaseResponse<DataInfoBean>>

    /**
     * No-argument overload of vipList. The two-argument overload posts to vip/list.
     */
    @GET("app/api/buy/getVipConfigList/v1_0_0")
    fun vipList(): Observable<BaseResponse<ArrayList<KindInfoBean>>>

    /**
     * Same fields as vodGetMmbByVodJinli, sent to information/isFirst.
     */
    @POST("information/isFirst")
    @FormUrlEncoded
    fun vodIsGetJinli(@Field("infoId") infoId: Int?,
                      @Field("type") type: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * Same fields as vodIsGetJinli, sent to information/getReward.
     */
    @POST("information/getReward")
    @FormUrlEncoded
    fun vodGetMmbByVodJinli(@Field("infoId") infoId: Int?,
                            @Field("type") type: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * resourceId is nullable.
     */
    @POST("information/getMmb")
    @FormUrlEncoded
    fun vodGetMmbByVodHot(
        @Field("resourceId") resourceId: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * userId is nullable and dropped when null.
     */
    @POST("user/forwardUser")//转发作品获取宝石数量接口
    @FormUrlEncoded
    fun vodZhuanfa(@Field("userId") userId: Int?
    ): Observable<BaseResponse<String>>

    /**
     * All three fields are nullable.
     */
    @POST("action/list")
    @FormUrlEncoded
    fun vodActionList(
        @Field("page") page: Int?,
        @Field("status") status: Int?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * Five nullable fields.
     */
    @POST("action/infoList")//查询行动下的作品列表
    @FormUrlEncoded
    fun vodListByAction(
        @Field("resourceId") resourceId: Int?, //行动主键id
        @Field("page") page: Int?,
        @Field("sort") sort: String?,//1:热度最高，2：最新创建
        @Field("content") content: String?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * resourceId is nullable.
     */
    @POST("action/info")//查询行动详情(包含上次行动结束时上榜的信息)
    @FormUrlEncoded
    fun vodActionInfo(
        @Field("resourceId") resourceId: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * resourceId is Int? here but String? in vodmangheInfoByIdZhibo.
     */
    @POST("information/getBlindmmb")//参加作品盲盒
    @FormUrlEncoded
    fun vodmangheInfoById(
        @Field("resourceId") resourceId: Int?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * liveroom variant with a String? resourceId.
     */
    @POST("liveroom/getBlindmmb")//参加直播间盲盒
    @FormUrlEncoded
    fun vodmangheInfoByIdZhibo(
        @Field("resourceId") resourceId: String?
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * resourceId is Int? here, while vodFamangheZhibo takes String?.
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
     * Same fields as vodFamanghe, with a String? resourceId.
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
     * Twelve nullable form fields, each left out when null.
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
     * type defaults to null. It shares user/login_by_third with qqLogin.
     */
    @POST("user/login_by_third")
    @FormUrlEncoded
    fun weixinLogin(
        @Field("account") account: String?,
        @Field("nickname") nickname: String?,
        @Field("headIcon") headIcon: String?,
        @Field("type") type: Int? = null
    ): Observable<BaseResponse<LoginInfoBean>>


    /**
     * resourceId is required.
     */
    @POST("enterpriseItem/info")
    @FormUrlEncoded
    fun xiangmuInfo(
        @Field("resourceId") resourceId: Int
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size are required, and the other four filters are optional.
     */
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


    /**
     * ChoujiangInfo body with an Any payload.
     */
    @POST("app/api/interstellar/toExplore/v1_0_0")
    fun xingjiChuanyueTouru(
        @Body body: BaseRequestBody.ChoujiangInfo
    ): Observable<BaseResponse<Any>>


    /**
     * userId is a required Int.
     */
    @POST("liveroom/getToDayWishList")
    @FormUrlEncoded
    fun xinyuandanInfo(
        @Field("userId") userId: Int
    ): Observable<BaseResponse<DataInfoBean>>


    /**
     * msgId is a required Int.
     */
    @GET("app/api/message/getAppSysMsgDetails/v1_0_0")
    fun xitongxiaoxiInfo(
        @Query("msgId") msgId: Int
    ): Observable<BaseResponse<NotifyListInfoBean>>

    /**
     * Required page and size.
     */
    @GET("app/api/message/getAppSysMsgList/v1_0_0")
    fun xitongxiaoxiList(
        @Query("page") page: Int, @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<NotifyListInfoBean>>>

    /**
     * Parameterless. The answer is one NotifyListInfoBean.
     */
    @GET("app/api/message/getMsgUnreadCount/v1_0_0")
    fun xitongxiaoxiUnreadNum(): Observable<BaseResponse<NotifyListInfoBean>>


    /**
     * resourceId is required.
     */
    @POST("demand/info")
    @FormUrlEncoded
    fun xuqiuInfo(
        @Field("resourceId") resourceId: Int
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size are required, and nine nullable filters follow.
     */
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

    /**
     * resourceId is required.
     */
    @POST("position/info")
    @FormUrlEncoded
    fun xuqiuZhaopinInfo(
        @Field("resourceId") resourceId: Int
    ): Observable<BaseResponse<DataInfoBean>>

    /**
     * page and size are required, and nine nullable filters follow.
     */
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
     * chatRoomId and postId are both nullable.
     */
    @GET("app/api/invite/getInviteConfigInfo/v1_0_0")
    fun yaoqingConfig(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query(
            "postId"
        ) postId: Int?
    ): Observable<BaseResponse<KindInfoBean>>

    /**
     * Required page and size.
     */
    @GET("app/api/invite/getUserRecordsUserList/v1_0_0")
    fun wodeyaoqingList(
        @Query("page") page: Int, @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * Required page and size.
     */
    @GET("app/api/invite/getUserInviteEarningsList/v1_0_0")
    fun yaoqingShouyiList(
        @Query("page") page: Int, @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>

    /**
     * shenhePkZailaiyiju2v2 handles the request posted here.
     */
    @POST("app/api/chatRoom/zlyj/v1_0_0")
    fun zailaiyiju2v2(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>

    /**
     * ChatRoomInfo body answered with JPushBean.
     */
    @POST("app/api/chatRoom/inviteWheatServing/v1_0_0")
    fun yaoqingShangmai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>

    /**
     * ChatRoomInfo body answered with JPushBean.
     */
    @POST("app/api/chatRoom/oneselfThreshing/v1_0_0")
    fun xiamai(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<JPushBean>>


    /**
     * ChatRoomInfo body with an Any payload.
     */
    @POST("app/api/chatRoom/updateEmceeScale/v1_0_0")
    fun xiugaiZhuchirenBili(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>


    /**
     * ChatRoomInfo body with an Any payload.
     */
    @POST("app/api/chatRoom/heartbeatSelect/v1_0_0")
    fun xingdongXuanze(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>


    /**
     * ChatRoomInfo body with an Any payload.
     */
    @POST("app/api/user/giveDiamond/v1_0_0")
    fun zengsongZuanshi(
        @Body body: BaseRequestBody.ChatRoomInfo
    ): Observable<BaseResponse<Any>>


    /**
     * chatRoomId is nullable, while page and size are required.
     */
    @GET("app/api/chatRoom/getChatRoomDirectUserList/v1_0_0")
    fun zhuchirenList(
        @Query("chatRoomId") chatRoomId: Int?,
        @Query(
            "page"
        ) page: Int,
            @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<PersonInfoBean>>>



    /**
     * toUserId, page and size are required. The other three are optional.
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
     * userId is a required Int, and password is nullable.
     */
    @FormUrlEncoded
    @POST("user/logout")
    fun zhuxiaoAccount(
        @Field("userId") userId: Int,
        @Field("password") password: String?
    ): Observable<BaseResponse<String>>


    /**
     * money is a Double? written with Double.toString, so 12.5 is sent as "12.5" but 10000000.0 as
     * "1.0E7".
     */
    @POST("userCoupons/list") //优惠券列表
    @FormUrlEncoded
    fun yhqList(
        @Field("page") page: Int,
        @Field("status") status: Int?,
        @Field("money") money: Double?,
        @Field("size") size: Int
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>


    /**
     * roomId and status are both nullable.
     */
    @POST("liveroom/handleInviteUserOnLine")
    @FormUrlEncoded
    fun yonghuChuliLianmaiYaoqing(
        @Field("roomId") roomId: String?,
        @Field("status") status: Int?
    ): Observable<BaseResponse<Any>>

    /**
     * roomId is the only field.
     */
    @POST("liveroom/closeMwf")
    @FormUrlEncoded
    fun yonghuGuanbiZjMaikefeng(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<Any>>

    /**
     * roomId is the only field.
     */
    @POST("liveroom/closeSxt")
    @FormUrlEncoded
    fun yonghuGuanbiZjShexiangtou(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<Any>>

    /**
     * roomId and isGz are both nullable.
     */
    @POST("liveroom/applyOnLine")
    @FormUrlEncoded
    fun yonghuShenqingLianxian(
        @Field("roomId") roomId: String?,
        @Field("isGz") isGz: Int?
    ): Observable<BaseResponse<Any>>

    /**
     * roomId is the only field.
     */
    @POST("liveroom/exitOnLine")
    @FormUrlEncoded
    fun yonghuTuichuLianmai(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<Any>>

    /**
     * roomId is the only field.
     */
    @POST("liveroom/openMwf")
    @FormUrlEncoded
    fun yonghuZjOpenMkf(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<Any>>

    /**
     * roomId is the only field.
     */
    @POST("liveroom/openSxt")
    @FormUrlEncoded
    fun yonghuZjOpenSxt(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<Any>>


    /**
     * amount is a nullable String. The answer is TixianDetailBean.
     */
    @POST("withdraw/estimateWithdraw") //预估提现
    @FormUrlEncoded
    fun yuguTixian(
        @Field("amount") amount: String?
    ): Observable<BaseResponse<TixianDetailBean>>


    /**
     * roomId and ids are both nullable.
     */
    @POST("liveroom/addGoods")
    @FormUrlEncoded
    fun zhiboAddGood(
        @Field("roomId") roomId: String?,
        @Field("ids") ids: String?
    ): Observable<BaseResponse<String>>

    /**
     * Same fields as zhiboAddGood.
     */
    @POST("liveroom/removeGoodsById")
    @FormUrlEncoded
    fun zhiboDeleteGood(
        @Field("roomId") roomId: String?,
        @Field("ids") ids: String?
    ): Observable<BaseResponse<String>>

    /**
     * roomId is the only field.
     */
    @POST("liveroom/payPrice")
    @FormUrlEncoded
    fun zhiboFufei(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<String>>

    /**
     * roomId is optional, while page and size are required.
     */
    @POST("liveroom/getLiveRoomGoods")
    @FormUrlEncoded
    fun zhiboGoodList(
        @Field("roomId") roomId: String?,
        @Field("page") page: Int,
        @Field("size") size: Int
    ): Observable<BaseResponse<BasePageInfoBean<DataInfoBean>>>

    /**
     * queryAdmin defaults to null, so a five-argument Kotlin call omits it.
     */
    @POST("liveroom/getUserByRoomId")
    @FormUrlEncoded
    fun zhiboGuanzhongList(
        @Field("page") page: Int,
        @Field("roomId") roomId: String?,
        @Field("status") status: Int?,
        @Field("nickname") nickname: String?,
        @Field("size") size: Int?,
        @Field("queryAdmin") queryAdmin: Int? = null
    ): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * userId is required, and roomId is nullable.
     */
    @POST("liveroom/info")
    @FormUrlEncoded
    fun zhiboInfo(
        @Field("userId") userId: Int,
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<ZhiboRoomInfo>>

    /**
     * type is nullable. The payload is typed as List.
     */
    @POST("liveRoomCateGory/queryAll")
    @FormUrlEncoded
    fun zhiboKindList(
        @Field("type") type: Int?
    ): Observable<BaseResponse<List<KindInfoBean>>>

    /**
     * lon and lat default to null, so a seven-argument Kotlin call omits both. The form key is
     * exactly querType.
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
        @Field("lon") lon: String? = null,
        @Field("lat") lat: String? = null
    ): Observable<BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>>

    /**
     * pkId is a required Int.
     */
    @POST("liveRoomPK/info")
    @FormUrlEncoded
    fun zhiboPKInfo(
        @Field("pkId") pkId: Int
    ): Observable<BaseResponse<ZhiboRoomInfo>>

    /**
     * page is required, and the other three fields are nullable.
     */
    @POST("liveroom/getPkGiftUserInfoList")
    @FormUrlEncoded
    fun zhiboPKPersonList(
        @Field("page") page: Int,
        @Field("roomId") roomId: String?,
        @Field("pkId") pkId: Int?,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

    /**
     * The answer is a page of ZhiboRoomInfo.
     */
    @POST("roomGift/listByRoomId")
    @FormUrlEncoded
    fun zhiboShouyi(
        @Field("roomId") roomId: String?,
        @Field("page") page: Int,
        @Field("size") size: Int?
    ): Observable<BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>>

    /**
     * roomId is the only field.
     */
    @POST("liveroom/uploadHeartbeat")
    @FormUrlEncoded
    fun zhiboXintiaoUpdate(
        @Field("roomId") roomId: String?
    ): Observable<BaseResponse<String>>


    /**
     * Required page and size.
     */
    @GET("app/api/user/getUserMasonryBillList/v1_0_0")
    fun zuanshizhangdanList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<BaseResponse<ArrayList<DataInfoBean>>>


    /**
     * ShopInfo body with an Any payload.
     */
    @POST("appService/user/order/simulationPaySuccess/v1_0_0") //模拟支付下单
    fun zhifuSuccessMoni(
            @Body body: BaseRequestBody.ShopInfo
    ): Observable<BaseResponse<Any>>
}
