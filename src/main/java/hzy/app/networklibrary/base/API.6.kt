package hzy.app.networklibrary.base

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.basbean.SimpleNotifyInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseRequestBody.AddressInfo
import hzy.app.networklibrary.base.BaseRequestBody.ChatRoomInfo
import hzy.app.networklibrary.base.BaseRequestBody.ErrorInfo
import hzy.app.networklibrary.base.BaseRequestBody.JiazuInfo
import hzy.app.networklibrary.base.BaseRequestBody.ShopInfo
import hzy.app.networklibrary.base.BaseRequestBody.UpdateUserInfo
import hzy.app.networklibrary.bean.PersonDengjiInfoBean
import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

@JvmSuppressWildcards
interface API {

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
     * The response data is parsed as JPushBean, as for tuichuRoom, tichuFangjian and
     * updateShangmaiMoshi, and not as the String that updateRoom returns. Changing this type
     * changes what the converter must find in the reply's data.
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
     * Goods edits send a ShopInfo body. The same ShopInfo type also serves the category, status,
     * logo/name, cart-count and return-logistics calls, and each endpoint reads only the fields it
     * needs. Adding a field to ShopInfo therefore adds it to every one of those bodies.
     */
    @POST("appService/merchant/goods/updShopGoods/v1_0_0")
    fun updateShopGood(@Body vo: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Category edits share the ShopInfo body with goods edits but post to a separate path. The
     * reply is untyped, as in the neighbouring merchant calls.
     */
    @POST("appService/merchant/goods/updShopGoodsCategory/v1_0_0")
    fun updateShopGoodFenlei(@Body vo: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Status change for goods uses its own path with the same ShopInfo body. Only the path tells
     * the server which kind of update this is.
     */
    @POST("appService/merchant/goods/updShopGoodsStatus/v1_0_0")
    fun updateShopGoodStatus(@Body vo: ShopInfo): Observable<BaseResponse<Any>>

    /**
     * Logo and name are sent together in one ShopInfo body to a single path, so one call carries
     * both values.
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
     * Sends the teenager-mode change as a UpdateUserInfo JSON body to the app/api path, and the
     * response data is left untyped. updateUserQingsnInfo below sets isKids through the
     * form-encoded user/update path instead. The two methods hit different endpoints with
     * different encodings, so switching a caller from one to the other changes both the request
     * format and the response type.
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

}
