/*
 * Builds a Balloon menu from the main_menu_select layout and reports which of its two text rows
 * was tapped through onSelect. The first row reports true and the second false, and both taps
 * dismiss the balloon afterwards.
 */
package app.command.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.binding.TextPairBinding3
import com.skydoves.balloon.Balloon
import com.dralerex.truckloads.R
import com.skydoves.balloon.BalloonAnimation

class AddLoadMenuBalloon(private val onSelect: (Boolean) -> Unit) : Balloon.Factory() {


     override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
         val contentView = View.inflate(context, R.layout.main_menu_select, null)
         val viewBinding = TextPairBinding3.bind(contentView)
         // The balloon has no arrow, padding, animation or margin, and a transparent background,
         // so only the inflated layout shows.
         val balloon = Balloon.Builder(context).apply {
             isVisibleArrow = false
             setArrowSize(0)
             setPadding(0)
             setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
             setLayout(viewBinding.root)
             setWidth(Int.MIN_VALUE)
             setHeight(Int.MIN_VALUE)
             setBalloonAnimation(BalloonAnimation.NONE)
             setMaxWidthRatio(0f)
             // The caller's lifecycle owner is handed to the balloon, so its lifetime can follow
             // that owner.
             setLifecycleOwner(lifecycle)
             setMarginVertical(0)
         }.build()
        val button1 = viewBinding.firstText
        // The callback runs before dismiss, so onSelect sees the choice while the balloon is still
        // showing.
        button1.setOnClickListener {
            onSelect(true)
            balloon.dismiss()
        }
        val button2 = viewBinding.secondText
        button2.setOnClickListener {
            onSelect(false)
            balloon.dismiss()
        }
        return balloon
    }
}
