package app.auth

import app.prefs.AppPrefs
import kotlin.random.Random

/**
 * The A/B test group of this installation, 0 or 1: drawn once and kept in the preferences, so the
 * installation stays in its group.
 */
object AbTestGroup {

    private const val KEY_GROUP = "ab_test_group"

    fun getGroup(): Int {
        val prefs = AppPrefs.getPrefs()
        if (!prefs.contains(KEY_GROUP)) {
            prefs.edit().putInt(KEY_GROUP, Random.nextInt(2)).apply()
        }
        return prefs.getInt(KEY_GROUP, 0)
    }
}
