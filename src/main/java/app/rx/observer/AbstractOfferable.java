package app.rx.observer;

import io.reactivex.internal.fuseable.QueueFuseable;

/**
 * Base class that disallows {@link QueueFuseable#offer(Object)}.
 *
 * @param <T> the element type
 */
public abstract class AbstractOfferable<T> implements QueueFuseable<T> {

    @Override
    public final boolean offer(T e) {
        // Subclasses cannot override this, so offer always fails here.
        throw new UnsupportedOperationException("Should not be called");
    }
}
