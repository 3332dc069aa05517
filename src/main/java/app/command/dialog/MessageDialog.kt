/*
 * A reusable alert dialog with an optional title, body text and up to two buttons. create puts the
 * texts and the outside-touch flag in the arguments bundle, and puts the two callbacks in fields
 * of the returned instance. onViewCreated reads the arguments back, hides every view whose text is
 * null or empty, and connects the visible buttons to their handlers. Each button handler runs its
 * callback first and then dismisses the dialog.
 */
package app.command.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.ViewUtils
import app.binding.ContentTitleBinding
import dialogs.BaseDialogFragment

class MessageDialog : BaseDialogFragment() {

    private lateinit var viewBinding: ContentTitleBinding

    private var onOkCallback: (() -> Unit)? = null

    private var onCancelCallback: (() -> Unit)? = null

    companion object {

        @Suppress("LongParameterList")
        fun create(
            title: String? = null,
            content: String? = null,
            okBtn: String? = null,
            cancelBtn: String? = null,
            onOkCallback: (() -> Unit)?  = null,
            onCancelCallback: (() -> Unit)?  = null,
            closeOnTouchOutside: Boolean = true
        ): MessageDialog {
            // The arguments are set in also and the callbacks in apply, so create returns a single
            // instance that holds both.
            return MessageDialog().also {
                val args = Bundle()
                args.putString("title", title)
                args.putString("content", content)
                args.putString("ok_btn", okBtn)
                args.putString("cancel_btn", cancelBtn)
                // Defaults to true, so a tap outside closes the dialog unless the caller passes
                // false.
                args.putBoolean("closeOnTouchOutside", closeOnTouchOutside)
                it.arguments = args
            }.apply {
                this.onOkCallback = onOkCallback
                this.onCancelCallback = onCancelCallback
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment returns the root itself and the framework
        // adds it to the container.
        viewBinding = ContentTitleBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    private fun onOkClicked(view: View) {
        onOkCallback?.invoke()
        // dismissAllowingStateLoss still dismisses when the click arrives after the host has saved
        // its state, where plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked(view: View) {
        onCancelCallback?.invoke()
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString("title")
        val content = arguments?.getString("content")
        val okBtn = arguments?.getString("ok_btn")
        val cancelBtn = arguments?.getString("cancel_btn")
        // getBoolean gives false for a missing key, so the "?: true" fallback applies only when
        // the arguments bundle itself is null.
        val closeOnTouchOutside = arguments?.getBoolean("closeOnTouchOutside") ?: true

        if (!title.isNullOrEmpty()) {
            viewBinding.titleText.text = title
        } else viewBinding.titleText.visibility = View.GONE

        if (!content.isNullOrEmpty()) {
            viewBinding.contentText.text = content
        } else viewBinding.contentText.visibility = View.GONE

        // detailText acts as the OK button and headerText as the cancel button. A null or empty
        // label removes that button entirely.
        if (!okBtn.isNullOrEmpty()) {
            viewBinding.detailText.text = okBtn
            viewBinding.detailText.setOnClickListener(::onOkClicked)
        } else viewBinding.detailText.visibility = View.GONE

        if (!cancelBtn.isNullOrEmpty()) {
            viewBinding.headerText.text = cancelBtn
            viewBinding.headerText.setOnClickListener(::onCancelClicked)
        } else viewBinding.headerText.visibility = View.GONE

        // set width
        dialog?.window?.also {
            // The width is fixed at 290dp converted to pixels, and the height wraps the content.
            // The transparent window background leaves only the layout's own background visible.
            it.setLayout(ViewUtils.dpToPx(context!!, 290f), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // A dismissal by an outside touch calls neither callback, because only the two button
        // handlers invoke them.
        dialog?.setCanceledOnTouchOutside(closeOnTouchOutside)
    }
}
