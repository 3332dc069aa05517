/*
 * Collects the truck's miles-per-gallon figure and saves it to the user session, finishing the
 * task once the save reports success. The field carries a decimal text watcher, and a second
 * watcher enables submit only while text is present. Submit shows a loading state and starts the
 * update. The result arrives later through the event bus, which this fragment joins in
 * onViewCreated and leaves in onDestroy.
 */
package app.setup.tasks

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.eventbus.EventBus
import app.facility.ErrorMessageMapper
import app.fragment.ext.fragmentViewBinding
import app.job.UpdateUserInfoJob
import app.session.UserSession
import app.navigation.Navigator
import app.util.AppUtils
import app.util.ToastHelper
import com.dralerex.truckloads.R
import app.binding.ToolbarEditBinding

class TruckMpgFragment : BaseFragment(R.layout.fragment_task_truck_mpg) {

    private val binding by fragmentViewBinding(ToolbarEditBinding::bind)
    /**
     * Stays false unless a successful result event arrives; in that case onDestroy logs
     * enter_mpg_back.
     */
    private var succeeded = false

    val enabledByDefault = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.register(this)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.mpgField.addTextChangedListener(AppUtils.createDecimalTextWatcher(2))
        binding.mpgField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }
        })
        // Called once directly so the control starts disabled for an empty field, since the
        // watcher reacts only to edits.
        updateSubmitEnabled()
        // Submit is wired to helperText. It is only enabled when the field is non-empty, though
        // non-numeric text is ignored on submit.
        binding.helperText.setOnClickListener(::onSubmitClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        if (!succeeded) logEvent("enter_mpg_back")
    }

    private fun onBackClick(v: View) {
        complete()
    }

    private fun onSubmitClick(sender: View) {
        // Parsing comes before both submitting and logging, so a logged event always carries the
        // submitted value.
        val mpg = binding.mpgField.text.toString().toFloatOrNull() ?: return

        submitMpg(mpg)

        logEvent("enter_mpg_submit", "value_setup_enter_mpg" to mpg)
    }

    private fun submitMpg(mpg: Float) {
        Navigator.showLoading(this)
        UserSession.updateTruckMpg(mpg)
    }

    private fun updateSubmitEnabled() {
        binding.helperText.isEnabled = binding.mpgField.text.isNotEmpty()
    }

    // Delivered by the event bus once the user info update has finished
    @Suppress("unused")
    fun onEventMainThread(event: UpdateUserInfoJob.UserInfoResult) {
        // Loading is hidden for both outcomes. On failure the page stays open and shows the mapped
        // error text, so the user can submit again.
        Navigator.hideLoading(this)
        if (event.isSuccessful) {
            succeeded = true
            complete()
            ToastHelper.showToastResource(requireContext(), R.string.completed)
        } else {
            ToastHelper.showToastText(requireContext(), ErrorMessageMapper.getErrorMessage(event))
        }
    }
}
