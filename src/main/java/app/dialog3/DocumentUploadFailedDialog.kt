/*
 * Shows a non-cancelable dialog with a confirm button and a cancel button, and their texts depend
 * on a boolean read from the fragment arguments. Confirming dismisses the dialog and passes that
 * boolean to onConfirm, so the caller can tell a subscribe request from a retry. onCreateDialog
 * inflates the binding and fills it in before building the AlertDialog. onStart sets the window
 * width once the dialog exists.
 */
package app.dialog3

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import app.binding.ContentTitleBinding3
import app.ui.ViewUtils
import extensions.setDebouncedClick
import dialogs.BaseDialogFragment

class DocumentUploadFailedDialog : BaseDialogFragment() {

	/**
	 * View binding.
	 */
	private lateinit var viewBinding: ContentTitleBinding3

	/**
	 * User select retry callback
	 */
	var onConfirm : ((Boolean?) -> Unit)? = null

	/**
	 * Applies dialog width.
	 */
	private fun applyDialogWidth() = dialog!!.window!!.let { window ->
		val params = window.attributes
		// The width is a fixed 300 dp converted to pixels for the current screen.
		params.width = ViewUtils.dpToPx(requireContext(), 300f)
		dialog!!.window!!.attributes = params
	}

	private fun setupViews() {
		// This is null when no arguments were set, so each == true check below picks the retry
		// texts and onConfirm receives null.
		var errorToSubscribe = arguments?.getBoolean("ERROR_TO_SUBSCRIBE", false)

		// Setup content
		isCancelable = false
		viewBinding.title.text = if (errorToSubscribe == true) "Limit Reached" else "Upload Failed"
		viewBinding.content.text = if (errorToSubscribe == true) "Subscribe to ultimate membership to upload more." else "Error occurred, please try again"
		viewBinding.value.text = if (errorToSubscribe == true) "Subscribe" else "Try Again"
		viewBinding.value.setDebouncedClick {
			// The dialog is dismissed before onConfirm runs.
			dismissAllowingStateLoss()
			onConfirm?.invoke(errorToSubscribe)
		}
		viewBinding.label.text = "Cancel"
		viewBinding.label.setDebouncedClick {
			dismissAllowingStateLoss()
		}
	}

	/**
	 * Fragment behaviour. Creates dialog.
	 */
	override fun onCreateDialog(state: Bundle?): Dialog {

		// Bind contents
		viewBinding = ContentTitleBinding3.inflate(LayoutInflater.from(activity))
		// This must run after the inflate above, because setupViews writes into viewBinding.
		setupViews()

		// Create dialog
		val dialog = AlertDialog.Builder(activity).setView(viewBinding.root).create()
		dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		return dialog
	}

	/**
	 * Fragment behaviour. Start.
	 */
	override fun onStart() {
		super.onStart()
		if (dialog != null) applyDialogWidth()
	}

	/**
	 * Fragment behaviour. View destroyed.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * Static.
	 */
	companion object {

	}

}
