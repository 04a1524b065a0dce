package app.enums;

/**
 * Values are fixed document codes in separate bands: 550 to 553, 602, 1014, 2097 to 2098 and 5502
 * to 5512. Declaration order does not follow them, with 553 listed before 552, so store getValue,
 * never ordinal.
 */
public enum ReferenceType {
    //    - Hóa đơn bán : 550
//- Hóa đơn bảo hành : 551
//- CHứng từ điều chỉnh công nợ (tăng, giảm) : 552
//- Trả hàng : 553
//- SMS nợ thẻ : 5507
//- SMS tiền chuyển khoản đơn hàng : 5503
//- SMS tiền mặt đơn hàng : 5502
//- SMS đặt cọc tiền mặt : 1014
//- SMS đặt cọc chuyển khoản : 5508
//- SMS đặt cọc dùng thẻ :5509
//- SMS thu hộ chứng từ COD bằng tiền mặt : 5510
//- SMS thu hộ chứng từ COD bằng chuyển khoản : 5511
//- SMS thu hộ chứng từ COD bằng thẻ : 5512
//- Chứng từ mở công nợ Khách hàng: 602
    SAINVOICE(550),//hóa đơn bán
    DELIVERY(551),//hóa đơn bảo hành
    RETURN_INVOICE(553),//trả hàng
    RE_INVOICE(552),//chứng từ điều chỉnh công nợ (tăng, giảm
    CARD_DEBT(5507),//sms nợ thẻ
    DEBT_TRANSFER(5503),//sms tiền chuyển khoản đơn hàng
    DEBT_CASH(5502),//sms tiền mặt đơn hàng
    DEPOSIT_CASH(1014),//SMS đặt cọc tiền mặt
    DEPOSIT_TRANSFER(5508),//s sms đặt cọc chuyển khoản
    DEPOSIT_CARD(5509),//sms đặt cọc dùng thẻ
    COD_CASH(5510),//sms thu hộ chứng từ COD bằng tiền mặt
    COD_TRANSFER(5511),//sms thu hộ chứng từ COD bằng chuyển khoản
    COD_CARD(5512),//sms thu hộ chứng từ COD bằng thẻ
    OPENING_ACCOUNT_OBJECT_CUSTOMER(602),//(Chứng từ mở công nợ Khách hàng)
    TRANSFER_ORDER(2097),//TRANSFER_ORDER
    TRANSFER_ORDER_REQUEST(2098);//TRANSFER_ORDER_REQUEST

    private int value;

    ReferenceType(int value) {
        this.value = value;
    }

    public static ReferenceType getRefType(int value) {
        switch (value) {
            case 550:
                return SAINVOICE;
            case 551:
                return DELIVERY;
            case 552:
                return RE_INVOICE;
            case 553:
                return RETURN_INVOICE;
            case 5507:
                return CARD_DEBT;
            case 5503:
                return DEBT_TRANSFER;
            case 5502:
                return DEBT_CASH;
            case 1014:
                return DEPOSIT_CASH;
            case 5508:
                return DEPOSIT_TRANSFER;
            case 5509:
                return DEPOSIT_CARD;
            case 5510:
                return COD_CASH;
            case 5511:
                return COD_TRANSFER;
            case 5512:
                return COD_CARD;
            case 602:
                return OPENING_ACCOUNT_OBJECT_CUSTOMER;
            case 2097:
                return TRANSFER_ORDER;
            case 2098:
                return TRANSFER_ORDER_REQUEST;

            // Unknown codes decode as SAINVOICE, so after conversion they cannot be told from a
            // real 550; check the raw int when that matters.
            default:
                return SAINVOICE;
        }
    }

    public int getValue() {
        return value;
    }
}
