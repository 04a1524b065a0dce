/*
 * Service result whose Data is an ArrayList of Integer values, along with the inherited outcome
 * fields.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import java.util.ArrayList;

public class GetIgnoreNotificationResponse extends BaseServiceResult {
    private ArrayList<Integer> Data ;

    public ArrayList<Integer> getData() {
        return Data;
    }

    public void setData(ArrayList<Integer> data) {
        Data = data;
    }
}
