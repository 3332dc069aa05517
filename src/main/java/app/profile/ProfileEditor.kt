package app.profile

import app.job.JobScheduler
import app.job.UpdateUserInfoJob
import app.prefs.AppPrefs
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

    /**
     * Saves a value typed in the banner: it goes into an update of the stored user, which is sent
     * to the server. Without a logged-in user nothing is sent.
     */
    fun updateField(value: String) {
        val user = AppPrefs.getUser() ?: return
        val userId = user.id ?: return
        val update = UserForUpdate(user)
        saveProfile(value, update)
        JobScheduler.addJob(UpdateUserInfoJob(userId, update))
    }
}
