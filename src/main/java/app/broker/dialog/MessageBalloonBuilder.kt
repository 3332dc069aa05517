/*
 * Balloon factory that builds a white tooltip balloon showing the given message in dark 14sp
 * start-aligned text. Its arrow sits on top, aligned with the anchor. It has a 4f corner radius,
 * 12 padding, 15 horizontal margin and an overshoot animation.
 */
package app.broker.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.Balloon
import com.dralerex.truckloads.R

class MessageBalloonBuilder(
    val message: String
) : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        val builder = Balloon.Builder(context)
        builder.setText(message)
        builder.setArrowOrientation(ArrowOrientation.TOP)
        builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        builder.setArrowSize(10)
        builder.setArrowElevation(5)
        // Int.MIN_VALUE is the value the Balloon library treats as wrap content, so the balloon
        // sizes itself to the text.
        builder.setWidth(Int.MIN_VALUE)
        builder.setHeight(Int.MIN_VALUE)
        builder.setMarginHorizontal(15)
        builder.setTextSize(14f)
        builder.setPadding(12)
        builder.setElevation(5)
        builder.setArrowElevation(5)
        builder.setCornerRadius(4f)
        builder.setTextColor(Color.parseColor("#141A42"))
        builder.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        builder.setBalloonAnimation(BalloonAnimation.OVERSHOOT)
        // With an owner, the library dismisses the balloon when that lifecycle is destroyed;
        // passing null leaves it unbound.
        builder.setLifecycleOwner(lifecycle)
        builder.setTextGravity(Gravity.START)
        return builder.build()
    }
}
