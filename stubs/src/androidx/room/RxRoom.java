// Stand-in for androidx.room:room-rxjava2 (RxRoom.createSingle): the registry serves only 2.0.0, which lacks it,
// and 2.8.x, which needs Room 2.8.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

/** The RxJava 2 helper that Room's generated DAO code calls. */
public class RxRoom {

    private RxRoom() {
    }

    /**
     * Runs the query when subscribed; a null result is emitted as {@link EmptyResultSetException},
     * as Room does.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                T result = callable.call();
                if (result == null) {
                    throw new EmptyResultSetException("Query returned empty result set");
                }
                return result;
            }
        });
    }
}
