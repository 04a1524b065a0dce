/*
 * Shows the splash layout for at least 500 ms, then replaces itself with the next screen chosen
 * from stored preferences. initViews prepares the language and starts an AsyncTask whose
 * background step records the start time and picks main when logged in, login when a country code
 * is saved, or country selection otherwise. Its onPostExecute runs on the main thread and
 * schedules navigateNext for whatever remains of the 500 ms. The launching intent is retargeted to
 * the chosen class, so its extras travel on.
 */
package vn.com.cyretro.fiveshop.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseLayoutActivity;
import vn.com.cyretro.fiveshop.view.common.login.LoginActivity;
import vn.com.cyretro.fiveshop.view.selectcountry.SelectCountryActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.LanguageManager;

public class SplashActivity extends BaseLayoutActivity {

    /**
     * These fields are static, so they outlive one SplashActivity. A nextScreen from an earlier
     * launch in the same process is reused as is.
     */
    private static long startTime;
    private static long timeDelay;
    private static Class<?> nextScreen;

    /**
     * An inner, non-static class, so it holds this activity and onPostExecute can call
     * scheduleNavigation on it.
     */
    class LoadStartupTask extends AsyncTask<Void, Void, Void> {
        LoadStartupTask(Context context) {
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                SplashActivity.startTime = System.currentTimeMillis();
                SplashActivity.nextScreen = AppPreferences.getInstance().getBoolean("IS_LOGIN") ? MainActivity.class :
                        !AppUtils.isNullOrEmpty(AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE")) ? LoginActivity.class
                                : SelectCountryActivity.class;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                scheduleNavigation();
            } catch (Exception e) {
                scheduleNavigation();
            }
        }
    }

    /**
     * Lên lịch chuyển màn hình sau khoảng chờ tối thiểu
     */
    private void scheduleNavigation() {
        try {
            // The remaining wait is 500 minus the time since the background step began. A start at
            // t with a check at t+120 gives a 380 ms delay, while a step that took 600 ms gives
            // -100 and navigates at once.
            timeDelay = 500 - (System.currentTimeMillis() - startTime);

            if (timeDelay > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateNext();
                    }
                }, timeDelay);
            } else {
                navigateNext();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Điều hướng màn hình
     */
    private void navigateNext() {
        try {
            // nextScreen is null only if the background step threw before assigning it. This
            // fallback checks the country code before login, so with login set but no country code
            // it picks country selection.
            if (nextScreen == null) {
                nextScreen = AppUtils.isNullOrEmpty(AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE"))
                        ? SelectCountryActivity.class : AppPreferences.getInstance().getBoolean("IS_LOGIN") ? MainActivity.class : LoginActivity.class;
            }
            // The intent that started the splash is reused, so its extras reach the next screen.
            // setFlags replaces its original flags, and finish removes the splash from the back
            // stack.
            getIntent().setClass(getApplicationContext(), nextScreen);
            getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
            finish();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initViews() {
        try {
            LanguageManager.getInstance();
            LanguageManager.initialize(this);
            LanguageManager.getInstance().switchLanguage();
            // The task's results are read back through the static fields rather than returned.
            new LoadStartupTask(this).execute();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }
}
