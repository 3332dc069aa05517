package config

import app.util.AppLogger

/**
 * Remote configuration fetched when the tabs are created. The values the app reads at start come
 * from its own backend (the splash's system info with its api keys, the switch config that
 * loadConfig fetches); Firebase Remote Config is not part of the build, so there is nothing more
 * to fetch here and the request is only logged.
 */
object RemoteConfigManager {

    fun fetch() {
        AppLogger.debug("RemoteConfigManager", "fetch: settings come from the backend's system info")
    }
}
