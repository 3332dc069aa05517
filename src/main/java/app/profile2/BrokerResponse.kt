/*
 * Holds a broker-list reply that Gson fills from JSON, with @SerializedName tying each JSON key to
 * a field: a numeric code, a message and a data array of BrokerItem records. Both classes use
 * value equality, and hashCode folds the same fields, so equal objects hash alike.
 */
package app.profile2

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.view.profile.Home

class BrokerResponse {

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    lateinit var message: String

    @SerializedName("data")
    lateinit var dataList: ArrayList<BrokerItem>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrokerResponse) return false

        if (code != other.code) return false
        if (message != other.message) return false
        // ArrayList equality compares the items pair by pair in order with BrokerItem.equals, so
        // the same brokers listed in a different order are not equal.
        if (dataList != other.dataList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        // This uses the usual 31-multiplier fold: with code 2, a message hash of 5 and a list hash
        // of 7, the result is 31*(31*2+5)+7 = 2084.
        result = 31 * result + message.hashCode()
        result = 31 * result + dataList.hashCode()
        return result
    }

    override fun toString(): String {
        return "MyBrokerResponse(code=$code, message=$message, dataList=$dataList)"
    }


    /**
     * One broker record: brokerId falls back to 0 when its key is missing, and the other fields
     * stay null.
     */
    class BrokerItem {

        @SerializedName("broker_id")
        var brokerId: Long = 0

        @SerializedName("broker_name")
        var brokerName: String? = null

        @SerializedName("broker_dot")
        var brokerDot: String? = null

        @SerializedName("broker_email")
        var brokerEmail: String? = null

        @SerializedName("broker_phone")
        var brokerPhone: String? = null

        @SerializedName("broker_phone_ext")
        var brokerPhoneExt: String? = null

        @SerializedName("home")
        var home: Home? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BrokerItem) return false

            if (brokerId != other.brokerId) return false
            if (brokerName != other.brokerName) return false
            if (brokerDot != other.brokerDot) return false
            if (brokerEmail != other.brokerEmail) return false
            if (brokerPhone != other.brokerPhone) return false
            if (brokerPhoneExt != other.brokerPhoneExt) return false
            if (home != other.home) return false

            return true
        }

        override fun hashCode(): Int {
            var result = brokerId.hashCode()
            // A null field adds 0, which matches equals, where two nulls count as equal.
            result = 31 * result + (brokerName?.hashCode() ?: 0)
            result = 31 * result + (brokerDot?.hashCode() ?: 0)
            result = 31 * result + (brokerEmail?.hashCode() ?: 0)
            result = 31 * result + (brokerPhone?.hashCode() ?: 0)
            result = 31 * result + (brokerPhoneExt?.hashCode() ?: 0)
            result = 31 * result + (home?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DataItem(brokerId=$brokerId, brokerName=$brokerName, brokerDot=$brokerDot, brokerEmail=$brokerEmail, brokerPhone=$brokerPhone, brokerPhoneExt=$brokerPhoneExt, home=$home)"
        }
    }
}
