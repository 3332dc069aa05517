// Stand-in for io.realm.DynamicRealm (realm-android-library is native-only): the untyped view of a store
// that a migration works on.
package io.realm;

/**
 * Holds a schema and untyped rows. The in-memory store starts empty in each process, so it never
 * has an older version to migrate; this is what a RealmMigration is handed when one runs.
 */
public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
