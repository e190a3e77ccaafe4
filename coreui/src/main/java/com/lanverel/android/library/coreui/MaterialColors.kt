/*
 * Defines ten grey shades as packed ARGB ints, ordered from lightest (GREY_50) to darkest
 * (GREY_900), for any API that takes a @ColorInt. The six-digit hex strings carry no alpha, so
 * Color.parseColor makes every shade fully opaque.
 */
package com.lanverel.android.library.coreui

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Because this is a Kotlin object, all ten parseColor calls run once, on first access, and every
 * caller then shares the same values.
 */
object MaterialColors {
    /**
     * Grey 50.
     */
    @ColorInt
    val GREY_50 = Color.parseColor("#fafafa")

    /**
     * Grey 100.
     */
    @ColorInt
    val GREY_100 = Color.parseColor("#f5f5f5")

    /**
     * Grey 200.
     */
    @ColorInt
    val GREY_200 = Color.parseColor("#eeeeee")

    /**
     * Grey 300.
     */
    @ColorInt
    val GREY_300 = Color.parseColor("#e0e0e0")

    /**
     * Grey 400.
     */
    @ColorInt
    val GREY_400 = Color.parseColor("#bdbdbd")

    /**
     * Grey 500.
     */
    @ColorInt
    val GREY_500 = Color.parseColor("#9e9e9e")

    /**
     * Grey 600.
     */
    @ColorInt
    val GREY_600 = Color.parseColor("#757575")

    /**
     * Grey 700.
     */
    @ColorInt
    val GREY_700 = Color.parseColor("#616161")

    /**
     * Grey 800.
     */
    @ColorInt
    val GREY_800 = Color.parseColor("#424242")

    /**
     * Grey 900.
     */
    @ColorInt
    val GREY_900 = Color.parseColor("#212121")
}
