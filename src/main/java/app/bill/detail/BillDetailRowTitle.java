/*
 * Empty item type marking where BillDetailRowTitleAdapter draws its title row.
 */
package app.bill.detail;

public class BillDetailRowTitle {
}
