/*
 * Builds a search bar in code: a bordered horizontal row holding a back icon, a text field that
 * fills the middle, and a search icon, inset by 8dp inside this FrameLayout. The three child views
 * are created once in init and kept in fields, so the setters can restyle them or attach callbacks
 * later. Search input reaches the caller through one lambda by two routes, a tap on the search
 * icon and the keyboard's search action, and both pass the field's current text. No listeners are
 * attached by default, so the icons do nothing until the setters are called.
 */
package com.lanverel.android.library.coreui

import android.content.Context
import android.os.Build
import android.text.InputType
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

class SearchToolbar(context: Context) : FrameLayout(context) {

    /**
     * These are vals assigned in init, which runs after these declarations and before any setter
     * can be called.
     */
    private val buttonBack: ImageView
    private val searchField: EditText
    private val buttonSearch: ImageView

    fun setBgColor(@ColorInt color: Int) {
        setBackgroundColor(color)
    }

    /**
     * Each call replaces the previous back listener.
     */
    fun setBackButtonClickListener(listener: () -> Unit) {
        buttonBack.setOnClickListener { listener() }
    }

    /**
     * Calling this again replaces both the click handler and the editor-action handler. The text
     * is read when the event fires, not when the listener is set: typing "cat" and then tapping
     * the icon passes "cat".
     */
    fun setSearchButtonClickListener(listener: (String) -> Unit) {
        buttonSearch.setOnClickListener { listener(searchField.text.toString()) }
        // Returning true only for IME_ACTION_SEARCH consumes that action; other actions return
        // false, so default handling still runs.
        searchField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                listener(searchField.text.toString())
                true
            } else false
        }
    }

    fun setSearchTextColor(@ColorInt color: Int) {
        searchField.setTextColor(color)
    }

    /**
     * TextView.setTextSize(float) takes the value in scaled pixels (sp).
     */
    fun setSearchTextSize(size: Float) {
        searchField.textSize = size
    }

    fun setHint(hint: String) {
        searchField.hint = hint
    }

    fun setHintTextColor(@ColorInt color: Int) {
        searchField.setHintTextColor(color)
    }

    init {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundResource(R.drawable.background_bordered)
        }
        buttonBack = ImageView(context).apply {
            setSafePadding((8f * resources.displayMetrics.density).toInt())
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_back_gray_24dp))
        }
        // A width of 40dp with full row height makes a square 40dp target; at density 3.0 that is
        // 120 px.
        layout.addView(buttonBack, LinearLayout.LayoutParams(
                (40f * resources.displayMetrics.density).toInt(),
                LinearLayout.LayoutParams.MATCH_PARENT
        ))
        searchField = EditText(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundResource(Colors.TRANSPARENT)
            setSafePadding(0, 0, 0, 0)
            inputType = InputType.TYPE_CLASS_TEXT
            // Together with the single-line text input type, this makes the keyboard show a search
            // key, which the editor-action listener handles.
            imeOptions = EditorInfo.IME_ACTION_SEARCH
        }
        // A width of 0 with weight 1 lets the field take all width left after the two 40dp
        // buttons.
        layout.addView(searchField, LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f
        ))
        buttonSearch = ImageView(context).apply {
            setSafePadding((8f * resources.displayMetrics.density).toInt())
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_search_gray_24dp))
        }
        layout.addView(buttonSearch, LinearLayout.LayoutParams(
                (40f * resources.displayMetrics.density).toInt(),
                LinearLayout.LayoutParams.MATCH_PARENT
        ))
        // The row is fixed at 40dp tall with an 8dp margin on all sides, so under wrap_content the
        // toolbar measures 56dp tall.
        addView(layout, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (40 * resources.displayMetrics.density).toInt()).apply {
            val margin = (8 * resources.displayMetrics.density).toInt()
            setMargins(margin, margin, margin, margin)
            // From API 17, start and end margins are set too, so the inset holds under RTL layout
            // direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                marginStart = margin
                marginEnd = margin
            }
        })
    }

}
