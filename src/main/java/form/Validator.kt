package form

/**
 * Checks the value of a form field.
 */
fun interface Validator {
    fun validate(field: BaseFormField): ErrorMessage
}
