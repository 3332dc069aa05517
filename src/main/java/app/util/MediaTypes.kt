package app.util

/**
 * Content types of the files the documents and chat screens create and upload.
 */
object MediaTypes {

    fun imageMimeType(): String = "image/jpeg"

    fun pdfMimeType(): String = "application/pdf"

    /**
     * The type of the file part of a multipart upload.
     */
    fun getFileMediaType(): String = "multipart/form-data"
}
