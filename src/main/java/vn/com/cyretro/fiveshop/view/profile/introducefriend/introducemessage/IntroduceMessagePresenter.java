/*
 * Imports the phone's contacts into the local store and searches them for the invite screen.
 * loadContacts runs an AsyncTask that reads contacts through the contacts provider, puts names
 * starting with a letter first in diacritic-insensitive order, and expands each contact into one
 * PhoneNumberDevice per distinct number. It saves them with RealmDataManager and, back on the main
 * thread, runs an empty search. searchPhoneNumbers queries the store and, when nothing matches a
 * query with no letters, offers the typed text as an invitable entry. View calls are guarded by
 * isViewAttached.
 */
package vn.com.cyretro.fiveshop.view.profile.introducefriend.introducemessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.ContactDevice;
import vn.com.cyretro.fiveshop.entity.PhoneNumberDevice;
import vn.com.cyretro.fiveshop.worker.realm.RealmDataManager;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class IntroduceMessagePresenter extends BasePresenter<IntroduceMessageView> implements IntroduceMessagePresenterContract {
    /**
     * The activity, used for its content resolver from the background thread.
     */
    private Context context;
    /**
     * The most recently started load task.
     */
    public AsyncTask loadTask;
    private static Uri CONTACT_URI = ContactsContract.Contacts.CONTENT_URI;
    /**
     * Reads only id, display name and photo URI from the aggregated contacts table.
     */
    private static String[] PROJECTION = {ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_URI,
    };
    /**
     * Keeps only contacts whose HAS_PHONE_NUMBER column matches 1, using SQL LIKE.
     */
    private static String SELECTION = ContactsContract.Contacts.HAS_PHONE_NUMBER + " like 1";

    public IntroduceMessagePresenter(IntroduceMessageView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * Maps a CommonDataKinds.Phone type code to an English label, and returns text that does not
     * start with a digit unchanged. Type 0 is the custom type, so the label is read from DATA3 and
     * resolved again. Example: "2" gives "Mobile"; "0" with DATA3 "Shop" gives "Shop". A null
     * phoneType or null DATA3 ends in a caught exception and a null label, which makes the caller
     * skip that number. An empty string gives "", and a code above 20 comes back as the code
     * itself.
     */
    public String getPhoneLabel(Cursor cursor, String phoneType) {
        String label = phoneType;
        try {
            if (Character.isDigit(phoneType.charAt(0))) {
                switch (Integer.parseInt(phoneType)) {
                    case 0:
                        label = getPhoneLabel(cursor, cursor.getString(cursor.getColumnIndex("DATA3")));
                        break;
                    case 1:
                        label = "Home";
                        break;
                    case 2:
                        label = "Mobile";
                        break;
                    case 3:
                        label = "Work";
                        break;
                    case 4:
                        label = "Fax Work";
                        break;
                    case 5:
                        label = "Fax Home";
                        break;
                    case 6:
                        label = "Pager";
                        break;
                    case 7:
                        label = "Other";
                        break;
                    case 8:
                        label = "Call Back";
                        break;
                    case 9:
                        label = "Car";
                        break;
                    case 10:
                        label = "Company Main";
                        break;
                    case 11:
                        label = "ISDN";
                        break;
                    case 12:
                        label = "Main";
                        break;
                    case 13:
                        label = "Other Fax";
                        break;
                    case 14:
                        label = "Radio";
                        break;
                    case 15:
                        label = "Telex";
                        break;
                    case 16:
                        label = "TTY TDD";
                        break;
                    case 17:
                        label = "Work Mobile";
                        break;
                    case 18:
                        label = "Work Pager";
                        break;
                    case 19:
                        label = "Assistant";
                        break;
                    case 20:
                        label = "MMS";
                        break;
                }
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return label;
    }

    /**
     * Returns false only if some character is a letter. Digits, spaces, "+" and "-" pass, so "+84
     * 90-1" is true, "09a" is false, and an empty or null string gives true.
     */
    public boolean isNumeric(String str) {
        try {
            for (int i = 0; i <= str.length() - 1; i++) {
                if (Character.isLetter(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return true;
    }

    public void searchPhoneNumbers(String search) {
        try {
            List<PhoneNumberDevice> result = RealmDataManager.getInstance().searchPhoneNumberDevices(search);
            // The fallback applies only when the store returns an empty list, not null, for
            // non-empty text with no letters. It adds an entry that uses the text as number,
            // avatar and name, with invited false. Example: "0901234567" with no match gives one
            // row named 0901234567. The store's list is changed in place, so it must accept add.
            if (result != null && result.size() == 0 && !TextUtils.isEmpty(search) && isNumeric(search)) {
                PhoneNumberDevice contact = new PhoneNumberDevice(search, search, search, false);
                result.add(contact);
            }
            // If the view has detached, the result is dropped.
            if (isViewAttached()) {
                getView().showContacts(result);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * The anonymous AsyncTask holds the presenter and its context, which this annotation silences
     * the lint warning about.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadContacts() {
        try {
            if (isViewAttached()) {
                // Turned off in onPostExecute or on failure.
                getView().setLoading(true);
            }
            loadTask = new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    try {
                        List<ContactDevice> uiList = new ArrayList<>();
                        // No sort order is given, so rows come back in provider order; the sorting
                        // below sets the final order.
                        Cursor phones = context.getContentResolver().query(CONTACT_URI, PROJECTION, SELECTION, null, null);
                        ArrayList<ContactDevice> temp = new ArrayList<>();
                        if (phones.getCount() > 0) {
                            while (phones.moveToNext()) {
                                ContactDevice contact = new ContactDevice();
                                contact.setId(Long.valueOf(phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID))));
                                // Null photo and name become "", so the sorts and isEmpty checks
                                // below never meet null.
                                contact.setAvatar(phones.getString(phones.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)) != null ? phones.getString(phones.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)) : "");
                                contact.setContactname(phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) != null ? phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) : "");
                                temp.add(contact);
                            }
                        }
                        phones.close();
                        // Walking backwards lets remove(i) run without shifting entries not yet
                        // visited. Names starting with a letter move to uiList, while digits,
                        // symbols and empty names stay in temp. Example: "An", "#1", "Binh" leave
                        // only "#1" in temp.
                        for (int i = temp.size() - 1; i >= 0; i--) {
                            boolean isLetter = !temp.get(i).getContactname().isEmpty() && Character.isLetter(temp.get(i).getContactname().charAt(0));
                            if (isLetter) {
                                uiList.add(temp.get(i));
                                temp.remove(i);
                            }
                        }

                        // Compares lowercased, trimmed names after AppUtils.removeDiacritics, so
                        // accented and plain spellings sort together regardless of case.
                        Collections.sort(uiList, new Comparator<ContactDevice>() {
                            @Override
                            public int compare(ContactDevice s1, ContactDevice s2) {
                                String str1 = s1.getContactname().toLowerCase().trim();
                                String str2 = s2.getContactname().toLowerCase().trim();
                                str1 = AppUtils.removeDiacritics(str1);
                                str2 = AppUtils.removeDiacritics(str2);
                                return str1.compareTo(str2);
                            }
                        });

                        // Sorts the rest by first character in descending order. Reading temp from
                        // the end below then appends them in ascending order. For example, first
                        // chars '9', '1', '#' sort to 9, 1, # and are appended as #, 1, 9. An empty
                        // name counts as char 0, so it is appended first.
                        Collections.sort(temp, new Comparator<ContactDevice>() {
                            @Override
                            public int compare(ContactDevice s1, ContactDevice s2) {
                                char c1 = s1.getContactname().isEmpty() ? 0 : s1.getContactname().charAt(0);
                                char c2 = s2.getContactname().isEmpty() ? 0 : s2.getContactname().charAt(0);
                                if (c1 > c2) {
                                    return -1;
                                } else if (c1 < c2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        for (int i = temp.size() - 1; i >= 0; i--) {
                            uiList.add(temp.get(i));
                        }
                        // Each contact expands into one entry per distinct number, in the contact
                        // order built above.
                        List<PhoneNumberDevice> lstPhoneNumberDevices = new ArrayList<>();
                        if (uiList.size() > 0) {
                            for (ContactDevice contactDevice : uiList) {
                                boolean isDuplicate = false;
                                List<PhoneNumberDevice> lstTemp = new ArrayList<>();
                                String idContact = String.valueOf(contactDevice.getId());
                                // A second query per contact reads its Phone rows; the id is a
                                // long turned into text, so the selection is numeric.
                                Cursor phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + idContact, null, null);
                                if (phoneCursor != null) {
                                    // The cursor is moved to the first row before the count check;
                                    // the do-while reads that row and then advances, and a count
                                    // of 0 skips it.
                                    phoneCursor.moveToFirst();
                                    if (phoneCursor.getCount() > 0) {
                                        do {
                                            isDuplicate = false;
                                            // In Phone rows, DATA2 holds the type code and DATA1
                                            // the number text.
                                            String phoneType = phoneCursor.getString(phoneCursor.getColumnIndex("DATA2"));
                                            String phoneName = getPhoneLabel(phoneCursor, phoneType);
                                            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("DATA1"));
                                            // Compares the number without whitespace with those
                                            // already kept for this contact. A match is skipped.
                                            for (int i = 0; i < lstTemp.size(); i++) {
                                                // Stored numbers are already free of whitespace, so
                                                // "090 123" and "090123" count as the same number.
                                                if (lstTemp.get(i).getNumber().equals(phoneNumber.replaceAll("\\s+",""))) {
                                                    isDuplicate = true;
                                                }
                                            }
                                            // A number is also dropped when its label resolves to
                                            // null or empty or the number itself is empty.
                                            if (!isDuplicate && !TextUtils.isEmpty(phoneName) && !TextUtils.isEmpty(phoneNumber)) {
                                                Long id = Long.valueOf(phoneCursor.getString(phoneCursor.getColumnIndex("_id")));
                                                phoneNumber = phoneNumber.replaceAll("\\s+","");
                                                // Name and avatar come from the owning contact, and
                                                // invited starts false.
                                                PhoneNumberDevice phoneNumberDevice = new PhoneNumberDevice(phoneNumber, contactDevice.getAvatar(), contactDevice.getContactname(), false);
                                                lstTemp.add(phoneNumberDevice);
                                                isDuplicate = false;
                                            }
                                        } while (phoneCursor.moveToNext());
                                    }
                                    lstPhoneNumberDevices.addAll(lstTemp);
                                    phoneCursor.close();
                                }
                            }
                            // Saves only when at least one contact was found; with none, nothing
                            // is written.
                            RealmDataManager.getInstance().savePhoneNumberDevices(lstPhoneNumberDevices);
                        }
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                        // Loading is cleared here too; onPostExecute still runs afterwards, clears
                        // it again and refreshes the list.
                        if (isViewAttached()) {
                            getView().setLoading(false);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    try {
                        // Runs on the main thread after the import, so the view gets the store's
                        // full list through the empty query.
                        searchPhoneNumbers("");
                        if (isViewAttached()) {
                            getView().setLoading(false);
                        }
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }
            }.execute();
        } catch (Exception ex) {
            AppUtils.logException(ex);
            // Covers failures in creating or starting the task, when onPostExecute will not run.
            if (isViewAttached()) {
                getView().setLoading(false);
            }
        }
    }
}
