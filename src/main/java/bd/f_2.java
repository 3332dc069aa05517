package bd;

/**
 * @param <T> the value type
 */
public interface f_2<T> extends e_2<T>, org.reactivestreams.Subscription {
}
