/*
 * View contract for the use-code presenter; it adds nothing to BaseView.
 */
package vn.com.cyretro.fiveshop.view.member.usecode;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface UseCodeView extends BaseView {
}
