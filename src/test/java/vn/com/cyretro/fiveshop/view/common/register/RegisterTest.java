/*
 * Covers account creation from the login screen's Register button, once phone verification reports
 * a number with no account. The register form takes a name, a password and its confirmation, and
 * Continue submits them. registerScreen leads to the form, and fill types the three fields and
 * submits. Each test then checks the started activity, the stored preferences, the UserInfo
 * profile or the toast. One test also picks an avatar, which passes through the picture picker and
 * the cropper and is uploaded before the account is made. Another checks that bad input stops at
 * the form.
 */
package vn.com.cyretro.fiveshop.view.common.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import com.firebase.ui.auth.KickoffActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.UserInfo;
import vn.com.cyretro.fiveshop.view.common.Screens;
import vn.com.cyretro.fiveshop.view.common.picture.DeviceImages;
import vn.com.cyretro.fiveshop.view.common.picture.SelectPictureActivity;
import vn.com.cyretro.fiveshop.view.main.MainActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;

public class RegisterTest extends AppTestBase {

    @After
    public void signOut() {
        Screens.signOut();
    }

    /** The login screen's "Register" with a new number verified: RegisterActivity. */
    private Activity registerScreen(String phone) {
        // Verification reports the number with a leading 0. After registration the stored user
        // name is 84 followed by the same digits.
        KickoffActivity.setPhoneNumber("0" + phone);
        Activity login = Screens.loginScreen();
        login.findViewById(R.id.tvRegister).performClick();
        Screens.complete(login);
        // If the number were already taken, the owner screen would open instead and every caller
        // fails here.
        Activity register = AppRunner.next(login);
        assertEquals(RegisterActivity.class, register.getClass());
        return register;
    }

    private static void fill(Activity register, String name, String password, String confirm) {
        ((EditText) register.findViewById(R.id.edtMemberName)).setText(name);
        ((EditText) register.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) register.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        // Continue runs the checks and, if they pass, the calls. settle lets the posted work
        // finish before the caller reads the outcome.
        register.findViewById(R.id.tvContinue).performClick();
        AppRunner.settle();
    }

    @Test
    public void registerANewNumberAndLogIn() {
        String phone = Screens.freshNumber();
        Activity register = registerScreen(phone);
        fill(register, "Lê Văn Cường", "cuong123", "cuong123");
        Activity main = AppRunner.next(register);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("84" + phone, AppPreferences.getInstance().getStringOrNull("USER_NAME"));
        // -1 is the phone login type, the same value a phone-and-password login stores in
        // PhoneLoginTest.
        assertEquals(-1, AppPreferences.getInstance().getInt("KEY_LOGIN_TYPE", 0));
        assertEquals("Lê Văn Cường", UserInfo.getUserInfo().getFullName());
    }

    /** A password with &, +, = and % in it reaches the server as typed when the new account logs in. */
    @Test
    public void aPasswordWithFormSignsLogsIn() {
        Activity register = registerScreen(Screens.freshNumber());
        // &, +, = and % are the signs that split or escape form-encoded values. Reaching the main
        // screen shows the login sent the same password the account was made with.
        fill(register, "Vũ Thị Hà", "ha&1+2=3%", "ha&1+2=3%");
        assertTrue(AppRunner.next(register) instanceof MainActivity);
    }

    /** The picture picker and the cropper: the picked gallery picture is cropped, uploaded (api/Upload) and becomes the new account's avatar. */
    @Test
    public void registerWithAPickedAvatar() throws Exception {
        DeviceImages.install();
        // A 640 x 480 picture is not square, so a square avatar later shows the cropper ran.
        DeviceImages.addPicture("beach.png", 640, 480, Color.BLUE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String phone = Screens.freshNumber();
        Activity register = registerScreen(phone);

        register.findViewById(R.id.ivChooseImage).performClick();
        Activity pick = Screens.open(register);
        assertEquals(SelectPictureActivity.class, pick.getClass());
        RecyclerView grid = pick.findViewById(R.id.rvData);
        // Position 1 is the first device picture, after the camera tile at position 0, and it is
        // the only picture added.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.finished(register, pick);
        // Completing the cropper hands the cropped picture back to the register form before the
        // form is filled.
        Screens.complete(register); // the cropper
        fill(register, "Phạm Thị Dung", "dung1234", "dung1234");
        // Runs up to 20 settle rounds and stops as soon as an activity start is queued, since the
        // upload and then the registration take more than one round. peek leaves the start in
        // place for AppRunner.next below.
        for (int i = 0; i < 20 && shadowOf(register).peekNextStartedActivity() == null; i++) {
            AppRunner.settle();
        }
        assertEquals(MainActivity.class, AppRunner.next(register).getClass());
        String avatarId = UserInfo.getUserInfo().getAvatarId();
        // The prefix shows that an uploaded photo id, not an empty or default one, was attached to
        // the profile.
        assertTrue(avatarId, avatarId.startsWith("photo-"));
        // The image is fetched back by that id and decoded with ImageIO to check its shape.
        BufferedImage avatar = ImageIO.read(new URL("https://commonapi.app-vn.example/api/Image?FileType=1&PhotoName=" + avatarId + ".png"));
        assertEquals("cropped 1:1", avatar.getWidth(), avatar.getHeight());
    }

    @Test
    public void registrationRefusesBadInputBeforeAnyCall() {
        Activity register = registerScreen(Screens.freshNumber());
        // Three failing submissions on one form: an empty name, a five-character password, then a
        // confirmation that differs in its last character. Each toast is checked before the next
        // submission.
        fill(register, "", "cuong123", "cuong123");
        assertEquals(register.getString(R.string.common_label_enter_your_name), Screens.toast());
        fill(register, "Lê Văn Cường", "cuong", "cuong");
        assertEquals(register.getString(R.string.common_label_invalidate_password), Screens.toast());
        fill(register, "Lê Văn Cường", "cuong123", "cuong124");
        assertEquals(register.getString(R.string.common_label_enter_password_not_match_confirm_password), Screens.toast());
        assertNull("no loading: no call made", ShadowDialog.getLatestDialog());
        // None of the three submissions started an activity.
        assertNull(shadowOf(register).peekNextStartedActivity());
    }
}
