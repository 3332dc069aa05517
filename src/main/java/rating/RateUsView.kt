/*
 * Builds its content in code as a centered vertical stack: the question, then the rate and not-now
 * buttons. Each button hands this view to the listener.
 */
package rating

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dralerex.truckloads.R
import loads.list.RateUsClickListener

/**
 * Card in the load list that asks the user to rate the app: "Rate us" or "Not now".
 */
class RateUsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Read at tap time, so it may be set after construction; while it is null, taps do nothing.
     */
    var listener: RateUsClickListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(TextView(context).apply { setText(R.string.rate_us_question) })
        addView(Button(context).apply {
            setText(R.string.rate_us_yes)
            setOnClickListener { listener?.onRateUs(this@RateUsView) }
        })
        addView(Button(context).apply {
            setText(R.string.rate_us_not_now)
            setOnClickListener { listener?.onRateUsDismiss(this@RateUsView) }
        })
    }
}
