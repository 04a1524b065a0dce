/*
 * Presenter contract for the use-code dialog; it adds nothing to Presenter.
 */
package vn.com.cyretro.fiveshop.view.member.usecode;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface UseCodePresenter extends Presenter {
}
