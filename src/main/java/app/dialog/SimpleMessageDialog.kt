/*
 * Shows a fixed-width alert dialog with a title, a message and a single dismiss button, all taken
 * from fragment arguments. newInstance packs the three strings into a Bundle under the keys title,
 * content and button. bindArguments reads them back when onCreateDialog builds the dialog, so the
 * text comes back when the fragment manager re-creates the dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.binding.ContentCaptionTitleBinding
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment

class SimpleMessageDialog : BaseDialogFragment() {
    private lateinit var viewBinding: ContentCaptionTitleBinding
    private val viewCache = mutableMapOf<Int, View>()

    fun bindArguments() {
        // A missing argument or an absent Bundle leaves the text null, which shows as empty.
        viewBinding.title.text = arguments?.getString("title")
        viewBinding.content.text = arguments?.getString("content")
        viewBinding.caption.text = arguments?.getString("button")
        viewBinding.caption.setOnClickListener {
            // Closes with state loss allowed, so tapping after the host has saved its state does
            // not throw.
            dismissOnClick(this, it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!)
        viewBinding = ContentCaptionTitleBinding.inflate(LayoutInflater.from(activity))
        builder.setView(viewBinding.root)
        val dialog = builder.create()
        // Called only after viewBinding is assigned, since the lateinit property throws if it is
        // read first.
        bindArguments()
        return dialog
    }

    override fun onResume() {
        super.onResume()
        val width = resources.getDimensionPixelSize(R.dimen.dialog_width)
        dialog!!.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawableResource(R.drawable.tl_bg)
    }

    private fun dismissOnClick(dialog: SimpleMessageDialog, view: View) {
        dialog.dismissAllowingStateLoss()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * Use this instead of the bare constructor so that the arguments bindArguments expects are
         * set.
         */
        fun newInstance(title: String, content: String, button: String): SimpleMessageDialog {
            val dialog = SimpleMessageDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            bundle.putString("button", button)
            dialog.arguments = bundle
            return dialog
        }
    }
}
