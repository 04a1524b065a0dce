package vn.com.cyretro.fiveshop.base;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.realm.v;
import io.realm.y;

import java.util.Locale;

import rx_activity_result2.RxActivityResult;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MyApplication extends g.q.b {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // instance is set first, so getInstance() returns this application even if a later
            // step throws and skips the rest.
            instance = this;

            FirebaseApp.initializeApp(this);

            v.b(this);
            net.danlew.android.joda.a.a(this);
            RxActivityResult.a(this);

            y.a schemaVersion = new y.a();
            // Locale.US keeps the digit ASCII, so the file name is always "default1.realm"
            // whatever the device locale.
            schemaVersion.a(String.format(Locale.US, "default%d.realm", 1));
            schemaVersion.a(1L);
            schemaVersion.b();
            v.c(schemaVersion.a());

            Glide.a(this).b();
            // This Glide call runs on its own thread. Its exceptions are logged there and never
            // reach the catch in onCreate.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        Glide.a(getApplicationContext()).a();
                    }
                    catch (Exception ex){
                        AppUtils.logException(ex);
                    }
                }
            }).start();
            j.a.a.a.f.a builder = j.a.a.a.f.e();
            builder.a(new CalligraphyInterceptor(
                    new CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/Regular.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
            ));
            j.a.a.a.f.b(builder.a());
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }


    }
    public static synchronized MyApplication getInstance() {
        return instance;
    }
}
