/*
 * Profile step that asks for a phone number once a USDOT number is stored and no phone is. Input
 * is checked by its digit count and saved without the country code prefix and without any
 * non-digit. The object registers itself on the event bus when first used, and from then on it
 * receives permission results.
 */
package app.profile

import analytics.AnalyticsTracker2
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.session.SettingsCache
import app.session.UserSession
import app.util.PhoneUtils
import app.util.removeNonDigits
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.user.Phone
import com.dralerex.truckloads.model.user.UserForUpdate
import com.dralerex.truckloads.view.common.BaseActivity.PermissionResult

object PhoneStep : ProfileEditor {

    override var subtitle: String = ""
    override val title: String = "\u26a1 ${AppContextHolder.getString(R.string.add_your_phone_number)}"

    init {
        EventBus.register(this)
    }

    override fun refresh() = AnalyticsTracker2.getInstance().trackSearchResultsPhoneSubmit()

    override fun saveProfile(value: String, partialProfile: UserForUpdate) {
        // The country code is dropped only when the value starts with it; spaces and punctuation
        // are removed afterwards.
        partialProfile.phone = Phone(value.removePrefix(PhoneUtils.countryCode).removeNonDigits())
        subtitle = ""
    }

    override fun isEditable(): Boolean {
        // Requiring a DOT keeps this step behind DotStep, which needs the DOT still empty, so the
        // two are never editable at once.
        return UserSession.getCurrentUser() != null &&
            UserSession.getCurrentUser()!!.dot.isNullOrEmpty().not() &&
            UserSession.getCurrentUser()!!.phone?.number.isNullOrEmpty()
    }

    override fun isValidField(value: String): Boolean {
        val phone = value.removeNonDigits()
        // Formatting is ignored before counting, so "(555) 123-4567" counts as ten digits.
        return phone.length == PhoneUtils.maxDigits
    }

    override fun getCount(): Int {

        var count: Int? = SettingsCache.infoSettings?.usdotRequestBannerPosition

        if (count == null) {
            count = 7
        }
        return count
    }

    // Delivered by the event bus on the main thread
    fun onEventMainThread(event: PermissionResult) {
        // Only request code 10 with the permission granted leads to a refresh; denials and other
        // codes are ignored.
        if (event.requestCode == 10 && event.granted) {
            onRefreshEvent()
        }
    }

    fun onRefreshEvent() {
    }
}
