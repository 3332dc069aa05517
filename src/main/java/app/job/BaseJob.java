/*
 * Gives queued jobs a shared lifecycle. Additions and cancellations are logged under the job's
 * first tag. Any throwable cancels the job instead of retrying it, and onRun fails fast once the
 * job is cancelled. Results go to the event bus only while the job is still live. Subclasses call
 * super.onRun before their own work and use enqueueResult to publish a response.
 */
package app.job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.eventbus.EventBus;
import app.result.ApiResponse;
import app.util.AppLogger;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

public abstract class BaseJob extends Job {
    protected BaseJob(Params params) {
        super(params);
    }

    @Override
    public void onAdded() {
        // The first tag from getTags() serves as the job's name in the log, and a job with no tags
        // logs as UnknownJob.
        String jobName = getTags() != null && !getTags().isEmpty() ? getTags().iterator().next() : "UnknownJob";
        AppLogger.INSTANCE.debug("Jobs", "onAdded " + jobName);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        String jobName = getTags() != null && !getTags().isEmpty() ? getTags().iterator().next() : "UnknownJob";
        AppLogger.INSTANCE.debug("Jobs", "onCancel " + jobName);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Whatever the run counts are, any throwable from onRun, including the cancellation
        // exception below, ends the job without a retry.
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onRun() throws Throwable {
        if (isCancelled()) {
            throw new RuntimeException("job is cancelled");
        }
    }

    protected void enqueueResult(ApiResponse result) {
        if (!isCancelled()) {
            // Stamps the response with this job's id before posting it, and a cancelled job posts
            // nothing.
            result.setMessage(getId());
            EventBus.post(result);
        }
    }
}
