/*
 * Holds the bill detail's header row. The constructor sets the title, type and refNo, and the
 * getters return them. No setters exist, so the values stay as built.
 */
package app.bill.detail;

/**
 * Header row of the bill detail: the bill title, its type label (may be empty) and its ref number.
 */
public class BillHeaderItem {
    private String title;
    private String type;
    private String refNo;

    public BillHeaderItem(String title, String type, String refNo) {
        this.title = title;
        this.type = type;
        this.refNo = refNo;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getRefNo() {
        return refNo;
    }
}
