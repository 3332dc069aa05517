package bd;

/**
 * A simple queue.
 *
 * @param <T> the value type
 */
public interface i_2<T> {

    /**
     * Polls a value from the queue.
     * @return the polled value
     * @throws Exception if there is an error
     */
    T poll() throws Exception;

    /**
     * Offers an element to the queue.
     * @param element the element to insert
     * @return true if succeeded
     */
    boolean offer(T element);

    /**
     * Clears the queue.
     */
    void clear();

    /**
     * Returns whether the queue is empty.
     */
    boolean isEmpty();
}
