/*
 * Country entry that is stored by Realm and is also passed between Android components as a
 * Parcelable. Getters, setters and the parcel code all go through realmGet$/realmSet$, so a
 * managed Realm proxy supplies or stores the values while an unmanaged instance uses the fields
 * here. writeToParcel and the Parcel constructor share one field order: four strings (name,
 * English name, location id, country code), then two ints (area, sort order).
 */
package vn.com.cyretro.fiveshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.vn_com_cyretro_fiveshop_entity_CountryServerRealmProxyInterface;

public class CountryServer extends RealmObject implements Parcelable, vn_com_cyretro_fiveshop_entity_CountryServerRealmProxyInterface {

    private String CountryName;
    private String CountryNameEn;
    private String LocationId;
    private String CountryCode;
    private int Area;
    private int SortOrder;

    /**
     * The Realm object context is injected only when this runs as a proxy subclass; a plain
     * instance stays unmanaged.
     */
    public CountryServer() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * CREATOR builds a plain instance through this constructor, so the object it returns is
     * unmanaged and has to be copied into a realm before it is stored.
     */
    protected CountryServer(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads in the same order writeToParcel writes, with Area and SortOrder last as ints.
        // Changing one side without the other shifts values between fields.
        realmSet$CountryName(in.readString());
        realmSet$CountryNameEn(in.readString());
        realmSet$LocationId(in.readString());
        realmSet$CountryCode(in.readString());
        realmSet$Area(in.readInt());
        realmSet$SortOrder(in.readInt());
    }

    public static final Creator<CountryServer> CREATOR = new Creator<CountryServer>() {
        @Override
        public CountryServer createFromParcel(Parcel in) {
            return new CountryServer(in);
        }

        @Override
        public CountryServer[] newArray(int size) {
            return new CountryServer[size];
        }
    };

    public int getArea() {
        return realmGet$Area();
    }

    public String getCountryCode() {
        return realmGet$CountryCode();
    }

    public String getCountryName() {
        return realmGet$CountryName();
    }

    public String getCountryNameEn() {
        return realmGet$CountryNameEn();
    }

    public String getLocationId() {
        return realmGet$LocationId();
    }

    public int getSortOrder() {
        return realmGet$SortOrder();
    }

    public void setArea(int area) {
        realmSet$Area(area);
    }

    public void setCountryCode(String countryCode) {
        realmSet$CountryCode(countryCode);
    }

    public void setCountryName(String countryName) {
        realmSet$CountryName(countryName);
    }

    public void setCountryNameEn(String countryNameEn) {
        realmSet$CountryNameEn(countryNameEn);
    }

    public void setLocationId(String locationId) {
        realmSet$LocationId(locationId);
    }

    public void setSortOrder(int sortOrder) {
        realmSet$SortOrder(sortOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$CountryName());
        dest.writeString(realmGet$CountryNameEn());
        dest.writeString(realmGet$LocationId());
        dest.writeString(realmGet$CountryCode());
        dest.writeInt(realmGet$Area());
        dest.writeInt(realmGet$SortOrder());
    }

    /**
     * Base accessors for unmanaged instances; Realm's proxy subclass overrides each of them.
     */
    @Override
    public int realmGet$Area() {
        return this.Area;
    }

    @Override
    public String realmGet$CountryCode() {
        return this.CountryCode;
    }

    @Override
    public String realmGet$CountryName() {
        return this.CountryName;
    }

    @Override
    public String realmGet$CountryNameEn() {
        return this.CountryNameEn;
    }

    @Override
    public String realmGet$LocationId() {
        return this.LocationId;
    }

    @Override
    public int realmGet$SortOrder() {
        return this.SortOrder;
    }

    @Override
    public void realmSet$Area(int area) {
        this.Area = area;
    }

    @Override
    public void realmSet$CountryCode(String countryCode) {
        this.CountryCode = countryCode;
    }

    @Override
    public void realmSet$CountryName(String countryName) {
        this.CountryName = countryName;
    }

    @Override
    public void realmSet$CountryNameEn(String countryNameEn) {
        this.CountryNameEn = countryNameEn;
    }

    @Override
    public void realmSet$LocationId(String locationId) {
        this.LocationId = locationId;
    }

    @Override
    public void realmSet$SortOrder(int sortOrder) {
        this.SortOrder = sortOrder;
    }
}
