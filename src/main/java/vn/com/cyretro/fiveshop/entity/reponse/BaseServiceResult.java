/*
 * Holds the common outcome of a service call: a success flag, an error type and message, summary
 * text, a last-sync value, a total and paging fields, each behind a plain getter and setter. Many
 * response classes here extend it and add a typed Data field, so their outcome is read the same
 * way.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

public class BaseServiceResult {
    private boolean Success;
    private int ErrorType;
    private String ErrorMessage;
    private String SummaryData;
    private long LastSyncDate;
    private int Total;
    /**
     * Page and TokenPage have package access rather than private, so code in this package can set
     * them directly without the setters.
     */
    int Page;
    String TokenPage;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public int getErrorType() {
        return ErrorType;
    }

    public long getLastSyncDate() {
        return LastSyncDate;
    }

    public int getPage() {
        return Page;
    }

    public String getSummaryData() {
        return SummaryData;
    }

    public String getTokenPage() {
        return TokenPage;
    }

    public int getTotal() {
        return Total;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setErrorType(int errorType) {
        ErrorType = errorType;
    }

    public void setLastSyncDate(long lastSyncDate) {
        LastSyncDate = lastSyncDate;
    }

    /**
     * A Long argument resolves to this overload rather than the primitive one, and a null Long
     * throws NullPointerException when it is unboxed.
     */
    public void setLastSyncDate(Long mLastSyncDate) {
        LastSyncDate = mLastSyncDate;
    }

    public void setPage(int page) {
        Page = page;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public void setSummaryData(String summaryData) {
        SummaryData = summaryData;
    }

    public void setTokenPage(String tokenPage) {
        TokenPage = tokenPage;
    }

    public void setTotal(int total) {
        Total = total;
    }

}
