package bd;

/**
 * Provides this source as an {@code io.reactivex.f_2}.
 *
 * @param <T> the value type
 */
public interface b<T> {

    /**
     * Exposes this source as an io.reactivex.f_2.
     */
    io.reactivex.f_2<T> c();
}
