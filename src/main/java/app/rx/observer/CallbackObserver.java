/*
 * Observer that passes each signal to its own callback and is also its own Disposable. The
 * inherited AtomicReference holds the upstream Disposable, and DISPOSED marks that the observer
 * was disposed or has terminated. onSubscribe stores the upstream only once. onNext forwards
 * values while not disposed. The first onComplete or onError sets DISPOSED before running its
 * callback, so any later signal is ignored. A throw from the value or subscribe callback becomes
 * an onError, while a throw from a terminal callback goes to RxJavaPlugins.
 */
package app.rx.observer;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;

/**
 * A callback implementation of {@link Observer}
 *
 * @param <T> onNext type
 */
public final class CallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    private static final long serialVersionUID = -7251123623727029452L;

    /**
     * Receives each value; if it throws, the upstream is disposed and the error goes to onError.
     */
    final Consumer<? super T> downstream;
    final Consumer<? super Throwable> onErrorCallback;
    final Action onCompleteAction;
    final Consumer<? super Disposable> onSubscribeCallback;

    public CallbackObserver(Consumer<? super T> downstream, Consumer<? super Throwable> onErrorCallback, Action onCompleteAction, Consumer<? super Disposable> onSubscribeCallback) {
        this.downstream = downstream;
        this.onErrorCallback = onErrorCallback;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeCallback = onSubscribeCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first upstream; a second one is disposed and
        // onSubscribeCallback is not run again.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                // The callback receives this observer, not d, so calling dispose on it clears the
                // reference and disposes the upstream.
                onSubscribeCallback.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The upstream is disposed first so that it stops sending, then onError marks this
                // observer as terminated and runs the error callback.
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T value) {
        if (!isDisposed()) {
            try {
                downstream.accept(value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                get().dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // DISPOSED is stored before the action runs, so any signal that arrives during or
            // after it is ignored.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The stream has already completed, so a failing action can only go to the global
                // error handler.
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorCallback.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both the original error and the callback's failure are reported together, so
                // neither is lost.
                RxJavaPlugins.onError(new CompositeException(e, ex));
            }
        } else {
            // An error that arrives after termination or disposal goes to the global handler
            // instead of being dropped.
            RxJavaPlugins.onError(e);
        }
    }

    public boolean isDisposed() {
        // True both after dispose and after either terminal signal, because all three store
        // DISPOSED.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        // Swaps in DISPOSED and disposes the previous upstream; later signals are then ignored.
        DisposableHelper.dispose(this);
    }
}
