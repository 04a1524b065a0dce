/*
 * Callbacks a presenter uses to show a message and switch loading on or off.
 */
package vn.com.cyretro.fiveshop.base;

public interface BaseView {
    void showMessage(String message);
    void setLoading(boolean loading);
}
