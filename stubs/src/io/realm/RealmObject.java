// Stand-in for io.realm.RealmObject (realm-android-library is native-only): the base class of stored models.
package io.realm;

/**
 * Base class of the model classes. An object is managed once it stands in the in-memory store
 * (copyToRealmOrUpdate gives the stored object back); a detached copy is unmanaged.
 */
public abstract class RealmObject {

    transient volatile boolean managed;

    public boolean isManaged() {
        return managed;
    }

    /** An unmanaged object is always valid; a managed one until it is deleted. */
    public boolean isValid() {
        return !managed || RealmStore.INSTANCE.contains(this);
    }

    /** Removes this stored object; only inside a write transaction. */
    public final void deleteFromRealm() {
        if (!managed) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        RealmStore.INSTANCE.delete(this);
    }
}
