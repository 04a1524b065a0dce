/*
 * Callback that receives the card behind a tapped member card row.
 */
package vn.com.cyretro.fiveshop.view.member;

import vn.com.cyretro.fiveshop.entity.MemberCard;

public interface OnMemberCardClickListener {
    void onMemberCardClick(MemberCard memberCard);
}
