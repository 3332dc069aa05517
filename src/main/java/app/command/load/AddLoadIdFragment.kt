/*
 * Shows an editing screen for a load id whose starting value lives in the fragment arguments, so
 * the platform can restore it when it recreates the fragment. onViewCreated fills the input and
 * uses its text as the hint, and switches the background on focus. Each text change enables or
 * disables the save button and shows or hides the clear button. Saving delivers the typed text to
 * the caller under KEY_LOAD_ID, then hides the keyboard and closes the screen.
 */
package app.command.load

import com.dralerex.truckloads.R
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.binding.FragmentAddLoadIdBinding
import extensions.onTextChanged
import app.extensions.deliverResult
import extensions.setDebouncedClick
import extensions.setTextColorRes
import extensions.setVisible
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.ui.ViewUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Фрагмент для ввода номера груза (load id)
 *
 */
class AddLoadIdFragment() : BaseFragment(R.layout.fragment_add_load_id) {

    companion object {
        /**
         * Swaps the search container background between the focused and normal line drawables,
         * based only on hasFocus.
         */
        private fun updateFocusBackground(owner: AddLoadIdFragment, view: View, hasFocus: Boolean) {
            if (hasFocus)
                owner.viewBinding.searchContainer.setBackgroundResource(R.drawable.line_bg_focused)
            else
                owner.viewBinding.searchContainer.setBackgroundResource(R.drawable.line_bg)
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    private val viewBinding: FragmentAddLoadIdBinding by fragmentViewBinding(
        FragmentAddLoadIdBinding::bind,

        )

    /**
     * Backed by the arguments bundle under the key "currentValue". The getter casts to a non-null
     * String, so the value must be set through the secondary constructor before the view is
     * created.
     */
    private var currentValue: String by ArgumentDelegate(this)


    private var inputValid = false

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        viewBinding.input.setText(currentValue)
        // The old id also becomes the hint, so it stays visible as a placeholder after the user
        // clears the field.
        viewBinding.input.setHint(currentValue)


        viewBinding.input.setOnFocusChangeListener { v, focused ->
            updateFocusBackground(this, v, focused)
        }

        // A non-empty field turns save on in the brand color and shows clear. An empty field turns
        // save off in the hint color and hides clear.
        viewBinding.input.onTextChanged { text ->
            if (text.isNotEmpty()) {
                viewBinding.saveTop.setEnabled(true)
                viewBinding.saveTop.setTextColorRes(R.color.brand)
                viewBinding.clear.setVisible(true)
            } else {
                viewBinding.saveTop.setEnabled(false)
                viewBinding.saveTop.setTextColorRes(R.color.hint_activity)
                viewBinding.clear.setVisible(false)
            }
        }

        ViewUtils.showKeyboard(requireContext(), viewBinding.input)

        viewBinding.back.setDebouncedClick {
            close()
        }

        viewBinding.clear.setDebouncedClick {
            viewBinding.input.text = null
        }

        viewBinding.saveTop.setDebouncedClick {
            // The bundle carries whatever is in the input at tap time. No check on the text is
            // made here.
            deliverResult(90, -1, Bundle().apply {
                putString("KEY_LOAD_ID", viewBinding.input.text.toString())
            })
            ViewUtils.hideKeyboard(viewBinding.input)
            close()
        }
        ViewUtils.setMaxLength(viewBinding.input, 20)

    }

    /**
     * Sets the value only through the delegate, so it ends up in the arguments rather than in a
     * plain field.
     */
    constructor(currentValue: String) : this() {
        this.currentValue = currentValue
    }

    fun isInputValid(): Boolean {
        return inputValid
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    /**
     * Stores a String in the owning fragment's arguments, using the property name as the key.
     */
    private class ArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, String> {

        /**
         * Creates and attaches an empty bundle when the fragment has none, so a write to a fresh
         * fragment does not fail.
         */
        private fun ensureArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            // Unlike setValue, this does not create a bundle. A missing bundle or key gives null,
            // and the cast to String then throws.
            return fragment.arguments?.get(property.name) as String
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

}
