/*
 * Null-tolerant collection helpers in which null and empty count as the same thing. The
 * first-element lookups return null for either. sortedCopy sorts a new list and leaves its input
 * unchanged.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {
    public static <E> E firstOrNull(Collection<E> collection) {
        if (isEmpty(collection)) return null;
        return collection.iterator().next();
    }

    public static <E> E firstElement(List<E> list) {
        if (isEmpty(list)) return null;
        return list.get(0);
    }

    public static <T extends Comparable<T>> List<T> sortedCopy(List<T> source) {
        // Null or empty input is returned as it is, not copied.
        if (isEmpty(source)) return source;
        ArrayList<T> result = new ArrayList<>(source);
        Collections.sort(result);
        return result;
    }

    public static <T> boolean sameElements(Collection<T> a, Collection<T> b) {
        return (a.size() == b.size() && a.containsAll(b) && b.containsAll(a));
    }

    public static boolean isEmpty(Collection<?> c) {
        return (c == null || c.isEmpty());
    }
}
