/*
 * Country picker with live search. initViews reads a stored code, marks the matching entries in
 * AppUtils.countries as selected, then builds the list and search and wires the OK button, toolbar
 * and app bar. The adapter shows filteredCountries, which holds the same Country objects and is
 * rebuilt from countries after each debounced text change. selectedCode, set by the adapter
 * callback, is what OK stores. In change-country mode OK saves COUNTRY_CODE and then either
 * restarts the app or sets the language and opens LoginActivity. In the other mode it saves
 * COUNTRY_CODE_LOGIN and returns RESULT_OK.
 */
package vn.com.cyretro.fiveshop.view.selectcountry;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseLayoutActivity;
import vn.com.cyretro.fiveshop.entity.Country;
import vn.com.cyretro.fiveshop.view.common.login.LoginActivity;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.LanguageManager;

public class SelectCountryActivity extends BaseLayoutActivity {
    /**
     * Refers to the AppUtils.countries array itself, so setSelected flags written here stay on
     * those Country objects after this screen closes.
     */
    Country[] countries = AppUtils.countries;
    EditText searchEditText;

    AppCompatImageView clearButton;

    CountryAdapter countryAdapter;
    /**
     * Passed to CountryAdapter, and afterwards only cleared and refilled in place by the search,
     * never reassigned.
     */
    List<Country> filteredCountries;
    /**
     * Code of the chosen country; OK does nothing while this is null or empty.
     */
    String selectedCode;
    /**
     * Found in initViews after the list is built; the selection callback only raises its alpha,
     * and that callback runs on a user tap, after initViews.
     */
    TextView okButton;


    /**
     * Starts with every country in array order; the selection flags were already set in initViews.
     */
    private void setupCountryList() {
        try {
            filteredCountries = new ArrayList<>();
            filteredCountries.addAll(Arrays.asList(countries));

            RecyclerView rvData = findViewById(R.id.rvData);
            // After the adapter reports a code, clears the flag on the other selected entry and
            // refreshes its row; the chosen entry's own flag is not set here.
            countryAdapter = new CountryAdapter(filteredCountries, new CountryAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(String code, int position) {
                    try {
                        selectedCode = code;
                        if (!AppUtils.isNullOrEmpty(selectedCode))
                            okButton.setAlpha(1.0f);

                        // At most one other country is expected to be selected, so the loop stops
                        // after clearing the first. Its row is looked up by its place in the
                        // filtered list the adapter shows.
                        for (int i = 0; i < countries.length; i++) {
                            if (countries[i].isSelected() && !countries[i].getCode().equals(code)) {
                                countries[i].setSelected(false);
                                // If that country is filtered out (index -1) or its row is not on
                                // screen, no CountryViewHolder comes back, and only the flag is
                                // cleared.
                                if (rvData.findViewHolderForAdapterPosition(filteredCountries.indexOf(countries[i])) instanceof CountryAdapter.CountryViewHolder) {
                                    ((CountryAdapter.CountryViewHolder) rvData.findViewHolderForAdapterPosition(filteredCountries.indexOf(countries[i]))).updateSelection();
                                }
                                break;

                            }
                        }

                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }

            });
            rvData.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rvData.setAdapter(countryAdapter);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * The clear button empties the field, and that change itself flows through textChanges, so the
     * full list returns after the debounce.
     */
    private void setupSearch() {
        try {
            searchEditText = findViewById(R.id.edtSearch);
            clearButton = findViewById(R.id.imgClear);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEditText.setText("");
                }
            });

            CompositeDisposable disposables = new CompositeDisposable();

            DisposableObserver<String> observer = new DisposableObserver<String>() {
                @Override
                public void onNext(String s) {
                    try {
                        // Keeps the names that contain the typed text, ignoring case. For example,
                        // with "an" typed, any name containing "an" or "AN" stays; empty text
                        // keeps every country.
                        filteredCountries.clear();
                        for (Country country : countries) {
                            if (
                                    country.getName().toLowerCase().contains(s.toLowerCase())) {
                                filteredCountries.add(country);
                            }
                        }
                        // The whole list changed at once, so the adapter is told to redraw all
                        // rows.
                        countryAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        AppUtils.handleException(ex);
                    }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            };
            // Create
            Observable<String> observable = RxTextView.textChanges(searchEditText)
                    .map(new Function<CharSequence, String>() {
                        @Override
                        public String apply(CharSequence charSequence) throws Exception {
                            // Converted to String so distinctUntilChanged compares the text by
                            // content rather than comparing the field's CharSequence object.
                            return charSequence.toString();
                        }
                    })
                    .doOnNext(new Consumer<String>() {
                        // Clear-button visibility updates on every change, before the debounce;
                        // the button shows only while the field has text and focus.
                        @Override
                        public void accept(String text) throws Exception {
                            try {
                                if (isSearchActive()) {
                                    clearButton.setVisibility(View.VISIBLE);
                                } else {
                                    clearButton.setVisibility(View.INVISIBLE);
                                }
                            } catch (Exception ex) {
                                AppUtils.handleException(ex);
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .distinctUntilChanged()
                    .debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .skip(1);

            // Subscribe
            observable.subscribe(observer);
            // textChanges emits the current text as soon as it is subscribed; skip(1) discards the
            // first value to leave the 500 ms debounce, and each later filter runs only after 500
            // ms with no further change.
            disposables.add(observer);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Text alone is not enough; the field must also hold focus. Any exception here yields false.
     */
    private boolean isSearchActive() {
        try {
            return !TextUtils.isEmpty(searchEditText.getText()) && searchEditText.isFocused();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        try {

            // IS_CHANGE_COUNTRY defaults to true, so a launch without the extra follows the
            // change-country flow and reads COUNTRY_CODE.
            String countryCode = "";
            if (getIntent().getBooleanExtra("IS_CHANGE_COUNTRY", true)) {
                LanguageManager.getInstance().switchLanguage();
                countryCode = AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE");
            } else {
                countryCode = AppPreferences.getInstance().getStringOrNull("COUNTRY_CODE_LOGIN");
            }
            // Entries are matched case-insensitively and every other entry is cleared, resetting
            // flags left on the shared array. When no code is stored, earlier flags stay as they
            // were.
            selectedCode = countryCode;
            if (!AppUtils.isNullOrEmpty(selectedCode))
                for (Country country : countries) {
                    country.setSelected(country.getCode().equalsIgnoreCase(selectedCode));
                }

            // The list is set up before the search because the search observer refills
            // filteredCountries and notifies countryAdapter, both created here.
            setupCountryList();

            setupSearch();
            okButton = findViewById(R.id.tvOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.isNullOrEmpty(selectedCode)) {

                        AppUtils.preventDoubleClick(okButton);
                        if (getIntent().getBooleanExtra("IS_CHANGE_COUNTRY", true)) {
                            // COUNTRY_CODE_LOGIN is only seeded when it is still empty; after
                            // that, this flow updates COUNTRY_CODE alone.
                            if (AppUtils.isNullOrEmpty(AppPreferences.getInstance().getString("COUNTRY_CODE_LOGIN", ""))) {
                                AppPreferences.getInstance().putString("COUNTRY_CODE_LOGIN", selectedCode);
                            }
                            AppPreferences.getInstance().putString("COUNTRY_CODE", selectedCode);
                            // A logged-in session restarts the app and returns without calling
                            // finish().
                            if (AppPreferences.getInstance().getBoolean("IS_LOGIN")) {
                                AppUtils.restartApp();
                                return;
                            } else {
                                // The language follows the code: VN gives vi, MM gives my, and any
                                // other code gives en. LoginActivity then opens with no transition
                                // animation.
                                if (selectedCode.equalsIgnoreCase("VN")) {
                                    LanguageManager.getInstance().saveLanguageCode("vi");
                                } else if (selectedCode.equalsIgnoreCase("MM")) {
                                    LanguageManager.getInstance().saveLanguageCode("my");
                                } else
                                    LanguageManager.getInstance().saveLanguageCode("en");
                                LanguageManager.getInstance().switchLanguage();
                                startActivity(new Intent(SelectCountryActivity.this, LoginActivity.class));
                                overridePendingTransition(0, 0);
                            }
                        } else {
                            // This mode only updates the login country code and reports RESULT_OK
                            // to the caller.
                            AppPreferences.getInstance().putString("COUNTRY_CODE_LOGIN", selectedCode);
                            setResult(RESULT_OK);
                        }
                        // Reached in both modes, except after the logged-in restart.
                        finish();

                    }
                }
            });

            final Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null)
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                toolbar.setNavigationIcon(R.drawable.ic_back_black);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AppUtils.hideKeyboard(SelectCountryActivity.this);
                            // The screen finishes 100 ms after the keyboard-hide call.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        finish();
                                    } catch (Exception ex) {
                                        AppUtils.handleException(ex);
                                    }
                                }
                            }, 100);
                        } catch (Exception ex) {
                            AppUtils.handleException(ex);
                        }
                    }
                });
            }

            CollapsingToolbarLayout collapsingToolbar =
                    findViewById(R.id.collapsing_toolbar);
            if (collapsingToolbar != null) {
                // The title uses the same IS_CHANGE_COUNTRY default of true as the rest of
                // initViews.
                collapsingToolbar.setTitle(getIntent().getBooleanExtra("IS_CHANGE_COUNTRY", true) ? getString(R.string.nation) : getString(R.string.nation_code));
                collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBarExpanded);
                collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
                collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
                // Pads the right edge by the toolbar's start inset with a navigation icon, the
                // width the back icon takes on the left.
                collapsingToolbar.setPadding(0, 0, toolbar.getContentInsetStartWithNavigation(), 0);
                collapsingToolbar.setExpandedTitleMarginBottom((int) getResources().getDimension(R.dimen.margin_big));
                collapsingToolbar.setExpandedTitleMarginStart((int) getResources().getDimension(R.dimen.margin_big_2));
            }
            final View elevationView = findViewById(R.id.viewElevation);
            final AppBarLayout appBarLayout = findViewById(R.id.appbar);
            if (elevationView != null && appBarLayout != null) {
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, final int offset) {
                        try {
                            // The offset is negative while collapsing, so its absolute value
                            // equals getTotalScrollRange() only when the bar is fully collapsed.
                            // For example, with a range of 200 the view shows at offset -200 and
                            // hides at -199.
                            if (Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
                                elevationView.setVisibility(View.VISIBLE);
                            } else {
                                elevationView.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception ex) {
                            AppUtils.handleException(ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
}
