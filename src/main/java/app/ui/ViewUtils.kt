/*
 * Collects helpers for text, spans, the keyboard, focus, touch targets, system bars and screen
 * metrics, and keeps one counter, idGenerator, for view ids. Several helpers read resources
 * through AppContextHolder rather than from a passed Context. showKeyboard relies on focusView and
 * runOnMainThread, and hideActivityKeyboard relies on hideKeyboard. The filter helpers interact:
 * setMaxLength replaces the whole filter array, which drops anything addErrorOnEmptyFilter
 * appended, while addErrorOnEmptyFilter keeps the filters already there.
 */
package app.ui

import com.dralerex.truckloads.R
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.textfield.TextInputLayout
import app.core.AppContextHolder
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import span.DrawableSpan
import textfilter.EmptyInputFilter

object ViewUtils {
    private val disabledStateSet = intArrayOf(-android.R.attr.state_enabled)
    private val focusedStateSet = intArrayOf(android.R.attr.state_focused)
    private val pressedStateSet = intArrayOf(android.R.attr.state_pressed)
    private val emptyStateSet = IntArray(0)
    private val singleIntArray = IntArray(1)

    /**
     * Starts at 1, so the first id handed out is 1, and only nextViewId changes it.
     */
    private val idGenerator = AtomicInteger(1)

    /**
     * Grows the target's hit rect by extraPx on every side and makes it the parent's only
     * TouchDelegate, replacing any earlier one; getHitRect returns the rect in the parent's
     * coordinates. Example: a 40x40 view at (10,10) with extraPx 8 yields (2,2)-(58,58).
     */
    private fun expandHitRect(targetView: View, extraPx: Int, parentView: View) {
        val hitRect = Rect()

        targetView.getHitRect(hitRect)
        hitRect.top -= extraPx
        hitRect.bottom += extraPx
        hitRect.left -= extraPx
        hitRect.right += extraPx
        val touchDelegate = TouchDelegate(hitRect, targetView)
        parentView.touchDelegate = touchDelegate
    }

    /**
     * A resource id of 0 means no text: the view is hidden and false is returned. Any other id is
     * resolved to a string and handled as setTextOrHide would handle it.
     */
    fun setTextResOrHide(textView: TextView, @StringRes textId: Int): Boolean =
        if (textId == 0) {
            textView.visibility = View.GONE
            false
        } else {
            setTextOrHide(textView, AppContextHolder.getString(textId))
        }

    /**
     * Returns true only when text was shown. A null view is left alone and gives false, while null
     * or empty text hides the view with GONE so it takes no layout space.
     */
    fun setTextOrHide(textView: TextView?, text: CharSequence?): Boolean =
        if (textView == null) {
            false
        } else if (TextUtils.isEmpty(text)) {
            textView.visibility = View.GONE
            false
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
            true
        }

    fun addErrorOnEmptyFilter(textView: TextView) {
        // Existing filters are copied first so they keep running, in their order, before the
        // appended empty-input filter.
        val filters = mutableListOf<InputFilter>()
        textView.filters?.let { filterArray ->
            for (filter in filterArray) {
                filters.add(filter)
            }
        }

        // The callback only sets the errorEmpty string as the view's error; when it fires is
        // decided by EmptyInputFilter.
        filters.add(EmptyInputFilter { showEmptyError(textView) })
        textView.filters = filters.toTypedArray()
    }

    private fun showEmptyError(textView: TextView) {
        textView.error = textView.context.getString(R.string.errorEmpty)
    }

    fun showKeyboard(context: Context?, view: View?) {
        // Both arguments are required, and a null in either one throws at once.
        if (context == null || view == null) {
            throw NullPointerException()
        }

        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // showSoftInput is documented for the currently focused view, so focus is requested first.
        focusView(view)
        // Places the cursor after the last character, so typing appends to the existing text.
        if (view is EditText) {
            view.setSelection(view.text.length)
        }
        // When showSoftInput returns false, one more attempt goes through runOnMainThread with its
        // default setting. That means the retry is always posted, even from the main thread, and
        // runs once without checking its result.
        if (!inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)) {
            runOnMainThread({ showKeyboardLater(inputMethodManager, view) })
        }
    }


    private fun showKeyboardLater(imm: InputMethodManager, v: View) {
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Formats pattern with the two strings, optionally upper-cases the result, then covers the
     * first '%' of that final text with a DrawableSpan of icon. The text must contain a '%',
     * because with none indexOf gives -1 and setSpan rejects the range. Example: pattern "%s%% %s"
     * with "12" and "off" gives "12% off", and the icon spans index 2 to 3.
     */
    fun formatPercentText(
        pattern: String,
        string1: String,
        string2: String,
        @DrawableRes icon: Int,
        upperCase: Boolean = false
    ): CharSequence {
        val number = pattern.format(string1, string2)

        // Upper-casing happens before the '%' index is looked up, so the span index matches the
        // text actually shown even if the locale changes its length.
        val processedNumber = if (upperCase) {
            number.uppercase(Locale.getDefault())
        } else {
            number
        }
        val spannableString = SpannableString(processedNumber)
        val drawable = DrawableSpan(AppContextHolder.getContext(), icon)
        spannableString.setSpan(
            drawable,
            processedNumber.indexOf("%"),
            processedNumber.indexOf("%") + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Scales by the display density and rounds to the nearest pixel, with halves rounding up: 0.75
     * dp at density 2.0 is 1.5, which becomes 2.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics))
    }

    /**
     * Entering fullscreen assigns systemUiVisibility outright, so any other flag, such as the
     * light status bar flag from setStatusBarColor, is dropped.
     */
    fun setFullscreen(activity: Activity, fullscreen: Boolean) {
        if (fullscreen) {
            activity.window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
        } else {
            // Exit clears FLAG_FULLSCREEN and the systemUiVisibility flags set on entry.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Only these five bits are masked off, so flags set elsewhere, like the light status
            // bar flag, survive the exit.
            activity.window.decorView.systemUiVisibility =
                activity.window.decorView.systemUiVisibility and (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                ).inv()
        }
    }

    /**
     * The view's parent must be a View, or the cast throws. The work is posted to the parent, so
     * the hit rect is read on a later turn of the main loop instead of during this call.
     */
    fun expandTouchTarget(view: View, extraPx: Int) {
        val parentView: View = view.parent as View
        parentView.post {
            expandHitRect(view, extraPx, parentView)
        }
    }

    /**
     * Sizes value with textSize1 and desc with textSize2 (both in pixels), joins them with
     * separator, then colors the whole result, separator included. Example: "12" and "km" give "12
     * km" with "12" at the espresso size, and with reverse the result is "km 12".
     */
    fun buildSpannedLabel(
        value: String,
        desc: String,
        reverse: Boolean = false,
        separator: String = " ",
        textSize1: Int = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.espresso),
        textSize2: Int = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.ristretto),
        color: Int = R.color.white
    ): CharSequence {
        val spannableText = SpannableString(value)
        spannableText.setSpan(AbsoluteSizeSpan(textSize1), 0,
            value.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val spannableLabel = SpannableString(desc)
        spannableLabel.setSpan(AbsoluteSizeSpan(textSize2), 0,
            desc.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val newString = if (reverse) {
            // TextUtils.concat keeps each part's own size span in the joined text.
            android.text.TextUtils.concat(spannableLabel, separator, spannableText)
        } else {
            android.text.TextUtils.concat(spannableText, separator, spannableLabel)
        }
        // Re-wrapping copies those spans into a SpannableString so the color span can be added.
        // color is a resource id that is resolved here, not a color value.
        val spannable = SpannableString(newString)
        val foregroundSpan = ForegroundColorSpan(AppContextHolder.getResources().getColor(color))
        spannable.setSpan(foregroundSpan, 0, newString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * Same as buildSpannedLabel except the default sizes are swapped: value defaults to ristretto
     * and desc to espresso.
     */
    fun buildSpannedLabelAlt(
        value: String,
        desc: String,
        reverse: Boolean = false,
        separator: String = " ",
        textSize1: Int = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.ristretto),
        textSize2: Int = AppContextHolder.getResources().getDimensionPixelSize(R.dimen.espresso),
        color: Int = R.color.white
    ): CharSequence {
        val spannableText = SpannableString(value)
        spannableText.setSpan(AbsoluteSizeSpan(textSize1), 0,
            value.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val spannableLabel = SpannableString(desc)
        spannableLabel.setSpan(AbsoluteSizeSpan(textSize2), 0,
            desc.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val newString = if (reverse) {
            android.text.TextUtils.concat(spannableLabel, separator, spannableText)
        } else {
            android.text.TextUtils.concat(spannableText, separator, spannableLabel)
        }
        val spannable = SpannableString(newString)
        val foregroundSpan = ForegroundColorSpan(AppContextHolder.getResources().getColor(color))
        spannable.setSpan(foregroundSpan, 0, newString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * compareAndSet retries the loop if another thread changed the counter between the read and
     * the write, so concurrent callers never receive the same value before the wrap. Example: with
     * 5 stored, 5 is returned and 6 is stored; with 0xFFFFFF stored, that value is returned and 1
     * is stored.
     */
    fun nextViewId(): Int {
        while (true) {
            val result = idGenerator.get()
            var newValue = result + 1;
            if (newValue > 0xFFFFFF) newValue = 1; // wrap back to 1 past the 24-bit range
            if (idGenerator.compareAndSet(result, newValue)) {
                return result
            }
        }
    }

    /**
     * Queries the default display on every call with no caching, and screenHeight and
     * getScreenWidth both go through here, so each read is fresh.
     */
    fun getScreenMetrics(): DisplayMetrics {
        val display = (AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)

        return displayMetrics
    }

    /**
     * Builds the tag format FragmentPagerAdapter gives its pages; 7 and 2 give
     * "android:switcher:7:2".
     */
    fun getSwitcherFragmentTag(viewPagerId: Int, fragmentPosition: Int): String {
        return "android:switcher:$viewPagerId:$fragmentPosition"
    }

    val screenHeight: Int
        get() = ViewUtils.getScreenMetrics().heightPixels

    fun getScreenWidth(): Int = ViewUtils.getScreenMetrics().widthPixels

    /**
     * Uses whatever view currently has focus in the activity; a null activity or no focused view
     * makes this a no-op.
     */
    fun hideActivityKeyboard(activity: Activity?) {
        hideKeyboard(activity?.currentFocus)
    }

    fun hideKeyboard(view: View?) {
        if (view == null) {
            return;
        }
        // Focus is cleared before the keyboard is hidden through the view's window token.
        view.clearFocus();
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    val isOnMainThread: Boolean
        get() {
            // True when the calling thread's looper is the main one; a thread without a looper
            // gets null here and so false.
            return Looper.getMainLooper() == Looper.myLooper()
        }

    fun Context.isLargeScreen(): Boolean {
        // The infix and binds tighter than >=, so the size bits are masked first. LARGE and XLARGE
        // pass; SMALL, NORMAL and UNDEFINED fail.
        return resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Measures every item without constraints and returns the widest measured width, or 0 for an
     * empty adapter. Each row is bound and measured, so the cost grows with the item count.
     */
    fun measureListViewMaxWidth(listView: ListView): Int {
        var maxItemWidth = 0
        val adapter = listView.adapter
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var view: View? = null
        var type: Int
        var lastType = 0
        for (index in 0 until adapter.count) {
            type = adapter.getItemViewType(index)
            // A recycled view is passed back only while the view type stays the same; a type
            // change passes null so the adapter builds the right kind. lastType starts at 0, and
            // view starts null, so the first item always gets null.
            if (type != lastType) {
                view = null
                lastType = type
            }
            view = adapter.getView(index, view, listView)
            view.measure(widthMeasureSpec, heightMeasureSpec)
            val itemWidth = view.measuredWidth
            if (itemWidth > maxItemWidth) {
                maxItemWidth = itemWidth
            }
        }

        return maxItemWidth
    }


    /**
     * Detaches the view only when its parent is a ViewGroup; an unattached view is left as it is.
     */
    fun removeFromParent(view: View){
        val parent = view.parent
        if (parent != null && parent is ViewGroup){
            parent.removeView(view)
        }
    }

    fun focusView(view: View) {
        // A view that already has focus re-notifies its parent through requestChildFocus, which a
        // ScrollView answers by scrolling to it. Otherwise focus is requested normally.
        if (view.hasFocus()) {
            if (view.parent != null) {
                view.parent.requestChildFocus(view, view)
            }
        } else {
            view.requestFocus()
        }
    }

    /**
     * By default the runnable is posted to the main looper, even from the main thread, and that
     * Handler is returned so the caller can remove the callback. It runs inline and returns null
     * only when runImmediatelyIfPossible is set and the caller is already on the main thread; a
     * null runnable does nothing and returns null.
     */
    fun runOnMainThread(runnable: Runnable?, runImmediatelyIfPossible: Boolean = false): Handler? {
        if (runnable == null) {
            return null
        }

        return if (runImmediatelyIfPossible && isOnMainThread) {
            runnable.run()

            null
        } else {
            Handler(Looper.getMainLooper()).apply {
                post(runnable)
            }
        }
    }

    /**
     * Drawing system bar backgrounds is switched on first, which statusBarColor needs to take
     * effect. Luminance above 0.5 sets the light status bar flag for dark icons, otherwise the
     * flag is cleared: white (1.0) sets it and black (0.0) clears it.
     */
    fun setStatusBarColor(window: Window, color: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val backgroundLuminance: Double = ColorUtils.calculateLuminance(color)
        var shouldChangeStatusbarForeground = backgroundLuminance > 0.5
        window.statusBarColor = color
        if (shouldChangeStatusbarForeground) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Replaces every existing filter with a single LengthFilter, so an empty-input filter added
     * earlier is dropped. Calling this before addErrorOnEmptyFilter keeps both filters.
     */
    fun setMaxLength(textView: TextView, maxLength: Int) {
        val filterArray = arrayOfNulls<LengthFilter>(1)
        filterArray[0] = LengthFilter(maxLength)
        textView.filters = filterArray
    }

    /**
     * The color resource is resolved against the view's own context.
     */
    fun setTextColorRes(textView: TextView, @ColorRes colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space.
     */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The message is shown in the layout's error line, in the given color.
     */
    fun showInputError(layout: TextInputLayout, message: String?, @ColorInt color: Int) {
        // A null message clears the error line. The color is applied as a single-color state list,
        // so it is the same in every state.
        layout.error = message
        layout.setErrorTextColor(ColorStateList.valueOf(color))
    }

    /**
     * A hint takes the error line's place, so the layout keeps its height while the user types.
     */
    fun showInputHint(layout: TextInputLayout, message: String?, @ColorInt color: Int) {
        // This goes through the same error call, so the layout treats a hint exactly like an error
        // and only the color differs.
        showInputError(layout, message, color)
    }
}
