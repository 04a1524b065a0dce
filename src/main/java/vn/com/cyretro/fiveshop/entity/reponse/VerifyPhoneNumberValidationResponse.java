/*
 * Service result carrying one VerifyPhoneNumberValidationData as Data, with the inherited outcome
 * and paging fields.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

public class VerifyPhoneNumberValidationResponse extends BaseServiceResult {
    private VerifyPhoneNumberValidationData Data;

    public VerifyPhoneNumberValidationData getData() {
        return Data;
    }

    public void setData(VerifyPhoneNumberValidationData data) {
        Data = data;
    }
}
