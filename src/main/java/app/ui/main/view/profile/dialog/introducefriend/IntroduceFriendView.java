/*
 * View contract for the dialog; it adds no members to BaseView.
 */
package app.ui.main.view.profile.dialog.introducefriend;

import vn.com.cyretro.fiveshop.base.BaseView;

public interface IntroduceFriendView extends BaseView {
}
