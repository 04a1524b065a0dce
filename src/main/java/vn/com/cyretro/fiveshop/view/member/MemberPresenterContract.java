/*
 * Marker contract for the member presenter, adding nothing beyond Presenter.
 */
package vn.com.cyretro.fiveshop.view.member;

import vn.com.cyretro.fiveshop.base.Presenter;

public interface MemberPresenterContract extends Presenter {
}
