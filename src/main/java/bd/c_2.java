package bd;

import io.reactivex.j_2;

/**
 * Provides this source as a {@link j_2}.
 *
 * @param <T> the value type
 */
public interface c_2<T> {

    /**
     * Exposes this source as a j_2.
     */
    j_2<T> b();
}
