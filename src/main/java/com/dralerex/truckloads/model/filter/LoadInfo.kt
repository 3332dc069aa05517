/*
 * Load attribute options a search can require, each with a title.
 */
package com.dralerex.truckloads.model.filter

enum class LoadInfo(val title: String) {
    BookNow("Book Now"),
    WithWeight("With Weight"),
    WithHeight("With Length"),
}
