/*
 * Declares the two menu actions that ProfileFragment hands off from its review and feedback rows;
 * the feedback action receives both a context and the host activity.
 */
package vn.com.cyretro.fiveshop.view.profile.menu;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import vn.com.cyretro.fiveshop.base.Presenter;

/**
 * Presenter contract for the profile menu.
 */
public interface ProfilePresenter extends Presenter {
    void openPlayStoreRating(Context context);

    void sendFeedbackEmail(Context context, FragmentActivity activity);
}
