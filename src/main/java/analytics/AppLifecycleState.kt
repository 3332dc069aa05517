package analytics

/**
 * The app's state as sent with the "Application Start" event.
 */
enum class AppLifecycleState {
    FreshStart,
    Suspend,
    Resume,
    Close,
    Crash
}
