/*
 * Builds an arrowless, unpadded popup balloon from the two_label layout that offers two create
 * choices and reports the chosen one through the onSelect callback. A tap on the layout's subtitle
 * reports RowAction.CreateTeam, and a tap anywhere else on the layout reports
 * RowAction.CreateDriver. Either tap then dismisses the balloon.
 */
package app.command.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.binding.TwoLabelBinding
import app.loads.RowAction
import com.skydoves.balloon.Balloon
import com.dralerex.truckloads.R
import com.skydoves.balloon.BalloonAnimation

class CreateOptionsBalloonBuilder(private val onSelect: (RowAction) -> Unit) : Balloon.Factory() {

    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        val binding = TwoLabelBinding.bind(View.inflate(context, R.layout.two_label, null))

        val builder = Balloon.Builder(context)
        builder.isVisibleArrow = false
        builder.setArrowSize(0)
        builder.setPadding(0)
        builder.setBackgroundColor(ContextCompat.getColor(context, R.color.surface_transparent))
        builder.setLayout(binding.root)
        builder.setWidth(Integer.MIN_VALUE)
        builder.setHeight(Integer.MIN_VALUE)
        builder.setBalloonAnimation(BalloonAnimation.NONE)
        builder.setMaxWidthRatio(0f)
        // The lifecycle owner can be null when the factory is called without one.
        builder.setLifecycleOwner(lifecycle)
        builder.setMarginVertical(0)
        // The balloon is built before the listeners are set so that both click handlers can
        // capture it and dismiss it.
        val balloon = builder.build()
        binding.root.setOnClickListener {
            onCreateDriverClick(balloon, it)
        }
        // The subtitle has its own listener, so taps on it are handled here and do not reach the
        // root listener above.
        binding.subtitleText.setOnClickListener {
           onCreateTeamClick(balloon, it)
        }

        return balloon
    }

    private fun onCreateDriverClick(balloon: Balloon, view: View) {
        onSelect(RowAction.CreateDriver)
        balloon.dismiss()
    }

    private fun onCreateTeamClick(balloon: Balloon, view: View) {
        onSelect(RowAction.CreateTeam)
        balloon.dismiss()
    }
}
