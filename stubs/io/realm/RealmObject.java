// Stand-in for Realm's io.realm.RealmObject (the native Realm library does not load off-device).
package io.realm;

/**
 * Base class of the app's Realm models. The stand-in keeps models as plain objects, so nothing
 * more is needed here.
 */
public abstract class RealmObject {
}
