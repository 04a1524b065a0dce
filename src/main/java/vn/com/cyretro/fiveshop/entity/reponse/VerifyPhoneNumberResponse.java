/*
 * Result of a phone-number verification: a success flag and an error type, with a
 * RegisterPhoneNumberFailResponse as Data. Unlike BaseServiceResult, it has no error message,
 * summary or paging fields.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

public class VerifyPhoneNumberResponse {
    private RegisterPhoneNumberFailResponse Data;

    private boolean Success;
    private int ErrorType;

    public RegisterPhoneNumberFailResponse getData() {
        return Data;
    }

    public int getErrorType() {
        return ErrorType;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setData(RegisterPhoneNumberFailResponse data) {
        Data = data;
    }

    public void setErrorType(int errorType) {
        ErrorType = errorType;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}
