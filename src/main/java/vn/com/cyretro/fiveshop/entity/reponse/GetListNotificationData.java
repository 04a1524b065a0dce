/*
 * Service result whose Data is a list of NotificationData; the getter returns it as a List, but
 * the setter accepts only an ArrayList.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.fiveshop.entity.NotificationData;

public class GetListNotificationData extends BaseServiceResult {
    List<NotificationData> Data ;

    public List<NotificationData> getData() {
        return Data;
    }

    public void setData(ArrayList<NotificationData> data) {
        Data = data;
    }
}
