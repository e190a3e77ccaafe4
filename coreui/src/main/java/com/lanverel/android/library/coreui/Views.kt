/*
 * Builds app-bar and button views in code; the app bar is assembled directly, while each button is
 * inflated from its own layout and cast to MaterialButton.
 */
package com.lanverel.android.library.coreui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton

inline fun BaseToolbar(context: Context): AppBarLayout {
    return AppBarLayout(context).apply {
        addView(Toolbar(context))
        // Fills the parent's width and wraps the Toolbar's height.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
inline fun BaseButton(context: Context): MaterialButton {
    // With a null root, the layout root's layout attributes are ignored, so callers supply params
    // when adding; the cast throws if the root isn't a MaterialButton.
    return LayoutInflater.from(context).inflate(R.layout.widget_base_button, null) as MaterialButton
}
inline fun BaseUnelevatedButton(context: Context): MaterialButton {
    return LayoutInflater.from(context).inflate(R.layout.widget_base_unelevated_button, null) as MaterialButton
}
inline fun BaseTextButton(context: Context): MaterialButton {
    return LayoutInflater.from(context).inflate(R.layout.widget_base_text_button, null) as MaterialButton
}
