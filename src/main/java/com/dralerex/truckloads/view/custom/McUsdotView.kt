/*
 * A single input field lets the user enter either a USDOT or an MC number, switching between them
 * through a dropdown on the label, and, when the validateOnInput attribute is set, looks the typed
 * number up with TruckloadsApi.checkDotMc. Each edit passes through a TextWatcher into
 * querySubject, which debounces, filters by length and switches to the newest request. The reply
 * updates companyName, the cached dotText/mcText and the verified flags, then sets or clears the
 * field error. Both numbers share one editText, so changing activeType saves the shown text into
 * one cache and restores the other. setMcOrDot seeds caches and flags from outside.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.QwertyKeyListener
import android.text.method.TextKeyListener
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.CheckDotMcRequest
import com.dralerex.truckloads.jobs.response.CheckDotMcResponse
import com.dralerex.truckloads.model.profile.McDotType
import form.ErrorMessage
import app.util.AppDialogs
import app.rx.subscribeSafely
import io.reactivex.subjects.PublishSubject
import app.core.AppContextHolder
import app.facility.TruckloadsApi
import app.ui.ViewUtils
import app.brokers.ui.McDotTypeAdapter
import android.widget.ListAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.widgets.DropdownPopup
import java.util.concurrent.TimeUnit

class McUsdotView : FrameLayout {

    /**
     * dotValidated and mcValidated are set only by setMcOrDot and mark a number verified
     * beforehand. While the flag for the active type is true, edits start no lookup.
     */
    private var dotValidated = false
    private var mcValidated = false
    private var validateOnInput = false
    /**
     * These hold the result of the latest lookup, or the seed from setMcOrDot. An edit that makes
     * the text differ from the cached value, or empties it, resets the active type's flag to
     * false.
     */
    var mcNewVerified = false
    var dotNewVerified = false
    private var typeLabel: TextView? = null
    private var typePopup: DropdownPopup? = null
    private var infoView: View? = null
    /**
     * Cached texts for both types. The one not shown in editText is kept here so a type switch can
     * restore it.
     */
    var dotText: String? = ""
    var mcText: String? = ""
    /**
     * Legal name from the last lookup that found a company; it is kept when later lookups fail.
     */
    var companyName: String = ""

    /**
     * Carries each text that needs a lookup into the debounced pipeline built in init.
     */
    private val querySubject = PublishSubject.create<String>()
    private lateinit var validateProgress: View
    lateinit var validatedIcon: ImageView
    /**
     * Query of the most recently built request. A reply is applied only while the field still
     * shows exactly this text.
     */
    private var lastQuery: String = ""

    /**
     * Called with true when the text is long enough that a lookup is expected, and with false
     * otherwise or once a reply is handled.
     */
    var mcDotVerifyingListener: ((Boolean) -> Unit)? = null

    var editTextOnClicklistener: (() -> Unit)? = null

    val text: CharSequence?
        get() = editText.text

    var typeChangeListener: TypeChangeListener? = null

    interface TypeChangeListener

    var activeType: McDotType = McDotType.USDOT
        set(value) {
            // Assigning the current value returns here. The assignment in init, made while the
            // field already holds USDOT, therefore configures nothing.
            if (field == value) return
            field = value
            when (field) {
                McDotType.MC -> {
                    // The text being left is saved first: switching to MC stores the shown text as
                    // dotText, and the USDOT branch does the reverse with mcText.
                    dotText = editText.text?.toString()
                    typeLabel!!.text = mcLabel
                    ViewUtils.setMaxLength(editText, 8)
                    editText.inputType = 80001
                    editText.keyListener = QwertyKeyListener(TextKeyListener.Capitalize.SENTENCES, true)
                    // A blank cache clears the field instead of restoring whitespace.
                    if (mcText.isNullOrBlank()) {
                        editText.text = null
                    } else {
                        editText.text = Editable.Factory.getInstance().newEditable(mcText)
                    }
                    // The error is redrawn from the MC flag alone, so switching to an unverified
                    // MC shows the MC-not-verified error before anything is typed.
                    showMcNotVerifiedError(mcNewVerified)
                }

                McDotType.USDOT -> {
                    mcText = editText.text?.toString()

                    typeLabel!!.text = dotLabel
                    ViewUtils.setMaxLength(editText, 8)
                    editText.inputType = 2002
                    // USDOT accepts digits only, the same input setup that init applies.
                    editText.keyListener = DigitsKeyListener.getInstance("0123456789")
                    if (dotText.isNullOrBlank()) {
                        editText.text = null
                    } else {
                        editText.text = Editable.Factory.getInstance().newEditable(dotText)
                    }
                    showDotNotVerifiedError(dotNewVerified)
                }

                else -> return
            }

        }

    /**
     * The shared input for both types; it is assigned in init, and only this class can reassign
     * it.
     */
    lateinit var editText: TLEditText
        private set

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Only this constructor reads XML attributes. The context-only constructor leaves
     * validateOnInput false, so that form never starts lookups.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.McUsdotView)

        // mcUsdotVisible controls the info button and defaults to visible.
        typedArray.getBoolean(R.styleable.McUsdotView_mcUsdotVisible, true).also { isVisible ->
            if (isVisible)
                infoView!!.visibility = View.VISIBLE
            else
                infoView!!.visibility = View.GONE
        }

        validateOnInput = typedArray.getBoolean(R.styleable.McUsdotView_mcUsdotValidateOnInput, false)

        if (validateOnInput) {
            hideValidatedIcon()

            // Fires editTextOnClicklistener only when the cursor is hidden, as disableEditing
            // leaves it, and the field has text, for example a tap on a pre-verified number.
            editText.setOnClickListener {
                if (!(it as TLEditText).isCursorVisible) {
                    if (!it.text.isNullOrEmpty())
                        editTextOnClicklistener?.invoke()
                }
            }

            editText.addTextChangedListener(object : TextWatcher {

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // For a pre-validated type, checkVerified only hides the progress. Otherwise the
                // new-verified flag is cleared on a changed or empty text, the verifying listener
                // learns whether a lookup will follow, and checkVerified decides whether to queue
                // a query.
                override fun afterTextChanged(s: Editable) {
                    when (activeType) {
                        McDotType.MC -> if (mcValidated) {
                            checkVerified(
                                s,
                                mcValidated
                            )
                        } else {
                            mcText?.let {
                                // Example: with cached mcText "123456", typing "1234567" makes the
                                // strings differ, so mcNewVerified becomes false.
                                if (it != s.toString() || s.isEmpty()) mcNewVerified =
                                    false
                            }
                            // MC signals a pending lookup only at exactly 8 characters, although
                            // the pipeline filter already accepts MC queries from 6 characters.
                            if (s.length == 8 && !mcNewVerified) {
                                mcDotVerifyingListener?.invoke(true)
                            } else {
                                mcDotVerifyingListener?.invoke(false)
                            }
                            checkVerified(s, mcNewVerified)
                        }

                        McDotType.USDOT -> if (dotValidated) {
                            checkVerified(
                                s,
                                dotValidated
                            )
                        } else {
                            dotText?.let {
                                if (it != s.toString() || s.isEmpty()) dotNewVerified =
                                    false
                            }

                            // USDOT signals from 4 characters, the same threshold the pipeline
                            // filter uses.
                            if (s.length >= 4 && !dotNewVerified) {
                                mcDotVerifyingListener?.invoke(true)
                            } else {
                                mcDotVerifyingListener?.invoke(false)
                            }
                            checkVerified(s, dotNewVerified)
                        }

                        else -> {}
                    }
                }

                // Verified text only hides the progress. Unverified text for a type that is not
                // pre-validated hides the icon and progress and emits the text to querySubject.
                private fun checkVerified(s: Editable, isVerified: Boolean) {
                    if (isVerified) {
                        validateProgress.visibility = View.GONE
                    } else if ((activeType == McDotType.MC && !mcValidated) ||
                        (activeType == McDotType.USDOT && !dotValidated)
                    ) {
                        hideValidatedIcon()
                        validateProgress.visibility = View.GONE
                        querySubject.onNext(s.toString())
                    }
                }
            })
        }


        // Recycled only after every attribute has been read.
        typedArray.recycle()
    }

    private fun init() {
        // The constructors call this before reading attributes, so every lateinit child view is
        // assigned before the constructor bodies use them.
        inflate(context, R.layout.frag_user, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        editText = findViewById(R.id.edit_text)
        editText.setNeedShowStar(false, resources.getColor(R.color.gray))
        editText.inputType = 2002
        editText.keyListener = DigitsKeyListener.getInstance("0123456789")

        typeLabel = findViewById(R.id.label_type)

        validatedIcon = findViewById(R.id.validated_icon)

        validateProgress = findViewById<View>(R.id.validate_progress)

        infoView = findViewById<View>(R.id.info).also {
            // Enlarges the info icon's touch area by the small_space dimension.
            ViewUtils.expandTouchTarget(it, resources.getDimensionPixelSize(R.dimen.small_space))
        }
        infoView!!.setOnClickListener {
            // The context is cast to FragmentActivity; another context type throws
            // ClassCastException on click.
            AppDialogs.showMcDotInfoDialog(context as FragmentActivity)
        }

        activeType = McDotType.USDOT

        // Hides the keyboard before opening the popup. typePopup is created just below, before any
        // click can arrive.
        typeLabel!!.setOnClickListener {
            ViewUtils.hideKeyboard(typeLabel)
            typePopup!!.show()
        }
        setupTypePopup(McDotTypeAdapter(context))


        // Waits until no new text has come for one second, then continues on the main thread.
        // Short queries are dropped, progress is shown, and switchMap abandons an unfinished
        // request when a newer query passes.
        querySubject
            .debounce(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // activeType is read after the debounce. Example: "123" as a USDOT query is
                // dropped, and "123456" as MC passes. An empty string never passes.
                if (activeType == McDotType.USDOT) it.length >= 4 else it.length >= 6
            }
            .doOnNext {
                validateProgress.visibility = View.VISIBLE
                hideValidatedIcon()
            }
            .switchMap { query ->
                TruckloadsApi.checkDotMc(
                    if (activeType == McDotType.USDOT) {
                        CheckDotMcRequest(
                            query
                        )
                    } else {
                        CheckDotMcRequest(
                            mc = query
                        )
                    }
                )
                    .also {
                        // lastQuery is set while the request is being built inside switchMap; a
                        // newer query drops the pending request, so only the reply for the newest
                        // query arrives.
                        lastQuery = query
                    }
                    .onErrorReturn(ErrorResponseMapper)
            }
            .subscribeSafely(ThrowableLogger) {
                // The reply is ignored if the field text changed since the request was built, for
                // example after more typing or a type switch.
                if (lastQuery == editText.text.toString()) {
                    validateProgress.visibility = View.GONE
                    mcDotVerifyingListener?.invoke(false)

                    // Only code 200 with a legalName counts as found; every other reply marks the
                    // number unverified.
                    if (it.code == 200) {
                        if (it.data?.legalName != null) {
                            clearError()
                            companyName = it.data?.legalName.orEmpty()
                            setMcDotIconStatus("Validate")
                            if (activeType == McDotType.USDOT) {
                                // A found USDOT takes mcText from the reply's mc. If mc is
                                // missing, mcText becomes empty and MC stays unverified while DOT
                                // is verified.
                                if (it.data?.mc.isNullOrEmpty()) {
                                    mcText = ""
                                    updateVerified(true, true)
                                } else {
                                    mcText = it.data?.mc
                                    updateVerified(true)
                                }
                                // Caching the verified text means afterTextChanged sees it as
                                // unchanged and keeps dotNewVerified.
                                dotText = lastQuery
                                showDotNotVerifiedError(dotNewVerified)
                            } else {
                                // A found MC caches the reply's dot, or "" when null, for the
                                // USDOT side and marks both types verified.
                                dotText = it.data?.dot ?: ""
                                updateVerified(true)
                                mcText = lastQuery
                                showMcNotVerifiedError(mcNewVerified)
                            }
                        } else {
                            // Both failure paths clear both flags and show the active type's
                            // error.
                            hideValidatedIcon()
                            updateVerified(false)
                            if (activeType == McDotType.USDOT) {
                                showDotNotVerifiedError(dotNewVerified)
                            } else {
                                showMcNotVerifiedError(mcNewVerified)
                            }
                        }
                    } else {
                        hideValidatedIcon()
                        updateVerified(false)
                        if (activeType == McDotType.USDOT) {
                            showDotNotVerifiedError(dotNewVerified)
                        } else {
                            showMcNotVerifiedError(mcNewVerified)
                        }
                    }
                }

            }
    }

    // mcMissing marks a verified DOT whose lookup returned no MC number; the MC side then stays unverified
    private fun updateVerified(isVerified: Boolean, mcMissing: Boolean = false) {
        // Example: (true, true) gives mcNewVerified false and dotNewVerified true. With isVerified
        // false, both are false whatever mcMissing is.
        mcNewVerified = if (mcMissing && isVerified) !isVerified else isVerified
        dotNewVerified = isVerified
    }

    private fun clearError() {
        editText.error = null
    }

    fun hideValidatedIcon() {
        validatedIcon.visibility = View.GONE
    }

    private fun showDotNotVerifiedError(isVerified: Boolean) {
        if (isVerified)
            editText.error = null
        else
            editText.error = context.getString(ErrorMessage.DotNotVerified.resId)
    }

    private fun showMcNotVerifiedError(isVerified: Boolean) {
        if (isVerified)
            editText.error = null
        else
            editText.error = context.getString(ErrorMessage.McNotVerified.resId)
    }

    /**
     * Hides the cursor, blocks touch focus and greys the text. The click handler in the
     * constructor relies on the hidden cursor to detect this state.
     */
    private fun disableEditing(textView: TLEditText?) {
        if (textView != null) {
            textView.isCursorVisible = false;
            textView.isFocusableInTouchMode = false;
            textView.setTextColor(Color.GRAY)
        }
    }

    private fun enableEditing(textView: TLEditText?) {
        if (textView != null) {
            textView.isCursorVisible = true;
            textView.isFocusableInTouchMode = true;
            textView.setTextColor(Color.parseColor("#000000"))
        }
    }


    /**
     * The constructor installs McDotTypeAdapter. A selected item is cast to McDotType, so every
     * adapter item must be one or the click throws ClassCastException.
     */
    fun setupTypePopup(adapter: ListAdapter) {
        typePopup = DropdownPopup(
            typeLabel!!,
            adapter,
            Integer.valueOf(0)
        )
        typePopup!!.setItemClickListener(object : DropdownPopup.OnItemClickListener {
            override fun onItemClick(popup: DropdownPopup, position: Int) {
                val item = popup.listView.adapter.getItem(position)
                activeType = item as McDotType

            }
        })
    }

    /**
     * Status strings are matched exactly and case-sensitively. Any other string leaves the icon as
     * it is.
     */
    fun setMcDotIconStatus(status: String) {
        when (status) {
            "Validate" -> {
                validatedIcon.setImageResource(R.drawable.hardcoded_change_btn)
                validatedIcon.visibility = View.VISIBLE
            }

            "Pending" -> {
                validatedIcon.setImageResource(R.drawable.ic_hourglass)
                validatedIcon.visibility = View.VISIBLE
            }

            "Linked" -> {
                validatedIcon.setImageResource(R.drawable.ic_success)
                validatedIcon.visibility = View.VISIBLE
            }

            "Unlinked" -> {
                validatedIcon.setImageResource(R.drawable.ic_red_cross)
                validatedIcon.visibility = View.VISIBLE
            }

            "unverify" -> validatedIcon.visibility = View.GONE
        }
    }

    /**
     * Seeds both caches and both flag pairs. Only the active type's value is written into
     * editText, and only when non-blank, so a blank value keeps the previous text. With
     * validateOnInput, that write runs the TextWatcher.
     */
    fun setMcOrDot(mc: String?, dot: String?, mcVerified: Boolean, dotVerified: Boolean) {
        dotText = dot
        mcText = mc
        mcValidated = mcVerified
        dotValidated = dotVerified
        dotNewVerified = dotVerified
        mcNewVerified = mcVerified

        if (activeType == McDotType.MC && !mc.isNullOrBlank()) {
            editText.text = Editable.Factory.getInstance().newEditable(mc)
        }

        if (activeType == McDotType.USDOT && !dot.isNullOrBlank()) {
            // dotText equals dot at this point.
            editText.text = Editable.Factory.getInstance().newEditable(dotText)
        }

        if (validateOnInput) {
            // A pre-verified active number shows the icon and locks editing. Otherwise editing is
            // unlocked.
            if ((activeType == McDotType.MC && mcVerified) || (activeType == McDotType.USDOT && dotVerified)) {
                setMcDotIconStatus("Validate")
                disableEditing(editText)
            } else {
                hideValidatedIcon()
                enableEditing(editText)
            }
            // The empty string replaces any text still waiting in the debounce, and the filter
            // drops it, so no lookup runs for the seeded value.
            querySubject.onNext("")
        }
    }

    fun setInfoVisible(visibility: Int) {
        infoView?.visibility = visibility
    }

    /**
     * Focus callbacks are attached to the inner editText rather than to this frame.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener) {
        editText.onFocusChangeListener = l
    }


    /**
     * Prints the stack trace of errors that reach subscribeSafely.
     */
    private object ThrowableLogger : (Throwable) -> Unit by { error ->
        error.printStackTrace()
    }

    /**
     * Turns a failed checkDotMc call into a response with a non-200 code and null data. The
     * subscriber then takes its failure branch instead of the stream ending.
     */
    private object ErrorResponseMapper : (Throwable) -> CheckDotMcResponse by {
        CheckDotMcResponse(666, "", null, null)
    }

    companion object {
        /**
         * Both labels are read once, through AppContextHolder, when the companion object is first
         * used.
         */
        private val dotLabel: String = AppContextHolder.getString(R.string.usDot)
        private val mcLabel: String = AppContextHolder.getString(R.string.mc)
    }
}
