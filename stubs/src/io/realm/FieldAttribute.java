// Stand-in for io.realm.FieldAttribute (realm-android-library is native-only).
package io.realm;

/** Attributes of a schema field. */
public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
