package bd;

/**
 * @param <T> the value type
 */
public interface a_2<T> extends io.reactivex.i_2<T> {

    /**
     * Returns a boolean for each value it is given.
     */
    boolean f(T value);
}
