package response

import com.google.gson.annotations.SerializedName

/**
 * The document types a fleet document can have.
 */
class DriverSummary(@SerializedName("typeList") val typeNames: List<String>?)
