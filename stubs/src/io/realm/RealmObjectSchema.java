// Stand-in for io.realm.RealmObjectSchema (realm-android-library is native-only).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One class of a DynamicRealm: its fields, their attributes, and its rows. */
public class RealmObjectSchema {

    /** Changes one row, in transform(). */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    static final class FieldInfo {
        final Class<?> type;
        final RealmObjectSchema linked;
        final Set<FieldAttribute> attributes = EnumSet.noneOf(FieldAttribute.class);
        boolean nullable;

        FieldInfo(Class<?> type, RealmObjectSchema linked) {
            this.type = type;
            this.linked = linked;
            this.nullable = !type.isPrimitive();
        }
    }

    private final String className;
    final Map<String, FieldInfo> fields = new LinkedHashMap<>();
    final List<DynamicRealmObject> rows = new ArrayList<>();
    private String primaryKey;
    private boolean embedded;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    private FieldInfo field(String fieldName) {
        FieldInfo info = fields.get(fieldName);
        if (info == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return info;
    }

    private RealmObjectSchema addFieldInfo(String fieldName, FieldInfo info) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, info);
        for (DynamicRealmObject row : rows) {
            row.values.put(fieldName, DynamicRealmObject.defaultValue(info.type));
        }
        return this;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        addFieldInfo(fieldName, new FieldInfo(fieldType, null));
        FieldInfo info = fields.get(fieldName);
        info.attributes.addAll(Arrays.asList(attributes));
        if (info.attributes.contains(FieldAttribute.REQUIRED)) {
            info.nullable = false;
        }
        if (info.attributes.contains(FieldAttribute.PRIMARY_KEY)) {
            // A second PRIMARY_KEY field silently replaces the first here, whereas Realm's
            // addField throws IllegalStateException when the class already has a primary key, as
            // addPrimaryKey below does.
            primaryKey = fieldName;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return addFieldInfo(fieldName, new FieldInfo(DynamicRealmObject.class, objectSchema));
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addFieldInfo(fieldName, new FieldInfo(RealmList.class, objectSchema));
    }

    public RealmObjectSchema removeField(String fieldName) {
        field(fieldName);
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        for (DynamicRealmObject row : rows) {
            row.values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        FieldInfo info = field(currentFieldName);
        if (fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        Map<String, FieldInfo> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, FieldInfo> entry : fields.entrySet()) {
            renamed.put(entry.getKey().equals(currentFieldName) ? newFieldName : entry.getKey(), entry.getValue());
        }
        fields.clear();
        fields.putAll(renamed);
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        for (DynamicRealmObject row : rows) {
            row.values.put(newFieldName, row.values.remove(currentFieldName));
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        field(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException("Field '" + primaryKey + "' has been already defined as primary key.");
        }
        primaryKey = fieldName;
        fields.get(fieldName).attributes.add(FieldAttribute.PRIMARY_KEY);
        return this;
    }

    public RealmObjectSchema addIndex(String fieldName) {
        // Indexing an already indexed field does nothing here, whereas Realm's addIndex throws
        // IllegalStateException for it.
        field(fieldName).attributes.add(FieldAttribute.INDEXED);
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        field(fieldName).nullable = nullable;
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmObjectSchema setEmbedded(boolean embedded) {
        // Only the flag is stored; Realm checks the embedded-object rules when converting a class
        // and throws IllegalStateException when they are broken.
        this.embedded = embedded;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : new ArrayList<>(rows)) {
            function.apply(row);
        }
        return this;
    }
}
