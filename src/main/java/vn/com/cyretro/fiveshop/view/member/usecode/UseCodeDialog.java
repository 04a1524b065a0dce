/*
 * Shows the signed-in member's membership code as a barcode under a two-minute countdown ring
 * while the server is asked to allow point use. initViews reads isAllowedUseCode; when it is false
 * or absent, the dialog sends its own allow request before drawing the barcode and starting the
 * timer. Every close, whether by the close button, the countdown ending or a cancel, goes through
 * onDismiss. onDismiss sends a disallow request, stops the timer and notifies the DismissListener.
 * Tapping the barcode opens a MembershipCodeDialog with the same code.
 */
package vn.com.cyretro.fiveshop.view.member.usecode;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.Locale;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MvpDialogFragment;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.request.AllowUsedPointParam;
import vn.com.cyretro.fiveshop.view.profile.menu.methodlogin.DismissListener;
import vn.com.cyretro.fiveshop.worker.network.MembershipApiClient;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class UseCodeDialog extends MvpDialogFragment<UseCodePresenterImpl> implements UseCodeView {
    private ImageView barCodeImage;
    private TextView codeText;
    private TextView closeButton;
    private TextView instructionText;
    private DonutProgress progressView;
    private CountDownTimer timer;
    private DismissListener dismissListener;
    /**
     * A true value skips allowUsePoint. ConfirmUsePointActivity passes true after its confirm
     * dialog has already sent an allow request.
     */
    private boolean isAllowedUse;
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                dismiss();
            } catch (Exception e) {
                AppUtils.logError(e);
            }
        }
    };
    private View.OnClickListener barCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The code is read at click time, so it reflects UserInfo as it is now.
                MembershipCodeDialog dialog = MembershipCodeDialog.newInstance(UserInfo.getUserInfo().getMembershipCode());
                dialog.setCancelable(true);
                dialog.showDialog(getFragmentManager());
            } catch (Exception e) {
                AppUtils.logError(e);
            }
        }
    };

    /**
     * The flag is stored under "isAllowedUseCode", the key initViews reads.
     */
    public static UseCodeDialog create(boolean isUse) {
        Bundle argument = new Bundle();
        UseCodeDialog dialog = new UseCodeDialog();
        argument.putBoolean("isAllowedUseCode", isUse);
        dialog.setArguments(argument);
        return dialog;
    }

    public UseCodeDialog() {

    }

    /**
     * The countdown starts only after the barcode and text are set. An empty membership code goes
     * to onLoadFailed, and no timer starts.
     */
    private void loadBarCode() {
        try {
            if (!AppUtils.isEmptyString(UserInfo.getUserInfo().getMembershipCode())) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppUtils.generateBarCode(getContext(), UserInfo.getUserInfo().getMembershipCode(), barCodeImage, 0);
                            codeText.setText(UserInfo.getUserInfo().getMembershipCode());
                            startCountdown();
                        } catch (Exception e) {
                            AppUtils.logError(e);
                        }
                    }
                });
            } else {
                onLoadFailed();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    private void onLoadFailed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_use_code;
    }

    @Override
    public String getDialogTag() {
        return UseCodeDialog.class.getSimpleName();
    }

    @Override
    protected double getWidthRatio() {
        return 0.9d;
    }

    @Override
    protected void initViews() {
        try {
            ViewUtils.setHtmlText(instructionText, getString(R.string.use_code_dialog_description2));
            closeButton.setOnClickListener(closeListener);
            barCodeImage.setOnClickListener(barCodeListener);
            // Without arguments isAllowedUse stays false, so the allow request is sent.
            if (getArguments() != null) {
                isAllowedUse = getArguments().getBoolean("isAllowedUseCode");
            }
            if (!isAllowedUse) {
                allowUsePoint();
            }
            // The allow request is asynchronous and does not gate this call, so the barcode
            // appears whether or not the server accepts.
            loadBarCode();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public void allowUsePoint() {
        try {
            // Offline, the dialog closes and shows a generic error toast. Closing still runs
            // onDismiss, which attempts the disallow request.
            if (AppUtils.isNetworkAvailable(getContext())) {
                AllowUsedPointParam param = new AllowUsedPointParam();

                // This request sets no branch or company and sets pushToPC to false, unlike
                // ConfirmUsePointDialog's.
                param.setPushToPC(false);
                param.setFEVersion("42.0.0.1000");
                param.setAllowUsePoint(true);

                // subscribeOn takes effect wherever it sits in the chain, so the call runs on the
                // io scheduler and results arrive on the main thread.
                MembershipApiClient
                        .getInstance()
                        .allowUsedPoint(param)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableObserver<BaseServiceResult>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(BaseServiceResult result) {
                                try {
                                    // A result that is not a success, an exception while checking
                                    // it and a stream error all lead to onLoadFailed.
                                    if (!result.isSuccess()) {
                                        onLoadFailed();
                                    }
                                } catch (Exception e) {
                                    onLoadFailed();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                onLoadFailed();
                            }
                        });

            } else {
                dismiss();
                CustomToast.showMessage(getContext(), getString(R.string.common_label_error));
            }
        } catch (Exception e) {
            AppUtils.logError(e);
            onLoadFailed();
        }
    }

    /**
     * Mirrors allowUsePoint with the flag false and no network check. onDismiss calls it on every
     * close.
     */
    public void disallowUsePoint() {
        try {
            AllowUsedPointParam param = new AllowUsedPointParam();
            param.setPushToPC(false);
            param.setFEVersion("42.0.0.1000");
            param.setAllowUsePoint(false);
            MembershipApiClient
                    .getInstance()
                    .allowUsedPoint(param)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DisposableObserver<BaseServiceResult>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(BaseServiceResult baseServiceResult) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public void startCountdown() {
        try {
            // Runs for 120 000 ms and ticks every 100 ms. onFinish dismisses the dialog, which in
            // turn sends the disallow request.
            timer = new CountDownTimer(120000L, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Elapsed share in whole percent. For example, with 95 450 ms left: (120
                        // 000 − 95 450) × 100 / 120 000 = 20 after integer division.
                        progressView.setProgress((int) ((120000L - millisUntilFinished) * 100 / 120000L));
                        // Splits the remaining time into parts. 95 450 ms gives 1 minute, leaves
                        // 35 450 ms for 35 seconds, then 450 ms for 4 tenths.
                        long minutes = millisUntilFinished / (1000 * 60);
                        millisUntilFinished -= minutes * 60 * 1000;
                        long seconds = millisUntilFinished / 1000;
                        millisUntilFinished -= seconds * 1000;
                        long tenths = millisUntilFinished / 100;
                        // Locale.US keeps the formatted numbers in ASCII digits whatever the
                        // device locale.
                        progressView.setInnerBottomText(String.format(Locale.US, getContext().getString(R.string.common_format_hour_minute_second), minutes, seconds, tenths));
                    } catch (Exception e) {
                        AppUtils.logError(e);
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        AppUtils.logError(e);
                    }
                }
            };
            timer.start();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    protected void initView(View view) {
        try {
            barCodeImage = view.findViewById(R.id.imgBarCode);
            codeText = view.findViewById(R.id.tvCode);
            closeButton = view.findViewById(R.id.tvClose);
            instructionText = view.findViewById(R.id.tvInstruction);
            progressView = view.findViewById(R.id.donutProgress);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Shows the message as a CustomToast on the host activity, and any exception is logged.
     */
    @Override
    public void showMessage(String message) {
        try {
            CustomToast.showMessage(getActivity(), message);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Binds a UseCodePresenterImpl to this dialog as its UseCodeView.
     */
    @Override
    protected UseCodePresenterImpl createPresenter() {
        return new UseCodePresenterImpl(this);
    }

    /**
     * Runs after the base class handles the dismissal. Cancelling the timer stops further ticks
     * and a later onFinish. The listener is called last, after the disallow request has been sent.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            disallowUsePoint();
            if (timer != null) {
                timer.cancel();
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }
}
