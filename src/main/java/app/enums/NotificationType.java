package app.enums;

/**
 * Codes sit in three bands: 0 to 2, 100 to 109, and 200 to 201. Declaration order does not follow
 * the codes, since 107 to 109 come after 200 and 201, so store getValue, never ordinal.
 */
public enum NotificationType {
    None(0),
    Welcome(1),
    /**
     * chuyển data khách hàng thành công
     */
    ConvertLomas(2),
    /**
     * thông báo tạo mới thẻ và cấp thẻ mới cho khách hàng
     */
    CreatedCard(100),
    /**
     * thông báo thay đổi thẻ đối với khách hàng
     */
    ChangedCard(101),
    /**
     * thông báo ghi cho khách hàng số điểm tăng lên khi mua hàng
     */
    AddPoint(102),
    /**
     * thông báo ghi cho khách hàng số điểm giảm khi sử dụng điểm thanh toán cho hóa đơn bán tại quầy
     */
    MinusPoint(103),
    /**
     * thông báo xác nhận việc khách hàng đồng ý sử dụng điểm thanh toán cho hóa đơn bán tại quầy
     */
    ConfirmUsedPoint(104),
    /**
     * thông báo có hóa đơn mua
     */
    ReceiveSAInvoice(105),
    /**
     * thông báo có hóa đơn được thay đổi
     */
    UpdateSAInvoice(106),

    /**
     * thông báo có coupon được sử dụng
     */
    CouponCodeUse(200),
    /**
     * thông báo có coupon mới được tặng
     */
    GivenCouponCodes(201),
    /**
     * push when user buy delivery order
     */
    UserPointForDeliveryOrder(107),
    /**
     * push when return point for delivery order
     */
    ReturnPointForDeliveryOrder(108),
    /**
     * push when cancel SAInvoice
     */
    CancelSAInvoice(109);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    /**
     * Unknown codes decode as None, the same as 0, so after conversion an unrecognized type cannot
     * be told from an explicit None.
     */
    public static NotificationType getType(int value) {
        switch (value) {
            case 1:
                return Welcome;
            case 0:
                return None;
            case 2:
                return ConvertLomas;
            case 100:
                return CreatedCard;
            case 101:
                return ChangedCard;
            case 102:
                return AddPoint;
            case 103:
                return MinusPoint;
            case 104:
                return ConfirmUsedPoint;
            case 105:
                return ReceiveSAInvoice;
            case 106:
                return UpdateSAInvoice;
            case 200:
                return CouponCodeUse;
            case 201:
                return GivenCouponCodes;

            // A new constant needs its own case here; otherwise its code decodes as None.
            case 107:
                return UserPointForDeliveryOrder;
            case 108:
                return ReturnPointForDeliveryOrder;
            case 109:
                return CancelSAInvoice;
            default:
                return None;
        }
    }

    public int getValue() {
        return value;
    }
}
