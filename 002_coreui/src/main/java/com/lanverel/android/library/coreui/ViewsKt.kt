package com.lanverel.android.library.coreui

import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.button.MaterialButton

inline fun BaseButton(context: Context): MaterialButton {
    // With a null root, the layout's layout_* attributes are dropped; callers must set layout
    // params when adding the button.
    val view = LayoutInflater.from(context).inflate(R.layout.widget_base_button, null)
    // Throws ClassCastException unless the layout's root element is a MaterialButton.
    return view as MaterialButton
}

inline fun BaseUnelevatedButton(context: Context): MaterialButton {
    val view = LayoutInflater.from(context).inflate(R.layout.widget_base_unelevated_button, null)
    return view as MaterialButton
}

inline fun BaseTextButton(context: Context): MaterialButton {
    val view = LayoutInflater.from(context).inflate(R.layout.widget_base_text_button, null)
    return view as MaterialButton
}
