/*
 * Service result with a single LinkAccountInfo as Data, the one-entry counterpart of
 * GetListLinkingAccountResponse.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import vn.com.cyretro.fiveshop.entity.LinkAccountInfo;

public class LinkAccountResponse extends BaseServiceResult {
    private LinkAccountInfo Data;

    public LinkAccountInfo getData() {
        return Data;
    }

    public void setData(LinkAccountInfo data) {
        Data = data;
    }
}
