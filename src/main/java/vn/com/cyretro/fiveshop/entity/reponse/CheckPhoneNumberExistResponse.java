package vn.com.cyretro.fiveshop.entity.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import vn.com.cyretro.fiveshop.entity.UserExist;

/**
 * Service result whose Data carries a UserExist and which can be passed between components as a
 * Parcelable.
 */
public class CheckPhoneNumberExistResponse extends BaseServiceResult implements Parcelable {
    public static final Creator<CheckPhoneNumberExistResponse> CREATOR = new Creator<CheckPhoneNumberExistResponse>() {
        @Override
        public CheckPhoneNumberExistResponse createFromParcel(Parcel in) {
            return new CheckPhoneNumberExistResponse(in);
        }

        @Override
        public CheckPhoneNumberExistResponse[] newArray(int size) {
            return new CheckPhoneNumberExistResponse[size];
        }
    };
    private UserExist Data;

    /**
     * Only Data is read back, matching writeToParcel, which writes only Data.
     */
    protected CheckPhoneNumberExistResponse(Parcel in) {
        Data = in.readParcelable(UserExist.class.getClassLoader());
    }

    public UserExist getData() {
        return Data;
    }

    public void setData(UserExist data) {
        Data = data;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

}
