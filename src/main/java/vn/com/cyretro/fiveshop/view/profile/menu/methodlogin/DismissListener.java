/*
 * Callback invoked once a dialog has been dismissed.
 */
package vn.com.cyretro.fiveshop.view.profile.menu.methodlogin;

public interface DismissListener {
    void onDismiss();
}
