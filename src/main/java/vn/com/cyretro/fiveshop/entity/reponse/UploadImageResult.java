/*
 * Describes one uploaded image: its extension, photo name and URL as strings, plus an integer
 * width and height. It is the element type of UploadImageResponse's Data list.
 */
package vn.com.cyretro.fiveshop.entity.reponse;

public class UploadImageResult {
    private String Extension;
    private String PhotoName;
    private String Url;
    /**
     * Width and Height are ints and read 0 when they were never set.
     */
    private int Width;
    private int Height;

    public String getExtension() {
        return Extension;
    }

    public int getHeight() {
        return Height;
    }

    public String getPhotoName() {
        return PhotoName;
    }

    public String getUrl() {
        return Url;
    }

    public int getWidth() {
        return Width;
    }

    public void setExtension(String extension) {
        Extension = extension;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public void setPhotoName(String photoName) {
        PhotoName = photoName;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setWidth(int width) {
        Width = width;
    }
}
