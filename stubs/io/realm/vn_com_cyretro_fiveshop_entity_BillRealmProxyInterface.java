// Stand-in for Realm's generated io.realm.vn_com_cyretro_fiveshop_entity_BillRealmProxyInterface (the native Realm library does not load off-device).
package io.realm;

import java.util.Date;

/**
 * The accessors of Bill's persisted fields, which the model implements on its plain fields.
 */
public interface vn_com_cyretro_fiveshop_entity_BillRealmProxyInterface {

    double realmGet$Amount();

    long realmGet$MembershipHistoryId();

    int realmGet$PaymentStatus();

    int realmGet$Point();

    Date realmGet$RefDate();

    String realmGet$RefId();

    int realmGet$RefType();

    String realmGet$ShopAddress();

    long realmGet$ShopId();

    String realmGet$ShopName();

    boolean realmGet$isRead();

    void realmSet$Amount(double value);

    void realmSet$MembershipHistoryId(long value);

    void realmSet$PaymentStatus(int value);

    void realmSet$Point(int value);

    void realmSet$RefDate(Date value);

    void realmSet$RefId(String value);

    void realmSet$RefType(int value);

    void realmSet$ShopAddress(String value);

    void realmSet$ShopId(long value);

    void realmSet$ShopName(String value);

    void realmSet$isRead(boolean value);
}
