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

/**
 * Balloon factory for a fixed text message with a top arrow aligned to the anchor. It is tied to
 * the given lifecycle owner.
 */
class MessageBalloonBuilder(
    val message: String
) : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        val builder = Balloon.Builder(context)
        builder.z(message)
        builder.c(ArrowOrientation.TOP)
        builder.d(ArrowPositionRules.ALIGN_ANCHOR)
        builder.e(10)
        builder.b(5)
        builder.D(Int.MIN_VALUE)
        builder.k(Int.MIN_VALUE)
        builder.p(15)
        builder.C(14f)
        builder.u(12)
        builder.i(5)
        builder.b(5)
        builder.h(4f)
        // Fixed dark background colour with white text from resources.
        builder.A(Color.parseColor("#141A42"))
        builder.f(ContextCompat.getColor(context, R.color.white))
        builder.g(BalloonAnimation.OVERSHOOT)
        builder.setLifecycleOwner(lifecycle)
        builder.B(Gravity.START)
        return builder.build()
    }
}
