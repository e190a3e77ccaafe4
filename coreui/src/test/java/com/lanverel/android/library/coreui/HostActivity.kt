package com.lanverel.android.library.coreui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** Records each SimpleMessageDialog callback with its tag. */
interface Recorder : SimpleMessageDialog.Listener {
    val calls: MutableList<String>
    override fun onDialogPositiveButtonClicked(tag: String) { calls += "positive $tag" }
    override fun onDialogNegativeButtonClicked(tag: String) { calls += "negative $tag" }
    override fun onDialogNeutralButtonClicked(tag: String) { calls += "neutral $tag" }
    override fun onCancelDialog(tag: String) { calls += "cancel $tag" }
}

/** The caller's activity of the tests. */
class HostActivity : AppCompatActivity(), Recorder {
    override val calls = mutableListOf<String>()
}

/** A screen that is a Listener itself, to show dialogs from its child fragment manager. */
class ListenerFragment : Fragment(), Recorder {
    override val calls = mutableListOf<String>()
}
