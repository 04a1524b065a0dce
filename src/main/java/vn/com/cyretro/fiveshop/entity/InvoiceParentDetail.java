/*
 * Groups one parent SAInvoiceDetail with a list of child SAInvoiceDetail lines, and keeps the list
 * by reference. The no-argument constructor leaves both values null until the setters are called.
 */
package vn.com.cyretro.fiveshop.entity;

import java.util.List;

public class InvoiceParentDetail {
    private SAInvoiceDetail Parent;
    private List<SAInvoiceDetail> Childs;

    public InvoiceParentDetail(SAInvoiceDetail parent, List<SAInvoiceDetail> childs) {
        Parent = parent;
        Childs = childs;
    }

    public InvoiceParentDetail() {
    }

    public List<SAInvoiceDetail> getChilds() {
        return Childs;
    }

    public SAInvoiceDetail getParent() {
        return Parent;
    }

    public void setChilds(List<SAInvoiceDetail> childs) {
        Childs = childs;
    }

    public void setParent(SAInvoiceDetail parent) {
        Parent = parent;
    }
}
