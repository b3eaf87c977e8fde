package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.bean.AllowUpdateInfoBean
import hzy.app.networklibrary.bean.FabuCollectNumInfo
import hzy.app.networklibrary.bean.MangheInfoBean

import java.text.DecimalFormat
import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

interface API {
    /**
     * Members here are not part of the Retrofit proxy; they live on the companion and are read as
     * API.PAGE_SIZE and so on. The const values are inlined into each caller at compile time, so a
     * changed value only reaches code that is recompiled.
     */
    companion object {
        /**
         * No unit is stated here; its meaning comes only from the code that reads it.
         */
        const val DURATION: Int = 100
        /**
         * Page sizes for the paged calls. Those calls take size as a plain Int, so nothing here
         * ties a call to one of these values and each caller chooses. With page-number paging,
         * page N covers different rows under different sizes, so one size should stay fixed across
         * all pages of a single list.
         */
        const val PAGE_SIZE = 10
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
         * Formats a coordinate with exactly six decimal places and at least one integer digit:
         * 116.4 becomes "116.400000", 0.5 becomes "0.500000", -12.5 becomes "-12.500000", and
         * 39.9087654 becomes "39.908765". DecimalFormat rounds half-even by default, so a dropped
         * digit of exactly 5 rounds toward the even neighbour, though a double rarely holds such a
         * value exactly. The symbols come from the default locale when this instance is created,
         * so in a locale that uses a comma as its decimal separator the output contains a comma,
         * not a point. Being a companion val, it is created once, when the companion is first
         * touched, and every caller shares that one instance.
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
                 @Field("size") size: Int,
                 @Field("content") content: String): Observable<BaseResponse<BasePageInfoBean<PersonInfoBean>>>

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

}
