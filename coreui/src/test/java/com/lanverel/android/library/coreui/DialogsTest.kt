package com.lanverel.android.library.coreui

import android.content.DialogInterface
import android.graphics.Color
import android.os.Looper
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.setupActivity(HostActivity::class.java)

    private fun show(dialog: DialogFragment, manager: FragmentManager = activity.supportFragmentManager): AlertDialog {
        dialog.showNow(manager, "dialog")
        return dialog.dialog as AlertDialog
    }

    private fun AlertDialog.click(button: Int) {
        getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun progressDialogShowsSpinnerAndBlackMessage() {
        val dialog = ProgressDialog.newInstance("Loading")
        dialog.showNow(activity.supportFragmentManager, "progress")
        val row = (dialog.view as MaterialCardView).getChildAt(0) as LinearLayout
        assertTrue(row.getChildAt(0) is ProgressBar)
        val message = row.getChildAt(1) as TextView
        assertEquals("Loading", message.text.toString())
        assertEquals(Color.BLACK, message.currentTextColor)
        assertTrue(dialog.dialog!!.isShowing)
    }

    @Test
    fun eachButtonDismissesAndReachesTheListenerWithTheTag() {
        listOf(
            DialogInterface.BUTTON_POSITIVE to "positive",
            DialogInterface.BUTTON_NEGATIVE to "negative",
            DialogInterface.BUTTON_NEUTRAL to "neutral"
        ).forEach { (button, name) ->
            val fragment = SimpleMessageDialog.newInstance("ask", "Title", "Message", "Yes", "No", "Later")
            val alert = show(fragment)
            alert.click(button)
            assertFalse(alert.isShowing)
            assertEquals("$name ask", activity.calls.removeAt(0))
        }
        assertTrue(activity.calls.isEmpty())
    }

    @Test
    fun cancelReachesOnCancelDialogAndIsOffByDefault() {
        val fixed = SimpleMessageDialog.newInstance("fixed", "Title", "Message", "Yes")
        show(fixed)
        assertFalse(fixed.isCancelable)
        fixed.dismiss()
        val cancelable = SimpleMessageDialog.newInstance("soft", "Title", "Message", "Yes", isCancelable = true)
        show(cancelable).cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cancel soft"), activity.calls)
    }

    @Test
    fun parentFragmentListenerTakesPrecedence() {
        val parent = ListenerFragment()
        activity.supportFragmentManager.beginTransaction().add(parent, "parent").commitNow()
        show(SimpleMessageDialog.newInstance("child", "Title", "Message", "Yes"), parent.childFragmentManager)
            .click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("positive child"), parent.calls)
        assertTrue(activity.calls.isEmpty())
    }

    @Test
    fun attachingWithoutListenerThrows() {
        val plain = Robolectric.setupActivity(FragmentActivity::class.java)
        assertThrows(IllegalStateException::class.java) {
            SimpleMessageDialog.newInstance("t", "Title", "Message", "Yes").showNow(plain.supportFragmentManager, "t")
        }
    }

    @Test
    fun olderFactoryGivesTheSameDialog() {
        val alert = show(createSimpleMessageDialog("old", "Old title", "Old message", "Fine"))
        assertEquals("Old title", alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Old message", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Fine", alert.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        alert.click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("positive old"), activity.calls)
    }
}
