/*
 * Exercises category management of 橙子小店: adding, renaming and deleting a category, and the server
 * refusing to delete a non-empty category or to reuse a name. open() stores the activity in page,
 * and enterName and confirm use it, so every test calls open() first. Dialogs are found by their
 * class-name tag. names() reads the rows as they are laid out, so it checks the on-screen order.
 */
package syrator.hzy.app.good

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.InputContentCardDialogFragment
import syrator.hzy.app.common.ViewPagerActivity

/** Category management (VPA 30) of 橙子小店: 鲜果, 零食 (each with a good) and 礼盒 (empty). */
@RunWith(RobolectricTestRunner::class)
class FenleiguanliFragmentTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Set only by open(). Using enterName or confirm before open() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var page: ViewPagerActivity

    private fun open(): RecyclerView {
        page = Shop.open(server, 30)
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 3 }
        return list
    }

    /** The names the rows show, laid out as on screen. */
    private fun names(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // Measuring and laying out at 1080 × 4000 binds the rows as children; without a layout
        // childCount can stay 0.
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name_text).text.toString() }
    }

    private fun enterName(name: String) {
        // The same input dialog serves both adding and renaming.
        val dialog = Mall.dialog(page, InputContentCardDialogFragment::class.java)
        dialog.findViewById<EditText>(R.id.comment_edit).setText(name)
        Mall.click(dialog.findViewById(R.id.confirm_text))
    }

    private fun confirm() =
        Mall.click(Mall.dialog(page, AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))

    /** A category is added, renamed and deleted (after confirming). */
    @Test
    fun addRenameAndDeleteACategory() {
        val list = open()
        Mall.click(page.findViewById(R.id.add_fenlei_text))
        enterName("干果")
        // The new category is appended at index 3.
        server.waitFor { list.adapter!!.itemCount == 4 }
        Mall.click(Mall.row(list, 3).findViewById(R.id.bianji_text))
        enterName("坚果")
        // A rename keeps the position, so 坚果 stays last.
        server.waitFor { names(list) == listOf("鲜果", "零食", "礼盒", "坚果") }
        // Row 2 is the empty 礼盒, so this delete is allowed.
        Mall.click(Mall.row(list, 2).findViewById(R.id.shanchu_text))
        confirm()
        server.waitFor { names(list) == listOf("鲜果", "零食", "坚果") }
    }

    /** A category that holds goods is not deleted, and a name is used once. */
    @Test
    fun categoryRules() {
        val list = open()
        // Row 0 is 鲜果, which holds a good, so the server refuses the delete.
        Mall.click(Mall.row(list, 0).findViewById(R.id.shanchu_text))
        confirm()
        server.waitFor { ShadowToast.getTextOfLatestToast() == "该分类下还有商品，不能删除" }
        Mall.click(page.findViewById(R.id.add_fenlei_text))
        enterName("零食")
        server.waitFor { ShadowToast.getTextOfLatestToast() == "分类名称已存在" }
        // After both refusals the list is unchanged.
        assertEquals(listOf("鲜果", "零食", "礼盒"), names(list))
    }
}
