/*
 * Lets the user enter a truck miles-per-gallon figure and save it. Each valid entry goes to
 * MpgPresenter; when the user is logged in, the presenter calls openMpgProfile to show a progress
 * dialog and asks UserSession to update the value. The outcome arrives as an
 * UpdateUserInfoJob.UserInfoResult on the EventBus, and onEventMainThread then stores the value
 * and closes the screen, or shows an error. When the user is logged out, the presenter stores the
 * value itself and calls reloadIfAttached.
 */
package app.profile2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.ToolbarFormBinding4
import app.eventbus.EventBus
import app.facility.ErrorMessageMapper
import app.job.UpdateUserInfoJob
import app.session.UserSession
import app.util.AppDialogs
import app.util.AppUtils
import app.util.PrefUtils
import app.util.stripTrailingDot
import app.util.ToastHelper
import com.dralerex.truckloads.R

class MpgInputFragment : BaseFragment() {

    private lateinit var binding: ToolbarFormBinding4
    private lateinit var presenter: MpgPresenter
    private var handledBack = false

    /**
     * Input is valid when it is non-empty after stripTrailingDot and not zero, so "0" and "0.00"
     * both fail.
     */
    private val isInputValid: Boolean
        get() {
            val input =
                binding.inputField.text.toString().stripTrailingDot()
            return !input.isNullOrEmpty() && input.toFloat() != 0f
        }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ToolbarFormBinding4.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        //Get the mpg value from the user
        val user = UserSession.getCurrentUser()

        // With no user or no stored value this gives -1, which leaves the field blank; a stored
        // 6.5 shows as "6.5".
        val mpgValue = user?.truckMpg ?: -1f

        //We need to check if mpg value exists already
        if (mpgValue > 0) {
            binding.inputField.setText(mpgValue.toString())
        } else {
            binding.inputField.setText("")
        }

        // limit input to 2 decimal places
        binding.inputField.addTextChangedListener(AppUtils.createDecimalTextWatcher(2))

        //Save the mpg value
        binding.saveButton.setOnClickListener {

            // The button stays clickable while the input is invalid, so this guard is the only
            // thing that stops a save.
            if (!isInputValid) return@setOnClickListener

            val input = binding.inputField.text.toString()
            val mpg = if (input.isNotEmpty()) input.toFloat() else return@setOnClickListener

            presenter.saveMpg(mpg)
        }

        // dynamic background changes
        updateButtonBackground(isInputValid)
        // The call just above sets the background from the prefilled text, and this watcher
        // recomputes it after every edit.
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                updateButtonBackground(isInputValid)
            }
        })

        /**
         * Toolbar event listeners
         */
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }


    }

    /**
     * This only swaps between the dark and gray drawables; it never enables or disables the
     * button.
     */
    fun updateButtonBackground(enabled: Boolean) {
        if (enabled) {
            binding.saveButton.setBackgroundDrawable(resources.getDrawable(R.drawable.button_save_strip_dark_background))
        } else {
            binding.saveButton.setBackgroundDrawable(resources.getDrawable(R.drawable.button_save_strip_gray_background))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created in onCreate so it exists before the save button can be clicked.
        presenter = MpgPresenter()
        presenter.attachView(this)
        // Registering here and unregistering in onDestroy limits result events to this fragment's
        // lifetime.
        EventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching clears the presenter's reference to this fragment.
        presenter.detachView()
        EventBus.unregister(this)
    }

    fun openMpgProfile() {
        // Display progress dialog
        AppDialogs.showActivityProgressDialog(activity)
    }

    fun hideProgressDialog() {
        AppDialogs.hideProgressDialog2(activity)
    }

    fun reloadIfAttached() {
        // fragmentManager is null once the fragment is detached, so back navigation runs only
        // while it is attached.
        if (fragmentManager != null) {
            onBackPressed()
        }
    }

    /**
     * The EventBus calls this on the main thread for each UserInfoResult it posts.
     */
    fun onEventMainThread(event: UpdateUserInfoJob.UserInfoResult) {

        if (event.isSuccessful) {
            // save the mpg value locally
            val truckMpg = event.user?.truckMpg ?: -1f
            // This uses the same key the presenter writes when the user is logged out, so both
            // paths keep the local value in one place; a missing value (-1) is not stored.
            if (truckMpg > 0) PrefUtils.putFloat2("milesPerGallon", truckMpg)
            //Close this screen
            if (fragmentManager != null) {
                onBackPressed()
            }
        } else {
            ToastHelper.showToastText(
                requireContext(),
                ErrorMessageMapper.getErrorMessage(event)
            )
        }

        // The dialog is hidden after both success and failure, which closes the one opened through
        // openMpgProfile.
        hideProgressDialog()
    }

    override fun isBackHandled(): Boolean = handledBack
}
