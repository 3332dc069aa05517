package strings

import java.util.Locale

/** Each word with its first letter upper case and the rest lower case: "NEW YORK" gives "New York". */
fun String.toTitleCase(locale: Locale): String =
    split(" ").joinToString(" ") { word -> word.lowercase(locale).replaceFirstChar { it.titlecase(locale) } }

/** The first letter upper case, the rest as it is. */
fun String.ucFirst(locale: Locale): String = replaceFirstChar { it.titlecase(locale) }

/** The number in the text, with grouping commas and a dollar sign ignored; null if there is none. */
fun String.toNumber(): Number? = replace(",", "").replace("$", "").trim().toDoubleOrNull()
