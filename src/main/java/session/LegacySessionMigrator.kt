/*
 * Carries a session token from an older login store into TokenManager. When the file currentUser
 * exists in the directory from ParseDirUtils.getParseDir, its "data" object is read as
 * ParseTokenToMigrate, its sessionToken becomes the access token and SessionReset is posted on
 * EventBus; without the file nothing happens.
 */
package session

import app.eventbus.EventBus
import app.result.BaseEvent
import app.session.TokenManager
import app.util.GsonProvider
import app.util.ParseDirUtils
import com.google.gson.JsonParser
import com.dralerex.truckloads.model.ParseTokenToMigrate
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader

class LegacySessionMigrator {

    object SessionReset : BaseEvent()

    @Throws(FileNotFoundException::class)
    fun migrate() {
        val oldSessionFile = File(ParseDirUtils.getParseDir(), "currentUser")

        val exists = oldSessionFile.exists()
        if (exists) {
            val sessionStream = FileInputStream(oldSessionFile)
            // The stream is closed once parsed. Malformed JSON or a missing "data" object throws
            // instead of being reported.
            val sessionData = sessionStream.use {
                JsonParser()
                    .parse(InputStreamReader(sessionStream, Charsets.UTF_8)).asJsonObject.get("data")
            }
            val migrateData = GsonProvider.gson.fromJson(
                    sessionData, ParseTokenToMigrate::class.java)

            // The token is set before the event is posted, so SessionReset listeners already see
            // it.
            TokenManager.setAccessToken(migrateData.sessionToken)
            EventBus.post(SessionReset)
        }
    }

    companion object
}
