// Stand-in for androidx.room:room-rxjava2 (EmptyResultSetException), part of the RxRoom stand-in.
package androidx.room;

/** Emitted by {@link RxRoom#createSingle} when the query finds nothing. */
public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
