/*
 * Builds a Retrofit API like HttpClient, but each instance can carry its own token and a listener
 * that receives every decoded log line. create() stores both in fields and then builds the client.
 * The interceptors read those fields each time they run, not when the client is built. A later
 * create() on the same instance therefore changes the token and listener for API objects it
 * returned earlier too.
 */
package hzy.app.networklibrary.base

import com.google.gson.GsonBuilder

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil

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
class HttpClientInstance {

    /**
     * An empty value means "use the stored token": the interceptor falls back to
     * HttpClient.getTokenValue().
     */
    private var tokenValue: String = ""
    /**
     * Called from OkHttp's threads when log lines arrive, with the current value read at that
     * moment.
     */
    private var httpMessage: IHttpMessage? = null

    /**
     * 回传json字符串
     */
    interface IHttpMessage {
        /**
         * Receives each decoded log line, whether or not it is empty.
         */
        fun httpMessage(message: String)
    }

    /**
     * 创建app的口
     */
    fun create(tokenValue: String?, httpMessage: IHttpMessage?): API {
        // A null listener leaves an earlier listener in place, so once set it cannot be cleared
        // through create().
        if (httpMessage != null) {
            this.httpMessage = httpMessage
        }
        // A null token is stored as "", which turns on the fallback to the stored token.
        this.tokenValue = tokenValue ?: ""
        // The base URL comes from HttpClient.getBaseUrl(), so the debug/local choice applies here
        // as well.
        return get()
    }

    /**
     * 获取api
     */
    private fun get(): API {
        val gson = GsonBuilder()
                // 配置Gson;
                .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
                .create()

        // 获取retrofit的实例
        val retrofit = Retrofit.Builder()
                .baseUrl(HttpClient.getBaseUrl())  //自己配置
                .client(
                        OkHttpClient.Builder()
                                .connectionPool(ConnectionPool(5, 20, TimeUnit.SECONDS))
                                .addInterceptor(object : Interceptor {

                                    /**
                                     * intercept okhttp 拦截请求
                                     */
                                    @kotlin.jvm.Throws(Exception::class)
                                    override fun intercept(chain: Interceptor.Chain): Response {
                                        val original = chain.request()
                                        val request = original.newBuilder()
                                                .addHeader(HttpClient.getTokenKey(), if (tokenValue.isNotEmpty()) {
                                                    tokenValue
                                                } else {
                                                    HttpClient.getTokenValue()
                                                })                         //token------token
                                                .addHeader(HttpClient.getJpushKey(), HttpClient.getJpushValue())                         //jpush----registrationId
                                                .addHeader(HttpClient.getDeviceTypeKey(), HttpClient.getDeviceTypeValue())               //设备-------deviceType   android传1
                                                .addHeader(HttpClient.getVersionKey(), HttpClient.getVersionValue())                     //版本---------android_version
                                                .addHeader(HttpClient.getDeviceNameKey(), HttpClient.getDeviceNameValue())               //设备名称---equipmentName
                                                .addHeader(HttpClient.getLanguageKey(), HttpClient.getLanguageValue())            // language
                                                .build()
                                        return chain.proceed(request)
                                    }
                                })
                                .addInterceptor(BaseHttpLoggingInterceptor(object :BaseHttpLoggingInterceptor.Logger {
                                    override fun log(message: String?) {
                                        val json = AppUtil.decode(message)
                                        // Unlike the other two clients, empty lines are logged
                                        // too.
                                        LogUtil.show(json,"请求日志")
                                        // The field is read at log time, so lines from requests
                                        // made before a later create() go to the newest listener.
                                        if (httpMessage != null) {
                                            httpMessage!!.httpMessage(json)
                                        }
                                    }
                                }).setLevel(BaseHttpLoggingInterceptor.Level.BODY)) //添加打印接口日志拦截器
                                .connectTimeout(HttpClient.CONNECT_TIME_OUT, TimeUnit.SECONDS)        // 连接超时时间设置
                                .readTimeout(HttpClient.READ_TIME_OUT, TimeUnit.SECONDS)              // 超时时间
                                .build()
                )
                .addConverterFactory(GsonConverterFactory.create(gson))          //用于Gson解析
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()

        // 生成retrofit的服务
        return retrofit.create(API::class.java)
    }

    /**
     * 从日志中截取成功返回的json并打印
     */
    private fun getDataJson(data: String?) {
        // The line is printed only when it is non-empty, contains "{", ends with "}" and contains
        // "\"code\":200". The JSON is taken from the first "{", e.g. "<-- {\"code\":200}" gives
        // "{\"code\":200}".
        if (!data.isNullOrEmpty() && data.contains("{") && data.endsWith("}") && data.contains("\"code\":200")) {
            val json = data.substring(data.indexOf("{"))
            LogUtil.show("json数据jsonStr:$json\n完整日志message:$data", "litepal")
        }
    }

}
