// Stand-in for Realm's generated io.realm.vn_com_cyretro_fiveshop_entity_CountryServerRealmProxyInterface (the native Realm library does not load off-device).
package io.realm;

/**
 * The accessors of CountryServer's persisted fields, which the model implements on its plain fields.
 */
public interface vn_com_cyretro_fiveshop_entity_CountryServerRealmProxyInterface {

    int realmGet$Area();

    String realmGet$CountryCode();

    String realmGet$CountryName();

    String realmGet$CountryNameEn();

    String realmGet$LocationId();

    int realmGet$SortOrder();

    void realmSet$Area(int value);

    void realmSet$CountryCode(String value);

    void realmSet$CountryName(String value);

    void realmSet$CountryNameEn(String value);

    void realmSet$LocationId(String value);

    void realmSet$SortOrder(int value);
}
