/*
 * Sort choices for a list. Each has a display title, a group heading shared by its pair, and a key
 * made of a field name and a direction separated by a comma, such as updatedAt,desc. The date pair
 * sorts on updatedAt and the name pair on folderName. All three values are private to the enum.
 */
package app.document

enum class SortOption(
    private val title: String,
    private val group: String,
    private val sortKey: String
) {
    UPDATE_NEWEST(
        title = "Update date - Newest to oldest",
        group = "Sort by: Date",
        sortKey = "updatedAt,desc"
    ),
    UPDATE_OLDEST(
        title = "Update date - Oldest to newest",
        group = "Sort by: Date",
        sortKey = "updatedAt,asc"
    ),
    NAME_ASCENDING(
        title = "Folder name - A-Z",
        group = "Sort by: Folder name",
        sortKey = "folderName,asc"
    ),
    NAME_DESCENDING(
        title = "Folder name - Z-A",
        group = "Sort by: Folder name",
        sortKey = "folderName,desc"
    )
}
