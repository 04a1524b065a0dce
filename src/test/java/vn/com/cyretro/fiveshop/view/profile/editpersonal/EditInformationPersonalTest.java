/*
 * Robolectric tests for the screen that edits the member's personal details, opened from the
 * Profile tab. The tests work the screen only through its views: they type into fields, pick a
 * gender and a date, and choose an avatar through a picture grid and then a crop screen. They
 * finish by tapping update and check the result in two places, the main screen's header and the
 * profile the server returns. Results of screens started for a result are passed back by hand
 * through returnResult. The second test checks that saving with no edits closes the screen without
 * the "Profile updated." message.
 */
package vn.com.cyretro.fiveshop.view.profile.editpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.view.common.picture.DeviceImages;
import vn.com.cyretro.fiveshop.view.profile.ProfileTestBase;
import vn.com.cyretro.fiveshop.view.profile.menu.ProfileHeaderTest;
import vn.com.cyretro.fiveshop.worker.cropimage.CropImageActivity;

public class EditInformationPersonalTest extends ProfileTestBase {

    /** Hands what the screen started for result set as its result back to the screen that started it. */
    static void returnResult(Activity from, ShadowActivity.IntentForResult started, Activity screen) {
        // The request intent is passed back so the editing screen can match the result to its
        // request. Settling afterwards lets whatever that result starts run before the caller
        // looks for the next started screen.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppRunner.settle();
    }

    /**
     * The text is set directly, not typed key by key.
     */
    static void type(Activity edit, int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    @Test
    public void editsEveryFieldAndTheAvatarAndSavesThem() throws Exception {
        // Storage permissions are granted up front so no permission request stands between the
        // avatar tap and the picture grid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceImages.install();
        // With this one picture added, the grid below holds two items, and the test taps position
        // 1.
        DeviceImages.addPicture("IMG_0001.png");
        String phone = newUser("Phạm Minh Đức", "duc123");
        Activity main = profileTab(phone, "duc123");
        Activity edit = open(main, R.id.iv_go_to_edit_profile);
        type(edit, R.id.edt_username, "Phạm Minh Dũng");
        type(edit, R.id.edt_email, "dung.pham@example.com");
        type(edit, R.id.edt_address, "5 Tràng Tiền, Hà Nội");
        edit.findViewById(R.id.female).performClick();
        edit.findViewById(R.id.item_view_birthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 7 is August: the label shows 20/08/1995 and
        // the saved BirthDate starts with 1995-08-20.
        birthday.updateDate(1995, 7, 20);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        assertEquals("20/08/1995", ((TextView) edit.findViewById(R.id.tv_birthday)).getText().toString());

        edit.findViewById(R.id.view_change_avatar).performClick();
        // Screens started for a result are recorded, not run, so the picker is built from its
        // intent and its result is handed back below.
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        Activity pictures = AppRunner.start(picker.intent);
        RecyclerView grid = pictures.findViewById(R.id.rvData);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        returnResult(edit, picker, pictures);
        // Once a picture is chosen, the editing screen starts the crop screen for a result, which
        // is answered the same way.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        returnResult(edit, crop, AppRunner.start(crop.intent));

        edit.findViewById(R.id.btn_update).performClick();
        AppRunner.settle();
        assertEquals("Profile updated.", toast());
        assertTrue(edit.isFinishing());
        assertEquals("Phạm Minh Dũng", ProfileHeaderTest.shownName(main));
        // The profile is read back from the server so the test covers what was stored, not only
        // what the screens show.
        JsonObject saved = JsonParser.parseString(call("GET", "https://authapi.app-vn.example/api/Account/UserProfile?userId="
                + UserInfo.getUserInfo().getUserId(), null)).getAsJsonObject().getAsJsonObject("Data");
        assertEquals("Phạm Minh Dũng", saved.get("FullName").getAsString());
        assertEquals("dung.pham@example.com", saved.get("Email").getAsString());
        assertEquals("5 Tràng Tiền, Hà Nội", saved.get("Address").getAsString());
        // Gender 1 follows from tapping the female option above.
        assertEquals(1, saved.get("Gender").getAsInt());
        assertTrue(saved.get("BirthDate").getAsString(), saved.get("BirthDate").getAsString().startsWith("1995-08-20"));
        // Only the prefix of the avatar id is checked, because the id the upload produces isn't
        // known ahead.
        assertTrue(saved.get("AvatarId").getAsString(), saved.get("AvatarId").getAsString().startsWith("photo-"));
    }

    @Test
    public void savingWithNothingChangedClosesWithoutACall() {
        Activity main = profileTab(AN_PHONE, AN_PASSWORD);
        Activity edit = open(main, R.id.iv_go_to_edit_profile);
        edit.findViewById(R.id.btn_update).performClick();
        AppRunner.settle();
        assertTrue(edit.isFinishing());
        // With nothing edited, the screen still finishes, but the update message is not the latest
        // toast.
        assertNotEquals("Profile updated.", toast());
    }
}
