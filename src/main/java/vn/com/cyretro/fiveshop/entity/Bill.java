/*
 * Holds one bill record stored by Realm, with RefId as its key. Each public getter and setter
 * calls the matching realmGet$/realmSet$ method instead of touching the field directly. When Realm
 * hands out a managed proxy subclass, it overrides those methods, so reads and writes reach the
 * database. On a plain unmanaged instance they read and write the fields declared here. Any new
 * field must be routed the same way.
 */
package vn.com.cyretro.fiveshop.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.vn_com_cyretro_fiveshop_entity_BillRealmProxyInterface;

import java.util.Date;

public class Bill extends RealmObject implements vn_com_cyretro_fiveshop_entity_BillRealmProxyInterface {

    private long MembershipHistoryId;
    private long ShopId;
    private String ShopName;
    private String ShopAddress;
    private int RefType;
    /**
     * Realm primary key. Each stored Bill needs a distinct RefId, and Realm refuses a change to it
     * once the object is managed, so set it before the bill is copied into the realm.
     */
    @PrimaryKey
    private String RefId;
    private Date RefDate;
    private double Amount;
    private int Point;
    /**
     * The read flag is exposed as isRead() and setRead(), which map onto realmGet$isRead and
     * realmSet$isRead, not onto names derived from the setter.
     */
    private boolean isRead;

    private int PaymentStatus;

    /**
     * Only a Realm proxy subclass passes this instanceof check, and for it the object context is
     * injected before any accessor runs. A plain `new Bill()` skips the injection and stays
     * unmanaged.
     */
    public Bill() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Calls realmGet$Amount rather than reading the field, so a managed proxy can return the
     * stored value. Every getter and setter below follows the same pattern.
     */
    public double getAmount() {
        return realmGet$Amount();
    }

    public long getMembershipHistoryId() {
        return realmGet$MembershipHistoryId();
    }

    public int getPaymentStatus() {
        return realmGet$PaymentStatus();
    }

    public int getPoint() {
        return realmGet$Point();
    }

    public Date getRefDate() {
        return realmGet$RefDate();
    }

    public String getRefId() {
        return realmGet$RefId();
    }

    public int getRefType() {
        return realmGet$RefType();
    }

    public String getShopAddress() {
        return realmGet$ShopAddress();
    }

    public long getShopId() {
        return realmGet$ShopId();
    }

    public String getShopName() {
        return realmGet$ShopName();
    }

    public boolean isRead() {
        return realmGet$isRead();
    }

    public void setAmount(double amount) {
        realmSet$Amount(amount);
    }

    public void setMembershipHistoryId(long membershipHistoryId) {
        realmSet$MembershipHistoryId(membershipHistoryId);
    }

    public void setPaymentStatus(int paymentStatus) {
        realmSet$PaymentStatus(paymentStatus);
    }

    public void setPoint(int point) {
        realmSet$Point(point);
    }

    public void setRead(boolean read) {
        realmSet$isRead(read);
    }

    public void setRefDate(Date refDate) {
        realmSet$RefDate(refDate);
    }

    public void setRefId(String refId) {
        realmSet$RefId(refId);
    }

    public void setRefType(int refType) {
        realmSet$RefType(refType);
    }

    public void setShopAddress(String shopAddress) {
        realmSet$ShopAddress(shopAddress);
    }

    public void setShopId(long shopId) {
        realmSet$ShopId(shopId);
    }

    public void setShopName(String shopName) {
        realmSet$ShopName(shopName);
    }

    /**
     * These base accessors serve unmanaged instances, and a proxy subclass overrides each of them.
     * Adding a field means adding a realmGet$/realmSet$ pair here and routing its public getter
     * and setter through that pair.
     */
    @Override
    public double realmGet$Amount() {
        return Amount;
    }

    @Override
    public long realmGet$MembershipHistoryId() {
        return MembershipHistoryId;
    }

    @Override
    public int realmGet$PaymentStatus() {
        return PaymentStatus;
    }

    @Override
    public int realmGet$Point() {
        return Point;
    }

    @Override
    public Date realmGet$RefDate() {
        return RefDate;
    }

    @Override
    public String realmGet$RefId() {
        return RefId;
    }

    @Override
    public int realmGet$RefType() {
        return RefType;
    }

    @Override
    public String realmGet$ShopAddress() {
        return ShopAddress;
    }

    @Override
    public long realmGet$ShopId() {
        return ShopId;
    }

    @Override
    public String realmGet$ShopName() {
        return ShopName;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public void realmSet$Amount(double amount) {
        Amount = amount;
    }

    @Override
    public void realmSet$MembershipHistoryId(long membershipHistoryId) {
        MembershipHistoryId = membershipHistoryId;
    }

    @Override
    public void realmSet$PaymentStatus(int paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    @Override
    public void realmSet$Point(int point) {
        Point = point;
    }

    @Override
    public void realmSet$RefDate(Date refDate) {
        RefDate = refDate;
    }

    @Override
    public void realmSet$RefId(String refId) {
        RefId = refId;
    }

    @Override
    public void realmSet$RefType(int refType) {
        RefType = refType;
    }

    @Override
    public void realmSet$ShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    @Override
    public void realmSet$ShopId(long shopId) {
        ShopId = shopId;
    }

    @Override
    public void realmSet$ShopName(String shopName) {
        ShopName = shopName;
    }

    @Override
    public void realmSet$isRead(boolean read) {
        isRead = read;
    }
}
