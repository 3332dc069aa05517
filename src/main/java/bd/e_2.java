package bd;

/**
 * @param <T> the value type
 */
public interface e_2<T> extends i_2<T> {

    /**
     * Takes a maxCount bound and returns an int.
     */
    int e(int maxCount);
}
