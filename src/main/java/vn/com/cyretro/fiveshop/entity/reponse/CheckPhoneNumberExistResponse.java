/*
 * Carries the result of a phone-number existence check, a UserExist payload plus the inherited
 * outcome fields, and makes it Parcelable so it can travel in a Parcel. writeToParcel emits the
 * eight base fields and then Data, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same sequence.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import android.os.Parcel;
import android.os.Parcelable;

import vn.com.cyretro.fiveshop.entity.UserExist;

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
     * Reads the result fields, then Data, in the order writeToParcel writes them.
     */
    protected CheckPhoneNumberExistResponse(Parcel in) {
        // A boolean travels as one byte: it is written as 1 or 0, and any nonzero byte reads back
        // as true.
        setSuccess(in.readByte() != 0);
        setErrorType(in.readInt());
        setErrorMessage(in.readString());
        setSummaryData(in.readString());
        setLastSyncDate(in.readLong());
        setTotal(in.readInt());
        setPage(in.readInt());
        setTokenPage(in.readString());
        // UserExist's class loader is passed so the nested Parcelable can be rebuilt; a null Data
        // written by writeParcelable comes back as null.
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeInt(getErrorType());
        dest.writeString(getErrorMessage());
        dest.writeString(getSummaryData());
        dest.writeLong(getLastSyncDate());
        dest.writeInt(getTotal());
        dest.writeInt(getPage());
        dest.writeString(getTokenPage());
        dest.writeParcelable(Data, flags);
    }

}
