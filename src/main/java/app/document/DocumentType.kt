/*
 * The two kinds that DocumentFile.type derives from a file's MIME type.
 */
package app.document

enum class DocumentType {
    PHOTO, PDF,
}
