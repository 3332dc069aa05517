/*
 * Presents a two-choice prompt: the date view continues and the duration view goes back. Each
 * choice is reported through trackPromptBlankOpAuth with its own label before the dialog closes.
 * newInstance stores the continue callback, and onCreateDialog inflates TextQuadBinding and wires
 * both clicks. onStart and onResume then apply the background and the fixed width.
 */
package app.dialogs2

import com.dralerex.truckloads.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import analytics.AnalyticsTracker2
import app.binding.TextQuadBinding
import dialogs.BaseDialogFragment

class BlankDialog : BaseDialogFragment()  {
    private lateinit var viewBinding: TextQuadBinding

    /**
     * Only the continue path calls this; going back closes without any callback.
     */
    private var onContinue: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)

        viewBinding = TextQuadBinding.inflate(LayoutInflater.from(activity))

        builder.setView(viewBinding.root)

        val dialog = builder.create()

        // Runs after viewBinding is assigned; calling it earlier would throw on the uninitialized
        // lateinit property.
        setupListeners()

        return dialog
    }

    override fun onResume() {
        super.onResume()

        val windowWidth = this.resources.getDimensionPixelSize(R.dimen.dialog_width)
        val windowHeight = WindowManager.LayoutParams.WRAP_CONTENT

        this.dialog!!.window!!.setLayout(windowWidth, windowHeight)
    }

    override fun onStart() {
        super.onStart()

        this.dialog!!.window!!.setBackgroundDrawableResource(R.drawable.background_dialog)
    }

    private fun onContinueClicked(view: View) {
        // Tracking happens first, so the event is already logged even if the callback below
        // throws.
        AnalyticsTracker2.getInstance().trackPromptBlankOpAuth("continue_blank")

        this.onContinue?.invoke()
        this.dismissAllowingStateLoss()
    }

    private fun onBackClicked(view: View) {
        AnalyticsTracker2.getInstance().trackPromptBlankOpAuth("go_back")

        // dismissAllowingStateLoss lets the dialog close even after the host activity has saved
        // its state.
        this.dismissAllowingStateLoss()
    }

    fun setupListeners() {
        this.viewBinding.date.setOnClickListener { view: View ->
            onContinueClicked(view)
        }

        this.viewBinding.duration.setOnClickListener { view: View ->
            onBackClicked(view)
        }
    }

    fun setListener(listener: () -> Unit) {
        this.onContinue = listener
    }

    companion object {
        fun newInstance(listener: () -> Unit): BlankDialog {
            val dialog = BlankDialog()

            dialog.setListener(listener)

            return dialog
        }
    }
}
