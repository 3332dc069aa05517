package app.form

import com.dralerex.truckloads.model.field.FieldId
import form.BaseFormField
import form.ValidatedTextField

/**
 * A set of form fields by id. validate() checks every field and tells the listener whether the
 * whole form is valid.
 */
open class Form {
    interface FormListener {
        fun onFormValidityChanged(form: Form, isValid: Boolean)
    }

    private val fields = LinkedHashMap<FieldId, BaseFormField>()
    var listener: FormListener? = null

    fun addField(id: FieldId, field: BaseFormField) {
        fields[id] = field
    }

    fun findField(id: FieldId): BaseFormField? = fields[id]

    /** The text of a text field, null when the form has no such field. */
    fun getTextValue(id: FieldId): String? = (fields[id] as? ValidatedTextField)?.getText2()

    fun isValid(): Boolean = fields.values.none { it.isInvalid }

    fun validate(): Boolean {
        fields.values.forEach { it.validate() }
        val valid = isValid()
        listener?.onFormValidityChanged(this, valid)
        return valid
    }
}
