/*
 * Payment and delivery state coded 0 to 10; getPaymentStatus reads a code and getValue writes it.
 */
package app.enums;

public enum PaymentStatus {
    ALL(0), NOT_PAY(1), DEBIT(2), PAYED(3), CANCELLED(4), WAIT_DELIVERY(5), DELIVERING(6), DELIVERY_FAIL(7), DELIVERY_DONE(8), DELIVERY_RETURNED(9), ReceivingCOD(10);

    private int value;

    private PaymentStatus(int value) {
        this.value = value;
    }

    /**
     * Each code 0 to 10 maps to its own constant, but any unknown code, such as 11 or -1, returns
     * NOT_PAY and not ALL, so bad input reads as unpaid.
     */
    public static PaymentStatus getPaymentStatus(int value) {
        switch (value) {
            case 0:
                return ALL;
            case 1:
                return NOT_PAY;
            case 2:
                return DEBIT;
            case 3:
                return PAYED;
            case 4:
                return CANCELLED;
            case 5:
                return WAIT_DELIVERY;
            case 6:
                return DELIVERING;
            case 7:
                return DELIVERY_FAIL;
            case 8:
                return DELIVERY_DONE;
            case 9:
                return DELIVERY_RETURNED;
            case 10:
                return ReceivingCOD;
            default:
                return NOT_PAY;
        }
    }

    public int getValue() {
        return this.value;
    }
}
