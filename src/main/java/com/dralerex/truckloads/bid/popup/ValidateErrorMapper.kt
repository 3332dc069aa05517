/*
 * Turns any lookup failure into an empty validation response, so the lookup stream keeps running
 * and the view shows an error instead of failing.
 */
package com.dralerex.truckloads.bid.popup

import com.dralerex.truckloads.jobs.response.Identity
import com.dralerex.truckloads.jobs.response.ValidateDotMcResponse
import app.facility.TruckloadsApi

internal class ValidateErrorMapper private constructor() : Function1<Throwable,
        ValidateDotMcResponse>
{
    override fun invoke(e: Throwable): ValidateDotMcResponse
    {
        // Only a blocked-device error sets the fourth constructor argument to true.
        return if(e is TruckloadsApi.DeviceBlockedException) {
            ValidateDotMcResponse(
                Identity("", null), null,
                null, true
            )
        } else {
            ValidateDotMcResponse(
                Identity("", null), null,
                null
            )
        }
    }

    companion object
    {
        val instance = ValidateErrorMapper()
    }
}
