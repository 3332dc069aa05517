/*
 * Shows a length entry screen where the user types a whole number or ticks a box for no length,
 * then returns that choice with an allow flag to the caller. The factory stores the starting
 * length and flags in the arguments. onCreateView binds the views and listeners first and only
 * then applies those arguments, so the listeners already follow the starting state. The text
 * watcher keeps lengthValue in step with the input and links the two check boxes: typing unticks
 * the none box, and ticking it clears the text. Done rejects values over 99; otherwise the result
 * goes back through Navigator and the screen closes.
 */
package app.filter.pickupdate

import analytics.AnalyticsTracker2
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.ui.ViewUtils
import app.util.AppLogger
import app.util.ToastHelper
import base.ActivityResultHandler
import base.BackAction
import app.base.BaseFragment
import com.dralerex.truckloads.R
import app.navigation.Navigator

class LengthInputFragment : BaseFragment(), ActivityResultHandler {

    private lateinit var lengthInput: EditText
    /**
     * Parsed value of the input: 0 means empty, and text that does not fit an Int is held as
     * Int.MAX_VALUE.
     */
    private var lengthValue: Int = 0

    private lateinit var hintView: TextView
    private lateinit var allowCheckBox: CheckBox
    private lateinit var cancelView: TextView
    private lateinit var doneView: TextView
    private lateinit var noneCheckBox: CheckBox
    private var argLength: Int = 0
    private var allowNone: Boolean = false
    /**
     * Follows allowCheckBox through its listener and is sent back under KEY_ALLOW_NONE.
     */
    private var allowChecked: Boolean = true

    override fun isDone(): Boolean =
        allowNone

    private fun bindClickListeners() {
        cancelView.setOnClickListener { close() }
        doneView.setOnClickListener {
            // Only the upper bound is checked here. For example, typing 150 keeps lengthValue at
            // 150, so Done shows the error toast and the screen stays open.
            if (lengthValue > 99) {
                ToastHelper.showToastWithDuration(context!!,
                                getString(R.string.error_length_format), Toast.LENGTH_LONG)
            } else {
                submit()
            }
        }
    }

    private fun bindCheckListeners() {
        // Keeps allowChecked equal to the box, including when onCreateView sets it from the
        // arguments, since this listener is bound before that happens.
        allowCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (allowCheckBox.isChecked) {
                allowChecked = true
                AppLogger.debug("fragment_length_input", "isChecked")
            } else {
                allowChecked = false
                AppLogger.debug("fragment_length_input", "notChecked")
            }
        }
        noneCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (noneCheckBox.isChecked) {
                // Clearing the text runs the watcher's empty branch, which resets lengthValue to
                // 0.
                lengthInput.setText("")
            }
        }
    }

    private fun submit() {
        setResultCode(Activity.RESULT_OK)
        val result = Bundle()
        // Empty text always submits 0, which is tracked as Any.
        if (TextUtils.isEmpty(lengthInput.text)) {
            lengthValue = 0
        }
        if (lengthValue != 0) {
            AnalyticsTracker2.getInstance().trackLength(lengthValue.toString())
        } else {
            AnalyticsTracker2.getInstance().trackLength("Any")
        }

        result.putInt(KEY_LENGTH, lengthValue)
        result.putBoolean(KEY_ALLOW_NONE, allowChecked)
        // The result is delivered before close(), using the fragment's own request and result
        // codes.
        Navigator.deliverResult(this, requestCode, resultCode, result)

        close()
    }

    private fun initViews(root: View) {
        lengthInput = root.findViewById(R.id.lengthInput)
        hintView = root.findViewById(R.id.errorView)
        lengthValue = 0
        allowCheckBox = root.findViewById(R.id.allowBox)
        cancelView = root.findViewById(R.id.tv_title_cancel)
        doneView = root.findViewById(R.id.tv_title_done)
        noneCheckBox = root.findViewById(R.id.noneBox)
        // The listeners must exist before onCreateView applies the arguments, so the starting
        // check box states and text pass through them.
        setupTextWatcher()
        bindCheckListeners()
        bindClickListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_length_input, container, false)
        AppLogger.debug("fragment_length_input", "LoadLengthInputFragment")
        initViews(rootView)
        val data = arguments
        if (data != null) {
            argLength = data.getInt(KEY_LENGTH)
            // A missing allow flag defaults to ticked. KEY_SHOW_ALLOW defaults to false, so
            // without it the allow row is hidden.
            allowCheckBox.isChecked = data.getBoolean(KEY_ALLOW_NONE, true)

            if (!data.getBoolean(KEY_SHOW_ALLOW)) {
                rootView.findViewById<View>(R.id.allowView).visibility = View.GONE

            }
        }

        // A starting length of 3 sets the text to 3, which the watcher turns into lengthValue 3; a
        // starting length of 0 ticks the none box instead.
        if (argLength != 0) {
            lengthInput.setText("" + argLength)
            noneCheckBox.isChecked = false
        } else {
            noneCheckBox.isChecked = true
        }
        ViewUtils.showKeyboard(getActivity(), lengthInput)

        return rootView
    }


    private fun setupTextWatcher() {
        lengthInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {

                if (editable != null && editable.length != 0) {
                    // A length that does not fit an Int is treated as too large.
                    val length = editable.toString().toIntOrNull() ?: Int.MAX_VALUE
                    // The hint shows for 0, for negatives and for anything over 99, but
                    // lengthValue still takes the value so Done can act on it.
                    if (length in 1..99) {
                        hintView.visibility = View.INVISIBLE
                    } else {
                        hintView.visibility = View.VISIBLE
                    }

                    lengthValue = length;
                    noneCheckBox.isChecked = false;
                } else
                    lengthValue = 0;
            }
        })
    }

    fun clearViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun handleEvent(type: BackAction) {
        ViewUtils.hideActivityKeyboard(activity)
    }

    companion object Factory {

        private val KEY_LENGTH = "ARG_LENGTH_VALUE"
        private val KEY_ALLOW_NONE = "ARG_STATE_OF_ALLOW_NONE"
        private val KEY_SHOW_ALLOW = "ARG_SHOW_ALLOW"

        /**
         * Stores the starting length, the allow flag and whether to show the allow row;
         * onCreateView reads all three back.
         */
        fun create(lengthValue: Int, isAllow: Boolean, showAllow: Boolean): LengthInputFragment {
            val fragment = LengthInputFragment()
            val args = Bundle()
            args.putInt(lengthKey, lengthValue)
            args.putBoolean(allowNoneKey, isAllow)
            args.putBoolean(showAllowKey, showAllow)
            fragment.arguments = args
            return fragment
        }


        val lengthKey: String
            get() = KEY_LENGTH

        val allowNoneKey: String
            get() = KEY_ALLOW_NONE

        val showAllowKey: String
            get() = KEY_SHOW_ALLOW
    }

}
