/*
 * Holds a label and its value as plain strings, which RowHeaderAdapter shows in two text views.
 */
package app.bill.detail;

public class LabelValuePair {
    private String label;
    private String value;

    public LabelValuePair(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
