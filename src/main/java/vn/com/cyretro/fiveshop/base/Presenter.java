/*
 * Smallest presenter contract: the presenter lets go of its view when detachView is called.
 */
package vn.com.cyretro.fiveshop.base;

public interface Presenter {
    void detachView();

}
