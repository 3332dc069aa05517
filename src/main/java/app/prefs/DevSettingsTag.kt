/*
 * Tag naming the DevSettings preferences file and its log entries.
 */
package app.prefs

object DevSettingsTag {
    val TAG = "DevSettings"
}
