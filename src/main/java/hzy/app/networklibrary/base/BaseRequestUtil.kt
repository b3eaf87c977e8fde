/*
 * Every request helper here goes to one private path. It subscribes the observer, makes its
 * callbacks arrive on the main thread, and files the subscription with the page that owns it, so
 * destroying that page cancels the request. The answer handlers then settle the page's refresh
 * layout, loading dialog and shown state. The delayTime value decides whether the page's empty
 * states change or the error becomes a toast.
 */
package hzy.app.networklibrary.base

import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Sends a request for a page and answers on the main thread; the request belongs to the page (its subscription)
 * and is dropped when the page is destroyed. nextInfoCommon and errorInfoCommon do what every page does with an
 * answer: delayTime 0 is the page's own list or content (its refresh layout stops, its content or failed state
 * shows), delayTime 1 a side request (only the loading dialog closes, and an error is shown as a toast).
 */
object BaseRequestUtil {

    /**
     * JvmName keeps the property getter from clashing with the explicit getHttpApi() below on the
     * JVM.
     */
    @get:JvmName("httpApiValue")
    val httpApi: API
        get() = HttpClient.create()

    @get:JvmName("httpApiGoodValue")
    val httpApiGood: API
        get() = HttpClientGood.create()

    fun getHttpApi(): API = httpApi

    fun getHttpApiGood(): API = httpApiGood

    fun <T> requestApiEntity(observable: Observable<BaseResponse<T>>, mContext: BaseActivity, baseView: BaseView,
                             observer: HttpObserver<T>, isShowLoading: Boolean = true) =
        request(observable, mContext, baseView, observer)

    fun <T> requestApiString(observable: Observable<BaseResponse<T>>, mContext: BaseActivity, baseView: BaseView,
                             observer: HttpObserver<T>, isShowLoading: Boolean = true) =
        request(observable, mContext, baseView, observer)

    fun <T> requestApiList(observable: Observable<BaseResponse<T>>, mContext: BaseActivity, baseView: BaseView,
                           observer: HttpObserver<T>, isShowLoading: Boolean = true) =
        request(observable, mContext, baseView, observer)

    fun <T> requestApiAny(observable: Observable<BaseResponse<T>>, mContext: BaseActivity, baseView: BaseView,
                          observer: HttpObserver<T>, isShowLoading: Boolean = true) =
        request(observable, mContext, baseView, observer)

    fun <T> requestApiInt(observable: Observable<BaseResponse<T>>, mContext: BaseActivity, baseView: BaseView,
                          observer: HttpObserver<T>, isShowLoading: Boolean = true) =
        request(observable, mContext, baseView, observer)

    fun <T> requestApiPageList(observable: Observable<BaseResponse<T>>, mContext: BaseActivity, baseView: BaseView,
                               observer: HttpObserver<T>, isShowLoading: Boolean = true) =
        request(observable, mContext, baseView, observer)

    private fun <T> request(observable: Observable<BaseResponse<T>>, mContext: BaseActivity, baseView: BaseView,
                            observer: HttpObserver<T>): Subscription {
        // observeOn moves only the observer's callbacks to the main thread, so views can be
        // touched there; the subscribe call itself runs on the caller's thread.
        val subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        // A page that is neither a BaseFragment nor a BaseDialogFragment, such as an activity, has
        // its request kept by mContext instead.
        when (baseView) {
            is BaseFragment -> baseView.subscription.add(subscription)
            is BaseDialogFragment -> baseView.subscription.add(subscription)
            else -> mContext.subscription.add(subscription)
        }
        return subscription
    }

    fun nextInfoCommon(mContext: BaseActivity, baseView: BaseView, srl: CustomSmartRefreshLayout? = null, delayTime: Int = 0) {
        // Both refresh and load-more are finished, since the caller may be either one.
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Any delayTime other than 0 leaves the page's states as they are and only hides the
        // loading dialog.
        if (delayTime == 0) {
            showContent(baseView)
        }
        mContext.showDialogLoading(false)
    }

    fun errorInfoCommon(mContext: BaseActivity, baseView: BaseView, errorInfo: String?, srl: CustomSmartRefreshLayout? = null,
                        delayTime: Int = 0, isShowToast: Boolean = true, isHideLoading: Boolean = true) {
        // The false argument marks the refresh or load-more as failed rather than done.
        srl?.finishRefresh(false)
        srl?.finishLoadMore(false)
        if (isHideLoading) {
            mContext.showDialogLoading(false)
        }
        // With delayTime 0 the error shows in the failed state and there is no toast. For example,
        // errorInfoCommon(ctx, page, "timeout", delayTime = 1) shows a "timeout" toast and leaves
        // the page as it was, and an empty or null errorInfo shows nothing.
        if (delayTime == 0) {
            when (baseView) {
                is BaseActivity -> baseView.showEmptyFailView(errorInfo)
                is BaseFragment -> baseView.showEmptyFailView(errorInfo)
                is BaseDialogFragment -> baseView.showEmptyFailView(errorInfo)
            }
        } else if (isShowToast && !errorInfo.isNullOrEmpty()) {
            mContext.showToast(errorInfo)
        }
    }

    private fun showContent(baseView: BaseView) {
        // A BaseView of any other type is left unchanged.
        when (baseView) {
            is BaseActivity -> baseView.showEmptyContentView()
            is BaseFragment -> baseView.showEmptyContentView()
            is BaseDialogFragment -> baseView.showEmptyContentView()
        }
    }
}
