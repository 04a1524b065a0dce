// Stand-in for Realm's io.realm.RealmList (the native Realm library does not load off-device).
package io.realm;

import java.util.ArrayList;

/**
 * A to-many field of a Realm model. Gson fills it through the public no-argument constructor and
 * add, as it does any list.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
