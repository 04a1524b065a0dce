/*
 * Runs a first launch through the country picker. The search box filters the three-country list,
 * and OK saves the choice and its language to AppPreferences and moves on to login.
 */
package vn.com.cyretro.fiveshop.view.selectcountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.common.login.LoginActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class SelectCountryTest extends AppTestBase {

    /** A first run asks for the country; search narrows the list, OK stores it, sets the language and opens login. */
    @Test
    public void firstRunPicksTheCountryThenLogsIn() {
        // Following from launch lands on the picker because no country is stored yet.
        Activity select = AppRunner.follow(AppRunner.launch());
        assertEquals(SelectCountryActivity.class, select.getClass());
        RecyclerView list = select.findViewById(R.id.rvData);
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) select.findViewById(R.id.edtSearch)).setText("viet");
        AppRunner.settle();
        // Typing "viet" filters the adapter down to one row, and settling lets the filter finish
        // before the count is read.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click selects the country, and OK then saves it and starts the next activity.
        select.findViewById(R.id.tvOk).performClick();

        Activity login = AppRunner.next(select);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(AppRunner.visibleTexts(login).contains("Đăng nhập bằng số điện thoại"));
        AppPreferences prefs = AppPreferences.getInstance();
        assertEquals("VN", prefs.getStringOrNull("COUNTRY_CODE"));
        assertEquals("VN", prefs.getStringOrNull("COUNTRY_CODE_LOGIN"));
        // Picking VN sets both country keys and the language "vi-VN".
        assertEquals("vi-VN", prefs.getStringOrNull("KEY_Language"));
    }
}
