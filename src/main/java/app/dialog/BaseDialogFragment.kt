/*
 * Subclasses supply only a layout id. onCreateView removes the dialog title and clears the window
 * background before it inflates that layout.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog fragments: shows the subclass's layout in an untitled dialog with a
 * transparent window, so the layout draws its own background.
 */
abstract class BaseDialogFragment : DialogFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // dialog is null when the fragment is not shown as a dialog, and the ?. calls then skip
        // both window steps.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false)
    }
}
