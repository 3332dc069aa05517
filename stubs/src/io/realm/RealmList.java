// Stand-in for io.realm.RealmList (realm-android-library is native-only).
package io.realm;

import java.util.ArrayList;

/** The list type of to-many fields in model classes. */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
