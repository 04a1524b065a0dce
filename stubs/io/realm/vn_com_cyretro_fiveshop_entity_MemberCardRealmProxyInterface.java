// Stand-in for Realm's generated io.realm.vn_com_cyretro_fiveshop_entity_MemberCardRealmProxyInterface (the native Realm library does not load off-device).
package io.realm;

import java.util.Date;

/**
 * The accessors of MemberCard's persisted fields, which the model implements on its plain fields.
 */
public interface vn_com_cyretro_fiveshop_entity_MemberCardRealmProxyInterface {

    long realmGet$AvailablePoint();

    Date realmGet$CardDate();

    String realmGet$CompanyCode();

    boolean realmGet$IsChain();

    String realmGet$MemberCardNo();

    String realmGet$MembershipCardColor();

    String realmGet$MembershipCardName();

    long realmGet$MembershipId();

    String realmGet$ShopAddress();

    String realmGet$ShopName();

    void realmSet$AvailablePoint(long value);

    void realmSet$CardDate(Date value);

    void realmSet$CompanyCode(String value);

    void realmSet$IsChain(boolean value);

    void realmSet$MemberCardNo(String value);

    void realmSet$MembershipCardColor(String value);

    void realmSet$MembershipCardName(String value);

    void realmSet$MembershipId(long value);

    void realmSet$ShopAddress(String value);

    void realmSet$ShopName(String value);
}
