/*
 * Shows product information: a version label and two rows that open web pages. The version label
 * joins a resource prefix, the installed package's versionName and, on builds where
 * AppFlags.releaseBuild is false, a suffix chosen from the stored BUILD_TYPE preference. The
 * website and help rows both route to onClick, which picks a page by view id and by the
 * AppUtils.isVietnam region check. showAppVersion writes to versionTextView, so initViews must
 * have bound it first; otherwise the NullPointerException is caught and logged and the label keeps
 * its layout text.
 */
package vn.com.cyretro.fiveshop.view.profile.informationproduct;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import app.enums.BuildType;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.AppFlags;
import vn.com.cyretro.fiveshop.base.BaseToolbarActivity;
import vn.com.cyretro.fiveshop.customview.CustomItemInforTabProfile;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;

public class InformationProductActivity extends BaseToolbarActivity<InformationProductPresenter> implements InformationProductView, View.OnClickListener {
    /**
     * Filled only by showAppVersion; null until initViews runs.
     */
    private TextView versionTextView;
    private CustomItemInforTabProfile websiteItem;
    private CustomItemInforTabProfile helpItem;

    @Override
    protected InformationProductPresenter createPresenter() {
        return new InformationProductPresenter(this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.information_product);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_product;
    }

    @Override
    protected void initData() {
        // initToolbar is empty, so only showAppVersion does work here; an exception from either is
        // logged rather than thrown.
        try {
            initToolbar();
            showAppVersion();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void initViews() {
        versionTextView = findViewById(R.id.tvVersion);
        websiteItem = findViewById(R.id.vWebsite);
        helpItem = findViewById(R.id.vHelp);
        // Both rows share this activity as listener, and onClick tells them apart by id.
        websiteItem.setOnClickListener(this);
        helpItem.setOnClickListener(this);
    }

    public void initToolbar() {
    }

    private void showAppVersion() {
        try {
            PackageManager manager = getPackageManager();
            // Flags 0 asks for no extra package details, and only versionName is read. A lookup
            // failure is caught below, leaving the label as it was.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            String msg = this.getString(R.string.product_infor_version);
            // Non-release builds show their build type after the version
            String versionSuffix;
            // With AppFlags.releaseBuild the suffix is always empty, whatever BUILD_TYPE holds.
            if (AppFlags.releaseBuild) {
                versionSuffix = "";
            } else {
                // The stored int, default 0, is mapped by BuildType.getBuildType. Any result other
                // than the three listed cases gets no suffix.
                switch (BuildType.getBuildType(AppPreferences.getInstance().getInt("BUILD_TYPE", 0))) {
                    case LOCAL_TT:
                        versionSuffix = " (LOCAL_TT 202104221)";
                        break;
                    case MOBILE_TEST:
                        versionSuffix = " (MOBILE_TEST 202104221)";
                        break;
                    case TEST:
                        versionSuffix = " (TEST 202104221)";
                        break;
                    default:
                        versionSuffix = "";
                        break;
                }
            }
            // Example: with msg M and versionName 1.2.0 on a TEST build, the text becomes "M 1.2.0
            // (TEST 202104221)"; on a release build it becomes "M 1.2.0".
            versionTextView.setText(msg + " " + version + versionSuffix);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void showMessage(String msg) {
        try {
            // A failure while showing the toast is only logged, so callers never see it.
            CustomToast.showMessage(this, msg);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Every branch that reaches openUrl sets url; an unknown id returns first, so the
            // empty default is never opened.
            String url = "";
            switch (v.getId()) {
                case R.id.vWebsite:
                    // The same region check picks the host for the help row below, so both rows
                    // always point at the same regional site.
                    if (AppUtils.isVietnam()) {
                        url = "https://retail-vn.example";
                    } else {
                        url = "https://retail.example";
                    }
                    break;
                case R.id.vHelp:
                    if (AppUtils.isVietnam()) {
                        url = "https://retail-vn.example/ho-tro";
                    } else {
                        url = "https://retail.example/support";
                    }
                    break;
                default:
                    // Clicks from any other view are ignored.
                    return;
            }
            AppUtils.openUrl(this, url);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
