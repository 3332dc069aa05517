/*
 * Slide-up dialog offering login or cancel, which reports the choice to an optional Listener. Each
 * button notifies the listener and then dismisses, and the dismiss override also calls
 * listener.dismiss, so a listener sees onCancel or onLogin followed by dismiss. The listener must
 * be set before a button is pressed; with none set, the dialog just closes.
 */
package app.map

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment

class LoginPromptDialog : BaseDialogFragment() {

    private var listener: Listener? = null
    private var message: String = ""

    private lateinit var tvCancel: TextView
    private lateinit var tvLogin: TextView

    fun bindViews(rootView: View) {
        tvCancel = rootView.findViewById(R.id.tv_cancel)
        tvLogin = rootView.findViewById(R.id.tv_login)
        tvCancel.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        tvLogin.setOnClickListener {
            listener?.onLogin(this)
            dismiss()
        }
    }

    companion object {}

    /**
     * Every dismissal, including the ones the buttons trigger, ends by calling the listener's
     * dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.dismiss();
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val rootView = inflater.inflate(R.layout.dialog_login_prompt, container, false)

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        SlideUpAnimator.animateSlideUp(rootView)
        bindViews(rootView)
        // Back press and outside touches cannot close it, so only the two buttons end it.
        this.setCancelable(false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onCancel()

        fun onLogin(dialog: BaseDialogFragment)
        fun dismiss()
    }
}
