// Stand-in for io.realm.Realm (realm-android-library is native-only): an in-memory object store with
// the write transactions, queries and copies the sources use.
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A handle on the process's store. Writes happen only inside a transaction (one at a time);
 * closing the handle invalidates its results and drops their listeners.
 */
public class Realm implements Closeable {

    private static final ExecutorService asyncTransactions = Executors.newSingleThreadExecutor();

    final RealmStore store = RealmStore.INSTANCE;
    private final List<RealmResults<?>> results = new ArrayList<>();
    private volatile boolean closed;

    /** A write transaction's body. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /** Realm's start-up call; the in-memory store needs no files, so nothing is set up. */
    public static void init(android.content.Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }

    /** Runs the body in a write transaction; an exception cancels it and is rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Runs the body in a write transaction on a background thread, with its own Realm. */
    public void executeTransactionAsync(final Transaction transaction) {
        checkOpen();
        asyncTransactions.execute(new Runnable() {
            @Override
            public void run() {
                Realm realm = getDefaultInstance();
                try {
                    realm.executeTransaction(transaction);
                } finally {
                    realm.close();
                }
            }
        });
    }

    /** Stores a copy (or updates the stored object with the same primary key) and returns the stored object. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.copyToRealmOrUpdate(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /** A detached deep copy: changing it changes nothing stored. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        return store.copyOut(object, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> detached = new ArrayList<>();
        for (E object : objects) {
            detached.add(store.copyOut(object, copies));
        }
        return detached;
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.deleteAll(clazz);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        synchronized (results) {
            for (RealmResults<?> result : results) {
                result.removeAllChangeListeners();
            }
            results.clear();
        }
    }

    /** Results with listeners, which close() detaches. */
    void track(RealmResults<?> result) {
        synchronized (results) {
            if (RealmStore.indexOf(results, result) < 0) {
                results.add(result);
            }
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
