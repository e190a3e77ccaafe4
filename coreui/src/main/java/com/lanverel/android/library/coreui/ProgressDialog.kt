/*
 * Shows a progress spinner next to a message inside a card, with all views built in code rather
 * than from XML. The message travels through the fragment arguments: newInstance stores it in a
 * Bundle, and the message getter reads it back when onCreateView builds the views. Because of
 * this, the text survives fragment recreation. Callers must create the dialog through newInstance,
 * since the getter requires arguments to be set.
 */
package com.lanverel.android.library.coreui

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.card.MaterialCardView

class ProgressDialog : DialogFragment() {

    companion object {

        private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"

        /**
         * The message is kept in arguments rather than a field so the framework restores it when
         * it recreates the fragment, for example after a configuration change.
         */
        fun newInstance(message: String): ProgressDialog =
                ProgressDialog().apply {
                    arguments = Bundle().apply {
                        putString(EXTRA_MESSAGE, message)
                    }
                }

    }

    /**
     * This throws if arguments were never set, as with a direct constructor call; a missing key
     * falls back to an empty string, leaving the label blank.
     */
    private val message: String
        get() = arguments!!.getString(EXTRA_MESSAGE, "")


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = MaterialCardView(inflater.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
            // 16dp is converted to pixels; at density 2.0 this gives 32 px of padding on every
            // side, truncated toward zero by toInt.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setContentPadding(padding, padding, padding, padding)
        }
        view.addView(LinearLayout(view.context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(ProgressBar(context), LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(TextView(context).apply {
                // Centers the text vertically against the spinner, which sets the row height.
                gravity = Gravity.CENTER_VERTICAL
                text = message
                setTextColor(Colors.BLACK)
            }, LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT).apply {
                // setMargins covers older APIs with a left margin; from API 17 the start margin is
                // also set, so the gap follows layout direction and sits on the right in RTL.
                val margin = (16 * resources.displayMetrics.density).toInt()
                setMargins(margin, 0, 0, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    marginStart = margin
                    marginEnd = 0
                }
            })
        }, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
        return view
    }

}
