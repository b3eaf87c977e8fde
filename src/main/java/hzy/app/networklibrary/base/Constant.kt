package hzy.app.networklibrary.base

/**
 * Values repeat across prefix groups, so a number only means something within its own group. const
 * vals are inlined into callers when compiled, so changing one needs those callers rebuilt. The
 * vars can be reassigned at runtime.
 */
object Constant {
    const val PK_TYPE_INNER = 0
    const val PK_TYPE_OUTER = 1
    const val PK_TYPE_OUTER_V2 = 2
    const val PK_TYPE_OUTER_V3 = 3

    const val PK_STATUS_DAITONGYI = 0// 待同意
    const val PK_STATUS_PKZHONG = 1//PK中
    const val PK_STATUS_YIJUJUE = 2//已拒绝
    const val PK_STATUS_YIJIESHU = 3//已结束
    const val PK_STATUS_ZHUNBEIZHONG = 4// 准备中
    const val PK_STATUS_HUDONGZHONG = 5// 互动中

    const val USER_INFO_TYPE_DANSHEN = 0//0单身
    const val USER_INFO_TYPE_HONGNIANG = 1//1红娘

    const val RELATION_TYPE_HAOYOU = 0//0好友
    const val RELATION_TYPE_GUANZHU = 1//1关注
    const val RELATION_TYPE_FENSI = 2//2粉丝
    const val RELATION_TYPE_MOSHENGNREN = 3//3陌生人

    const val CARE_TYPE_PERSON = 0//0个人
    const val CARE_TYPE_LIST_GUANZHU = 1//1关注列表
    const val CARE_TYPE_LIST_FENSI = 2//2粉丝列表
    const val CARE_TYPE_LIST_HAOYOU = 3//3好友列表
    /**
     * This is separate from 3, so the room-invite friend list can be told apart from the plain
     * one.
     */
    const val CARE_TYPE_LIST_HAOYOU_ROOM = 4//4好友列表 邀请好友进房间

    //分类ID
    const val CATEGORY_ID_LIWU_NORMAL = 20// 普通礼物
    const val CATEGORY_ID_LIWU_AIYI = 24// 爱意礼物
    const val CATEGORY_ID_LIWU_FENSITUAN = 21// 粉丝团礼物
    const val CATEGORY_ID_LIWU_GUANXI = 22// 守护关系礼物
    const val CATEGORY_ID_LIWU_GUIZU = 23// 贵族形象
    const val CATEGORY_ID_LIWU_ZIKA = 28//紫卡
    const val CATEGORY_ID_LIWU_TIANXING = 30//天幸
    const val CATEGORY_ID_LIWU_XINGZUO = 26//星座
    const val CATEGORY_ID_LIWU_BAOXIANG = -12//宝箱
    /**
     * The category ID and its comment both give 17, so keep them in step.
     */
    const val CATEGORY_ID_LIWU_BEIBAO = 17//背包 17

    /**
     * Each box pairs with its package by tier: 119 with 79, 120 with 80, 121 with 81. No formula
     * links them, so change both together.
     */
    const val GIFT_ID_QINGTONGBAOXIANG = 119//青铜宝箱 119
    const val GIFT_ID_BAIYINBAOXIANG = 120//白银宝箱 120
    const val GIFT_ID_HUANGJINBAOXIANG = 121//黄金宝箱 121
    const val GIFT_ID_QINGTONGBAOXIANG_BAOGUO = 79//青铜宝箱包裹 79
    const val GIFT_ID_BAIYINBAOXIANG_BAOGUO = 80//白银宝箱包裹 80
    const val GIFT_ID_HUANGJINBAOXIANG_BAOGUO = 81//黄金宝箱包裹 81

    const val XINGJI_JINXING_1 = 1//金星
    const val XINGJI_MUXING_2 = 2//木星
    const val XINGJI_SHUIXING_3 = 3//水星
    const val XINGJI_HUOXING_4 = 4//火星
    const val XINGJI_TUXING_5 = 5//土星

    const val ACTION_JPUSH = 0

    //通知类型
    const val NOTIFY_TYPE_XITONG = 0
    const val NOTIFY_TYPE_HUODONG = 1
    const val NOTIFY_TYPE_GUANZHU = 2
    const val NOTIFY_TYPE_DIANZAN = 3
    const val NOTIFY_TYPE_ATE = 4
    const val NOTIFY_TYPE_PINGLUN = 5

    const val TYPE_DAOJU_CAIQUAN = 1//石头剪刀布
    const val TYPE_DAOJU_TOUZI = 2//骰子
    const val TYPE_DAOJU_BAODENG = 3//包灯
    const val TYPE_DAOJU_BIAOQING = 4//表情

    /**
     * Each dice result equals its face value, from 1 to 6.
     */
    const val TYPE_RESULT_ONE = 1//骰子结果
    const val TYPE_RESULT_TWO = 2//骰子结果
    const val TYPE_RESULT_THREE = 3//骰子结果
    const val TYPE_RESULT_FOUR = 4//骰子结果
    const val TYPE_RESULT_FIVE = 5//骰子结果
    const val TYPE_RESULT_SIX = 6//骰子结果

    /**
     * These reuse 1 to 3 from the dice results above, so a result is read together with its
     * TYPE_DAOJU type.
     */
    const val TYPE_RESULT_JIANDAO = 1//剪刀
    const val TYPE_RESULT_SHITOU = 2//石头
    const val TYPE_RESULT_BU = 3//布

    //验证码类型
    const val CODE_REGISTER = 0//注册
    const val CODE_BIND_PHONE = 1//绑定手机号
    const val CODE_FORGET_PWD = 2//忘记密码
    const val CODE_LOGIN = 3//登陆

    const val LIKE_TYPE_VOD = 0//视频点赞
    const val LIKE_TYPE_COMMENT = 1//评论点赞

    const val VIP_TYPE_YUE = 1//月VIP
    const val VIP_TYPE_JIDU = 2//季度VIP
    const val VIP_TYPE_NIAN = 3//年VIP

    const val HEADER_PHOTO_GIF = false

    const val SHOW_ZHIBO_TYPE = true//直播间里面是否需要显示直播类型

    const val PAY_STATUS_WEIZHIFU = 0//未支付
    const val PAY_STATUS_YIZHIFU = 1//已支付

    const val COLLECT_TYPE_VOD = 0//视频收藏
    const val COLLECT_TYPE_PERSON = 1//人物收藏
    const val COLLECT_TYPE_TOPIC = 2//话题收藏
    const val COLLECT_TYPE_MUSIC = 3//音乐收藏
    const val COLLECT_TYPE_GOOD = 4//良品收藏

    const val ZHIFU_TYPE_ZFB = 0//支付宝支付
    const val ZHIFU_TYPE_WX = 1//微信
    const val ZHIFU_TYPE_YUE = 2//余额
    const val ZHIFU_TYPE_JIFEN = 2//积分

    const val STATUS_SHENHEZHONG = 0//审核中
    const val STATUS_SHENHETONGGUO = 1//审核通过
    const val STATUS_SHENHEJUJUE = 2//审核拒绝

    const val SHENHE_STATUS_ZHONG = 0//审核中
    const val SHENHE_STATUS_TONGGUO = 1//通过
    const val SHENHE_STATUS_JUJUE = 2//拒绝
    const val SHENHE_STATUS_WEIHUIFU = 3//未回复
    const val SHENHE_STATUS_XIAJIA = 4//下架

    const val YAOYUE_TYPE_LIAOTIAN = 0//邀请聊天
    const val YAOYUE_TYPE_YUEJIAN = 1//邀请约见
    const val YAOYUE_TYPE_BENXIAN = 2//本县精彩

    const val DEAL_TYPE_TO_NORMAL = 1
    const val DEAL_TYPE_TO_FINISH_ALL = 2

    const val CHATROOM_TYPE_ZHIBO = 1//直播
    const val CHATROOM_TYPE_KUOLIE = 2//扩列
    const val CHATROOM_TYPE_XIANGQIN = 3//相亲
    const val CHATROOM_TYPE_DIANCHANG = 4//点唱
    const val CHATROOM_TYPE_GEREN = 5//个人房间
    const val CHATROOM_TYPE_XINDONGPAIDUI = 6//心动派对
    const val CHATROOM_TYPE_DIANTAI = 7//电台
    const val CHATROOM_TYPE_PAIPAI = 8
    const val CHATROOM_TYPE_PEIWAN = 9//陪玩
    const val CHATROOM_TYPE_KAIHEI = 10//开黑

    const val ENTRY_TYPE_VOD_ZUOPIN = 0//作品
    const val ENTRY_TYPE_VOD_SHOUCANG = 1//收藏
    const val ENTRY_TYPE_VOD_DIANZAN = 2//点赞

    /**
     * This group starts at 1, while ENTRY_TYPE_VOD starts at 0.
     */
    const val ENTRY_TYPE_LOGIN_BY_CODE = 1//验证码登录
    const val ENTRY_TYPE_LOGIN_BY_PWD = 2//密码登录
    const val ENTRY_TYPE_REGISTER = 3//注册
    const val ENTRY_TYPE_UPDATE_PWD = 4//修改密码
    const val ENTRY_TYPE_BIND_PHONE = 5//绑定手机号
    const val ENTRY_TYPE_BIND_PHONE_UPDATE = 6//绑定新手机号
    const val ENTRY_TYPE_SET_BASE_INFO = 7//设置基本信息
    const val ENTRY_TYPE_INPUT_CODE = 8//输入验证码
    const val ENTRY_TYPE_INPUT_CODE_ZHUXIAO = 9//注销时输入验证码

    const val REFRESH_SVGA_VIEW = "refreshSVGAView"

    const val SVGA_LOAD_DELAY_TIME = 1000L

    var KEFU_PHONE = "0000-00000000"

    /**
     * As a prefix match, "http" also matches "https" addresses.
     */
    const val URL_IMAGE_LOAD_OSS = "http"//oss中的图片前缀路径
    const val URL_WX_LOGO = "thirdwx.qlogo.cn"//微信用户头像地址

    //腾讯云 SDKAppID
    const val TX_SDKAPPID = 0

    /**
     * These are percentages, not fractions: 12.00 on a recharge of 100 gives 12.
     */
    var YAOQING_CHONGZHI_SHOUYI = 12.00//邀请充值收益12%
    var YAOQING_LIWU_SHOUYI = 15.00//邀请礼物收益15%
    var YAOQING_JINBI_SHOUYI = 88.00//邀请金币收益88%
    var YAOQING_SHARE_URL = "http://www.share.example/"
    var YAOQING_SHARE_URL_ROOM = "http://www.share.example/"
    var YAOQING_SHARE_URL_DONGTAI = "http://www.share.example/"

    //等级相关
    var LEVEL_TONGPAI = 1//铜牌
    var LEVEL_YINPAI = 2//银牌
    var LEVEL_JINPAI = 3//金牌
    var LEVEL_GONGHUI = 4//公会长

    const val TARGET_VERSION_34 = false//打包时 targetSdkVersion 是否为 34

    //-----------OSS上传目录
    var DIR_IMG = "android/image"
        private set
    var DIR_VOD = "android/video"
        private set
    var DIR_AUDIO = "android/audio"
        private set
    var DIR_MUSIC = "android/music"
        private set
    //-----------OSS上传目录

}
