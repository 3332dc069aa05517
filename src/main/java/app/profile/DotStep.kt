/*
 * Profile step that asks for a USDOT number. It is offered only while the current user has none,
 * accepts 5 to 7 characters and writes the value into the partial profile update.
 */
package app.profile

import app.core.AppContextHolder
import app.session.SettingsCache
import app.session.UserSession
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.user.UserForUpdate

object DotStep : ProfileEditor {

    override var subtitle: String = ""
    override val title: String = "\u26a1 ${AppContextHolder.getString(R.string.add_your_usdot_number)}"

    override fun refresh() = AnalyticsTracker2.getInstance().trackSearchResultsDotSubmit()

    override fun saveProfile(value: String, partialProfile: UserForUpdate) {
        partialProfile.dot = value
        // An empty phone number is sent as null
        if (partialProfile.phone?.number?.isEmpty() == true) {
            partialProfile.phone?.number = null
        }
        subtitle = ""
    }

    override fun isEditable(): Boolean {
        return UserSession.getCurrentUser() != null && UserSession.getCurrentUser()!!.dot.isNullOrEmpty()
    }

    override fun isValidField(value: String): Boolean {
        // Counts characters, not digits: "12345" and "1234567" pass, while "1234" and "12345678"
        // fail.
        return value.length in 5..7
    }

    override fun getCount(): Int {

        // Falls back to 7 when the settings or the banner position are missing.
        var count: Int? = SettingsCache.infoSettings?.usdotRequestBannerPosition

        if (count == null) {
            count = 7
        }
        return count
    }
}
