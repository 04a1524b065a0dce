/*
 * Defines a member card that Realm persists, with MembershipId as its primary key. Each public
 * getter and setter forwards to a realmGet$ or realmSet$ accessor, which on a plain instance
 * simply reads or writes the backing field. When Realm manages the object, it uses a proxy
 * subclass that overrides those accessors to reach the database. Routing every read and write
 * through the accessors, never the fields, is what keeps managed cards in step with stored data.
 */
package vn.com.cyretro.fiveshop.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.vn_com_cyretro_fiveshop_entity_MemberCardRealmProxyInterface;

import java.util.Date;

/**
 * Implements the Realm proxy interface named after this class, which declares one realmGet$ and
 * realmSet$ pair per persisted field. A new persisted field therefore also needs its accessor pair
 * and public wrapper.
 */
public class MemberCard extends RealmObject implements vn_com_cyretro_fiveshop_entity_MemberCardRealmProxyInterface {
    private String MemberCardNo;
    private Date CardDate;
    private String CompanyCode;
    private String MembershipCardName;
    private long AvailablePoint;
    /**
     * Realm requires this id to be unique among stored MemberCard objects and uses it for lookups
     * by key. An id never set stays 0, which is itself a valid key value.
     */
    @PrimaryKey
    private long MembershipId;
    private boolean IsChain;
    private String ShopName;
    private String ShopAddress;
    private String MembershipCardColor;


    /**
     * Realm needs a public no-argument constructor to build instances. A plain new MemberCard()
     * skips the proxy branch and stays an unmanaged, field-backed object.
     */
    public MemberCard() {
        // Initialize Realm proxy state when instantiated as a managed proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$ rather than the field, so a managed proxy, which overrides the
     * accessor, returns the stored value. Every public getter below works the same way.
     */
    public long getAvailablePoint() {
        return realmGet$AvailablePoint();
    }

    public Date getCardDate() {
        return realmGet$CardDate();
    }

    public String getCompanyCode() {
        return realmGet$CompanyCode();
    }

    public String getMemberCardNo() {
        return realmGet$MemberCardNo();
    }

    public String getMembershipCardColor() {
        return realmGet$MembershipCardColor();
    }

    public String getMembershipCardName() {
        return realmGet$MembershipCardName();
    }

    public long getMembershipId() {
        return realmGet$MembershipId();
    }

    public String getShopAddress() {
        return realmGet$ShopAddress();
    }

    public String getShopName() {
        return realmGet$ShopName();
    }

    /**
     * Boolean getter named isChain, paired with setChain, while the field and accessors keep the
     * name IsChain.
     */
    public boolean isChain() {
        return realmGet$IsChain();
    }

    /**
     * On an unmanaged instance these accessor bodies are the whole behaviour, touching only the
     * field. On a managed proxy they are replaced by database reads and writes.
     */
    @Override
    public long realmGet$AvailablePoint() {
        return AvailablePoint;
    }

    @Override
    public Date realmGet$CardDate() {
        return CardDate;
    }

    @Override
    public String realmGet$CompanyCode() {
        return CompanyCode;
    }

    @Override
    public boolean realmGet$IsChain() {
        return IsChain;
    }

    @Override
    public String realmGet$MemberCardNo() {
        return MemberCardNo;
    }

    @Override
    public String realmGet$MembershipCardColor() {
        return MembershipCardColor;
    }

    @Override
    public String realmGet$MembershipCardName() {
        return MembershipCardName;
    }

    @Override
    public long realmGet$MembershipId() {
        return MembershipId;
    }

    @Override
    public String realmGet$ShopAddress() {
        return ShopAddress;
    }

    @Override
    public String realmGet$ShopName() {
        return ShopName;
    }

    @Override
    public void realmSet$AvailablePoint(long availablePoint) {
        AvailablePoint = availablePoint;
    }

    @Override
    public void realmSet$CardDate(Date cardDate) {
        CardDate = cardDate;
    }

    @Override
    public void realmSet$CompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    @Override
    public void realmSet$IsChain(boolean chain) {
        IsChain = chain;
    }

    @Override
    public void realmSet$MemberCardNo(String memberCardNo) {
        MemberCardNo = memberCardNo;
    }

    @Override
    public void realmSet$MembershipCardColor(String membershipCardColor) {
        MembershipCardColor = membershipCardColor;
    }

    @Override
    public void realmSet$MembershipCardName(String membershipCardName) {
        MembershipCardName = membershipCardName;
    }

    @Override
    public void realmSet$MembershipId(long membershipId) {
        MembershipId = membershipId;
    }

    @Override
    public void realmSet$ShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    @Override
    public void realmSet$ShopName(String shopName) {
        ShopName = shopName;
    }

    /**
     * Setters forward to realmSet$ for the same reason as the getters. On a managed object, Realm
     * accepts such writes only inside a write transaction.
     */
    public void setAvailablePoint(long availablePoint) {
        realmSet$AvailablePoint(availablePoint);
    }

    public void setCardDate(Date cardDate) {
        realmSet$CardDate(cardDate);
    }

    public void setChain(boolean chain) {
        realmSet$IsChain(chain);
    }

    public void setCompanyCode(String companyCode) {
        realmSet$CompanyCode(companyCode);
    }

    public void setMemberCardNo(String memberCardNo) {
        realmSet$MemberCardNo(memberCardNo);
    }

    public void setMembershipCardColor(String membershipCardColor) {
        realmSet$MembershipCardColor(membershipCardColor);
    }

    public void setMembershipCardName(String membershipCardName) {
        realmSet$MembershipCardName(membershipCardName);
    }

    /**
     * Realm refuses to change the primary key of an object it already manages, so the id has to be
     * set before the card is stored.
     */
    public void setMembershipId(long membershipId) {
        realmSet$MembershipId(membershipId);
    }

    public void setShopAddress(String shopAddress) {
        realmSet$ShopAddress(shopAddress);
    }

    public void setShopName(String shopName) {
        realmSet$ShopName(shopName);
    }
}
