/*
 * A dialog for emailing a list of documents: the user enters To and Cc addresses, a subject and a
 * body, and can remove attachments before sending. Each edit to To or Cc re-runs submitEmail
 * quietly to check the addresses and switch the Send button on or off. Pressing Send runs the same
 * method with toasts enabled, and only that call builds an EmailRequest and hands it to the view
 * model. The view model's loading and state LiveData then drive the spinner and, on success, close
 * the dialog.
 */
package app.dialog3

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.core.widget.doAfterTextChanged
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.binding.ShapeImageBinding
import app.command.viewmodel.CommandListViewModel
import app.command.viewmodel.OperatorState
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.fragmentViewBinding
import app.session.UserSession
import app.navigation.Navigator
import app.ui.ViewUtils
import extensions.setTextColorRes
import extensions.setVisible
import app.util.EmailValidator
import app.util.ToastHelper
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.dralerex.truckloads.R
import app.binding.DialogDocumentEmailBinding
import com.dralerex.truckloads.view.document.model.CommandListDocument
import request.EmailRequest

class DocumentEmailDialog : ContentDialogFragment(R.layout.dialog_document_email) {
    private val viewBinding by fragmentViewBinding(DialogDocumentEmailBinding::bind)
    private val viewModel by viewModels<CommandListViewModel>()
    /**
     * Holds the attachments to send; it should be filled before the view is created, since the
     * adapter is given this list at that point.
     */
    var documents = arrayListOf<CommandListDocument>()

    private fun observeViewModel() {
        //show or hide the loading indicator
        viewModel.loading.observe(this) {
            if (it) Navigator.showLoading(this) else Navigator.hideLoading(this)
        }
        //collect the send email result
        viewModel.state.observe(this) { state ->
            if (state is OperatorState) {
                // On success the dialog closes; on failure it stays open with its inputs so the
                // user can press Send again.
                if (state.success) {
                    ToastHelper.showToastText(requireContext(), "Sent Successfully")
                    dismissAllowingStateLoss()
                } else {
                    ToastHelper.showToastText(requireContext(), "Failed, Please try again")
                }
            }
        }
    }

    /**
     * Runs in two modes: with showToast false it only validates and updates the Send button; with
     * showToast true it also shows errors and sends when every address is valid.
     */
    private fun submitEmail(showToast: Boolean) {
        var valid = true
        //send email
        var toAddr = listOf<String>()
        var ccAddr = listOf<String>()
        if (viewBinding.emailTo.text.isEmpty()) {
            if (showToast)
                ToastHelper.showToastText(requireContext(),"Please enter a valid email.")
            valid =  false
        } else if(viewBinding.emailTo.text.isNotEmpty()){
            toAddr =  viewBinding.emailTo.text.split(",", "\n", ";", " ")
            toAddr.forEach { e ->
                val trimmed = e.trim()
                if (trimmed.isNotEmpty() && !EmailValidator.isValid(trimmed)) {
                    if (showToast)
                        ToastHelper.showToastText(
                            requireContext(),
                            "Please enter a valid email."
                        )
                    valid = false
                }
            }
        }

        // Cc is optional, so an empty field leaves ccAddr empty and keeps valid unchanged.
        if(viewBinding.emailCc.text.isNotEmpty()){
            ccAddr = viewBinding.emailCc.text.split(",", "\n", ";", " ")
            ccAddr.forEach { e ->
                val trimmed = e.trim()
                if (trimmed.isNotEmpty() && !EmailValidator.isValid(trimmed)) {
                    if (showToast)
                        ToastHelper.showToastText(
                            requireContext(),
                            "Please enter a valid email."
                        )
                    valid = false
                }
            }
        }

        // A quiet call never sends, even when the input is valid.
        if(valid && showToast){

            val message = viewBinding.body.text.toString()
            val to = toAddr.filter {
                it != ""
            }
            val included = viewBinding.subject.text.toString()
            // Like To, empty pieces are removed from the Cc list.
            val cc = ccAddr.filter {
                it != ""
            }
            // A document whose id is null is sent as 0.
            val documentIds = documents.map { it.documentId?.toLong() ?: 0L }
            val email = EmailRequest(
                message, to,cc,included, documentIds
            )
            viewModel.updateCommand(email)
        }

        // The button state depends only on whether To has non-blank text, not on the validation
        // above, so a To of only spaces passes validation but leaves Send disabled.
        if(viewBinding.emailTo.text.trim().toString().isNotEmpty()){
            viewBinding.send.setTextColorRes(R.color.toryBlue)
            viewBinding.send.isEnabled = true
        } else {
            viewBinding.send.setTextColorRes(R.color.primaryText58)
            viewBinding.send.isEnabled = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()
        viewBinding.close.setOnClickListener { dismissAllowingStateLoss() }
        with(viewBinding.attachmentList)
        {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = DocumentAdapter { file ->
                documents.remove(file)
                updateAttachmentVisibility()
            }.apply {
                setNewData(documents)
            }
            // Turning off change animations keeps rows from cross-fading when the list is redrawn
            // after a removal.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
        viewBinding.send.setOnClickListener { submitEmail(true) }

        // If both name parts are missing this gives a single space, which the trim check below
        // treats as empty.
        var user = "${UserSession.getCurrentUser()?.firstName ?: ""} ${UserSession.getCurrentUser()?.lastName ?: ""}"
        // fall back to the e-mail address when the user has no name
        if (user.trim().isEmpty()) {
            user = UserSession.getCurrentUser()?.email ?: ""
        }
        val defaultSubject = getString(R.string.defaultSubjectString, user)
        viewBinding.subject.setText(defaultSubject)
        ViewUtils.setMaxLength(viewBinding.body, 200)
        viewBinding.body.setText(getString(R.string.default_email_string, user))
        viewBinding.emailCc.doAfterTextChanged {
            submitEmail(false)
        }
        viewBinding.emailTo.doAfterTextChanged {
            submitEmail(false)
        }

        observeViewModel()
        // Sets the initial Send button state from the empty To field, before any text change
        // fires.
        submitEmail(false)
    }

    /**
     * Hides the attachment section once the last document has been removed.
     */
    private fun updateAttachmentVisibility() {
        viewBinding.containerAttachment.setVisible(documents.isNotEmpty())
    }

    private inner class DocumentAdapter(private val onDelete: (CommandListDocument) -> Unit) :
        BaseQuickAdapter<CommandListDocument, BaseViewHolder>(R.layout.shape_image_item) {
        override fun convert(helper: BaseViewHolder, file: CommandListDocument) {
            with(ShapeImageBinding.bind(helper.itemView)) {
                label.setText(file.documentName)
                detail.setText(file.size)
                // Only "pic" files get a rounded thumbnail loaded from their URL; every other type
                // shows a generic file icon.
                if (file.fileType == "pic") {
                    // Converts 4dp to pixels for the current screen, e.g. 8px at a density of 2.0.
                    val cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        requireContext().resources.displayMetrics
                    )

                    avatar.scaleType = ImageView.ScaleType.CENTER_CROP
                    avatar.shapeAppearanceModel = avatar.shapeAppearanceModel.toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                        .build()
                    // Shows a progress drawable while loading and an image icon if loading fails.
                    Glide.with(avatar).load(file.documentUrl).error(R.drawable.ic_dialog_image)
                        .placeholder(R.drawable.progress_bar_style).into(avatar)
                } else {
                    avatar.setImageResource(R.drawable.ic_dialog_file)
                }
                badge.setOnClickListener {
                    // The callback removes the file from documents and updates the section's
                    // visibility, then the whole list is redrawn.
                    onDelete(file)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
