/*
 * Checks the 我的 tab for seed user 1. It covers the header's name, id and counts, and copying the
 * id. Edits made on the profile screen must reach the server's user and the header. A photo
 * returned by the album becomes the avatar. A nickname of a single space is refused. Each test
 * waits for the first server answer before acting.
 */
package syrator.hzy.app.mine

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Reads a header text of the me page as a plain string.
     */
    private fun text(mine: MineFragment, id: Int) = mine.mView.findViewById<TextViewApp>(id).text.toString()

    @Test
    fun theMeTabShowsTheSignedInProfileAndItsIdCopies() {
        server.loginAs(1)
        val (_, mine) = openMeTab(server)
        server.waitFor { text(mine, R.id.name_text) == "小林" }
        // The header shows the id with an "ID:" prefix.
        assertEquals("ID:100001", text(mine, R.id.id_text))
        assertEquals("3", text(mine, R.id.fensi_num_text))
        assertEquals("5", text(mine, R.id.guanzhu_num_text))
        tap(mine.mView.findViewById(R.id.id_text))
        val clipboard = mine.mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the digits are copied, without the prefix.
        assertEquals("100001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("ID已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun editingTheProfileSavesItAndTheHeaderShowsIt() {
        // loginAs returns the server's own user record, so later asserts see what the server
        // stored.
        val user = server.loginAs(1)
        val (main, mine) = openMeTab(server)
        server.waitFor { text(mine, R.id.name_text) == "小林" }
        tap(mine.mView.findViewById(R.id.user_info_layout))
        val edit = startedBy(main, UpdateUserInfoActivity::class.java)
        val nickname = edit.findViewById<EditTextApp>(R.id.nickname_edit)
        // The form is filled from the server, so editing starts only once the current nickname
        // appears.
        server.waitFor { nickname.text.toString() == "小林" }
        nickname.setText("小林林")
        edit.findViewById<EditTextApp>(R.id.sign_edit).setText("每天都开心")
        tap(edit.findViewById(R.id.confirm_text))
        server.waitFor { edit.isFinishing }
        // Checking the server's record proves the edit was sent, not just shown locally.
        assertEquals("小林林", user.nickname)
        server.waitFor { text(mine, R.id.name_text) == "小林林" }
        assertEquals("每天都开心", text(mine, R.id.sign_text))
    }

    @Test
    fun aPhotoPickedFromTheAlbumBecomesTheAvatar() {
        val user = server.loginAs(1)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // A three-byte file is enough to stand for the picked photo.
        val photo = File(app.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val (main, mine) = openMeTab(server)
        server.waitFor { text(mine, R.id.name_text) == "小林" }
        tap(mine.mView.findViewById(R.id.header_icon_img))
        // The avatar tap opens a menu dialog tagged with its class name.
        val menu = main.supportFragmentManager.findFragmentByTag(HeadIconMoreDialogFragment::class.java.name) as HeadIconMoreDialogFragment
        tap(menu.mView.findViewById(R.id.xiangce_text))
        val pick = shadowOf(main).nextStartedActivityForResult
        // The picker's answer is handed back by hand: a successful result whose data points to the
        // file.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Waiting until the server's avatar ends in .jpg shows that the upload went through.
        server.waitFor { user.headIcon.endsWith(".jpg") }
    }

    @Test
    fun anEmptyNicknameIsNotSent() {
        val user = server.loginAs(1)
        val (main, mine) = openMeTab(server)
        // Tapping the signature also opens the profile editor.
        tap(mine.mView.findViewById(R.id.sign_text))
        val edit = startedBy(main, UpdateUserInfoActivity::class.java)
        val nickname = edit.findViewById<EditTextApp>(R.id.nickname_edit)
        server.waitFor { nickname.text.isNotEmpty() }
        // A nickname of only a space counts as empty.
        nickname.setText(" ")
        tap(edit.findViewById(R.id.confirm_text))
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        // The server's nickname is unchanged, so nothing was sent.
        assertEquals("小林", user.nickname)
    }
}
