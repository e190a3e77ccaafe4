package com.lanverel.android.library.extensions

import android.Manifest
import android.graphics.Point
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

class FirstScreen : Fragment()
class SecondScreen : Fragment()

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    private val activity = Robolectric.setupActivity(FragmentActivity::class.java)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun addFragment(): Fragment = Fragment().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @Test
    fun activityShowsADialogOncePerTagHidesItAndNotWhenFinishing() {
        val first = DialogFragment()
        val second = DialogFragment()
        activity.showDialog("tag", first)
        idle()
        activity.showDialog("tag", second)
        idle()
        assertSame(first, activity.supportFragmentManager.findFragmentByTag("tag"))
        assertFalse(second.isAdded)
        activity.hideDialog("tag", first)
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("tag"))

        activity.finish()
        activity.showDialog("tag", second)
        idle()
        assertFalse(second.isAdded)
    }

    @Test
    fun fragmentShowsThroughItsChildManagerOnlyWhenAdded() {
        val fragment = addFragment()
        val dialog = DialogFragment()
        fragment.showDialog("tag", dialog)
        idle()
        fragment.showDialog("tag", DialogFragment())
        idle()
        assertSame(dialog, fragment.childFragmentManager.findFragmentByTag("tag"))
        fragment.hideDialog("tag", dialog)
        idle()
        assertNull(fragment.childFragmentManager.findFragmentByTag("tag"))

        val detached = Fragment()
        val notShown = DialogFragment()
        detached.showDialog("tag", notShown)
        assertFalse(notShown.isAdded)
    }

    @Test
    fun hideDialogClosesTheRestoredDialogAfterRecreation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = Fragment()
        controller.get().supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        controller.get().showDialog("tag", DialogFragment())
        host.showDialog("tag", DialogFragment())
        idle()
        controller.recreate()
        val recreated = controller.get()
        val restoredHost = recreated.supportFragmentManager.findFragmentByTag("host")!!
        recreated.hideDialog("tag", DialogFragment())
        restoredHost.hideDialog("tag", DialogFragment())
        idle()
        assertNull(recreated.supportFragmentManager.findFragmentByTag("tag"))
        assertNull(restoredHost.childFragmentManager.findFragmentByTag("tag"))
    }

    @Test
    fun toastsFromContextAndFragment() {
        activity.showToast("from context")
        assertEquals("from context", ShadowToast.getTextOfLatestToast())
        addFragment().showToast("from fragment")
        assertEquals("from fragment", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun dpToPx() {
        assertEquals(20, View(activity).dpToPx(10))
    }

    @Test
    fun setVisibleChoosesVisibleGoneOrInvisible() {
        val view = View(activity)
        view.setVisible(false)
        assertEquals(View.GONE, view.visibility)
        view.setVisible(false, isUseGone = false)
        assertEquals(View.INVISIBLE, view.visibility)
        view.setVisible(true)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun openScreenHandsOnDataAndBackBringsTheFormerScreen() {
        activity.openScreen(FirstScreen::class.java, "first", null, false)
        idle()
        val first = activity.supportFragmentManager.findFragmentByTag("first")!!
        assertNull(first.getScreenData<Point>())
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        activity.openScreen(SecondScreen::class.java, "second", Point(3, 4), true)
        idle()
        val second = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
        assertTrue(second is SecondScreen)
        assertEquals(Point(3, 4), second.getScreenData<Point>())
        activity.onBackPressed()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is FirstScreen)
    }

    @Test
    fun permissionsFromActivityAndFragment() {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        assertFalse(activity.areAllPermissionsGranted(permissions))
        assertTrue(addFragment().areAllPermissionsGranted(arrayOf(Manifest.permission.CAMERA)))
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertTrue(activity.areAllPermissionsGranted(permissions))
    }

    private fun textInputLayout() = TextInputLayout(activity).apply { addView(TextInputEditText(context)) }

    @Test
    fun setReadOnlyOnEditTextAndTextInputLayout() {
        val field = EditText(activity)
        field.setReadOnly(true)
        assertFalse(field.isFocusable || field.isFocusableInTouchMode)
        assertEquals(InputType.TYPE_NULL, field.inputType)
        field.setReadOnly(false, InputType.TYPE_CLASS_TEXT)
        assertTrue(field.isFocusable && field.isFocusableInTouchMode)
        assertEquals(InputType.TYPE_CLASS_TEXT, field.inputType)
        field.setReadOnly(true)
        field.setReadOnly(false)
        assertTrue(field.onCheckIsTextEditor())

        val layout = textInputLayout()
        layout.setReadOnly(true)
        assertFalse(layout.editText!!.isFocusable || layout.editText!!.isFocusableInTouchMode)
        assertEquals(InputType.TYPE_NULL, layout.editText!!.inputType)
        layout.setReadOnly(false)
        assertTrue(layout.editText!!.isFocusable && layout.editText!!.onCheckIsTextEditor())
    }

    @Test
    fun textInputLayoutTextAndFieldClicks() {
        val layout = textInputLayout()
        layout.setText("hello")
        assertEquals("hello", layout.text())
        var clicked: View? = null
        layout.setOnFieldClickListener { clicked = it }
        layout.editText!!.performClick()
        assertSame(layout.editText, clicked)
    }

    @Test
    fun backPressReachesTheCallbackWhileTheOwnerLives() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle() = registry
        }
        var presses = 0
        addFragment().registerOnBackPressedCallback(owner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { presses++ }
        })
        activity.onBackPressedDispatcher.onBackPressed()
        owner.registry.currentState = Lifecycle.State.DESTROYED
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, presses)
    }
}
