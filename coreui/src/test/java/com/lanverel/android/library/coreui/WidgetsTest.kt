package com.lanverel.android.library.coreui

import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val activity = Robolectric.setupActivity(HostActivity::class.java)

    @Test
    fun materialColorsAreTheOpaqueGreys() {
        assertEquals(0xFFFAFAFA.toInt(), MaterialColors.GREY_50)
        assertEquals(0xFF9E9E9E.toInt(), MaterialColors.GREY_500)
        assertEquals(0xFF212121.toInt(), MaterialColors.GREY_900)
    }

    private class Parts(toolbar: SearchToolbar) {
        val bar = toolbar.getChildAt(0) as LinearLayout
        val back = bar.getChildAt(0) as ImageView
        val field = bar.getChildAt(1) as EditText
        val search = bar.getChildAt(2) as ImageView
    }

    @Test
    fun searchToolbarPassesTheFieldTextFromButtonAndSearchAction() {
        val toolbar = SearchToolbar(activity)
        activity.setContentView(toolbar)
        val parts = Parts(toolbar)
        val searches = mutableListOf<String>()
        var backs = 0
        toolbar.setSearchButtonClickListener { searches += it }
        toolbar.setBackButtonClickListener { backs++ }
        assertTrue(parts.bar.background != null && parts.back.drawable != null && parts.search.drawable != null)
        assertEquals(null, parts.field.background)

        parts.field.setText("cats")
        parts.search.performClick()
        assertTrue(shadowOf(parts.field).onEditorActionListener.onEditorAction(parts.field, EditorInfo.IME_ACTION_SEARCH, null))
        assertEquals(listOf("cats", "cats"), searches)
        parts.back.performClick()
        assertEquals(1, backs)
    }

    @Test
    fun searchToolbarLeavesOtherEditorActions() {
        val toolbar = SearchToolbar(activity)
        val field = Parts(toolbar).field
        val searches = mutableListOf<String>()
        toolbar.setSearchButtonClickListener { searches += it }
        field.setText("dogs")
        assertEquals(EditorInfo.IME_ACTION_SEARCH, field.imeOptions)
        assertFalse(shadowOf(field).onEditorActionListener.onEditorAction(field, EditorInfo.IME_ACTION_DONE, null))
        assertTrue(searches.isEmpty())
    }

    @Test
    fun baseToolbarAndButtons() {
        val appBar: AppBarLayout = BaseToolbar(activity)
        assertTrue(appBar.getChildAt(0) is Toolbar)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, appBar.layoutParams.height)
        val buttons = listOf(BaseButton(activity), BaseUnelevatedButton(activity), BaseTextButton(activity))
        assertTrue(buttons.all { it.parent == null })
    }
}
