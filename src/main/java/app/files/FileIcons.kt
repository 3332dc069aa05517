/*
 * Maps the lower-cased extension of a file name to a large or small attachment drawable and falls
 * back to generic other icons when the extension is not listed. It also derives a display name for
 * the file type. Every lookup goes through FileUtils.getFileExtension, and both maps hold the same
 * eleven extensions.
 */
package app.files

import com.dralerex.truckloads.R
import app.util.FileUtils

object FileIcons {


  private var largeIcons: MutableMap<String, Int> = mutableMapOf(
    Pair("xls", R.drawable.ic_att_xlsx_2),
    Pair("csv", R.drawable.ic_att_xlsx_2),
    Pair("xlsx", R.drawable.ic_att_xlsx_2),
    Pair("ppt", R.drawable.ic_att_pptx_2),
    Pair("pptx", R.drawable.ic_att_pptx_2),
    Pair("doc", R.drawable.ic_att_doc_2),
    Pair("docx", R.drawable.ic_att_doc_2),
    Pair("pdf", R.drawable.ic_att_pdf_2),
    Pair("png", R.drawable.ic_att_png),
    Pair("jpg", R.drawable.ic_att_png),
    Pair("jpeg", R.drawable.ic_att_png))

  private var smallIcons: MutableMap<String, Int> = mutableMapOf(
          Pair("csv", R.drawable.att_xlsx),
          Pair("xls", R.drawable.att_xlsx),
          Pair("xlsx", R.drawable.att_xlsx),
          Pair("ppt", R.drawable.att_pptx),
          Pair("pptx", R.drawable.att_pptx),
          Pair("doc", R.drawable.att_doc),
          Pair("docx", R.drawable.att_doc),
          Pair("pdf", R.drawable.att_pdf),
          Pair("png", R.drawable.att_png),
          Pair("jpg", R.drawable.att_png),
          Pair("jpeg", R.drawable.att_png))


  fun getSmallIcon(fileName: String): Int {
    // A null extension is looked up under a key that neither map holds, so it gets att_other.
    return smallIcons[FileUtils.getFileExtension(fileName)?.lowercase() ?: ""] ?: R.drawable.att_other
  }

  fun getLargeIcon(fileName: String): Int {
    return largeIcons[FileUtils.getFileExtension(fileName)?.lowercase() ?: ""] ?: R.drawable.ic_att_other_2
  }

  /**
   * Returns the extension in upper case, for example PDF for an extension of pdf, or UNKNOWN when
   * getFileExtension returns null.
   */
  fun getFileTypeName(fileName: String): String {
    val extKey = FileUtils.getFileExtension(fileName)?.lowercase() ?: "UNKNOWN"
    return largeIcons.keys.firstOrNull { it == extKey }?.uppercase() ?: FileUtils.getFileExtension(fileName)?.uppercase() ?: "UNKNOWN"
  }

}
