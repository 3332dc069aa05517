/*
 * Holds a user account as the server sends it and as the app builds it for signup and profile
 * edits, with nested types for premium, trial, flag, broker, verification and visibility data. The
 * @SerializedName annotations map server JSON keys onto the Kotlin property names, so a renamed
 * property keeps its wire key. Every secondary constructor passes its arguments to the primary
 * one, and any field it leaves out takes its primary default. The form constructor keeps id,
 * createdAt, permissions, source and email from an existing user. It takes DOT and MC from the
 * form when the form gives a non-null value and falls back to the old user's values otherwise. It
 * strips non-digits from the phone, and email becomes "" when neither the user nor the form has
 * one.
 */
package com.dralerex.truckloads.model.user

import android.text.TextUtils
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.jobs.response.VerificationStatus
import com.dralerex.truckloads.model.field.FieldId
import com.dralerex.truckloads.utils.json.HomeLocationDeserializer
import app.util.nullIfEmpty
import app.util.removeNonDigits
import app.profile.carrier.FormInput
import app.model.NoviceTaskItem

/**
 * The fields are the primary-constructor parameters, so the data-class equals, hashCode and copy
 * cover exactly these and not the computed profileName. Many are var so callers can update
 * verification, trial and settings values in place.
 */
data class User(
    val id: Long? = null,
    val email: String,
    val password: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val dot: String? = null,
    val mc: String? = null,
    val permissions: List<String>? = null,
    val source: String? = "mc_android",
    var createdAt: String? = null,
    @field:SerializedName("expected_rpm")
    var rpm: String? = null,
    @field:JsonAdapter(HomeLocationDeserializer::class)
    val home: HomeLocation? = null,
    var phone: Phone? = null,
    @field:SerializedName("emailVerified")
    var emailVerified: Boolean? = false,
    @field:SerializedName("phoneCheck")
    var phoneVerified: Boolean? = false,
    @field:SerializedName("mc_verified")
    var mcVerified: Int?=0,
    @field:SerializedName("dot_verified")
    var dotVerified: Int? = 0,
    @field:SerializedName("user_title")
    val userTitle: String? = "",
    @field:SerializedName("premium_info")
    val premiumInfo: PremiumInfo? = null,
    @field:SerializedName("flags")
    val flags : UserFlags? = null,
    @field:SerializedName("w9formStatus")
    var w9formStatus: String? = "Unknown",
    @field:SerializedName("percentage")
    var percentage:Int? = 0,
    @field:SerializedName("w9form")
    var w9formVerified: VerificationStatus? = null,
    @field:SerializedName("profileVerificate")
    var profileVerificate: ProfileVerificate? = null,
    @field:SerializedName("trialMembers")
    var trialMembers: TrialMembers? = null,
    @field:SerializedName("truck_mpg")
    var truckMpg: Float? = 0f,
    @field:SerializedName("home_task")
    var noviceTasks: List<NoviceTaskItem>? = null,
    @field:SerializedName("thirdPartySource")
    var thirdPartySource: String? = null,
    @field:SerializedName("connectedBroker")
    var connectedBrokers: List<ConnectedBroker>? = null,
    @field:SerializedName("tl_post_truck_agree")
    var tlPostTruckAgree: Boolean? = false,
    @field:SerializedName("user_visible")
    var userVisible : UserVisible? = null,
    @field:SerializedName("carrier_vip_upgrade_popup_window")
    var carrierVipUpgradePopupWindow : Boolean? = true
) {

    // Shared string constants. UNVERIFIED is also the default w9formStatus in ProfileVerificate.
    companion object {
        const val DEFAULT_RPM = "1.50"


        /**
         * Status texts compared as exact, case-sensitive strings.
         */
        const val PENDING = "Pending"
        const val UNVERIFIED = "Unverified"
        const val VERIFIED = "Verified"
    }

    // Builds a user from form input, keeping identity fields of an existing user when given
    constructor(form: FormInput, user: User? = null) : this(
        id = user?.id,
        createdAt = user?.createdAt,
        permissions = user?.permissions,
        source = if (user != null) user.source else "mc_android",
        email = user?.email ?: form.getTextValue(FieldId.Email) ?: "",
        password = form.getTextValue(FieldId.Password),
        firstName = form.getTextValue(FieldId.FirstName)?.nullIfEmpty(),
        lastName = form.getTextValue(FieldId.LastName)?.nullIfEmpty(),
        dot = when {
            (form.getUsdotNumber() != null) -> form.getUsdotNumber()?.nullIfEmpty()
            (user != null) -> user.dot
            else -> null
        },
        mc = when {
            (form.getMcNumber() != null) -> form.getMcNumber()?.nullIfEmpty()
            (user != null) -> user.mc
            else -> null
        },
        rpm = form.getTextValue(FieldId.RPM)?.nullIfEmpty(),
        phone = Phone(form.getTextValue(FieldId.Phone)?.removeNonDigits()?.nullIfEmpty())
    )

    // Minimal signup user with only email and password set. Every other field keeps its primary
    // default, so source is "mc_android" and phone is null.
    constructor(signupEmail: String, signupPassword: String?) : this(
        email = signupEmail,
        password = signupPassword
    )

    // DOT and MC are stored exactly as passed. Unlike the form constructor, this one does no
    // empty-string handling.
    constructor(
        signupEmail: String,
        signupPassword: String?,
        dotString: String?,
        mcString: String?
    ) : this(
        email = signupEmail,
        password = signupPassword,
        dot = dotString,
        mc = mcString
    )

    // Phone and names are stored exactly as passed, with no digit stripping or empty-to-null
    // handling.
    constructor(
        signupEmail: String,
        signupPassword: String?,
        dotString: String?,
        mcString: String?,
        signupPhone: Phone?,
        firstName: String?,
        lastName: String?
    ) : this(
        email = signupEmail,
        password = signupPassword,
        firstName = firstName,
        lastName = lastName,
        dot = dotString,
        mc = mcString,
        phone = signupPhone
    )

    // Recomputed on every read. A space is added only when both names are non-empty: "Ann" and
    // "Lee" give "Ann Lee", "Ann" with null gives "Ann", null with "Lee" gives "Lee", and two null
    // or empty names give "".
    val profileName: String
        get() {
            val name = StringBuilder()

            // TextUtils.isEmpty treats both null and "" as empty, so either one skips that part.
            if (!TextUtils.isEmpty(firstName))
                name.append(firstName)

            if (!TextUtils.isEmpty(lastName)) {
                if (!TextUtils.isEmpty(firstName))
                    name.append(" ")
                name.append(lastName)
            }

            return name.toString()
        }

    // Parses createdAt as a Long. "12345" gives 12345, while a null or non-numeric createdAt gives
    // -1, so callers must treat -1 as having no usable time.
    fun getCreateTime(): Long {
        return createdAt?.let { it.toLongOrNull() } ?: -1L
    }

    // All three fields are nullable with no defaults, so Kotlin code that builds this must pass
    // every one of them.
    data class PremiumInfo(
        @field:SerializedName("memberPlan")
        var memberPlan: String?,
        @field:SerializedName("nextBillDate")
        var nextBillDate: String?,
        @field:SerializedName("platform")
        var platform: String?
    )

    // Expected to hold one of the STATUS_ constants below. Checks compare strings, so any other
    // text matches none of them.
    data class TrialMembers(
        @field:SerializedName("status")
        var status: String?,//status should from the below list [no,ontrial,tobe,finished,compeleted]
        @field:SerializedName("expired")
        var expired: Long?,
        @field:SerializedName("productId")
        val productId: String?,//product Id
        @field:SerializedName("originProductId")
        val originProductId: String?,
        @field:SerializedName("tabOffer")
        val tabOffer: String?,
        @field:SerializedName("totalDays")
        val totalDays: String?,
        @field:SerializedName("plan")
        val plan :String?
    ){
        /**
         * Comparisons must use these exact spellings, because checks against status compare the
         * raw string.
         */
        companion object{
            const val STATUS_NO = "no"
            const val STATUS_ONTRIAL = "ontrial"
            const val STATUS_TOBE = "tobe"
            const val STATUS_FINISHED = "finished"
            const val STATUS_COMPELETED = "compeleted"
        }

    }

    // A plain class, not a data class, so two instances are equal only if they are the same
    // object.
    class UserFlags(
        @field:SerializedName("alterExperience")
        val alterExperience: Boolean? = null,
        @field:SerializedName("showContactInfo")
        var showContactInfo: Boolean?=null
        )

    // brokerName reads the JSON key "name". When status holds text that matches no BrokerStatus
    // name, Gson leaves it null, so callers must handle a null status.
    class ConnectedBroker(
        @field:SerializedName("id")
        val id:Long?,
        @field:SerializedName("name")
        val brokerName:String?,
        @field:SerializedName("logo")
        val logo:String?,
        @field:SerializedName("onboardingLink")
        val onboardingLink:String?,
        @field:SerializedName("status")
        val status:BrokerStatus?,
        @field:SerializedName("thirdPartyId")
        val thirdPartyId:String?,
        @field:SerializedName("listLogo")
        val listLogo: String?
    )

    // The defaults for linkedStatus, w9formStatus and uploadFlag apply only when Kotlin code omits
    // those arguments. This w9formStatus is a separate field from User.w9formStatus.
    class ProfileVerificate(
        @field:SerializedName("linkedStatus")
        val linkedStatus: String? = "INVALIDATE",
        @field:SerializedName("w9formStatus")
        val w9formStatus: String? = UNVERIFIED,
        @field:SerializedName("uploadFlag")
        val uploadFlag: Boolean = false,
        @field:SerializedName("promptLanguage")
        val promptLanguage: String?,
        @field:SerializedName("percentage")
        val percentage:Int?,
        @field:SerializedName("mcpStatus")
        var mcpStatus:String?,
        @field:SerializedName("mcpDescribe")
        var mcpDescribe:String?,
        @field:SerializedName("mcpPercentage")
        var mcpPercentage:Int?
    ){
    }

    // Each JSON name equals its constant name, so the annotations keep the wire values fixed even
    // if a constant is renamed.
    enum class BrokerStatus{
        @SerializedName("LINKED")
        LINKED,
        @SerializedName("IN_PROGRESS")
        IN_PROGRESS,
        @SerializedName("INIT")
        INIT
    }

    // A null field here means the value was not sent. Only tlNetwork defaults to false instead of
    // null.
    class UserVisible(
        @field:SerializedName("tl_phone_visible")
        var tlPhoneVisible : Boolean? = null,
        @field:SerializedName("tl_email_visible")
        var tlEmailVisible : Boolean? = null,
        @field:SerializedName("tl_name_visible")
        var tlNameVisible : Boolean? = null,
        @field:SerializedName("tl_profile_visible")
        var tlProfileVisible : Boolean? = null,
        @field:SerializedName("tl_load_match_email_visible")
        var tlLoadMatchEmailVisible : Boolean? = null,
        @field:SerializedName("tl_news_email_visible")
        var tlNewsEmailVisible : Boolean? = null,
        @field:SerializedName("tl_share_contact_info")
        var tlShareContactInfo : Boolean? = null,
        @field:SerializedName("tl_privacy_policy")
        var tlPrivacyPolicy : Boolean? = null,
        @field:SerializedName("tl_carrier_network_h5")
        var tlCarrierNetworkH5 : Boolean? = null,
        @field:SerializedName("tl_carrier_network_h5_url")
        var tlCarrierNetworkH5Url : String? = null,
        @field:SerializedName("tl_net_work")
        var tlNetwork : Boolean? = false
    )

    // Each text equals its constant's name. It is the value matched by getMCPStatusByText.
    enum class MCPStatus(val text:String){
        VERIFIED("VERIFIED"),
        REJECT("REJECT"),
        UNVERIFIED("UNVERIFIED"),
        NEW("NEW");

        companion object{
            /**
             * Scans every constant in declaration order and returns the first whose text exactly
             * matches, case-sensitively. "VERIFIED" gives VERIFIED, while "verified" or any
             * unknown text gives null.
             */
            fun getMCPStatusByText(status:String):MCPStatus?{
                for (value in values()){
                    // TextUtils.equals compares by content rather than by reference.
                    if (TextUtils.equals(value.text,status)){
                        return value
                    }
                }
                return null
            }
        }
    }
}
