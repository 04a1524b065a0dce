/*
 * Service result carrying one UserInfo as Data; the field has package access rather than private.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import vn.com.cyretro.fiveshop.entity.UserInfo;

public class GetUserInfoResponse extends BaseServiceResult {
    UserInfo Data ;

    public UserInfo getData() {
        return Data;
    }

    public void setData(UserInfo data) {
        Data = data;
    }
}
