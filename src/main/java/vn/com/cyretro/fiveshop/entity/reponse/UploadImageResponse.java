/*
 * Result of an image upload: a success flag, a list of UploadImageResult entries and a Total, kept
 * apart from BaseServiceResult, so it has no error type or message fields.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import java.util.List;

public class UploadImageResponse {
    private boolean Success;
    private List<UploadImageResult>Data;
    private int Total;

    public List<UploadImageResult> getData() {
        return Data;
    }

    public int getTotal() {
        return Total;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setData(List<UploadImageResult> data) {
        Data = data;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public void setTotal(int total) {
        Total = total;
    }
}
