package app.rx.observer;

import queue.FusedQueue;

/**
 * Base class that disallows {@link FusedQueue#offer(Object)}.
 *
 * @param <T> the element type
 */
public abstract class AbstractOfferable<T> implements FusedQueue<T> {

    @Override
    public final boolean offer(T e) {
        // Subclasses cannot override this, so offer always fails here.
        throw new UnsupportedOperationException("Should not be called");
    }
}
