package com.lanverel.android.library.coreui

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * TRANSPARENT is 0, so it also serves where a resource id is taken: setBackgroundResource(0)
 * removes the background.
 */
object Colors {
    /**
     * Black.
     */
    @ColorInt
    val BLACK = Color.BLACK

    /**
     * Transparent.
     */
    @ColorInt
    val TRANSPARENT = Color.TRANSPARENT
}
