/*
 * Builds a dialog that reports how many loads were booked, followed by the rate per mile drawn in
 * the accent colour and bold. Factory.create stores the count and rate in the fragment arguments
 * and keeps the finish callback on the instance. onCreateDialog inflates the layout into an
 * AlertDialog and then calls bindContent, which reads the arguments back and wires the two click
 * targets. onStart sets the rounded grey background and onResume fixes the window width.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.dralerex.truckloads.R
import app.binding.ConstraintTextBinding
import extensions.setDebouncedClick
import dialogs.BaseDialogFragment

class BatchDoneDialog : BaseDialogFragment() {

    private lateinit var viewBinding: ConstraintTextBinding
    /**
     * Kept only on the instance, not in the arguments bundle; the status click calls it with ?. so
     * a null listener just skips the call and still dismisses.
     */
    private var finishListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity!!
        val frame = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        viewBinding = ConstraintTextBinding.inflate(inflater)
        frame.setView(viewBinding.root)
        val dialog = frame.create()
        // viewBinding is already inflated above, so bindContent can fill it even though the dialog
        // has not been shown yet.
        bindContent()
        return dialog
    }

    fun bindContent() {
        // Missing arguments fall back to 0 and an empty rate, which makes both spans below
        // zero-length.
        val loadCount = arguments?.getInt("count") ?: 0
        val ratePerMile = arguments?.getString("ratePerMile") ?: ""

        // The count goes into the batch_done_loads_booked string, and only the rate appended after
        // it is styled.
        val before = getString(R.string.batch_done_loads_booked, loadCount.toString())
        // The rate is appended after the formatted prefix, so its spans start at before.length;
        // for a 20-character prefix and rate "2.50" both spans cover indices 20 to 24.
        val spannableStringBuilder = SpannableStringBuilder(before)
        spannableStringBuilder.append(ratePerMile)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)),
            before.length, before.length + ratePerMile.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD), before.length, before.length + ratePerMile.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.content.text = spannableStringBuilder
        // The status click runs the finish callback before dismissing, so the caller acts while
        // the dialog is still attached.
        viewBinding.status.setDebouncedClick {
            finishListener?.invoke()
            dismissAllowingStateLoss()
        }
        // The label click closes the dialog without calling the finish callback.
        viewBinding.label.setDebouncedClick {
            dismissAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Width comes from the dialog_width dimension on every resume; height wraps the content.
        val width = resources.getDimensionPixelSize(R.dimen.dialog_width)
        dialog!!.window!!.setLayout(width, WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_gray_r_8)
    }

    // View lookup cache, cleared when the view is destroyed.
    private val viewCache = mutableMapOf<Int, View>()

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object Factory {
        /**
         * The callback is assigned directly, so it is only present on instances made here, not on
         * ones rebuilt from arguments alone.
         */
        fun create(count: Int, rate: String, nextListener: () -> Unit): BatchDoneDialog {
            val dialog = BatchDoneDialog()
            val bundle = Bundle()
            bundle.putInt("count", count)
            bundle.putString("ratePerMile", rate)
            dialog.arguments = bundle
            dialog.finishListener = nextListener
            return dialog
        }
    }

}
