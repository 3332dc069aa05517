/*
 * Abstract Parcelable parent shared by every response attribute type below.
 */
package com.dralerex.truckloads.network.command.response

import android.os.Parcelable

abstract class Attribute :Parcelable {
}
