/*
 * Lists device contacts so each can be invited by SMS. loadData makes the presenter import phone
 * contacts into the local store, and initListeners shows the stored list with an empty query. Text
 * typed into the search box reaches presenter.searchPhoneNumbers through a debounced stream, and
 * the presenter answers with showContacts, which rebuilds the inherited items list. A row's invite
 * tap comes back through onInvite, which sends the SMS request through NotificationApi and, on
 * success, marks the contact invited and saves it through RealmDataManager.
 */
package vn.com.cyretro.fiveshop.view.profile.introducefriend.introducemessage;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.enums.DevicePlatform;
import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseListActivity;
import vn.com.cyretro.fiveshop.customview.AppBarFocusListener;
import me.drakeet.multitype.MultiTypeAdapter;
import vn.com.cyretro.fiveshop.entity.PhoneNumberDevice;
import vn.com.cyretro.fiveshop.entity.reponse.BaseServiceResult;
import vn.com.cyretro.fiveshop.entity.reponse.SendSMSParam;
import vn.com.cyretro.fiveshop.worker.network.NotificationApi;
import vn.com.cyretro.fiveshop.worker.realm.RealmDataManager;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.CustomToast;

public class IntroduceMessageActivity extends BaseListActivity<IntroduceMessagePresenter> implements IntroduceMessageView, View.OnClickListener, SelectContactListener {
    public EditText searchEditText;
    public ImageView deleteKeyImage;
    /**
     * Holds the search subscription created in setupSearch; clearing it stops the search stream.
     */
    private CompositeDisposable disposables;
    /**
     * Shown whenever the rebuilt list has no rows.
     */
    private TextView noDataText;

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter();
    }

    @Override
    protected IntroduceMessagePresenter createPresenter() {
        return new IntroduceMessagePresenter(this, this);
    }

    @Override
    protected void loadData() {
        // The presenter reads the contacts in the background and then runs an empty search itself
        // to refresh the list.
        presenter.loadContacts();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.introduce_by_message_label_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce_message;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initListeners() {
        // An empty query never triggers the presenter's typed-number fallback, so this shows only
        // what the store returns.
        presenter.searchPhoneNumbers("");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initViews() {
        try {
            deleteKeyImage = findViewById(R.id.imgDeleteKey);
            searchEditText = findViewById(R.id.edtSearch);
            noDataText = findViewById(R.id.tvNoData);
            // This is the only view whose click onClick acts on.
            deleteKeyImage.setOnClickListener(this);
            setupSearch();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    //region ::SetUp UI
    private void setupSearch() {
        try {
            searchEditText.setOnFocusChangeListener(new AppBarFocusListener(appBarLayout));
            disposables = new CompositeDisposable();
            // The pipeline maps each change to a String, updates the clear button, drops repeats,
            // waits for 500 ms of no typing on the main thread, and then skips the first value
            // that gets through. That first value is normally the initial text RxTextView emits on
            // subscribe. Example: typing "09" quickly and pausing sends one search for "09" half a
            // second later.
            Observable searchObservable = RxTextView.textChanges(searchEditText)
                    .map(new Function<CharSequence, String>() {
                        @Override
                        public String apply(CharSequence charSequence) throws Exception {
                            return charSequence.toString();
                        }
                    })
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            try {
                                // doOnNext sits before debounce, so the clear button updates on
                                // every keystroke, not only after the pause.
                                deleteKeyImage.setVisibility(isDeleteKeyVisible() ? View.VISIBLE : View.INVISIBLE);
                            }catch (Exception ex){
                                AppUtils.logException(ex);
                            }

                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged().debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .skip(1);
            DisposableObserver<String> searchObserver = new DisposableObserver<String>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(String s) {
                    try {
                        // Each settled query goes to the presenter, which answers through
                        // showContacts.
                        presenter.searchPhoneNumbers(s);
                    }catch (Exception ex){
                        AppUtils.logException(ex);
                    }

                }

                @Override
                public void onError(Throwable e) {

                }
            };
            searchObservable.subscribe(searchObserver);
            // Added to the composite so that disposing it also ends this observer.
            disposables.add(searchObserver);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Kiểm tra hiện nút xóa
     */
    private boolean isDeleteKeyVisible() {
        try {
            // The clear button shows only while the field is focused and not empty.
            return !TextUtils.isEmpty(searchEditText.getText()) && searchEditText.isFocused();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return false;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void showContacts(List<PhoneNumberDevice> phoneNumberDevices) {
        try {
            // Cleared first so each result replaces the list; a null or empty result leaves it
            // empty and shows noDataText.
            items.clear();
            if (phoneNumberDevices != null && phoneNumberDevices.size() > 0) {
                for (PhoneNumberDevice phoneNumberDevice : phoneNumberDevices) {
                    ContactItem contactItem = new ContactItem(phoneNumberDevice);
                    items.add(contactItem);
                }
            }
            // A full refresh, because the whole list is rebuilt.
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                noDataText.setVisibility(View.VISIBLE);
            } else {
                noDataText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    protected void bindAdapter(MultiTypeAdapter adapter) {
        try {
            // Registers the row binder for ContactItem with this activity as its listener, so
            // invite taps reach onInvite.
            adapter.register(ContactItem.class, new ContactItemBinder(this));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onInvite(PhoneNumberDevice contact) {
        try {
            inviteContact(contact);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    public void inviteContact(PhoneNumberDevice contact) {
        try {
            // When offline this returns without a message, and the tapped row keeps its progress
            // bar until the list is next refreshed.
            if (!AppUtils.isNetworkConnected(this)) {
                return;
            }
            if (contact != null) {
                // An invalid number sends nothing and also leaves the row's progress bar in place.
                if (AppUtils.isValidPhone(contact.getNumber())) {
                    SendSMSParam smsParam = new SendSMSParam();
                    smsParam.setPhoneNumber(contact.getNumber());
                    smsParam.setDeviceType(DevicePlatform.Android.getValue());
                    // The request runs on the io scheduler and results arrive on the main thread,
                    // so the callbacks can touch the adapter and show toasts.
                    NotificationApi.getInstance()
                            .sendSms(smsParam)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new DisposableObserver<BaseServiceResult>() {
                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onNext(BaseServiceResult baseServiceResult) {
                                    try {
                                        if (baseServiceResult != null) {
                                            if (baseServiceResult.isSuccess()) {
                                                // Changes the same object the row shows and then
                                                // saves it, so the rebind shows the re-invite label
                                                // and the check mark.
                                                contact.setInvited(true);
                                                RealmDataManager.getInstance().updatePhoneNumberDevice(contact);
                                            } else {
                                                CustomToast.showMessage(IntroduceMessageActivity.this, getString(R.string.common_label_error));
                                            }
                                            // Rebinds after success or failure to swap the
                                            // progress bar back to the label; a null result causes
                                            // no rebind.
                                            adapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception ex) {
                                        AppUtils.logException(ex);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On a network error, rows are restored and a generic error is
                                    // shown.
                                    adapter.notifyDataSetChanged();
                                    CustomToast.showMessage(IntroduceMessageActivity.this, getString(R.string.common_label_error));
                                }
                            });
                }
            }
        } catch (Exception ex) {
            // A failure thrown while building or starting the request also restores rows and shows
            // the generic error.
            adapter.notifyDataSetChanged();
            CustomToast.showMessage(this, getString(R.string.common_label_error));
            AppUtils.logException(ex);
        }
    }

    @Override
    public void showMessage(String msg) {
        try {
            CustomToast.showMessage(this, msg);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
    //endregion

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.imgDeleteKey:
                    // Clearing the text makes the search stream emit again, so after the debounce
                    // the list shows the empty-query result, and doOnNext hides this button.
                    searchEditText.setText("");
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }
}
