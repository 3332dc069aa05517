/*
 * A search location plus a pickup date sent as date_local; states stays null.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName

class PickupLocation(
    dateLocal: Date,
    geo: Geo
  ) : SearchLocation(geo) {
    @SerializedName("date_local")
    var dateLocal: Date = dateLocal
  }
