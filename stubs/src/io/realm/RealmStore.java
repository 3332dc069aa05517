// Stand-in for io.realm (realm-android-library, native-only): the in-memory object store behind the Realm
// stand-in. One store per process; objects live in one list per model class.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

/**
 * Holds the tables, the write lock (one write transaction at a time, as in Realm) and the live
 * results that listen for commits. Objects are copied in and out field by field by reflection,
 * following RealmObject and RealmList fields.
 */
final class RealmStore {

    static final RealmStore INSTANCE = new RealmStore();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<RealmResults<?>> liveResults = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Field>> fieldsByClass = new HashMap<>();
    private Map<Class<?>, List<RealmObject>> snapshot;
    private volatile long version;

    private RealmStore() {
    }

    long version() {
        return version;
    }

    // Transactions

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                snapshot.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            snapshot = null;
            version++;
        }
        writeLock.unlock();
        notifyListeners();
    }

    /** Restores the tables as they were at begin(); field edits on stored objects are not undone. */
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    row.managed = false;
                }
            }
            tables.clear();
            tables.putAll(snapshot);
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    row.managed = true;
                }
            }
            snapshot = null;
            version++;
        }
        writeLock.unlock();
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    // Reads

    synchronized List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        return rows == null ? new ArrayList<RealmObject>() : new ArrayList<>(rows);
    }

    // Writes

    synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        E stored = copyIn(object, new IdentityHashMap<Object, Object>(), true);
        version++;
        return stored;
    }

    synchronized void deleteAll(Class<?> clazz) {
        checkInTransaction();
        List<RealmObject> rows = tables.remove(clazz);
        if (rows != null) {
            for (RealmObject row : rows) {
                row.managed = false;
            }
        }
        version++;
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        // Deleting an object that is no longer in its table just marks it unmanaged here, whereas
        // Realm's deleteFromRealm throws IllegalStateException for an object that has already been
        // deleted.
        List<RealmObject> rows = tables.get(object.getClass());
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    break;
                }
            }
        }
        object.managed = false;
        version++;
    }

    synchronized boolean contains(RealmObject object) {
        List<RealmObject> rows = tables.get(object.getClass());
        if (rows != null) {
            for (RealmObject row : rows) {
                if (row == object) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copyIn(E object, Map<Object, Object> copies, boolean topLevel) {
        if (object.managed && contains(object)) {
            return object;
        }
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKeyOf(clazz);
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        E target = null;
        // A class without a @PrimaryKey field is simply inserted again here, whereas Realm's
        // copyToRealmOrUpdate throws IllegalArgumentException for such a class.
        if (primaryKey != null) {
            Object key = read(primaryKey, object);
            for (RealmObject row : rows) {
                if (valuesEqual(read(primaryKey, row), key)) {
                    target = (E) row;
                    break;
                }
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = (E) newInstance(clazz);
        }
        copies.put(object, target);
        for (Field field : fieldsOf(clazz)) {
            write(field, target, copyValue(read(field, object), copies));
        }
        // A linked object without a primary key is kept inside its parent only.
        if (isNew && (topLevel || primaryKey != null)) {
            // In Realm, every linked object also gets a row in its own class, so where() on that
            // class finds it; in this stub such an object without a primary key never appears in
            // its table.
            target.managed = true;
            rows.add(target);
        } else if (!isNew) {
            target.managed = true;
        }
        return target;
    }

    private Object copyValue(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmObject) {
            return copyIn((RealmObject) value, copies, false);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element, copies));
            }
            return list;
        }
        return value;
    }

    /** A detached deep copy, as copyFromRealm gives. */
    @SuppressWarnings("unchecked")
    <E> E copyOut(E object, Map<Object, Object> copies) {
        if (object instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) object) {
                list.add(copyOut(element, copies));
            }
            return (E) list;
        }
        if (!(object instanceof RealmObject)) {
            return object;
        }
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        // Unmanaged objects are copied as well here, whereas Realm's copyFromRealm throws
        // IllegalArgumentException for an object that is not a valid managed one.
        Object copy = newInstance(object.getClass());
        copies.put(object, copy);
        for (Field field : fieldsOf(object.getClass())) {
            write(field, copy, copyOut(read(field, object), copies));
        }
        return (E) copy;
    }

    // Live results

    /** Result sets are lists, equal when their rows are: each is kept and dropped by identity. */
    synchronized void register(RealmResults<?> results) {
        if (indexOf(liveResults, results) < 0) {
            liveResults.add(results);
        }
    }

    synchronized void unregister(RealmResults<?> results) {
        int index = indexOf(liveResults, results);
        if (index >= 0) {
            liveResults.remove(index);
        }
    }

    static int indexOf(List<RealmResults<?>> list, RealmResults<?> results) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == results) {
                return i;
            }
        }
        return -1;
    }

    /** Each live result set re-reads itself on its own looper thread and calls its listeners if it changed. */
    private void notifyListeners() {
        for (final RealmResults<?> results : liveResults) {
            Looper looper = results.looper;
            Runnable check = new Runnable() {
                @Override
                public void run() {
                    results.checkChanged();
                }
            };
            if (looper == null) {
                check.run();
            } else {
                new Handler(looper).post(check);
            }
        }
    }

    // Reflection

    synchronized List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = fieldsByClass.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Only static fields are skipped, so fields marked transient or @Ignore are
                    // copied in and out and compared for change listeners, whereas Realm leaves
                    // such fields out of the stored object.
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            fieldsByClass.put(clazz, fields);
        }
        return fields;
    }

    Field fieldNamed(Class<?> clazz, String name) {
        for (Field field : fieldsOf(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private Field primaryKeyOf(Class<?> clazz) {
        for (Field field : fieldsOf(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Equality as a query sees it: numbers by value, whatever their boxed type. */
    static boolean valuesEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return ((Number) a).longValue() == ((Number) b).longValue();
            }
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    static boolean isIntegral(Object number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }

    /** Model classes need no no-argument constructor here: without one the object is allocated bare and filled in. */
    private static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            try {
                Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
                theUnsafe.setAccessible(true);
                return unsafeClass.getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), clazz);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException("Cannot create " + clazz.getName(), e2);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }
}
