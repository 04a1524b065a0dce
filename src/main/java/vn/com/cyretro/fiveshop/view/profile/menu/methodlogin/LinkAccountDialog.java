/*
 * Shows the social-network profile a user is about to link, with a link button and a second button
 * that only closes the dialog. The profile travels in the fragment arguments from newInstance.
 * initView reads it back, fills the instruction, name and avatar, and keeps it in userInfo.
 * Pressing link hands that stored profile to the listener given through setListener, then closes
 * the dialog. Each view step catches and logs its own exceptions instead of letting them reach the
 * caller.
 */
package vn.com.cyretro.fiveshop.view.profile.menu.methodlogin;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.enums.LoginProvider;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.SimpleDialogFragment;
import vn.com.cyretro.fiveshop.entity.SocialNetworkUserInfo;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ExtraKeys;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class LinkAccountDialog extends SimpleDialogFragment implements View.OnClickListener {

    private TextView instructionText;
    private TextView userNameText;
    private ImageView avatarImage;
    private Button linkButton;
    private Button changePhoneButton;
    /**
     * Last non-null profile passed to showUserInfo, and the value the link button reports; it
     * stays null until such a profile arrives.
     */
    private SocialNetworkUserInfo userInfo;
    /**
     * Given by the host through setListener; the link click calls it, so it has to be set before
     * the dialog is used.
     */
    private SocialInfoListener listener;

    public LinkAccountDialog() {
    }

    /**
     * Makes this dialog the click handler of both buttons, so the buttons must already have been
     * found by initView; if not, the failure is only logged.
     */
    private void bindListeners() {
        try {
            linkButton.setOnClickListener(this);
            changePhoneButton.setOnClickListener(this);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Puts the profile in the arguments Bundle rather than a field, so the framework keeps it when
     * it recreates the fragment and initView can read it again.
     */
    public static LinkAccountDialog newInstance(SocialNetworkUserInfo userInfo) {
        Bundle args = new Bundle();
        args.putParcelable(ExtraKeys.socialNetworkUserInfo, userInfo);
        LinkAccountDialog fragment = new LinkAccountDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getDialogTag() {
        // The simple class name, so every instance of this dialog shares one tag.
        return LinkAccountDialog.class.getSimpleName();
    }

    @Override
    protected double getWidthRatio() {
        return 1.0d;
    }

    @Override
    protected void initViews() {
        try {
            bindListeners();
        } catch (Exception ex){
            AppUtils.logException(ex);
        }
    }

    public SocialNetworkUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    protected void initView(View view) {
        try {
            instructionText = view.findViewById(R.id.tvInstruction2);
            userNameText = view.findViewById(R.id.tvUserName);
            avatarImage = view.findViewById(R.id.ivAvatar);
            linkButton = view.findViewById(R.id.btnLink);
            changePhoneButton = view.findViewById(R.id.btnChangePhoneNumber);
            // Lets the user cancel the dialog without pressing either button.
            setCancelable(true);
            if(getArguments() != null){
                // A missing key yields null, which showUserInfo ignores, leaving the views as the
                // layout defines them.
                SocialNetworkUserInfo userInfo = getArguments().getParcelable(ExtraKeys.socialNetworkUserInfo);
                showUserInfo(userInfo);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    public void showUserInfo(SocialNetworkUserInfo userInfo){
        if(userInfo != null){
            try {
                this.userInfo = userInfo;
                // Only Facebook and Google get a label; any other provider leaves providerName
                // empty, so the instruction is built with a blank provider.
                LoginProvider loginProvider = LoginProvider.getType(userInfo.getProvider());
                String providerName = "";
                switch (loginProvider){
                    case FACEBOOK:
                        providerName = getString(R.string.common_label_facebook2);
                        break;
                    case GOOGLE:
                        providerName = getString(R.string.common_label_google2);
                }
                if(!TextUtils.isEmpty(userInfo.getName())){
                    // The template takes the provider label first and the user's name second, and
                    // Html.fromHtml renders any markup in it; with an empty name neither text view
                    // changes.
                    instructionText.setText(Html.fromHtml(String.format(getString(R.string.account_linking_format_instruction), providerName, userInfo.getName())));
                    userNameText.setText(userInfo.getName());
                }
                // With no avatar URL the image view keeps what the layout shows.
                if(!TextUtils.isEmpty(userInfo.getAvatarUrl())){
                    ViewUtils.loadLocalImage(avatarImage, userInfo.getAvatarUrl());
                }
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
        }
    }

    public void setListener(SocialInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_linking_account;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()){
                case R.id.btnLink:
                    // Reports the profile kept by showUserInfo, not the Bundle copy, so it is null
                    // if no profile was shown.
                    listener.onSocialInfo(getUserInfo());
                    // falls through: both buttons close the dialog
                case R.id.btnChangePhoneNumber:
                    dismiss();
                    break;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }
}
