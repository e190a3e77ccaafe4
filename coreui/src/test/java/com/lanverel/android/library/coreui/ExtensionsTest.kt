package com.lanverel.android.library.coreui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    private val activity = Robolectric.setupActivity(HostActivity::class.java)
    private val view = View(activity)

    @Test
    @Config(qualifiers = "hdpi")
    fun dpToPxTruncates() {
        assertEquals(4, view.dpToPx(3))
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, matchParent)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, wrapContent)
    }

    @Test
    fun setSafeForegroundSetsTheDrawable() {
        val drawable = ColorDrawable(Color.RED)
        view.setSafeForeground(drawable)
        assertSame(drawable, view.foreground)
    }

    @Test
    fun resourcesAreLookedUpFromTheView() {
        assertEquals("OK", view.getString(android.R.string.ok))
        assertEquals("3/10", view.getString(MaterialR.string.character_counter_pattern, 3, 10))
        assertTrue(view.getDrawable(R.drawable.background_bordered) is GradientDrawable)
        assertEquals(Color.parseColor("#CF6679"), view.getColor(MaterialR.color.design_dark_default_color_error))
    }

    @Test
    fun viewIdIsUniqueAndServesAsRuleTarget() {
        val id = getViewId()
        assertNotEquals(id, getViewId())
        val layout = RelativeLayout(activity)
        val anchor = layout.addView({ View(this) }, RelativeLayoutParams(10, 10)) { this.id = id }
        assertSame(anchor, layout.findViewById<View>(id))
    }

    @Test
    fun buildersCreateInitAndAttachWithTheParams() {
        val frameParams = FrameLayoutParams(10, 20)
        val frame = FrameLayout(activity)
        val child = frame.addView({ TextView(this) }, frameParams) { text = if (parent == null) "init" else "late" }
        assertSame(frame.context, child.context)
        assertEquals("init", child.text)
        assertSame(frameParams, child.layoutParams)

        val linearParams = LinearLayoutParams(0, 20, 1f)
        assertSame(linearParams, LinearLayout(activity).addView({ View(this) }, linearParams).layoutParams)
        assertEquals(1f, linearParams.weight)
        val relativeParams = RelativeLayoutParams(10, 20)
        assertSame(relativeParams, RelativeLayout(activity).addView({ View(this) }, relativeParams).layoutParams)
        val scrollParams = FrameLayoutParams(matchParent, wrapContent)
        assertSame(scrollParams, ScrollView(activity).addView(scrollParams, { View(this) }).layoutParams)
        assertEquals(20, TableLayout(activity).addView({ View(this) }, RelativeLayoutParams(10, 20)).layoutParams.height)
    }

    @Test
    fun safePaddingIsRelative() {
        view.setSafePadding(1, 2, 3, 4)
        assertTrue(view.isPaddingRelative)
        assertEquals(listOf(1, 2, 3, 4), listOf(view.paddingStart, view.paddingTop, view.paddingEnd, view.paddingBottom))
        view.setSafePadding(5)
        assertEquals(listOf(5, 5, 5, 5), listOf(view.paddingStart, view.paddingTop, view.paddingEnd, view.paddingBottom))
    }

    @Test
    fun safeMarginsSetStartAndEnd() {
        fun check(expected: List<Int>, vararg all: ViewGroup.MarginLayoutParams) = all.forEach {
            assertEquals(expected, listOf(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin, it.marginStart, it.marginEnd))
        }
        check(listOf(1, 2, 3, 4, 1, 3),
            FrameLayoutParams(1, 1).apply { setSafeMargins(1, 2, 3, 4) },
            LinearLayoutParams(1, 1).apply { setSafeMargins(1, 2, 3, 4) },
            RelativeLayoutParams(1, 1).apply { setSafeMargins(1, 2, 3, 4) })
        check(listOf(7, 7, 7, 7, 7, 7),
            FrameLayoutParams(1, 1).apply { setSafeMargins(7) },
            LinearLayoutParams(1, 1).apply { setSafeMargins(7) },
            RelativeLayoutParams(1, 1).apply { setSafeMargins(7) })
    }

    @Test
    fun relativeRulesSetAbsoluteAndRelativeRules() {
        val params = RelativeLayoutParams(1, 1).apply {
            setSafeLeftOf(5)
            setSafeAlignParentLeft()
        }
        assertEquals(listOf(5, 5), listOf(params.getRule(RelativeLayout.LEFT_OF), params.getRule(RelativeLayout.START_OF)))
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_LEFT))
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_START))
        params.setSafeRightOf(6)
        params.setSafeAlignParentRight()
        assertEquals(listOf(6, 6), listOf(params.getRule(RelativeLayout.RIGHT_OF), params.getRule(RelativeLayout.END_OF)))
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT))
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_END))
    }

    @Test
    fun keyboardShowsAndHides() {
        val field = EditText(activity)
        activity.setContentView(field)
        val imm = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        field.showKeyboard()
        assertTrue(field.hasFocus())
        assertTrue(imm.isSoftInputVisible)
        field.hideKeyboard()
        assertFalse(imm.isSoftInputVisible)
    }
}
