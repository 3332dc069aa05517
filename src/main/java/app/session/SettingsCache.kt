package app.session

import com.dralerex.truckloads.jobs.response.info.Compatibility
import com.dralerex.truckloads.jobs.response.info.InfoSettings

/**
 * The remote settings and version compatibility the splash screen fetched, kept in memory for the
 * rest of the session (and saved with the activity state by BaseActivity).
 */
object SettingsCache {

    var infoSettings: InfoSettings? = null

    var compatibility: Compatibility? = null
}
