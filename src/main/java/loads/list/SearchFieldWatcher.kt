/*
 * Copies the search banner's text into the profile editor's subtitle as the user types, then
 * updates the banner button state; changes made while the field is unfocused, such as a
 * programmatic setText, are ignored.
 */
package loads.list

import android.text.Editable
import android.text.TextWatcher
import app.profile.ProfileEditor

class SearchFieldWatcher(
    private val inputBanner: ShipmentsSearchAdapter.InputBannerViewHolder,
    private val editor: ProfileEditor
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!inputBanner.editText.isFocused) return
        editor.subtitle = s.toString()
        ShipmentsSearchAdapter.setButtonState(editor, inputBanner, editor.subtitle)
    }

    override fun afterTextChanged(s: Editable) = Unit
}
