/*
 * Keeps the server-side installation record for this device and keeps its push token in sync. The
 * installation is loaded from preferences on first use and replaced when AddInstallationJob or
 * UpdateInstallationJob results arrive; each time it is persisted, broadcast and tagged in crash
 * reports. Two BehaviorSubjects feed a combineLatest stream. Once both an installation and a
 * non-empty token have been emitted, each new value of either schedules an UpdateInstallationJob
 * with the latest token. Reads and writes of the installation field are guarded by lock.
 */
package app.session

import io.reactivex.subjects.Subject
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import androidx.annotation.VisibleForTesting
import app.eventbus.EventBus
import app.job.AddInstallationJob
import app.job.DeleteInstallationJob
import app.job.JobScheduler
import app.job.ServerEventJob
import app.job.UpdateInstallationJob
import app.prefs.AppPrefs
import app.util.AppUtils
import app.util.ValueHolder
import com.dralerex.truckloads.model.ServerEventType
import com.dralerex.truckloads.model.device.Installation
import com.dralerex.truckloads.view.tabs.TLTabActivity
import io.reactivex.Observable

object InstallationManager {
    private val lock = Any()
    /**
     * Wraps the installation in ValueHolder because RxJava 2 subjects reject null items, so a
     * missing installation can still be emitted.
     */
    private val installationObservable: Subject<ValueHolder<Installation>> = BehaviorSubject.create()
    private val tokenObservable: Subject<String> = BehaviorSubject.create()
    private var installation: Installation? = null

    // Sends the latest non-empty push token whenever it or the installation changes
    private val sessionObservable = Observable.combineLatest<ValueHolder<Installation>, String, Unit>(
        installationObservable.hide(), tokenObservable.filter { !it.isEmpty() }, BiFunction<ValueHolder<Installation>, String, Unit> { _, token ->
            updateInstallationToken(token)
        }
    )

    init {
        EventBus.register(this)
        // Subscribed here with no disposal in this object, so token syncing lasts as long as the
        // process.
        sessionObservable.subscribe()

        installation = AppPrefs.getInstallation()
        // A BehaviorSubject replays this to the combined stream, so the first token pushed can
        // pair with it.
        installationObservable.onNext(ValueHolder(getInstallation()))
    }

    private fun getInstallation(): Installation? {
        synchronized(lock) {
            return installation
        }
    }

    private fun updateInstallationToken(token: String) {
        // With no installation the token is not sent. A later installation emission re-runs the
        // combine with the latest token.
        if (getInstallation() != null)
            JobScheduler.addJob(UpdateInstallationJob(getInstallation()?.id!!, token))
    }

    fun sendMessage(message: String) {
        if (getInstallation() != null)
            JobScheduler.addJob(DeleteInstallationJob(message))
    }

    fun ensureInstallation() {
        if (getInstallation() == null) {
            // Requires the advertising ID to be set first: requireNotNull throws
            // IllegalArgumentException when it is null.
            JobScheduler.addJob(AddInstallationJob(requireNotNull(AdvertisingIdProvider.getAdvertisingId())))
        } else {
            EventBus.post(SessionRefreshEvent())
        }
    }

    @VisibleForTesting
    fun setInstallation(installation: Installation?) {
        synchronized(lock) {
            this.installation = installation
            AppPrefs.setInstallation(installation)
            EventBus.post(TLTabActivity.InstallationChangedEvent())
            if (installation != null) {
                val crashlyticsInstallationIdKey = AppUtils.installationIdKey
                // The !! requires every stored installation to carry an id.
                val installationId: String = installation.id!!
                AppUtils.setCrashlyticsKey(crashlyticsInstallationIdKey, installationId)
            }
        }
    }

    fun sendInstallationUpdate() {
        if (getInstallation() != null)
            JobScheduler.addJob(UpdateInstallationJob(getInstallation()?.id!!))
    }

    fun onEventMainThread(result: AddInstallationJob.AddInstallationResult) {
        if (result.isSuccessful) {
            setInstallation(result.installation)
            // Emitting the new installation sends any token that was pushed before registration.
            installationObservable.onNext(ValueHolder(getInstallation()))
            if (result.installation != null) {
                // A successful result with a null installation clears the stored one and starts no
                // session.
                JobScheduler.addJob(ServerEventJob(ServerEventType.SESSION_STARTED))
            }
        }
    }

    fun onEventMainThread(result: UpdateInstallationJob.InstallationResult) {
        if (result.isSuccessful) {
            setInstallation(result.installation)
        }
    }

    fun getInstallationId(): String? {
        return getInstallation()?.id
    }

    class SessionRefreshEvent

    /**
     * Empty tokens are filtered out of the stream and never sent.
     */
    fun pushToken(token: String) {
        tokenObservable.onNext(token)
    }
}
