/*
 * Extension helpers for Android UI code: tagged dialog fragments, toasts, visibility, dp
 * conversion, fragment navigation, permission checks and read-only text fields. openScreen stores
 * one Parcelable under "EXTRA_DATA" and getScreenData reads that key back, so the two must stay
 * paired. Dialogs are found by tag in a fragment manager, so a present tag blocks a second show.
 * Fragment helpers using requireContext or requireActivity throw when the fragment is detached.
 */
package com.lanverel.android.library.extensions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.textfield.TextInputLayout

fun FragmentActivity.showDialog(tag: String, dialog: DialogFragment) {
    // Nothing happens while the activity is finishing; a tag already present means the dialog is
    // showing, so repeated calls show it once.
    if (isFinishing) return
    if (supportFragmentManager.findFragmentByTag(tag) != null) return
    dialog.show(supportFragmentManager, tag)
}

fun FragmentActivity.hideDialog(tag: String, dialog: DialogFragment) {
    if (isFinishing) return
    val shown = supportFragmentManager.findFragmentByTag(tag) ?: return
    // After a recreation the shown dialog is the restored one, not the instance handed in.
    (shown as? DialogFragment ?: dialog).dismissAllowingStateLoss()
}

fun Fragment.showDialog(tag: String, dialog: DialogFragment) {
    // Returns silently unless the fragment is added, before childFragmentManager is touched.
    if (!isAdded) return
    if (childFragmentManager.findFragmentByTag(tag) != null) return
    dialog.show(childFragmentManager, tag)
}

fun Fragment.hideDialog(tag: String, dialog: DialogFragment) {
    if (!isAdded) return
    val shown = childFragmentManager.findFragmentByTag(tag) ?: return
    (shown as? DialogFragment ?: dialog).dismissAllowingStateLoss()
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

fun View.dpToPx(dp: Int): Int {
    // For example, 16 dp at density 2.75 gives 44.0, so 44; toInt truncates, so 1 dp at 0.75 gives
    // 0.
    return (dp * resources.displayMetrics.density).toInt()
}

/**
 * When hiding, isUseGone picks GONE, which frees layout space, over INVISIBLE, which keeps it.
 */
fun View.setVisible(isVisible: Boolean, isUseGone: Boolean = true) {
    this.visibility = if (isVisible) {
        View.VISIBLE
    } else if (isUseGone) {
        View.GONE
    } else {
        View.INVISIBLE
    }
}

fun <T : Parcelable> Fragment.getScreenData(): T? {
    // Returns null without arguments or an "EXTRA_DATA" entry; T must match what openScreen
    // stored.
    return arguments?.getParcelable("EXTRA_DATA")
}

fun FragmentActivity.openScreen(
    screen: Class<out Fragment>,
    tag: String,
    data: Parcelable?,
    addToBackStack: Boolean
) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    val bundle = if (data != null) {
        Bundle().apply { putParcelable("EXTRA_DATA", data) }
    } else {
        null
    }
    // A null bundle leaves the fragment without arguments, so getScreenData returns null there.
    fragmentTransaction.replace(android.R.id.content, screen, bundle, tag)
    if (addToBackStack) fragmentTransaction.addToBackStack(tag)
    fragmentTransaction.commit()
}

fun Activity.areAllPermissionsGranted(permissions: Array<String>): Boolean {
    // An empty array yields true.
    return permissions.all { permission ->
        ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }
}

fun Fragment.areAllPermissionsGranted(permissions: Array<String>): Boolean {
    return permissions.all { permission ->
        ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Callers making a field editable can pass a type other than plain text, such as a number type.
 */
fun EditText.setReadOnly(value: Boolean, inputType: Int = if (value) InputType.TYPE_NULL else InputType.TYPE_CLASS_TEXT) {
    isFocusable = !value
    isFocusableInTouchMode = !value
    setInputType(inputType)
}

fun TextInputLayout.setReadOnly(value: Boolean, inputType: Int = if (value) InputType.TYPE_NULL else InputType.TYPE_CLASS_TEXT) {
    // Each !! throws if the layout has no EditText.
    this.editText!!.isFocusable = !value
    this.editText!!.isFocusableInTouchMode = !value
    this.editText!!.inputType = inputType
}

fun TextInputLayout?.text(): String {
    // The receiver is nullable, yet both it and its EditText must be non-null.
    return this!!.editText!!.text.toString()
}

fun TextInputLayout?.setText(text: String) {
    this!!.editText!!.setText(text)
}

fun TextInputLayout?.setOnFieldClickListener(listener: (View) -> Unit) {
    this!!.editText!!.setOnClickListener { listener.invoke(it) }
}

fun Fragment.registerOnBackPressedCallback(lifecycleOwner: LifecycleOwner, callback: OnBackPressedCallback) {
    // The dispatcher drops the callback when lifecycleOwner is destroyed.
    this.requireActivity().onBackPressedDispatcher.addCallback(lifecycleOwner, callback)
}
