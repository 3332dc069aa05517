/*
 * Extension functions that copy a FilterCriteria, test whether it filters anything, and turn it
 * into a paged DocumentSearchRequest.
 */
package app.document

import app.util.JsonUtils
import request.DocumentSearchRequest

/**
 * Makes a copy by writing this object to JSON and parsing it back. If toJson returns null, an
 * empty JSON object is parsed instead.
 */
fun FilterCriteria.restoreFilter(): FilterCriteria {
    return JsonUtils.toJson(this).let { backup ->
        JsonUtils.fromJson(backup ?: "{}", FilterCriteria::class.java)
    }
}

/**
 * folderQuery counts only when it has non-whitespace text, so "  " means no filter.
 */
fun FilterCriteria.hasAnyFilter(): Boolean {
    return dates.isNotEmpty()
            || operators.isNotEmpty()
            || keywords.isNotEmpty()
            || folderQuery.trim().isNotEmpty()
}

/**
 * folderQuery fills both search and blurry, and dates become epoch milliseconds. An operator with
 * a null id is sent as 0, so ids [5, null] become [5, 0].
 */
fun FilterCriteria.toRequest(page: Int, size: Int): DocumentSearchRequest {
    return DocumentSearchRequest().apply {
        this.page = page
        this.size = size
        search = folderQuery
        blurry = folderQuery
        documentTypes = this@toRequest.keywords.toMutableList()
        uploadDate = this@toRequest.dates.map { it.time }
        uploadByIds = this@toRequest.operators.map { it.id ?: 0L }
    }
}
