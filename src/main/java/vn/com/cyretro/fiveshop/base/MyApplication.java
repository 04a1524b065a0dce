/*
 * Startup hook for the whole process. It stores itself as a static instance, initialises Firebase,
 * Realm, Joda-Time and RxActivityResult, and sets the default Realm configuration. It then clears
 * Glide's memory cache on the calling thread and its disk cache on a new background thread, and
 * installs a Calligraphy default font into ViewPump. All steps share one try block, so the first
 * failure is logged and every later step is skipped.
 */
package vn.com.cyretro.fiveshop.base;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Locale;

import net.danlew.android.joda.JodaTimeAndroid;

import rx_activity_result2.RxActivityResult;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class MyApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs; getInstance returns whatever has been stored here.
     */
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            instance = this;

            FirebaseApp.initializeApp(this);

            Realm.init(this);
            JodaTimeAndroid.init(this);
            RxActivityResult.register(this);

            RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
            // Formats to "default1.realm". Locale.US keeps the digit ASCII whatever the device
            // locale.
            configBuilder.name(String.format(Locale.US, "default%d.realm", 1));
            configBuilder.schemaVersion(1L);
            // When the stored schema does not match, the Realm file is deleted and recreated, so
            // its data is dropped instead of migrated.
            configBuilder.deleteRealmIfMigrationNeeded();
            Realm.setDefaultConfiguration(configBuilder.build());

            // Glide requires clearMemory on the main thread and clearDiskCache off it, which is
            // why the disk clear runs on its own thread.
            Glide.get(this).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        Glide.get(getApplicationContext()).clearDiskCache();
                    }
                    catch (Exception ex){
                        AppUtils.logException(ex);
                    }
                }
            }).start();
            ViewPump.Builder builder = ViewPump.builder();
            // Views get the asset font "fonts/Regular.ttf" unless they set the fontPath attribute.
            builder.addInterceptor(new CalligraphyInterceptor(
                    new CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/Regular.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
            ));
            ViewPump.init(builder.build());
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }


    }
    public static synchronized MyApplication getInstance() {
        return instance;
    }
}
