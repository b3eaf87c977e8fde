package hzy.app.networklibrary.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import rx.subscriptions.CompositeSubscription

/**
 * Base of the app's activities: shows getLayoutId() and calls initView(), registers the page's @Subscribe
 * methods with EventBus, keeps the requests of the page in subscription (dropped on destroy), and shows its loading, empty and failed states in getEmptyLayout().
 * The account callbacks (token expired, banned, real-name required ...) do nothing here; the app's base
 * activity gives them their dialogs.
 */
abstract class BaseActivity : AppCompatActivity(), BaseView {
    @get:JvmName("mContextValue")
    val mContext: BaseActivity
        get() = this

    @JvmField
    var subscription = CompositeSubscription()
    private val pageState = PageState()

    abstract fun getLayoutId(): Int

    abstract fun initView()

    /** The part of the page that the loading, empty and failed states replace; null for none. */
    abstract fun getEmptyLayout(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Registered before initView: the sticky events a screen is opened with (room, order, address...) are
        // read there.
        PageState.registerEventBus(this)
        initView()
    }

    override fun onPause() {
        super.onPause()
        if (isDestroyActOnPause()) {
            destroyActOnPause()
        }
    }

    override fun onDestroy() {
        PageState.unregisterEventBus(this)
        subscription.clear()
        showDialogLoading(false)
        super.onDestroy()
    }

    fun getMContext(): BaseActivity = this

    fun immersionBar(): ImmersionBar = ImmersionBar.with(this)

    /** Whether the page has the app's default (light) look, which takes a dark status bar font. */
    fun isDefaultSelector(): Boolean = true

    /** Logged in: both the token and the phone are stored (an account without a phone isn't). */
    fun isLoginOnly(): Boolean =
        hzy.app.networklibrary.util.getToken(this).isNotEmpty() && hzy.app.networklibrary.util.getPhone(this).isNotEmpty()

    fun emptyLayout(): EmptyLayout? = pageState.emptyLayout(getEmptyLayout(), Runnable { retry() })

    fun showEmptyLoading() {
        emptyLayout()?.showLoading()
    }

    fun showEmptyNoDataView(msg: String? = null, drawableRes: Int = 0) {
        emptyLayout()?.showNoData(msg, drawableRes)
    }

    fun showEmptyFailView(msg: String?) {
        emptyLayout()?.showFail(msg)
    }

    fun showEmptyContentView() {
        emptyLayout()?.showContent()
    }

    /**
     * The modal loading dialog: isBack lets the back key close it; with isShowPercent it shows percent %.
     */
    @JvmOverloads
    fun showDialogLoading(isShow: Boolean, isShowPercent: Boolean = false, isBack: Boolean = false, percent: Int = 0) {
        if (isShow && (isFinishing || isDestroyed)) {
            return
        }
        pageState.showDialogLoading(this, isShow, isBack, if (isShowPercent) "$percent%" else null)
    }

    fun isDialogLoading(): Boolean = pageState.getIsDialogLoading()

    /** Tapped on the failed state: load the page again. */
    open fun retry() {}

    /** Loads the page's data (isFirst: the first page); dealData and dealError take the answer. */
    open fun getData(isFirst: Boolean) {}

    open fun dealData(isFirst: Boolean) {}

    open fun dealError(isFirst: Boolean) {}

    /**
     * Prepares the page's local data before its request goes out: getData(true) runs off the main thread, then
     * dealData(true) (or dealError(true) when getData failed) on it, unless the page closed meanwhile.
     */
    open fun queryDB() {
        hzy.app.networklibrary.util.ExecutorObj.newExecutorService().execute {
            val ok = try {
                getData(true)
                true
            } catch (e: Exception) {
                false
            }
            runOnUiThread {
                if (!isFinishing && !isDestroyed) {
                    if (ok) dealData(true) else dealError(true)
                }
            }
        }
    }

    open fun restartAllAct(): Boolean = false

    open fun tokenInvalid(msg: String?) {}

    open fun jubaoFenghao(msg: String?, bannedEndTime: String?, bannedCause: String?) {}

    open fun renzhengTipDialog(msg: String?) {}

    open fun updateUserInfoTipDialog(msg: String?) {}

    open fun bindPhoneTipDialog(msg: String?) {}

    open fun shareResult(vodId: Int?, userId: Int?) {}

    open fun requestTuichuDenglu() {}

    /** WeChat answered a login: its account id, nickname and avatar; the login screens send them on. */
    open fun requestWxLogin(platformAccount: String, name: String, url: String) {}

    open fun startFloatView(): Boolean = true

    /** Whether onPause releases the page (its events and requests) once the activity is finishing. */
    open fun isDestroyActOnPause(): Boolean = false

    open fun destroyActOnPause() = destroyActOnPause(false)

    /** isForce: release now even if the activity isn't finishing (it is being left for good). */
    open fun destroyActOnPause(isForce: Boolean) {
        if (isForce || isFinishing) {
            PageState.unregisterEventBus(this)
            subscription.clear()
            showDialogLoading(false)
        }
    }
}
