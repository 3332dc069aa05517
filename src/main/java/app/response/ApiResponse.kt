/*
 * A Gson model of an API response with a code, a message, an error block and a data block. The
 * data block carries a type, texts, button text, a uri and a NextAction, and each NextAction can
 * hold another, so steps chain to any depth. Setters are private, so values come from Gson filling
 * the fields during parsing.
 */
package app.response

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.jobs.response.BidHistoryResponse

class ApiResponse {
    @SerializedName("code")
    var code = 0
        private set
    @SerializedName("message")
    private var message: String? = null

    @SerializedName("data")
    var data: ResponseContent? = null
        private set

    @SerializedName("api_errors")
    private var apiErrors: BidHistoryResponse.ApiError? = null

    class ResponseContent {
        @SerializedName("type")
        var type: String? = null
            private set

        @SerializedName("texts")
        var texts: MutableList<String?>? = null
            private set

        @SerializedName("buttonText")
        var buttonText: String? = null
            private set

        @SerializedName("uri")
        var uri: String? = null
            private set

        @SerializedName("next")
        var next: NextAction? = null
            private set
    }

    class NextAction {
        @SerializedName("type")
        private var type: String? = null

        @SerializedName("texts")
        var texts: MutableList<String?>? = null
            private set

        @SerializedName("buttonText")
        var buttonText: String? = null
            private set

        @SerializedName("uri")
        var uri: String? = null
            private set

        @SerializedName("next")
        private var next: NextAction? = null
    }
}
