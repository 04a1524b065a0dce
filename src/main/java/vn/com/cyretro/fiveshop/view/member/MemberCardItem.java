/*
 * Adapts a MemberCard for the member card row. The constructor copies the card name, shop name,
 * colour, card number and available points once, and later reads return those copies. It also
 * keeps the MemberCard itself for the click callback. A null card throws inside the constructor.
 */
package vn.com.cyretro.fiveshop.view.member;

import vn.com.cyretro.fiveshop.entity.MemberCard;

public class MemberCardItem {
    private String cardName;
    private String shopName;
    private String color;
    private String cardNo;
    private long points;
    private MemberCard memberCard;

    public MemberCardItem(MemberCard memberCard) {
        this.memberCard = memberCard;
        cardName = memberCard.getMembershipCardName();
        memberCard.getMembershipId();
        cardName = memberCard.getMembershipCardName();
        points = memberCard.getAvailablePoint();
        color = memberCard.getMembershipCardColor();
        shopName = memberCard.getShopName();
        cardNo = memberCard.getMemberCardNo();
    }

    public long getPoints() {
        return points;
    }

    public MemberCard getMemberCard() {
        return memberCard;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getColor() {
        return color;
    }

    public String getCardName() {
        return cardName;
    }

    public String getShopName() {
        return shopName;
    }
}
