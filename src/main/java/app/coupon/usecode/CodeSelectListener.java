/*
 * Callback through which a tapped code row asks for its use-code dialog.
 */
package app.coupon.usecode;

public interface CodeSelectListener {
    void showUseCodeDialog(String couponCode);
}
