/*
 * Runs the account registration form. It collects email, password, names and country of residence,
 * plus nationality, date of birth and gender when the demographic wizard flag is off. Text,
 * checkbox and radio listeners keep one "filled" flag per field, and updateSubmitState combines
 * those flags to animate the progress bar and recolour the signup button. Submitting goes through
 * validateSignupForm, then an optional SafetyNet reCAPTCHA, then submitSignup, whose reply either
 * finishes via onSignupSuccess, hands off to doDirectLogin, or shows a dialog. The Facebook path
 * starts in loginWithFacebook, posts the profile in doFacebookLoging, and processFacebookResponse
 * either navigates home or prefills the form through setFBInfoOnForm. All requests share
 * progressDialog and a cached captchaToken, and they disable the form before the call and
 * re-enable it afterwards.
 */
package com.zalmefen.connect.credentials;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.analyticshandlers.FirebaseAnalyticsEventHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogCountrySelection;
import com.zalmefen.connect.dialoges.DialogDatePicker;
import com.zalmefen.connect.dialoges.DialogLoginError;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.dialoges.WebviewDialog;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.interfaces.OnCredentialActivityCallback;
import com.zalmefen.connect.models.CountryItemModel;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelLoginInfo;
import com.zalmefen.connect.models.ModelLoginResponse;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.CountriesLoadingController;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as click, checked-change and text watcher for most form views, so onClick,
 * onCheckedChanged and afterTextChanged find the source by comparing it against the stored view
 * fields.
 */
public class FragmentSignup extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {
  private EditText emailInput;
  private EditText confirmEmailInput;
  private EditText passwordInput;
  private EditText confirmPasswordInput;
  private EditText firstNameInput;
  private EditText lastNameInput;
  private TextView residenceText;
  private TextView nationalityText;
  private TextView dobText;
  private EditText sukranCodeInput;
  private RelativeLayout residenceLayout;
  private RelativeLayout nationalityLayout;
  private Button facebookRegisterButton;
  private Button signupButton;
  private TextView acceptTermsText;
  private TextView privacyPolicyText;
  private TextView showSukranButton;
  private AppCompatCheckBox privacyPolicyCheckBox;
  private AppCompatCheckBox showPasswordCheckBox;
  private AppCompatCheckBox showConfirmPasswordCheckBox;
  private AppCompatCheckBox newUserCheckBox;
  /**
   * Host activity cast in onAttach. It is null when the host does not implement the interface or
   * after onDetach, and every use checks for that.
   */
  private OnCredentialActivityCallback credentialCallback;
  /**
   * Shared by every network request and created lazily on first use; each response path cancels or
   * dismisses it.
   */
  private ProgressDialogCustom progressDialog;
  /**
   * Shown only while a captcha token is being fetched. The two-second timer in the captcha methods
   * is the only code that closes it.
   */
  private ProgressDialogCustom captchaProgressDialog;
  /**
   * Created empty in onViewCreated and filled by getCountries. Both country pickers refuse to open
   * while it is empty.
   */
  private ArrayList<CountryItemModel> countryList;
  /**
   * The picked country objects. submitSignup sends their short names, while the text views only
   * hold display names.
   */
  private CountryItemModel residenceCountry;
  private CountryItemModel nationalityCountry;
  private CallbackManager callbackManager;
  /**
   * Non-null only after setFBInfoOnForm parses a profile. That switches validateSignupForm and
   * updateSubmitState to the password-free rules, and the object is sent with the signup request.
   */
  private JSONObject facebookInfo = null;
  private Dialog errorDialog;
  /**
   * Payload kept while the signup message dialog is open; its OK button passes this to
   * navigateToHome.
   */
  private JSONObject pendingLoginData;
  private ProgressBar progressBar;
  /**
   * Each flag records whether its field currently has text and is set in afterTextChanged.
   * genderSelected is the exception and is set by the radio listener; updateSubmitState reads all
   * of them together.
   */
  private boolean firstNameFilled;
  private boolean lastNameFilled;
  private boolean residenceFilled;
  private boolean emailFilledFlag;
  private boolean nationalityFilled;
  private boolean dobFilled;
  private boolean genderSelected;
  /**
   * A value of -1 means no date has been picked yet. birthMonth is zero-based, as Calendar returns
   * it, so one is added whenever the date is formatted.
   */
  private int birthYear = -1;
  private int birthMonth = -1;
  private int birthDay = -1;
  private boolean passwordFilled;
  private boolean confirmPasswordFilled;
  private EditText vipKeyInput;
  private String gender = null;
  /**
   * Reused by later attempts until a request callback clears it. When it is null, the captcha
   * methods ask SafetyNet for a fresh token before submitting.
   */
  private String captchaToken;
  /**
   * Raw profile string saved by doFacebookLoging; when the server replies with code "00",
   * processFacebookResponse feeds it back into setFBInfoOnForm.
   */
  private String facebookUserJson;

  /**
   * Attaches an empty arguments bundle; this class never reads its arguments back.
   */
  public static FragmentSignup newInstance() {
    FragmentSignup fragmentSignup = new FragmentSignup();
    Bundle args = new Bundle();
    fragmentSignup.setArguments(args);
    return fragmentSignup;
  }

  /**
   * A failed cast is swallowed and leaves credentialCallback null. In that case the dialogs for an
   * existing user or a missing user id skip the username handoff.
   */
  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    try {
      credentialCallback = (OnCredentialActivityCallback) getActivity();
    } catch (ClassCastException e) {
      e.getStackTrace();
      // Ignore
    }
  }

  @Override
  public void onDetach() {
    // Cleared so that dialog callbacks firing after detach see null and skip
    // populateWithPrefilledUsername.
    credentialCallback = null;
    super.onDetach();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_signup, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    getCountries();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // countryList must exist before onResume calls getCountries, because that method appends into
    // it; in the fragment lifecycle, onViewCreated runs before onResume.
    super.onViewCreated(view, savedInstanceState);
    countryList = new ArrayList<>();
    bindViews(view);
    AnalyticsEventJsonHandler.logEvent(getActivity(), "Register", "Open", false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Sends the Facebook profile to the server together with the optional sukran code and the VIP
   * key stored under DEEPLINK_VIP_KEY. The JSON string is saved first so that a "00" reply can
   * prefill the form from it, and each callback checks that the activity is still alive before
   * touching dialogs.
   */
  public void doFacebookLoging(final JSONObject fbUserInfo) {
    facebookUserJson = fbUserInfo.toString();
    String sukranCode = null;
    // When the input is hidden, sukranCode stays null instead of taking whatever text the hidden
    // field still holds.
    if (sukranCodeInput.getVisibility() == View.VISIBLE) {
      sukranCode = sukranCodeInput.getText().toString();
    }
    String vipKey = LoginUserInfo.getValueForKey(getActivity(), "DEEPLINK_VIP_KEY");
    ApisRequestManager.doFacebookLoging(getActivity(), fbUserInfo, sukranCode, vipKey, new VolleyRequestListener() {
      @Override
      public void requestStarted() {
        if (getActivity() == null || getActivity().isFinishing())
          return;
        if (progressDialog == null) {
          progressDialog = new ProgressDialogCustom(getActivity());
        }
        progressDialog.show();
      }

      @Override
      public void requestCompleted(String result) {
        if (getActivity() != null && !getActivity().isFinishing()) {
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
          }
          // A null result is handled as a possible connection problem. A dialog appears only when
          // the connectivity check fails; otherwise nothing is shown, and the form is re-enabled
          // either way.
          if (result != null) {
            processFacebookResponse(result);
          } else {
            /*Connection issue*/
            if (getActivity() != null && !ConnectionDetector.checkInternetConnection(getActivity())) {

              new DialogCommonError(getActivity(), getResources()
                  .getString(R.string.internet_connection_issue)).show();
            }
          }
          // Restores the views that loginWithFacebook disabled with disableFormExcept.
          enableFields();
        }
        super.requestCompleted(result);
      }

      @Override
      public void requestEndedWithError(VolleyError error) {
      }

      @Override
      public void requestEndedWithErrorResponce(ModelErrorResponce responce) {
        // getSuccess or getMessage can throw on an unexpected response, and the catch then picks a
        // connection or generic message. Once past the activity check, the spinner is closed and
        // the form is re-enabled in every case.
        try {
          if (getActivity() == null || getActivity().isFinishing())
            return;
          if (!responce.getSuccess()) {
            new DialogCommonError(getActivity(), responce.getMessage()).showCommonDialog();
          }
        } catch (Exception e) {
          if (getActivity() != null) {
            if (!ConnectionDetector.checkInternetConnection(getActivity())) {
              new DialogCommonError(getActivity(), getResources()
                  .getString(R.string.internet_connection_issue)).show();
            } else {
              new DialogCommonError(getActivity(), getResources()
                  .getString(R.string.process_failed)).show();
            }
          }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.cancel();
        }
        enableFields();
      }
    });
  }

  /**
   * Starts a load only when the list is empty, and the listener appends whatever arrives. A null
   * result leaves the list empty, so the pickers keep showing the wait message until a later
   * resume loads it again.
   */
  protected void getCountries() {
    if (countryList == null || countryList.size() == 0) {
      new CountriesLoadingController(getActivity(), new CountriesLoadingController.OnCountriesLoadedListener() {
        @Override
        public void onCountriesLoaded(List<CountryItemModel> countries) {
          if (countries != null) {
            countryList.addAll(countries);
          }
        }
      });
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Both consent boxes count in updateSubmitState, so either change recomputes whether the form
    // looks ready.
    if (buttonView == newUserCheckBox) {
      updateSubmitState();

    } else if (buttonView == privacyPolicyCheckBox) {
      updateSubmitState();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
  }

  /**
   * Finds the changed field by comparing the Editable with each field's own Editable, updates that
   * field's flag, and then always recomputes the submit state. Nationality and date of birth are
   * tracked only when the wizard is off, because bindDemographicViews hides those views when it is
   * on.
   */
  @Override
  public void afterTextChanged(Editable editable) {
    if (editable == emailInput.getEditableText()) {
      // Text made only of spaces counts as filled here. validateSignupForm trims before checking,
      // so a field holding " " can light the button and still fail validation.
      emailFilledFlag = !(editable == null || editable.toString().equals(""));
    } else if (editable == confirmEmailInput.getEditableText()) {
      if (editable != null && editable.toString().equals("")) ;
    } else if (editable == passwordInput.getEditableText()) {
      passwordFilled = !(editable == null || editable.toString().equals(""));
    } else if (editable == confirmPasswordInput.getEditableText()) {
      confirmPasswordFilled = !(editable == null || editable.toString().equals(""));
    } else if (editable == residenceText.getEditableText()) {
      residenceFilled = !(editable == null || editable.toString().equals(""));
    } else if (editable == firstNameInput.getEditableText()) {
      firstNameFilled = !(editable == null || editable.toString().equals(""));
    } else if (editable == lastNameInput.getEditableText()) {
      lastNameFilled = !(editable == null || editable.toString().equals(""));
    }

    if (!WLAppConfigurations.IS_DEMOGRAPHIC_WIZARD_ENABLE) {
      if (editable == nationalityText.getEditableText()) {
        nationalityFilled = !(editable == null || editable.toString().equals(""));
      } else if (editable == dobText.getEditableText()) {
        dobFilled = !(editable == null || editable.toString().equals(""));
      }
    }
    updateSubmitState();
  }

  @Override
  public void onClick(View view) {
    // Logs the click, then runs the full validation chain; the button itself stays clickable
    // whatever colour updateSubmitState has given it.
    if (view == signupButton) {
      AnalyticsEventJsonHandler.logEvent(getActivity(), "Register", "click_accept_terms", true);
      validateSignupForm();

    } else if (view == acceptTermsText) {
      try {
        WebviewDialog dialog = new WebviewDialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getResources().getString(R.string.end_user_licence));
        dialog.loadPage(WebservicesLinks.getLicenseAgreement());
        dialog.show();
        AnalyticsEventJsonHandler.logEvent(getActivity(), "EndUserLicenseAgreement", "Open", true);

        AnalyticsEventJsonHandler.logEvent(getActivity(), "Register", "click_accept_terms", true);
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else if (view == privacyPolicyText) {
      try {
        WebviewDialog dialog = new WebviewDialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getResources().getString(R.string.privacy_policy));
        dialog.loadPage(WebservicesLinks.getPrivacyPolicy());
        dialog.show();

      } catch (Exception e) {
        e.getStackTrace();
      }

    } else if (view == dobText) {
      showDatePicker();

    } else if (view == residenceLayout) {
      EntertainerConstants.hideKeyboard(getActivity());
      if (countryList != null && countryList.size() != 0) {
        String residenceCountryShortName = null;
        if (residenceCountry != null) {
          residenceCountryShortName = residenceCountry.getShortname();
        }
        new DialogCountrySelection(getActivity(), getResources().getString(R.string.country_of_residence), countryList, residenceCountryShortName, new DialogCountrySelection.OnDoneClickListener() {
          @Override
          public void onDoneClicked(CountryItemModel selectedCountry) {
            residenceCountry = selectedCountry;
            residenceText.setHint("");
            residenceText.setText(selectedCountry.getName());
            residenceText.invalidate();
            showSukranButton.setVisibility(View.GONE);
            sukranCodeInput.setVisibility(View.GONE);
          }
        }).showCommonDialog();
      } else {
        if (!ConnectionDetector.checkInternetConnection(getActivity())) {
          new DialogCommonError(getActivity(), getResources().getString(R.string.internet_connection_issue)).show();
        } else if (countryList == null || countryList.size() == 0) {
          new DialogCommonSuccess(getActivity(),
              getResources().getString(R.string.please_wait_countries)).show();
        }
      }

    } else if (view == nationalityLayout) {
      EntertainerConstants.hideKeyboard(getActivity());
      if (countryList != null && countryList.size() != 0) {
        String nationalityCountryShortName = null;
        if (nationalityCountry != null) {
          nationalityCountryShortName = nationalityCountry.getShortname();
        }
        new DialogCountrySelection(getActivity(),
            getResources().getString(R.string.natinality_non_colon), countryList,
            nationalityCountryShortName, new DialogCountrySelection.OnDoneClickListener() {
          @Override
          public void onDoneClicked(CountryItemModel selectedCountry) {
            nationalityCountry = selectedCountry;
            nationalityText.setHint("");
            nationalityText.setText(selectedCountry.getName());
            nationalityText.invalidate();
            showSukranButton.setVisibility(View.GONE);
            sukranCodeInput.setVisibility(View.GONE);
          }
        }).showCommonDialog();
      } else {
        if (!ConnectionDetector.checkInternetConnection(getActivity())) {
          new DialogCommonError(getActivity(), getResources().getString(R.string.internet_connection_issue)).show();
        } else if (countryList == null || countryList.size() == 0) {
          new DialogCommonSuccess(getActivity(),
              getResources().getString(R.string.please_wait_countries)).show();
        }
      }

    } else if (view == facebookRegisterButton) {
      // Checks the privacy box first and then the licence box, showing one error at a time, and
      // starts the Facebook login only when both are checked.
      if (!privacyPolicyCheckBox.isChecked()) {
        new DialogCommonError(getActivity(), getResources().getString(R.string.please_review_privacy_policy)).show();
      } else if (!newUserCheckBox.isChecked()) {
        new DialogCommonError(getActivity(), getResources().getString(R.string.please_review_end_user)).show();
      } else {
        loginWithFacebook();
      }

    } else if (view == showSukranButton) {
      // Showing the input makes doFacebookLoging and submitSignup send its text; picking either
      // country hides it again.
      sukranCodeInput.setVisibility(View.VISIBLE);
      showSukranButton.setVisibility(View.GONE);

    } else if (view.getId() == R.id.tv_different_acount) {
      // Clears the stored validation result and email, opens KeyValidationActivity, and finishes
      // the host so that Back does not return to this form.
      EntertainerConstants.hideKeyboard(getActivity());
      LoginUserInfo.setValidationResult(getActivity(), "");
      LoginUserInfo.setValidationEmail(getActivity(), "");
      startActivity(new Intent(getActivity(), KeyValidationActivity.class));
      getActivity().finish();
    }

  }

  /**
   * Parses the profile into facebookInfo and copies the first name, last name and email where
   * present, making both email fields unfocusable. Password inputs, toggles and the Facebook
   * button are hidden, and both consent boxes are checked then hidden. Checking them fires
   * onCheckedChanged, so the button look is recomputed under the password-free rule. An exception
   * stops the remaining steps and is only printed.
   */
  public void setFBInfoOnForm(String vipKeyValue, String facebookUserJson) {
    try {
      facebookInfo = new JSONObject(facebookUserJson);
      if (facebookInfo.has("first_name")) {
        firstNameInput.setText(facebookInfo.getString("first_name"));
      }
      if (facebookInfo.has("last_name")) {
        lastNameInput.setText(facebookInfo.getString("last_name"));
      }
      if (facebookInfo.has("email")) {
        emailInput.setText(facebookInfo.getString("email"));
        emailInput.setFocusable(false);
        confirmEmailInput.setText(facebookInfo.getString("email"));
        confirmEmailInput.setFocusable(false);
      }
      passwordInput.setVisibility(View.GONE);
      confirmPasswordInput.setVisibility(View.GONE);
      showPasswordCheckBox.setVisibility(View.GONE);
      showConfirmPasswordCheckBox.setVisibility(View.GONE);
      facebookRegisterButton.setVisibility(View.GONE);
      newUserCheckBox.setChecked(true);
      newUserCheckBox.setVisibility(View.GONE);
      privacyPolicyCheckBox.setChecked(true);
      privacyPolicyCheckBox.setVisibility(View.GONE);
      acceptTermsText.setVisibility(View.GONE);
      privacyPolicyText.setVisibility(View.GONE);
      privacyPolicyText.setVisibility(View.GONE);
      // The only place the VIP field is given text; processFacebookResponse passes an empty string
      // here.
      vipKeyInput.setText(vipKeyValue);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true only when the wizard is off and date of birth, nationality and gender are all
   * empty. For example, with nationality filled but no date of birth it returns false, and
   * validateSignupForm goes on to the next check.
   */
  public boolean isDemographicMissing() {

    return !WLAppConfigurations.IS_DEMOGRAPHIC_WIZARD_ENABLE && dobText.getText().toString().trim().equals("")
        && nationalityText.getText().toString().trim().equals("") && TextUtils.isEmpty(gender);
  }

  /**
   * Copies a non-null email into both email fields; the password argument is not used.
   */
  public void setPreFillInfoFromLoginForm(String email, String password) {
    if (email != null) {
      emailInput.setText(email);
      confirmEmailInput.setText(email);
    }
  }

  /**
   * Underlines the toggle text and swaps the confirm field's transformation: checked shows plain
   * text, unchecked masks it. The cursor is put back at the end of the text after each swap.
   */
  public void setupConfirmPassShowHideListener(AppCompatCheckBox showHideView) {
    showHideView.setPaintFlags(showHideView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    showHideView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AnalyticsEventJsonHandler.logEvent(getActivity(), "Register", "click_show_password", false);
        if (isChecked) {
          compoundButton.setText(getResources().getString(R.string.hide_under_line));
          // Show password
          confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
        } else {
          compoundButton.setText(getResources().getString(R.string.show_under_line));
          // Hide password
          confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
          confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
        }
      }
    });
  }

  /**
   * Same as the confirm toggle but acts on passwordInput; both toggles log the same analytics
   * event.
   */
  public void setupPassShowHideListener(AppCompatCheckBox showHideView) {
    showHideView.setPaintFlags(showHideView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    showHideView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AnalyticsEventJsonHandler.logEvent(getActivity(), "Register", "click_show_password", false);
        if (isChecked) {
          compoundButton.setText(getResources().getString(R.string.hide_under_line));
          // Show password
          passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          passwordInput.setSelection(passwordInput.getText().length());
        } else {
          compoundButton.setText(getResources().getString(R.string.show_under_line));
          // Hide password
          passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
          passwordInput.setSelection(passwordInput.getText().length());
        }
      }
    });
  }

  /**
   * Counterpart of disableFormExcept over the same twelve views. It is guarded by getActivity
   * because it runs from network callbacks that can arrive after detach.
   */
  private void enableFields() {
    if (getActivity() != null) {
      facebookRegisterButton.setEnabled(true);
      signupButton.setEnabled(true);
      acceptTermsText.setEnabled(true);
      privacyPolicyText.setEnabled(true);
      emailInput.setEnabled(true);
      confirmEmailInput.setEnabled(true);
      passwordInput.setEnabled(true);
      confirmPasswordInput.setEnabled(true);
      firstNameInput.setEnabled(true);
      lastNameInput.setEnabled(true);
      residenceText.setEnabled(true);
      vipKeyInput.setEnabled(true);
    }
  }

  /**
   * Null until a residence country is picked; submitSignup sends whatever this returns.
   */
  private String getResidenceCountryShortname() {
    return (residenceCountry != null) ? residenceCountry.getShortname() : null;
  }

  private String getNationalityCountryShortname() {
    return (nationalityCountry != null) ? nationalityCountry.getShortname() : null;
  }

  /**
   * When the confirm-email feature is off, this returns true, so updateSubmitState ignores the
   * hidden field.
   */
  private boolean isConfirmEmailFilled() {
    return (WLAppConfigurations.IS_CONFIRM_EMAIL_ENABLE)
        ? !TextUtils.isEmpty(confirmEmailInput.getText().toString()) : true;
  }

  /**
   * When the wizard handles demographics this returns true; otherwise nationality, date of birth
   * and gender must all be set.
   */
  private boolean isDemographicValid() {
    return (WLAppConfigurations.IS_DEMOGRAPHIC_WIZARD_ENABLE)
        ? true : nationalityFilled && dobFilled && genderSelected;
  }

  /**
   * Opens the picker on the last chosen date, or on today's date 13 years back when nothing is
   * chosen yet. Dates after that same 13-years-back day cannot be picked. The chosen values are
   * stored and shown as day/month/year with a one-based month.
   */
  private void showDatePicker() {
    if (birthYear == -1) {
      Calendar calendar = Calendar.getInstance();
      //show calendar by default about 13 years ago  from now on
      birthYear = calendar.get(Calendar.YEAR) - 13;
      birthMonth = calendar.get(Calendar.MONTH);
      birthDay = calendar.get(Calendar.DAY_OF_MONTH);
    }
    final DialogDatePicker dialog = new DialogDatePicker(getContext(), birthDay, birthMonth, birthYear, new DialogDatePicker.OnDateSelectedListener() {
      @Override
      public void onDateSelected(int dayOfMonth, int month, int year) {
        FragmentSignup.this.birthYear = year;
        FragmentSignup.this.birthMonth = month;
        FragmentSignup.this.birthDay = dayOfMonth;
        // These strings use the default locale and are for display only. submitSignup rebuilds the
        // date from the stored ints with Locale.ENGLISH instead of reading this text.
        String day = String.format(Locale.getDefault(), "%02d", dayOfMonth);
        // Example: a selected month index of 0 is shown as "01".
        String monthOfYear = String.format(Locale.getDefault(), "%02d", month + 1);
        String yearOfDate = String.format(Locale.getDefault(), "%04d", year);
        dobText.setText(day + "/" + monthOfYear + "/" + yearOfDate);
      }
    });
    Calendar c = Calendar.getInstance();
    c.add(Calendar.YEAR, -13);
    dialog.setMaxDateSelection(c);
    dialog.show();
  }

  /**
   * Returns false for null or for any text that the platform email pattern does not match in full;
   * exceptions also yield false.
   */
  public boolean isValidEmail(CharSequence target) {
    try {
      return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Opens the home screen with from_register set, in a fresh task with the back stack cleared. It
   * then reports RESULT_OK to the host and finishes it.
   */
  public void activityProcesComplete() {
    Intent intent = new Intent(getActivity(), HomeFragmentActivity.class);
    intent.putExtra("from_register", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    Intent returnIntent = new Intent();
    getActivity().setResult(Activity.RESULT_OK, returnIntent);
    getActivity().finish();
  }

  /**
   * Disables the form except the Facebook button, then asks LoginManager for the email permission;
   * the outcome arrives through onActivityResult. The analytics event is logged as soon as the
   * login starts, not when it succeeds.
   */
  private void loginWithFacebook() {
    disableFormExcept(facebookRegisterButton);
    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    JSONObject params = new JSONObject();
    try {
      params.put("is_new", true);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    AnalyticsEventJsonHandler.logEvent(getActivity(), "Register", "click_register_facebook", params, true);
  }

  /**
   * With no cached token, shows the captcha spinner, requests a reCAPTCHA token with the key from
   * CLibController, and on a non-empty token caches it and calls submitSignup. With a cached
   * token, it submits straight away. The cancel and failure listeners only dismiss progressDialog
   * and log the cause.
   */
  private void requestCaptchaForSignup() {
    if (captchaToken == null) {
      if (captchaProgressDialog == null) {
        captchaProgressDialog = new ProgressDialogCustom(getActivity());
      }
      if (!captchaProgressDialog.isShowing()) {
        captchaProgressDialog.show();
      }

      // Closes the captcha spinner after 2000 ms whatever the captcha outcome; the success and
      // failure listeners never close it themselves.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (captchaProgressDialog != null) {
            captchaProgressDialog.cancel();
          }
        }
      }, 2000);

      SafetyNet.getClient(getActivity()).verifyWithRecaptcha(CLibController.getInstance().getGCapKey("production"))
          .addOnSuccessListener(getActivity(),
              new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                @Override
                public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                  // An empty token is ignored, so nothing is submitted and no error is shown.
                  if (!response.getTokenResult().isEmpty()) {
                    // Received captcha token
                    captchaToken = response.getTokenResult();
                    submitSignup(captchaToken);
                    ELog.logDebug("onSuccess Captcha Token", "captchaToken received");
                  }
                }
              }).addOnCanceledListener(new OnCanceledListener() {
        @Override
        public void onCanceled() {
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
        }
      }).addOnCanceledListener(getActivity(), new OnCanceledListener() {
        @Override
        public void onCanceled() {
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
        }
      }).addOnFailureListener(new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
          // For a SafetyNet ApiException, the status code is logged as a readable name; other
          // exceptions log only their message.
          if (e instanceof ApiException) {
            // An error occurred when communicating with the
            // SafetyNet Android API.
            ApiException apiException = (ApiException) e;
            ELog.logDebug("Captcha:", "Error message: " +
                CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()));
          } else {
            // A different, unknown type of error occurred.
            ELog.logDebug("Captcha:", "Unknown type of error: " + e.getMessage());
          }
        }
      }).addOnFailureListener(getActivity(), new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
          if (e instanceof ApiException) {
            // An error occurred when communicating with the
            // SafetyNet Android API.
            ApiException apiException = (ApiException) e;
            ELog.logDebug("Captcha:", "Error message: " +
                CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()));
          } else {
            // A different, unknown type of error occurred.
            ELog.logDebug("Captcha:", "Unknown type of error: " + e.getMessage());
          }
        }
      });
    } else {
      submitSignup(captchaToken);
    }
  }

  /**
   * Same flow as requestCaptchaForSignup, but the token goes to doDirectLogin. This is the retry
   * path when a login reply carries code 408.
   */
  private void requestCaptchaForLogin() {
    if (captchaToken == null) {
      if (captchaProgressDialog == null) {
        captchaProgressDialog = new ProgressDialogCustom(getActivity());
      }
      if (!captchaProgressDialog.isShowing()) {
        captchaProgressDialog.show();
      }

      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (captchaProgressDialog != null) {
            captchaProgressDialog.cancel();
          }
        }
      }, 2000);

      SafetyNet.getClient(getActivity()).verifyWithRecaptcha(CLibController.getInstance().getGCapKey("production"))
          .addOnSuccessListener(getActivity(),
              new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                @Override
                public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                  if (!response.getTokenResult().isEmpty()) {
                    // Received captcha token
                    captchaToken = response.getTokenResult();
                    doDirectLogin(captchaToken);
                    ELog.logDebug("onSuccess Captcha Token", "captchaToken received");
                  }
                }
              }).addOnCanceledListener(new OnCanceledListener() {
        @Override
        public void onCanceled() {
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
        }
      }).addOnCanceledListener(getActivity(), new OnCanceledListener() {
        @Override
        public void onCanceled() {
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
        }
      }).addOnFailureListener(new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
          if (e instanceof ApiException) {
            // An error occurred when communicating with the
            // SafetyNet Android API.
            ApiException apiException = (ApiException) e;
            ELog.logDebug("Captcha:", "Error message: " +
                CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()));
          } else {
            // A different, unknown type of error occurred.
            ELog.logDebug("Captcha:", "Unknown type of error: " + e.getMessage());
          }
        }
      }).addOnFailureListener(getActivity(), new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
          if (e instanceof ApiException) {
            // An error occurred when communicating with the
            // SafetyNet Android API.
            ApiException apiException = (ApiException) e;
            ELog.logDebug("Captcha:", "Error message: " +
                CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()));
          } else {
            // A different, unknown type of error occurred.
            ELog.logDebug("Captcha:", "Unknown type of error: " + e.getMessage());
          }
        }
      });
    } else {
      doDirectLogin(captchaToken);
    }
  }

  /**
   * Only when the feature is on is the confirm field shown, watched and given the asset font.
   * Otherwise it stays hidden with no watcher, so its afterTextChanged branch never fires.
   */
  private void setupConfirmEmailField() {
    if (WLAppConfigurations.IS_CONFIRM_EMAIL_ENABLE) {
      confirmEmailInput.setVisibility(View.VISIBLE);
      confirmEmailInput.addTextChangedListener(this);
      confirmEmailInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
          "fonts/MuseoSans_500.otf"));
    } else {
      confirmEmailInput.setVisibility(View.GONE);
    }
  }

  /**
   * Runs the checks in a fixed order, and the first failure shows one dialog and stops:
   * connectivity, required fields, privacy box, licence box, email format, confirm-email format,
   * password lengths, password match, email match. When everything passes, it fetches a captcha if
   * that is enabled, or submits with a null token.
   */
  private void validateSignupForm() {
    try {
      if (!ConnectionDetector.checkInternetConnection(getActivity())) {
        new DialogCommonError(getActivity(), getResources()
            .getString(R.string.internet_connection_issue)).show();
      } else if (facebookInfo == null && (
          firstNameInput.getText().toString().trim().equals("") ||
              lastNameInput.getText().toString().trim().equals("") ||
              emailInput.getText().toString().trim().equals("") ||
              WLAppConfigurations.IS_CONFIRM_EMAIL_ENABLE && confirmEmailInput.getText().toString().trim().equals("") ||
              passwordInput.getText().toString().trim().equals("") ||
              confirmPasswordInput.getText().toString().trim().equals("") ||
              residenceText.getText().toString().trim().equals("") ||
              isDemographicMissing())) {
        new DialogCommonError(getActivity(), getResources().getString(R.string.please_fill_required_fields)).show();

      } else if (facebookInfo != null && (
          firstNameInput.getText().toString().trim().equals("") ||
              lastNameInput.getText().toString().trim().equals("") ||
              emailInput.getText().toString().trim().equals("") ||
              WLAppConfigurations.IS_CONFIRM_EMAIL_ENABLE && confirmEmailInput.getText().toString().trim().equals("") ||
              residenceText.getText().toString().trim().equals("") ||
              isDemographicMissing())) {
        new DialogCommonError(getActivity(), getResources().getString(R.string.please_fill_required_fields)).show();

      } else if (!privacyPolicyCheckBox.isChecked()) {
        new DialogCommonError(getActivity(), getResources().getString(R.string.please_review_privacy_policy)).show();

      } else if (!newUserCheckBox.isChecked()) {
        new DialogCommonError(getActivity(),
            getResources().getString(R.string.please_review_end_user)).show();

      } else if (!isValidEmail(emailInput.getText().toString().trim())) {
        new DialogCommonError(getActivity(), getResources().getString(R.string.enter_valid_email)).show();

      } else if (WLAppConfigurations.IS_CONFIRM_EMAIL_ENABLE && !isValidEmail(confirmEmailInput.getText().toString().trim())) {
        new DialogCommonError(getActivity(), getResources().getString(R.string.enter_valid_email)).show();

      } else if (facebookInfo == null && passwordInput.getText().toString().trim().length() < 6) {
        new DialogCommonError(getActivity(),
            getResources().getString(R.string.mimnum_pass_lenght)).show();

      } else if (facebookInfo == null && confirmPasswordInput.getText().toString().trim().length() < 6) {
        new DialogCommonError(getActivity(),
            getResources().getString(R.string.mimnum_pass_lenght)).show();

      } else if (facebookInfo == null && !passwordInput.getText().toString().trim()
          .equals(confirmPasswordInput.getText().toString().trim())) {
        new DialogCommonError(getActivity(),
            getResources().getString(R.string.confirm_password_and_password_invalid_msg)).show();

      } else if (facebookInfo == null && WLAppConfigurations.IS_CONFIRM_EMAIL_ENABLE &&
          !(emailInput.getText().toString().trim().equals(confirmEmailInput
              .getText().toString().trim()))) {
        new DialogCommonError(getActivity(),
            getResources().getString(R.string.confirm_email_and_email_invalid_msg)).show();
      } else if (EntertainerConstants.isCaptchaVerificationEnable()) {
        requestCaptchaForSignup();
      } else {
        submitSignup(null);
      }

    } catch (Exception e) {
      // Any exception during validation is only printed and no dialog is shown.
      e.printStackTrace();
    }

  }

  /**
   * Looks up every form view, attaches this fragment as its watcher or listener, and applies the
   * asset font. confirmEmailInput is bound before setupConfirmEmailField because that method
   * configures it.
   */
  private void bindViews(View parentView) {
    emailInput = (EditText) parentView.findViewById(R.id.et_email);
    emailInput.addTextChangedListener(this);
    emailInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/MuseoSans_500.otf"));

    confirmEmailInput = (EditText) parentView.findViewById(R.id.et_confirm_email);
    setupConfirmEmailField();
    residenceLayout = (RelativeLayout) parentView.findViewById(R.id.rlCountry);
    residenceLayout.setOnClickListener(this);

    residenceText = (TextView) parentView.findViewById(R.id.et_country_of_residence);
    residenceText.addTextChangedListener(this);

    bindDemographicViews(parentView);
    firstNameInput = (EditText) parentView.findViewById(R.id.et_first_name);
    firstNameInput.addTextChangedListener(this);
    firstNameInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
        "fonts/MuseoSans_500.otf"));

    lastNameInput = (EditText) parentView.findViewById(R.id.et_last_name);
    lastNameInput.addTextChangedListener(this);
    lastNameInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
        "fonts/MuseoSans_500.otf"));

    passwordInput = (EditText) parentView.findViewById(R.id.et_password);
    passwordInput.addTextChangedListener(this);
    passwordInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
        "fonts/MuseoSans_500.otf"));

    confirmPasswordInput = (EditText) parentView.findViewById(R.id.et_confirm_password);
    confirmPasswordInput.addTextChangedListener(this);
    confirmPasswordInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
        "fonts/MuseoSans_500.otf"));

    facebookRegisterButton = (Button) parentView.findViewById(R.id.btn_facebook_register);
    facebookRegisterButton.setOnClickListener(this);
    // Hidden from the start; setFBInfoOnForm also hides it after a profile is applied.
    facebookRegisterButton.setVisibility(View.GONE);

    privacyPolicyCheckBox = (AppCompatCheckBox) parentView.findViewById(R.id.checkbox_privacy_policy);
    privacyPolicyCheckBox.setOnCheckedChangeListener(this);

    newUserCheckBox = (AppCompatCheckBox) parentView.findViewById(R.id.checkbox_new_user);
    newUserCheckBox.setOnCheckedChangeListener(this);

    signupButton = (Button) parentView.findViewById(R.id.btn_signup);
    signupButton.setOnClickListener(this);

    acceptTermsText = (TextView) parentView.findViewById(R.id.tv_accept_terms);
    acceptTermsText.setText(Html.fromHtml(getString(R.string.i_accept_end_user_license)));
    acceptTermsText.setOnClickListener(this);

    privacyPolicyText = (TextView) parentView.findViewById(R.id.tv_privacy_policy);
    privacyPolicyText.setText(Html.fromHtml(getString(R.string.i_accept_privacy_policy)));
    privacyPolicyText.setOnClickListener(this);

    showPasswordCheckBox = (AppCompatCheckBox) parentView.findViewById(R.id.cb_pass_show_hide);
    // onClick has no branch for the password toggles, so only the checked-change listener attached
    // next acts on them.
    showPasswordCheckBox.setOnClickListener(this);
    setupPassShowHideListener(showPasswordCheckBox);

    showConfirmPasswordCheckBox = (AppCompatCheckBox) parentView.findViewById(R.id.cb_confirm_pass_show_hide);
    showConfirmPasswordCheckBox.setOnClickListener(this);
    setupConfirmPassShowHideListener(showConfirmPasswordCheckBox);

    progressBar = (ProgressBar) parentView.findViewById(R.id.pb_fill_info);
    vipKeyInput = (EditText) parentView.findViewById(R.id.et_vip_signup);

    // Transparent with blue text is the not-ready look that updateSubmitState later switches to
    // blue with white text.
    signupButton.setBackgroundColor(getResources().getColor(com.quavalio.R.color.transparent));
    signupButton.setTextColor(getResources().getColor(com.quavalio.R.color.color_blue));

    showSukranButton = (TextView) parentView.findViewById(R.id.tv_show_sukran);
    showSukranButton.setOnClickListener(this);
    sukranCodeInput = (EditText) parentView.findViewById(R.id.et_sukran_code);
    sukranCodeInput.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/MuseoSans_500.otf"));
    // The hint combines the two string resources as "first (second)", using the default locale.
    sukranCodeInput.setHint(String.format("%s (%s)", getResources().getString(R.string.sukran_code), getResources().getString(R.string.optional)));

    TextView btnChangeKey = (TextView) parentView.findViewById(R.id.tv_different_acount);
    btnChangeKey.setOnClickListener(this);
    if (LoginUserInfo.getValidationEmail(getActivity()) != null) {
      LoginUserInfo.getValidationEmail(getActivity()).equals("");
    }
  }

  /**
   * Binds the nationality, date of birth and gender views and attaches listeners to them in every
   * case. With the wizard flag on, their three containers are hidden and the gender listener
   * returns early, so these fields never affect the form.
   */
  private void bindDemographicViews(final View parentView) {
    View demographicContainerView = parentView.findViewById(R.id.container_demographic_title);
    View demographicView = parentView.findViewById(R.id.demoprahic_field);
    View containerNationality = parentView.findViewById(R.id.container_nationality);

    nationalityLayout = (RelativeLayout) parentView.findViewById(R.id.rl_nationality);
    nationalityText = (TextView) parentView.findViewById(R.id.et_nationality);
    dobText = (TextView) parentView.findViewById(R.id.tv_dob);
    RadioGroup genderRadioGroup = (RadioGroup) parentView.findViewById(R.id.rg_gender);

    nationalityLayout.setOnClickListener(this);
    nationalityText.addTextChangedListener(this);
    dobText.addTextChangedListener(this);
    dobText.setOnClickListener(this);
    if (WLAppConfigurations.IS_DEMOGRAPHIC_WIZARD_ENABLE) {
      demographicContainerView.setVisibility(View.GONE);
      containerNationality.setVisibility(View.GONE);
      demographicView.setVisibility(View.GONE);
    }

    // Stores the checked button's label as gender. When the system language is "ar", a label equal
    // to the given Arabic text becomes "Male" and any other label becomes "Female", so in that
    // locale only these two values are sent.
    genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (WLAppConfigurations.IS_DEMOGRAPHIC_WIZARD_ENABLE) {
          return;
        }
        RadioButton radioGenderButton = (RadioButton) parentView.findViewById(checkedId);
        gender = radioGenderButton.getText().toString();
        genderSelected = true;
        if (AppPreferences.getSystemLanguage(getActivity()).equals("ar")) {
          if (gender.equals("ذكر")) {
            gender = "Male";
          } else {
            gender = "Female";
          }
        }
        updateSubmitState();
      }
    });
  }

  /**
   * Logs in with the trimmed email and password, the stored VIP key and the captcha token, passing
   * "1" as the second argument. submitSignup calls it when the server asks for a seamless login,
   * and it calls itself again on a 408 reply when captcha is off.
   */
  private void doDirectLogin(String token) {
    try {
      final String vipKey = LoginUserInfo.getValueForKey(getActivity(), "DEEPLINK_VIP_KEY");
      ApisRequestManager.doDirectLoginCall(getActivity(), "1", emailInput.getText()
          .toString().trim(), passwordInput.getText().toString().trim(), vipKey, token, new VolleyRequestListener() {

        @Override
        public void requestStarted() {
          if (getActivity() == null || getActivity().isFinishing())
            return;
          // Hides the keyboard and reuses the shared spinner; when submitSignup hands off here,
          // that spinner is still open and stays shown.
          EntertainerConstants.hideKeyboard(getActivity());
          EntertainerConstants.hideKeyboard(getActivity());
          if (progressDialog == null) {
            progressDialog = new ProgressDialogCustom(getActivity());
          }
          if (!progressDialog.isShowing()) {
            progressDialog.show();
          }
        }

        @Override
        public void requestCompleted(Object result) {
          // The token is cleared before the liveness check, so a later attempt always fetches a
          // new captcha even if this fragment is gone.
          captchaToken = null;
          if (getActivity() == null || getActivity().isFinishing() || !isAdded())
            return;
          if (progressDialog != null) {
            progressDialog.cancel();
          }
          try {
            ModelLoginResponse modelResponse = (ModelLoginResponse) result;
            // Counts as success when the flag is "true" or "1", ignoring case; for example "TRUE"
            // passes.
            if (modelResponse.getSuccess() != null && (modelResponse.getSuccess().equalsIgnoreCase("true") || modelResponse.getSuccess().equalsIgnoreCase("1"))) {
              ModelLoginInfo modelLoginInfo = modelResponse.getData();

              if (modelLoginInfo != null) {
                // When registration is still required, nothing else happens beyond the closed
                // spinner and the re-enabled form.
                if (modelLoginInfo.getRegistration_required()) {
                  // Registration still required; nothing to do here
                } else {
                  // Navigates first and then records the analytics events; a success reply without
                  // a user id does nothing.
                  if (modelLoginInfo.getUser_id() != null && !TextUtils.isEmpty(modelLoginInfo.getUser_id())) {
                    completeLoginNavigation(modelResponse);
                    AppFlyerAnalyticHandler.setCustomerId(getActivity());
                    AppFlyerAnalyticHandler.setUserEmail(getActivity(), emailInput.getText().toString().trim());
                    AppFlyerAnalyticHandler.trackEvent(getActivity(), "login_success");
                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Login", "login_success", false);

                  }
                }

              } else {
                new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed)).show();
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Login", "login_fail", false);
              }
            } else {
              // Handles only a "false" or "0" flag; any other value shows nothing. Exactly one
              // outcome is picked, in this order: reset-password dialog, already-logged-in dialog,
              // resend-invite (no dialog), the server message, then the generic failure text.
              if (modelResponse.getSuccess() != null && (modelResponse.getSuccess().equalsIgnoreCase("false") || modelResponse.getSuccess().equalsIgnoreCase("0"))) {
                if (modelResponse.getData() != null && modelResponse.getData().getResetPasswordSection() != null) {
                  new DialogLoginError(getActivity(), modelResponse.getData().getResetPasswordSection()).show();
                } else if (modelResponse.getData() != null && modelResponse.getData().getUserAlreadyLoggedinSection() != null) {
                  new DialogLoginError(getActivity(), modelResponse.getData().getUserAlreadyLoggedinSection(),
                      new DialogLoginError.OnResetDialogListener() {
                        @Override
                        public void onDoneBtnClicked() {

                        }
                      }).show();
                } else if (modelResponse.getData() != null && modelResponse.getData().getResendInviteSection() != null) {
                  // Resend invite section: no dialog shown
                } else if (!modelResponse.getMessage().equals("")) {
                  new DialogCommonError(getActivity(), modelResponse.getMessage()).show();
                } else {
                  new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed)).show();
                }
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Login", "login_fail", false);
              }
            }

          } catch (Exception e) {
            if (getActivity() != null) {
              if (!ConnectionDetector.checkInternetConnection(getActivity())) {
                new DialogCommonError(getActivity(), getResources().getString(R.string.internet_connection_issue)).show();
              } else {
                new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed)).show();
              }
            }
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Login", "login_fail", false);

          }
          enableFields();
        }

        // A network error only clears the token and the spinner; the form stays as it was.
        @Override
        public void requestEndedWithError(VolleyError error) {
          captchaToken = null;
          if (progressDialog != null) {
            progressDialog.cancel();
          }
        }

        @Override
        public void requestEndedWithErrorResponce(ModelErrorResponce responce) {

          captchaToken = null;
          if (getActivity() == null || getActivity().isFinishing() || !isAdded())
            return;
          if (progressDialog != null) {
            progressDialog.cancel();
          }
          if (responce != null) {
            // Code 408 clears the token and starts another attempt, through the captcha when that
            // is enabled or with no token otherwise. This code sets no limit on repeats.
            if (responce.getCode() == 408) {
              captchaToken = null;
              if (EntertainerConstants.isCaptchaVerificationEnable()) {
                requestCaptchaForLogin();
              } else {
                doDirectLogin(null);
              }
            } else {
              try {
                if (!responce.getSuccess()) {
                  new DialogCommonError(getActivity(), responce.getMessage()).showCommonDialog();
                }
              } catch (Exception e) {
                if (getActivity() != null) {
                  if (!ConnectionDetector.checkInternetConnection(getActivity())) {
                    new DialogCommonError(getActivity(), getResources().getString(R.string.internet_connection_issue)).show();
                  } else {
                    new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed)).show();
                  }
                }
              }
            }
          }
          // Logged for every error reply that reaches this point, including the 408 retry path.
          AnalyticsEventJsonHandler.logEvent(getActivity(), "Login", "login_fail", false);

          enableFields();
        }
      });
    } catch (Exception e) {
      e.getStackTrace();
    }
  }

  /**
   * Builds a one-button dialog with the payload's message, whose OK button goes home with
   * pendingLoginData, so the user finishes only after acknowledging. When a dialog is already
   * showing it is reused, and only pendingLoginData is replaced, so OK uses the newest payload.
   */
  private void showSignupErrorDialog(JSONObject responsePayload) {
    try {
      pendingLoginData = responsePayload;
      if (errorDialog == null || !errorDialog.isShowing()) {
        errorDialog = new Dialog(getActivity(), R.style.dialog_style_simple);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(R.layout.dialog_common_error);
        TextView messageDialog = (TextView) errorDialog.findViewById(R.id.textview_error_message);
        messageDialog.setText(responsePayload.getString("message"));

        TextView okButton = (TextView) errorDialog.findViewById(R.id.textview_popup_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (pendingLoginData != null) {
              navigateToHome(pendingLoginData, false);
            }
            if (errorDialog != null) {
              errorDialog.cancel();
            }
          }
        });
      }
      errorDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Stores the session from the JSON payload, sets the validation result to "11", starts a profile
   * refresh thread, fires the SIGNUP trigger and clears the deep-link VIP key. Member type "3"
   * leads to ActivityNewUser only when isVipCodeValid is true, and every caller in this class
   * passes false, so the home screen opens. The host is then finished with RESULT_OK.
   */
  private void navigateToHome(JSONObject data, boolean isVipCodeValid) {
    LoginUserInfo.processSessionInfo(data, getActivity());
    LoginUserInfo.setValidationResult(getActivity(), "11");
    new ThreadUserProfileUpdate(AppClass.getContext(), null).start();
    HermesTriggerController.triggerEvent("SIGNUP", null, null);
    LoginUserInfo.setValueForKey(getActivity(), "DEEPLINK_VIP_KEY", null);

    try {
      if (isVipCodeValid && data.has("member_type") && data.getString("member_type").equals("3")) {
        ActivityNewUser.startThisActivity(getActivity());

      } else {
        Intent intent = new Intent(getActivity(), HomeFragmentActivity.class);
        intent.putExtra(FragmentLogin.class.getName(), true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();

      Intent intent = new Intent(getActivity(), HomeFragmentActivity.class);
      intent.putExtra(FragmentLogin.class.getName(), true);
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    }
    Intent returnIntent = new Intent();
    getActivity().setResult(Activity.RESULT_OK, returnIntent);
    getActivity().finish();
  }

  /**
   * Login-path counterpart of navigateToHome: it stores the session from the response model,
   * starts the profile refresh, opens home in a cleared task, clears the VIP key, fires SIGNIN and
   * finishes the host.
   */
  private void completeLoginNavigation(ModelLoginResponse response) {
    LoginUserInfo.processSessionInfo(response.getData(), getActivity());

    new ThreadUserProfileUpdate(AppClass.getContext(), null).start();
    Intent intent = new Intent(getActivity(), HomeFragmentActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(FragmentLogin.class.getName(), true);
    startActivity(intent);
    LoginUserInfo.setValueForKey(getActivity(), "DEEPLINK_VIP_KEY", null);
    HermesTriggerController.triggerEvent("SIGNIN", null, null);
    Intent returnIntent = new Intent();
    getActivity().setResult(Activity.RESULT_OK, returnIntent);
    getActivity().finish();
  }

  /**
   * Stores the session, clears the deep-link VIP key, sets the validation result to "11", starts
   * the profile refresh and fires the SIGNUP events. Then exactly one of three things happens:
   * member type "3" opens ActivityNewUser without finishing the host here; a VIP success message
   * shows a dialog whose Done completes the flow; otherwise the flow completes at once.
   */
  private void onSignupSuccess(ModelLoginResponse response) {
    LoginUserInfo.processSessionInfo(response.getData(), getActivity());
    LoginUserInfo.setValueForKey(getActivity(), "DEEPLINK_VIP_KEY", null);
    LoginUserInfo.setValidationResult(getActivity(), "11");
    new ThreadUserProfileUpdate(AppClass.getContext(), null).start();
    HermesTriggerController.triggerEvent("SIGNUP", null, null);

    AppBoyController.sendCustomEvent("SIGNUP");
    if (response.getData() != null && response.getData().getMember_type() != null && response.getData().getMember_type().equals("3")) {
      ActivityNewUser.startThisActivity(getActivity());

    } else if (response.getData() != null && !TextUtils.isEmpty(response.getData().getVipkeySuccessMsg())) {
      Dialog successDialog = new DialogCommonSuccess(getActivity(), response.getData().getVipkeySuccessMsg(),
          new DialogCommonSuccess.OnDoneClickListener() {
            @Override
            public void onDoneClicked() {
              activityProcesComplete();
            }
          });
      // The dialog cannot be cancelled, so Done, which calls activityProcesComplete, is the only
      // way out.
      successDialog.setCancelable(false);
      successDialog.setCanceledOnTouchOutside(false);
      successDialog.show();
    } else {
      activityProcesComplete();
    }
  }

  /**
   * Gathers the trimmed form values and sends the signup request. Gender, nationality and
   * residence are null when not chosen, and the sukran code is sent only while its input is
   * visible.
   */
  private void submitSignup(final String token) {
    try {
      String sukranCode = null;
      if (sukranCodeInput.getVisibility() == View.VISIBLE) {
        sukranCode = sukranCodeInput.getText().toString();
      }
      final String vipKey = LoginUserInfo.getValueForKey(getActivity(), "DEEPLINK_VIP_KEY");
      ApisRequestManager.doSignup(getActivity(), emailInput.getText().toString().trim(),
          passwordInput.getText().toString().trim(), firstNameInput.getText().toString().trim(),
          lastNameInput.getText().toString().trim(), gender, getNationalityCountryShortname(),
          dobText.getText().toString().trim().equals("") ? null
              : String.format(Locale.ENGLISH, "%02d/%02d/%04d", birthDay, (birthMonth + 1), birthYear).trim(),
          getResidenceCountryShortname(), vipKey, this.facebookInfo, sukranCode, token, new VolleyRequestListener() {

            @Override
            public void requestStarted() {
              if (getActivity() == null || getActivity().isFinishing())
                return;
              EntertainerConstants.hideKeyboard(getActivity());
              if (progressDialog == null) {
                progressDialog = new ProgressDialogCustom(getActivity());
              }
              if (!progressDialog.isShowing()) {
                progressDialog.show();
              }
              // Disables the form during the request but leaves the signup button enabled.
              disableFormExcept(signupButton);
            }

            @Override
            public void requestCompleted(Object result) {

              // Cleared first, so any later submit fetches a new captcha; the handoff below still
              // uses the token parameter this call captured.
              captchaToken = null;
              if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                // isDestroyed exists only from API 17, so older devices skip this check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                  if (getActivity().isDestroyed()) return;
                }
                try {
                  ModelLoginResponse modelResponse = (ModelLoginResponse) result;
                  // An HTTP 200 reply is routed by the data flags in order: seamless login,
                  // existing user, missing user id, then success. A null data object gets the
                  // generic failure dialog.
                  if (modelResponse.getHttp_response() == 200) {
                    ModelLoginInfo modelLoginInfo = modelResponse.getData();
                    if (modelLoginInfo != null) {
                      if (modelLoginInfo.isSeamless_login_required()) {
                        // Hands off to direct login with the same token while the spinner stays
                        // open; doDirectLogin's callbacks close it.
                        doDirectLogin(token);

                      } else if (modelLoginInfo.isUser_already_exist()) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                          progressDialog.cancel();
                        }
                        // Done stores the typed email as the validation email and passes it to the
                        // host through populateWithPrefilledUsername, when the host implements the
                        // callback.
                        new DialogCommonError(getActivity(), modelLoginInfo.getUser_already_exist_message(),
                            new DialogCommonError.OnDoneClickListner() {
                              @Override
                              public void onDoneClicked() {
                                if (credentialCallback != null && emailInput != null) {
                                  LoginUserInfo.setValidationEmail(getActivity(), emailInput.getText().toString());
                                  credentialCallback.populateWithPrefilledUsername(emailInput.getText().toString());
                                }
                              }
                            }).show();

                      } else if (modelLoginInfo.getUser_id() == null || TextUtils.isEmpty(modelLoginInfo.getUser_id())) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                          progressDialog.cancel();
                        }
                        // No user id means the account is not ready for login, so the server's
                        // message is shown, and Done hands the email to the host the same way.
                        new DialogCommonSuccess(getContext(), modelResponse.getMessage(), new DialogCommonSuccess.OnDoneClickListener() {
                          @Override
                          public void onDoneClicked() {
                            if (credentialCallback != null && emailInput != null) {
                              LoginUserInfo.setValidationEmail(getActivity(), emailInput.getText().toString());
                              credentialCallback.populateWithPrefilledUsername(emailInput.getText().toString());
                            }
                          }
                        }).show();

                      } else {

                        if (progressDialog != null && progressDialog.isShowing()) {
                          progressDialog.cancel();
                        }
                        // Runs before the analytics below; onSignupSuccess may already be
                        // finishing the host, and the events still use the current activity
                        // reference.
                        onSignupSuccess(modelResponse);
                        JSONObject params = new JSONObject();
                        params.put("is_new", true);
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Register", "click_register", params, true);
                        AppFlyerAnalyticHandler.setCustomerId(getActivity());
                        AppFlyerAnalyticHandler.setUserEmail(getActivity(), emailInput.getText().toString());
                        if (modelLoginInfo.getOnboarding_status() != null && modelLoginInfo.getOnboarding_status().equals("3")) {
                          AppFlyerAnalyticHandler.trackEvent(getActivity(), "onboarding started");
                        }
                        // Picks the VIP or plain event by the VIP text field, not by the deep-link
                        // key that was actually sent in the request.
                        if (!vipKeyInput.getText().toString().trim().equals("")) {
                          AppFlyerAnalyticHandler.trackEvent(getActivity(), "vip_signup_success", new String[]{"vipKey"},
                              new String[]{vipKeyInput.getText().toString()});
                          GTMController.pushOpenScreenEvent("vip registration complete", "Register with VIP Key");
                        } else {
                          AppFlyerAnalyticHandler.trackEvent(getActivity(), "signup_success");
                          GTMController.pushOpenScreenEvent("registration", "App Registration Complete");
                        }
                        if (modelLoginInfo.getUser_id() != null) {
                          Bundle bundle = new Bundle();
                          bundle.putString("user_ID", modelLoginInfo.getUser_id());
                          FirebaseAnalyticsEventHandler.logEvent(getActivity(), "registration_success", bundle);
                        }
                      }
                    } else {
                      if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                      }
                      new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed)).show();
                    }
                  } else {
                    // A non-200 reply shows the server message when it is non-empty and the
                    // generic failure text otherwise.
                    if (!modelResponse.getMessage().equals("")) {
                      if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                      }
                      new DialogCommonError(getActivity(), modelResponse.getMessage()).show();
                    } else {
                      if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                      }
                      new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed)).show();
                    }
                  }

                } catch (Exception ex) {
                  // Catches anything thrown while reading the reply, including a JSONException
                  // from building the analytics params, and picks a connection or generic dialog.
                  if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                  }
                  if (getActivity() != null) {
                    if (!ConnectionDetector.checkInternetConnection(getActivity())) {
                      new DialogCommonError(getActivity(), getResources()
                          .getString(R.string.internet_connection_issue)).show();
                    } else {
                      new DialogCommonError(getActivity(), getResources().getString(R.string.process_failed)).show();
                    }
                  }
                }
                // Runs after every handled reply, success included, undoing disableFormExcept.
                enableFields();
              }
              super.requestCompleted(result);
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
              // A network error clears the token and closes the spinner but leaves the form
              // disabled by requestStarted.
              captchaToken = null;
              if (progressDialog != null) {
                progressDialog.cancel();
              }
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce responce) {
              captchaToken = null;
              if (getActivity() == null || getActivity().isFinishing() || getActivity() == null || !isAdded())
                return;
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (getActivity().isDestroyed()) return;
              }
              if (progressDialog != null) {
                progressDialog.cancel();
              }
              if (responce != null) {
                // Code 408 starts a fresh signup attempt: a new captcha when enabled, otherwise a
                // submit with no token.
                if (responce.getCode() == 408) {
                  captchaToken = null;
                  if (EntertainerConstants.isCaptchaVerificationEnable()) {
                    requestCaptchaForSignup();
                  } else {
                    submitSignup(null);
                  }
                } else {
                  try {
                    if (!responce.getSuccess()) {
                      new DialogCommonError(getActivity(), responce.getMessage()).showCommonDialog();
                    }
                  } catch (Exception e) {
                    if (getActivity() != null) {
                      if (!ConnectionDetector.checkInternetConnection(getActivity())) {
                        new DialogCommonError(getActivity(), getResources()
                            .getString(R.string.internet_connection_issue)).show();
                      } else {
                        new DialogCommonError(getActivity(),
                            getResources().getString(R.string.process_failed)).show();
                      }
                    }
                  }
                }
              }
              enableFields();
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Parses the Facebook signup reply. On success it branches on data.code: "10" with a user_id
   * goes home, through the message dialog when a message is present; "11" with a user_id goes home
   * directly; "00" prefills the form from the saved profile. Any other code does nothing. On
   * failure, the message is shown when present. Exceptions are printed, and the form is re-enabled
   * in every case.
   */
  private void processFacebookResponse(String result) {
    try {
      JSONObject responsePayload = new JSONObject(result);
      if (responsePayload.getBoolean("success")) {
        JSONObject data = responsePayload.getJSONObject("data");

        if (data.has("user_id") && data.has("code") && data.getString("code").equals("10")) {
          if (data.has("message")) {
            showSignupErrorDialog(data);
          } else {
            navigateToHome(data, false);
          }
          JSONObject params = new JSONObject();
          params.put("is_new", true);
          AnalyticsEventJsonHandler.logEvent(getActivity(), "Facebook Registration", "signup_success_card",
              params, true);
          AppFlyerAnalyticHandler.trackEvent(getActivity(), "facebook_login_success");

        } else if (data.has("user_id") && data.has("code") && data.getString("code").equals("11")) {
          navigateToHome(data, false);
          JSONObject params = new JSONObject();
          params.put("is_new", true);
          AnalyticsEventJsonHandler.logEvent(getActivity(), "Facebook Registration", "signup_success_card",
              params, true);
          AppFlyerAnalyticHandler.trackEvent(getActivity(), "facebook_login_success");

        } else if (data.has("code") && data.getString("code").equals("00")) {
          //Fill user details in sign up form
          setFBInfoOnForm("", facebookUserJson);
          // setFBInfoOnForm has just set the VIP field to the empty string unless it threw first,
          // so in that case the plain event is the one logged.
          if (!vipKeyInput.getText().toString().equals("")) {
            AppFlyerAnalyticHandler.trackEvent(getActivity(), "facebook_vip_signup_success", new String[]{"vipKey"},
                new String[]{vipKeyInput.getText().toString()});
          } else {
            AppFlyerAnalyticHandler.trackEvent(getActivity(), "facebook_signup_success");
          }
        }

      } else {
        if (responsePayload.has("message")) {
          new DialogCommonError(getActivity(),
              responsePayload.getString("message")).show();
          AnalyticsEventJsonHandler.logEvent(getActivity(), "Facebook Registration",
              "signup_failed_card", true);

        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    enableFields();
  }

  /**
   * The form counts as ready when every required flag is set and both consent boxes are checked; a
   * Facebook profile stands in for both password flags. This only changes the progress bar and
   * button colours and never calls setEnabled.
   */
  private void updateSubmitState() {
    if (emailFilledFlag && isConfirmEmailFilled() && isDemographicValid() && residenceFilled && (passwordFilled || facebookInfo != null) && (confirmPasswordFilled || facebookInfo != null) &&
        firstNameFilled && lastNameFilled && newUserCheckBox.isChecked() && privacyPolicyCheckBox.isChecked()) {
      // enabled
      if (progressBar.getProgress() < 100) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          animateProgress(100);
        } else {
          progressBar.setProgress(100);
          progressBar.setVisibility(View.INVISIBLE);
          signupButton.setBackgroundColor(getResources().getColor(com.quavalio.R.color.color_blue));
          signupButton.setTextColor(getResources().getColor(com.quavalio.R.color.color_white));
        }
      }
    } else {
      // disabled
      if (progressBar.getProgress() != 0) {
        // Only when the bar is not already at 0; the button switches to the not-ready look at
        // once, before the bar animates down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          progressBar.setVisibility(View.VISIBLE);
          signupButton.setBackgroundColor(getResources().getColor(com.quavalio.R.color.transparent));
          signupButton.setTextColor(getResources().getColor(com.quavalio.R.color.color_blue));
          animateProgress(0);
        } else {
          progressBar.setProgress(0);
          progressBar.setVisibility(View.VISIBLE);
          signupButton.setBackgroundColor(getResources().getColor(com.quavalio.R.color.transparent));
          signupButton.setTextColor(getResources().getColor(com.quavalio.R.color.color_blue));
        }
      }
    }
  }

  /**
   * Disables the same twelve views that enableFields restores, then re-enables the one view that
   * started the request.
   */
  private void disableFormExcept(View enabledView) {
    facebookRegisterButton.setEnabled(false);
    signupButton.setEnabled(false);
    acceptTermsText.setEnabled(false);
    privacyPolicyText.setEnabled(false);
    emailInput.setEnabled(false);
    confirmEmailInput.setEnabled(false);
    passwordInput.setEnabled(false);
    confirmPasswordInput.setEnabled(false);
    firstNameInput.setEnabled(false);
    lastNameInput.setEnabled(false);
    residenceText.setEnabled(false);
    vipKeyInput.setEnabled(false);

    enabledView.setEnabled(true);
  }

  /**
   * Animates the bar's progress property from its current value to the target over 300 ms. When it
   * ends, a value of 100 or more hides the bar and turns the button blue with white text, and 0
   * shows the bar with the transparent look. For example, animating from 0 to 100 ends hidden and
   * blue.
   */
  private void animateProgress(int progress) {
    ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress);
    animation.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (progressBar.getProgress() >= 100) {
          progressBar.setVisibility(View.INVISIBLE);
          signupButton.setBackgroundColor(getResources().getColor(com.quavalio.R.color.color_blue));
          signupButton.setTextColor(getResources().getColor(com.quavalio.R.color.color_white));
        } else if (progressBar.getProgress() == 0) {
          progressBar.setVisibility(View.VISIBLE);
          signupButton.setBackgroundColor(getResources().getColor(com.quavalio.R.color.transparent));
          signupButton.setTextColor(getResources().getColor(com.quavalio.R.color.color_blue));
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    animation.setDuration(300);
    animation.start();
  }
}
