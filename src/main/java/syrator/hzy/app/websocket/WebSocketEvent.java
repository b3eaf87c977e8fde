/*
 * Holds the integer type codes that websocket messages are matched against, plus a small event
 * object carrying one raw message string. Many codes share a value: 3 and 312 each belong to three
 * constants, and about twenty other values to two. A number alone therefore identifies a message
 * type only together with the socket or context it came from. The fields are compile-time
 * constants, so two with the same value cannot both be case labels in one switch, and an equality
 * test against one also matches the others.
 */
package syrator.hzy.app.websocket;

public class WebSocketEvent {

    /**
     * 202 is also WEB_SOCKET_TYPE_CAIFU_DENGJI50_ALL, so the number alone cannot tell the two
     * apart.
     */
    public final static int WEB_SOCKET_TYPE_ZHIBO_YONGHU_TUICHU_LIANMAI = 202;

    /**
     * Every code from 200 to 212 is defined in this class. Of them, 201, 202 and 203 are reused by
     * the constants around WEB_SOCKET_TYPE_JIESAN_ROOM_ALL.
     */
    public final static int WEB_SOCKET_TYPE_ZHIBO_FANGZHU_YAOQING_DAKAI_MAIKEFENG = 207;
    public final static int WEB_SOCKET_TYPE_ZHIBO_FANGZHU_YAOQING_DAKAI_SHEXT = 208;


    public final static int WEB_SOCKET_TYPE_ZHIBO_FANGZHU_JUJUE_LIANMAI = 210;
    public final static int WEB_SOCKET_TYPE_ZHIBO_FANGZHU_YAOQING_LIANXIAN = 212;


    /**
     * 201 is shared with WEB_SOCKET_TYPE_JIESAN_ROOM_ALL.
     */
    public final static int WEB_SOCKET_TYPE_ZHIBO_XIUGAI_LIANMAI_STATUS = 201;

    //开启PK连麦
    public final static int WEB_SOCKET_TYPE_KAIQI_PK_INNER = 100;

    //加入粉丝团
    public final static int WEB_SOCKET_TYPE_ZHIBO_JIARU_FENSITUAN = 101;

    //结束PK连麦
    public final static int WEB_SOCKET_TYPE_JIESHU_PK_INNER = 101;

    //开始PK连麦
    public final static int WEB_SOCKET_TYPE_KAISHI_PK_INNER = 102;

    public final static int WEB_SOCKET_TYPE_ZHIBO_REFRESH_ROOM = 200;

    public final static int WEB_SOCKET_TYPE_PK_BEIJUJUE_ALL = 105;

    //PK请求，PK邀请连麦
    public final static int WEB_SOCKET_TYPE_PK_YAOQING_ALL = 104;

    //PK点击关闭
    public final static int WEB_SOCKET_TYPE_GUANBI_PK_INNER = 103;


    //聊天室刷新
    public final static int WEB_SOCKET_TYPE_REFRESH_CHAT_ROOM_LIST = 13;


    /**
     * 10 is shared with WEB_SOCKET_TYPE_SHEZHI_GUANLIYUAN_ROOM. 11 is used three times: by
     * WEB_SOCKET_TYPE_QUXIAO_GUANLIYUAN_ROOM, WEB_SOCKET_TYPE_UPDATE_USER_INFO and
     * WEB_SOCKET_TYPE_ZHIBO_CLOSE.
     */
    public final static int WEB_SOCKET_TYPE_JINBI_YUE_BUZU = 10;

    public final static int WEB_SOCKET_TYPE_QUXIAO_GUANLIYUAN_ROOM = 11;
    public final static int WEB_SOCKET_TYPE_SHEZHI_GUANLIYUAN_ROOM = 10;

    public final static int WEB_SOCKET_TYPE_UPDATE_USER_INFO = 11;

    public final static int WEB_SOCKET_TYPE_QUXIAO_ZHUCHIREN_ROOM = 28;
    public final static int WEB_SOCKET_TYPE_SHEZHI_ZHUCHIREN_ROOM = 27;

    public final static int WEB_SOCKET_TYPE_ZHIBO_CLOSE = 11;

    public final static int WEB_SOCKET_TYPE_ZHIBO_YONGHU_SHANGMAI = 209;
    /**
     * 4 is also WEB_SOCKET_TYPE_SHANGMAI_ROOM.
     */
    public final static int WEB_SOCKET_TYPE_ZHIBO_PK_XIAOXI = 4;


    public final static int WEB_SOCKET_TYPE_JIESHU_PK_OUTER = 107;

    /**
     * 106 is reused two lines down by WEB_SOCKET_TYPE_GUANXI_BANGDING_TIP_ALL.
     */
    public final static int WEB_SOCKET_TYPE_PK_REFRESH_ROOM = 106;

    public final static int WEB_SOCKET_TYPE_GUANXI_BANGDING_TIP_ALL = 106;


    public final static int WEB_SOCKET_TYPE_HONGBAO_GUOQI = 110;

    public final static int WEB_SOCKET_TYPE_HONGBAO_KAIQIANG = 109;


    /**
     * Each of 39, 40, 41 and 42 belongs to a single constant, so these compare without ambiguity.
     */
    public final static int WEB_SOCKET_TYPE_CHOUJIANG_100_ROOM_LIANAI = 39;

    public final static int WEB_SOCKET_TYPE_UPDATE_GONGPING_STATUS_ROOM = 40;
    public final static int WEB_SOCKET_TYPE_UPDATE_MAIWEI_STATUS = 41;
    public final static int WEB_SOCKET_TYPE_UPDATE_SUOMAI_STATUS = 42;

    public final static int WEB_SOCKET_TYPE_KAIBAOXIANG_MINE_ROOM = 29;
    public final static int WEB_SOCKET_TYPE_QINGKONG_GIFT_ROOM = 31;//通知清空礼物展示

    public final static int WEB_SOCKET_TYPE_CHOUJIANG_100_ROOM = 32;


    public final static int WEB_SOCKET_TYPE_YOUXI_QIEHUAN_LUNCI_ROOM = 34;


    //上麦模式修改
    public final static int WEB_SOCKET_TYPE_SHANGMAI_MOSHI_UPDATE_ROOM = 22;

    /**
     * 17 is also WEB_SOCKET_TYPE_YAOQINGSHANGMAI_ROOM. The 20 below is also
     * WEB_SOCKET_TYPE_JUJUE_SHANGMAI_SHENQING_ROOM.
     */
    public final static int WEB_SOCKET_TYPE_CHOUJIANG_100_ALL = 17;

    public final static int WEB_SOCKET_TYPE_XINGDONG_JIEYUAN_XIAOXI_ALL = 20;


    public final static int WEB_SOCKET_TYPE_YOUXIKAISHI_ROOM = 33;

    /**
     * 24 is also WEB_SOCKET_TYPE_UPDATE_ROOM.
     */
    public final static int WEB_SOCKET_TYPE_CHOUJIANG_100_ALL_LIANAI = 24;

    public final static int WEB_SOCKET_TYPE_XINGDONG_XUANZE_ROOM = 37;
    public final static int WEB_SOCKET_TYPE_BANGDING_GUANXI_ROOM = 38;
    public final static int WEB_SOCKET_TYPE_YOUXI_YANSHI_ROOM = 36;
    public final static int WEB_SOCKET_TYPE_YOUXIJIESHU_ROOM = 35;
    /**
     * 15 is also WEB_SOCKET_TYPE_GONGGAOXIAOXI_ROOM.
     */
    public final static int WEB_SOCKET_TYPE_LIWUXIAOXI_ROOM_BAOXIANG_ALL = 15;


    /**
     * 12 is also WEB_SOCKET_TYPE_TONGHUAJIESHU_HOUTAI.
     */
    public final static int WEB_SOCKET_TYPE_TICHUFANGJIAN_ROOM = 12;

    public final static int WEB_SOCKET_TYPE_JIECHUJINYAN_ROOM = 9;
    public final static int WEB_SOCKET_TYPE_JINYAN_ROOM = 8;
    public final static int WEB_SOCKET_TYPE_SHANGMAI_ROOM = 4;
    /**
     * 16 is shared with WEB_SOCKET_TYPE_XINGYUN_LIWU_ALL, and the 14 two lines down with
     * WEB_SOCKET_TYPE_LIWUXIAOXI_ROOM_ALL.
     */
    public final static int WEB_SOCKET_TYPE_LIWUXIAOXI_ROOM = 16;
    public final static int WEB_SOCKET_TYPE_GONGGAOXIAOXI_ROOM = 15;
    public final static int WEB_SOCKET_TYPE_HONGBAOXIAOXI_ROOM = 14;

    /**
     * 21 is used three times: here, by WEB_SOCKET_TYPE_JIANGCHI_REFRESH_ALL and by
     * WEB_SOCKET_TYPE_ZHIBO_BEI_FENGJIN.
     */
    public final static int WEB_SOCKET_TYPE_LIAOTIANSHI_JIESHU_ROOM = 21;
    public final static int WEB_SOCKET_TYPE_LIWUXIAOXI_ROOM_ALL = 14;
    public final static int WEB_SOCKET_TYPE_JIANGCHI_REFRESH_ALL = 21;
    public final static int WEB_SOCKET_TYPE_ZHAOCAIMAO_ROOM = 25;
    public final static int WEB_SOCKET_TYPE_GUIZU_KAITONG_ALL = 301;

    public final static int WEB_SOCKET_TYPE_QIEHUAN_MAIWEI = 26;


    public final static int WEB_SOCKET_TYPE_ZHIBO_YONGHU_TUICHU_FANGJIAN = 300;
    public final static int WEB_SOCKET_TYPE_UPDATE_ROOM = 24;

    public final static int WEB_SOCKET_TYPE_ZHIBO_BEI_TICHU = 102;

    /**
     * 1 and 2, used by this constant and the next, are reused by WEB_SOCKET_TYPE_XINXIAOXI and
     * WEB_SOCKET_TYPE_YIDU_XIAOXI.
     */
    public final static int WEB_SOCKET_TYPE_JIARU_ROOM = 1;

    public final static int WEB_SOCKET_TYPE_LIKAI_ROOM = 2;
    public final static int WEB_SOCKET_TYPE_XIAMAI_ROOM = 5;


    public final static int WEB_SOCKET_TYPE_XINGZUO_HECHENG_ALL = 303;
    public final static int WEB_SOCKET_TYPE_LABA_INFO_ALL = 302;

    public final static int WEB_SOCKET_TYPE_DUIHUAN_LIANGHAO_ALL = 305;
    public final static int WEB_SOCKET_TYPE_DUIHUAN_ZUOJIA_ALL = 304;

    public final static int WEB_SOCKET_TYPE_ZHIBO_BEI_FENGJIN = 21;

    /**
     * 203 is also WEB_SOCKET_TYPE_MEILI_DENGJI50_ALL.
     */
    public final static int WEB_SOCKET_TYPE_ZHIBO_YONGHU_DAKAI_MAIKEFENG = 203;
    public final static int WEB_SOCKET_TYPE_ZHIBO_YONGHU_GUANBI_MAIKEFENG = 204;
    public final static int WEB_SOCKET_TYPE_ZHIBO_YONGHU_DAKAI_SHEXT = 205;
    public final static int WEB_SOCKET_TYPE_ZHIBO_YONGHU_GUANBI_SHEXT = 206;
    public final static int WEB_SOCKET_TYPE_ZHIBO_FANGZHU_XINXI_UPDATE = 211;


    /**
     * 19 and 18 are also WEB_SOCKET_TYPE_YONGHU_SHENQING_SHANGMAI_ROOM and
     * WEB_SOCKET_TYPE_YONGHU_JUJUE_SHANGMAI_ROOM.
     */
    public final static int WEB_SOCKET_TYPE_TOUTIAO_XIAOXI_ALL = 19;
    public final static int WEB_SOCKET_TYPE_GUANGBO_XIAOXI_ALL = 18;

    /**
     * 400 is also WEB_SOCKET_TYPE_PAIPAI_JIASHI, the first of the codes 400 to 407.
     */
    public final static int WEB_SOCKET_TYPE_ZHIBO_YONGHU_SHENQING_LIANXIAN = 400;


    public final static int WEB_SOCKET_TYPE_JIESAN_ROOM_ALL = 201;
    public final static int WEB_SOCKET_TYPE_CAIFU_DENGJI50_ALL = 202;
    public final static int WEB_SOCKET_TYPE_MEILI_DENGJI50_ALL = 203;

    /**
     * -1 is the only negative code here, so no other constant shares its value.
     */
    public final static int WEB_SOCKET_TYPE_JIARU_ROOM_TIP = -1;
    public final static int WEB_SOCKET_TYPE_XINXIAOXI = 1;
    public final static int WEB_SOCKET_TYPE_YIDU_XIAOXI = 2;
    public final static int WEB_SOCKET_TYPE_TONGHUAJIESHU_HOUTAI = 12;
    /**
     * A voice (type 1) or video (2) call rings on the private-letter socket; 13 is also
     * WEB_SOCKET_TYPE_REFRESH_CHAT_ROOM_LIST and WEB_SOCKET_TYPE_SHIJIEXIAOXI_ROOM of the room sockets.
     */
    public final static int WEB_SOCKET_TYPE_TONGHUA_YAOQING = 13;


    public final static int WEB_SOCKET_TYPE_BIMAI_ROOM = 6;
    //聊天室消息
    public final static int WEB_SOCKET_TYPE_CHATROOM_XIAOXI = 3;
    public final static int WEB_SOCKET_TYPE_KAIMAI_ROOM = 7;

    /**
     * 312 is taken three times: here, by WEB_SOCKET_TYPE_ZAILAIYIJU_PK_ALL and by
     * WEB_SOCKET_TYPE_ZHIBO_YONGHU_JUJUE_LIANMAI. 313 below is also
     * WEB_SOCKET_TYPE_JUJUE_ZAILAIYIJU_PK_ALL.
     */
    public final static int WEB_SOCKET_TYPE_DUIHUAN_XINGYUNLIWU = 312;//兑换幸运物
    public final static int WEB_SOCKET_TYPE_PAIPAIKA_GUANXI_ALL = 313;


    //开始PK连麦
    public final static int WEB_SOCKET_TYPE_PK_KAISHI_2V2 = 112;

    //结束PK连麦
    public final static int WEB_SOCKET_TYPE_PK_JIESHU_2V2 = 111;


    //开始再来一局PK局
    public final static int WEB_SOCKET_TYPE_PK_ZAILAIYIJU_KAISHI = 113;


    //再来一局PK请求，再来一局PK邀请连麦
    public final static int WEB_SOCKET_TYPE_ZAILAIYIJU_PK_ALL = 312;

    //拒绝再来一局PK
    public final static int WEB_SOCKET_TYPE_JUJUE_ZAILAIYIJU_PK_ALL = 313;

    //开盲盒
    public final static int WEB_SOCKET_TYPE_KAIMANGHE_ALL = 309;

    public final static int WEB_SOCKET_TYPE_TIANXING_HECHENG_ALL = 308;

    public final static int WEB_SOCKET_TYPE_YAOQING_ZUDUI_PK_ALL = 307;

    public final static int WEB_SOCKET_TYPE_CHUANYUE_JIESUAN_ALL = 22;
    /**
     * 23 is also WEB_SOCKET_TYPE_LINQUHONGBAO_ROOM, while 22 above is shared with
     * WEB_SOCKET_TYPE_SHANGMAI_MOSHI_UPDATE_ROOM.
     */
    public final static int WEB_SOCKET_TYPE_CHUIZI_SHULIANG_ALL = 23;
    public final static int WEB_SOCKET_TYPE_FAFUDAI_ALL = 306;
    public final static int WEB_SOCKET_TYPE_FAFUDAI_ALL_GUANFANG = 310;
    /**
     * 999 lies far above every other code in the class, so it matches no other constant.
     */
    public final static int WEB_SOCKET_TYPE_FENGKONG_TISHI_ALL = 999;
    public final static int WEB_SOCKET_TYPE_HONGBAOYU_ALL = 311;
    public final static int WEB_SOCKET_TYPE_JUJUE_SHANGMAI_SHENQING_ROOM = 20;
    public final static int WEB_SOCKET_TYPE_LINQUHONGBAO_ROOM = 23;
    public final static int WEB_SOCKET_TYPE_PAIPAI_CANYUPAIPAI = 406;
    /**
     * Each code from 400 to 407 appears here, and only 400 is also used elsewhere.
     */
    public final static int WEB_SOCKET_TYPE_PAIPAI_JIASHI = 400;
    public final static int WEB_SOCKET_TYPE_PAIPAI_JIESHU = 407;
    public final static int WEB_SOCKET_TYPE_PAIPAI_KAISHI = 401;
    public final static int WEB_SOCKET_TYPE_PAIPAI_QUXIAO_SHENQING = 403;
    public final static int WEB_SOCKET_TYPE_PAIPAI_SHENQING = 402;
    public final static int WEB_SOCKET_TYPE_PAIPAI_SHENQING_BEIJUJUE = 404;
    public final static int WEB_SOCKET_TYPE_PAIPAI_YONGHU_SHANGPAI = 405;
    /**
     * 3 is used three times: here, by WEB_SOCKET_TYPE_CHATROOM_XIAOXI and by
     * WEB_SOCKET_TYPE_XINXIAOXI_JIAZU.
     */
    public final static int WEB_SOCKET_TYPE_PUTONGXIAOXI_ROOM = 3;
    public final static int WEB_SOCKET_TYPE_QINGPING_ROOM = 30;
    public final static int WEB_SOCKET_TYPE_SHIJIEXIAOXI_ROOM = 13;
    public final static int WEB_SOCKET_TYPE_XINGYUN_LIWU_ALL = 16;
    public final static int WEB_SOCKET_TYPE_XINXIAOXI_JIAZU = 3;
    public final static int WEB_SOCKET_TYPE_YANCHANG_PK_DURATION = 108;
    public final static int WEB_SOCKET_TYPE_YAOQINGSHANGMAI_ROOM = 17;
    public final static int WEB_SOCKET_TYPE_YONGHU_JUJUE_SHANGMAI_ROOM = 18;
    public final static int WEB_SOCKET_TYPE_YONGHU_SHENQING_SHANGMAI_ROOM = 19;
    public final static int WEB_SOCKET_TYPE_ZHIBO_YONGHU_JUJUE_LIANMAI = 312;


    /**
     * Replaces the carried text after construction, so every holder of this same event object sees
     * the new string.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Raw message text exactly as received. The class neither parses it nor checks it for null.
     */
    private String message;

    /**
     * Stores the text as given. No type code is taken out of it here.
     */
    public WebSocketEvent(String msg) {
        this.message = msg;
    }

    /**
     * Returns whatever the constructor or the last setMessage call stored.
     */
    public String getMessage() {
        return message;
    }


}
