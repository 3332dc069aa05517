/*
 * Lets the user enter a representative's email for a broker and sends an invitation to it.
 * newInstance stores the broker and its list position in the arguments; onCreateDialog reads them,
 * wires the views and builds a transparent AlertDialog, and onStart sets a 300 dp width. The text
 * watcher keeps the email field in step with the input, holding the text only while it is a valid
 * address. The invite button sends a request through TruckloadsApi, and a response with code 200
 * posts an EmailEditEvent carrying the position and address, then closes the dialog.
 */
package app.broker.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import dialogs.BaseDialogFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.BrokerInfo
import com.dralerex.truckloads.jobs.response.InviteBrokerRequest
import com.dralerex.truckloads.jobs.response.InviteBrokers
import app.util.EmailValidator
import app.util.ToastHelper
import io.reactivex.rxkotlin.subscribeBy
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.ui.ViewUtils
import extensions.setDebouncedClick
import app.profile2.BrokerSearchFragment
import io.reactivex.disposables.Disposable
import app.binding.DetailFormBinding

class InviteBrokerDialog : BaseDialogFragment() {

    private lateinit var viewBinding: DetailFormBinding

    private var requestJob: Disposable? = null
    /**
     * Index of the broker in the caller's list, echoed back in the EmailEditEvent. It is -1 when
     * no position was passed.
     */
    private var position = -1
    private var broker: BrokerInfo? = null
    /**
     * Holds the last input text that passed validation, or an empty string while the text is not a
     * valid address.
     */
    private var email: String = ""
    private val viewCache =  mutableMapOf<Int, View?>()

    companion object {
        fun newInstance(brokerInfo: BrokerInfo, position: Int) =
            InviteBrokerDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("KEY_BROKER_INFO", brokerInfo)
                    putInt("KEY_POSITION", position)
                }
            }
    }

    private fun readArguments() {
        // Missing arguments fall back to a position of -1 and a null broker instead of failing.
        position = arguments?.getInt("KEY_POSITION", -1) ?: -1
        broker = arguments?.getSerializable("KEY_BROKER_INFO") as? BrokerInfo
    }

    private fun setDialogWidth() {
        val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
        params.width = ViewUtils.dpToPx(requireContext(), 300f)
        dialog!!.window!!.attributes = params
    }

    private fun setupViews() {
        // The subtitle is replaced only for a non-empty company name; for example, Acme gives
        // "Your Rep’s Email at Acme:". Otherwise the layout's own text stays.
        broker?.companyName?.let {
            if(it.isNotEmpty()) {
                viewBinding.subtitle.text = "Your Rep’s Email at ${broker?.companyName}:"
            }
        }
        viewBinding.root.setDebouncedClick {
            ViewUtils.hideKeyboard(viewBinding.input)
            dismiss()
        }
        viewBinding.cancelButton.setDebouncedClick {
            ViewUtils.hideKeyboard(viewBinding.input)
            dismissAllowingStateLoss()
        }
        viewBinding.inviteButton.setDebouncedClick {
            // Validation reads the current input text, not the email field. A valid entry resets
            // the border and hides the error label, while an invalid one shows the errored border
            // and the label.
            if (EmailValidator.isValid(viewBinding.input.text.toString())) {
                ViewUtils.hideKeyboard(viewBinding.input)
                requestInvite(position, broker?.companyName, broker?.brokerEmail)
                viewBinding.input.setBackgroundResource(R.drawable.border_box)
                viewBinding.label3.visibility = View.GONE
            } else {
                viewBinding.input.setBackgroundResource(R.drawable.border_box_errored)
                viewBinding.label3.visibility = View.VISIBLE
            }
        }
        viewBinding.icon.setOnClickListener {
            viewBinding.input.setText("")
        }
        viewBinding.input.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is shown only while there is text to clear.
                viewBinding.icon.visibility = if (s.toString().isEmpty()) View.GONE else View.VISIBLE
                email = if(EmailValidator.isValid(s.toString())) s.toString() else ""
            }
        })
    }

    private fun requestInvite(position: Int, companyName: String?, email: String?) {
        // Without an entered address the broker's own email is used
        if (this.email.isEmpty()) this.email = email ?: ""
        // Sends one invite that carries both the chosen address and the broker's own email, along
        // with the company name.
        val invites = InviteBrokers(null, this.email, email, companyName, true)
        // The three handlers are, in order, error, completion and result. An error shows its
        // message, completion does nothing, and only the result decides success.
        requestJob = TruckloadsApi.inviteBroker(InviteBrokerRequest(listOf(invites))).subscribeBy(
            {
                ToastHelper.showToastText(requireContext(), it.message)
            },
            {},
            {
                // Any code other than 200 keeps the dialog open so the user can try again.
                if (it.code == 200) {
                    EventBus.post(BrokerSearchFragment.EmailEditEvent(position, this.email))
                    dismissAllowingStateLoss()
                    ToastHelper.showToastText(requireContext(), "Invitation Sent!")
                } else {
                    ToastHelper.showToastText(requireContext(), "Error,try again")
                }
            }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = DetailFormBinding.inflate(LayoutInflater.from(activity))
        readArguments()
        setupViews()
        val builder = AlertDialog.Builder(activity)
        val dialog = builder.setView(viewBinding.root).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDestroyView() {
        // Disposed before the view is torn down, so a late response no longer runs its handlers
        // against this dialog.
        requestJob?.dispose()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) setDialogWidth()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun clearViewCache(){
        viewCache.clear()
    }
}
