/*
 * Form that reads the carrier's USDOT and MC numbers. When a combined McDot field exists, its type
 * decides which number its text holds. Otherwise each number comes from its own text field.
 */
package app.profile.carrier

import com.dralerex.truckloads.model.field.FieldId
import com.dralerex.truckloads.model.profile.McDotType
import app.form.Form
import form.UsdotFormField

open class FormInput : Form() {

    fun getUsdotNumber(): String? {
        // A null lookup passes through the nullable cast, but a field of another type throws.
        val usdotField = findField(FieldId.McDot) as UsdotFormField?
        if (usdotField != null) {
            // If the combined field is set to MC, this returns null even when text is entered.
            return if (usdotField.getUsdotType() == McDotType.USDOT) usdotField.getText2() else null
        }
        // This separate field is read only when no combined field exists.
        return getTextValue(
            FieldId.Usdot
        )
    }

    fun getMcNumber(): String? {
        val usdotField = findField(FieldId.McDot) as UsdotFormField?
        if (usdotField != null) {
            return if (usdotField.getUsdotType() == McDotType.MC) usdotField.getText2() else null
        }
        return getTextValue(
            FieldId.Mc
        )
    }


}
