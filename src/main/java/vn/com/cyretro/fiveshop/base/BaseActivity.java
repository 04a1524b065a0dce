package vn.com.cyretro.fiveshop.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity's base context passes through j.a.a.a.g_2.a before it is attached.
        super.attachBaseContext(j.a.a.a.g_2.a(newBase));
    }
}
