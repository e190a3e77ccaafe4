/*
 * Builds a SimpleMessageDialog and stores its tag, title, message and button label in the dialog's
 * arguments Bundle, each under one of the keys below.
 */
package com.lanverel.android.library.coreui

import android.os.Bundle

/**
 * These keys are private to this file, so other files cannot refer to them through these
 * constants.
 */
private const val EXTRA_TAG = "EXTRA_TAG"

private const val EXTRA_TITLE = "EXTRA_TITLE"

private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"

private const val EXTRA_POSITIVE_BUTTON_LABEL = "EXTRA_POSITIVE_BUTTON_LABEL"

fun createSimpleMessageDialog(tag: String, title: String, message: String, positiveButtonLabel: String) = SimpleMessageDialog().apply {
    arguments = Bundle().apply {
        putString(EXTRA_TAG, tag)
        putString(EXTRA_TITLE, title)
        putString(EXTRA_MESSAGE, message)
        putString(EXTRA_POSITIVE_BUTTON_LABEL, positiveButtonLabel)
    }
}
