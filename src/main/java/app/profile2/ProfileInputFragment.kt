/*
 * Edits one profile value (first name, last name or desired rate per mile) on a small form whose
 * captions, keyboard, filters and checks come from the InputField it was created with. The Factory
 * stores the field, the starting text and the parent fragment. onCreateContentView then builds the
 * toolbar and form. Tapping valueText checks the text, shows loading and hands the value to the
 * parent. An UpdateUserInfoJob.UserInfoResult from the EventBus hides the loading and closes the
 * screen on success. A failed check shakes the field, vibrates and shows a message, and typing
 * clears it again.
 */
package app.profile2

import app.navigation.Navigator
import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dralerex.truckloads.R
import app.binding.FormLayoutBinding
import app.base.BaseFragment
import app.job.UpdateUserInfoJob
import extensions.setVisible
import app.ui.ViewUtils
import app.util.AppLogger
import app.util.DecimalInputFilter
import app.eventbus.EventBus
import app.fragment.ext.argument

class ProfileInputFragment : BaseFragment() {
    /**
     * The screen that opened this one saves the submitted value.
     */
    interface Parent {
        /**
         * Gets the raw text of the input field, only after it passed the check in submitInput and
         * loading is showing; here only a UserInfoResult event hides that loading.
         */
        fun onProfileInput(type: InputField, value: String)
    }

    /**
     * Assigned in onCreateContentView; every view helper below reads it, so none of them may run
     * before the view is created.
     */
    private lateinit var viewBinding: FormLayoutBinding
    /**
     * The target fragment set by the companion factory, which a re-created fragment gets back;
     * when it is null, submitting valid input does nothing and no loading is shown.
     */
    private val saveListener get() = targetFragment as? Parent
    val dirty = false

    /**
     * Picks the captions, keyboard, filters and check used by setupViews and submitInput.
     */
    private var inputType by argument<InputField>()
    private var currentValue by argument<String>()

    /**
     * Names pass with any non-empty text, even spaces only; the rate must also parse to a non-zero
     * number, so "0.0" shows the rate error while "2.5" is passed on.
     */
    private fun submitInput() {
        val result = viewBinding.inputField.text
        when (inputType) {
            ProfileInputFragment.InputField.FIRST_NAME, ProfileInputFragment.InputField.LAST_NAME -> {
                if (result.isNotEmpty()) {
                    saveListener?.let {
                        Navigator.showLoading(this@ProfileInputFragment)
                        it.onProfileInput(inputType, result.toString())
                    }
                } else
                    if (inputType == ProfileInputFragment.InputField.FIRST_NAME)
                        showError(ProfileInputFragment.InputField.FIRST_NAME.errorMsg)
                    else
                        showError(ProfileInputFragment.InputField.LAST_NAME.errorMsg)
            }
            ProfileInputFragment.InputField.DESIRED_RATE -> {
                // A lone "." has already become "0." through the rate watcher, which parses to 0
                // and is rejected here.
                if (result.isNotEmpty() && result.toString().toFloat() != 0.toFloat()) {
                    saveListener?.let {
                        Navigator.showLoading(this@ProfileInputFragment)
                        it.onProfileInput(inputType, result.toString())
                    }
                } else
                    showError(ProfileInputFragment.InputField.DESIRED_RATE.errorMsg)
            }
        }
    }

    private fun setupToolbar() {
        viewBinding.toolbar.apply {
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close).apply {
                // The double bang throws if the close drawable can't be loaded; the tint uses the
                // app's dark grey.
                this!!.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.greyDarkDark),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            // Leaves without submitting or sending anything to the parent.
            setNavigationOnClickListener {
                close()
            }
        }
    }

    private fun setupViews() {
        viewBinding.captionText.text = inputType.title
        viewBinding.hintText.text = inputType.inputTitle
        viewBinding.inputField.setText(currentValue)

        when (inputType) {
            ProfileInputFragment.InputField.FIRST_NAME, ProfileInputFragment.InputField.LAST_NAME -> {
                with(viewBinding.inputField) {
                    // Inside this with block the name resolves to the EditText's own input type,
                    // not the fragment's field; the rate branch sets none.
                    inputType = InputType.TYPE_CLASS_TEXT
                    addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // Clearing only on non-empty text means erasing the field back to
                            // empty leaves a shown error in place.
                            if ((s?.length ?: 0) > 0) {
                                this@ProfileInputFragment.clearError()
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    })
                }
            }
            ProfileInputFragment.InputField.DESIRED_RATE -> {
                // The length filter counts the decimal point, so "9.5" or "100" fit but "10.5"
                // does not.
                viewBinding.inputField.filters = arrayOf(InputFilter.LengthFilter(3), DecimalInputFilter(1))
                with(viewBinding.inputField) {
                    addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            s?.let {
                                if (it.isNotEmpty()) {
                                    this@ProfileInputFragment.clearError()
                                }
                                // A leading decimal point gets a zero in front of it
                                if (it.startsWith(".")) {
                                    // The insert re-enters this watcher, which then sees "0." and
                                    // stops, so ".5" ends up as "0.5".
                                    it.insert(0, "0")
                                }
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    })
                }
            }
        }

        // valueText works as the submit button; nothing else calls submitInput.
        viewBinding.valueText.setOnClickListener {
            submitInput()
        }
    }

    private fun shakeAndVibrate(currentView: View?) {
        // Throws if the fragment is no longer attached to an activity.
        val vibrator = activity!!.getSystemService(Activity.VIBRATOR_SERVICE) as Vibrator
        val shake: Animation = AnimationUtils.loadAnimation(activity!!, R.anim.anim_shake)
        currentView?.startAnimation(shake)

        // Used only before Android O: no delay, 300 ms on, and the -1 below means it does not
        // repeat.
        val mVibratePattern = longArrayOf(0, 300, 0, 0)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One 300 ms pulse at amplitude 10 on the 1 to 255 scale, a light buzz.
            vibrator.vibrate(VibrationEffect.createOneShot(300, 10))
        } else {
            vibrator.vibrate(mVibratePattern, -1)
        }
    }

    private fun showError(msg: String) {
        viewBinding.inputField.setBackgroundResource(R.drawable.form_layout_custom_error)
        // setTextCursorDrawable exists only from API 29, so older devices keep their normal cursor
        // while in error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            viewBinding.inputField.setTextCursorDrawable(R.drawable.app_login_form_layout_cursor_error)

        viewBinding.labelText.text = msg

        viewBinding.labelText.setVisible(true)
        shakeAndVibrate(viewBinding.inputField)
    }

    private fun clearError() {
        // Reverses what showError set (cursor, background, message label), with the same API 29
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            viewBinding.inputField.textCursorDrawable = null
        viewBinding.inputField.setBackgroundResource(R.drawable.app_login_form_layout_custom_input_normal)
        viewBinding.labelText.setVisible(false)
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        viewBinding = FormLayoutBinding.inflate(inflater!!, container, false)

        setupToolbar()
        setupViews()

        return viewBinding.root
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // Opens the keyboard on the field when the screen becomes visible and closes it when
            // the screen is hidden.
            ViewUtils.showKeyboard(requireContext(), viewBinding.inputField)
        } else {
            ViewUtils.hideKeyboard(viewBinding.inputField)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so results are delivered for the fragment's whole
        // life.
        EventBus.register(this)
    }

    override fun onDestroy() {
        EventBus.unregister(this)
        super.onDestroy()
    }

    fun onEventMainThread(event: UpdateUserInfoJob.UserInfoResult) {
        // Loading is hidden for every result, even failed ones or ones with another tag; only a
        // successful one with this tag closes the screen.
        Navigator.hideLoading(this)

        try {
            if (event.isSuccessful) {
                if (event.tag == "ProfileInputFragment") {
                    close()
                }
            }
        } catch (e: Exception) {
            // Anything thrown while closing is logged rather than crashing the event delivery.
            AppLogger.logException(e)
        }

    }

    /**
     * title fills the caption, inputTitle the hint, and errorMsg shows when the check in
     * submitInput fails.
     */
    enum class InputField(val title:String, val inputTitle: String, val errorMsg: String) {
        FIRST_NAME("Edit First Name", "First name","Please add your First name"),
        LAST_NAME("Edit Last Name", "Last name", "Please add your Last name"),
        DESIRED_RATE("Desired Rate Per Mile", "Desired Rate Per Mile ($)", "Please add your Rate per mile"),
    }

    companion object Factory {
        /**
         * Type and value are kept in the arguments and the parent as the target fragment, so a
         * fragment the system re-creates keeps them.
         */
        fun create(type: InputField, value: String, saveListener: Fragment): ProfileInputFragment {
            return ProfileInputFragment().apply {
                setInputType(type)
                setCurrentValue(value)
                // Request code 0; saveListener reads this target back as a Parent.
                setSaveListener(saveListener)

            }
        }

        private fun ProfileInputFragment.setSaveListener(saveListener: Fragment) {
            setTargetFragment(saveListener, 0)
        }

        private fun ProfileInputFragment.setCurrentValue(value: String) {
            this.currentValue = value
        }

        private fun ProfileInputFragment.setInputType(type: InputField) {
            this.inputType =type
        }

    }
}
