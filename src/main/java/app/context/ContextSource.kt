/*
 * Contract that adds an Android Context to the AppConfig members.
 */
package app.context

import android.content.Context
import app.core.AppConfig

interface ContextSource : AppConfig {
    val context: Context
}
