/*
 * Models a company contact person that Gson maps to and from snake_case JSON keys and that can
 * also travel between Android components as a Parcelable. Every field is nullable and defaults to
 * null. The secondary constructor and writeToParcel must handle the fields in the same order. The
 * companion's from builds a partial contact from free-text input.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommandContactPerson(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("company_id") val companyId: Long? = null,
    @SerializedName("contact_id") val contactId: Long? = null,
    @SerializedName("first_name") var firstName: String? = null,
    @SerializedName("last_name") var lastName: String? = null,
    @SerializedName("contact_number") var contactNumber: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("main_contact_person") var mainContactPerson: Boolean? = null,
    @SerializedName("role") var role: String? = null,
    @SerializedName("system_source") var systemSource: String? = null,
    @SerializedName("dispatcher_broker_person_id") val dispatcherBrokerPersonId: Long? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering one requires the
     * same change in the other. Nullable Long and Boolean fields go through readValue and
     * writeValue so that null survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readValue(Long::class.java.classLoader) as? Long,
        companyId = parcel.readValue(Long::class.java.classLoader) as? Long,
        contactId = parcel.readValue(Long::class.java.classLoader) as? Long,
        firstName = parcel.readString(),
        lastName = parcel.readString(),
        contactNumber = parcel.readString(),
        email = parcel.readString(),
        mainContactPerson = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        role = parcel.readString(),
        systemSource = parcel.readString(),
        dispatcherBrokerPersonId = parcel.readValue(Long::class.java.classLoader) as? Long
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(companyId)
        parcel.writeValue(contactId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(contactNumber)
        parcel.writeString(email)
        parcel.writeValue(mainContactPerson)
        parcel.writeString(role)
        parcel.writeString(systemSource)
        parcel.writeValue(dispatcherBrokerPersonId)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommandContactPerson> {
        override fun createFromParcel(parcel: Parcel): CommandContactPerson {
            return CommandContactPerson(parcel)
        }

        override fun newArray(size: Int): Array<CommandContactPerson?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null only when name, email and contactNum are all null or empty. For example,
         * name "" with email null and contactNum "555" still yields a contact with contactNumber
         * "555". The whole name goes into firstName, lastName becomes "", and every id stays null.
         */
        fun from(name: String?, email: String?, contactNum: String?): CommandContactPerson? {
            var commandContactPerson: CommandContactPerson? = null
            if (!name.isNullOrEmpty() || !email.isNullOrEmpty() || !contactNum.isNullOrEmpty()) {
                commandContactPerson = CommandContactPerson()
                commandContactPerson.firstName = name
                commandContactPerson.lastName = ""
                commandContactPerson.email = email
                commandContactPerson.contactNumber = contactNum

                // A contact built here is never the main one, and its role is an empty string
                // rather than null.
                commandContactPerson.mainContactPerson = false
                commandContactPerson.role = ""
            }
            return commandContactPerson
        }
    }
}
