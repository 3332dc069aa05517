/*
 * Builds an arrowless, unanimated Balloon menu from a three-text row layout. The first entry reads
 * Deactivate or Activate depending on the status string. Each entry reports a RowAction to
 * onSelect and then dismisses the balloon, and every dismissal, including those after a selection,
 * calls onDismiss.
 */
package app.command.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.binding.ConstraintThreeTextBinding
import app.loads.LoadStatus
import app.loads.RowAction
import com.skydoves.balloon.Balloon
import com.dralerex.truckloads.R
import com.skydoves.balloon.BalloonAnimation

class StatusMenuBalloon(
    private val onSelect: (RowAction) -> Unit,
    private val status:String,
    private val onDismiss: () -> Unit) : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        val binding1 =
            ConstraintThreeTextBinding.bind(View.inflate(context, R.layout.list_item_status_menu, null))

        val builder = Balloon.Builder(context).apply {
            isVisibleArrow = false
            setArrowSize(0)
            setPadding(0)
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            setLayout(binding1.root)
            // Int.MIN_VALUE is the Balloon library's wrap-content size, so the balloon sizes to
            // the inflated row.
            setWidth(Int.MIN_VALUE)
            setHeight(Int.MIN_VALUE)
            setBalloonAnimation(BalloonAnimation.NONE)
            setMaxWidthRatio(0f)
            // Ties the balloon to the owner's lifecycle; a null owner leaves it unbound.
            setLifecycleOwner(lifecycle)
            setMarginVertical(0)
        }

        val balloon = builder.build()

        // Available's service key, "in_transit" or "In Transit" count as active and get the
        // Deactivate label; any other string, including an empty one, gets Activate.
        if(LoadStatus.Available.serviceKey == status || "in_transit" == status ||
            "In Transit" == status){
            binding1.text1.text = "Deactivate"
            val resources = context.resources
            val drawable = resources.getDrawable(R.drawable.ic_pause)
            // setCompoundDrawablesRelative uses the drawable's own bounds, so without this the
            // icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding1.text1.setCompoundDrawablesRelative(drawable, null, null, null)

        }else{
            binding1.text1.text = "Activate"
            val resources = context.resources
            val drawable = resources.getDrawable(R.drawable.ic_check_circle_centered)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding1.text1.setCompoundDrawablesRelative(drawable, null, null, null)
        }

        binding1.text3.setOnClickListener {
            onSelect(RowAction.Edit)
            balloon.dismiss()
        }
        binding1.text2.setOnClickListener {
            onSelect(RowAction.Delete)
            balloon.dismiss()
        }

        // text1 sends RowAction.Deactivate under either label.
        binding1.text1.setOnClickListener {
            onSelect(RowAction.Deactivate)
            balloon.dismiss()
        }

        // Runs after onSelect when an item closes the balloon, and also on outside dismissal.
        balloon.setOnBalloonDismissListener {
            onDismiss()
        }

        return balloon
    }
}
