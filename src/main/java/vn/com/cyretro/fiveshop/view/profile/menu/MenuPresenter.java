/*
 * Builds and launches two intents from the profile menu. openPlayStoreRating finds the app's store
 * listing and opens it through the one resolved activity whose package equals
 * playStorePackageName. sendFeedbackEmail composes an email intent whose subject carries the
 * logged-in user's details, the OS version and the app version, then passes it to the attached
 * ProfileView to show a chooser. Both methods log any exception through AppUtils instead of
 * throwing, so a failure leaves the screen unchanged.
 */
package vn.com.cyretro.fiveshop.view.profile.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MenuPresenter extends BasePresenter<ProfileView> implements ProfilePresenter {

    public MenuPresenter(ProfileView view) {
        super(view);
    }

    @Override
    public void openPlayStoreRating(Context context) {
        try {
            String playStorePackageName = "com.android.vending";
            String packageName = context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            List<ResolveInfo> matches =
                    context.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : matches) {
                if (info.activityInfo.applicationInfo.packageName.equals(playStorePackageName)) {
                    // Pinning the intent to this one component opens that activity directly
                    // instead of letting the system ask which handler to use.
                    intent.setComponent(new ComponentName(
                            info.activityInfo.applicationInfo.packageName,
                            info.activityInfo.name));
                    // NEW_TASK lets startActivity work when the given context is not an Activity,
                    // and opens the store in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                    break;
                }
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    @Override
    public void sendFeedbackEmail(Context context, FragmentActivity activity) {
        try {
            String to = context.getString(R.string.common_label_fake_email);
            Intent Email = new Intent(Intent.ACTION_SEND);
            // The MIME type narrows the chooser to apps that declare they handle this message
            // type.
            Email.setType("message/rfc822");
            Email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            StringBuilder strBuilder = new StringBuilder("");
            UserInfo userInfo = UserInfo.getUserInfo();
            strBuilder.append(context.getString(R.string.common_label_fake_email_subject)).append(" ");
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getFullName())) {
                    strBuilder.append(context.getString(R.string.util_label_username))
                            .append(" ")
                            .append(userInfo.getFullName());
                }
                if (!TextUtils.isEmpty(userInfo.getTel())
                        || !TextUtils.isEmpty(userInfo.getEmail())) {
                    strBuilder.append("(");
                    if (!TextUtils.isEmpty(userInfo.getTel())) {
                        strBuilder.append(userInfo.getTel());
                    }
                    if (!TextUtils.isEmpty(userInfo.getEmail())) {
                        strBuilder.append(context.getString(R.string.common_seperator_items))
                                .append(userInfo.getEmail());
                    }
                    strBuilder.append(")").append(" ");
                }
                strBuilder.append(context.getString(R.string.util_label_operation_system))
                        .append(" ")
                        .append(context.getString(R.string.util_label_android))
                        .append(" ")
                        .append(Build.VERSION.RELEASE)
                        .append(" ")
                        .append(context.getString(R.string.util_label_build_version))
                        .append(" ")
                        .append(activity.getPackageManager().
                                getPackageInfo(activity.getPackageName(), 0).versionName);
                // The subject is only set when a user is logged in
                Email.putExtra(Intent.EXTRA_SUBJECT, strBuilder.toString());
            }

            // The chooser is shown whether or not a subject was set. It is skipped only when no
            // view is attached.
            if (isViewAttached()) {
                getView().showChooser(Email, context.getString(R.string.member_util_label_send_by));
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }
}
