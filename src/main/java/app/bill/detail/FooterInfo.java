/*
 * Adds no fields or behaviour to BillFooterGeneral. The constructor passes label and amount
 * straight through, so only the runtime class differs.
 */
package app.bill.detail;

import vn.com.cyretro.fiveshop.entity.BillFooterGeneral;

/**
 * A caption and its value for an info row under the bill total, e.g. a payment line. Its own class, so that the
 * adapter registered for it, not BillFooterGeneral's, binds these rows.
 */
public class FooterInfo extends BillFooterGeneral {

    public FooterInfo(String label, String amount) {
        super(label, amount);
    }
}
