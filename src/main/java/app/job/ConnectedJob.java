/*
 * Wraps a subclass's doWork in connectivity and cancellation checks. With no active network it
 * calls onError(-1) and never runs doWork. An Exception from doWork becomes onError(-2) and is
 * logged, unless the job was cancelled meanwhile, in which case it is dropped silently.
 */
package app.job;

import app.util.AppLogger;
import app.util.NetworkUtils;
import com.birbit.android.jobqueue.Params;

public abstract class ConnectedJob extends BaseJob {
    protected ConnectedJob(Params params) {
        super(params);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        if (!NetworkUtils.isNetworkAvailable()) {
            onError(-1);
        } else {
            if (isCancelled()) {
                // job is cancelled
                return;
            }

            try {
                doWork();
            } catch (Exception e) {
                if (isCancelled()) {
                    // job is cancelled
                }else{
                    onError(-2);
                    AppLogger.INSTANCE.logThrowable(e);
                }
            }
        }
    }

    public abstract void doWork() throws Throwable;

    public abstract void onError(int errorCode);
}
