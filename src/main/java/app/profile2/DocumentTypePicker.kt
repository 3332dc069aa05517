package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.InviteBorkersBinding
import app.facility.TruckloadsApi
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.InviteBrokerRequest
import com.dralerex.truckloads.jobs.response.InviteBrokers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * The broker invite typed by hand, opened from the broker search when the broker is not listed:
 * the company name and the rep's email go out as one invite, marked as entered by the carrier.
 */
class DocumentTypePicker : BaseFragment(R.layout.invite_borkers) {
    private lateinit var binding: InviteBorkersBinding
    private var disposable: Disposable? = null

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InviteBorkersBinding.inflate(inflater!!, container, false)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.buttonLayout.setOnClickListener { sendInvite() }
        return binding.root
    }

    private fun sendInvite() {
        // Both fields show their own error when they do not validate, and nothing is sent.
        val companyValid = binding.inviteFieldOne.validate()
        if (!binding.inviteFieldTwo.validate() || !companyValid) return
        val email = binding.inviteFieldTwo.getText()
        val request = InviteBrokerRequest(
            listOf(
                InviteBrokers(
                    email = email,
                    name = binding.inviteFieldOne.getText(),
                    editEmailName = email,
                    isCarrierInputBroker = true
                )
            )
        )
        disposable = TruckloadsApi.inviteBroker(request).subscribeBy(
            onError = { ToastHelper.showToastText(requireContext(), it.message) },
            onNext = {
                if (it.code == 200) {
                    ToastHelper.showToastText(requireContext(), "Invitation Sent!")
                    activity?.onBackPressed()
                } else {
                    ToastHelper.showToastText(requireContext(), "Error,try again")
                }
            }
        )
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }
}
