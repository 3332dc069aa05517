// Stand-in for io.realm.RealmQuery (realm-android-library is native-only): the query builder over the
// in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Conditions are joined by AND; or() starts a new alternative, so a.or().b.c reads a OR (b AND c);
 * beginGroup()/endGroup() bracket a part.
 */
public class RealmQuery<E extends RealmObject> {

    /** A condition on one object. */
    interface Predicate {
        boolean test(Object object);
    }

    /** Alternatives (OR) of conjunctions (AND). */
    private static final class Group implements Predicate {
        final List<List<Predicate>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Predicate>());
        }

        @Override
        public boolean test(Object object) {
            for (List<Predicate> all : alternatives) {
                boolean matches = true;
                for (Predicate predicate : all) {
                    if (!predicate.test(object)) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new Group());
    }

    private RealmQuery<E> add(Predicate predicate) {
        Group group = groups.peek();
        group.alternatives.get(group.alternatives.size() - 1).add(predicate);
        return this;
    }

    private RealmQuery<E> compare(String fieldName, final Object value, final int expected, final boolean equality) {
        final Field field = realm.store.fieldNamed(clazz, fieldName);
        return add(new Predicate() {
            @Override
            public boolean test(Object object) {
                Object actual = RealmStore.read(field, object);
                if (equality) {
                    return RealmStore.valuesEqual(actual, value) == (expected == 0);
                }
                // A field that holds no number makes this condition match nothing, whereas Realm
                // rejects lessThan or greaterThan on a non-numeric field with
                // IllegalArgumentException.
                if (!(actual instanceof Number)) {
                    return false;
                }
                int sign = Double.compare(((Number) actual).doubleValue(), ((Number) value).doubleValue());
                return Integer.signum(sign) == expected;
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return compare(fieldName, value, 0, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return compare(fieldName, value, 0, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return compare(fieldName, value, 0, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return compare(fieldName, value, 0, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> or() {
        Group group = groups.peek();
        if (group.alternatives.get(group.alternatives.size() - 1).isEmpty()) {
            throw new IllegalArgumentException("Missing left-hand side of OR");
        }
        group.alternatives.add(new ArrayList<Predicate>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Subqueries have to be closed before calling endGroup()");
        }
        return add(groups.pop());
    }

    private Predicate predicate() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Subqueries have to be closed before the query runs");
        }
        return groups.peek();
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, clazz, predicate());
    }

    /** Loaded at once here; the results are live like findAll's. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
