package app.facility

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.dralerex.truckloads.application.TruckloadsApplication

/**
 * Singleton holding the application context for network state checks.
 */
class ConnectivityChecker private constructor() {

    private var context: Context? = null

    /**
     * Checks if the network connection is available
     *
     * @return true if the network is available, false if not
     */
    val isNetworkConnected: Boolean
        get() {
            // Throws if the context was never set; the instance getter always sets it.
            val connectivityManager =
                context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // Counts a connecting network as connected, so this can be true before traffic is
            // possible.
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting
        }

    /**
     * Checks if the network connection is available
     *
     * @return true if the network is available, false if not
     */
    @get:RequiresApi(api = Build.VERSION_CODES.Q)
    val isNetworkAvailable: Boolean
        get() {
            // Without a context the check reports no network instead of throwing.
            context?.let {
                val connectivityManager =
                    it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork ?: return false
                // No active network or no capabilities both mean unavailable.
                val connection = connectivityManager.getNetworkCapabilities(network) ?: return false

                // Internet capability is declared by the network, not verified by a live request.
                return connection.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }

            return false
        }

    companion object {
        @Volatile
        private var sInstance: ConnectivityChecker? = null

        /**
         * Gets a singleton instance of the checker
         *
         * @return the connectivity checker
         */
        val instance: ConnectivityChecker?
            get() {
                // Unsynchronized first check avoids locking once the instance exists.
                if (sInstance == null) {
                    synchronized(ConnectivityChecker::class.java) {

                        /*
                         * Double-check that the instance does not exist in an asynch situation
                         */
                        if (sInstance == null) {
                            // Context is set before assignment, so another thread reading the
                            // unlocked field never sees an instance whose context is still null.
                            val checker = ConnectivityChecker()
                            checker.context = TruckloadsApplication.getInstance()
                            sInstance = checker
                        }
                    }
                }

                return sInstance
            }
    }
}
