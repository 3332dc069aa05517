/*
 * Runs AppMigration from the given old version. If the migration throws, the exception is logged
 * and the session data is cleared instead. A MigrationResult is posted on the EventBus in both
 * cases.
 */
package app.job

import app.eventbus.EventBus
import app.prefs.AppMigration
import app.result.ApiResponse
import app.util.AppVersion
import app.util.AppLogger
import com.birbit.android.jobqueue.Params

class MigrationJob(private val oldVersion: AppVersion) : BaseJob(Params(500).addTags(TAG)) {

    override fun onRun() {
        super.onRun()
        val migration = AppMigration(oldVersion)
        try {
            migration.migrate()
        } catch (e: Exception) {
            AppLogger.logException(e)
            migration.clearSessionData()
        }

        EventBus.post(MigrationResult())
    }

    class MigrationResult : ApiResponse()

    companion object {
        const val TAG = "MigrationJob"
    }

}
