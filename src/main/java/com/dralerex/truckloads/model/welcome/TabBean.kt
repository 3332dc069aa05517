/*
 * Mutable value-compared holder pairing a tab title with an integer weiget.
 */
package com.dralerex.truckloads.model.welcome

data class TabBean(var title: String, var weiget: Int) {

}
