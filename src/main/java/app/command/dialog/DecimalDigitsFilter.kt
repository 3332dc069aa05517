/*
 * Keystroke filter for unsigned decimal input. It first lets DigitsKeyListener drop disallowed
 * characters, then applies a leading-zero rule and a limit of maxDecimals digits after the point.
 * Empty insertions pass through; otherwise each call returns the accepted insertion, the rewrite
 * "0.", or an empty string that rejects the keystroke.
 */
package app.command.dialog

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

/**
 * 数字键盘
 *
 */
class DecimalDigitsFilter : DigitsKeyListener(false, true) {
  companion object
  /**
   * Upper bound on digits after the decimal point, checked both against existing text and against
   * pasted text that contains a point.
   */
  private var maxDecimals = 2

  override fun filter(
    source: CharSequence, sourceStart: Int, sourceEnd: Int, dest: Spanned,
    destinationStart: Int, destinationEnd: Int
  ): CharSequence? {
    var source = source
    var sourceStart = sourceStart
    var sourceEnd = sourceEnd
    // The parent returns null when it kept every character; otherwise it returns the cleaned text,
    // which then becomes the whole source range.
    val filtered = super.filter(source, sourceStart, sourceEnd, dest, destinationStart, destinationEnd)
    // if changed, replace the source
    if (filtered != null) {
      source = filtered
      sourceStart = 0
      sourceEnd = filtered.length
    }

    // Zero means a deletion or a fully stripped insertion, which is passed through unchanged.
    val inserted = sourceEnd - sourceStart
    if (inserted == 0) {
      return source
    }

    //如果第一个输入字符是小数点则将直接那前面补零
    if (source.toString() == "." && destinationStart == 0) {
      // A point typed at position 0 is rewritten, so "." becomes "0.".
      return "0."
    }

    //如果已有内容是零，则只允许输入小数点
    if (source.toString() != "." && dest.toString() == "0") {
      // When the field holds exactly "0", every insertion except a lone point is dropped, so "0"
      // can never become "05".
      return ""
    }

    val dlen: Int = dest.length

    // Find the position of the decimal point
    for (i in 0 until destinationStart) {
      // This only looks at characters before the cursor, so it finds an existing point to the left
      // of the insertion.
      if (dest[i] == '.' ) {
        val after = i + 1
        // Counts the digits after the point once the selection is replaced. For example, with dest
        // "12.3", cursor at 4 and "4" inserted: after = 3, so 4 - 3 - 0 + 1 = 2, which is
        // accepted. Typing "5" into "12.34" gives 3 and is rejected.
        if (dlen - after - (destinationEnd - destinationStart) + inserted > maxDecimals) {
          return ""
        } else {
          return SpannableStringBuilder(source, sourceStart, sourceEnd)
        }
      }
    }

    for (i in sourceStart until sourceEnd) {
      //插入的内容含小数点时检查小数位数
      if (source[i] == '.') {
        val afteri = i + 1
        // Digits after the pasted point plus dest characters after the selection. For example,
        // pasting ".456" at the end of "123" gives 0 + 3 = 3, which is over the limit of 2.
        if (dlen - destinationEnd + (sourceEnd - afteri) > maxDecimals) {
          return ""
        } else {
          break
        }
      }
    }

    // Returned as a copy of the accepted range, so the insertion is kept exactly as filtered.
    return SpannableStringBuilder(source, sourceStart, sourceEnd)
  }
}
