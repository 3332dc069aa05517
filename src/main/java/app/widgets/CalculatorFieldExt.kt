/*
 * Enables auto-formatting on a CalculatorField, and each call attaches another decimal-places text
 * watcher.
 */
package app.widgets

import app.util.AppUtils
import com.dralerex.truckloads.view.custom.CalculatorField

fun CalculatorField.enableAutoFormat(decimalPlaces: Int) {
    hasAutoFormat = true
    field.addTextChangedListener(AppUtils.createDecimalTextWatcher(decimalPlaces))
}
