/*
 * Shows a fixed-width, centred confirmation dialog with a title and two buttons, whose texts come
 * from the arguments bundle that Factory.newInstance fills. A caller-supplied
 * DialogInterface.OnClickListener receives BUTTON_NEGATIVE or BUTTON_POSITIVE, and the dialog then
 * dismisses itself. Subclasses can swap the layout through getLayoutId, but it must still contain
 * the title, negativeBtn and positiveBtn ids.
 */
package app.booking.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dralerex.truckloads.R
import app.ui.ViewUtils
import dialogs.BaseDialogFragment

open class MessageDialog : BaseDialogFragment() {
    private var clickListener: DialogInterface.OnClickListener? = null
    private var layoutId: Int = R.layout.dialog_message
    protected open fun getLayoutId() = layoutId

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.apply {
                // Width is 290dp converted to pixels and height wraps content; context!! throws if
                // the fragment is no longer attached.
                setLayout(
                    ViewUtils.dpToPx(this@MessageDialog.context!!, 290f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.CENTER)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Non-null state means the fragment was recreated; clickListener lives only in a field and
        // is not restored, so the dialog closes itself rather than showing buttons with no
        // listener.
        savedInstanceState?.let {
            dismissAllowingStateLoss()
        }

        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString("title")
        val positiveStr = arguments?.getString("positiveStr")
        val negativeStr = arguments?.getString("negativeStr")

        view.findViewById<TextView>(com.dralerex.truckloads.R.id.title).text = title

        //NEGATIVE BUTTON
        view.findViewById<TextView>(R.id.negativeBtn).apply {
            text =
                negativeStr
            setOnClickListener {
                // The listener runs before dismissal and may be null, in which case the button
                // only closes the dialog.
                clickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                dismissAllowingStateLoss()
            }
        }

        //POSITIVE BUTTON
        view.findViewById<TextView>(R.id.positiveBtn).apply {
            text = positiveStr
            setOnClickListener {
                clickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                dismissAllowingStateLoss()
            }
        }
    }

    fun setDialogClickListener(listener: DialogInterface.OnClickListener?) {
        clickListener = listener
    }

    /**
     * Keys written here must match those read in onViewCreated; null button texts leave those
     * buttons blank.
     */
    companion object Factory {
        fun newInstance(title: String, positiveStr: String?, negativeStr: String?): MessageDialog {
            val dialog = MessageDialog()
            dialog.arguments = Bundle().apply {
                putString("title", title)
                putString("positiveStr", positiveStr)
                putString("negativeStr", negativeStr)
            }
            return dialog
        }
    }
}
