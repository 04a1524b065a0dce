/*
 * Service result that carries a single MemberCardDetail as its Data next to the inherited outcome
 * fields.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import vn.com.cyretro.fiveshop.entity.MemberCardDetail;

public class GetCardDetailResponse extends BaseServiceResult {
    private MemberCardDetail Data;

    public MemberCardDetail getData() {
        return Data;
    }

    public void setData(MemberCardDetail data) {
        Data = data;
    }
}
