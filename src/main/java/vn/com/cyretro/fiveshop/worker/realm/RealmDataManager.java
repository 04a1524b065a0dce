/*
 * Reads and writes the app's local Realm store of bills, member cards, phone-number devices,
 * invoices and cached image bytes. Each data method opens the default Realm, does its work, and
 * closes it in a finally block, so no Realm stays open between calls and the object itself holds
 * no database state. Reads hand back detached copies made with copyFromRealm, which stay usable
 * after the Realm is closed, and writes go through executeTransaction. Failures go to
 * AppUtils.handleException and become null, false or a silent no-op instead of being thrown to the
 * caller.
 */
package vn.com.cyretro.fiveshop.worker.realm;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.fiveshop.entity.Bill;
import vn.com.cyretro.fiveshop.entity.ImageByteRealm;
import vn.com.cyretro.fiveshop.entity.MemberCard;
import vn.com.cyretro.fiveshop.entity.PhoneNumberDevice;
import vn.com.cyretro.fiveshop.entity.SAInvoice;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class RealmDataManager {

    private static RealmDataManager instance;

    /**
     * Lazily creates the shared instance on first call; the object carries no state of its own,
     * since every data method opens its own Realm.
     */
    public static RealmDataManager getInstance(){
        if(instance == null){
            instance = new RealmDataManager();
        }
        return instance;
    }

    public ImageByteRealm getImageByteRealm(String id) {
        // Looks up by the "id" field and returns null when nothing matches or the lookup fails,
        // otherwise a detached copy.
        Realm realm = Realm.getDefaultInstance();
        ImageByteRealm result = null;
        try{
            RealmQuery<ImageByteRealm> query = realm.where(ImageByteRealm.class);
            query.equalTo("id", id);
            result = query.findFirst();
            // Early returns still pass through the finally block, so the Realm is closed on this
            // path as on every other.
            if(result == null) return null;
            // The copy is needed because the managed result becomes invalid once the Realm is
            // closed in finally.
            result = realm.copyFromRealm(result);
        }catch (Exception e){
            AppUtils.handleException(e);
            result = null;
        }finally {
            realm.close();
        }
        return result;
    }

    public void deleteBillsAndMemberCards() {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The inner catch swallows errors inside the transaction, so execute returns
                    // normally and Realm commits whatever succeeded; if deleting MemberCard fails,
                    // the Bill deletion is still committed.
                    try{
                        realm.delete(Bill.class);
                        realm.delete(MemberCard.class);
                    }catch (Exception e){
                        AppUtils.handleException(e);
                    }
                }
            });
        }catch (Exception e){
            AppUtils.handleException(e);
        }finally {
            realm.close();
        }

    }

    /**
     * Writes each device in its own transaction; an exception stops the loop, but devices already
     * written stay committed. A null or empty list does nothing.
     */
    public void savePhoneNumberDevices(List<PhoneNumberDevice> phoneNumberDeviceList) {
        Realm realm = Realm.getDefaultInstance();
        try{
            if (phoneNumberDeviceList != null && phoneNumberDeviceList.size() > 0) {
                for(final PhoneNumberDevice phoneNumberDevice : phoneNumberDeviceList){
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Update the stored entry with the same number, or store the new one
                            RealmQuery<PhoneNumberDevice> query = realm.where(PhoneNumberDevice.class);
                            query.equalTo("number", phoneNumberDevice.getNumber());
                            PhoneNumberDevice currentItem = query.findFirst();
                            // On a match by number, only avatar and name are copied onto the
                            // stored entry, so its other fields keep their stored values; the edit
                            // persists because the managed object is changed inside the
                            // transaction.
                            if(currentItem != null){
                                currentItem.setAvatar(phoneNumberDevice.getAvatar());
                                currentItem.setName(phoneNumberDevice.getName());
                            } else {
                                // With no match, the whole incoming object is written.
                                realm.insertOrUpdate(phoneNumberDevice);
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            AppUtils.handleException(e);
        }finally {
            realm.close();
        }
    }

    /**
     * Each bill is written in its own transaction, so an exception stops the loop with the earlier
     * bills already committed; a null or empty list does nothing.
     */
    public void updateBillsReadStatus(List<Bill> billList, boolean isRead) {
        Realm realm = Realm.getDefaultInstance();
        try{
            if (billList != null && billList.size() > 0) {
                for(final Bill bill : billList){
                    // The flag is set on the passed object itself before the write, so the
                    // caller's list reflects the new status as well as the store.
                    bill.setRead(isRead);
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(bill);
                        }
                    });
                }
            }
        }catch (Exception e){
            AppUtils.handleException(e);
        }finally {
            realm.close();
        }
    }

    /**
     * Errors are logged and swallowed; the caller gets no signal that the write failed.
     */
    public void updatePhoneNumberDevice(final PhoneNumberDevice item) {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Writes the whole object through insertOrUpdate, unlike
                    // savePhoneNumberDevices, which copies only avatar and name onto an entry
                    // matched by number.
                    realm.insertOrUpdate(item);
                }
            });
        }catch (Exception e){
            AppUtils.handleException(e);
        }finally {
            realm.close();
        }
    }

    public void saveSAInvoice(final SAInvoice item) {
        Realm realm = Realm.getDefaultInstance();
        try{
            // A null invoice is skipped without starting a transaction.
            if(item != null){
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(item);
                    }
                });
            }
        }catch (Exception e){
            AppUtils.handleException(e);
        }finally {
            realm.close();
        }
    }

    /**
     * Returns false only when the write throws; the finally block closes the Realm before either
     * value is returned.
     */
    public boolean saveImageByteRealm(final ImageByteRealm imageByteRealm) {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(imageByteRealm);
                }
            });
        }catch (Exception e){
            AppUtils.handleException(e);
            return false;
        }finally {
            realm.close();
        }
        return true;
    }

    /**
     * The first page replaces every stored bill; a later page is added to the stored ones. Both
     * happen in one transaction.
     */
    public void saveBills(final List<Bill> bills, final boolean isFirstPage) {
        Realm realm = Realm.getDefaultInstance();
        try{
            // Because the delete and the inserts share one transaction, an insert that throws
            // cancels the delete too, leaving the previous bills in place.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // With isFirstPage true and a null list, the bill table is simply left empty.
                    if(isFirstPage){
                        realm.delete(Bill.class);
                    }
                    if (bills != null) {
                        for(Bill bill : bills){
                            realm.insertOrUpdate(bill);
                        }
                    }
                }
            });
        }catch (Exception e){
            AppUtils.handleException(e);
        }finally {
            realm.close();
        }
    }

    /**
     * Returns null when no bills are stored or on failure, every bill when keyword is empty, and
     * otherwise the bills whose shop name contains the keyword; each list is detached and ordered
     * newest RefDate first.
     */
    public List<Bill> searchBills(String keyword) {
        Realm realm = Realm.getDefaultInstance();
        List<Bill> result = null;
        try{
            RealmQuery<Bill> query = realm.where(Bill.class);
            // Sort with date
            query.sort("RefDate", Sort.DESCENDING);
            RealmResults<Bill> source = query.findAll();
            if(source == null || source.size() <= 0) return null;
            result = realm.copyFromRealm(source);
            if(TextUtils.isEmpty(keyword)) return result;
            // Filter by keyword
            List<Bill> filteredList = new ArrayList<>();
            if(result == null || result.size() <= 0) return null;
            for(Bill bill : result){
                // Both sides are lowercased and trimmed before normalizeForSearch, so the keywords
                // " COFFEE " and "coffee" give the same search term; kept bills stay in date
                // order. An exception here, such as from a null shop name, is caught below and
                // turns the result into null.
                if (AppUtils.normalizeForSearch(bill.getShopName().toLowerCase().trim())
                        .contains(
                                AppUtils.normalizeForSearch(keyword.toLowerCase().trim())
                        )
                ) {
                    filteredList.add(bill);
                }
            }
            return filteredList;
        }catch (Exception e){
            AppUtils.handleException(e);
            result = null;
        }finally {
            realm.close();
        }
        return result;
    }

    public Bill getLatestBill() {
        Realm realm = Realm.getDefaultInstance();
        Bill result = null;
        try{
            RealmQuery<Bill> query = realm.where(Bill.class);
            // Sorting descending and taking the first row gives the bill with the greatest
            // RefDate; the result is null when no bills exist.
            query.sort("RefDate", Sort.DESCENDING);
            result = query.findFirst();
            if(result == null) return null;
            result = realm.copyFromRealm(result);
            return result;
        }catch (Exception e){
            AppUtils.handleException(e);
            result = null;
        }finally {
            realm.close();
        }
        return result;
    }

    /**
     * Like the other list writers, each card gets its own transaction, so one that throws stops
     * the loop after the earlier cards are committed.
     */
    public void saveMemberCards(final List<MemberCard> items) {
        Realm realm = Realm.getDefaultInstance();
        try{
            if (items != null && items.size() > 0) {
                for(final MemberCard card : items){
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(card);
                        }
                    });
                }
            }
        }catch (Exception e){
            AppUtils.handleException(e);
        }finally {
            realm.close();
        }
    }

    public List<MemberCard> searchMemberCards(String keyword) {
        Realm realm = Realm.getDefaultInstance();
        List<MemberCard> result = null;
        try{
            // No sort is applied, so cards come back in the query's default order; filtering on
            // shop name works as in searchBills.
            RealmQuery<MemberCard> query = realm.where(MemberCard.class);
            RealmResults<MemberCard> source = query.findAll();
            if(source == null || source.size() <= 0) return null;
            result = realm.copyFromRealm(source);
            if(TextUtils.isEmpty(keyword)) return result;
            // Filter by keyword
            List<MemberCard> filteredList = new ArrayList<>();
            if(result == null || result.size() <= 0) return null;
            for(MemberCard card : result){
                if (AppUtils.normalizeForSearch(card.getShopName().toLowerCase().trim())
                        .contains(
                                AppUtils.normalizeForSearch(keyword.toLowerCase().trim())
                        )
                ) {
                    filteredList.add(card);
                }
            }
            return filteredList;
        }catch (Exception e){
            AppUtils.handleException(e);
            result = null;
        }finally {
            realm.close();
        }
        return result;
    }

    public List<PhoneNumberDevice> searchPhoneNumberDevices(String keyword) {
        Realm realm = Realm.getDefaultInstance();
        List<PhoneNumberDevice> result = null;
        try{
            RealmQuery<PhoneNumberDevice> query = realm.where(PhoneNumberDevice.class);
            // Sorted by name descending, so for example "Minh" comes before "An".
            query.sort("name", Sort.DESCENDING);
            RealmResults<PhoneNumberDevice> source = query.findAll();
            if(source == null || source.size() <= 0) return null;
            result = realm.copyFromRealm(source);

            if(TextUtils.isEmpty(keyword)) return result;
            // Filter by keyword
            List<PhoneNumberDevice> filteredList = new ArrayList<>();
            if(result == null || result.size() <= 0) return null;
            for(PhoneNumberDevice device : result){
                // A device is skipped only when neither its name nor its number contains the
                // keyword, so a match on either field keeps it; with keyword "090", a device whose
                // number holds "090" is kept whatever its name.
                if(!AppUtils.normalizeForSearch(device.getName().toLowerCase().trim())
                        .contains( AppUtils.normalizeForSearch(keyword.toLowerCase().trim()) )
                   &&
                  !AppUtils.normalizeForSearch(device.getNumber().toLowerCase().trim())
                        .contains( AppUtils.normalizeForSearch(keyword.toLowerCase().trim()) )
                ) {
                    continue;
                }
                filteredList.add(device);
            }
            return filteredList;
        }catch (Exception e){
            AppUtils.handleException(e);
            result = null;
        }finally {
            realm.close();
        }
        return result;
    }

    public SAInvoice getSAInvoiceByRefId(String refId) {
        Realm realm = Realm.getDefaultInstance();
        SAInvoice result = null;
        try{
            RealmQuery<SAInvoice> query = realm.where(SAInvoice.class);
            // Matches on the "RefId" field; the result is null when no invoice matches or on
            // failure.
            query.equalTo("RefId", refId);
            result = query.findFirst();
            if(result == null) return null;
            result = realm.copyFromRealm(result);
        }catch (Exception e){
            AppUtils.handleException(e);
            result = null;
        }finally {
            realm.close();
        }
        return result;
    }

    public void markBillAsRead(String refId) {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The managed bill is edited inside the transaction, so the flag is persisted
                    // on commit; an unknown refId leaves the store unchanged.
                    RealmQuery<Bill> query = realm.where(Bill.class);
                    query.equalTo("RefId", refId);
                    Bill bill = query.findFirst();
                    if(bill != null){
                        bill.setRead(true);
                    }
                }
            });
        }catch (Exception e){
            AppUtils.handleException(e);
        }finally {
            realm.close();
        }

    }

}
