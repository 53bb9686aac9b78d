/*
 * Collects date of birth, nationality and gender from the signed-in user and sends them to the
 * server to mark demographics as verified. The constructor loads the layout, binds views, prefills
 * the birth date from stored login info and starts an asynchronous country load, which later
 * preselects the stored nationality. Tapping a field opens a child picker dialog whose callback
 * writes back into this dialog's fields. The process button validates all three fields and
 * connectivity before logging analytics and posting the update. On success the profile is
 * refreshed on a background thread, then the listener is told and the dialog closes.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.DemographicVerificationListener;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.Connectivity;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.models.CountryItemModel;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.utils.CountriesLoadingController;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DialogDemographicsInfo extends Dialog implements View.OnClickListener {

    /**
     * Filled only by the country-loading callback; it stays empty until that load returns, and
     * while empty the country fields show a wait notice instead of a picker.
     */
    private ArrayList<CountryItemModel> countries;
    /**
     * Holds the latest country picker so dismiss can close it if it is still showing; the
     * nationality and residence pickers both reuse this one field.
     */
    private DialogCountrySelection countrySelectionDialog;
    /**
     * May be null; every call on it is guarded.
     */
    private DemographicVerificationListener verificationListener;
    private Context context;
    private ProgressDialogCustom progressDialog;
    /**
     * Shared by both country pickers and by preselection; its short name is the country code sent
     * to the server and the code the picker marks as current.
     */
    private CountryItemModel selectedCountry;
    /**
     * The three birth fields use -1 to mean no date is known; they are set by parseDob from stored
     * data or by the date picker, and the month is the zero-based Calendar month.
     */
    private int birthYear = -1;
    private int birthMonth = -1;
    private int birthDay = -1;
    private DialogDatePicker datePickerDialog;
    private TextView dobView;
    private TextView nationalityView;
    private TextView genderView;

    public DialogDemographicsInfo(Context context, DemographicVerificationListener listener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_signup_success_info_v2);
        this.context = context;
        this.verificationListener = listener;
        // Created before getCountries so the asynchronous callback always has a list to add to.
        countries = new ArrayList<>();
        // initViews must run before getCountries, because preselectNationality writes to
        // nationalityView.
        initViews();
        getCountries();
    }

    @Override
    public void dismiss() {
        AnalyticsEventJsonHandler.logEvent(AppClass.getContext(), "Demographics", "demographics_click", true);
        if (countrySelectionDialog != null && countrySelectionDialog.isShowing()) {
            countrySelectionDialog.dismiss();
        }
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        super.dismiss();
    }

    protected void getCountries() {
        new CountriesLoadingController(context, new CountriesLoadingController.OnCountriesLoadedListener() {
            @Override
            public void onCountriesLoaded(List<CountryItemModel> countryItemModels) {
                // A null result leaves the list empty, so the country fields keep showing the wait
                // notice.
                if (countryItemModels != null) {
                    countries.addAll(countryItemModels);
                    preselectNationality();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_process) {
            // Checks run in the order date of birth, nationality, gender, then connectivity; the
            // first failing check shows one error and stops, so nothing is sent until all four
            // pass.
            if (dobView.getText().toString().trim().equals("")) {
                new DialogCommonError(context, context.getResources().getString(R.string.please_fill_required_fields)).show();
            } else if (nationalityView.getText().toString().trim().equals("")) {
                new DialogCommonError(context, context.getResources().getString(R.string.please_fill_required_fields)).show();
            } else if (genderView.getText().toString().trim().equals("")) {
                new DialogCommonError(context, context.getResources().getString(R.string.please_fill_required_fields)).show();
            } else if (!Connectivity.isConnected(context)) {
                new DialogCommonError(context, context.getResources().getString(R.string.internet_connection_issue)).show();
            } else {
                pushDemographicsEvents();
                submitDemographics();
            }
        } else if (v.getId() == R.id.tv_dob) {
            showDatePicker();
        } else if (v.getId() == R.id.iv_close) {
            // The listener hears of the cancellation before the dialog itself is cancelled.
            if (verificationListener != null) {
                verificationListener.onDemographicVerificationCanceled();
            }
            AnalyticsEventJsonHandler.logEvent(AppClass.getContext(), "Demographics", "click_close", true);
            cancel();
        } else if (v.getId() == R.id.tv_nationality) {
            // Countries load asynchronously, so a tap before they arrive shows a wait notice
            // instead of an empty picker.
            if(countries.size()==0){
                new DialogCommonSuccess(context, context.getResources().getString(R.string.please_wait_countries)).show();
            }else {
                showNationalityPicker();
            }

        }else if(v.getId()==R.id.tv_country_of_res){
            if(countries.size()==0){
                new DialogCommonSuccess(context, context.getResources().getString(R.string.please_wait_countries)).show();
            }else {
                showResidenceCountryPicker();
            }
        } else if(v.getId()==R.id.tv_gender){
            showGenderSelection();
        }
    }

    private void showResidenceCountryPicker() {
        // Passes the current selection's short name so the picker can mark it; null when nothing
        // has been selected yet.
        String residentCountry=null;
        if(selectedCountry!=null){
            residentCountry=selectedCountry.getShortname();
        }
        countrySelectionDialog = new DialogCountrySelection(context, context.getResources().getString(R.string.country_of_residence), countries, residentCountry, new DialogCountrySelection.OnDoneClickListener() {
            @Override
            public void onDoneClicked(CountryItemModel model) {
                selectedCountry = model;
                nationalityView.setText(selectedCountry.getName());
            }
        });
        countrySelectionDialog.showCommonDialog();
    }

    private void showDatePicker() {
        // With no stored or chosen date, the picker opens on today's day and month thirteen years
        // back, which is also the latest date it allows.
        if (birthYear == -1) {
            Calendar calendar = Calendar.getInstance();
            birthYear = calendar.get(Calendar.YEAR) - 13;
            birthMonth = calendar.get(Calendar.MONTH);
            birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        datePickerDialog = new DialogDatePicker(context, birthDay, birthMonth, birthYear, new DialogDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int day, int month, int year) {
                birthYear = year;
                birthMonth = month;
                birthDay = day;
                // Calendar months are zero-based, so one is added for display: day 5 and month 0
                // show as 05/01; the dd/MM/yyyy shape matches what parseDob reads back.
                dobView.setText(String.format(Locale.ENGLISH, "%02d/%02d/%04d", day, (month + 1), year));
            }
        });

        Calendar maxDate = Calendar.getInstance();
        // Caps selection at today minus thirteen years, so no later birth date can be picked.
        maxDate.add(Calendar.YEAR, -13);
        datePickerDialog.setMaxDateSelection(maxDate);
        datePickerDialog.show();
    }

    private void showGenderSelection() {
        new DialogGenderSelection(context, context.getResources().getString(R.string.gender), new DialogGenderSelection.GenderSelection() {
            @Override
            public void onGenderSeleted(String gender) {
                // An empty or null choice, such as pressing done without picking, leaves the
                // current gender text untouched.
                if (!TextUtils.isEmpty(gender)) {
                    genderView.setText(gender);
                }
            }
        }).show();
    }

    private void showNationalityPicker() {
        String nationality=null;
        if(selectedCountry!=null){
            nationality=selectedCountry.getShortname();
        }
        countrySelectionDialog = new DialogCountrySelection(context, context.getResources().getString(R.string.natinality_non_colon), countries, nationality, new DialogCountrySelection.OnDoneClickListener() {
            @Override
            public void onDoneClicked(CountryItemModel model) {
                selectedCountry = model;
                nationalityView.setText(selectedCountry.getName());
            }
        });
        countrySelectionDialog.showCommonDialog();
    }

    private void submitDemographics() {
        // Stays null when no country was ever selected, and null is then passed as the country
        // code.
        String countryCode=null;
        if(selectedCountry!=null){
            countryCode=selectedCountry.getShortname();
        }

        // Sends the currency code from login info together with the trimmed birth date text, the
        // country short name and the gender text shown in the fields.
        ApisRequestManager.updateSignupUserInfo(context,LoginUserInfo.getCurrencyCode(context),dobView.getText().toString().trim(),countryCode,genderView.getText().toString().trim(), new VolleyRequestListener() {
            @Override
            public void requestCompleted(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean throws if the "success" key is missing or not a boolean,
                        // which lands in the catch below and shows the generic error.
                        boolean isSuccess = jsonObject.getBoolean("success");
                        if (isSuccess) {
                            // Marks the user as verified locally before the profile refresh
                            // starts.
                            LoginUserInfo.setIsDemographicsVerified("1");
                            // The progress dialog stays up until the profile update thread reports
                            // done; only then is the listener told and this dialog dismissed.
                            new ThreadUserProfileUpdate(AppClass.getContext(), new OnThreadHandlerListener() {
                                @Override
                                public void onProcessDone(Context context) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    if (verificationListener != null) {
                                        verificationListener.onDemographicVerified();
                                    }
                                    dismiss();
                                }
                            }).start();

                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // Parses the response again for its "message" field; if that key is
                            // absent, getString throws and the catch shows the generic error
                            // instead.
                            new DialogCommonError(context, new JSONObject(response).getString("message")).show();
                        }
                    } catch (Exception e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        new DialogCommonError(context, context.getResources().getString(R.string.opps_wrong)).show();
                    }
                }
                super.requestCompleted(response);
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                super.requestEndedWithError(error);
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
                // Picks the error text in order: offline notice first, then the server's message
                // if there is one, otherwise the generic error.
                if (!Connectivity.isConnected(context)) {
                    new DialogCommonError(context, context.getResources().getString(R.string.internet_connection_issue)).show();
                } else if (errorResponce != null && errorResponce.getMessage() != null) {
                    new DialogCommonError(context, errorResponce.getMessage()).show();
                } else {
                    new DialogCommonError(context, context.getResources().getString(R.string.opps_wrong)).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                super.requestEndedWithErrorResponce(errorResponce);
            }

            @Override
            public void requestStarted() {
                // Created once on first use and reused for later submissions from the same dialog.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialogCustom(context);
                }
                progressDialog.show();
                super.requestStarted();
            }
        });
    }
    private void preselectNationality() {
        try {
            // Runs only after countries arrive; it takes the first country whose short name equals
            // the stored nationality code and leaves the field unchanged if none matches.
            String code=LoginUserInfo.getNationality(getContext());
            if(countries!=null){
                for(int i=0;i<countries.size();i++){
                    if(countries.get(i).getShortname().equals(code)){
                        selectedCountry=countries.get(i);
                        break;
                    }
                }
                if(selectedCountry!=null){
                    nationalityView.setText(selectedCountry.getName());
                }
            }
        }catch (Exception e){
            // Any failure during preselection is printed and ignored, leaving the nationality
            // field for the user to fill.
            e.printStackTrace();
        }
    }
    private void initViews() {
        View ivClose = findViewById(R.id.iv_close);
        View button = findViewById(R.id.btn_process);
        button.setOnClickListener(this);
        // The close button is hidden when cancelling is disabled, though it still receives the
        // click listener below.
        if (!EntertainerConstants.isDemographicCancelEnabled()) {
            ivClose.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(this);
        dobView = (TextView) findViewById(R.id.tv_dob);
        dobView.setOnClickListener(this);
        nationalityView = (TextView) findViewById(R.id.tv_nationality);
        nationalityView.setOnClickListener(this);
        TextView countryResidence=(TextView)findViewById(R.id.tv_country_of_res);
        countryResidence.setOnClickListener(this);
        genderView = (TextView) findViewById(R.id.tv_gender);
        genderView.setOnClickListener(this);
        String dob=LoginUserInfo.getDOB(context);
        // Only a non-empty stored birth date is shown, but parseDob is still called with it to
        // seed the picker fields.
        if(dob!=null && !dob.equals("")){
            dobView.setText(dob);
        }
        parseDob(dob);

    }

    private void parseDob(String dob) {
        // Same pattern as the text the date picker callback writes, so a stored value parses back
        // into the same day, month and year.
        String format="dd/MM/yyyy";
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(format, Locale.ENGLISH);
        // Empty or malformed text throws ParseException, which is printed, leaving the birth
        // fields at -1 so the picker falls back to its default date.
        if(dob!=null){
            try {
                Date date=simpleDateFormat.parse(dob);
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(date);
                birthYear=calendar.get(Calendar.YEAR);
                birthMonth=calendar.get(Calendar.MONTH);
                birthDay=calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    private void pushDemographicsEvents() {
        // Logs the confirm click, then one GTM screen event for each filled field.
        AnalyticsEventJsonHandler.logEvent(AppClass.getContext(), "Demographics", "click_confirm", false);
        if (dobView != null && !dobView.getText().toString().trim().equalsIgnoreCase("")) {
            GTMController.pushOpenScreenEvent("ob_demographics", "ob_dob");
        }
        if (selectedCountry != null && !selectedCountry.getShortname().equalsIgnoreCase("")) {
            GTMController.pushOpenScreenEvent("ob_demographics", "ob_nationality");
        }
        if (genderView != null) {
            if (!TextUtils.isEmpty(genderView.getText().toString().trim())) {
                GTMController.pushOpenScreenEvent("ob_demographics", "ob_gender");
            }
            // Pushed whenever the gender view exists, whether or not a gender was chosen.
            GTMController.pushOpenScreenEvent("ob_demographics", "ob_unlock");
        }
    }
}
