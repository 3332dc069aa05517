/*
 * Gson request body carrying a driver's personal, address, emergency contact and license details.
 * All fields are private and set once through the constructor.
 */
package request

import com.google.gson.annotations.SerializedName

/**
 * id, terminalId and driverId are required Long values, while every text field and
 * licenseExpireTime may be null. By default Gson leaves null fields out of the JSON unless
 * serializeNulls is enabled.
 */
class ActionRequest(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("firstName")
    private val firstName: String?,
    @SerializedName("lastName")
    private val lastName: String?,
    @SerializedName("phone")
    private val phone: String?,
    @SerializedName("terminalId")
    private val terminalId: Long,
    @SerializedName("driverId")
    private val driverId: Long,
    @SerializedName("streetAddress")
    private val streetAddress: String?,
    @SerializedName("city")
    private val city: String?,
    @SerializedName("state")
    private val state: String?,
    @SerializedName("zipCode")
    private val zipCode: String?,
    @SerializedName("emergencyContactName")
    private val emergencyContactName: String?,
    @SerializedName("emergencyContactPhone")
    private val emergencyContactPhone: String?,
    @SerializedName("emergencyContactEmail")
    private val emergencyContactEmail: String?,
    @SerializedName("licenseExpireTime")
    private val licenseExpireTime: Long?,
    @SerializedName("licenseState")
    private val licenseState: String?,
    @SerializedName("licenseType")
    private val licenseType: String?,
    @SerializedName("restrictions")
    private val restrictions: String?,
    @SerializedName("endorsement")
    private val endorsement: String?)
