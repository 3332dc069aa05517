package app.loads2

import com.dralerex.truckloads.model.command.CommandDriverBasicInfo

/**
 * The error is stored but has no getter; callers read only success and the detail.
 */
class DriverDetailResult(private val success: Boolean,
                         private val driverDetail: CommandDriverBasicInfo? = null,
                         private val error: Throwable? = null) : DriverViewEvent {

    /**
     * Determine if the result is Success
     *
     * @return a boolean
     */
    fun isSuccess(): Boolean = success

    /**
     * Return the driver detail info
     *
     * @return a [CommandDriverBasicInfo]
     */
    fun getDriverDetail(): CommandDriverBasicInfo? = driverDetail
}
