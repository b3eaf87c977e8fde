// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA), which no registry
// serves: the share targets the app names.
package com.umeng.socialize.bean;

/**
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
