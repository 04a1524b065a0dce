/*
 * Receives the social account details the user confirmed for linking.
 */
package vn.com.cyretro.fiveshop.view.profile.menu.methodlogin;

import vn.com.cyretro.fiveshop.entity.SocialNetworkUserInfo;

public interface SocialInfoListener {
    void onSocialInfo(SocialNetworkUserInfo userInfo);
}
