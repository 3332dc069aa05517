/*
 * Builds a borderless, unanimated popup from a two-label layout that works as a small row-action
 * menu. Tapping the second label reports RowAction.Edit and tapping the first reports
 * RowAction.Delete through onSelect, and each tap then closes the popup. Closing the popup calls
 * onDismiss.
 */
package app.command.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.loads.RowAction
import com.skydoves.balloon.Balloon
import com.dralerex.truckloads.R
import app.binding.TwoLabelBinding3
import com.skydoves.balloon.BalloonAnimation

class ActionMenuBuilder(
    private val onSelect: (RowAction) -> Unit,
    private val onDismiss: () -> Unit
) : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        val layout = TwoLabelBinding3.bind(View.inflate(context, R.layout.double_label_button_layout, null))
        return Balloon.Builder(context).apply {
            isVisibleArrow = false
            setArrowSize(0)
            setPadding(0)
            setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            setLayout(layout.root)
            setWidth(Int.MIN_VALUE)
            setHeight(Int.MIN_VALUE)
            setBalloonAnimation(BalloonAnimation.NONE)
            setMaxWidthRatio(0f)
            // Tying the popup to the lifecycle owner lets it be closed along with that owner; the
            // owner may be null.
            setLifecycleOwner(lifecycle)
            setMarginVertical(0)
        }.build().apply {
            // Click listeners are attached after build() because they call dismiss() on the built
            // Balloon.
            layout.secondText.setOnClickListener {
                onSelect.invoke(RowAction.Edit)
                dismiss()
            }
            layout.firstText.setOnClickListener {
                onSelect.invoke(RowAction.Delete)
                dismiss()
            }
            this.setOnBalloonDismissListener {
                onDismiss.invoke()
            }

        }
    }
}
