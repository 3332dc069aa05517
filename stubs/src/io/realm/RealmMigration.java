// Stand-in for io.realm.RealmMigration (realm-android-library is native-only).
package io.realm;

/** Moves a stored schema and its data from an older version to the current one. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
