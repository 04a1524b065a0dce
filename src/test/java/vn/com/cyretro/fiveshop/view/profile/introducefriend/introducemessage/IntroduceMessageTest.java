package vn.com.cyretro.fiveshop.view.profile.introducefriend.introducemessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import vn.com.cyretro.fiveshop.AppRunner;
import vn.com.cyretro.fiveshop.AppTestBase;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.PhoneNumberDevice;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

/** Inviting a friend from the phone's contacts. */
public class IntroduceMessageTest extends AppTestBase {

    /** The phone's contacts provider: contacts, and their phone rows under data. */
    public static class Contacts extends ContentProvider {
        /**
         * Created in onCreate and alive as long as the provider; nothing is written to disk.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so every freshly built provider starts
            // empty.
            db = SQLiteDatabase.create(null);
            // These column names are the raw names behind the ContactsContract constants the test
            // writes with, such as DISPLAY_NAME and HAS_PHONE_NUMBER.
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_uri TEXT, has_phone_number INTEGER)");
            // Phone rows keep their number in data1 and their type in data2, matching Phone.NUMBER
            // and Phone.TYPE, and contact_id links each row to its contact.
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT, data2 TEXT, data3 TEXT)");
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().get(0);
        }

        /** Copied out as a cursor from another process arrives (its column names match in any case). */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The SQLite cursor is closed when this block ends, so its rows are copied into a
            // MatrixCursor that stays open for the caller.
            try (Cursor rows = db.query(table(uri), projection, selection, args, null, null, sortOrder)) {
                MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
                while (rows.moveToNext()) {
                    Object[] row = new Object[rows.getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        // Every value is copied as a string, so integer columns come back as text
                        // and a null name stays null.
                        row[i] = rows.getString(i);
                    }
                    copy.addRow(row);
                }
                return copy;
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI, which lets contact() read it back with
            // parseId.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public String getType(Uri uri) {
            // The screen's reading of contacts never calls getType, delete or update, so these do
            // nothing and report no rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void aPhoneWithContacts() {
        Realm realm = Realm.getDefaultInstance();
        // Stored PhoneNumberDevice records are deleted so each test starts with no numbers from an
        // earlier run.
        realm.executeTransaction(r -> r.delete(PhoneNumberDevice.class));
        realm.close();
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * A null name leaves display_name null, which one test relies on.
     */
    private static void contact(String name, String mobile) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        contact.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
        long id = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(ContactsContract.Contacts.CONTENT_URI, contact));
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, mobile);
        // Each number is stored with the mobile type.
        phone.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
    }

    /** From the Profile tab: the invite dialog, then "Message". */
    private Activity openInviteByMessage() {
        // Child 3 of the bottom bar is the Profile tab. The invite row opens the dialog found
        // under its fragment tag, and its message option starts the screen that next() returns.
        Activity main = logIn(AN_PHONE, AN_PASSWORD);
        ((android.view.ViewGroup) main.findViewById(R.id.bottomBar).findViewById(R.id.lnMain)).getChildAt(3).performClick();
        AppRunner.settle();
        main.findViewById(R.id.item_introduce_from_friend).performClick();
        AppRunner.settle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("IntroduceFriendDialog");
        dialog.getDialog().findViewById(R.id.containerMessage).performClick();
        return AppRunner.next(main);
    }

    /** Each row shown: name, number and its invite label. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvData);
        List<String> rows = new ArrayList<>();
        // Only rows attached to the RecyclerView are read, meaning rows that are laid out, not
        // every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Parts are joined with single spaces, so an empty name leaves the row starting with a
            // space.
            rows.add(((TextView) row.findViewById(R.id.tvName)).getText() + " " + ((TextView) row.findViewById(R.id.tvPhoneNumber)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tvInvite)).getText());
        }
        return rows;
    }

    @Test
    public void searchesTheContactsAndInvitesOne() {
        contact("Hà Linh", "090 111 2233");
        contact("Quang Minh", "0902 445 566");
        Activity screen = openInviteByMessage();
        assertEquals(IntroduceMessageActivity.class, screen.getClass());
        // Rows come in the reverse of insertion order, and spaces are dropped from numbers: "090
        // 111 2233" is shown as 0901112233.
        assertEquals("[Quang Minh 0902445566 Invite, Hà Linh 0901112233 Invite]", rows(screen).toString());
        ((EditText) screen.findViewById(R.id.edtSearch)).setText("ha linh");
        AppRunner.settle();
        assertEquals("[Hà Linh 0901112233 Invite]", rows(screen).toString());
        ((RecyclerView) screen.findViewById(R.id.rvData)).getChildAt(0).findViewById(R.id.containerInvite).performClick();
        AppRunner.settle();
        // After an invite, that row's label changes to "Invite again".
        assertEquals("[Hà Linh 0901112233 Invite again]", rows(screen).toString());
    }

    /** A contact saved with a number only, no name, is listed with the others. */
    @Test
    public void aContactWithoutANameIsListed() {
        contact("Hà Linh", "090 111 2233");
        contact(null, "0903 777 888");
        Activity screen = openInviteByMessage();
        // The unnamed contact shows an empty name, which gives the double space before its number.
        assertEquals("[Hà Linh 0901112233 Invite,  0903777888 Invite]", rows(screen).toString());
    }

    @Test
    public void aNumberAlreadyUsingTheAppIsNotInvited() {
        contact("Bình", "+84 987 654 321");
        Activity screen = openInviteByMessage();
        ((RecyclerView) screen.findViewById(R.id.rvData)).getChildAt(0).findViewById(R.id.containerInvite).performClick();
        AppRunner.settle();
        // "+84 987 654 321" keeps its plus sign once the spaces are dropped. The label stays
        // "Invite", and the custom toast shows the generic error text.
        assertEquals("[Bình +84987654321 Invite]", rows(screen).toString());
        assertEquals(screen.getString(R.string.common_label_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cus_toast_info_txtMessage)).getText().toString());
    }
}
