/*
 * Shows the signed-in user's stored profile from LoginUserInfo, lets the user change mobile
 * number, country of residence, nationality, birth date, currency and three contact-preference
 * boxes, and sends the changes through ApisRequestManager.updateUserMyInfo. On open it fills the
 * fields from stored values at once. It then starts a background profile refresh, a country load
 * and a currency load from a raw JSON resource. Each of these refills fields or resolves the
 * selected country, nationality or currency when it finishes, in whatever order they complete. The
 * update button starts disabled, and the checkbox listeners, text watchers and picker callbacks
 * enable it when the user changes something. A completed request saves the currency choice when a
 * body arrived, broadcasts update notices, starts another profile refresh and closes the dialog;
 * an error response leaves it open with a message.
 */
package com.zalmefen.connect.moretabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogCountrySelection;
import com.zalmefen.connect.dialoges.DialogCurrencySelection;
import com.zalmefen.connect.dialoges.DialogDatePicker;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.models.CountryItemModel;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.CountriesLoadingController;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadHandlers;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: onClick compares the clicked view against the stored view fields, so
 * each clickable view must be given this as its listener in initViews.
 */
public class MyInfoDialog extends Dialog implements View.OnClickListener {


    /**
     * Host activity, used for resources, pickers, error dialogs and the local broadcast, while
     * getContext() serves the other lookups.
     */
    private Activity activity;


    /**
     * Created lazily on the first request start and reused by later submits; cancelled when a
     * request completes or fails.
     */
    private ProgressDialogCustom progressDialog;


    private TextView okButton, dobView, nationalityView, firstNameView, lastNameView, emailView, expiryValueView;
    private EditText mobileInput;
    private CheckBox emailCheckBox, thirdPartyEmailCheckBox, pushCheckBox;
    private TextView countryText, currencyText, shukranCodeLabel;
    private EditText shukranCodeInput;
    private Button updateButton;
    private RelativeLayout countryContainer, currencyContainer, validityContainer;
    /**
     * Entries taken from the countries list; null until matched against the stored profile codes
     * or picked by the user, and submitUpdate sends their short names, or null when unset.
     */
    private CountryItemModel selectedCountry, selectedNationality;
    /**
     * Currency entries read from the raw resource, each a JSON object read through its "id" and
     * "translated_currency" keys; applyCurrencyList refills this same list instance, and it is
     * handed to the picker.
     */
    private ArrayList<JSONObject> currencies;
    /**
     * Null means no match or pick yet; getCurrencyId and getCurrencyName then fall back to the
     * stored profile values.
     */
    private JSONObject selectedCurrency;
    /**
     * Filled once by getCountries; while it is empty both country pickers show a please-wait error
     * instead of opening.
     */
    private ArrayList<CountryItemModel> countries;
    private ProgressBar progressBar;
    /**
     * Localized month names indexed by Calendar.MONTH, so index 0 is the first month of the year.
     */
    private String[] monthNames;
    /**
     * Parses the stored membership expiry string; the time part is read but only the date is
     * shown.
     */
    private SimpleDateFormat dateFormat;


    /**
     * Order matters here: initViews must run before anything touches views. populateFields runs
     * last so its setClickable(false) calls on dobView and nationalityView come after
     * setOnClickListener, which makes a view clickable again. The three loaders finish
     * asynchronously, so populateFields shows the stored values first and their callbacks refine
     * them later.
     */
    public MyInfoDialog(Activity activity) {
        super(activity, R.style.dialog_style_animation);
        setContentView(R.layout.layout_my_info_dialog);
        countries = new ArrayList<>();
        // Locale.ENGLISH keeps digit and field parsing independent of the device language.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);

        monthNames = activity.getResources().getStringArray(R.array.months_name_array);

        setCanceledOnTouchOutside(true);
        this.activity = activity;
        currencies = new ArrayList<>();
        initViews();
        configureSoftInputMode();
        refreshUserProfile();
        getCountries();
        loadCurrencies();
        populateFields();

        // Opening the dialog is reported to analytics and, under one fixed event name, to both
        // event-trigger services below.
        AnalyticsEventJsonHandler.logEvent(activity, "AccountInformation", "Open", true);

        HermesTriggerController.triggerEvent("CUSTOMER_PROFILE", null, null);
        AppBoyController.sendCustomEvent("CUSTOMER_PROFILE");
    }



    /**
     * Skips the load when countries already holds entries, so calling it again does nothing. The
     * callback can arrive before or after the profile refresh, so it resolves any still-missing
     * selection itself instead of relying on the refresh callback.
     */
    protected void getCountries() {
        if (countries != null && countries.size() != 0)
            return;

        new CountriesLoadingController(activity, new CountriesLoadingController.OnCountriesLoadedListener() {

            @Override
            public void onCountriesLoaded(List<CountryItemModel> countries) {
                // Checks the field through MyInfoDialog.this because the parameter shadows it;
                // copying only into a still-empty list keeps a second delivery from duplicating
                // entries.
                if ((MyInfoDialog.this.countries == null || MyInfoDialog.this.countries.size() == 0) && countries != null) {
                    MyInfoDialog.this.countries.addAll(countries);
                }
                if (selectedNationality == null || selectedCountry == null) {
                    selectCountriesFromProfile();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Cancel hides the keyboard after dismissing, and nothing typed is sent or saved.
        if (view == okButton) {
            cancel();

            EntertainerConstants.hideKeyboard(getContext());

            AnalyticsEventJsonHandler.logEvent(getContext(), "My Information",
                    "click_cancel", true);
        } else if (view == updateButton) {
            submitUpdate();
            EntertainerConstants.hideKeyboard(getContext());

            AnalyticsEventJsonHandler.logEvent(getContext(), "My Information",
                    "click_update", true);

            AnalyticsEventJsonHandler.logEvent(getContext(), "AccountInformation",
                    "update_information_tap", false);


        } else if (view == countryContainer) {
            showCountryPicker();
        } else if (view == currencyContainer) {
            // An empty list means the raw-resource load has not finished or produced nothing, so a
            // loading notice is shown and another load starts instead of the picker.
            if (currencies != null && currencies.size() != 0) {
                showCurrencyPicker();
            } else {
                new DialogCommonSuccess(getContext(), getContext().getResources().getString(R.string.loading)).show();
                loadCurrencies();
            }
        } else if (view == dobView) {
            showDobPicker();
        } else if (view == nationalityView) {
            showNationalityPicker();
        }
    }

    /**
     * Prefers the picked or matched currency's "id", then the stored currency code; any JSON error
     * yields an empty string, which submitUpdate then sends as the currency.
     */
    private String getCurrencyId() {
        try {
            if (selectedCurrency != null) {
                return selectedCurrency.getString("id");
            } else {
                return LoginUserInfo.getCurrencyCode(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same fallback order as getCurrencyId, but for the display name held under
     * "translated_currency".
     */
    private String getCurrencyName() {
        try {
            if (selectedCurrency != null) {
                return selectedCurrency.getString("translated_currency");
            } else {
                return LoginUserInfo.getCurrencyName(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reloads the profile on a background thread and shows the progress bar only while it runs. On
     * completion it refills every field from the refreshed stored values and re-resolves country
     * and nationality, which needs the countries list; if that list is still empty, the
     * getCountries callback does the matching later.
     */
    private void refreshUserProfile() {
        new ThreadUserProfileUpdate(getContext(), new OnThreadHandlerListener() {

            @Override
            public void onProcessDone(Context context) {
                populateFields();
                selectCountriesFromProfile();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProcessDone(context);
            }

            @Override
            public void onProcessStarted(Context context) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProcessStarted(context);
            }
        }).start();
    }

    /**
     * Matches the stored residence and nationality codes against each country's short name, and
     * the first match wins. An unmatched code leaves the earlier selection as it was. Any
     * exception stops the remaining steps and is only logged.
     */
    private void selectCountriesFromProfile() {
        try {
            String selectedCountryCode = LoginUserInfo.getCountryOfRedes(getContext());
            String selectedNationalityCode = LoginUserInfo.getNationality(getContext());

            if (countries != null) {
                for (int index = 0; index < countries.size(); index++) {
                    if (countries.get(index).getShortname().equals(selectedCountryCode)) {
                        selectedCountry = countries.get(index);
                        break;
                    }
                }

                if (selectedCountry != null) {
                    countryText.setText(selectedCountry.getName());

                }
                for (int index = 0; index < countries.size(); index++) {
                    if (countries.get(index).getShortname().equals(selectedNationalityCode)) {
                        selectedNationality = countries.get(index);
                        break;
                    }
                }

		nationalityView.setText(selectedNationality.getName());


                // The hint is cleared only when a non-empty name is shown, so an empty name keeps
                // the placeholder visible.
                if (selectedNationality.getName()!=null && selectedNationality.getName().length()>0){
                    nationalityView.setHint("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and wires clicks, and sets the starting state: progress bar hidden, update
     * button disabled, and the code label and input hidden.
     */
    private void initViews() {
        okButton = (TextView) findViewById(R.id.tv_popup_ok);
        okButton.setOnClickListener(this);

        updateButton = (Button) findViewById(R.id.btn_update_my_info);
        updateButton.setOnClickListener(this);

        countryText = (TextView) findViewById(R.id.btn_country);
        currencyText = (TextView) findViewById(R.id.btn_curecny);

        countryContainer = (RelativeLayout) findViewById(R.id.rlCountry);
        countryContainer.setOnClickListener(this);
        currencyContainer = (RelativeLayout) findViewById(R.id.rlCurrency);
        currencyContainer.setOnClickListener(this);

        emailCheckBox = (CheckBox) findViewById(R.id.checkbox_send_email);
        pushCheckBox = (CheckBox) findViewById(R.id.checkbox_send_push_notifications);
        thirdPartyEmailCheckBox = (CheckBox) findViewById(R.id.checkbox_send_email_for_3rd_parties);

        // These two listeners are attached before populateFields applies the stored states.
        // populateFields detaches them while applying those states and attaches them again.
        emailCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        thirdPartyEmailCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        mobileInput = (EditText) findViewById(R.id.edittexxt_mobile_no);

        firstNameView = (TextView) findViewById(R.id.tv_first_name);
        lastNameView = (TextView) findViewById(R.id.tv_last_name);
        emailView = (TextView) findViewById(R.id.tv_email);
        expiryValueView = (TextView) findViewById(R.id.tv_exipiry_valid_to_value);
        validityContainer = (RelativeLayout) findViewById(R.id.rl_container_validity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_lading_profile);

        progressBar.setVisibility(View.GONE);

        dobView = (TextView) findViewById(R.id.tv_dob);
        dobView.setOnClickListener(this);
        nationalityView = (TextView) findViewById(R.id.tv_nationality);
        nationalityView.setOnClickListener(this);
        // Disabled until a change is detected; only the listeners and picker callbacks in this
        // class turn it on, and nothing here disables it again.
        updateButton.setEnabled(false);
        shukranCodeLabel = (TextView) findViewById(R.id.tv_has_shukran_code);
        shukranCodeLabel.setVisibility(View.GONE);
        shukranCodeInput = (EditText) findViewById(R.id.et_shukran_code);
        shukranCodeInput.setVisibility(View.GONE);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView_container);
    }

    /**
     * Stores the current currency id and name in LoginUserInfo, then notifies twice: through the
     * shared saving-update broadcast helper and through a local broadcast with a fixed action
     * string, so receivers registered for either one hear of it. An exception skips the remaining
     * steps and is only logged.
     */
    private void saveCurrencyPreference() {
        try {
            LoginUserInfo.setCurrencyCode(getCurrencyId());
            LoginUserInfo.setCurrencyName(getCurrencyName());
            EntertainerConstants.sendBroadcastForSavingUpdate(getContext());

            Intent i = new Intent("com.zalmefen.cle.merchent.update"); //$NON-NLS-1$
            LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the three checkboxes; any toggle enables the update button, even toggling back to
     * the stored state.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updateButton.setEnabled(true);

        }
    };

    /**
     * Copies stored profile values into the views; it runs from the constructor and again when the
     * profile refresh finishes. Each stored flag counts as checked only when it equals "1", so
     * null or any other value leaves its box unchecked.
     */
    private void populateFields() {
        try {

            // The row shows the stored currency code rather than a name, so the placeholder hint
            // is cleared first.
            currencyText.setHint("");

            currencyText.setText(LoginUserInfo.getCurrencyCode(getContext()));

            firstNameView.setText(LoginUserInfo.getFirstName(getContext()));
            lastNameView.setText(LoginUserInfo.getLastName(getContext()));
            mobileInput.setText(LoginUserInfo.getMobileNo(getContext()));
            emailView.setText(LoginUserInfo.getUserEmail(getContext()));
            // Listeners are removed before setChecked so that applying stored states does not
            // count as a user change.
            emailCheckBox.setOnCheckedChangeListener(null);
            thirdPartyEmailCheckBox.setOnCheckedChangeListener(null);
            pushCheckBox.setOnCheckedChangeListener(null);
            if (LoginUserInfo.getDoNotEmailThirdParties(getContext()) != null
                    && LoginUserInfo.getDoNotEmailThirdParties(getContext()).equals("1")) { //$NON-NLS-1$
                thirdPartyEmailCheckBox.setChecked(true);
            } else {
                thirdPartyEmailCheckBox.setChecked(false);
            }

            if (LoginUserInfo.getDoNotEmail(getContext()) != null
                    && LoginUserInfo.getDoNotEmail(getContext()).equals("1")) { //$NON-NLS-1$
                emailCheckBox.setChecked(true);
            } else {
                emailCheckBox.setChecked(false);
            }

            if (LoginUserInfo.getSendNotifications(getContext()) != null
                    && LoginUserInfo.getSendNotifications(getContext()).equals("1")) { //$NON-NLS-1$
                pushCheckBox.setChecked(true);
            } else {
                pushCheckBox.setChecked(false);
            }

            // Attached after the stored states are applied, so loading the profile does not
            // enable the update button through these boxes.
            pushCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            emailCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            thirdPartyEmailCheckBox.setOnCheckedChangeListener(checkedChangeListener);


            // A stored nationality or birth date locks that field, because setClickable(false)
            // stops clicks reaching onClick. When the value is missing the field stays tappable
            // and its compound drawables are cleared.
            if (LoginUserInfo.getNationality(getContext()) != null
                    && !LoginUserInfo.getNationality(getContext()).equals(""))
                nationalityView.setClickable(false);
            else {
                nationalityView.setClickable(true);
                nationalityView.setCompoundDrawables(null, null, null, null);
            }
            if (LoginUserInfo.getDOB(getContext()) != null
                    && !LoginUserInfo.getDOB(getContext()).equals("")) {
                dobView.setText(LoginUserInfo.getDOB(activity));
                dobView.setClickable(false);

                if (LoginUserInfo.getDOB(activity)!=null && LoginUserInfo.getDOB(activity).length()>0 ){
                    dobView.setHint("");
                }
            } else {
                dobView.setClickable(true);
                dobView.setCompoundDrawables(null, null, null, null);
            }

            // Expiry is hidden for member types "3" and "1" or when no expiry is stored. Otherwise
            // it is parsed with dateFormat and shown through formatExpiryDate, and a parse failure
            // lands in the catch and leaves the text unchanged.
            if (LoginUserInfo.getMemberType(activity).equals("3") || LoginUserInfo.getMemberType(activity).equals("1") || LoginUserInfo.getMemberExpiray(getContext()) == null || LoginUserInfo.getMemberExpiray(getContext()).equals("")) {
                validityContainer.setVisibility(View.GONE);

            } else {
                Date dtm = dateFormat.parse(LoginUserInfo.getMemberExpiray(getContext()));


                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.setTime(dtm);

                expiryValueView.setText(formatExpiryDate(calendar));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached after setText so that filling the field does not count as an edit. It records
        // the stored number the first time it fires while the button is disabled and enables the
        // button once the text differs. After that later edits are ignored, so typing the stored
        // value back keeps the button on.
        mobileInput.addTextChangedListener(new TextWatcher() {
            String originalValue = null;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!updateButton.isEnabled()) {
                    if (originalValue == null) {
                        originalValue = LoginUserInfo.getMobileNo(getContext());
                    }

                    if (!s.toString().equals(originalValue)) {
                        updateButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same logic as the mobile watcher, compared against the stored affiliated code.
        shukranCodeInput.addTextChangedListener(new TextWatcher() {
            String originalValue = null;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!updateButton.isEnabled()) {
                    if (originalValue == null) {
                        originalValue = LoginUserInfo.getAffiliatedCode(getContext());
                    }

                    if (!s.toString().equals(originalValue)) {
                        updateButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows an error instead of the picker while the country list is empty. A first pick or a
     * different country enables the update button, while picking the one already selected does
     * not. Choosing a country hides the code label and input and logs the country id.
     */
    private void showCountryPicker() {
        EntertainerConstants.hideKeyboard(getContext());
        try {

            if (countries == null || countries.size() == 0) {
                new DialogCommonError(getContext(), getContext().getResources().getString(R.string.please_wait_countries)).show();
                return;
            }

            String mySelectedId = null;

            if (selectedCountry != null) {
                mySelectedId = selectedCountry.getShortname();
            }

            // The anonymous listener reads this final copy, so it compares each pick with the
            // short name held when the picker opened.
            final String selectedCode = mySelectedId;

            DialogCountrySelection dialog = new DialogCountrySelection(activity, activity.getResources()
                    .getString(R.string.country_of_residence), countries, mySelectedId, new DialogCountrySelection.OnDoneClickListener() {

                @Override
                public void onDoneClicked(CountryItemModel item) {
                    if (selectedCode == null) {
                        updateButton.setEnabled(true);
                    } else {
                        if (!selectedCode.equals(item.getShortname())) {
                            updateButton.setEnabled(true);
                        }
                    }

                    selectedCountry = item;
                    if (selectedCountry != null) {
                        countryText.setText(selectedCountry.getName());
                        shukranCodeLabel.setVisibility(View.GONE);
                        shukranCodeInput.setVisibility(View.GONE);

                        try {
                            JSONObject other = new JSONObject();
                            other.put("country_id", "" + selectedCountry.getId());

                            AnalyticsEventJsonHandler.logEvent(getContext(), "My Information",
                                    "select_country", other, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            dialog.showCommonDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showCountryPicker for currencies, comparing "id" values; the row then shows the
     * currency id rather than its name, and that id is logged. The choice lives only in
     * selectedCurrency until submitUpdate sends it and a completed request saves it.
     */
    private void showCurrencyPicker() {
        try {

            if (currencies == null || currencies.size() == 0) {
                new DialogCommonError(getContext(), getContext().getResources().getString(R.string.please_wait_currencies)).show();

                return;
            }

            String mySelectedId = null;

            if (selectedCurrency != null) {
                mySelectedId = selectedCurrency.getString("id");
            }

            final String selectedId = mySelectedId;

            DialogCurrencySelection dialog = new DialogCurrencySelection(activity, activity.getResources()
                    .getString(R.string.currency_preference), currencies, mySelectedId, new DialogCurrencySelection.OnDoneClickListener() {

                @Override
                public void onDoneClicked(JSONObject selecteItem) {
                    try {
                        if (selectedId == null) {
                            updateButton.setEnabled(true);
                        } else {
                            if (!selectedId.equals(selecteItem.getString("id"))) {
                                updateButton.setEnabled(true);
                            }
                        }

                        selectedCurrency = selecteItem;

                        if (selectedCurrency != null) {
                            currencyText.setHint("");
                            currencyText.setText(selectedCurrency.getString("id"));

                            JSONObject other = new JSONObject();
                            other.put("currency_id", selectedCurrency.getString("id"));

                            AnalyticsEventJsonHandler.logEvent(getContext(),
                                    "My Information",
                                    "select_currency", other, true);
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            });

            dialog.showCommonDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * When a birth date is stored the picker opens at the fixed defaults below, and otherwise at
     * today's date. The chosen date is written as day/month/year with zero padding and the
     * zero-based month shifted by one, so day 5 with month index 2 becomes 05/03 followed by the
     * four-digit year. That text is what submitUpdate sends as the birth date.
     */
    private void showDobPicker() {

        int month = 0, day = 1, year = 1990;
        if (LoginUserInfo.getDOB(activity) != null
                && !LoginUserInfo.getDOB(activity).equals("")) {
        } else {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        DialogDatePicker picker = new DialogDatePicker(activity, day, month, year, new DialogDatePicker.OnDateSelectedListener() {

            @Override
            public void onDateSelected(int day, int month, int year) {
                dobView.setText(String.format(Locale.ENGLISH, "%02d/%02d/%04d", day, month + 1, year));

                updateButton.setEnabled(true);
                if (dobView.getText().toString().trim().length()>0){
                    dobView.setHint("");

                }

            }
        });

        // Users must be at least 13 years old
        Calendar current = Calendar.getInstance();
        // Subtracting years keeps the same day and month, so the latest selectable date falls
        // exactly thirteen years before today.
        current.add(Calendar.YEAR, -13);
        picker.setMaxDateSelection(current);

        picker.show();
    }

    /**
     * Uses the same empty-list guard and the same countries list as the residence picker. Unlike
     * that picker, any confirmed pick enables the update button, even the nationality already
     * selected.
     */
    private void showNationalityPicker() {
        EntertainerConstants.hideKeyboard(getContext());

        if (countries == null || countries.size() == 0) {
            new DialogCommonError(getContext(), getContext().getResources().getString(R.string.please_wait_countries)).show();
            return;
        }

        String mySelecedId = null;

        if (selectedNationality != null) {
            mySelecedId = selectedNationality.getShortname();
        }

        DialogCountrySelection dialog = new DialogCountrySelection(activity, activity.getResources().getString(R.string.natinality_non_colon), countries, mySelecedId, new DialogCountrySelection.OnDoneClickListener() {

            @Override
            public void onDoneClicked(CountryItemModel item) {
                updateButton.setEnabled(true);
                selectedNationality = item;

                nationalityView.setHint("");
                nationalityView.setText(item.getName());
            }
        });

        dialog.showCommonDialog();
    }

    /**
     * Collects the current field values into one request: country and nationality as short names
     * or null, the mobile number and birth date text trimmed, the currency from getCurrencyId, and
     * the three checkbox states. The code input is sent only while it is visible, and null
     * otherwise.
     */
    private void submitUpdate() {
        String countryId = null, nationalityId = null;
        CountryItemModel _item = selectedCountry;
        if (_item != null) {
            countryId = _item.getShortname();
        }
        _item = selectedNationality;
        if (_item != null) {
            nationalityId = _item.getShortname();
        }

        String shukranNumber = null;

        if (shukranCodeInput.getVisibility() == View.VISIBLE){
            shukranNumber=shukranCodeInput.getText().toString();
        }



        ApisRequestManager.updateUserMyInfo(activity, getCurrencyId(), mobileInput.getText().toString().trim(), countryId, dobView
                .getText().toString().trim(), nationalityId, null, null, pushCheckBox
                .isChecked(), emailCheckBox.isChecked(), thirdPartyEmailCheckBox.isChecked(),shukranNumber, new VolleyRequestListener() {

            // The progress dialog is created once and reused across submits.
            @Override
            public void requestStarted() {
                if (progressDialog == null)
                    progressDialog = new ProgressDialogCustom(getContext());

                progressDialog.show();
                super.requestStarted();
            }

            @Override
            public void requestCompleted(String response) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }

                if (response != null) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        String status = jObj.getString("success"); //$NON-NLS-1$

                        if (status.equals("false")) {
                            new DialogCommonError(activity, jObj.getString("message")).show();
                            AnalyticsEventJsonHandler.logEvent(getContext(), "My Information",
                                    "account_update_failed_card", false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    saveCurrencyPreference();
                }

                EntertainerConstants.sendBroadcastForSmilesUpdate(activity);

                ThreadUserProfileUpdate userProfileUpdate = new ThreadUserProfileUpdate(AppClass.getContext(), null);
                userProfileUpdate.start();


                cancel();

                AnalyticsEventJsonHandler.logEvent(getContext(), "My Information",
                        "account_update_card", true);

                AnalyticsEventJsonHandler.logEvent(getContext(), "AccountInformation",
                        "account_updated", false);


                super.requestCompleted(response);
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce responce) {
                try {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    if (activity != null) {
                        if (responce != null && responce.getMessage() != null && !responce.getMessage().equals("")) {
                            new DialogCommonError(activity, responce.getMessage()).show();
                        } else {
                            new DialogCommonError(getContext(), activity.getResources().getString(R.string.opps_wrong)).show();
                        }

                        AnalyticsEventJsonHandler.logEvent(getContext(), "My Information",
                                "account_update_failed_card", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.requestEndedWithErrorResponce(responce);

            }
        });

    }

    /**
     * Reads the raw currencies resource line by line on a worker thread and parses it as an object
     * whose "data" object holds a "currencies" array, then hands the entries to applyCurrencyList
     * on completion. If reading fails, loadedCurrencies stays null and the held list is kept. If
     * parsing fails partway, the entries added before the failure are passed on.
     */
    private void loadCurrencies() {

        new ThreadHandlers(activity, null, new OnThreadHandlerListener() {
            ArrayList<JSONObject> loadedCurrencies;

            @Override
            public void onDoProcess(Context context) {
                try {
                    InputStream inputStream = context.getResources().openRawResource(R.raw.currencies);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuilder builder = new StringBuilder();
                    String string;
                    try {
                        while ((string = reader.readLine()) != null) {
                            builder.append(string);
                        }
                    } finally {
                        // Closing in finally releases the resource stream even when readLine
                        // throws.
                        reader.close();
                    }

                    JSONObject jo = new JSONObject(builder.toString());
                    JSONArray ja = jo.getJSONObject("data").getJSONArray("currencies");
                    loadedCurrencies = new ArrayList<>();

                    for (int index = 0; index < ja.length(); index++) {
                        loadedCurrencies.add(ja.getJSONObject(index));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                super.onDoProcess(context);
            }

            @Override
            public void onProcessDone(Context context, Object result) {
                applyCurrencyList(loadedCurrencies);
                super.onProcessDone(context, result);
            }
        }).start();
    }

    /**
     * Resize mode shrinks the window when the keyboard opens, so the form's inputs can stay in
     * view.
     */
    private void configureSoftInputMode(){
        try {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When the stored system language is "cn" it builds year, year suffix, month name, day and day
     * suffix from resources. Otherwise it writes day, month name and year with English digits, so
     * day 7 with month index 2 gives "7", then monthNames[2], then the year.
     */
    private String formatExpiryDate(Calendar calendar){

        if(AppPreferences.getSystemLanguage(activity)!=null && AppPreferences.getSystemLanguage(activity).equals("cn")){
            return String.format(Locale.getDefault(),"%s%s %s %s%s",
                    calendar.get(Calendar.YEAR),
                    activity.getResources().getString(R.string.year_cn_title),
                    monthNames[calendar.get(Calendar.MONTH)],
                    calendar.get(Calendar.DAY_OF_MONTH),
                    activity.getResources().getString(R.string.day_cn_title));
        }else{
            return String.format(Locale.ENGLISH,
                    "%d %s %d",
                    calendar.get(Calendar.DAY_OF_MONTH),
                    monthNames[calendar.get(Calendar.MONTH)],
                    calendar.get(Calendar.YEAR));
        }
    }

    /**
     * A null list leaves the current entries in place; otherwise the held list is refilled in
     * place, so the picker keeps the same instance. It then selects the first entry whose "id"
     * equals the stored currency code and writes that entry's translated name back to
     * LoginUserInfo. If nothing matches, selectedCurrency keeps its earlier value.
     */
    private void applyCurrencyList(ArrayList<JSONObject>currencies){

        if (currencies != null) {
            this.currencies.clear();
            this.currencies.addAll(currencies);
        }

        String currencyId = LoginUserInfo.getCurrencyCode(getContext());

        for (int index = 0; index < this.currencies.size(); index++) {
            try {
                if (this.currencies.get(index).getString("id").equals(currencyId)) {
                    selectedCurrency = this.currencies.get(index);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (selectedCurrency != null) {
            try {
                LoginUserInfo.setCurrencyName(selectedCurrency.getString("translated_currency"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
