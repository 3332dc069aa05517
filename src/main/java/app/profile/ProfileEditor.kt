package app.profile

import com.dralerex.truckloads.model.user.UserForUpdate

/**
 * A profile field the load list asks for in a banner (USDOT number, phone): its texts, whether it
 * may still be filled in, its check and how it goes into the profile update.
 */
interface ProfileEditor {
    val title: String
    var subtitle: String

    fun refresh()
    fun saveProfile(value: String, partialProfile: UserForUpdate)
    fun isEditable(): Boolean
    fun isValidField(value: String): Boolean
    fun getCount(): Int
}
