/*
 * Shows a screen for entering a redemption code. initView sets up the immersive header and title,
 * hides the two result labels, and wires a text watcher and a confirm button. The watcher reveals
 * a membership-type label once the input reaches ten characters and hides it again below that.
 * Confirm rejects empty input with a toast and otherwise closes the screen.
 */
package syrator.hzy.app.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp

class VipDuihuanActivity : AppBaseActivity() {

    companion object {
        /**
         * Starts the activity from the given Context with no extras, so the screen always opens
         * with an empty field.
         */
        fun newInstance(mContext: Context) {
            val mIntent = Intent(mContext, VipDuihuanActivity::class.java)
            mContext.startActivity(mIntent)
        }
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }


    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(), mContext, findViewById(R.id.layout_header), true, true
        )
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("兑换码")

        // INVISIBLE rather than GONE keeps the labels' space, so showing them later does not shift
        // the layout.
        findViewById<TextViewApp>(R.id.youxiao_duihuanma_tip_text).visibility = View.INVISIBLE
        findViewById<TextViewApp>(R.id.huiyuan_type_text).visibility = View.INVISIBLE

        findViewById<EditTextApp>(R.id.duihuanma_edit).addTextChangedListener(
            object : LayoutTextWithContent.LayoutTextWatch(
                findViewById(R.id.duihuanma_edit), true
            ) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    //输入达到10个字符时显示会员类型
                    if (s?.length ?: 0 >= 10) {
                        findViewById<TextViewApp>(R.id.youxiao_duihuanma_tip_text).visibility =
                            View.VISIBLE
                        findViewById<TextViewApp>(R.id.huiyuan_type_text).visibility = View.VISIBLE

                        // The label text is fixed and does not depend on the code that was typed.
                        findViewById<TextViewApp>(R.id.huiyuan_type_text).text = "1个月全能会员"
                    } else {
                        findViewById<TextViewApp>(R.id.youxiao_duihuanma_tip_text).visibility =
                            View.INVISIBLE
                        findViewById<TextViewApp>(R.id.huiyuan_type_text).visibility =
                            View.INVISIBLE
                    }
                }
            })

        //确认
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Returns early when AppUtil.isFastClick() reports a rapid repeat tap.
                if (AppUtil.isFastClick()) {
                    return
                }
                //判定是否输入
                var duihuanStr = findViewById<EditTextApp>(R.id.duihuanma_edit).text
                // The text is read at click time; an empty field stops here with a toast and the
                // screen stays open.
                if (duihuanStr.isNullOrEmpty()) {
                    (mContext as Activity).showToast("请输入兑换码")
                    return
                }

                //关闭当前
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity_duihuan_vip
    }
}
