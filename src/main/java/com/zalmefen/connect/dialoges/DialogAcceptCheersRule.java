/*
 * Shows a consent dialog where the user confirms a date of birth and accepts terms before a cheers
 * rule is accepted. Each call to show() loads the rule for the given id from the local database,
 * or fetches the cheers configuration from the server, stores it and loads it again. The rule
 * supplies the legal text, the consent sentence with its date placeholder, the age limit and
 * today's server date. The date is kept both as a dd/MM/yyyy string and as year, month and day
 * fields, which the date picker and the age check share. Submitting calls the listener only when
 * the checkbox is ticked and the computed age is strictly above the rule's limit.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.models.ModelCheersConfigApiResponce;
import com.zalmefen.connect.models.ModelCheersRule;
import com.zalmefen.connect.models.ModelErrorResponce;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DialogAcceptCheersRule extends Dialog implements View.OnClickListener {
    private TextView dateText, warningText;
    private ModelCheersRule cheersRule;
    private ProgressDialogCustom progressDialog;
    private SimpleDateFormat apiDateFormat, displayDateFormat;
    private DialogDatePicker datePicker;
    private String selectedDate = null;
    /**
     * -1 means no date has been chosen or parsed yet, so the picker opens on today's date.
     */
    private int selectedYear = -1, selectedMonth = -1, selectedDay = -1;
    private Context context;
    private OnCheersDateAcceptListener acceptListener;
    private String cheersRuleId;
    private AppCompatCheckBox acceptCheckBox;

    /**
     * The layout is set before initViews() because initViews() looks up views by id.
     */
    public DialogAcceptCheersRule(Context context, String cheersRuleId, OnCheersDateAcceptListener acceptListener) {
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.dialog_cheers_accept);
        this.context = context;
        initViews();
        this.acceptListener = acceptListener;
        this.cheersRuleId = cheersRuleId;
    }

    /**
     * Reopens the picker on the last chosen date (or today), and on selection rebuilds the consent
     * text with the new date as a tappable span.
     */
    private void showDatePicker() {
        if (selectedYear == -1) {
            Calendar mCalendar = Calendar.getInstance();
            selectedYear = mCalendar.get(Calendar.YEAR);
            selectedMonth = mCalendar.get(Calendar.MONTH);
            selectedDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        }
        datePicker = new DialogDatePicker(context, selectedDay, selectedMonth, selectedYear, new DialogDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int selectedDayOfMonth, int selectedMonth, int selectedYear) {
                // The picker's month is zero-based, so 1 is added: day 5, month 0, year 1990 gives
                // "05/01/1990".
                DialogAcceptCheersRule.this.selectedDate = String.format(Locale.ENGLISH, "%02d/%02d/%04d", selectedDayOfMonth, selectedMonth + 1, selectedYear);
                // If the consent sentence has a DD/MM/YYYY placeholder the date replaces it;
                // otherwise the date is appended after a space.
                if (cheersRule != null && cheersRule.getRedemption_confirm_message() != null && cheersRule.getConsent_confirmation_message().contains("DD/MM/YYYY")) {
                    dateText.setText(linkifyDate(String.format(cheersRule.getConsent_confirmation_message().replace("DD/MM/YYYY", "%s"), selectedDate), selectedDate));
                } else if (cheersRule != null && cheersRule.getRedemption_confirm_message() != null) {
                    dateText.setText(linkifyDate(String.format("%s %s", cheersRule.getConsent_confirmation_message(), selectedDate), selectedDate));
                }
                // The fields are stored so that the next opening of the picker starts on this
                // date.
                DialogAcceptCheersRule.this.selectedYear = selectedYear;
                DialogAcceptCheersRule.this.selectedMonth = selectedMonth;
                DialogAcceptCheersRule.this.selectedDay = selectedDayOfMonth;
            }
        });
        datePicker.show();
    }

    @Override
    public void dismiss() {
        // Closes the date picker with this dialog so it is not left on screen.
        if (datePicker != null && datePicker.isShowing()) datePicker.dismiss();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit_cheers) {

            // Both conditions must pass; if either fails, the rule's age restriction message is
            // shown when it exists, otherwise a generic required-fields message.
            if (acceptCheckBox.isChecked() && isAgeAboveLimit()) {
                if (acceptListener != null) {
                    acceptListener.onDOBConfirmed();
                }
                this.dismiss();
            } else {
                if (cheersRule != null && cheersRule.getAge_restriction_message() != null) {
                    new DialogCommonError(context, cheersRule.getAge_restriction_message()).show();
                } else {
                    new DialogCommonError(context, context.getResources().getString(R.string.please_fill_required_fields)).show();
                }
            }
        } else if (v.getId() == R.id.tv_cheers_date) {
            showDatePicker();
        } else if (v.getId() == R.id.tv_cheers_warning_message) {
            WebviewDialog webviewDialog = new WebviewDialog(context);
            webviewDialog.setCanceledOnTouchOutside(true);
            webviewDialog.setTitle(context.getResources().getString(R.string.end_user_licence));
            webviewDialog.loadPage(WebservicesLinks.getLicenseAgreement());
            webviewDialog.show();
        }else if (v.getId() == R.id.iv_close) {
            EntertainerConstants.hideKeyboard(getContext());
            cancel();
        }
    }

    @Override
    public void show() {
        // The rule is loaded after every show, so each opening reflects the current database
        // contents.
        super.show();
        loadRuleOrFetch();
    }

    /*
    Loads Rules if already available in Database.
     */
    private boolean loadRuleFromDatabase() {
        // An empty or null id closes the dialog and returns true, so no network fetch is started.
        if (cheersRuleId == null || cheersRuleId.equals("")) {
            dismiss();
            return true;
        }
        EntertainerDatabaseHandler.intialiseDBObject(context);
        // Matches stored rules whose location column equals the numeric id and uses the first
        // match.
        List<ModelCheersRule> cachedRules = (List<ModelCheersRule>) (Object) EntertainerDatabaseHandler.getObjectsByID(ModelCheersRule.class, ModelCheersRule.getLocationColumnName(), Long.valueOf(cheersRuleId));
        if (cachedRules != null && cachedRules.size() > 0) {
            cheersRule = cachedRules.get(0);
            // The licence title inside the legal text is wrapped in underline tags before HTML
            // parsing; the localized title is checked first, then the English one, and otherwise
            // the text is shown as is.
            if (cheersRule.getMessage_for_legal_terms() != null && cheersRule.getMessage_for_legal_terms().contains(context.getResources().getString(R.string.end_user_licence))) {
                warningText.setText(Html.fromHtml(cheersRule.getMessage_for_legal_terms().replace(context.getResources().getString(R.string.end_user_licence), String.format("<u>%s<u>", context.getResources().getString(R.string.end_user_licence)))));
            } else if (cheersRule.getMessage_for_legal_terms() != null && cheersRule.getMessage_for_legal_terms().contains(context.getResources().getString(R.string.end_user_licence_en))) {
                warningText.setText(Html.fromHtml(cheersRule.getMessage_for_legal_terms().replace(context.getResources().getString(R.string.end_user_licence_en), String.format("<u>%s<u>", context.getResources().getString(R.string.end_user_licence_en)))));
            }
            else
            if (cheersRule.getMessage_for_legal_terms() != null)
                warningText.setText(cheersRule.getMessage_for_legal_terms());
            if (cheersRule.getRedemption_confirm_message() != null) {
                if (cheersRule.getConsent_confirmation_message().contains("DD/MM/YYYY")) {
                    // A stored date of birth fills the placeholder and is parsed into the picker
                    // fields; without one, the localized placeholder text becomes the tappable
                    // span.
                    String dob = LoginUserInfo.getDOB(context);
                    if (dob == null || dob.equals("")) {
                        dateText.setText(linkifyDate(cheersRule.getConsent_confirmation_message().replace("DD/MM/YYYY", context.getResources().getString(R.string.dd_mm_yyyy)), context.getResources().getString(R.string.dd_mm_yyyy)));
                    } else {
                        selectedDate = dob;
                        parseSelectedDate();
                        dateText.setText(linkifyDate(cheersRule.getConsent_confirmation_message().replace("DD/MM/YYYY", dob), dob));
                    }
                } else {
                    dateText.setText(cheersRule.getConsent_confirmation_message());
                }
            }
            return true;
        }
        // False means no stored rule matched, which leads loadRuleOrFetch() to request the
        // configuration from the server.
        return false;
    }

    private void initViews() {
        // The server date for today comes as yyyy-MM-dd, while the user's date is kept and shown
        // as dd/MM/yyyy.
        apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        displayDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        findViewById(R.id.btn_submit_cheers).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.tv_cheers_date);
        dateText.setMovementMethod(LinkMovementMethod.getInstance());
        warningText = (TextView) findViewById(R.id.tv_cheers_warning_message);
        warningText.setOnClickListener(this);
        acceptCheckBox = (AppCompatCheckBox) findViewById(R.id.checkbox_accept_cheers);

    }

    /*
    Parse selected date into DOB variables.
     */
    private void parseSelectedDate() {
        // Fills the picker fields from the dd/MM/yyyy string; if parsing fails the fields keep
        // their old values.
        Date userDOB = null;
        if (selectedDate != null && displayDateFormat != null) {
            try {
                userDOB = displayDateFormat.parse(selectedDate);
                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.setTime(userDOB);
                selectedYear = dateCalendar.get(Calendar.YEAR);
                selectedMonth = dateCalendar.get(Calendar.MONTH);
                selectedDay = dateCalendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadRuleOrFetch() {
        if (!loadRuleFromDatabase()) {
            fetchCheersConfiguration();
        }
    }

    private boolean isAgeAboveLimit() {
        try {
            // With no rule or no chosen date the check fails, and any parse error also returns
            // false.
            if (cheersRule == null || selectedDate == null) {
                return false;
            }
            Date todayDate = apiDateFormat.parse(cheersRule.getDate_today());
            // Passes only when the full years exceed the limit; with a limit of 18, a computed age
            // of 18 fails and 19 passes.
            return !(yearsBetween(displayDateFormat.parse(selectedDate), todayDate) <= cheersRule.getAge_limit());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Turns the first occurrence of the date text into a white, underlined span that reopens the
     * picker when tapped.
     */
    private SpannableString linkifyDate(String mainString, final String subString) {
        // If the text does not already hold a run of seven spaces, it is prefixed with seven
        // spaces and a space, and each "&" gets a line break and seven spaces after it.
        if (!mainString.contains("       ")) {
            mainString = String.format("%s %s", "       ", mainString).replace("&", "&\n       ");
        }
        SpannableString spannableString = new SpannableString(mainString);
        spannableString.setSpan(new UnderlineSpan(), mainString.indexOf(subString), mainString.indexOf(subString) + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                showDatePicker();
            }
        };
        spannableString.setSpan(clickableSpan, mainString.indexOf(subString), mainString.indexOf(subString) + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), mainString.indexOf(subString), mainString.indexOf(subString) + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Counts full years: the year difference is reduced by one when the start date's day of year
     * is later than the end's, e.g. 20/03/2000 to 2018-03-10 gives 18, then 17 because day 80 is
     * after day 69.
     */
    private static int yearsBetween(Date fechaNac, Date fechaInicio) {
        Calendar startDate = toCalendar(fechaNac);
        Calendar endDate = toCalendar(fechaInicio);
        int diffYear = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
        if (startDate.get(Calendar.DAY_OF_YEAR) > endDate.get(Calendar.DAY_OF_YEAR)) {
            diffYear = diffYear - 1;
        }
        return diffYear;
    }

    private static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * On success the response is stored and loaded; on an error response this dialog is closed.
     */
    private void fetchCheersConfiguration() {

        ApisRequestManager.hitCheersConfiguration(new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object response) {
                try {
                    // A response of another type throws here, is caught, and the progress dialog
                    // is still dismissed below.
                    ModelCheersConfigApiResponce cheersConfigApiResponce = (ModelCheersConfigApiResponce) response;
                    saveCheersRules(cheersConfigApiResponce);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
                super.requestEndedWithErrorResponce(errorResponce);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                DialogAcceptCheersRule.this.dismiss();
            }

            @Override
            public void requestStarted() {
                progressDialog = new ProgressDialogCustom(context);
                progressDialog.dismiss();
                super.requestStarted();
            }
        });
    }

    /**
     * Replaces every stored cheers rule with the server list, then loads the requested id again
     * and closes the dialog if that id is still not found.
     */
    private void saveCheersRules(ModelCheersConfigApiResponce result) {
        // A missing or empty list leaves the dialog open with no rule, so submitting shows an
        // error until a rule is loaded.
        if (result == null || result.getData() == null || result.getData().getCheers_rules() == null)
            return;
        List<ModelCheersRule> responseRules = result.getData().getCheers_rules();
        if (responseRules != null && responseRules.size() > 0) {

            EntertainerDatabaseHandler.intialiseDBObject(getContext());
            EntertainerDatabaseHandler.removeAllItems(ModelCheersRule.class);
            EntertainerDatabaseHandler.insertIfNotExist((List<Object>) (List<?>) responseRules, ModelCheersRule.class);
            if (!loadRuleFromDatabase()) {
                dismiss();
            }
        }
    }

    /**
     * Accept Cheers terms listener
     */
    public interface OnCheersDateAcceptListener {
        void onDOBConfirmed();
    }
}
