/*
 * Tracks which of the expected tags have arrived. Only tags found in awaitingTags are recorded,
 * each once, and reset empties the record.
 */
package app.tags

import app.util.CollectionUtils

class TagTracker(private val awaitingTags: MutableSet<String>) {

    private val matchedTags = hashSetOf<String>()

    fun recordTag(tag: String) {
        if (awaitingTags.contains(tag) && !matchedTags.contains(tag)) {
            matchedTags.add(tag)
        }
    }

    fun allTagsMatched(): Boolean = CollectionUtils.sameElements(matchedTags, awaitingTags)

    fun reset() = matchedTags.clear()
}
