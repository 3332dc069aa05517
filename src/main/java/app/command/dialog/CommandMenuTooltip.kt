/*
 * Builds a Balloon popup that shows a status dot for the load and one tappable row per RowAction.
 * create inflates the container, configures the builder and builds the balloon before adding the
 * rows. The rows come last because each row's click handler needs the built balloon to dismiss it.
 * Tapping a row dismisses the popup and reports the action through onSelect. Any dismissal calls
 * onDismiss.
 */
package app.command.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.loads.LoadStatus
import app.loads.parseStatus
import app.loads.RowAction
import com.skydoves.balloon.Balloon
import com.dralerex.truckloads.R
import app.binding.IconTextBinding2
import app.binding.ImageRowBinding2
import com.skydoves.balloon.BalloonAnimation

/*
 * Tooltip menu showing the load status icon and a row for each action.
 * */
class CommandMenuTooltip(
    private val loadStatus: String?,
    private val data: List<RowAction>,
    private val onSelect: (RowAction) -> Unit,
    private val onDismiss: () -> Unit,
) : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        val layout = ImageRowBinding2.bind(View.inflate(context, R.layout.image_row2, null))
        layout.icon.setImageResource(getStatusIconRes(loadStatus))

        val builder = Balloon.Builder(context)

        builder.isVisibleArrow = false
        builder.setArrowSize(0)
        builder.setPadding(0)
        builder.setMargin(0)
        builder.setLayout(layout.root)
        // Int.MIN_VALUE is the Balloon library's wrap-content size, so the popup sizes itself to
        // its rows.
        builder.setWidth(Int.MIN_VALUE)
        builder.setHeight(Int.MIN_VALUE)
        builder.setBalloonAnimation(BalloonAnimation.NONE)
        builder.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        builder.setMaxWidthRatio(0.0f)
        builder.setLifecycleOwner(lifecycle)

        val balloon = builder.build()

        // Rows go into layout.body, which is already the balloon's layout, so adding them after
        // build still shows them.
        data.forEach {
            val container = layout.body
            val view = LayoutInflater.from(container.context).inflate(R.layout.command_menu_item, container, false)
            IconTextBinding2.bind(view).apply {
                text.text = it.name
                icon.setImageResource(it.icon)
                root.setOnClickListener { v ->
                    onMenuItemClick(balloon, this@CommandMenuTooltip, it, v)
                }
            }
            container.addView(view)
        }

        balloon.setOnBalloonDismissListener {
            onDismiss()
        }

        return balloon
    }

    private fun onMenuItemClick(balloon: Balloon, tooltip: CommandMenuTooltip, action: RowAction, view: View) {
        // Dismissing also fires the listener set in create, so a selection produces an onDismiss
        // call as well as onSelect.
        balloon.dismiss()
        tooltip.onSelect(action)
    }

    private fun getStatusIconRes(loadStatus: String?): Int {
        // A null status skips parsing and gets the grey dot, as Canceled does. Pending, Accepted,
        // Rejected and InTransit get the outlined blue dot, and any other status gets the green
        // one.
        return when (loadStatus?.let { it.parseStatus() }) {
            LoadStatus.Pending, LoadStatus.Accepted, LoadStatus.Rejected, LoadStatus.InTransit -> R.drawable.bg_circle_blue_sky_14_stroke
            null, LoadStatus.Canceled -> R.drawable.bg_circle_fill_grey_14
            else -> R.drawable.bg_circle_fill_green_12
        }
    }
}
