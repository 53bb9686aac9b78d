/*
 * A hotel booking request form shown as a dialog. It prefills the guest's details from stored
 * login info and the hotel details from the outlet. Pop-up pickers supply the dates, counts,
 * salutation, country and per-child ages, and the form is then validated and posted. The
 * constructor binds views before filling them and starts a country load; once loaded, a background
 * thread finds the user's country index and the outlet's country name, and CountryLoadHandler then
 * writes them into the views on the Handler's thread. onClick routes taps to the pickers or to
 * submitBooking, which checks the required fields and the date order, builds a parameter map and
 * sends a POST whose callbacks drive a progress dialog and a result dialog.
 */
package com.zalmefen.connect.dialoges;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.GsonBuilder;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorCountriesPopupListview;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.EntertainerRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.models.CountryItemModel;
import com.zalmefen.connect.models.HotelBookingRequestResponse;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.CountriesLoadingController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The dialog is its own click, key and item-click listener, so one onClick routes every view
 * registered in bindViews and showCountriesPopup by comparing view identity.
 */
public class BookingRequestDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener, AdapterView.OnItemClickListener {
    private Context context;
    private Dialog countriesDialog;
    private AdaptorCountriesPopupListview countriesAdapter;
    private EditText cityField;
    private TextView countryText;
    private EditText emailField;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText mobileField;
    private EditText hotelNameField;
    private EditText hotelAreaField;
    private EditText hotelLocationField;
    private EditText hotelCountryField;
    private EditText hotelCityField;
    private TextView checkInText;
    private TextView checkOutText;
    private TextView roomsText;
    private TextView adultsText;
    private TextView childrenText;
    private EditText requestDetailField;
    private TextView guestRoomsText;
    private TextView salutationText;
    private Button submitButton;
    private Button doneButton;
    private Button cancelButton;
    private ImageView closeIcon;
    private ListView countriesList;
    /**
     * -1 means no country is chosen. selectedCountryName then returns "", while the Done button
     * and handleMessage hit an index exception that their catch blocks absorb.
     */
    private int selectedCountryIndex = -1;
    /**
     * Indexed by Calendar.MONTH (0 to 11) to build the date text shown in the check-in and
     * check-out fields.
     */
    private String[] monthNames;
    /**
     * Rebuilt on every setChildrenAgesViews call; each age row's listener reads this field when
     * tapped, so it always uses the latest array.
     */
    private String[] childAgeOptions;
    private LinearLayout childAgesContainer;
    private LayoutInflater inflater;
    private TextView childSpecifyText;
    /**
     * Built with the no-Looper Handler constructor, so it binds to the looper of the thread
     * running the constructor; messages sent from the country-search thread are handled there.
     */
    private Handler handler;
    /**
     * Both stay null until a date is picked. The formatters then return "" and
     * isCheckOutAfterCheckIn returns false.
     */
    private Calendar checkInDate = null;
    private Calendar checkOutDate = null;
    private TextView callText;
    private Dialog callDialog;
    private ArrayList<CountryItemModel> countries;
    /**
     * Copied from the outlet in populateUserDetails and matched against country short names on the
     * country-search thread to find hotelCountryName.
     */
    private String billingCountryCode;
    private String hotelCountryName = null;
    private ModelOutletItem outlet;
    private ProgressDialogCustom progressDialog;
    private ModelMerchant merchant;
    private String merchantCategory;
    /**
     * Defaults to "" so the analytics calls get an empty string rather than null when no merchant
     * category is known.
     */
    private String category = "";

    public BookingRequestDialog(Context context, ModelOutletItem outletItem, ModelMerchant merchant) {
        // setContentView must come before bindViews, because findViewById only searches the
        // content that has already been set.
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.booking_request_form);
        setCanceledOnTouchOutside(true);
        this.monthNames = context.getResources().getStringArray(R.array.months_name_array);
        this.handler = new Handler(new CountryLoadHandler());
        this.countries = new ArrayList<>();
        this.outlet = outletItem;
        this.context = context;
        this.merchant = merchant;
        // bindViews must run before populateUserDetails, which writes into the bound fields.
        // populateUserDetails must also run before loadCountries, so billingCountryCode is set by
        // the time the country-search thread reads it.
        bindViews();
        populateUserDetails();
        setOnKeyListener(this);
        loadCountries();
        // With a merchant, the category comes from it and an "Open" event is logged. Otherwise the
        // category comes from the outlet's merchant and no event is logged.
        if (this.merchant != null) {
            this.merchantCategory = this.merchant.getCategory();
            if (this.merchantCategory != null) this.category = this.merchantCategory;
            // The payload is built by string concatenation; a merchant id of 42 gives
            // {"merchant_id":"42"}.
            AnalyticsEventJsonHandler.logEvent(context, "BookingForm", "Open", "{\"merchant_id\":\"" + this.merchant.getId() + "\"}", true, this.category, this.merchant.getCategoriesAnalytics());
        } else {
            if (outletItem != null && outletItem.getMerchant() != null) {
                this.merchantCategory = outletItem.getMerchant().getCategory();
                if (this.merchantCategory != null) this.category = this.merchantCategory;
            }
        }
    }

    /**
     * cancelButton and doneButton stay null until the countries popup is first built; comparing a
     * real view against null just fails, so those branches cannot fire early.
     */
    public void onClick(View view) {
        if (view == this.closeIcon) {
            // Hides the keyboard using the first-name field's window token; any failure is ignored
            // so the dialog still closes.
            try {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.firstNameField.getWindowToken(), 0);
            } catch (Exception e) {
                e.getStackTrace();
            }
            if (this.merchant != null)
                AnalyticsEventJsonHandler.logEvent(this.context, "BookingForm", "Close", "{\"merchant_id\":\"" + this.merchant.getId() + "\"}", false, this.category, this.merchant.getCategoriesAnalytics());
            // Dialog.cancel() notifies any cancel listener and then dismisses the form.
            cancel();
        } else if (view == this.countryText) {
            showCountriesPopup();
        } else if (view == this.cancelButton) {
            // Cancel resets the index to the user's stored country, or leaves it as it was when
            // there is no match. The country text shown on the form is not changed.
            this.selectedCountryIndex = detectUserCountryIndex();
            this.countriesDialog.dismiss();
        } else if (view == this.doneButton) {
            // Done dismisses the popup and then copies the chosen name into the form. With index
            // -1 the get throws, the empty catch absorbs it, and the text keeps its old value.
            this.countriesDialog.dismiss();
            try {
                this.countryText.setText(this.countries.get(this.selectedCountryIndex).getName());
            } catch (Exception e) {
            }
        } else if (view == this.checkInText) {
            showCheckInPicker();
        } else if (view == this.checkOutText) {
            showCheckOutPicker();
        } else if (view == this.roomsText) {
            showRoomsPicker();
        } else if (view == this.adultsText) {
            showAdultsPicker();
        } else if (view == this.guestRoomsText) {
            showGuestRoomsPicker();
        } else if (view == this.childrenText) {
            showChildrenPicker();
        } else if (view == this.salutationText) {
            showSalutationPicker();
        } else if (view == this.callText) {
            showCallDialog();
        } else if (view == this.submitButton) {
            // The analytics events need a merchant, but submitBooking runs in either case.
            if (this.merchant != null) {
                AnalyticsEventJsonHandler.logEvent(this.context, "BookingForm", "submit", "{\"merchant_id\":\"" + this.merchant.getId() + "\"}", false, this.category, this.merchant.getCategoriesAnalytics());
                if (this.merchant != null && this.merchant.getCategory() != null && this.merchant.getName() != null) {
                    // The screen name has the form "<user location> - <category> - <merchant name>
                    // - travel_booking_form".
                    GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(this.context) + " - " + this.merchant.getCategory() + " - " + this.merchant.getName() + " - travel_booking_form", "booking_form_submit");
                }
            }
            submitBooking();
        }
    }

    /**
     * A row tap only records the index and highlights it in the adapter; the form's country text
     * changes when Done is pressed.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView == this.countriesList) {
            this.selectedCountryIndex = position;
            if (this.countriesAdapter != null) {
                this.countriesAdapter.setSelectedCountry(position);
            }
        }
    }

    /**
     * Takes the chosen child count as a string and adds or removes age rows at the end, so ages
     * already entered in the kept rows survive. From 3 rows, choosing 5 adds rows numbered 4 and
     * 5, and choosing 1 removes the last two rows. A non-numeric value throws
     * NumberFormatException into the outer catch and nothing changes.
     */
    protected void setChildrenAgesViews(String number) {
        try {
            int n = Integer.parseInt(number);
            int i;
            // For 0 the container is cleared first, so below currentViews is 0, diff is 0 and
            // neither loop runs.
            if (n == 0) {
                this.childAgesContainer.removeAllViews();
                // GONE rather than INVISIBLE, so the prompt takes no space when there are no
                // children.
                this.childSpecifyText.setVisibility(View.GONE);
            } else {
                this.childSpecifyText.setVisibility(View.VISIBLE);
            }
            // Created lazily on the first call and reused afterwards.
            if (this.inflater == null) {
                this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // 18 choices: "<1" followed by "1" to "17".
            this.childAgeOptions = new String[18];
            this.childAgeOptions[0] = "<1";
            for (i = 1; i < 18; i++) {
                this.childAgeOptions[i] = "" + i;
            }
            // A format string filled with each row's one-based number to title that row.
            String textOfViews = this.context.getResources().getString(R.string.child_no);
            int currentViews = this.childAgesContainer.getChildCount();
            // A positive diff is the number of rows to add; a negative diff is the number to
            // remove.
            int diff = n - currentViews;
            if (diff > 0) {
                for (i = 0; i < diff; i++) {
                    // Inflated without attaching, so the container supplies the layout params and
                    // addView below attaches it exactly once.
                    View childView = this.inflater.inflate(R.layout.layout_item_child_age, this.childAgesContainer, false);
                    ((TextView) childView.findViewById(R.id.tv_age_child_title)).setText(String.format(textOfViews, (currentViews + i) + 1));
                    TextView agesText = (TextView) childView.findViewById(R.id.tv_child);
                    // the row keeps the id of its age field so it can be found again on submit
                    childView.setTag(agesText.getId());
                    agesText.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // The tapped age field and its current text go to the selection
                            // dialog. The callback writes the choice into the view it receives and
                            // clears the selected mark that collectChildrenAges puts on empty
                            // ages.
                            new DialogItemSelection(BookingRequestDialog.this.context, BookingRequestDialog.this.context.getResources().getString(R.string.select_child_again), BookingRequestDialog.this.childAgeOptions, view, ((TextView) view).getText().toString(), new DialogItemSelection.OnDoneClickListner() {
                                public void onDoneClicked(String selection, View view) {
                                    try {
                                        ((TextView) view).setText(selection);
                                        view.setSelected(false);
                                    } catch (Exception e) {
                                    }
                                }
                            }).show();
                        }
                    });
                    this.childAgesContainer.addView(childView);
                }
                // Rows were only added, so the removal loop below is skipped.
                return;
            }
            // Removes from the end, so the remaining rows keep their numbering.
            for (i = 0; i < (-diff); i++) {
                this.childAgesContainer.removeViewAt(this.childAgesContainer.getChildCount() - 1);
            }
        } catch (Exception e) {
        }
    }

    public void show() {
        super.show();
    }

    /**
     * Formats as dd/MM/yyyy with zero padding. Day 5 of zero-based month 2 becomes "05/03/"
     * followed by the four-digit year. Any failure gives "".
     */
    private String formatCheckOutDate() {
        try {
            return this.checkOutDate != null ? String.format(Locale.ENGLISH, "%02d/%02d/%04d", this.checkOutDate.get(Calendar.DAY_OF_MONTH), this.checkOutDate.get(Calendar.MONTH) + 1, this.checkOutDate.get(Calendar.YEAR)) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads each row's age field through the id stored in the row's tag. Empty ages are marked
     * with setSelected(true) and skipped, so the list can be shorter than the child count.
     * submitBooking only treats an entirely empty list as invalid.
     */
    private List<String> collectChildrenAges() {
        List<String> childAges = new ArrayList<>();
        int currentViews = this.childAgesContainer.getChildCount();
        for (int i = 0; i < currentViews; i++) {
            try {
                View rowView = this.childAgesContainer.getChildAt(i);
                // The tag is an Integer view id, turned back into an int through its string form.
                TextView ageField = (TextView) rowView.findViewById(Integer.parseInt(rowView.getTag().toString()));
                if (ageField.getText().toString().trim().equals("")) {
                    ageField.setSelected(true);
                } else {
                    childAges.add(ageField.getText().toString().trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return childAges;
    }

    /**
     * Loads only while the list is empty. The listener appends the results and then searches them
     * on a new thread. The thread writes selectedCountryIndex and hotelCountryName and signals the
     * handler, which updates the views.
     */
    private void loadCountries() {
        if (this.countries == null || this.countries.size() == 0) {
            new CountriesLoadingController(this.context, new CountriesLoadingController.OnCountriesLoadedListener() {
                public void onCountriesLoaded(List<CountryItemModel> countriesList) {
                    if (countriesList != null) {
                        BookingRequestDialog.this.countries.addAll(countriesList);
                    }
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // The value returned by LoginUserInfo.getCountryOfRedes is
                                // compared with each country's short name, and the first match
                                // wins. With no match the index stays as it was.
                                String curentCo = LoginUserInfo.getCountryOfRedes(BookingRequestDialog.this.getContext());
                                if (BookingRequestDialog.this.countries != null) {
                                    for (int i = 0; i < BookingRequestDialog.this.countries.size(); i++) {
                                        if (BookingRequestDialog.this.countries.get(i).getShortname().equals(curentCo)) {
                                            BookingRequestDialog.this.selectedCountryIndex = i;
                                            break;
                                        }
                                    }
                                    // Only runs when the outlet had a billing country. The first
                                    // short-name match gives the name that handleMessage writes
                                    // into the hotel country field.
                                    if (BookingRequestDialog.this.billingCountryCode != null) {
                                        for (int i = 0; i < BookingRequestDialog.this.countries.size(); i++) {
                                            if (BookingRequestDialog.this.countries.get(i).getShortname().equals(BookingRequestDialog.this.billingCountryCode)) {
                                                BookingRequestDialog.this.hotelCountryName = BookingRequestDialog.this.countries.get(i).getName();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // The message value is not read; handleMessage runs the same way
                                // for any message. It is skipped if anything above throws.
                                BookingRequestDialog.this.handler.sendEmptyMessage(0);
                            } catch (Exception e) {
                            }
                        }
                    }).start();
                }
            });
        }
    }

    /**
     * Returns the index of the first country whose short name matches the stored value, or the
     * previous index unchanged when none matches or the lookup fails.
     */
    private int detectUserCountryIndex() {
        try {
            String curentCo = LoginUserInfo.getCountryOfRedes(getContext());
            for (int i = 0; i < this.countries.size(); i++) {
                if (this.countries.get(i).getShortname().equals(curentCo)) {
                    this.selectedCountryIndex = i;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return this.selectedCountryIndex;
    }

    /**
     * Gives "" both for -1 and for an index outside the list, so the "country" parameter is never
     * null.
     */
    private String selectedCountryName() {
        try {
            return this.selectedCountryIndex != -1 ? this.countries.get(this.selectedCountryIndex).getName() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first block fills the guest fields and stops at the first failure. The second block is
     * separate, so the outlet details still load when a user field fails.
     */
    private void populateUserDetails() {
        try {
            // Shows the raw stored value at first; handleMessage later replaces it with the full
            // country name once the list is loaded.
            this.countryText.setText(LoginUserInfo.getCountryOfRedes(this.context));
            this.emailField.setText(LoginUserInfo.getUserEmail(this.context));
            this.firstNameField.setText(LoginUserInfo.getFirstName(this.context));
            this.lastNameField.setText(LoginUserInfo.getLastName(this.context));
            this.mobileField.setText(LoginUserInfo.getMobileNo(this.context));
        } catch (Exception e) {
        }
        try {
            if (this.outlet != null) {
                if (this.outlet.getHotel() != null) {
                    this.hotelNameField.setText(this.outlet.getHotel());
                }
                if (this.outlet.getHuman_location() != null) {
                    this.hotelLocationField.setText(this.outlet.getHuman_location());
                }
                if (this.outlet.getNeighborhood() != null) {
                    this.hotelAreaField.setText(this.outlet.getNeighborhood());
                }
                // Kept for the country-search thread, which turns this code into a display name.
                if (this.outlet.getBillingcountry() != null) {
                    this.billingCountryCode = this.outlet.getBillingcountry();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up every form view and registers this dialog as the click listener on the close icon,
     * the call link, the country field, each picker field and the submit button.
     */
    private void bindViews() {
        this.closeIcon = (ImageView) findViewById(R.id.tv_header_cancel);
        this.closeIcon.setOnClickListener(this);
        this.cityField = (EditText) findViewById(R.id.etcity_text);
        this.countryText = (TextView) findViewById(R.id.tvcountry_text);
        this.countryText.setOnClickListener(this);
        this.emailField = (EditText) findViewById(R.id.etemail_text);
        this.firstNameField = (EditText) findViewById(R.id.etfname_text);
        this.lastNameField = (EditText) findViewById(R.id.etlast_name_text);
        this.mobileField = (EditText) findViewById(R.id.etmobile_text);
        this.callText = (TextView) findViewById(R.id.tv_booking_call);
        this.callText.setOnClickListener(this);
        this.hotelNameField = (EditText) findViewById(R.id.ethotal_name_text);
        this.hotelLocationField = (EditText) findViewById(R.id.ethotal_location_text);
        this.hotelAreaField = (EditText) findViewById(R.id.ethotal_area_text);
        EditText roomTypeField = (EditText) findViewById(R.id.etroom_type);
        this.hotelCountryField = (EditText) findViewById(R.id.ethotal_country_text);
        this.hotelCityField = (EditText) findViewById(R.id.ethotal_city_text);
        this.checkInText = (TextView) findViewById(R.id.tvhotal_check_in_text);
        this.checkInText.setOnClickListener(this);
        this.checkOutText = (TextView) findViewById(R.id.tvhotal_check_out_text);
        this.checkOutText.setOnClickListener(this);
        this.roomsText = (TextView) findViewById(R.id.tvno_of_room_text);
        this.roomsText.setOnClickListener(this);
        this.adultsText = (TextView) findViewById(R.id.tvno_of_guest_adults_text);
        this.adultsText.setOnClickListener(this);
        this.childrenText = (TextView) findViewById(R.id.tvno_of_guest_children_text);
        this.childrenText.setOnClickListener(this);
        this.guestRoomsText = (TextView) findViewById(R.id.tvguest_rooms_text);
        this.guestRoomsText.setOnClickListener(this);
        this.requestDetailField = (EditText) findViewById(R.id.etrequest_detail_text);
        this.salutationText = (TextView) findViewById(R.id.tv_salutions);
        this.salutationText.setOnClickListener(this);
        this.submitButton = (Button) findViewById(R.id.btn_submit);
        this.submitButton.setOnClickListener(this);
        this.childAgesContainer = (LinearLayout) findViewById(R.id.ll_ages_container);
        this.childSpecifyText = (TextView) findViewById(R.id.tv_specify_child_text);
    }

    /**
     * Finds the country whose name equals the form's country text, highlights it in the adapter
     * and scrolls the list to it. With no match, the popup's earlier selection is left as it was.
     */
    private void syncCountrySelection() {
        try {
            CharSequence selectedCountry = this.countryText.getText();
            for (int i = 0; i < this.countries.size(); i++) {
                if (selectedCountry.toString().equals(this.countries.get(i).getName())) {
                    if (this.countriesAdapter != null) {
                        this.countriesAdapter.setSelectedCountry(i);
                    }
                    // Needs countriesList, which exists only after showCountriesPopup has built
                    // the popup.
                    this.countriesList.setSelection(i);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A new call dialog is built on each tap; the field keeps only the latest one, which its
     * buttons dismiss.
     */
    private void showCallDialog() {
        this.callDialog = new Dialog(this.context, R.style.dialog_style_simple);
        // The no-title feature must be requested before setContentView.
        this.callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.callDialog.setContentView(R.layout.layout_call_dialog);
        // Both branches show the same booking number.
        if (this.outlet != null) {
            ((TextView) this.callDialog.findViewById(R.id.textview_call_no)).setText(EntertainerConstants.BOOKING_PHONE_NO);
        } else {
            ((TextView) this.callDialog.findViewById(R.id.textview_call_no)).setText(EntertainerConstants.BOOKING_PHONE_NO);
        }
        this.callDialog.findViewById(R.id.textview_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (BookingRequestDialog.this.callDialog != null && BookingRequestDialog.this.callDialog.isShowing()) {
                    BookingRequestDialog.this.callDialog.dismiss();
                }
            }
        });
        ((TextView) this.callDialog.findViewById(R.id.textview_call)).setOnClickListener(new View.OnClickListener() {
            // Dismisses first so the call dialog is gone whether or not starting the dialer
            // succeeds.
            public void onClick(View v) {
                if (BookingRequestDialog.this.callDialog != null && BookingRequestDialog.this.callDialog.isShowing()) {
                    BookingRequestDialog.this.callDialog.dismiss();
                }
                try {
                    if (BookingRequestDialog.this.outlet != null) {
                        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in,
                        // without placing the call.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:" + EntertainerConstants.BOOKING_PHONE_NO));
                        BookingRequestDialog.this.context.startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + EntertainerConstants.BOOKING_PHONE_NO));
                    BookingRequestDialog.this.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BookingRequestDialog.this.context, "Call not supported", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.callDialog.show();
    }

    /**
     * Opens on today's date and forbids earlier days. The minimum is today, not the check-in date;
     * ordering is checked only at submit time.
     */
    private void showCheckOutPicker() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog checkOutPicker = new DatePickerDialog(this.context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                try {
                    Calendar c = Calendar.getInstance();
                    // Sets the time to midnight but leaves the milliseconds from getInstance. This
                    // does not matter, because isCheckOutAfterCheckIn compares calendar days only.
                    c.set(year, month, day, 0, 0, 0);
                    // "%2d" pads with a space rather than a zero, so day 5 shows as " 5" followed
                    // by the month name and year.
                    BookingRequestDialog.this.checkOutText.setText(String.format(Locale.ENGLISH, "%2d %s %4d", c.get(Calendar.DAY_OF_MONTH), BookingRequestDialog.this.monthNames[c.get(Calendar.MONTH)], c.get(Calendar.YEAR)));
                    // The date is stored only after the text is set, so both change together;
                    // submitBooking relies on the text to check that a date was picked.
                    BookingRequestDialog.this.checkOutDate = c;
                } catch (Exception e) {
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // setMinDate needs API 11 or later. Using the current instant disables all earlier days
        // but keeps today selectable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            checkOutPicker.getDatePicker().setMinDate(c.getTimeInMillis());
        }
        checkOutPicker.show();
    }

    /**
     * Same as the check-out picker, but it writes checkInText and checkInDate.
     */
    private void showCheckInPicker() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog checkInPicker = new DatePickerDialog(this.context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                try {
                    Calendar c = Calendar.getInstance();
                    c.set(year, month, day, 0, 0, 0);
                    BookingRequestDialog.this.checkInText.setText(String.format(Locale.ENGLISH, "%2d %s %4d", c.get(Calendar.DAY_OF_MONTH), BookingRequestDialog.this.monthNames[c.get(Calendar.MONTH)], c.get(Calendar.YEAR)));
                    BookingRequestDialog.this.checkInDate = c;
                    datePicker.setSelected(false);
                } catch (Exception e) {
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            checkInPicker.getDatePicker().setMinDate(c.getTimeInMillis());
        }
        checkInPicker.show();
    }

    /**
     * The popup is built once, reused, and refilled from the current list each time it opens.
     * Until the countries have loaded, a please-wait error dialog is shown instead.
     */
    private void showCountriesPopup() {
        try {
            if (this.countries == null || this.countries.size() == 0) {
                new DialogCommonError(getContext(), getContext().getResources().getString(R.string.please_wait_countries)).show();
                return;
            }
            // The cancel and done buttons and the list all report to this dialog's onClick and
            // onItemClick.
            if (this.countriesDialog == null) {
                this.countriesDialog = new Dialog(getContext(), R.style.dialog_style_animation);
                this.countriesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.countriesDialog.setContentView(R.layout.layout_countries_popup);
                this.countriesAdapter = new AdaptorCountriesPopupListview(getContext());
                this.countriesList = (ListView) this.countriesDialog.findViewById(R.id.listview_countries);
                this.countriesList.setAdapter(this.countriesAdapter);
                this.cancelButton = (Button) this.countriesDialog.findViewById(R.id.btn_cancal);
                this.cancelButton.setOnClickListener(this);
                this.doneButton = (Button) this.countriesDialog.findViewById(R.id.btn_done);
                this.doneButton.setOnClickListener(this);
                this.countriesList.setOnItemClickListener(this);
            }
            this.countriesAdapter.setCountriesArray(this.countries);
            // Highlights the country whose name is currently shown on the form before the popup
            // appears.
            syncCountrySelection();
            this.countriesDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens a selection list from the string-array resource with the current text. The choice is
     * written back and the field's selected mark from validation is cleared.
     */
    private void showAdultsPicker() {
        new DialogItemSelection(this.context, this.context.getResources().getString(R.string.no_of_guest_adults_text_title), this.context.getResources().getStringArray(R.array.no_guests_audits_array), this.adultsText.getText().toString(), new DialogItemSelection.OnDoneClickListner() {
            public void onDoneClicked(String selection, View view) {
                try {
                    BookingRequestDialog.this.adultsText.setText(selection);
                    BookingRequestDialog.this.adultsText.setSelected(false);
                } catch (Exception e) {
                }
            }
        }).show();
    }

    /**
     * Writes the choice back; unlike the adults picker it does not clear the selected mark.
     */
    private void showGuestRoomsPicker() {
        new DialogItemSelection(this.context, this.context.getResources().getString(R.string.guest_rooms), this.context.getResources().getStringArray(R.array.no_guests_rooms_array), this.guestRoomsText.getText().toString(), new DialogItemSelection.OnDoneClickListner() {
            public void onDoneClicked(String selection, View view) {
                try {
                    BookingRequestDialog.this.guestRoomsText.setText(selection);
                } catch (Exception e) {
                }
            }
        }).show();
    }

    /**
     * Besides writing the count, it rebuilds the age rows. The array entries must parse as
     * integers for setChildrenAgesViews to change anything.
     */
    private void showChildrenPicker() {
        new DialogItemSelection(this.context, this.context.getResources().getString(R.string.no_of_guest_children_text_title), this.context.getResources().getStringArray(R.array.no_guests_childerns_array), this.childrenText.getText().toString(), new DialogItemSelection.OnDoneClickListner() {
            public void onDoneClicked(String selection, View view) {
                try {
                    BookingRequestDialog.this.childrenText.setText(selection);
                    BookingRequestDialog.this.childrenText.setSelected(false);
                    BookingRequestDialog.this.setChildrenAgesViews(selection);
                } catch (Exception e) {
                }
            }
        }).show();
    }

    /**
     * Writes the choice back; the rooms field's selected mark is cleared at the start of the next
     * submit.
     */
    private void showRoomsPicker() {
        new DialogItemSelection(this.context, this.context.getResources().getString(R.string.no_of_room_text_title), this.context.getResources().getStringArray(R.array.no_of_rooms_array), this.roomsText.getText().toString(), new DialogItemSelection.OnDoneClickListner() {
            public void onDoneClicked(String selection, View view) {
                try {
                    BookingRequestDialog.this.roomsText.setText(selection);
                } catch (Exception e) {
                }
            }
        }).show();
    }

    /**
     * The salutation is optional: submitBooking never checks it and only strips periods before
     * sending it.
     */
    private void showSalutationPicker() {
        new DialogItemSelection(this.context, this.context.getResources().getString(R.string.salutions_text_title), this.context.getResources().getStringArray(R.array.salutation_array), this.salutationText.getText().toString(), new DialogItemSelection.OnDoneClickListner() {
            public void onDoneClicked(String selection, View view) {
                try {
                    BookingRequestDialog.this.salutationText.setText(selection);
                } catch (Exception e) {
                }
            }
        }).show();
    }

    /**
     * Clears the selected marks on seven fields so a field that is now filled loses the mark from
     * an earlier failed attempt. Adults and children are not cleared here; their pickers clear
     * them. Every empty field is then marked before one error dialog is shown.
     */
    private void submitBooking() {
        try {
            this.firstNameField.setSelected(false);
            this.lastNameField.setSelected(false);
            this.mobileField.setSelected(false);
            this.emailField.setSelected(false);
            this.checkInText.setSelected(false);
            this.checkOutText.setSelected(false);
            this.roomsText.setSelected(false);
            boolean validate = true;
            // Offline, nothing is validated and only the connection error dialog is shown.
            if (ConnectionDetector.checkInternetConnection(this.context)) {
                List<String> childAges = null;
                if (this.firstNameField.getText().toString().trim().equals("")) {
                    validate = false;
                    this.firstNameField.setSelected(true);
                }
                if (this.lastNameField.getText().toString().trim().equals("")) {
                    validate = false;
                    this.lastNameField.setSelected(true);
                }
                if (this.mobileField.getText().toString().trim().equals("")) {
                    validate = false;
                    this.mobileField.setSelected(true);
                }
                if (this.emailField.getText().toString().trim().equals("")) {
                    validate = false;
                    this.emailField.setSelected(true);
                }
                if (this.checkInText.getText().toString().trim().equals("")) {
                    validate = false;
                    this.checkInText.setSelected(true);
                }
                if (this.checkOutText.getText().toString().trim().equals("")) {
                    validate = false;
                    this.checkOutText.setSelected(true);
                }
                if (this.roomsText.getText().toString().trim().equals("")) {
                    validate = false;
                    this.roomsText.setSelected(true);
                }
                if (this.adultsText.getText().toString().trim().equals("")) {
                    validate = false;
                    this.adultsText.setSelected(true);
                }
                if (this.childrenText.getText().toString().trim().equals("")) {
                    validate = false;
                    this.childrenText.setSelected(true);
                }
                // Any value other than "0", including an empty count, collects ages. With no age
                // rows the list is empty and validation fails.
                if (!this.childrenText.getText().toString().trim().equals("0")) {
                    childAges = collectChildrenAges();
                    if (childAges == null || childAges.size() == 0) {
                        validate = false;
                    }
                }
                // Required fields are checked first; date order is checked only once they all
                // pass, so at most one error dialog appears.
                if (!validate) {
                    new DialogCommonError(this.context, this.context.getResources().getString(R.string.please_fill_required_fields)).show();
                } else if (!isCheckOutAfterCheckIn()) {
                    new DialogCommonError(this.context, this.context.getResources().getString(R.string.check_out_date_greater)).show();
                    this.checkOutText.setSelected(true);
                } else {
                    // The button turns dark blue once a request is about to be sent.
                    this.submitButton.setBackgroundColor(this.context.getResources().getColor(com.quavalio.R.color.color_blue_dark));
                    AppFlyerAnalyticHandler.trackEvent(this.context, "booking_form_submit");
                    try {
                        Map<String, String> stringParmsMap = new HashMap<>();
                        // Periods are removed, so "Mr." is sent as "Mr".
                        stringParmsMap.put("salutation", this.salutationText.getText().toString().trim().replace(".", ""));
                        stringParmsMap.put("first_name", this.firstNameField.getText().toString().trim());
                        stringParmsMap.put("family_name", this.lastNameField.getText().toString().trim());
                        stringParmsMap.put("email", this.emailField.getText().toString().trim());
                        stringParmsMap.put("mobile", this.mobileField.getText().toString().trim());
                        stringParmsMap.put("city", this.cityField.getText().toString().trim());
                        // The country comes from selectedCountryIndex, not from the text shown on
                        // the form.
                        stringParmsMap.put("country", selectedCountryName());
                        // The outlet must be non-null here. If it is null, the exception is caught
                        // below and only logged, and no request is sent. Without a merchant, the
                        // outlet's merchant supplies the id.
                        stringParmsMap.put("merchant_id", "" + (this.merchant != null ? this.merchant.getId() : this.outlet.getMerchant() != null ? this.outlet.getMerchant().getId() : ""));
                        stringParmsMap.put("outlet_id", "" + this.outlet.getId());
                        stringParmsMap.put("check_in_date", formatCheckInDate());
                        stringParmsMap.put("check_out_date", formatCheckOutDate());
                        stringParmsMap.put("number_of_rooms", this.roomsText.getText().toString().trim());
                        stringParmsMap.put("number_of_guests", this.adultsText.getText().toString().trim());
                        stringParmsMap.put("number_of_children", this.childrenText.getText().toString().trim());
                        stringParmsMap.put("additional_details", this.requestDetailField.getText().toString().trim());
                        // Ages become indexed keys. The ages "<1" and "7" are sent as
                        // children_ages[0]="<1" and children_ages[1]="7".
                        if (childAges != null) {
                            for (int i = 0; i < childAges.size(); i++) {
                                stringParmsMap.put("children_ages[" + i + "]", childAges.get(i));
                            }
                        }
                        // The map is handed to ApisRequestManager before sending, so any entries
                        // it adds are included in the POST.
                        ApisRequestManager.setApiCommonPostParmsWithSystmLanguage(this.context, stringParmsMap);
                        EntertainerRequestManager.volleyPostStringRequestWithTag(this.context, 11, Request.Method.POST, WebservicesLinks.getBookingRequestUrl(), stringParmsMap, true, new VolleyRequestListener() {
                            // The progress dialog is created on the first request and reused by
                            // later ones.
                            public void requestStarted() {
                                super.requestStarted();
                                if (BookingRequestDialog.this.progressDialog != null) {
                                    BookingRequestDialog.this.progressDialog.show();
                                    return;
                                }
                                BookingRequestDialog.this.progressDialog = new ProgressDialogCustom(BookingRequestDialog.this.context);
                                BookingRequestDialog.this.progressDialog.show();
                            }

                            // The form is dismissed before the response is parsed, so the success
                            // or error dialog appears over the screen below it.
                            public void requestCompleted(String response, Object dataObject) {
                                super.requestCompleted(response, dataObject);
                                if (BookingRequestDialog.this.progressDialog != null) {
                                    BookingRequestDialog.this.progressDialog.dismiss();
                                }
                                if (BookingRequestDialog.this.merchant != null) {
                                    AnalyticsEventJsonHandler.logEvent(BookingRequestDialog.this.context, "BookingForm", "Successfully Sent", "{\"merchant_id\":\"" + BookingRequestDialog.this.merchant.getId() + "\"}", false, BookingRequestDialog.this.category, BookingRequestDialog.this.merchant.getCategoriesAnalytics());
                                }
                                BookingRequestDialog.this.dismiss();
                                if (response != null && response != null) {
                                    // Gson maps the response body onto
                                    // HotelBookingRequestResponse.
                                    HotelBookingRequestResponse requestResponce = new GsonBuilder().create().fromJson(response, HotelBookingRequestResponse.class);
                                    if (requestResponce != null) {
                                        // Success needs both the flag and a message equal to
                                        // "success", ignoring case. The data's enquiry-saved flag
                                        // then picks a success or an error dialog, and both show
                                        // the data's message.
                                        if (requestResponce.isSuccess() && requestResponce.getMessage().equalsIgnoreCase("success")) {
                                            if (requestResponce.getData().isIsEnquirySaved()) {
                                                new DialogCommonSuccess(BookingRequestDialog.this.context, requestResponce.getData().getMessage(), "").show();
                                            } else {
                                                new DialogCommonError(BookingRequestDialog.this.context, requestResponce.getData().getMessage().toString()).show();
                                            }
                                        } else {
                                            new DialogCommonError(BookingRequestDialog.this.context, requestResponce.getMessage().toString()).show();
                                        }
                                    }
                                }
                            }

                            // The form stays open, so the user can correct the fields and submit
                            // again. An error dialog appears only when the response object is
                            // present and reports failure.
                            public void requestEndedWithErrorResponce(ModelErrorResponce errorResponce) {
                                if (BookingRequestDialog.this.progressDialog != null) {
                                    BookingRequestDialog.this.progressDialog.dismiss();
                                }
                                try {
                                    if (errorResponce != null && !errorResponce.getSuccess()) {
                                        new DialogCommonError(BookingRequestDialog.this.getContext(), errorResponce.getMessage()).showCommonDialog();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                new DialogCommonError(this.context, this.context.getResources().getString(R.string.connection_down)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dd/MM/yyyy formatting as formatCheckOutDate, applied to the check-in date.
     */
    private String formatCheckInDate() {
        try {
            return this.checkInDate != null ? String.format(Locale.ENGLISH, "%02d/%02d/%04d", this.checkInDate.get(Calendar.DAY_OF_MONTH), this.checkInDate.get(Calendar.MONTH) + 1, this.checkInDate.get(Calendar.YEAR)) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs only after the required-field check, which needs non-empty check-in and check-out text;
     * in this class that text is only ever written together with the matching date field.
     */
    private boolean isCheckOutAfterCheckIn() {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            // Calendar months are zero-based, the "MM" pattern is one-based
            Date checkDate = df.parse(this.checkInDate.get(Calendar.YEAR) + "/" + (this.checkInDate.get(Calendar.MONTH) + 1) + "/" + this.checkInDate.get(Calendar.DAY_OF_MONTH));
            // Both dates are rebuilt as yyyy/MM/dd strings and parsed again, so any time of day is
            // dropped and only the calendar day is compared. Checking out on the same day as
            // check-in fails. A null date throws inside the try and counts as not after.
            if (df.parse(this.checkOutDate.get(Calendar.YEAR) + "/" + (this.checkOutDate.get(Calendar.MONTH) + 1) + "/" + this.checkOutDate.get(Calendar.DAY_OF_MONTH)).getTime() > checkDate.getTime()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returning false leaves every key, including Back, to the normal Dialog handling.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    // Runs on the main thread once the country list has been searched in the background
    class CountryLoadHandler implements Handler.Callback {
        CountryLoadHandler() {
        }

        /**
         * All steps share one try. When no country matched (index -1), the first line throws, and
         * the hotel country, hotel city and adapter updates are skipped.
         */
        public boolean handleMessage(Message message) {
            try {
                BookingRequestDialog.this.countryText.setText(BookingRequestDialog.this.countries.get(BookingRequestDialog.this.selectedCountryIndex).getName());
                if (BookingRequestDialog.this.hotelCountryName != null) {
                    BookingRequestDialog.this.hotelCountryField.setText(BookingRequestDialog.this.hotelCountryName);
                }
                if (BookingRequestDialog.this.outlet != null) {
                    // The hotel city field is filled from the outlet's neighborhood, the same
                    // value populateUserDetails puts into the area field.
                    BookingRequestDialog.this.hotelCityField.setText(BookingRequestDialog.this.outlet.getNeighborhood());
                }
                if (BookingRequestDialog.this.countriesAdapter != null) {
                    // Refreshes the popup's list only if the popup was already built; otherwise
                    // showCountriesPopup fills it on first open.
                    BookingRequestDialog.this.countriesAdapter.setCountriesArray(BookingRequestDialog.this.countries);
                }
                BookingRequestDialog.this.syncCountrySelection();
            } catch (Exception e) {
            }
            // Returning true marks the message as handled.
            return true;
        }
    }
}
