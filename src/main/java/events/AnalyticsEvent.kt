package events

/**
 * Outcomes sent with the analytics events of prompts and screens.
 */
enum class AnalyticsEvent(val description: String) {
    CloseApp("close app"),
    RedirectedToStore("redirected to store"),
    SignUpButton("sign up button"),
    LeaveScreen("leave screen"),
    NoInternet("no internet"),
    ValidationError("validation error"),
    Success("success")
}
