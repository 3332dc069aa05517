// Stand-in for io.realm.RealmChangeListener (realm-android-library is native-only).
package io.realm;

/** Called when live results change after a commit. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
