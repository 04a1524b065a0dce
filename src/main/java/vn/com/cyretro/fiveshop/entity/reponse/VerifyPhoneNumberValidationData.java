/*
 * Holds a user id, full name and phone number and makes them Parcelable;
 * VerifyPhoneNumberValidationResponse carries it as Data. writeToParcel writes the three strings,
 * and the Parcel constructor, called by CREATOR, reads them back.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyPhoneNumberValidationData implements Parcelable {
    private String UserId;
    private String FullName;
    private String PhoneNumber;

    /**
     * Reads UserId, FullName and PhoneNumber in the order writeToParcel writes them; because all
     * three are strings, swapping two reads would put one value into the other field with no
     * error.
     */
    protected VerifyPhoneNumberValidationData(Parcel in) {
        UserId = in.readString();
        FullName = in.readString();
        PhoneNumber = in.readString();
    }

    public static final Creator<VerifyPhoneNumberValidationData> CREATOR = new Creator<VerifyPhoneNumberValidationData>() {
        @Override
        public VerifyPhoneNumberValidationData createFromParcel(Parcel in) {
            return new VerifyPhoneNumberValidationData(in);
        }

        @Override
        public VerifyPhoneNumberValidationData[] newArray(int size) {
            return new VerifyPhoneNumberValidationData[size];
        }
    };

    public String getFullName() {
        return FullName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getUserId() {
        return UserId;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @Override
    public int describeContents() {
        // 0 means the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UserId);
        dest.writeString(FullName);
        dest.writeString(PhoneNumber);
    }
}
