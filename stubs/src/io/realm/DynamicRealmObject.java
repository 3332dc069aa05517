// Stand-in for io.realm.DynamicRealmObject (realm-android-library is native-only).
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** One untyped row of a DynamicRealm class: field values by name. */
public class DynamicRealmObject {

    final Map<String, Object> values = new HashMap<>();

    static Object defaultValue(Class<?> type) {
        if (type == long.class || type == Long.class) {
            return type.isPrimitive() ? 0L : null;
        } else if (type == int.class) {
            return 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == boolean.class) {
            return false;
        } else if (type == RealmList.class) {
            return new RealmList<DynamicRealmObject>();
        }
        return null;
    }

    private Object value(String fieldName) {
        if (!values.containsKey(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return values.get(fieldName);
    }

    private Number number(String fieldName) {
        Object value = value(fieldName);
        if (value == null) {
            throw new IllegalStateException("Field '" + fieldName + "' is null");
        }
        return (Number) value;
    }

    public boolean isNull(String fieldName) {
        return value(fieldName) == null;
    }

    public int getInt(String fieldName) {
        return number(fieldName).intValue();
    }

    public long getLong(String fieldName) {
        return number(fieldName).longValue();
    }

    public float getFloat(String fieldName) {
        return number(fieldName).floatValue();
    }

    public String getString(String fieldName) {
        Object value = value(fieldName);
        // Any non-null value is returned as its toString() here and the setters never check the
        // field's type, whereas Realm's getString and setters throw IllegalArgumentException on a
        // field of another type.
        return value == null ? null : value.toString();
    }

    public void setLong(String fieldName, long value) {
        value(fieldName);
        values.put(fieldName, value);
    }

    public void setFloat(String fieldName, float value) {
        value(fieldName);
        values.put(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        value(fieldName);
        values.put(fieldName, value);
    }
}
