/*
 * Login service result that keeps its own success flag, error type and error message instead of
 * extending BaseServiceResult, and wraps the token details in a LoginResponse as Data. It has none
 * of the summary, sync or paging fields.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

public class OAuthLoginResponse {
    private boolean Success;
    private int ErrorType;
    private String ErrorMessage;
    private LoginResponse Data;

    public LoginResponse getData() {
        return Data;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public int getErrorType() {
        return ErrorType;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setData(LoginResponse data) {
        Data = data;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setErrorType(int errorType) {
        ErrorType = errorType;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}
