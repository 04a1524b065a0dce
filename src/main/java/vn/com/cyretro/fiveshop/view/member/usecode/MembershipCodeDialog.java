/*
 * Shows a membership code full width as a barcode image together with its text, taking the code
 * from the "KEY_EXTRA" argument set by newInstance. An empty or absent code closes the dialog
 * right away. Tapping anywhere on the root view closes it too.
 */
package vn.com.cyretro.fiveshop.view.member.usecode;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.SimpleDialogFragment;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MembershipCodeDialog extends SimpleDialogFragment {
    private TextView codeText;
    private ImageView barCodeImage;

    /**
     * Draws on the UI thread using the views bound in initView. If they are not bound yet, the
     * exception is caught and logged inside the Runnable, and the dialog stays open but empty.
     */
    private void loadBarCode(final String code) {
        try {
            if (!AppUtils.isEmptyString(code)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppUtils.generateBarCode(getContext(), code, barCodeImage, 90);
                            codeText.setText(code);
                        } catch (Exception e) {
                            AppUtils.logError(e);
                        }
                    }
                });
            } else {
                dismiss();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public static MembershipCodeDialog newInstance(String code) {
        MembershipCodeDialog dialog = new MembershipCodeDialog();
        Bundle args = new Bundle();
        // The key must match the one initViews reads.
        args.putString("KEY_EXTRA", code);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public String getDialogTag() {
        return MembershipCodeDialog.class.getSimpleName();
    }

    @Override
    protected double getWidthRatio() {
        return 1d;
    }

    @Override
    protected void initViews() {
        try {
            // With no arguments there is no code to show, so the dialog closes.
            if (getArguments() != null) {
                loadBarCode(getArguments().getString("KEY_EXTRA"));
            } else {
                dismiss();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected void initView(View view) {
        codeText = view.findViewById(R.id.tvCode);
        barCodeImage = view.findViewById(R.id.imgBarCode);
        // The whole root view acts as the close target.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    AppUtils.logError(e);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_use_code_view_vertical;
    }
}
