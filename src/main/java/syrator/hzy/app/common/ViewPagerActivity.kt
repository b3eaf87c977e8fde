/*
 * Hosts a single fragment picked by an integer code passed in the intent. newInstance packs the
 * code and the possible arguments into extras. The code chooses both the layout (getLayoutId) and
 * the fragment (createFragment). initView adds the fragment once. On a recreated activity it
 * reuses the fragment the manager already holds. For codes that have a search bar it wires the bar
 * to that fragment, so typed words reach the list through setKeyWord and requestSearchData.
 */
package syrator.hzy.app.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.fragment.app.Fragment

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.gonghui.GonghuiFangjianGuanliFragment
import syrator.hzy.app.gonghui.GonghuiFangjianTongjiListFragment
import syrator.hzy.app.gonghui.GonghuiJiaruFragment
import syrator.hzy.app.gonghui.GonghuiPersonListFragment
import syrator.hzy.app.gonghui.GonghuiTabFragment
import syrator.hzy.app.gonghui.GonghuiTongjiFragment
import syrator.hzy.app.good.FabuGoodFragment
import syrator.hzy.app.good.FenleiguanliFragment
import syrator.hzy.app.good.GoodCommentListFragment
import syrator.hzy.app.good.GoodListFragment
import syrator.hzy.app.good.GoodTabShopFragment
import syrator.hzy.app.good.JingxuanGoodListFragment
import syrator.hzy.app.good.OrderPingjiaFragment
import syrator.hzy.app.good.OrderTabFragment
import syrator.hzy.app.good.OrderTabShopFragment
import syrator.hzy.app.good.PingjiaListShopFragment
import syrator.hzy.app.good.ShangchengInfoFadingFragment
import syrator.hzy.app.good.ShangchengInfoUpdateFragment
import syrator.hzy.app.good.ShangchengInfoYyzzFragment
import syrator.hzy.app.good.ShangchengRuzhuFragment
import syrator.hzy.app.good.ShopInfoFragment
import syrator.hzy.app.good.ShopInfoShopFragment
import syrator.hzy.app.good.ShujuInfoShopFragment
import syrator.hzy.app.good.WodeDianpuFragment
import syrator.hzy.app.mine.JueweiListFragment

import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId

/**
 * Generic host: one full-screen fragment chosen by code. 10 level/nobility,
 * 25 my orders (position = tab 1..5), 26 shop settle-in, 27 my shop, 28 shop orders (position =
 * tab), 29 publish/edit goods (objectId = goods id), 30 category management (type 1 = pick),
 * 31 goods management, 32 shop reviews, 33 shop info, 34 data centre, 35 goods search, 36 shop
 * page (objectId = shop id), 37 a good's reviews, 38 write an order review, 39 featured alliance,
 * 42 business licence, 43 legal representative, 44 shop logo/name, 45 my order's review, 46 an
 * order's review (shop side), 47 guild centre; a guild's pages for its leader (objectId = guild id): 50 join
 * applications, 51 anchor applications, 52 quit records, 53 members, 54 member stats, 55 room stats,
 * 57 revenue stats, 58 rooms asking to join; 62 apply to join a guild (objectId = guild id).
 */
class ViewPagerActivity : AppBaseActivity() {

    companion object {
        /**
         * Codes whose layout carries a search bar; each one must map to a BaseFragment, since the
         * bar wiring casts to it.
         */
        private val SEARCH_CODES = setOf(35, 55)

        /**
         * Every extra is always written, so a page reads 0 or an empty string for anything its
         * caller did not pass.
         */
        fun newInstance(mContext: Context, code: Int, objectId: Int = 0, objectId2: Int = 0, content: String = "",
                        position: Int = 0, type: Int = 0, isAdmin: Int = 0) {
            val intent = Intent(mContext, ViewPagerActivity::class.java)
                    .putExtra("code", code).putExtra("objectId", objectId).putExtra("objectId2", objectId2)
                    .putExtra("content", content).putExtra("position", position).putExtra("type", type)
                    .putExtra("isAdmin", isAdmin)
            // Starting from a non-activity context requires the new-task flag.
            if (mContext !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    /** Codes 35 (goods search) and 55 (guild room stats, searched by title) have a search bar above their list. */
    private fun hasSearchBar() = intent.getIntExtra("code", 0) in SEARCH_CODES

    /**
     * This runs before any view exists, which works because hasSearchBar reads only the intent.
     */
    override fun getLayoutId(): Int =
            if (hasSearchBar()) R.layout.good_activity_search_goods else R.layout.common_activity_view_pager

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        // After recreation the fragment manager has already restored the page. Adding a new one
        // would stack a duplicate, so only the search bar's listeners are bound again.
        if (supportFragmentManager.findFragmentById(R.id.fragment_layout_view_pager) != null) {
            if (hasSearchBar()) {
                initSearchBar(supportFragmentManager.findFragmentById(R.id.fragment_layout_view_pager) as BaseFragment)
            }
            return
        }
        val fragment = createFragment()
        // An unknown code has no page to show, so the activity logs the code and closes instead of
        // staying empty.
        if (fragment == null) {
            LogUtil.show("ViewPagerActivity: no page for code ${intent.getIntExtra("code", 0)}", "ViewPagerActivity")
            finish()
            return
        }
        // commitNow adds the fragment synchronously, so it is attached by the time the search bar
        // hands it a keyword.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_layout_view_pager, fragment).commitNowAllowingStateLoss()
        if (hasSearchBar()) {
            initSearchBar(fragment as BaseFragment)
        }
    }

    /** The search: the typed words go to the list, which then loads what matches. */
    private fun initSearchBar(fragment: BaseFragment) {
        val edit = findViewById<EditText>(R.id.search_edit_good)
        // Unlike the main search screen, an empty box is not rejected here: an empty keyword is
        // sent and the list reloads with it.
        val search = {
            AppUtil.hideInput(this)
            fragment.setKeyWord(edit.text.toString().trim())
            fragment.requestSearchData(true)
        }
        findViewById<View>(R.id.back_img_search_good).setOnClickListener { finish() }
        findViewById<View>(R.id.search_text_good).setOnClickListener {
            // Skips taps that come too close together, so one press doesn't fire two searches.
            if (!AppUtil.isFastClick()) {
                search()
            }
        }
        // Only the keyboard's search action triggers it; other editor actions are left to default
        // handling.
        edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }
    }

    private fun createFragment(): Fragment? {
        val objectId = intent.getIntExtra("objectId", 0)
        val position = intent.getIntExtra("position", 0)
        // Codes missing from this list, such as 40, 41, 48, 49, 56 and 59 to 61, fall to else and
        // return null.
        return when (intent.getIntExtra("code", 0)) {
            10 -> JueweiListFragment.newInstance(getUserId(mContext))
            25 -> OrderTabFragment.newInstance(position)
            26 -> ShangchengRuzhuFragment.newInstance()
            27 -> WodeDianpuFragment.newInstance()
            28 -> OrderTabShopFragment.newInstance(position)
            29 -> FabuGoodFragment.newInstance(objectId)
            // Type 1 opens categories for picking; any other value opens them for management.
            30 -> FenleiguanliFragment.newInstance(
                    if (intent.getIntExtra("type", 0) == 1) FenleiguanliFragment.ENTRY_TYPE_SELECT else FenleiguanliFragment.ENTRY_TYPE_MANAGE)
            31 -> GoodTabShopFragment.newInstance()
            32 -> PingjiaListShopFragment.newInstance(0, false)
            33 -> ShopInfoShopFragment.newInstance(objectId)
            34 -> ShujuInfoShopFragment.newInstance(objectId)
            35 -> GoodListFragment.newInstance(GoodListFragment.ENTRY_TYPE_SEARCH, isDelayLoad = false)
            36 -> ShopInfoFragment.newInstance(objectId)
            37 -> GoodCommentListFragment.newInstance(objectId, GoodCommentListFragment.ENTRY_TYPE_GOOD_PINGJIA_LIST, false)
            38 -> OrderPingjiaFragment.newInstance(objectId)
            39 -> JingxuanGoodListFragment.newInstance()
            42 -> ShangchengInfoYyzzFragment.newInstance()
            43 -> ShangchengInfoFadingFragment.newInstance()
            44 -> ShangchengInfoUpdateFragment.newInstance()
            45 -> GoodCommentListFragment.newInstance(objectId, GoodCommentListFragment.ENTRY_TYPE_ORDER_PINGJIA_LIST, false)
            46 -> GoodCommentListFragment.newInstance(objectId, GoodCommentListFragment.ENTRY_TYPE_ORDER_PINGJIA_LIST_SHOP, false)
            47 -> GonghuiTabFragment.newInstance()
            // The code itself is passed on, so this one fragment decides which guild member list
            // to load.
            50, 51, 52, 53 -> GonghuiPersonListFragment.newInstance(intent.getIntExtra("code", 0), objectId)
            // As above, the code picks which statistics view the fragment shows.
            54, 57 -> GonghuiTongjiFragment.newInstance(intent.getIntExtra("code", 0), objectId)
            55 -> GonghuiFangjianTongjiListFragment.newInstance(objectId)
            58 -> GonghuiFangjianGuanliFragment.newInstance(objectId)
            62 -> GonghuiJiaruFragment.newInstance(objectId)
            else -> null
        }
    }
}
