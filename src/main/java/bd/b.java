package bd;

import io.reactivex.Flowable;

/**
 * Provides this source as an {@code io.reactivex.f_2}.
 *
 * @param <T> the value type
 */
public interface b<T> {

    /**
     * Exposes this source as an Flowable.
     */
    Flowable<T> c();
}
