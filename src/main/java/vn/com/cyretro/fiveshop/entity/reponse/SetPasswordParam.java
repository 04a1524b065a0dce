/*
 * Request parameter holding a single Password string, in addition to the fields inherited from
 * BaseServiceParam.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import vn.com.cyretro.fiveshop.entity.request.BaseServiceParam;

public class SetPasswordParam extends BaseServiceParam {
    private String Password;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
