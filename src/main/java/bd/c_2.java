package bd;

import io.reactivex.Maybe;

/**
 * Provides this source as a {@link j_2}.
 *
 * @param <T> the value type
 */
public interface c_2<T> {

    /**
     * Exposes this source as a j_2.
     */
    Maybe<T> b();
}
