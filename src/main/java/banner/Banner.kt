/*
 * A Gson-mapped banner record: each field is bound to its JSON key by SerializedName and exposed
 * as a plain Java field through JvmField. Equality and hashing are by value over all seven fields.
 */
package banner

import com.google.gson.annotations.SerializedName
import java.util.Date

open class Banner {
    @JvmField
    @SerializedName("id")
    var id = 0
    @JvmField
    @SerializedName("image_url")
    var imageUrl: String? = null
    @JvmField
    @SerializedName("link")
    var link: String? = null
    @JvmField
    @SerializedName("mixpanel_name")
    var mixpanelName: String? = null
    @JvmField
    @SerializedName("time")
    var time = 0
    @JvmField
    @SerializedName("created_at")
    var createdAt: Date? = null
    @JvmField
    @SerializedName("updated_at")
    var updatedAt: Date? = null

    /**
     * Equal when other is any Banner, including a BannerItem, and all seven fields match; the
     * dates compare by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Banner) {
            return false
        }

        if (id != other.id) {
            return false
        }

        if (imageUrl != other.imageUrl) {
            return false
        }
        if (link != other.link) {
            return false
        }
        if (mixpanelName != other.mixpanelName) {
            return false
        }
        if (time != other.time) {
            return false
        }
        if (createdAt != other.createdAt) {
            return false
        }
        if (updatedAt != other.updatedAt) {
            return false
        }

        return true
    }

    /**
     * Combines the same seven fields as equals with the multiplier 31, so equal banners hash
     * alike. Kotlin's hashCode on a nullable value gives 0 for a null field, and int overflow
     * simply wraps.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + mixpanelName.hashCode()
        result = 31 * result + time
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }
}
