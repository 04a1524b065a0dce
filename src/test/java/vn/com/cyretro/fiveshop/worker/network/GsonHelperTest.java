/*
 * Checks how GsonHelper's shared Gson reads and writes Date values.
 */
package vn.com.cyretro.fiveshop.worker.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonHelperTest {

    @Test
    public void datesReadAsIsoAndWrittenBackToTheSameInstant() {
        Date date = GsonHelper.getGson().fromJson("\"2021-04-22T03:15:30Z\"", Date.class);
        // The Z suffix means UTC, so the result is 1619061330000 ms since the epoch whatever the
        // device's time zone.
        assertEquals(1619061330000L, date.getTime());
        assertEquals(date, GsonHelper.getGson().fromJson(GsonHelper.getGson().toJson(date), Date.class));
    }

    @Test
    public void unparsableOrEmptyDatesReadAsNull() {
        // Neither a /Date(ms)/ string nor an empty one throws; both are read as null.
        assertNull(GsonHelper.getGson().fromJson("\"/Date(1619061330000)/\"", Date.class));
        assertNull(GsonHelper.getGson().fromJson("\"\"", Date.class));
    }
}
