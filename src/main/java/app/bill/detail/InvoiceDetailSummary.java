/*
 * Builds one italic HTML line listing an invoice's items as "name: quantity unit" entries joined
 * by commas, for ChildRowAdapter to show. A null or empty list leaves the summary null.
 */
package app.bill.detail;

import java.util.List;

import vn.com.cyretro.fiveshop.entity.SAInvoiceDetail;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class InvoiceDetailSummary {
    private String summary;

    public InvoiceDetailSummary(List<SAInvoiceDetail> details) {
        try {
            if (details != null && details.size() > 0) {
                summary = "";
                for (SAInvoiceDetail invoiceDetail : details) {
                    summary += invoiceDetail.getItemName() + ": " +
                            AppUtils.formatNumber(invoiceDetail.getQuantity(), 0)
                            + " " + AppUtils.toSafeString(invoiceDetail.getUnitName()) + ", ";
                }
                // Removes the ", " appended after the last entry; for example "Tea: 2 Cup, Cake: 1
                // Piece, " becomes "Tea: 2 Cup, Cake: 1 Piece".
                if (summary != null && summary.endsWith(", ")) {
                    summary = summary.substring(0, summary.length() - 2);
                }
                // The <i> tags make the whole line italic once ChildRowAdapter passes it through
                // Html.fromHtml.
                summary = "<i>" + summary + "</i>";
            }
        } catch (Exception e) {
            // If an entry throws partway through the loop, the summary keeps the text built so
            // far, without the trailing trim or the <i> wrapper.
            AppUtils.handleException(e);
        }
    }

    public String getSummary() {
        return summary;
    }
}
