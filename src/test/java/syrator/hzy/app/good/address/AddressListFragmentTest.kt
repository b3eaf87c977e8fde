/*
 * Drives 小林's address book through the screen and checks the results on the server. open builds
 * the list screen and waits for the two seeded rows. addresses reads the server's list. Adding and
 * editing go through AddressUpdateActivity started from the book, and the list is expected to pick
 * up each change.
 */
package syrator.hzy.app.good.address

import android.content.DialogInterface
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.good.Mall

/** The address book of 小林 (seeded: 杭州, the default, and 上海). */
@RunWith(RobolectricTestRunner::class)
class AddressListFragmentTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Builds AddressListActivity from an intent with entryType 0 and an empty eventType. It
     * returns only once the list holds both seeded addresses, so every test starts from two rows.
     */
    private fun open(): Pair<AddressListActivity, RecyclerView> {
        Mall.login(server)
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java)
            .putExtra("entryType", 0).putExtra("eventType", "")
        val book = Robolectric.buildActivity(AddressListActivity::class.java, intent).setup().get()
        val list = book.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 2 }
        return book to list
    }

    /**
     * Asks the server directly rather than reading the screen; the pair's first value is the
     * address list, and !! fails the test if it is null.
     */
    private fun addresses(book: AddressListActivity) = server.call(book, BaseRequestUtil.httpApiGood.addressList()).first!!

    @Test
    fun setDefaultThenDeleteAnAddress() {
        val (book, list) = open()
        assertTrue(Mall.row(list, 0).findViewById<ImageView>(R.id.moren_tip_img).isSelected)
        Mall.click(Mall.row(list, 1).findViewById(R.id.moren_tip_layout))
        // Making 上海 the default moves it to the top, so the wait is for row 0 to start with 上海.
        // The server then orders ids 2, 1 with isDefault 1, 0.
        server.waitFor { Mall.row(list, 0).findViewById<TextView>(R.id.address_area_text).text.startsWith("上海") }
        assertEquals(listOf(2, 1), addresses(book).map { it.id })
        assertEquals(listOf(1, 0), addresses(book).map { it.isDefault })

        // Row 1 is now 杭州 (id 1). Deleting it asks for confirmation in an
        // AppTipWhiteDialogFragment, and after confirm only id 2 remains.
        Mall.click(Mall.row(list, 1).findViewById(R.id.address_delete))
        Mall.click(Mall.dialog(book, AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))
        server.waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf(2), addresses(book).map { it.id })
    }

    /** A new address: name, phone, region from the picker, street; it is then listed. */
    @Test
    fun addAnAddress() {
        val (book, list) = open()
        Mall.click(book.findViewById(R.id.add_address_text))
        val form = Mall.next(book, AddressUpdateActivity::class.java)
        form.findViewById<EditText>(R.id.name_edit_address).setText("周周")
        form.findViewById<EditText>(R.id.phone_edit_address).setText("13800000006")
        Mall.click(form.findViewById(R.id.map_quyu_text_address))
        // The region picker is an AlertDialog. Confirming its first selection gives 浙江省杭州市西湖区 on
        // the form, while the saved area is just 西湖区.
        Mall.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("浙江省杭州市西湖区", form.findViewById<TextView>(R.id.map_quyu_text_address).text.toString())
        form.findViewById<EditText>(R.id.xiangxidizhi_edit_address).setText("天目山路 9 号")
        Mall.click(form.findViewById(R.id.tijiao_text))
        server.waitFor { list.adapter!!.itemCount == 3 }
        // The new address is last in the server's list and is not made the default (isDefault 0).
        val added = addresses(book).last()
        assertEquals(listOf("周周", "13800000006", "西湖区", "天目山路 9 号", 0),
            listOf(added.linkman, added.mobile, added.area, added.address, added.isDefault))
    }

    @Test
    fun editAnAddress() {
        val (book, list) = open()
        Mall.click(Mall.row(list, 1).findViewById(R.id.address_bianji))
        val form = Mall.next(book, AddressUpdateActivity::class.java)
        assertEquals("漕溪北路 8 号", form.findViewById<EditText>(R.id.xiangxidizhi_edit_address).text.toString())
        form.findViewById<EditText>(R.id.name_edit_address).setText("林大")
        Mall.click(form.findViewById(R.id.tijiao_text))
        // The form finishes once the server accepts the edit. The row's name is waited for
        // separately because the list may update after the server does.
        server.waitFor { form.isFinishing }
        assertEquals("林大", addresses(book).first { it.id == 2 }.linkman)
        server.waitFor { Mall.row(list, 1).findViewById<TextView>(R.id.address_name_text).text.toString() == "林大" }
    }

    /** Each field of the form is needed: an empty one is named by its hint and nothing is sent. */
    @Test
    fun anEmptyFieldIsRefused() {
        val (book, list) = open()
        Mall.click(Mall.row(list, 0).findViewById(R.id.address_bianji))
        val form = Mall.next(book, AddressUpdateActivity::class.java)
        val phone = form.findViewById<EditText>(R.id.phone_edit_address)
        phone.setText("")
        Mall.click(form.findViewById(R.id.tijiao_text))
        // The toast repeats the empty field's hint. The server still holds 13800000001 for id 1,
        // which shows nothing was saved.
        assertEquals(phone.hint.toString(), ShadowToast.getTextOfLatestToast())
        assertEquals("13800000001", addresses(book).first { it.id == 1 }.mobile)
    }
}
