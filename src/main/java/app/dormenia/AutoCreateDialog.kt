/*
 * Shows a centered, non-cancelable dialog with two choices, continue or not this time, and a
 * checkbox. Either choice passes a Boolean to an optional callback, saves the checkbox state under
 * a do-not-ask preference key, logs an analytics action and dismisses the dialog. Callers build it
 * through Factory.create so the callback is set before it is shown. onCreateView inflates the
 * binding and wires the listeners, onViewCreated logs a view event and sizes the window, and
 * onDestroy drops the binding.
 */
package app.dormenia

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import analytics.AnalyticsTracker2
import app.binding.CheckBoxRowBinding2
import app.ui.ViewUtils
import app.util.PrefUtils
import dialogs.BaseDialogFragment

class AutoCreateDialog : BaseDialogFragment() {

    companion object Factory {
        /**
         * The callback lives only in this instance's field, not in the fragment arguments.
         */
        fun create(callback: ((Boolean) -> Unit)?): AutoCreateDialog {
            val dialog = AutoCreateDialog()
            dialog.callback = callback
            return dialog
        }
    }

    private var binding: CheckBoxRowBinding2? = null
    private var callback: ((Boolean) -> Unit)? = null

    private fun bindListeners() {
        // bindListeners is called right after inflation, so the binding is normally present here.
        val binding = binding ?: return

        binding.subtitleView.setOnClickListener { v ->
            callback?.invoke(false)
            // The checkbox state is written on every choice, so an unticked box stores false.
            PrefUtils.putBoolean2("search_auto_create_post_truck_do_not_ask", binding.checkBox.isChecked)
            // For example, a ticked box sends the label "not this time tick".
            AnalyticsTracker2.getInstance().trackSearchPostTruckAction(if (binding.checkBox.isChecked) "not this time tick" else "not this time")
            dismiss()
        }

        binding.titleView.setOnClickListener { v ->
            callback?.invoke(true)
            PrefUtils.putBoolean2("search_auto_create_post_truck_do_not_ask", binding.checkBox.isChecked)
            AnalyticsTracker2.getInstance().trackSearchPostTruckAction(if (binding.checkBox.isChecked) "continue tick" else "continue")
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The dialog!! assertion throws if the fragment is not hosting a dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = CheckBoxRowBinding2.inflate(inflater)
        bindListeners()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker2.getInstance().trackSearchPostTruckView()
        dialog?.window?.let { window ->
            val width = ViewUtils.dpToPx(context!!, 300F)
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // Returning false leaves key events unconsumed, and setCancelable(false) keeps back from
        // closing the dialog.
        dialog?.setOnKeyListener { _, _, _ ->
            false
        }
    }
}
