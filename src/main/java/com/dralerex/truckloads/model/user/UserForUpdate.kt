/*
 * Builds the user-update request body, with each property sent under the snake_case key in its
 * SerializedName annotation; a null property means the value was not provided. One secondary
 * constructor fills names, numbers, rate, home and phone from a profile form. The other copies
 * names, numbers, phone and visibility flags from an existing User. Companion helpers convert
 * LocationAddress to HomeLocation and back.
 */
package com.dralerex.truckloads.model.user

import app.util.PhoneUtils
import app.util.nullIfEmpty
import app.util.removeNonDigits
import app.profile.carrier.FormInput
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.field.FieldId
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.ShipmentAddress

data class UserForUpdate(
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("dot")
    var dot: String? = null,
    @SerializedName("mc")
    var mc: String? = null,
    @SerializedName("expected_rpm")
    var rpm: Float? = null,
    @SerializedName("home")
    var homeLocation: HomeLocation? = null,
    @SerializedName("phone")
    var phone: Phone? = null,
    @SerializedName("truck_mpg")
    var truckMpg: Float? = null,
    @SerializedName("tl_post_truck_agree")
    var tlPostTruckAgree: Boolean? = null,
    @SerializedName("tl_phone_visible")
    var tlPhoneVisible: Boolean? = null,
    @SerializedName("tl_email_visible")
    var tlEmailVisible: Boolean? = null,
    @SerializedName("tl_name_visible")
    var tlNameVisible: Boolean? = null,
    @SerializedName("tl_profile_visible")
    var tlProfileVisible: Boolean? = null,
    @SerializedName("tl_load_match_email_visible")
    var tlLoadMatchEmailVisible: Boolean? = null,
    @SerializedName("tl_news_email_visible")
    var tlNewsEmailVisible: Boolean? = null,
    @SerializedName("tl_share_contact_info")
    var tlShareContactInfo: Boolean? = null,
    @SerializedName("tl_privacy_policy")
    var tlPrivacyPolicy: Boolean? = null,
    @SerializedName("tl_carrier_network_h5")
    var tlCarrierNetworkH5: Boolean? = null,
    @SerializedName("tl_net_work")
    var tlNetwork: Boolean? = null
) {

    /**
     * Removes the country code only when the input starts with it, then drops every non-digit, so
     * "(555) 123-4567" becomes "5551234567"; the digits are passed through nullIfEmpty before
     * being wrapped in Phone.
     */
    fun formatPhoneForUpdate(inputPhone: String): Phone {
        val formattedNumber =
            if (inputPhone.startsWith(PhoneUtils.countryCode))
                inputPhone.removePrefix(PhoneUtils.countryCode)
                    else inputPhone
        return Phone(formattedNumber.removeNonDigits().nullIfEmpty())
    }

    /**
     * RPM text has a leading "$ " removed before parsing, so "$ 2.50" gives 2.5; text that does
     * not parse gives null. Properties not listed here keep their null defaults.
     */
    constructor(form: FormInput, homeLocation: LocationAddress?) : this (
        firstName = form.getTextValue(FieldId.FirstName)?.nullIfEmpty(),
        lastName = form.getTextValue(FieldId.LastName)?.nullIfEmpty(),
        dot = form.getUsdotNumber()?.nullIfEmpty(),
        mc = form.getMcNumber()?.nullIfEmpty(),
        rpm = form.getTextValue(FieldId.RPM)?.removePrefix("$ ")?.toFloatOrNull(),
        homeLocation = mapToHomeLocation(homeLocation)
    ) {
        // Phone is set in the body because an instance method cannot be called in the delegation
        // to the primary constructor. A missing phone field is treated as "".
        this.phone = formatPhoneForUpdate(form.getTextValue(FieldId.Phone) ?: "")
    }

    /**
     * Rate, home location, truck MPG and the post-truck, share-contact, privacy-policy and
     * carrier-network-H5 flags are not copied and stay null. Phone is copied as is, without
     * formatPhoneForUpdate.
     */
    constructor(user: User) : this(
        firstName = user.firstName?.nullIfEmpty(),
        lastName = user.lastName?.nullIfEmpty(),
        dot = user.dot?.nullIfEmpty(),
        mc = user.mc?.nullIfEmpty(),
        phone = user.phone,
        tlPhoneVisible = user.userVisible?.tlPhoneVisible,
        tlEmailVisible = user.userVisible?.tlEmailVisible,
        tlNameVisible = user.userVisible?.tlNameVisible,
        tlProfileVisible = user.userVisible?.tlProfileVisible,
        tlLoadMatchEmailVisible = user.userVisible?.tlLoadMatchEmailVisible,
        tlNewsEmailVisible = user.userVisible?.tlNewsEmailVisible,
        tlNetwork = user.userVisible?.tlNetwork
    )

    companion object {

        // Both latitude and longitude must be non-null. If either is missing, the result is null,
        // even when city, state and zip are present.
        fun mapToHomeLocation(homeLocation: LocationAddress?): HomeLocation? =
            if (homeLocation?.latitude != null && homeLocation.longitude != null) {
                HomeLocation(
                    HomeLocation.Location(
                        homeLocation.latitude!!, homeLocation.longitude!!
                    ),
                    ShipmentAddress(
                        homeLocation.city,
                        homeLocation.state,
                        homeLocation.zipCode
                    )
                )
            } else null

        // A null input returns null. A HomeLocation whose address is null makes requireNotNull
        // throw IllegalArgumentException with the message "homeLocation.address".
        fun mapToLocationAddress(homeLocation: HomeLocation?): LocationAddress? =
            homeLocation?.let { home ->
                LocationAddress(
                    home.location?.lat,
                    home.location?.lng,
                    requireNotNull(home.address) { "homeLocation.address" }.formattedAddress(),
                    home.address?.city,
                    home.address?.state,
                    home.address?.zip,
                    null
                )
            }
    }

}
