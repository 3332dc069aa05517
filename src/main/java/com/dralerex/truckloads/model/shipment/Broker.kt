package com.dralerex.truckloads.model.shipment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.user.Phone

/**
 * A broker offering a shipment.
 */
data class Broker(
        /**
         * The id of the broker.
         */
        @SerializedName("id")
        val id: Long,

        /**
         * The brokerage company name.
         */
        @SerializedName("company")
        val company: String? = null,

        /**
         * The mc of the brokerage company.
         */
        @SerializedName("mc")
        val mc: String? = null,

        /**
         * The dot of the brokerage company.
         */
        @SerializedName("dot")
        val dot: String? = null,

        /**
         * The contact name of the broker.
         */
        @SerializedName("contact_name")
        val contactName: String? = null,

        /**
         * The contact email of the broker.
         */
        @SerializedName("email")
        val email: String? = null,

        @SerializedName("fax")
        val fax: String? = null,

        /**
         * The broker's phone contact.
         */
        @SerializedName("phone")
        val phone: Phone,

        /**
         * The broker's rating.
         */
        @SerializedName("transcredit_rating")
        val transcreditRating: TranscreditRating? = null
) : Parcelable {

    /**
     * Constructor
     * @param source serialized parcelable passed as a parameter
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readValue(null) as String?,
            source.readValue(null) as String?,
            source.readValue(null) as String?,
            source.readValue(null) as String?,
            source.readValue(null) as String?,
            source.readValue(null) as String?,
            source.readParcelable<Phone>(Phone::class.java.classLoader)!!,
            source.readValue(TranscreditRating::class.java.classLoader) as TranscreditRating?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // Fields are written in the same order the Parcel constructor reads them; reordering
        // either side alone misassigns every later field.
        dest?.writeLong(id)
        dest?.writeValue(company)
        dest?.writeValue(mc)
        dest?.writeValue(dot)
        dest?.writeValue(contactName)
        dest?.writeValue(email)
        dest?.writeValue(fax)
        // Phone is non-null here, and the Parcel constructor asserts it with !!, so a Broker
        // always carries a phone.
        dest?.writeParcelable(phone, 0)
        // writeValue records a type tag, so a null rating round-trips as null and the reader needs
        // no separate presence flag.
        dest?.writeValue(transcreditRating)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Broker> = object : Parcelable.Creator<Broker> {
            // Delegates to the secondary constructor so the read order lives in one place.
            override fun createFromParcel(source: Parcel): Broker = Broker(source)
            override fun newArray(size: Int): Array<Broker?> = arrayOfNulls(size)
        }
    }
}
