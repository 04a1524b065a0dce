package vn.com.cyretro.fiveshop.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity's base context passes through ViewPumpContextWrapper.wrap before it is attached.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
