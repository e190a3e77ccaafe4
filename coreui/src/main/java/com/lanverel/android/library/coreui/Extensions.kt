/*
 * Kotlin helpers for building Android view trees in code. They cover dp conversion, resource
 * lookup through a view's context, typed layout-params factories, and builders that create a child
 * from the parent's context, run an init block, then attach it with the given params. Padding,
 * margin and RelativeLayout rule helpers always set the absolute value, and on API 17+ also the
 * start/end value. Keyboard helpers go through InputMethodManager. A typical call makes params
 * with a factory, adjusts them with setSafeMargins or a rule helper, then passes them to addView.
 */
package com.lanverel.android.library.coreui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TableLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

// dimens
const val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * The product is truncated toward zero, not rounded: 3dp at density 1.5 gives 4.5, which becomes
 * 4.
 */
inline fun View.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

inline fun View.setSafeForeground(drawable: Drawable?) {
    // View.foreground exists only from API 23. Below that, the call does nothing and the drawable
    // is silently dropped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        foreground = drawable
    }
}

inline fun View.getString(@StringRes resId: Int): String = context.getString(resId)

/**
 * The spread operator passes each argument separately, so they fill the format placeholders in
 * order instead of arriving as one array.
 */
inline fun View.getString(@StringRes resId: Int, vararg formatArgs: Any): String {
    return context.getString(resId, *formatArgs)
}

/**
 * The nullable result from ContextCompat is passed through unchanged, so callers must handle null.
 */
inline fun View.getDrawable(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(context, id)
}

/**
 * Returns a resolved colour int, not the resource id, so it can go straight into setters that
 * expect a colour.
 */
inline fun View.getColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(context, id)
}

/**
 * Gives views built in code an id, so they can be referenced by RelativeLayout rules such as
 * setSafeLeftOf.
 */
inline fun getViewId(): Int {
    return ViewCompat.generateViewId()
}

// builder functions
inline fun <V : View> FrameLayout.addView(
    create: Context.() -> V,
    layoutParams: FrameLayout.LayoutParams,
    init: V.() -> Unit = {}
): V = context.create().also {
    // init runs before the child is attached, so its settings are already in place when the parent
    // adds it. The created child is returned for further use.
    init(it)
    addView(it, layoutParams)
}

inline fun <V : View> LinearLayout.addView(
    create: Context.() -> V,
    layoutParams: LinearLayout.LayoutParams,
    init: V.() -> Unit = {}
): V = context.create().also {
    init(it)
    addView(it, layoutParams)
}

/**
 * Here layoutParams comes before create. ScrollView accepts only one direct child, so a second
 * call on the same ScrollView throws.
 */
inline fun <V : View> ScrollView.addView(
    layoutParams: FrameLayout.LayoutParams,
    create: Context.() -> V,
    init: V.() -> Unit = {}
): V = context.create().also {
    init(it)
    addView(it, layoutParams)
}

inline fun <V : View> RelativeLayout.addView(
    create: Context.() -> V,
    layoutParams: RelativeLayout.LayoutParams,
    init: V.() -> Unit = {}
): V = context.create().also {
    init(it)
    addView(it, layoutParams)
}

inline fun <V : View> TableLayout.addView(
    create: Context.() -> V,
    layoutParams: RelativeLayout.LayoutParams,
    init: V.() -> Unit = {}
): V = context.create().also {
    init(it)
    addView(it, layoutParams)
}

// layout_params
inline fun ViewGroupLayoutParams(
    width: Int,
    height: Int
): ViewGroup.LayoutParams = ViewGroup.LayoutParams(width, height)

inline fun FrameLayoutParams(
    width: Int,
    height: Int
): FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height)

inline fun LinearLayoutParams(
    width: Int,
    height: Int
) = LinearLayout.LayoutParams(width, height)

inline fun LinearLayoutParams(
    width: Int,
    height: Int,
    weight: Float
) = LinearLayout.LayoutParams(width, height, weight)

inline fun RelativeLayoutParams(
    width: Int,
    height: Int
): RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(width, height)

// padding
fun View.setSafePadding(@Px px: Int) {
    // On API 17+ the first and third values are start and end. In a right-to-left layout they land
    // on the right and left sides.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        setPaddingRelative(px, px, px, px)
    } else {
        setPadding(px, px, px, px)
    }
}

fun View.setSafePadding(
    @Px leftPx: Int,
    @Px topPx: Int,
    @Px rightPx: Int,
    @Px bottomPx: Int
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        setPaddingRelative(leftPx, topPx, rightPx, bottomPx)
    } else {
        setPadding(leftPx, topPx, rightPx, bottomPx)
    }
}

// margins
inline fun FrameLayout.LayoutParams.setSafeMargins(@Px px: Int) {
    // setMargins fills left and right for older APIs. On API 17+ the start/end values are also
    // set, and when defined they take precedence during layout-direction resolution.
    setMargins(px, px, px, px)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        marginStart = px
        marginEnd = px
    }
}

inline fun FrameLayout.LayoutParams.setSafeMargins(
    @Px leftPx: Int,
    @Px topPx: Int,
    @Px rightPx: Int,
    @Px bottomPx: Int
) {
    setMargins(leftPx, topPx, rightPx, bottomPx)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        // leftPx becomes the start margin and rightPx the end margin. With leftPx=8 and rightPx=0,
        // an RTL layout ends up with 8px on the right.
        marginStart = leftPx
        marginEnd = rightPx
    }
}

inline fun LinearLayout.LayoutParams.setSafeMargins(@Px px: Int) {
    setMargins(px, px, px, px)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        marginStart = px
        marginEnd = px
    }
}

inline fun LinearLayout.LayoutParams.setSafeMargins(
    @Px leftPx: Int,
    @Px topPx: Int,
    @Px rightPx: Int,
    @Px bottomPx: Int
) {
    setMargins(leftPx, topPx, rightPx, bottomPx)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        marginStart = leftPx
        marginEnd = rightPx
    }
}

inline fun RelativeLayout.LayoutParams.setSafeMargins(@Px px: Int) {
    setMargins(px, px, px, px)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        marginStart = px
        marginEnd = px
    }
}

inline fun RelativeLayout.LayoutParams.setSafeMargins(
    @Px leftPx: Int,
    @Px topPx: Int,
    @Px rightPx: Int,
    @Px bottomPx: Int
) {
    setMargins(leftPx, topPx, rightPx, bottomPx)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        marginStart = leftPx
        marginEnd = rightPx
    }
}

// rules
inline fun RelativeLayout.LayoutParams.setSafeLeftOf(id: Int) {
    // Both rules name the same anchor. Older APIs read LEFT_OF, and newer ones can resolve
    // START_OF so the placement follows layout direction.
    addRule(RelativeLayout.LEFT_OF, id)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        addRule(RelativeLayout.START_OF, id)
    }
}

inline fun RelativeLayout.LayoutParams.setSafeRightOf(id: Int) {
    addRule(RelativeLayout.RIGHT_OF, id)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        addRule(RelativeLayout.END_OF, id)
    }
}

inline fun RelativeLayout.LayoutParams.setSafeAlignParentLeft() {
    // The rule is added without an anchor, so it only marks alignment to the parent edge.
    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        addRule(RelativeLayout.ALIGN_PARENT_START)
    }
}

inline fun RelativeLayout.LayoutParams.setSafeAlignParentRight() {
    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        addRule(RelativeLayout.ALIGN_PARENT_END)
    }
}

// show/hide keyboard
inline fun View.showKeyboard() {
    // Focus is requested first so this view is the one the input method serves. SHOW_IMPLICIT is
    // only a request, and the system may decline it.
    requestFocus()
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

inline fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // windowToken is null while the view is detached, so this must be called on an attached view
    // to take effect. Flags of 0 mean no extra hide conditions.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}
