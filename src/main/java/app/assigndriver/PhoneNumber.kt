package app.assigndriver

// A phone number is valid when it contains exactly ten ASCII digits.
fun isValidPhone(text: String?): Boolean {
    // Null is never valid.
    if (text == null) return false
    // Only ASCII digits are counted, so separators are ignored: "(555) 123-4567" has ten digits
    // and passes.
    val digits = text.count { it in '0'..'9' }
    return digits == 10
}
