package app.function;

/**
 * Predicate whose test may throw a checked exception.
 */
public interface ThrowingPredicate<T> {
    boolean test(T value) throws Exception;
}
