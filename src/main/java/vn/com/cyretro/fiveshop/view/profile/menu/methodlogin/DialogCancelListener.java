/*
 * Callback pair for a dialog that the user either confirms or cancels.
 */
package vn.com.cyretro.fiveshop.view.profile.menu.methodlogin;

public interface DialogCancelListener {

    void onConfirm();

    void onCancel();
}
