package bd;

/**
 * @param <T> the value type
 */
public interface a_2<T> extends io.reactivex.FlowableSubscriber<T> {

    /**
     * Returns a boolean for each value it is given.
     */
    boolean f(T value);
}
