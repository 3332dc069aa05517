package app.session

/**
 * Which address list to store a recent address in.
 */
enum class RecentAddressType { PICKUP, DROPOFF }
