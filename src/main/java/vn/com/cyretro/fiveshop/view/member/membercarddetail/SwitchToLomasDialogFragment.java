/*
 * Dialog that shows a message built from a shop name and offers to open a Lomas redirect link.
 * initView reads the shop name and company code from the arguments and finds the views. initViews
 * then fills the message and wires the buttons, so it depends on initView having run first.
 * Accepting opens the link and dismisses the dialog; declining or closing only dismisses it.
 */
package vn.com.cyretro.fiveshop.view.member.membercarddetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.SimpleDialogFragment;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class SwitchToLomasDialogFragment extends SimpleDialogFragment {
    public static String KEY_SHOP_NAME = "KEY_SHOP_NAME";
    public static String KEY_COMPANY_CODE = "KEY_COMPANY_CODE";
    private String shopName, companyCode;
    private TextView infoText, acceptButton, declineButton;
    private ImageView closeButton;

    /**
     * Builds the link by formatting the url_lomas_redirect string with the logged-in user's
     * formatted phone number, the company code and the literal 2, then opens it with ACTION_VIEW.
     * If no app can handle the intent, startActivity throws ActivityNotFoundException, which is
     * logged here, and the accept handler still dismisses the dialog.
     */
    private void openLomasRedirect() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getString(R.string.url_lomas_redirect), AppUtils.formatPhoneNumber(UserInfo.getUserInfo().getTel()), companyCode, 2)));
            startActivity(intent);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The arguments use the public key constants that initView reads back.
     */
    public static SwitchToLomasDialogFragment newInstance(String shopName, String companyCode) {
        Bundle args = new Bundle();
        args.putString(KEY_SHOP_NAME, shopName);
        args.putString(KEY_COMPANY_CODE, companyCode);
        SwitchToLomasDialogFragment fragment = new SwitchToLomasDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getDialogTag() {
        return SwitchToLomasDialogFragment.class.getSimpleName();
    }

    @Override
    protected double getWidthRatio() {
        return 0.9;
    }

    @Override
    protected void initViews() {
        try {
            ViewUtils.setHtmlText(infoText, String.format(getString(R.string.msg_notify_shop_switch_to_lomas), shopName));

            // The link is opened before dismiss, while the dialog is still attached and can start
            // an activity.
            acceptButton.setOnClickListener(v -> {
                openLomasRedirect();
                dismiss();
            });

            declineButton.setOnClickListener(v -> dismiss());

            closeButton.setOnClickListener(v -> dismiss());


        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    protected void initView(View view) {
        try {
            // Clears the dialog window's default background so that only the layout's own drawing
            // shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (getArguments() != null) {
                // The shop name is upper-cased once here, before initViews formats it into the
                // message.
                shopName = getArguments().getString(KEY_SHOP_NAME).toUpperCase();
                companyCode = getArguments().getString(KEY_COMPANY_CODE);
            }
            infoText = view.findViewById(R.id.tvInfo);
            acceptButton = view.findViewById(R.id.btnAccept);
            declineButton = view.findViewById(R.id.btnDecline);
            closeButton = view.findViewById(R.id.ivClose);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_switch_to_lomas;
    }
}
