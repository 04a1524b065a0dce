/*
 * Follows registration when phone verification reports a number that already has an account. The
 * register tap runs verification, and the screen that opens shows the number's owner instead of
 * the register form. From there, either the owner logs in through the phone login, or a different
 * free number is verified and registration goes on. Screens.signOut runs after every test, whether
 * it passed or failed.
 */
package vn.com.cyretro.fiveshop.view.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.KickoffActivity;

import org.junit.After;
import org.junit.Test;

import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.view.common.Screens;
import vn.com.cyretro.fiveshop.view.common.register.RegisterActivity;
import vn.com.cyretro.fiveshop.view.main.MainActivity;

public class PhoneNumberExistedTest extends AppTestBase {

    @After
    public void signOut() {
        Screens.signOut();
    }

    /** Registering a number that has an account shows its owner; "log in" opens the phone login with the number filled in. */
    @Test
    public void registeredNumberShowsItsOwnerAndLeadsToLogin() {
        // Verification reports the number with a leading 0. The screens below show it as 84
        // followed by the same digits, with the dial code in place of the 0.
        KickoffActivity.setPhoneNumber("0" + AN_PHONE);
        Activity login = Screens.loginScreen();
        login.findViewById(R.id.tvRegister).performClick();
        Screens.complete(login);

        Activity existed = Screens.open(login);
        assertEquals(PhoneNumberExistedActivity.class, existed.getClass());
        assertEquals("Nguyễn Văn An", ((TextView) existed.findViewById(R.id.tvUserName)).getText().toString());
        String instruction = ((TextView) existed.findViewById(R.id.tvInstruction)).getText().toString();
        assertTrue(instruction, instruction.contains("84" + AN_PHONE) && instruction.contains("Nguyễn Văn An"));
        // On this path the link button is shown. Tapping it closes the owner screen, and the login
        // screen goes on to the phone login with the number already filled in.
        existed.findViewById(R.id.btnLink).performClick();
        Screens.finished(login, existed);

        Activity byPhone = Screens.open(login);
        assertEquals(LoginByPhoneNumberActivity.class, byPhone.getClass());
        assertEquals("84" + AN_PHONE, ((EditText) byPhone.findViewById(R.id.edtPhoneNumber)).getText().toString());
        ((EditText) byPhone.findViewById(R.id.edtPassword)).setText(AN_PASSWORD);
        byPhone.findViewById(R.id.tvLogin).performClick();
        AppRunner.settle();
        // Only the password was typed, so the prefilled number is the one that logs in.
        assertEquals(MainActivity.class, AppRunner.next(byPhone).getClass());
    }

    /** "Change phone number": a second verified number that is free goes on to registration. */
    @Test
    public void anotherVerifiedNumberGoesOnToRegister() {
        KickoffActivity.setPhoneNumber("0" + AN_PHONE);
        Activity login = Screens.loginScreen();
        login.findViewById(R.id.tvRegister).performClick();
        Screens.complete(login);
        Activity existed = Screens.open(login);

        // A fresh number has no account, so this second verification leads to RegisterActivity and
        // the owner screen finishes.
        String phone = Screens.freshNumber();
        KickoffActivity.setPhoneNumber("0" + phone);
        existed.findViewById(R.id.btnChangePhoneNumber).performClick();
        Screens.complete(existed);
        assertEquals(RegisterActivity.class, AppRunner.next(existed).getClass());
        assertTrue(existed.isFinishing());
    }
}
