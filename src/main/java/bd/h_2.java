package bd;

/**
 * Variant of {@link i_2} whose poll does not throw checked exceptions.
 *
 * @param <T> the value type
 */
public interface h_2<T> extends i_2<T> {

    /**
     * Redeclared without the throws clause so callers need no catch.
     */
    @Override
    T poll();
}
