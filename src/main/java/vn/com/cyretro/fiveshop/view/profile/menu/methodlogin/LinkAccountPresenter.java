/*
 * Tracks which login methods the signed-in account has linked and drives LinkAccountView with the
 * results of the account API. linkedAccounts is the shared state: fetchLinkedAccounts replaces it
 * with the server's list, linkSocialAccount merges in the account the server returns after a link,
 * and showLinkedAccounts pushes its entries to the view by provider. linkWithAccountKit checks an
 * Account Kit phone number with the server before the view goes on. displayLinkedAccounts shows
 * the server's list without storing it. Each request runs on the io scheduler and delivers on the
 * Android main thread, where the view calls happen.
 */
package vn.com.cyretro.fiveshop.view.profile.menu.methodlogin;

import com.facebook.accountkit.Account;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.enums.ErrorCode;
import app.enums.LoginProvider;

import vn.com.cyretro.fiveshop.base.BasePresenter;
import vn.com.cyretro.fiveshop.entity.LinkAccountInfo;
import vn.com.cyretro.fiveshop.entity.SocialNetworkUserInfo;
import vn.com.cyretro.fiveshop.entity.reponse.GetListLinkingAccountResponse;
import vn.com.cyretro.fiveshop.entity.reponse.LinkAccountResponse;
import vn.com.cyretro.fiveshop.entity.reponse.VerifyPhoneNumberValidationResponse;
import vn.com.cyretro.fiveshop.entity.request.LinkPhoneNumberParam;
import vn.com.cyretro.fiveshop.worker.network.AccountApi;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class LinkAccountPresenter extends BasePresenter<LinkAccountView> implements LinkAccountPresenterContract {

    /**
     * addOrUpdateAccount keeps one entry per provider for what it adds, while fetchLinkedAccounts
     * swaps in a new list on each successful response.
     */
    private List<LinkAccountInfo> linkedAccounts = new ArrayList<>();

    public LinkAccountPresenter(LinkAccountView view) {
        super(view);
    }

    // Replaces the entry of the same login provider, or appends a new one
    private void addOrUpdateAccount(LinkAccountInfo accountInfo){
        // Example: with entries for GOOGLE and FACEBOOK, a new FACEBOOK entry overwrites index 1,
        // while a PHONE_NUMBER entry is appended as index 2. A null argument is ignored.
        if(accountInfo != null){
            try {
                // Recreates the list if it was set to null, so the add below has a target.
                if(linkedAccounts == null){
                    linkedAccounts = new ArrayList<>();
                }
                if(linkedAccounts.size() == 0){
                    linkedAccounts.add(accountInfo);
                    return;
                }
                boolean isExisted = false;
                for(int i = 0; i < linkedAccounts.size(); i++){
                    LinkAccountInfo linkAccount = linkedAccounts.get(i);
                    // Providers are compared as int values, and the loop does not stop at the
                    // first hit, so every entry with this provider is replaced.
                    if(linkAccount.getLoginProvider() == accountInfo.getLoginProvider()){
                        linkedAccounts.set(i, accountInfo);
                        isExisted = true;
                    }
                }
                if(!isExisted){
                    linkedAccounts.add(accountInfo);
                }
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
        }
    }

    /**
     * Walks the list in order and calls the matching show method for each entry; providers other
     * than Google, Facebook and phone number are skipped. Each call first checks that the view is
     * attached, so a detached view just misses the update.
     */
    private void showLinkedAccounts(){
        try {
            if(linkedAccounts != null && linkedAccounts.size() > 0){
                for(LinkAccountInfo linkedAccount : linkedAccounts){
                    LoginProvider loginProvider = LoginProvider.getType(linkedAccount.getLoginProvider());
                    switch (loginProvider){
                        case GOOGLE:
                            if(isViewAttached()){
                                getView().showGoogleEmail(linkedAccount.getEmail());
                            }
                            break;
                        case FACEBOOK:
                            if(isViewAttached()){
                                getView().showFacebookName(linkedAccount.getFullName());
                            }
                            break;
                        case PHONE_NUMBER:
                            if(isViewAttached()){
                                getView().showPhoneNumber(linkedAccount.getNormalizedPhoneNumber());
                            }
                            break;
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Returns the first entry whose provider value equals the argument, or null when the list is
     * null, empty or has no match.
     */
    public LinkAccountInfo findAccountByProvider(int provider){
        try {
            if(linkedAccounts != null && linkedAccounts.size() > 0){
                for(LinkAccountInfo linkAccountInfo : linkedAccounts){
                    if(linkAccountInfo.getLoginProvider() == provider){
                        return linkAccountInfo;
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return null;
    }

    /**
     * Nothing is sent when the account or its phone number is null. The login type comes from
     * preferences, defaulting to the Facebook value, and goes to verifyPhoneNumber with the raw
     * phone number, a true flag and a fixed string.
     */
    public void linkWithAccountKit(Account account) {
        try {
            if (account != null && account.getPhoneNumber()!= null) {
                if(isViewAttached()){
                    // Loading is hidden by whichever callback ends the request.
                    getView().showLoading();
                }
                AccountApi.getInstance().verifyPhoneNumber(
                        account.getPhoneNumber().getRawPhoneNumber(),
                        true,
                        AppPreferences.getInstance().getInt("KEY_LOGIN_TYPE", LoginProvider.FACEBOOK.getValue()),
                        "42.0.0.1000")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<VerifyPhoneNumberValidationResponse>() {
                            @Override
                            public void onNext(VerifyPhoneNumberValidationResponse validationResponse) {
                                try {
                                    if(isViewAttached()){
                                        getView().hideLoading();
                                        // Verification counts as passed only when the call
                                        // succeeds and carries no data; a failed call, or a
                                        // successful one with data, goes to showVerifyResult for
                                        // the view to handle.
                                        if(validationResponse.isSuccess() && validationResponse.getData() == null){
                                            getView().onAccountKitVerified(account);
                                        } else {
                                            getView().showVerifyResult(validationResponse);
                                        }
                                    }
                                } catch (Exception ex){
                                    AppUtils.logException(ex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request only hides the loading indicator; no error is
                                // shown.
                                try {
                                    if(isViewAttached()){
                                        getView().hideLoading();
                                    }
                                } catch (Exception ex){
                                    AppUtils.logException(ex);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } catch (Exception ex){
            if(isViewAttached()){
                getView().hideLoading();
            }
            AppUtils.logException(ex);
        }
    }

    /**
     * Sends the social token and provider value to link them to the current account; a null
     * profile does nothing. It does not show loading itself but hides it when the request ends.
     */
    public void linkSocialAccount(final SocialNetworkUserInfo userInfo) {
        if(userInfo != null) {
            try {
                LinkPhoneNumberParam linkPhoneNumberParam = new LinkPhoneNumberParam();
                linkPhoneNumberParam.setExternalAccessToken(userInfo.getToken());
                linkPhoneNumberParam.setLinkType(userInfo.getProvider());
                AccountApi.getInstance().linkPhoneNumber(linkPhoneNumberParam)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<LinkAccountResponse>() {
                            @Override
                            public void onNext(LinkAccountResponse linkAccountResponse) {
                                try {
                                    if (linkAccountResponse.isSuccess()) {
                                        // Only a Facebook link saves its token, under the
                                        // TOKEN_FACEBOOK preference key.
                                        if (userInfo.getProvider() == LoginProvider.FACEBOOK.getValue()) {
                                            AppPreferences.getInstance().putString("TOKEN_FACEBOOK", userInfo.getToken());
                                        }
                                        // The merge happens before showLinkedAccounts, so the view
                                        // gets the newly linked provider along with the rest.
                                        addOrUpdateAccount(linkAccountResponse.getData());
                                        showLinkedAccounts();
                                        if(isViewAttached()){
                                            getView().onLinkSuccess();
                                        }
                                    } else if(isViewAttached()){
                                        // An already-existing username gets its own message naming
                                        // the provider, and any other failure gets the generic
                                        // error. A failure leaves linkedAccounts untouched.
                                        if(ErrorCode.UserNameIsExisted.getValue() == linkAccountResponse.getErrorType()){
                                            getView().showUserNameExisted(LoginProvider.getStringType(userInfo.getProvider()));
                                        } else {
                                            getView().showError();
                                        }
                                    }
                                    if(isViewAttached()){
                                        getView().hideLoading();
                                    }
                                } catch (Exception ex){
                                    AppUtils.logException(ex);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                try {
                                    if(isViewAttached()){
                                        getView().hideLoading();
                                        getView().showError();
                                    }
                                } catch (Exception ex){
                                    AppUtils.logException(ex);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } catch (Exception ex){
                if(isViewAttached()){
                    getView().hideLoading();
                    getView().showError();
                }
                AppUtils.logException(ex);
            }
        }
    }

    /**
     * Loads the linked accounts and caches them, so findAccountByProvider and later links work
     * from the server's list.
     */
    public void fetchLinkedAccounts(){
        try {
            if(isViewAttached()){
                getView().showLoading();
            }
            AccountApi.getInstance().getLinkingAccounts()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<GetListLinkingAccountResponse>() {
                        @Override
                        public void onNext(GetListLinkingAccountResponse response) {
                            try {
                                if(response != null && response.isSuccess()){
                                    // Copies into a new list instead of keeping the response's own
                                    // list, so addOrUpdateAccount changes only the presenter's
                                    // copy. An unsuccessful response keeps the previous list.
                                    linkedAccounts = new ArrayList<>();
                                    linkedAccounts.addAll(response.getData());
                                    showLinkedAccounts();
                                }
                                if(isViewAttached()){
                                    getView().hideLoading();
                                }
                            } catch (Exception ex){
                                AppUtils.logException(ex);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if(isViewAttached()){
                                    getView().hideLoading();
                                }
                            } catch (Exception ex){
                                AppUtils.logException(ex);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception ex){
            if(isViewAttached()){
                getView().hideLoading();
            }
            AppUtils.logException(ex);
        }
    }

    /**
     * Shows the server's linked accounts directly without touching linkedAccounts, so
     * findAccountByProvider still sees the old list afterwards.
     */
    public void displayLinkedAccounts() {
        try {
            if(isViewAttached()){
                getView().showLoading();
            }
            AccountApi.getInstance().getLinkingAccounts()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<GetListLinkingAccountResponse>() {
                        @Override
                        public void onNext(GetListLinkingAccountResponse listLinkingAccountResponse) {
                            if(listLinkingAccountResponse.isSuccess()){
                                List<LinkAccountInfo> accountInfos = listLinkingAccountResponse.getData();
                                for(LinkAccountInfo info : accountInfos){
                                    LoginProvider loginProvider = LoginProvider.getType(info.getLoginProvider());
                                    switch (loginProvider){
                                        case GOOGLE:
                                            getView().showGoogleEmail(info.getEmail());
                                            break;
                                        case FACEBOOK:
                                            getView().showFacebookName(info.getFullName());
                                            break;
                                        case PHONE_NUMBER:
                                            getView().showPhoneNumber(info.getNormalizedPhoneNumber());
                                            break;
                                    }
                                }
                            }
                            if(isViewAttached()){
                                getView().hideLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Here a failed request also shows the generic error.
                            if(isViewAttached()){
                                getView().hideLoading();
                                getView().showError();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Hides loading again when the stream ends, after the hide in onNext.
                            if(isViewAttached()){
                                getView().hideLoading();
                            }
                        }
                    });
        } catch (Exception ex){
            AppUtils.logException(ex);
            if(isViewAttached()){
                getView().hideLoading();
                getView().showError();
            }
        }
    }
}
