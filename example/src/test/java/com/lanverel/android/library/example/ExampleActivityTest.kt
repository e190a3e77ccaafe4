package com.lanverel.android.library.example

import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.lanverel.android.library.coreui.SearchToolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Starts the example as a person would use it, and prints what the screen shows at each step. */
@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest {

    @Test
    fun searchAndAnswerTheDialog() {
        val activity = Robolectric.setupActivity(ExampleActivity::class.java)
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        val bar = (root.getChildAt(0) as SearchToolbar).getChildAt(0) as LinearLayout
        val field = bar.getChildAt(1) as EditText
        val ask = root.getChildAt(1) as MaterialButton
        println("Screen: a search bar with the hint \"${field.hint}\", and a button \"${ask.text}\"")

        field.setText("dialogs")
        bar.getChildAt(2).performClick()
        println("Typed \"dialogs\" and pressed search: toast \"${ShadowToast.getTextOfLatestToast()}\"")
        assertEquals("Searching for \"dialogs\"", ShadowToast.getTextOfLatestToast())

        ask.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag(ExampleActivity.DIALOG_TAG) as DialogFragment
        val dialog = fragment.dialog as AlertDialog
        val buttons = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
            .map { dialog.getButton(it).text }
        println("Pressed \"${ask.text}\": dialog \"${dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text}\"" +
            " asks \"${dialog.findViewById<TextView>(android.R.id.message)!!.text}\" with buttons $buttons")

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("Pressed \"${buttons[0]}\": dialog showing ${dialog.isShowing}, toast \"${ShadowToast.getTextOfLatestToast()}\"")
        assertEquals("Positive button of question", ShadowToast.getTextOfLatestToast())
    }
}
