/*
 * Holds one notification record: an id, an int type, an object id, an unparsed Data string, a
 * creation date and a read flag. All values pass straight through their getters and setters.
 */
package vn.com.cyretro.fiveshop.entity;

import java.util.Date;

public class NotificationData {
    /**
     * This field and the next three are public and also have accessors, so callers may read or
     * write them either way without going through a setter.
     */
    public long NotificationDataId;
    public int NotificationType;
    public String ObjectId;
    /**
     * Kept as the raw String handed in. Nothing in this class decodes or validates it.
     */
    public String Data;
    private Date CreatedDate;
    /**
     * False by default, so a new record reads as unread until setRead(true) is called.
     */
    private boolean IsRead;

    public Date getCreatedDate() {
        return CreatedDate;
    }

    public String getData() {
        return Data;
    }

    public long getNotificationDataId() {
        return NotificationDataId;
    }

    public int getNotificationType() {
        return NotificationType;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public boolean isRead() {
        return IsRead;
    }

    public void setCreatedDate(Date createdDate) {
        CreatedDate = createdDate;
    }

    public void setData(String data) {
        Data = data;
    }

    public void setNotificationDataId(long notificationDataId) {
        NotificationDataId = notificationDataId;
    }

    public void setNotificationType(int notificationType) {
        NotificationType = notificationType;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    public void setRead(boolean read) {
        IsRead = read;
    }
}
