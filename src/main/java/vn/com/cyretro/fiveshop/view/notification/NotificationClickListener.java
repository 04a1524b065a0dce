/*
 * Callback that receives a tapped notification's data from NotificationAdapter.
 */
package vn.com.cyretro.fiveshop.view.notification;

import vn.com.cyretro.fiveshop.entity.NotificationData;

public interface  NotificationClickListener{
    void onItemClick(NotificationData notification);
}
