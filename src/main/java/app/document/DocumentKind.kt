/*
 * Three document states: EMPTY alongside the two kinds that DocumentType also has.
 */
package app.document

enum class DocumentKind {
    EMPTY, PHOTO, PDF
}
