/*
 * Builds the popup menu of actions for a row, choosing its layout from the row's state: two
 * options for a canceled row, four for an assigned one and three otherwise. Each option reports
 * its RowAction through onSelect and then dismisses the balloon. canceled is checked before
 * assigned, so a row that is both gets the two-option menu.
 */
package app.command.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.skydoves.balloon.Balloon
import com.dralerex.truckloads.R
import app.binding.FourTextBinding2
import app.binding.ThreeTextBinding2
import app.binding.TwoTextBinding4
import app.loads.RowAction
import com.skydoves.balloon.BalloonAnimation

class ActionBalloonBuilder(
    private val onSelect: (action: RowAction) -> Unit,
    private val assigned: Boolean,
    private val canceled: Boolean
) : Balloon.Factory() {
    /**
     * The layout is chosen first because the balloon is built around binding.root. The click
     * listeners go on last because they need the built balloon to dismiss it.
     */
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        val binding: ViewBinding
        // Example: canceled = true and assigned = true picks two_text4, not four_text2.
        if (canceled) {
            binding = TwoTextBinding4.bind(
                View.inflate(context, R.layout.two_text4, null)
            )
        } else if (assigned) {
            binding = FourTextBinding2.bind(
                View.inflate(context, R.layout.four_text2, null)
            )
        } else {
            binding = ThreeTextBinding2.bind(
                View.inflate(context, R.layout.three_text2, null)
            )
        }

        // No arrow, padding or vertical margin, so the balloon shows only the item rows on the
        // dialog item background colour.
        val balloon = Balloon.Builder(context).apply {
            isVisibleArrow = false

            setArrowSize(0)
            setPadding(0)

            setBackgroundColor(ContextCompat.getColor(context, R.color.dialogItemBackgroundColor))

            setLayout(binding.root)

            setWidth(Int.MIN_VALUE)
            setHeight(Int.MIN_VALUE)
            setBalloonAnimation(BalloonAnimation.NONE)
            setMaxWidthRatio(0.0f)

            // The lifecycle owner is passed so the balloon can follow the host's lifecycle; it may
            // be null.
            setLifecycleOwner(lifecycle)

            setMarginVertical(0)
        }.build()

        // The same text ids mean different actions per layout. In the four and three option menus,
        // first is Cancel, second Delete and third Duplicate, and only the four-option menu adds
        // Reassign on fourth. In the two-option menu, first is Delete and second Duplicate.
        if (binding is FourTextBinding2) {
            binding.fourthText.setOnClickListener {
                // The caller is told the action before the popup closes.
                onSelect(RowAction.Reassign)
                balloon.dismiss()
            }

            binding.thirdText.setOnClickListener {
                onSelect(RowAction.Duplicate)
                balloon.dismiss()
            }

            binding.firstText.setOnClickListener {
                onSelect(RowAction.Cancel)
                balloon.dismiss()
            }

            binding.secondText.setOnClickListener {
                onSelect(RowAction.Delete)
                balloon.dismiss()
            }
        } else if (binding is ThreeTextBinding2) {
            binding.thirdText.setOnClickListener {
                onSelect(RowAction.Duplicate)
                balloon.dismiss()
            }

            binding.firstText.setOnClickListener {
                onSelect(RowAction.Cancel)
                balloon.dismiss()
            }

            binding.secondText.setOnClickListener {
                onSelect(RowAction.Delete)
                balloon.dismiss()
            }
        } else if (binding is TwoTextBinding4) {
            binding.secondText.setOnClickListener {
                onSelect(RowAction.Duplicate)
                balloon.dismiss()
            }

            binding.firstText.setOnClickListener {
                onSelect(RowAction.Delete)
                balloon.dismiss()
            }
        }

        return balloon
    }
}
