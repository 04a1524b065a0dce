package vn.com.cyretro.fiveshop.view.notification;

import android.graphics.drawable.Drawable;

import vn.com.cyretro.fiveshop.entity.NotificationData;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/**
 * NotificationItem Class : Item thông báo
 *
 */
public class NotificationItem {
    /**
     * Kept whole so a tap on the row can hand the original entity back to the click listener.
     */
    private NotificationData data;
    private String imageUrl;
    private String content;
    private String time;
    private Drawable image;
    private int imageInside;
    private int circleBackground;
    /**
     * Starts from data.isRead() and changes afterwards only through setRead.
     */
    private boolean read = false;

    /**
     * NotificationItem : Khởi tạo NotificationItem với các tham số
     * data:dữ liệu thông báo
     * content: nội dung thông báo
     * time: thời gian thông báo
     * circleBackground: background
     * imageInside: id icon
     * imageUrl:đường dẫn ảnh
     * image:nội dung ảnh
     */
    public NotificationItem(NotificationData data, String content, String time,int  circleBackground, int imageInside,  String imageUrl, Drawable image) {
        try {
            this.data = data;
            this.content = content;
            this.time = time;
            // A null data throws here after data, content and time are set; the handler swallows
            // it, leaving the remaining fields at null, zero or false.
            this.read= data.isRead();
            this.circleBackground = circleBackground;
            this.imageInside = imageInside;
            this.imageUrl = imageUrl;
            // When image is non-null the adapter shows it and never loads imageUrl.
            this.image = image;
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * getImageUrl : lấy đường dẫn  ảnh
     */
    public String getImageUrl() {
        return imageUrl;
    }
    /**
     * setRead : thay đổi trạng thái đọc
     */
    public void setRead(boolean read) {
        this.read = read;
    }
    /**
     * getCircleBackground : lấy đổ background
     */
    public int getCircleBackground() {
        return circleBackground;
    }
    /**
     * getContent : lấy nội dung
     */
    public String getContent() {
        return content;
    }
    /**
     * getImage : lấy nội dung ảnh
     */
    public Drawable getImage() {
        return image;
    }
    /**
     * getImageInside : lấy id icon
     */
    public int getImageInside() {
        return imageInside;
    }
    /**
     * getData : lấy dữ liệu thông báo
     */

    public NotificationData getData() {
        return data;
    }
    /**
     * getTime : lấy thời gian thông báo
     */

    public String getTime() {
        return time;
    }
    /**
     * isRead : đã xem thông báo chưa
     */

    public boolean isRead() {
        return read;
    }
}
