/*
 * Asks the member to approve using points, with a message built from a
 * ConfirmUsePointNotification's point count and formatted resName. The notification passed to
 * create travels in the fragment arguments and is unpacked in initView, which also wires the two
 * buttons. Either button sends an allowUsedPoint request that carries the notification's branch
 * and company and the member's answer. It then dismisses the dialog and calls the matching
 * DialogCancelListener method on the host.
 */
package vn.com.cyretro.fiveshop.view.member.usecode;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.SimpleDialogFragment;
import vn.com.cyretro.fiveshop.entity.ConfirmUsePointNotification;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.request.AllowUsedPointParam;
import vn.com.cyretro.fiveshop.view.profile.menu.methodlogin.DialogCancelListener;
import vn.com.cyretro.fiveshop.worker.network.MembershipApiClient;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class ConfirmUsePointDialog extends SimpleDialogFragment {

    private TextView confirmButton;
    private TextView denialButton;
    private DialogCancelListener listener;
    private TextView contentText;
    private ConfirmUsePointNotification notification;

    /**
     * The notification is stored under the same "CONFIRM_USE_POINT" key that initView reads back,
     * so the two must stay in sync.
     */
    public static ConfirmUsePointDialog create(ConfirmUsePointNotification notification) {
        Bundle argument = new Bundle();
        argument.putParcelable("CONFIRM_USE_POINT", notification);
        ConfirmUsePointDialog dialog = new ConfirmUsePointDialog();
        dialog.setArguments(argument);
        return dialog;
    }

    @Override
    public String getDialogTag() {
        return ConfirmUsePointDialog.class.getSimpleName();
    }

    @Override
    protected double getWidthRatio() {
        return 0.9d;
    }

    @Override
    protected void initViews() {

    }

    /**
     * The request runs asynchronously, so dismissal and the listener callback do not wait for the
     * server's reply. Here the listener runs after dismiss, while onCancel calls it before
     * dismiss.
     */
    public void onConfirm() {
        try {
            requestUsePoint(true);
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected void initView(View view) {
        try {
            contentText = view.findViewById(R.id.tvContent);
            denialButton = view.findViewById(R.id.tvDenial);
            confirmButton = view.findViewById(R.id.tvConfirm);
            // Lets the dialog window resize when the soft keyboard opens.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (getArguments() != null) {
                notification = getArguments().getParcelable("CONFIRM_USE_POINT");
                // If the parcel is absent, notification is null and getPoint throws. The outer
                // catch only logs this, so neither button gets a click listener. The point count
                // is passed as text, and the formatted string is parsed as HTML so markup in the
                // resource is rendered.
                contentText.setText(Html.fromHtml(
                        String.format(getContext().getString(R.string.confirm_use_point_format_instruction), String.valueOf(notification.getPoint()),
                                AppUtils.formatResName(notification.getResName())
                        )));
            }
            denialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtils.playClickSound(v);
                        onCancel();
                    } catch (Exception e) {
                        AppUtils.logError(e);
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtils.playClickSound(v);
                        onConfirm();
                    } catch (Exception e) {
                        AppUtils.logError(e);
                    }
                }
            });

        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public void setListener(DialogCancelListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the request from the notification loaded in initView. Called before that,
     * notification is null, the exception is caught and logged, and no request goes out. pushToPC
     * is true here, while UseCodeDialog's requests set it to false.
     */
    public void requestUsePoint(boolean isConfirm) {
        try {
            AllowUsedPointParam param = new AllowUsedPointParam();
            param.setAllowUsePoint(isConfirm);
            param.setBranchId(notification.getBranchId());
            param.setCompanyCode(notification.getCompanyCode());
            param.setPushToPC(true);
            param.setFEVersion("42.0.0.1000");
            // The network call runs on the io scheduler and callbacks arrive on the main thread.
            // The reply is not inspected, so callers proceed whatever the outcome.
            MembershipApiClient.getInstance().allowUsedPoint(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseServiceResult>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(BaseServiceResult result) {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm_use_point;
    }

    /**
     * Sends a refusal, tells the listener, then dismisses. In ConfirmUsePointActivity the listener
     * finishes the host activity.
     */
    public void onCancel() {
        try {
            requestUsePoint(false);
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }
}
