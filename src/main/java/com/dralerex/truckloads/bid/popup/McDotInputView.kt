/*
 * Shows a single MC or USDOT number field that looks the carrier up as the user types. Each text
 * change resets the error styling, hides progress, disables the caller's button and pushes the
 * text into inputSubject. From there a one-second debounce, a minimum-length filter and switchMap
 * call the matching validate endpoint, and ValidateErrorMapper turns failures into an empty
 * response. The result is applied only if the field still holds the looked-up text: it either
 * reports carrier details through the company-info listener and enables the button, or shows an
 * error. Tapping countText flips between the two modes, and each mode keeps its own typed text.
 */
package com.dralerex.truckloads.bid.popup

import io.reactivex.subjects.BehaviorSubject
import android.content.Context
import android.text.Editable
import android.text.InputFilter.LengthFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.profile.McDotType
import app.binding.SearchBarBinding6
import io.reactivex.rxkotlin.subscribeBy
import app.facility.TruckloadsApi
import app.core.AppContextHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import extensions.debounceAfterTextChanged
import extensions.setTextColorRes
import extensions.setVisible
import extensions.readStyledAttributes
import java.util.concurrent.TimeUnit

class McDotInputView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Inflates the layout into this view itself and binds to it; every other member reaches the
     * widgets through this binding.
     */
    private val binding = SearchBarBinding6.bind(inflate(context, R.layout.search_bar6, this))

    /**
     * Set by setButtonEnable; called with false on every edit and with true only after a carrier
     * lookup succeeds.
     */
    private var buttonEnableListener : ((Boolean)->Unit)? = null

    /**
     * Set by setCompanyInfo; receives the values stored by updateCompanyInfo plus the address
     * built from the latest response.
     */
    private var companyInfoListener : ((dot: String, mc: String, name: String, address : String)->Unit)? = null

    private var inputListener: (str: String)->Unit = {
        print(it)
    }

    /**
     * Reads and writes the field's text; setting it fires the text watcher, so it also restarts
     * validation.
     */
    var text: String?
        get() {
            return binding.input.text.toString()
        }
        set(value) {
            binding.input.setText(value)
        }

    private var hintText: String? = null
    private var disposable: Disposable? = null
    /**
     * Value most recently sent to the API; compared with the current field text to drop responses
     * for text that has since changed.
     */
    private var lookupInput = ""


    /**
     * Saved text of each mode, swapped in and out of the field when countText is tapped.
     */
    private var mcInput = ""
    private var usdotInput = ""

    private var carrier = ""
    private var mcNumber = ""

    private var company = ""

    /**
     * Built from the response's identity address while a lookup is handled, and passed on with the
     * company info.
     */
    private var address = ""

    /**
     * Current mode; decides the minimum length, the endpoint called and how the response is read.
     */
    private var mcDotType = McDotType.MC

    // Raw input stream; an empty value is pushed before each change to reset pending lookups
    private val inputSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Kept after all property declarations so binding and inputSubject exist before setupViews
     * uses them.
     */
    init {
        setupViews(context, attrs)
    }

    private fun setupViews(context: Context, attrs: AttributeSet) {
        context.readStyledAttributes(attrs, R.styleable.McDotInputView) {
            hintText = it.getString(0)
            binding.hint.text = hintText
            binding.input.hint = hintText
        }
        // The hint label stays visible while focused or whenever text is present; the placeholder
        // hint is cleared while focused so it does not double the label.
        binding.input.setOnFocusChangeListener { v, hasFocus ->
            var showClear = hasFocus
            if (!TextUtils.isEmpty(binding.input.text.toString())) {
                showClear = true
            }
            binding.hint.setVisible(showClear)
            if (hasFocus) {
                binding.searchContainer.setBackgroundResource(R.drawable.round_input_focus)
                binding.hint.setTextColorRes(R.color.color_text)
                binding.input.hint = null
            } else {
                binding.searchContainer.setBackgroundResource(R.drawable.round_input)
                binding.hint.setTextColorRes(R.color.colorText_quarter)
                binding.input.hint = hintText
            }
        }

        // Both modes cap input at 8 characters.
        binding.input.filters = arrayOf(LengthFilter(8));
        // Separate from the lookup pipeline: after a debounced edit it feeds inputListener and
        // refreshes hint visibility.
        binding.input.debounceAfterTextChanged {
            inputListener(it)
            binding.hint.setVisible(binding.input.hasFocus() || binding.input.text.isNotEmpty())
        }

        // The label names the mode a tap would switch to, so in the starting MC mode it reads with
        // DOT.
        binding.countText.text = AppContextHolder.getString(R.string.SERVICE, AppContextHolder.getString(R.string.DOT))

        // Swaps mode and text: for example with 123456 typed in MC mode, a tap saves it to mcInput
        // and shows whatever usdotInput held; setText then fires the watcher, which starts a new
        // lookup for the restored text.
        binding.countText.setOnClickListener {
            inputSubject.onNext("")
            if (mcDotType == McDotType.USDOT) {
                mcDotType = McDotType.MC
                binding.countText.text = AppContextHolder.getString(R.string.SERVICE, AppContextHolder.getString(R.string.DOT))
                binding.hintText.text = AppContextHolder.getString(R.string.Mc_number)
                binding.input.filters = arrayOf(LengthFilter(8));
                usdotInput = binding.input.text.toString()
                binding.input.setText(mcInput)
                binding.input.setSelection(binding.input.text.length)

            } else {
                mcDotType = McDotType.USDOT
                binding.countText.text = AppContextHolder.getString(R.string.SERVICE, AppContextHolder.getString(R.string.MC))
                binding.hintText.text = AppContextHolder.getString(R.string.DOT)
                binding.input.filters = arrayOf(LengthFilter(8));
                mcInput = binding.input.text.toString()
                binding.input.setText(usdotInput)
                binding.input.setSelection(binding.input.text.length)
            }
        }

        binding.input.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Clears error styling and progress and disables the button at once, before any lookup
            // runs, so a success shown for earlier text does not stay on screen for edited text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    inputSubject.onNext("")
                    inputResetUi()
                    hideValidateProgress()
                    buttonEnableListener?.invoke(false)
                    inputSubject.onNext(s.toString())
            }

        })

        // Only the last value in any one-second quiet period passes; switchMap drops a pending
        // request when a newer value arrives.
        disposable = inputSubject.debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // Too-short input never reaches the API: in MC mode 12345 is dropped and
                    // 123456 is looked up, while in USDOT mode four digits are enough.
                    when (mcDotType) {
                        McDotType.MC -> it.length >= 6
                        McDotType.USDOT -> it.length >= 4
                    }
                }
                .doOnNext {
                    showValidateProgress()
                    inputResetUi()
                }
                .switchMap {
                    val api = when (mcDotType) {
                        McDotType.MC -> TruckloadsApi.validateMc(it)
                        McDotType.USDOT -> TruckloadsApi.validateDot(it)
                    }
                    // Recorded when the request is built, so the subscriber can tell whether the
                    // field still matches.
                    lookupInput = it
                    // Errors become a normal response instead of ending the stream, so later edits
                    // still trigger lookups.
                    api.onErrorReturn(ValidateErrorMapper.instance)
                }
                .subscribeBy {
                    // enable save button
                    if (lookupInput == binding.input.text.toString()) {
                        hideValidateProgress()
                        // A response without carrierLookup is treated as not found, or as no
                        // connection when its isNoInternet flag is set.
                        val dot = it.carrierLookup?.let { carrierLookup ->
                            // This is the data we need
                            this.address = ""
                            it.identity.address?.let { address ->
                                this.address = address.street + " " + address.city + " " + address.state +" " + address.zip
                                // Missing address parts are concatenated as the text null; this
                                // strips those occurrences.
                                this.address = this.address.replace("null", "")
                            }
                            carrierLookup
                        }
                        if (dot != null) {
                            when (mcDotType) {
                                McDotType.USDOT -> {
                                    // In both modes, only entities whose operation type marks them
                                    // as a carrier are accepted.
                                    if (it.operation?.types?.carrier == "Yes") {
                                        if (it.carrierLookup?.carrierDetails?.mc.isNullOrEmpty().not()) {
                                            // The MC prefix is removed, so MC123456 is reported as
                                            // 123456; a carrier with no MC number gets - instead.
                                            updateCompanyInfo(it.carrierLookup?.carrierDetails?.mc.orEmpty().replace("MC", ""), lookupInput, it.identity.legalName)
                                        } else {
                                            updateCompanyInfo("-", lookupInput, it.identity.legalName)
                                        }
                                        buttonEnableListener?.invoke(true)
                                    } else {
                                        setErrorMessage(
                                            R.string.Carrier_not_found)
                                    }
                                }
                                McDotType.MC -> {
                                    if (it.operation?.types?.carrier == "Yes") {
                                        // In MC mode the DOT number is required; without it the
                                        // carrier counts as not found.
                                        val dotItem = it.carrierLookup?.carrierDetails?.dotNumber
                                        if (dotItem != null) {
                                            updateCompanyInfo(
                                                lookupInput,
                                                dotItem.dot, it.identity.legalName
                                            )
                                            buttonEnableListener?.invoke(true)
                                        } else {
                                            setErrorMessage(R.string.Carrier_not_found)
                                        }
                                    } else {
                                        setErrorMessage(
                                            R.string.Carrier_not_found)
                                    }
                                }
                            }
                        } else {
                            if (it.isNoInternet) {
                                setErrorMessage(R.string.NO_INTERNET)
                            } else {
                                setErrorMessage(R.string.Carrier_not_found)
                            }
                        }
                    } else {
                        // The field changed since this request, so the result is ignored apart
                        // from hiding progress.
                        hideValidateProgress()
                    }
                }
    }

    fun focusInput(context: Context) {
        binding.input.requestFocus()
    }

    fun setButtonEnable(listener : ((boo: Boolean)->Unit)) {
        buttonEnableListener = listener
    }

    fun showValidateProgress() {
        binding.validateProgress.setVisible(true)
    }

    fun hideValidateProgress() {
        binding.validateProgress.setVisible(false)
    }

    /**
     * Restores normal styling for the current focus state and hides the error text.
     */
    private fun inputResetUi() {
        if (binding.input.isFocused) {
            binding.searchContainer.setBackgroundResource(R.drawable.round_search_input_focus)
            binding.hint.setTextColorRes(R.color.color_text)
            binding.input.hint = null
        } else {
            binding.searchContainer.setBackgroundResource(R.drawable.round_search_input)
            binding.hint.setTextColorRes(R.color.colorText_quarter)
            binding.input.hint = hintText
        }
        binding.error.setVisible(false)
    }

    /**
     * Takes a string resource id; the error stays until the next edit or lookup calls
     * inputResetUi.
     */
    private fun setErrorMessage(message: Int) {
        binding.searchContainer.setBackgroundResource(R.drawable.round_search_input_error)
        binding.hint.setTextColorRes(R.color.color_dangerous)
        binding.error.text = AppContextHolder.getString(message)
        binding.error.setVisible(true)
    }

    /**
     * Note the argument order: mc comes first and dot second, while the listener receives dot
     * first.
     */
    private fun updateCompanyInfo(
        mc: String,
        dot: String,
        name: String
    ) {
        mcNumber = mc
        carrier = dot
        company = name
        companyInfoListener?.invoke(dot, mc, name, address)
    }

    fun setCompanyInfo(listener: (dot: String, mc: String, name: String, address: String) -> Unit) {
        companyInfoListener = listener
    }
}
