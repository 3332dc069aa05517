/*
 * Process-wide gate in front of a JobManager. init builds the manager with in-memory queues, zero
 * to three consumers and a network monitor. addJob hands each job to the manager, or parks it in
 * pendingJobs while TokenManager reports a refresh in progress. The object registers on the
 * EventBus when first touched, so a later TokenStoredEvent replays parked jobs through addJob.
 * Calls made before init find a null jobManager and are dropped silently, except jobs parked
 * during a refresh.
 */
package app.job

import android.content.Context
import app.eventbus.EventBus
import app.session.TokenManager
import app.util.AppUtils
import app.util.AppLogger
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.JobQueue
import com.birbit.android.jobqueue.QueueFactory
import com.birbit.android.jobqueue.TagConstraint
import com.birbit.android.jobqueue.cachedQueue.CachedJobQueue
import com.birbit.android.jobqueue.config.Configuration
import com.birbit.android.jobqueue.inMemoryQueue.SimpleInMemoryPriorityQueue
import com.birbit.android.jobqueue.log.CustomLogger

object JobScheduler {

    private var jobManager: JobManager? = null
    private val pendingJobs = arrayListOf<BaseJob>()

    init {
        EventBus.register(this)
    }

    fun init(context: Context) {
        val configuration = Configuration.Builder(context)
                .customLogger(LogAdapter())
                .minConsumerCount(0)
                .maxConsumerCount(3)
                .loadFactor(1)
                .consumerKeepAlive(120)
                .queueFactory(JobManagerFactory())
                .networkUtil(NetworkStateMonitor(context))
                .build()
        jobManager = JobManager(configuration)
    }

    /**
     * After a token is stored, jobs held while refreshing are submitted to the manager and the held list is
     * emptied.
     */
    fun onEventMainThread(event: TokenManager.TokenStoredEvent) {
        if (!pendingJobs.isNullOrEmpty()) {
            pendingJobs.forEach {
                addJob(it)
            }

            clearPending()
        }
    }

    fun clearPending() {
        pendingJobs.clear()
    }

    /**
     * While a token refresh runs, jobs are held in pendingJobs instead of running, and only a TokenStoredEvent
     * releases them; a null job throws here in that state.
     */
    fun addJob(job: BaseJob?) {
        when {
            TokenManager.isRefreshing() -> {
                pendingJobs.add(job!!)
            }
            else -> {
                // addJobInBackground returns at once, and the manager queues the job
                // asynchronously.
                jobManager?.addJobInBackground(job)
            }
        }
        when (job) {
            is UpdateUserInfoJob ->
                AppLogger.info("ProfilePresenter","addJob")
        }

    }

    fun cancelJob(job: BaseJob?) {
        job?.let {
            // Cancels every queued job that shares any one of this job's tags. Each job class here
            // tags itself with a fixed name, so other jobs of the same class are cancelled too.
            jobManager?.cancelJobsInBackground(null, TagConstraint.ANY, *it.tags!!.toTypedArray())
        }

    }

    fun cancelJobsByTag(tag: String) {
        jobManager?.cancelJobsInBackground(null, TagConstraint.ANY, tag)
    }

    private class JobManagerFactory : QueueFactory {
        /**
         * Both persistent and non-persistent queues are in-memory, so jobs marked persistent do
         * not survive a process restart.
         */
        override fun createPersistentQueue(configuration: Configuration, id: Long): JobQueue {
            return CachedJobQueue(SimpleInMemoryPriorityQueue(configuration, id))
        }

        override fun createNonPersistent(configuration: Configuration, id: Long): JobQueue {
            return CachedJobQueue(SimpleInMemoryPriorityQueue(configuration, id))
        }
    }

    private class LogAdapter : CustomLogger {

        private val TAG = "Jobs"

        override fun isDebugEnabled(): Boolean = AppUtils.isDevMode

        override fun d(text: String, vararg args: Any?) {
            // Keeps debug lines only for job additions and finished jobs, matched
            // case-insensitively, and formats the text only after the filter passes.
            if (text.contains("onAdded", true) || text.contains("finished job", true)) {
                String.format(text, *args).apply {
                    AppLogger.debug(TAG,this)
                }
            }

        }

        override fun e(text: String, vararg args: Any?) {
            // not logged
        }

        override fun v(text: String, vararg args: Any?) {
            String.format(text, *args).apply {
                AppLogger.verbose(TAG, this)
            }

        }

        override fun e(t: Throwable, text: String, vararg args: Any?) {
            String.format(text, *args).apply {
                AppLogger.errorWithThrowable(TAG, this, t)
            }

        }

    }
}
