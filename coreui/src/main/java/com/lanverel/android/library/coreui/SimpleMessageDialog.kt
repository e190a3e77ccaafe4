/*
 * Shows a modal alert whose title, message, button labels, tag and cancelability all travel in the
 * fragment's argument bundle, which newInstance fills. On attach the dialog picks its Listener
 * from the parent fragment or, failing that, the activity, so clicks and cancels can be routed
 * back. Every button press and every cancel reports the dialog's tag to that listener.
 */
package com.lanverel.android.library.coreui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class SimpleMessageDialog : DialogFragment() {
  private lateinit var listener: Listener

  /**
   * Each getter rereads the argument bundle on every access, so the fragment must carry arguments
   * set by newInstance; without them the !! throws.
   */
  private val dialogTag: String
    get() = arguments!!.getString(EXTRA_TAG, "")

  private val title: String
    get() = arguments!!.getString(EXTRA_TITLE, "")

  private val message: String
    get() = arguments!!.getString(EXTRA_MESSAGE, "")

  private val positiveButtonLabel: String
    get() = arguments!!.getString(EXTRA_POSITIVE_BUTTON_LABEL, "")

  private val negativeButtonLabel: String?
    get() = arguments!!.getString(EXTRA_NEGATIVE_BUTTON_LABEL, "")

  private val neutralButtonLabel: String?
    get() = arguments!!.getString(EXTRA_NEUTRAL_BUTTON_LABEL, "")

  private val cancelable
    get() = arguments!!.getBoolean(EXTRA_IS_CANCELABLE, false)

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A parent fragment takes precedence over the hosting activity when both implement Listener;
    // if neither does, attaching fails before the dialog is ever built.
    when {
      parentFragment is Listener -> listener = parentFragment as Listener
      requireActivity() is Listener -> listener = requireActivity() as Listener
      else -> throw IllegalStateException("Your activity or fragment not implement listener interface")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Cancelability comes from the arguments and stays false when the key is missing, matching the
    // newInstance default.
    isCancelable = cancelable
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = AlertDialog.Builder(requireContext())
    builder.setTitle(title)
    builder.setMessage(message)

    // Each button dismisses the dialog first and then reports its tag, which lets a single
    // listener tell several dialogs apart.
    builder.setPositiveButton(positiveButtonLabel) { _, _ ->
      dismiss()
      listener.onDialogPositiveButtonClicked(dialogTag)
    }

    negativeButtonLabel?.let {
      builder.setNegativeButton(it) { _, _ ->
        dismiss()
        listener.onDialogNegativeButtonClicked(dialogTag)
      }
    }

    neutralButtonLabel?.let {
      builder.setNeutralButton(it) { _, _ ->
        dismiss()
        listener.onDialogNeutralButtonClicked(dialogTag)
      }
    }

    return builder.create()
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    // Runs only when the dialog is cancelable and is cancelled rather than closed by a button, and
    // it reports the same tag as the buttons.
    listener.onCancelDialog(dialogTag)
  }

  interface Listener {
    fun onDialogPositiveButtonClicked(tag: String)
    fun onDialogNegativeButtonClicked(tag: String)
    fun onDialogNeutralButtonClicked(tag: String)
    fun onCancelDialog(tag: String)
  }

  companion object {

    private const val EXTRA_TAG = "EXTRA_TAG"
    private const val EXTRA_TITLE = "EXTRA_TITLE"
    private const val EXTRA_MESSAGE = "EXTRA_MESSAGE"
    private const val EXTRA_POSITIVE_BUTTON_LABEL = "EXTRA_POSITIVE_BUTTON_LABEL"
    private const val EXTRA_NEGATIVE_BUTTON_LABEL = "EXTRA_NEGATIVE_BUTTON_LABEL"
    private const val EXTRA_NEUTRAL_BUTTON_LABEL = "EXTRA_NEUTRAL_BUTTON_LABEL"
    private const val EXTRA_IS_CANCELABLE = "EXTRA_IS_CANCELABLE"

    fun newInstance(
      tag: String,
      title: String,
      message: String,
      positiveButtonLabel: String,
      negativeButtonLabel: String? = null,
      neutralButtonLabel: String? = null,
      isCancelable: Boolean = false
    ): SimpleMessageDialog = SimpleMessageDialog().also { dialog ->
      val args = Bundle()
      args.putString(EXTRA_TAG, tag)
      args.putBoolean(EXTRA_IS_CANCELABLE, isCancelable)
      args.putString(EXTRA_TITLE, title)
      args.putString(EXTRA_MESSAGE, message)
      args.putString(EXTRA_POSITIVE_BUTTON_LABEL, positiveButtonLabel)

      // Null labels are left out of the bundle, so the getters fall back to their default of an
      // empty string for them.
      negativeButtonLabel?.let { args.putString(EXTRA_NEGATIVE_BUTTON_LABEL, it) }
      neutralButtonLabel?.let { args.putString(EXTRA_NEUTRAL_BUTTON_LABEL, it) }
      dialog.arguments = args
    }
  }

}
