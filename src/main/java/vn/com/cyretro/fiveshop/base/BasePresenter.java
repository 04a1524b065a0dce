/*
 * Holds one view of type V until detachView clears it. setLoading reaches the view only while it
 * is attached, and any exception from it goes to AppUtils.handleException.
 */
package vn.com.cyretro.fiveshop.base;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class BasePresenter<V extends BaseView> implements Presenter {
    private V view;

    public BasePresenter(V view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        this.view=null;
    }

    public void setLoading(boolean loading){
        try {
            if (view != null) {
                view.setLoading(loading);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
