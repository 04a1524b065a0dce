package app.enums;

public enum PointHistoryType {
    /**
     * Màn hình đăng ký thẻ
     */
    GrantCard(1),
    /**
     * Màn hình thay đổi thẻ
     */
    ChangeCard(2),
    /**
     * Hóa đơn bán tại nhà hàng
     */
    AddPoint(3),
    /**
     * Công ty sử dụng điểm của khách hàng để thanh toán hóa đơn
     */
    MinusPoint(4),
    /**
     * Hóa đơn bán tại nhà hàng
     */
    SAInvoice(5),
    /**
     * Hủy hóa đơn bán tại nhà hàng
     */
    cancelSAInvoice(6);

    private final int value;

    PointHistoryType(int value) {
        this.value = value;
    }

    /**
     * Unknown codes, including 0, decode as SAInvoice rather than a neutral value. After
     * conversion they cannot be told apart from a real 5, so check the raw int when that matters.
     */
    public static PointHistoryType getEnumHistoryType(int value) {
        switch (value) {
            case 1:
                return GrantCard;
            case 2:
                return ChangeCard;
            case 3:
                return AddPoint;
            case 4:
                return MinusPoint;
            case 5:
                return SAInvoice;
            case 6:
                return cancelSAInvoice;
            default:
                return SAInvoice;
        }
    }

    public int getValue() {
        return value;
    }
}
