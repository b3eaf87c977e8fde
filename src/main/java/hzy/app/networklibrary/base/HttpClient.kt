/*
 * Builds the Retrofit API for the app and derives every server address from the one serverUrl
 * setting. HTTP calls go under the "syrator/" path, and the websocket addresses use the same host
 * one port higher. Each create() call assembles a fresh Gson, OkHttpClient and Retrofit, reading
 * the base URL at that moment. Each request then passes an interceptor that adds token, push id,
 * device type, version, device name and language headers, worked out anew per request, and then a
 * body-level logger. The header key and value getters are public so the other clients can send the
 * same headers.
 */
package hzy.app.networklibrary.base

import android.os.Build

import cn.zalrozo.picture.lib.MultiLanguageUtils

import com.google.gson.GsonBuilder

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getFirstResumeApp
import hzy.app.networklibrary.util.getHttpUrlLocal
import hzy.app.networklibrary.util.getToken
import hzy.app.networklibrary.util.getUserId

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import rx.schedulers.Schedulers

/**
 * 网络请求客户端
 */
object HttpClient {

    /**
     * The server's address: the one setting of it. The HTTP API lives under "<serverUrl>syrator/"; the
     * private-letter and live-room websockets listen on the next port. The system property "syrator.server"
     * (set by the start command and the tests) replaces the given address.
     */
    @JvmStatic
    var serverUrl: String = System.getProperty("syrator.server") ?: "http://203.0.113.10:8620/"

    private val serverHost get() = serverUrl.substringAfter("://").substringBefore("/").substringBeforeLast(":")
    private val serverPort get() = serverUrl.substringAfter("://").substringBefore("/").substringAfterLast(":", "").toIntOrNull()
        ?: if (serverUrl.startsWith("https://", true)) 443 else 80

    /**
     * This is a getter, so a change to serverUrl shows up in clients created after it; clients
     * built earlier keep the URL they were given.
     */
    val baseURLNetWorkGood get() = "${serverUrl}syrator/"

    /** The privacy policy page, served on port 8080 of the server's host. */
    @JvmStatic
    val privacyUrl get() = "http://$serverHost:8080/syrator_agreement.html"

    // 默认接口
    private val baseURLNetWork get() = "${serverUrl}syrator/"

    // 本地接口
    private val baseURLLocal get() = "${serverUrl}syrator/"

    // 私信
    private val URLWebSocket get() = "ws://$serverHost:${serverPort + 1}/privateLetterWebSocket/"

    //私信本地
    private val URLWebSocketLocal get() = "ws://$serverHost:${serverPort + 1}/privateLetterWebSocket/"

    // 聊天室
    private val URLWebSocketChatRoomLts get() = "ws://$serverHost:${serverPort + 1}/syrator/chatRoomWebSocket/"

    // 聊天室--本地
    private val URLWebSocketChatRoomLocalLts get() = "ws://$serverHost:${serverPort + 1}/syrator/chatRoomWebSocket/"

    // 聊天室 新
    private val URLWebSocketChatRoom get() = "ws://$serverHost:${serverPort + 1}/liveWebSocket/"

    // 聊天室--本地
    private val URLWebSocketChatRoomLocal get() = "ws://$serverHost:${serverPort + 1}/liveWebSocket/"

    /**
     * Header names sent on every request by the interceptors in all three clients; the server side
     * has to match them exactly.
     */
    const val TOKEY_KEY = "token_syrator"          //token------token
    const val JPUSH_REGISTRATION_KEY = "registrationId" //jpush----registrationId
    const val VERSION_KEY = "android_version"    //版本---------android_version
    const val DEVICE_TYPE_KEY = "deviceType"     //设备-------deviceType
    const val DEVICE_NAME_KEY = "equipmentName"  //设备名称----equipmentName
    const val LANGUAGE_KEY = "language"          // 语言--------language

    /**
     * Both timeouts are in seconds and are shared with HttpClientGood and HttpClientInstance.
     */
    const val CONNECT_TIME_OUT = 30L
    const val READ_TIME_OUT = 30L

    /**
     * 是否允许加载sdk
     */
    fun isAllowLoadSdk(): Boolean {
        // The result is the negation of the stored first-resume flag, so it is true only when that
        // flag is false.
        return !App.instance().getFirstResumeApp()
    }

    /**
     * 获取jpush的id
     */
    fun getJpushValue(): String {
        return if (isAllowLoadSdk()) {
            ""
        } else {
            ""
        }

    }

    /**
     * 获取Version版本号
     */
    fun getVersionValue(): String {
        //获取软件版本号，对应AndroidManifest.xml下android:versionCode
        val packageInfo =
            App.instance().packageManager.getPackageInfo(App.instance().packageName, 0)
        // Sends the integer versionCode as text, e.g. 12 becomes "12", not the version name.
        return packageInfo.versionCode.toString()
    }

    /**
     * 获取设备deviceTypeValue
     */
    fun getDeviceTypeValue(): String {
        // A fixed value, so every request from this client reports the same device type.
        return "1"
    }

    /**
     * 获取语言 chinese 中文版   english 英文版
     */
    fun getLanguageValue(): String {
        // A null locale or an empty language code skips straight to "english".
        val localeApp: Locale? = MultiLanguageUtils.getAppLocale(App.instance().applicationContext)
        if (localeApp != null && localeApp.language?.isNotEmpty() == true) {
            LogUtil.show("getLanguageValue localeApp.language:${localeApp.language}   localeApp.country:${localeApp.country}", "language")
            // This is a case-insensitive substring test, so any language code containing "zh" maps
            // to "chinese". Every other code, "en" or not, ends up as "english".
            if (localeApp.language.contains("zh", true)) {
                return "chinese"
            } else if (localeApp.language.contains("en", true)) {
                return "english"
            } else {
                return "english"
            }
        } else {
            return "english"
        }
    }


    /**
     * 获取设备名称
     */
    fun getDeviceNameValue(): String {
        // The result has the form "<brand> <model> Android <release>", taken from the running
        // device's build fields.
        return "${Build.BRAND} ${Build.MODEL} Android ${Build.VERSION.RELEASE}"
    }

    /**
     * 获取请求的地址
     */
    fun getBaseUrl(): String {
        // A debug build with the local flag set picks baseURLLocal. Otherwise baseURLNetWork is
        // used unless it is empty. Both are built from serverUrl plus "syrator/", so today they
        // give the same string.
        return if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) {
                baseURLLocal
            } else {
                if (baseURLNetWork.isNotEmpty()) {
                    baseURLNetWork
                } else {
                    baseURLLocal
                }
            }
        } else {
            if (baseURLNetWork.isNotEmpty()) {
                baseURLNetWork
            } else {
                baseURLLocal
            }
        }
    }

    /**
     * 获取token
     */
    fun getTokenValue(): String {
        // Read from stored preferences on each call, so a token saved after create() is still sent
        // on later requests.
        return getToken(App.instance())
    }


    /**
     * URLWebSocket
     * 获取私信
     */
    fun getWebSocketUrl(): String {
        // The user id is appended right after the trailing slash, e.g.
        // ".../privateLetterWebSocket/42". The URL is logged on every path.
        return if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) {
                val url = "$URLWebSocketLocal" + getUserId(App.instance())
                LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
                url
            } else {
                val url = "$URLWebSocket" + getUserId(App.instance())
                LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
                url
            }
        } else {
            val url = "$URLWebSocket" + getUserId(App.instance())
            LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
            url
        }
    }


    /**
     * URLWebSocket
     * 获取聊天室
     */
    fun getWebSocketChatRoomUrl(chatRoomId: String): String {
        // The path has the form "liveWebSocket/<chatRoomId>/<userId>". chatRoomId is inserted as
        // given, with no escaping.
        return if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) {
                val url = "$URLWebSocketChatRoomLocal$chatRoomId/" + getUserId(App.instance())
                LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
                url
            } else {
                val url = "$URLWebSocketChatRoom$chatRoomId/" + getUserId(App.instance())
                LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
                url
            }
        } else {
            val url = "$URLWebSocketChatRoom$chatRoomId/" + getUserId(App.instance())
            LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
            url
        }
    }

    /**
     * URLWebSocket
     * 获取聊天室 URLWebSocketChatRoomLocalLts
     */
    fun getWebSocketChatRoomUrlLts(chatRoomId: String): String {
        // Same shape as getWebSocketChatRoomUrl, but under the "syrator/chatRoomWebSocket/" path.
        return if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) {
                val url = "$URLWebSocketChatRoomLocalLts$chatRoomId/" + getUserId(App.instance())
                LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
                url
            } else {
                val url = "$URLWebSocketChatRoomLts$chatRoomId/" + getUserId(App.instance())
                LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
                url
            }
        } else {
            val url = "$URLWebSocketChatRoomLts$chatRoomId/" + getUserId(App.instance())
            LogUtil.show("URLWebSocket:$url", "WebSocketUtil")
            url
        }
    }


    /**
     * 创建app的口
     */
    fun create(): API {
        // Each call returns a new API backed by its own OkHttpClient and connection pool, so
        // callers that want one shared pool must hold on to the result.
        return get()
    }

    /**
     * 获取api
     */
    private fun get(): API {
        // NullStringToEmptyAdapterFactory is registered before create(), so it takes part in every
        // response conversion.
        val gson = GsonBuilder()
                // 配置Gson;
                .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
                .create()

        // 获取retrofit的实例
        val retrofit = Retrofit.Builder()
                .baseUrl(getBaseUrl())  //自己配置
                .client(
                        OkHttpClient.Builder()
                                .connectionPool(ConnectionPool(5, 20, TimeUnit.SECONDS))
                                .addInterceptor(object : Interceptor {

                                    /**
                                     * intercept okhttp 拦截请求
                                     */
                                    @Throws(Exception::class)
                                    override fun intercept(chain: Interceptor.Chain): Response {
                                        // Headers are added here, before the logging interceptor
                                        // runs, so the logged request already carries them.
                                        val original = chain.request()
                                        // addHeader appends rather than replaces, so a request
                                        // that already has one of these headers sends both values.
                                        val request = original.newBuilder()
                                                .addHeader(getTokenKey(), getTokenValue())                         //token------token
                                                .addHeader(getJpushKey(), getJpushValue())                         //jpush----registrationId
                                                .addHeader(getDeviceTypeKey(), getDeviceTypeValue())               //设备-------deviceType   android传1
                                                .addHeader(getVersionKey(), getVersionValue())                     //版本---------android_version
                                                .addHeader(getDeviceNameKey(), getDeviceNameValue())               //设备名称---equipmentName
                                                .addHeader(getLanguageKey(), getLanguageValue())            // language
                                                .build()
                                        // Failures from the network or from later interceptors
                                        // propagate unchanged to the Retrofit call.
                                        return chain.proceed(request)
                                    }
                                })
                                .addInterceptor(BaseHttpLoggingInterceptor(object : BaseHttpLoggingInterceptor.Logger {
                                    // This runs for each log line at BODY level, which covers
                                    // headers and bodies of both requests and responses.
                                    override fun log(message: String?) {
                                        // Lines whose decoded text comes back empty are dropped
                                        // rather than logged.
                                        val json = AppUtil.decode(message)
                                        if (json.isNotEmpty()) {
                                            LogUtil.show(json, "请求日志")
                                        }
                                    }
                                }).setLevel(BaseHttpLoggingInterceptor.Level.BODY)) //添加打印接口日志拦截器
                                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)        // 连接超时时间设置
                                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)              // 超时时间
                                .build()
                )
                .addConverterFactory(GsonConverterFactory.create(gson))          //用于Gson解析
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()

        // 生成retrofit的服务
        return retrofit.create(API::class.java)
    }

    /**
     * These getters only return the constants above; the other clients call them so the header
     * names stay defined in one place.
     */
    fun getTokenKey(): String {
        return TOKEY_KEY
    }

    fun getJpushKey(): String {
        return JPUSH_REGISTRATION_KEY
    }

    fun getVersionKey(): String {
        return VERSION_KEY
    }

    fun getDeviceTypeKey(): String {
        return DEVICE_TYPE_KEY
    }

    fun getDeviceNameKey(): String {
        return DEVICE_NAME_KEY
    }

    fun getLanguageKey(): String {
        return LANGUAGE_KEY
    }

}
