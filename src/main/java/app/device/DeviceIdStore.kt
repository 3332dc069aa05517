/*
 * Keeps an installation id in preferences under a fixed key, caching it in memory after the first
 * read or write; a null stored value is re-read from preferences on each call.
 */
package app.device

import app.util.PrefUtils

object DeviceIdStore {
  private const val KEY: String = "dev_installation_id"

  private var cachedId: String? = null

  fun getInstallationId(): String? {
    if (cachedId == null) {
      cachedId = PrefUtils.getString4(KEY)
    }
    return cachedId
  }

  fun setInstallationId(id: String?) {
    PrefUtils.putString3(KEY, id)
    cachedId = id
  }
}
