/*
 * Turns the outcome of a network call into callbacks for a BaseActivity, optionally tied to a
 * Fragment. onNext branches on the response status. Statuses 0 and 200 go to the subclass's next,
 * while 401, 504 and 998 go to the activity's tokenInvalid, renzhengTipDialog and jubaoFenghao
 * handlers. Any other status becomes a message passed to error. onError maps HTTP and transport
 * failures to string resources, parsing a non-empty HTTP error body as a BaseResponse. Each path
 * first checks that mContext is neither finishing nor destroyed, unless isDisAllowFinish is false.
 */
package hzy.app.networklibrary.base

import android.util.Log
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.NetworkUtil
import hzy.app.networklibrary.util.showToast
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * isDisAllowFinish defaults to true, which makes every callback depend on the activity being
 * alive; passing false delivers results and errors even after the activity is finishing or
 * destroyed.
 */
abstract class HttpObserver<T>
constructor(val mContext: BaseActivity
            , private val isDisAllowFinish: Boolean = true
            , val mFragment: Fragment? = null) : ErrorSubscriber<BaseResponse<T>>() {

    /**
     * Receives only responses whose status is 0 or 200, and only after the lifecycle checks in
     * onNext pass.
     */
    abstract fun next(t: BaseResponse<T>)

    override fun onNext(tBaseResponse: BaseResponse<T>) {
        LogUtil.show("====onNext.status:${tBaseResponse.status}=======", "BaseResponse")
        when (tBaseResponse.status) {
            0, 200 -> {
                // Success is delivered when the activity is alive, or whatever the activity state
                // when isDisAllowFinish is false.
                if (((!mContext.isFinishing && !mContext.isDestroyed))
                        || !isDisAllowFinish
                ) {
                    //当前activity还没被销毁

                    if (isDisAllowFinish && mFragment != null
                            && ((mFragment.activity == null || !mFragment.isAdded))) {
                        //fragment已经脱离activity,不再回调
                    } else {
                        // Reached unless isDisAllowFinish is set and the given fragment has no
                        // activity or is no longer added; with no fragment only the activity check
                        // applies.
                        next(tBaseResponse)
                    }


                }

            }
            // With isDisAllowFinish true and the activity finishing, a 401 is dropped silently;
            // with it false the user still sees the toast and error, but tokenInvalid is not
            // called.
            401 -> {
                //token过期

                if (isDisAllowFinish) {
                    if (((!mContext.isFinishing
                                    && !mContext.isDestroyed))) {

                        // An empty server message falls back to the token_invalid_text resource.
                        val errorMsg: String = if (tBaseResponse.msg.isNullOrEmpty())
                            mContext.getString(R.string.token_invalid_text) else tBaseResponse.msg

                        mContext.showToast(errorMsg)
                        // tokenInvalid runs before error, so the activity's handling starts before
                        // the subscriber's error path.
                        mContext.tokenInvalid(errorMsg)
                        error(errorMsg)
                    }

                } else {
                    val errorMsg: String = if (tBaseResponse.msg.isNullOrEmpty())
                        mContext.getString(R.string.token_invalid_text) else tBaseResponse.msg
                    mContext.showToast(errorMsg)
                    error(errorMsg)
                }
            }

            // Handled only when isDisAllowFinish is true and the activity is alive; otherwise the
            // response is ignored and next is not called.
            504 -> {
                //业务处理,例如还未完成实名认证
                if (isDisAllowFinish && ((!mContext.isFinishing
                                && !mContext.isDestroyed))) {
                    val errorMsg: String = if (tBaseResponse.msg.isNullOrEmpty())
                        "请先完成实名认证" else tBaseResponse.msg

                    val data = tBaseResponse.data
                    if (data is BaseDataBean) {

                    } else {

                    }

                    //弹出提示,提示需要先实名认证
                    mContext.renzhengTipDialog(errorMsg)

                    error(errorMsg)
                }

            }

            // Calls jubaoFenghao with the ban end time and cause when data is a BaseDataBean, or
            // with empty strings otherwise; this branch does not call error.
            998 -> {
                //用户被封号
                if (isDisAllowFinish && ((!mContext.isFinishing
                                && !mContext.isDestroyed))) {
                    val errorMsg: String = if (tBaseResponse.msg.isNullOrEmpty())
                        mContext.getString(R.string.token_invalid_text) else tBaseResponse.msg

                    val data = tBaseResponse.data
                    if (data is BaseDataBean) {
                        mContext.jubaoFenghao(errorMsg, data.bannedEndTime,
                                data.bannedCause
                        )
                    } else {
                        mContext.jubaoFenghao(errorMsg, "", "")
                    }

                }
            }

            else -> {
                // Any other status is reported through error. A message containing "not supported"
                // in any letter case is replaced, so a msg of "Method NOT SUPPORTED" shows
                // qinganzhuang_zuixinban_app_str.
                if (((!mContext.isFinishing
                                && !mContext.isDestroyed))
                        || !isDisAllowFinish
                ) {
                    if (tBaseResponse.msg.isNullOrEmpty()) {
                        error(mContext.getString(R.string.fuwuqi_neibu_yichang_text))
                    } else {
                        if (tBaseResponse.msg.contains("not supported", true)) {
                            //不支持的操作,提示安装最新 app
                            error(mContext.getString(R.string.qinganzhuang_zuixinban_app_str))
                        } else {
                            error(tBaseResponse.msg.let {
                                if (it.isNullOrEmpty())
                                    mContext.getString(R.string.fuwuqi_neibu_yichang_text)
                                else tBaseResponse.msg
                            })
                        }
                    }

                }
            }
        }
    }

    /**
     * The body is wrapped in a try, so an Exception raised while building or showing a message is
     * printed instead of propagating to the caller.
     */
    override fun onError(e: Throwable) {
        try {


            LogUtil.show("e.message:${e.message}==", "请求日志")
            if (((!mContext.isFinishing
                            && !mContext.isDestroyed))
                    || !isDisAllowFinish
            ) {
                // Connectivity is checked first, so with no network every exception type shows
                // no_internet_text whatever its cause.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    error(mContext.getString(R.string.no_internet_text))
                } else {
                    // Order matters here. SocketException and SocketTimeoutException are both
                    // IOException subtypes, so the IOException case must stay below them or it
                    // would catch them first.
                    when (e) {
                        is HttpException -> {
                            // A 404 is treated like an unsupported operation and tells the user to
                            // install the latest app.
                            if (e.code() == 404) {
                                //提示安装最新 app
                                error(mContext.getString(R.string.qinganzhuang_zuixinban_app_str))
                            } else {
                                // An OkHttp response body can be read only once, so it is kept in
                                // errorBody and both the log and the JSON parse use the same text.
                                val errorBody = e.response()?.errorBody()?.string()
                                LogUtil.show("e.code()：${e.code()}=====e.message:${e.message}==e.response()?.errorBody():=${errorBody}", "请求日志")

                                if (errorBody.isNullOrEmpty()) {
                                    error(mContext.getString(R.string.fuwuqi_yichang_text))
                                } else {
                                    try {
                                        // Parses the body with the same BaseResponse shape as
                                        // normal responses; a body that is not valid JSON throws
                                        // and falls back to fuwuqi_yichang_text.
                                        val errorVO: BaseResponse<*> = Gson().fromJson(errorBody, object : TypeToken<BaseResponse<*>>() {}.type)

                                        if (errorVO.msg.isNullOrEmpty()) {
                                            error(mContext.getString(R.string.fuwuqi_yichang_text))
                                        } else {
                                            if (errorVO.msg.contains("not supported", true)) {
                                                //不支持的操作,提示安装最新 app
                                                error(mContext.getString(R.string.qinganzhuang_zuixinban_app_str))
                                            } else {
                                                error(errorVO.msg)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        error(mContext.getString(R.string.fuwuqi_yichang_text))
                                    }

                                }

                            }
                        }

                        is JsonParseException -> {
                            //解析请求返回结果出错,json格式错误
                            error(mContext.getString(R.string.json_geshi_cuowu_text))
                        }
                        is SocketException -> {
                            //网络断开
                            error(mContext.getString(R.string.socket_exception_text))
                        }

                        is SocketTimeoutException -> {
                            //网络不好
                            error(mContext.getString(R.string.wangluo_buhao_text))
                        }
                        is IOException -> {
                            error(mContext.getString(R.string.io_exception_text))
                        }
                        else -> {
                            error(mContext.getString(R.string.weizhi_cuowu_text))
                        }
                    }
                }
            }

            // Logged for every error, including when the lifecycle check above suppressed the
            // message.
            Log.wtf("HttpObserver", e)

        } catch (tt: Exception) {
            tt.printStackTrace()
        }


    }


    /**
     * Completion needs no work; results are fully handled in onNext.
     */
    override fun onCompleted() {
    }
}
