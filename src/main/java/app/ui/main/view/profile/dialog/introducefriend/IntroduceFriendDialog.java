/*
 * Shows a full-width dialog with two entry points and a close icon, all wired to this class's
 * onClick. Tapping the message entry requests contacts permission through an Rx stream. When it is
 * granted, the dialog opens IntroduceMessageActivity and dismisses itself; when it is refused, it
 * shows a toast. The other entry only shows a "feature developing" toast. The presenter is created
 * by MvpDialogFragment and adds no logic here.
 */
package app.ui.main.view.profile.dialog.introducefriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import io.reactivex.functions.Consumer;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.MvpDialogFragment;
import vn.com.cyretro.fiveshop.view.profile.introducefriend.introducemessage.IntroduceMessageActivity;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;
import vn.com.cyretro.fiveshop.worker.util.PermissionUtils;

/**
 * Dialog giới thiệu phần mềm
 */
public class IntroduceFriendDialog extends MvpDialogFragment<IntroduceFriendPresenterImpl> implements IntroduceFriendView, View.OnClickListener{

    /**
     * Bound in initView and used as click targets; onClick tells them apart by view id.
     */
    private View messageContainer;
    private View otherContainer;
    private ImageView closeButton;

    @Override
    public String getDialogTag() {
        // showDialog passes this to FragmentManager as the fragment tag, so the dialog is
        // registered as "IntroduceFriendDialog".
        return IntroduceFriendDialog.class.getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_introduce_friend;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initView(View v) {
        // MvpDialogFragment.onCreateView calls this before the presenter exists. If a view id is
        // missing from the layout, setOnClickListener throws, the exception is logged, and the
        // listeners after it stay unset.
        try{
            messageContainer = v.findViewById(R.id.containerMessage);
            otherContainer = v.findViewById(R.id.containerOther);
            closeButton = v.findViewById(R.id.ivClose);
            messageContainer.setOnClickListener(this);
            otherContainer.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
    }

    @Override
    protected double getWidthRatio() {
        // A ratio of 1 makes MvpDialogFragment.onStart size the window to the full screen width,
        // e.g. 1080 px wide on a 1080 px screen.
        return 1;
    }

    /**
     * Attaches an empty Bundle, so getArguments() returns a non-null bundle with no keys.
     */
    public static IntroduceFriendDialog newInstance(){
        Bundle args = new Bundle();
        IntroduceFriendDialog introduceFriendDialog = new IntroduceFriendDialog();
        introduceFriendDialog.setArguments(args);
        return introduceFriendDialog;
    }

    @Override
    protected IntroduceFriendPresenterImpl createPresenter() {
        // The presenter keeps this dialog as its IntroduceFriendView, so it can call showMessage.
        return new IntroduceFriendPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()){
                case R.id.containerMessage:

                    // yêu cầu quyền trước khi mở màn hình giới thiệu qua tin nhắn
                    PermissionUtils.requestContactsPermission(getActivity()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            try{
                                // This callback can run after the user has left the dialog. If the
                                // fragment is detached by then, startActivity or getString throws
                                // and the inner catch logs it. The activity is started before
                                // dismiss while the fragment still supplies the context.
                                if(granted){
                                    startActivity(new Intent(getContext(), IntroduceMessageActivity.class));
                                    dismiss();
                                }
                                else{
                                    CustomToast.showMessage(getActivity(), getString(R.string.common_label_this_feature_need_permission));
                                }
                            }
                            catch (Exception ex){
                                AppUtils.logException(ex);
                            }
                        }
                    });
                    break;
                case R.id.containerOther:
                    // No navigation here; the only response is a toast.
                    CustomToast.showMessage(getContext(), getString(R.string.common_label_feature_developing));
                    break;
                case R.id.ivClose:
                    this.dismiss();
                    break;
                default:
                    break;
            }
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
    }

    @Override
    public void showMessage(String message) {
        try{
            // Entry point for the presenter to report text; it is shown as a toast on the host
            // activity.
            CustomToast.showMessage(getActivity(), message);
        }
        catch (Exception ex){
            AppUtils.logException(ex);
        }
    }

}
