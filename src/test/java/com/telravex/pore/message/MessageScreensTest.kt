/*
 * Sends a text from the messages tab's popup and checks that it is listed. It then has the server
 * add a doctor's reply and checks that both texts show in order after the tab is left and
 * reopened.
 */
package com.telravex.pore.message

import android.widget.EditText
import android.widget.TextView
import com.telravex.pore.AppScreens
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.view.SendMessagePop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The messages tab of the main screen, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class MessageScreensTest {

    @Test
    fun sentTextIsListedAndTheDoctorsReplyFollows() {
        val phone = "13800000021"
        AppScreens.signIn(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomNavi.selectedItemId = R.id.item_message
        val messages = AppScreens.waitFor { main.supportFragmentManager.findFragmentByTag(MessageFragment.TAG) as MessageFragment? }
        messages.fmBinding.toolbar.menu.performIdentifierAction(R.id.edit, 0)
        val send = AppScreens.popup<SendMessagePop>(main)
        send.findViewById<EditText>(R.id.content).setText("今天感觉不错")
        send.findViewById<TextView>(R.id.sendButton).performClick()
        val rows = messages.fmBinding.msgRv
        // The first row exists only once the sent message is shown as a list item, so waiting for
        // it waits for the send to finish.
        AppScreens.waitFor { rows.getChildAt(0) }

        AppScreens.server.reply(phone, "按时服药")
        // The reply is added on the server only, so the test leaves the tab and returns before
        // waiting for a second row.
        main.binding.bottomNavi.selectedItemId = R.id.item_home
        main.binding.bottomNavi.selectedItemId = R.id.item_message
        AppScreens.waitFor { rows.getChildAt(1) }
        assertEquals(listOf("今天感觉不错", "按时服药"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.content).text.toString() })
    }
}
