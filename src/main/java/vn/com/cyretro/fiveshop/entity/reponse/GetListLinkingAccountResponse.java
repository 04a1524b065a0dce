/*
 * Service result whose Data is an ArrayList of LinkAccountInfo entries; LinkAccountResponse
 * carries a single entry of the same type.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import java.util.ArrayList;

import vn.com.cyretro.fiveshop.entity.LinkAccountInfo;

public class GetListLinkingAccountResponse extends BaseServiceResult {
    private ArrayList<LinkAccountInfo> Data;

    public ArrayList<LinkAccountInfo> getData() {
        return Data;
    }

    public void setData(ArrayList<LinkAccountInfo> data) {
        Data = data;
    }
}
