/*
 * Immutable value-compared holder of three integer fields: title, description, author.
 */
package com.dralerex.truckloads.model.welcome

data class WelcomeReview(val title: Int, val description: Int, val author: Int)
