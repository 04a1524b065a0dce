// Stand-in for Realm's generated io.realm.vn_com_cyretro_fiveshop_entity_ImageByteRealmRealmProxyInterface (the native Realm library does not load off-device).
package io.realm;

/**
 * The accessors of ImageByteRealm's persisted fields, which the model implements on its plain fields.
 */
public interface vn_com_cyretro_fiveshop_entity_ImageByteRealmRealmProxyInterface {

    byte[] realmGet$data();

    String realmGet$id();

    void realmSet$data(byte[] value);

    void realmSet$id(String value);
}
