// Stand-in for io.realm.RealmResults (realm-android-library is native-only): live query results over the
// in-memory store.
package io.realm;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * The objects a query matches, re-read whenever the store has changed. Listeners hear of changes
 * after each commit, on the looper thread that registered them.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery.Predicate predicate;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    final Looper looper;
    private List<E> rows = new ArrayList<>();
    private long readVersion = -1;
    private List<Object> lastState;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery.Predicate predicate) {
        this.realm = realm;
        this.clazz = clazz;
        this.predicate = predicate;
        // A thread without a looper gets null here, and its listeners then run on the committing
        // thread; Realm instead throws IllegalStateException when addChangeListener is called from
        // a thread without a Looper.
        this.looper = Looper.myLooper();
    }

    @SuppressWarnings("unchecked")
    private synchronized List<E> rows() {
        long version = realm.store.version();
        if (version != readVersion) {
            List<E> matching = new ArrayList<>();
            for (RealmObject row : realm.store.rows(clazz)) {
                if (predicate.test(row)) {
                    matching.add((E) row);
                }
            }
            rows = matching;
            readVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the results as they are now, so deleting while iterating is safe. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public boolean isLoaded() {
        // Always true here, even for findAllAsync results; in Realm, async results report false
        // until their query has finished.
        return true;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    /** Deletes every matching object; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.store.checkInTransaction();
        List<E> matching = new ArrayList<>(rows());
        for (E row : matching) {
            row.deleteFromRealm();
        }
        return !matching.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkOpen();
        synchronized (this) {
            if (listeners.isEmpty()) {
                lastState = state();
            }
        }
        listeners.add(listener);
        realm.track(this);
        realm.store.register(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A null listener is ignored here, whereas Realm's removeChangeListener throws
        // IllegalArgumentException for null.
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            realm.store.unregister(this);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.store.unregister(this);
    }

    /** Called after a commit: tells the listeners if the matching objects or their fields changed. */
    void checkChanged() {
        if (realm.isClosed() || listeners.isEmpty()) {
            return;
        }
        List<Object> state = state();
        synchronized (this) {
            if (state.equals(lastState)) {
                return;
            }
            lastState = state;
        }
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }

    /** The objects and their field values, to tell whether anything changed. */
    private List<Object> state() {
        List<Object> state = new ArrayList<>();
        for (E row : rows()) {
            state.add(System.identityHashCode(row));
            for (Field field : realm.store.fieldsOf(row.getClass())) {
                Object value = RealmStore.read(field, row);
                state.add(value instanceof RealmObject ? System.identityHashCode(value)
                        : value instanceof List ? new ArrayList<>((List<?>) value) : value);
            }
        }
        return state;
    }

    /** Emits these results now and again after every change, until cancelled. */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(new FlowableOnSubscribe<RealmResults<E>>() {
            @Override
            public void subscribe(final FlowableEmitter<RealmResults<E>> emitter) {
                final RealmChangeListener<RealmResults<E>> listener = new RealmChangeListener<RealmResults<E>>() {
                    @Override
                    public void onChange(RealmResults<E> results) {
                        if (!emitter.isCancelled()) {
                            emitter.onNext(results);
                        }
                    }
                };
                addChangeListener(listener);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        removeChangeListener(listener);
                    }
                });
                emitter.onNext(RealmResults.this);
            }
        }, BackpressureStrategy.LATEST);
    }

    /** Emits these results now and again after every change, until disposed. */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.create(new ObservableOnSubscribe<RealmResults<E>>() {
            @Override
            public void subscribe(final ObservableEmitter<RealmResults<E>> emitter) {
                final RealmChangeListener<RealmResults<E>> listener = new RealmChangeListener<RealmResults<E>>() {
                    @Override
                    public void onChange(RealmResults<E> results) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(results);
                        }
                    }
                };
                addChangeListener(listener);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        removeChangeListener(listener);
                    }
                });
                emitter.onNext(RealmResults.this);
            }
        });
    }
}
