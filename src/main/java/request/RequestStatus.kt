package request

/**
 * State of a request a screen makes once per load (the details screen's route and similar-loads
 * requests): never made, running, or finished.
 */
enum class RequestStatus {
    NOT_CALLED,
    LOADING,
    DONE
}
