/*
 * Shows the supported languages as a single-choice list, pre-checks the entry whose code matches
 * the current language code, and asks for confirmation before switching. Tapping a different
 * language opens a ConfirmDialog. Accepting passes the code to AppUtils.changeLanguage. Cancelling
 * re-checks the entry matching the saved code. The activity stays registered on the default
 * EventBus for its whole lifetime, and a LanguageChangedEvent makes it finish and restart the flow
 * at SplashActivity with no transition animation.
 */
package vn.com.cyretro.fiveshop.view.profile.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import app.notice.LanguageChangedEvent;
import app.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseToolbarActivity;
import vn.com.cyretro.fiveshop.entity.Language;
import vn.com.cyretro.fiveshop.view.main.SplashActivity;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.LanguageManager;

public class LanguageListActivity extends BaseToolbarActivity<LanguagePresenterImpl> implements LanguageView {

    /**
     * Bound in initViews. Its single-choice mode makes each setItemChecked call act like a radio
     * button: checking one row unchecks the previous one.
     */
    ListView languageListView;
    /**
     * The same list backs the adapter and the click handler, so a clicked position indexes
     * straight into it.
     */
    private List<Language> languages;
    /**
     * Singleton kept so onCancel can read the saved language code when it restores the checked
     * row.
     */
    private LanguageManager languageSettings;

    @Override
    protected LanguagePresenterImpl createPresenter() {
        return new LanguagePresenterImpl(this);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.language_setting);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        languageListView = findViewById(R.id.lvLanguage);
        languageSettings = LanguageManager.getInstance();
        languages = languageSettings.getSupportedLanguages();

        // Single-choice mode also checks a row by itself when it is tapped, which is why onCancel
        // must move the check back.
        languageListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // ArrayAdapter draws each Language through its toString() into the item_language layout,
        // which must therefore be a TextView.
        ArrayAdapter<Language> adapter = new ArrayAdapter<Language>(this, R.layout.item_language, languages);

        languageListView.setAdapter(adapter);

        // Matching is case-insensitive, so a saved code "EN" checks an entry with code "en". If
        // nothing matches, no row starts checked.
        String savedCode = LanguageManager.getInstance().getCurrentLanguageCode();

        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getLanguageCode().equalsIgnoreCase(savedCode)) {
                languageListView.setItemChecked(i, true);
                // The first match wins, and the loop stops there.
                break;
            }
        }
        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Final so that the dialog's onAccept callback can capture it.
                    final String languageCode = languages.get(i).getLanguageCode();

                    // Tapping the already-current language opens no dialog, and that row stays
                    // checked.
                    if (!languageCode.equalsIgnoreCase(LanguageManager.getInstance().getCurrentLanguageCode())) {
                        // Title is the app name, the message embeds the tapped language's display
                        // name, and the third button label is null.
                        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.app_name), getString(R.string.confirm_change_language, languages.get(i).getDisplayName()),
                                getString(R.string.common_label_accept), getString(R.string.cancel_button), null,
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onAccept() {
                                        try {
                                            AppUtils.changeLanguage(languageCode);
                                        } catch (Exception ex) {
                                            AppUtils.handleException(ex);
                                        }
                                    }

                                    // The ListView already moved the check to the tapped row when
                                    // it was clicked, so cancelling searches the list again and
                                    // re-checks the entry matching the saved code, which unchecks
                                    // the tapped one.
                                    @Override
                                    public void onCancel() {
                                        try {
                                            for (int i = 0; i < languages.size(); i++) {
                                                if (languages.get(i).getLanguageCode().equalsIgnoreCase(languageSettings.getSavedLanguageCode())) {
                                                    languageListView.setItemChecked(i, true);
                                                    break;
                                                }
                                            }
                                        } catch (Exception ex) {
                                            AppUtils.handleException(ex);
                                        }
                                    }

                                    @Override
                                    public void onNever() {

                                    }
                                });
                        // Keeps back-press and outside touches from closing the dialog, so it ends
                        // through one of its buttons.
                        dialog.setCancelable(false);
                        dialog.showDialog(getSupportFragmentManager());
                    }
                } catch (Exception ex) {
                    AppUtils.handleException(ex);
                }
            }
        });

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering before super.onDestroy stops events from reaching a destroyed activity
            // and drops the default bus's reference to it.
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Runs on the main thread because it finishes this activity and starts another. CLEAR_TOP
     * removes any activities above an existing SplashActivity in the task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        try {
            Intent intent = new Intent(this, SplashActivity.class);
            // NO_ANIMATION suppresses the entering transition of SplashActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intent);
            // Must follow finish and startActivity to replace their pending animation; passing 0
            // and 0 removes it, so the language restart looks immediate.
            overridePendingTransition(0, 0);
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
}
