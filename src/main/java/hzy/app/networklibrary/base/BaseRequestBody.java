/*
 * Defines request-body classes for the network layer as public static nested classes that hold
 * only public, mutable fields and contain no logic. A caller creates one, fills the fields a given
 * request needs, and leaves the rest at null. Most values are strings, including numbers, flags,
 * coordinates, prices and durations. Lists use ArrayList, and RegisterBody.login is the only
 * boolean. Some classes also declare string constants that list the allowed codes for one of their
 * fields.
 */
package hzy.app.networklibrary.base;

import hzy.app.networklibrary.basbean.GuigeInfo;

import java.util.ArrayList;

/**
 * 网络请求的Body参数
 * **/
public class BaseRequestBody {

    /**
     * Each field, including the isDefault flag, is a String, and nothing here checks the phone
     * number or the region values.
     */
    public static class AddressInfo {//收货地址
        public String taskAddressId;
        public String consignee;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String detailsAddress;
        public String isDefault;
    }

    /**
     * smsType takes one of the constants below, which are already strings, so they can be assigned
     * directly with no conversion.
     */
    public static class SendCodeBody {
        public static final String SEND_CODE_TYPE_REGISTER = "0";//注册Code
        public static final String SEND_CODE_TYPE_BIND_PHONE = "1";//绑定手机Code
        public static final String SEND_CODE_TYPE_UPDATE_PWD = "2";//修改密码Code
        public static final String SEND_CODE_TYPE_ZHUXIAO = "3";//注销code
        public static final String SEND_CODE_TYPE_LOGIN = "3";//登录

        public String phone;//用户手机号
        public String smsType;//查看上面 SEND_CODE_TYPE_REGISTER 等
    }

    /**
     * The fields a caller fills depend on loginType. With LOGIN_TYPE_CODE ("1"), loginCode carries
     * the SMS code; with LOGIN_TYPE_PWD ("2"), the same field carries the password.
     */
    public static class LoginBody {
        public static final String LOGIN_TYPE_YIJIANDENGLU = "0";//一键登陆
        public static final String LOGIN_TYPE_CODE = "1";//短信验证码登陆
        public static final String LOGIN_TYPE_PWD = "2";//手机号+密码
        public static final String LOGIN_TYPE_WEIXIN = "3";
        public static final String LOGIN_TYPE_QQ = "4";
        public static final String LOGIN_TYPE_IOS = "5";//IOS登陆

        public String phone;//手机号码
        public String loginCode;//登录验证 密码或短信验证码
        public String loginType;//登录类型，0：易登录，1：验证码，2：密码
        public String thirdOpenId;//第三方登录时，必传第三方登录ID
        public String aliYunToken;//阿里云校验结果（登录类型是0的时候必传）
    }

    /***
     * 用户注册
     */
    public static class RegisterBody {
        public String phone;
        public String password;
        public String confirmPassword;
        public String code;
        /**
         * Unlike every other field in these classes, login starts as true on each new
         * RegisterBody, so a caller must set it to false explicitly to send false.
         */
        public boolean login = true;
    }

    /***
     * 绑定手机
     */
    public static class BindPhoneBody {
        /**
         * Carries both a single phone and code pair and an old and new pair. codeOld belongs with
         * the current number, while phoneNew and codeNew belong to the replacement number.
         */
        public String code;
        public String phone;
        public String codeOld;
        public String phoneNew;
        public String codeNew;
    }

    /***
     * 修改用户信息
     */
    public static class UpdateUserInfo {
        public String nickName;//用户昵称
        public String province;//省份
        public String weight;//	体重
        public String city;//市
        public String constellation;//	星座
        public String height;//	身高
        public String location;//	位置
        public String certifyId;//	真人认证Id
        public String headPortrait;//	用户头像
        public String sex;//	性别
        public String area;//区
        public String educationBackground;//	学历
        public String label;//	标签
        /**
         * The field holds the text "0" to switch charging on; leaving it null is what switches it
         * off, so there is no explicit "off" value to send.
         */
        public String isEnableVideo;//	是否开启视频聊天收费（0开，而不传为不开）
        public String status;//	首页是否隐藏（0不隐藏，1隐藏）
        public String voiceMinutesGold;//	语音聊天每分钟收费
        public String longitude;//	经度
        public String latitude;//	纬度
        /**
         * photoAlbum is the only list in this body; every other profile value, including height,
         * weight and the per-minute prices, is sent as a string.
         */
        public ArrayList<String> photoAlbum;//相册
        public String purchaseSituation;//购房情况
        public String passWord;
        public String isEnableVoice;//	是否开启语音聊天收费（0开，而不传为不开）
        public String videoMinutesGold;//	视频聊天每分钟收费
        public String carPurchaseSituation;//	购车情况
        public String selfIntroduction;//	自我简介
        public String birthday;//	用户生日
        public String personalSignature;//	个性签名
        public String imgUrl;
        public String annualIncome;//	年收入
        public String voiceSignature;//	语音签名
        public String sendMsgGoldPrice;//	发送文字信息聊币
        public String noCheckHeadPortrait;//	未审核通过的头像

        /**
         * Nothing here assigns a value, so a new UpdateUserInfo carries null until the caller sets
         * "1" or "0".
         */
        public String isUpdateLocation;//否	是否需要更新位置（0不需要，1需要，默认传1）

    }

    /**
     * 用户上传错误日志
     */
    public static class ErrorInfo {
        public String content;
        public String userId;
        /**
         * The platform is marked by the string "Y" rather than a boolean, so any other value, or
         * null, means a non-iOS client.
         */
        public String isIos;//Y为IOS端
    }

    /**
     * 举报用户资料
     */
    public static class JubaoBody {
        public String beReportUserId;//被举报用户Id
        /**
         * The type is sent as the string code "1", "2" or "3". A value of "3" is the case that
         * also needs cause to be filled.
         */
        public String typeContent;//举报类型：1 广告引流 2 传播色情 3 其他
        public String imgUrl;//相关图片
        public String content;//举报的其他内容
        /**
         * Images can be sent either as one string in imgUrl or as the list imgList.
         */
        public ArrayList<String> imgList;
        public String cause;//举报理由(当举报类型是其他时，必传)
    }

    /**
     * 发布社区帖子
     */
    public static class FabuShequInfo {
        /**
         * The same body serves both new posts and comments, and which id fields are set decides
         * which of the two it is.
         */
        public String content;//内容
        public ArrayList<String> pictureUrl;//图片组;
        public ArrayList<String> videoUrl;//视频 有视频时需传 videoUrl third
        public String commentId;//二级评论id
        public String fatherCommentId;//一级评论id
        public String area;
        public String city;
        /**
         * isVideo and isSelectPosition are string flags. The coordinates and the province, city
         * and area fields matter only when a position was chosen.
         */
        public String isVideo;//是否是视频
        public String postId;//帖子id二级评论不传
        public String latitude;//地理位置纬度
        public String longitude;//地理位置经度
        public String province;
        public String isSelectPosition;//是否选择了地理位置
    }

    /**
     * orderType takes one of the ORDER_TYPE_ constants. buyNum is also a string, so a quantity of
     * 2 is sent as "2".
     */
    public static class ChongzhiVipInfo {
        public static final String ORDER_TYPE_CHONGZHI_JINBI = "1";//充值金币
        public static final String ORDER_TYPE_CHONGZHI_VIP = "2";//充值vip
        public static final String ORDER_TYPE_BUY_GOOD = "3";//购买商品

        public String goodsId;//0	商品id(注意，是网络请求返回的ID，而非商品上面的code)
        public String payChannelType;//0	支付渠道(见下方字典:支付渠道FKZF)
        public String orderType;//1充值金币，2充值vip，3购买商品
        public String buyNum;//购买数量
    }

    /**
     * 商城相关的请求参数
     */
    public static class ShopInfo {
        /**
         * One class covers many shop requests, including reviews, goods listing, store
         * applications, cart, orders and after-sale. Each request fills only its own subset of
         * fields.
         */
        public String goodsId;//0	商品id
        public String evaluationId;//0	订单id
        public String score;//0	评分
        public String content;//0	评价内容
        public String status;//0	是否匿名 0否 1是
        public ArrayList<String> masterImg;//0	主图
        public ArrayList<String> detailsImg;//0	详情图
        public String detailsContent;//详情文字
        public String address;
        public String addressId;
        public String afterSaleDescribe;
        public String applyAfterSaleTakeType;
        public String applyAfterSaleType;
        public String businessAddress;
        public String businessLicense;
        public String businessTerm;
        /**
         * buyVoList and specificationList both hold GuigeInfo entries, while guarantee, masterImg
         * and detailsImg are plain string lists.
         */
        public ArrayList<GuigeInfo> buyVoList;
        public String categoryId;
        public String categoryName;
        public String companyName;
        public String creditCode;
        public String freightCharges;
        public String goodsName;
        public ArrayList<String> guarantee;
        public String idCardFrontal;
        public String idCardReverse;
        public String idNumber;
        public String isFreeShipping;
        public String legalRepresentative;
        public String message;
        public String msg;
        public String num;
        public String orderId;
        public String payType;
        public String queryPayStatusNo;
        public String shipCode;
        public String shipSn;
        public String shopLogo;
        public String shopName;
        public String shoppingCartId;
        public String shoppingCartIds;
        public String sort;
        public String specificationId;
        public ArrayList<GuigeInfo> specificationList;
        public String type;
    }

    /**
     * 聊天室相关的参数信息
     */
    public static class ChatRoomInfo {
        /**
         * A single body is shared by many chat-room calls, such as room settings, music, mic
         * seats, red packets, PK challenges, gifts and guilds, so most fields stay null in any one
         * request.
         */
        public String chatRoomId;//0	聊天室ID
        public String name;//0	聊天室名字
        public String intro;//0	聊天室简介
        /***聊天室背景图**/
        public String backgroundUrl;//0	聊天室背景图
        public String musicName;//0	音乐名
        public String status;//0	音乐状态
        public String type;//0	音乐歌词类型
        public String url;//0	音乐链接
        public String singer;//0	歌手名字
        public String id;//0	音乐表主键
        public String musicUrl;
        public String inviteChatRoomId;//被邀请的聊天室Id
        public String lightBoardId;//	要开启的灯牌Id
        public String megaphoneId;//	要使用的喇叭ID
        public String vermicelliName;//	灯牌的名称
        public String toChatRoomId;//	0	转麦的目标用户
        public String applyUserId;//	0	申请上麦的用户ID
        public String relationTypeId;//	要开通的频道特权ID
        public String bankCard;//	0	银行卡号
        /**
         * The mute duration is counted in minutes, as a string, so one hour is sent as "60".
         * kickOutMinutes uses the same unit.
         */
        public String minutes;//	0	禁言时长（注意单位是分钟！！）
        public String sjh;//	0	手机号
        public String mwIsForbidden;//	麦位是否禁麦（0否，1是）默认 0
        public String chatRoomType;//	频道 类型
        public String num;//	要变更麦位数
        public String kbTx;//	开播提醒（ 0关，1开）
        public String kbTxText;//开播提醒的提醒文字
        public String applyId;//	分享者ID ，主播与用户分享成功后获得金币。
        public String pkType;//am(音乐创作者对决)、ytx(娱乐天下)、hzmh(回忆谜画)、mjqs(梦境奇缘)、jgbz(极光部长)、lxs(流行说)、lsjj(两性建基)、hylz(幻影列舞)、sjcj(时间穿机)、ygq(印古器)、sjds(世界大师)、xymw(星运漫舞)
        public String text;//0	消息文本（如果是图片传空）
        public String content;//0	上传的内容
        public String wheatBit;//	麦位
        public String time;//0	时间
        public String address;//	聊天室地址（前台展示）
        public String remarks;//0	备注
        /**
         * The 1 to 5 character limit is not enforced here; the string is sent exactly as the
         * caller set it.
         */
        public String password;//0	聊天室密码（1-5长度）
        public String noticeText;//公告内容
        public String fdId;//	礼物id
        public String amount;//	礼物数量
        public String wheatServingType;//	0 服务类型(0正常说话，1试听，2小汇跳麦，3闭麦)
        public String giftId;//	禁言给礼物原样返回
        public String kickOutMinutes;//	踢出频道时长（分钟）
        public String shr;//	接收人
        public String greetingText;//麦序问候语内容
        public String userEmoteIds;//表情类型的id
        public String ptContent;//领取普通红包时口令（如6666）
        public String ppContentId;//我的聊天室下发拼拼红包时，需要将配置信息的id传过来
        public String redPacketId;//	领取人领取红包时，需要将红包id传过来
        public String redPacketConfigId;//	领取人领取普通红包时，需要将红包配置id带过来
        public String pkId;//	发起了pk时，发起者需要将创建好的id传过来，放到服务中统一管理
        /**
         * Flags such as isPkInvite, isPull and isAgree are sent as "0" or "1", and pkDuration as
         * an index: "1" selects 10 minutes.
         */
        public String scale;//	挑战比例0，挑战2，比例1
        public String isPkInvite;//	是否通知频道内主麦有新的挑战邀请（0不通知，1通知）
        public String isPull;//否	是否直接拉起对决（0不拉起，1拉起）
        public String isAgree;//	是否同意挑战（0不同意，1同意）
        public String pkDuration;//否	对决时长（0是5分钟，1是10分钟，2是15分钟）
        public String userPersonalDressingId;//麦上使用的形象装饰Id
        public String cytjType;//不传一切正常，R:被拒绝，Y:申请异常（如果从未申请过时候）
        public String guildId;//公会id
        public String guildName;//公会名字
        public String backpackId;//背包id
        /**
         * The default of "0" is not assigned here, so the field is null unless a caller sets it.
         */
        public String isHideGiftGold;//是否隐藏赠送礼物的金币数量（0否，1是）默认 0否
        public String isPkTjInvite;//否	是否通知频道内副麦有新的挑战邀请（0不通知，1通知）
        public String isPkClInvite;//	是否通知频道内副麦有新的挑战邀请（0不通知，1通知）
        public String goodNumberId;//靓号兑换
        public String pmxwGiftId;//	拼魔游戏 礼物id
        public String turn;//拼魔结束游戏 礼物id
        public String hzmhGiftId;//	回忆谜画礼物id
        public String avatar;
        public String avatarUrl;
        public String businessLicense;
        public String khId;
        public String orderId;
        public String toUserId;
    }

    /**
     * 聊天记录操作的请求参数
     */
    public static class DeleteChatInfo {
        public String targetId;//转发聊天时，传目标聊天的记录ID
        public String receiveUserId;//要删除的聊天室用户id或私聊记录ID

        public String id;
        public String communicateTelephoneId;
        public String familyId;
        public String content;
        public String msgType;
        public String privateLetterId;
        /**
         * The type code selects the operation. For example, "5" is a forward, which uses targetId.
         */
        public String type;//操作类型（1：删除聊天记录，   2：拉黑，   3：取消，  4：删除拉黑,  5：转发）
        /**
         * status holds the text "true" or "false" rather than a boolean, so a caller sets it as a
         * string.
         */
        public String status;//	true为本人    false为对方
        public String isFamily;//是否是家族聊天
    }

    /**
     * 我的家族选择添加成员限制条件的请求参数
     */
    public static class JiazuInfo {
        /**
         * Fields are shared between family and chat-room invitations and private greetings, so
         * which id fields are read depends on the call.
         */
        public String toUserId;//受邀或进入聊天室ID
        public String familyId;//家族Id
        public String familyName;
        public String guildId;//公会id
        public String giftId;//发送的礼物id
        public String chatRoomId;//私信打招呼时传物品对应id
        public String isSignAnchor;//私信打招呼时传，是否需要预览或签约,true需要预览，false正常
        /**
         * The status string is inverted: "true" means the request is declined and "false" means it
         * is accepted.
         */
        public String status;//是否同意，true不同意，false同意，私信打招呼不传，聊天室申请入驻通过，拒绝，拉黑传

        public String applyId;//邀请人Id
        public String remarks;//家族备注
        public String greeting;//家族问候语
        public String headPortrait;//头像
        public String gxId;//通知Id
        public String id;//聊天室Id
    }

    /**
     * 获取关注查询用户信息
     *
     * chatRoomId	聊天室ID	false
     * toUserId	被点赞的id	false
     * status	关注状态	false
     * recodeCode	关注类型	false
     * */
    public static class GuanzhuInfo {
        public String chatRoomId;
        public String toUserId;
        public String status;
        public String recodeCode;
    }

    /**
     * Carries both Alipay and bank-card account fields next to the amount in num; id identifies
     * the stored payment method.
     */
    public static class TixianInfo {
        public String withdrawPoints;//	是否使用金币提现
        public String id;//	支付方式Id
        public String alipayAccount;//	支付宝账号
        public String alipayName;//	支付宝名字
        public String bankCardNumber;//	银行卡号
        public String bankOfDeposit;//	开户行
        public String bankUserName;//	银行户名
        public String bankPhone;//	银行手机
        public String num;//	提现数量
    }

    public static class ChoujiangInfo {
        public String chatRoomId;//	聊天室Id
        public String id;//	音乐id
        public String planetType;//	星球英文，音乐类型
        /**
         * num is the count for the planet named in planetType, sent as a string.
         */
        public String num;//	对应该星球的转数
    }
}
