/*
 * Shows a popup above an anchor with four times for one driver: break, drive, shift and cycle.
 * Everything is set up in init. The popup is 325 dp wide and wraps its height, and it is focusable
 * and touchable outside, so a tap elsewhere dismisses it. bindTimes reads each value from
 * loadDriver when one was given, otherwise from soloDriver. A missing or empty value shows as
 * "--".
 */
package app.command.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.popup.AboveAnchorPopup
import app.ui.ViewUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoadDriver
import com.dralerex.truckloads.model.command.SoloDriver

class DriverDetailPopup(
    context: Context,
    private val soloDriver: SoloDriver? = null,
    private val loadDriver: CommandLoadDriver? = null,
) : AboveAnchorPopup(context) {

    init {
        // Inflated without a parent, so the root's layout params are not applied; width and height
        // are set on the popup instead.
        val view = LayoutInflater.from(context).inflate(R.layout.driver_type_content, null)
        setContentView(view)
        width = ViewUtils.dpToPx(context, 325f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent background lets the content layout's own shape show.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true
        bindTimes(view)
    }

    // A load driver, when set, wins over the solo driver even if its value is missing.
    private fun bindTimes(view: View) = with(view) {
        // With a loadDriver whose breakTime is null and a soloDriver whose breakTime is "2h", this
        // yields "--". If neither driver was passed, every value is "--".
        val breakTimeValue = if (loadDriver != null) loadDriver.breakTime ?: "--" else soloDriver?.breakTime ?: "--"
        val driveTimeValue = if (loadDriver != null) loadDriver.driveTime ?: "--" else soloDriver?.driveTime ?: "--"
        val shiftTimeValue = if (loadDriver != null) loadDriver.shiftTime ?: "--" else soloDriver?.shiftTime ?: "--"
        val cycleTimeValue = if (loadDriver != null) loadDriver.cycleTime ?: "--" else soloDriver?.cycleTime ?: "--"
        // An empty string, which the null checks above let through, is also shown as "--".
        findViewById<TextView>(R.id.b10_time).text = breakTimeValue.ifEmpty { "--" }
        findViewById<TextView>(R.id.driving_time).text = driveTimeValue.ifEmpty { "--" }
        findViewById<TextView>(R.id.shift_time).text = shiftTimeValue.ifEmpty { "--" }
        findViewById<TextView>(R.id.cycle_time).text = cycleTimeValue.ifEmpty { "--" }
    }
}
