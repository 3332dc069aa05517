/*
 * Exposes the canonical names of the ChatLauncher and AppInstance classes as strings.
 */
package app.names

import core.AppInstance
import crashreport.ChatLauncher

object ClassNames {
    val firstClassName: String = ChatLauncher::class.java.canonicalName
    val secondClassName: String = AppInstance::class.java.canonicalName

}
