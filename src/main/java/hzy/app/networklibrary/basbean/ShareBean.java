/*
 * Describes one entry of an action menu: a label, an int image reference and a type code compared
 * against the public constants. The constants run from 1 to 34 with no gaps or repeats, so an
 * unset type, 0, matches none of them.
 */
package hzy.app.networklibrary.basbean;

public class ShareBean {
    private String text;
    /**
     * Plain int with no check; 0 until set.
     */
    private int imgResource;
    /**
     * Not checked against the constants, so any int is stored as given.
     */
    private int type;

    /**
     * Each constant has a distinct value; renumbering one changes what any stored or compared type
     * code means.
     */
    public static final int TYPE_HAOYOU = 1;
    public static final int TYPE_PENGYOUQUAN = 2;
    public static final int TYPE_WEIXINHAOYOU = 3;
    public static final int TYPE_QQ = 4;
    public static final int TYPE_QQ_ZONE = 5;
    public static final int TYPE_WEIBO = 6;
    public static final int TYPE_SHOUCANG = 7;
    public static final int TYPE_COPY_URL = 8;
    public static final int TYPE_ZHUANFA = 9;
    public static final int TYPE_BUGANXINGQU = 10;
    public static final int TYPE_FASIXIN = 11;
    public static final int TYPE_JUBAO = 12;
    public static final int TYPE_LAHEI = 13;
    public static final int TYPE_DELETE = 14;
    public static final int TYPE_ZHIDING = 15;
    public static final int TYPE_CARE = 16;
    public static final int TYPE_SAVE = 17;
    public static final int TYPE_SHANGREMEN = 18;
    public static final int TYPE_FAMANGHE = 19;
    public static final int TYPE_ZENGMANGHE = 20;
    public static final int TYPE_SHANGJINLI = 21;
    public static final int TYPE_ZHIBO_QINGPING = 22;//清屏
    public static final int TYPE_ZHIBO_TUICHU = 23;//退出房间
    public static final int TYPE_ZHIBO_SHANGPIN = 24;//商品设置
    public static final int TYPE_ZHIBO_QIEHUAN = 25;//切换摄像头
    public static final int TYPE_ZHIBO_MEIYAN = 26;//美颜
    public static final int TYPE_ZHIBO_YINXIAO = 27;//音效
    public static final int TYPE_ZHIBO_ZHUBO_DENGJI = 28;//主播等级
    public static final int TYPE_ZHIBO_JINGYIN = 29;//禁言
    public static final int TYPE_ZHIBO_LIWU_TEXIAO = 30;//礼物特效
    public static final int TYPE_ZHIBO_GUANLIYUAN_LIST = 31;//管理员名单
    public static final int TYPE_ZHIBO_QINGXIDU_SET= 32;//清晰度设置
    public static final int TYPE_ZHIBO_TIEZHI= 33;
    public static final int TYPE_ZHIBO_ZITI_SET= 34;//字体设置

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
