/*
 * Collects an email and a multi-part key, checks the key with a server, and then opens the
 * credentials screen on the registration or sign-in tab. On create, initViews wires the views and
 * calls fetchScreenContent. The content response, or showDefaultContent as a fallback, calls
 * buildKeyBoxes, which inflates the boxes, fills keyBoxes and then shows the hidden panel.
 * submitKey checks connectivity, the email and each box's length, joins the boxes with getVipText
 * and posts them; a successful reply stores the email, key and a result code before navigating.
 * The configuration field is shared by the box count, length pattern and failure message, with
 * defaults of three boxes of three characters when it is null, while onResume opens the login
 * screen and finishes whenever it runs.
 */
package com.zalmefen.connect.credentials;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.BuildVariantsConstants;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.EUtils;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogChangePrefix;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.models.KeyValidationScreenContentModel;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ValidationModel;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.ELog;

import java.util.ArrayList;

public class KeyValidationActivity extends Activity implements View.OnClickListener {

    /**
     * Wraps the input in a CDATA marker by plain concatenation without escaping, e.g. "a<b"
     * becomes "<![CDATA[a<b]]>".
     */
    public String convertToHtml(String htmlStr) {
        return "<![CDATA[" + htmlStr + "]]>";
    }

    /**
     * The submit button is matched by object identity and the sign-in link by its view id; clicks
     * from any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            submitKey();
        } else if (view.getId() == R.id.tv_signin_existing_user) {
            CredentialsFragmentActivity.startThisActivity(this, CredentialsFragmentActivity.REQUEST_CODE_LOGIN);
        }
    }

    private TextView welcomeMessage;
    private TextView keyInputMessage;
    /**
     * Hidden in initViews and made visible only at the end of buildKeyBoxes, so the form appears
     * only once the key boxes exist.
     */
    private LinearLayout parentPanel;
    /**
     * Holds the key boxes with separator or spacer views between them, and is emptied at the start
     * of each buildKeyBoxes call.
     */
    private LinearLayout boxesContainer;
    private EditText emailField;
    private Button submitButton;
    /**
     * Stays null until the content response carries configurations; each reader checks for null
     * and falls back to three boxes, the pattern "3,3,3" or a string resource.
     */
    private KeyValidationScreenContentModel.Configuration configuration;
    /**
     * Key boxes in display order, replaced with a new list by each buildKeyBoxes call; the box at
     * index i takes the i-th length from the pattern. It is null until buildKeyBoxes first runs.
     */
    private ArrayList<EditText> keyBoxes;

    /**
     * Shown by requestStarted and dismissed by the completed and error-response callbacks of both
     * server requests.
     */
    private ProgressDialogCustom progressDialog;

    /**
     * Concatenates the boxes' text in order with no separator, e.g. boxes "ABC", "DEF" and "GHI"
     * give "ABCDEFGHI". One box is read per count, so keyBoxes must hold at least that many boxes.
     */
    public String getVipText() {
        String vipText = "";
        int numberOfBoxes = 3;
        if (configuration != null) {
            numberOfBoxes = configuration.getNumberOfBoxes();
        }
        for(int index = 0; index < numberOfBoxes; index++) {
            vipText += keyBoxes.get(index).
                    getText();
        }
        return vipText;
    }


    /**
     * Compares every box with its exact length from the comma-separated pattern and marks each
     * mismatch as selected, so it can be drawn differently; the loop checks all boxes rather than
     * stopping at the first failure. Example: with the pattern "3,3,3" and lengths 3, 2 and 3,
     * only the second box is selected and false is returned.
     */
    public boolean isFieldsFields() {
        int numberOfBoxes = 3;
        String pattern = "3,3,3";
        if (configuration != null) {
            numberOfBoxes = configuration.getNumberOfBoxes();
            pattern = configuration.getKeyInputPattern();
        }
        boolean isAllFieldsValid = true;
        for(int index = 0; index < numberOfBoxes; index++) {
            int length = keyBoxes.get(index).getText().length();
            // The pattern needs at least numberOfBoxes numeric entries, or the array index or
            // parseInt throws.
            int validLength = Integer.parseInt(pattern.split(",")[index]);
            if (length != validLength) {
                keyBoxes.get(index).setSelected(true);
                isAllFieldsValid = false;
            }
        }
        return isAllFieldsValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come after setContentView because it looks up views in this layout.
        setContentView(R.layout.activity_compnay_validation);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches open the login screen
        if (LoginUserInfo.getValueForKey(this, "DEEPLINK_VIP_KEY")!=null){
            CredentialsFragmentActivity.startThisActivity(this, CredentialsFragmentActivity.REQUEST_CODE_LOGIN);
            // finish closes this screen, so leaving the login screen does not come back to it.
            finish();
        } else {
            CredentialsFragmentActivity.startThisActivity(this, CredentialsFragmentActivity.REQUEST_CODE_LOGIN);
            finish();
        }
    }

    /**
     * Caps the box at maxLength characters and moves focus forward once a box reaches that length.
     * The listener does not know which box changed; it searches keyBoxes for the focused box, so
     * it relies on typing happening in the focused box.
     */
    public void setupKeyListener(EditText editText, final int numberOfBoxes, final int maxLength) {
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {
                // Text shorter than the cap, such as while typing or after a deletion, leaves
                // focus where it is.
                if(cs == null || cs.length() < maxLength) {
                    return;
                }

                // find out which box has focus
                for (int index = 0; index < numberOfBoxes; index++) {
                    if (keyBoxes.get(index).hasFocus()) {
                        // Clears the mismatch mark set by isFieldsFields once the box is full
                        // again.
                        if (keyBoxes.get(index).isSelected()) {
                            keyBoxes.get(index).setSelected(false);
                        }
                        // Moves to the next box, or in the last box drops focus and hides the
                        // keyboard; e.g. filling box 3 of 3 hides the keyboard.
                        if (index + 1 < numberOfBoxes) {
                            keyBoxes.get(index+1).requestFocus();
                        } else {
                            keyBoxes.get(index).clearFocus();
                            EntertainerConstants.hideKeyboard(KeyValidationActivity.this);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Fallback used when the content response lacks configurations, or when an error response has
     * no message: three boxes of three characters with a dash between them. The configuration
     * field is left as it is.
     */
    private void showDefaultContent() {
        welcomeMessage.setText(getString(R.string.key_validation_welcome));
        keyInputMessage.setText(getString(R.string.enter_wl_key));
        buildKeyBoxes(3, "3,3,3", "-");
    }

    private void setupPrefixChangeListener() {
        // Only when the build flag is on does a long press on the logo open the prefix dialog;
        // returning false reports the long press as not consumed.
        if (BuildVariantsConstants.IS_PREFIX_CHANGE_ENABLED) {
            findViewById(R.id.iv_logo_wl).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new DialogChangePrefix(KeyValidationActivity.this).show();
                    return false;
                }
            });
        }
    }

    private void initViews() {
        // The progress dialog is created first so the content request callbacks can show and
        // dismiss it.
        progressDialog = new ProgressDialogCustom(this);
        progressDialog.setCanceledOnTouchOutside(false);

        this.parentPanel = (LinearLayout)findViewById(R.id.parent_panel_validation_screen);
        this.parentPanel.setVisibility(View.GONE);
        submitButton = (Button)findViewById(R.id.btn_submit_key);
        submitButton.setOnClickListener(this);
        emailField = (EditText)findViewById(R.id.edtxt_useremail);
        this.boxesContainer = (LinearLayout)findViewById(R.id.ll_boxes_container);
        TextView tvTitle = (TextView) findViewById(R.id.tv_ibq_key_title);
        welcomeMessage = (TextView)findViewById(R.id.tv_welcome_message);
        keyInputMessage = (TextView)findViewById(R.id.tv_key_input_message);
        // Lets links inside the title text respond to taps.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // When the device is offline, only an error dialog is shown and no boxes are built, so the
        // panel stays hidden.
        fetchScreenContent();
        findViewById(R.id.tv_signin_existing_user).setOnClickListener(this);
        setupPrefixChangeListener();
    }

    /**
     * The checks run in order and stop at the first failure: connectivity, empty email, email
     * format, then box lengths. A length failure shows no dialog; it only marks the boxes.
     */
    private void submitKey() {
        if (!ConnectionDetector.checkInternetConnection(this)) {
            new DialogCommonError(this, getResources()
                    .getString(R.string.connection_down)).show();
        } else if (emailField.getText().toString().trim().equals("")) {
            new DialogCommonError(this, getResources()
                    .getString(R.string.please_enter_email)).show();
        } else if (!EUtils.isValidEmail(emailField.getText().toString().trim())) {
            new DialogCommonError(this, getResources()
                    .getString(R.string.enter_valid_email)).show();
        } else if (isFieldsFields()) {
            String email = emailField.getText().toString().trim();
            // The joined key is captured as final so the callback can store it after a successful
            // check.
            final String vipText = getVipText();
            ApisRequestManager.hitValidationKeyApi(this, email, vipText, new VolleyRequestListener() {
                @Override
                public void requestCompleted(Object response) {
                    super.requestCompleted(response);
                    if(KeyValidationActivity.this == null || KeyValidationActivity.this.isFinishing()) {
                        return;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A non-empty response is cast to the validation model, so the request manager
                    // must deliver that type for this call.
                    if(response != null && !response.equals("")) {
                        ValidationModel validationModel = (ValidationModel) response;
                        if (validationModel != null) {
                            ELog.logInfo("API_RESPONSE", "API_RESPONSE : "+validationModel.toString());
                            try {
                                // Together the two halves match any false validation status,
                                // whatever the customer flag, and both lead to the failure dialog.
                                if((!validationModel.getData().getValidationStatus() &&
                                    !validationModel.getData().getIsCustomerExists()) ||
                                        (!validationModel.getData().getValidationStatus() &&
                                                validationModel.getData().getIsCustomerExists())) {
                                    // Uses the server's failure text when the configuration
                                    // loaded, otherwise the string resource.
                                    if (configuration != null) {
                                        new DialogCommonError(KeyValidationActivity.this,
                                                configuration.getKeyFailureMessage(),
                                                getResources().getString(R.string.try_again), true).show();
                                    } else {
                                        new DialogCommonError(KeyValidationActivity.this,
                                                getResources().getString(R.string.key_failure_msg),
                                                getResources().getString(R.string.try_again), true).show();

                                    }
                                } else if(validationModel.getData().getValidationStatus() == true &&
                                        validationModel.getData().getIsCustomerExists() == false) {
                                    // Save user input vip key and email
                                    LoginUserInfo.setValidationEmail(KeyValidationActivity.this, emailField.getText().toString().trim());
                                    LoginUserInfo.setValueForKey(KeyValidationActivity.this, "login_user_key", vipText);
                                    // The result "10" is stored for a valid key with no existing
                                    // customer. The next screen opens on the register tab.
                                    LoginUserInfo.setValidationResult(KeyValidationActivity.this, "10");
                                    // Requests the register tab, then finishes so this screen is
                                    // not returned to.
                                    CredentialsFragmentActivity.startThisActivity(KeyValidationActivity.this, CredentialsFragmentActivity.REQUEST_CODE_REGISTER);
                                    finish();
                                } else if(validationModel.getData().getValidationStatus() == true &&
                                        validationModel.getData().getIsCustomerExists() == true) {
                                    // Same storage as the new-customer branch; only the result
                                    // code and the requested tab differ.
                                    LoginUserInfo.setValidationEmail(KeyValidationActivity.this, emailField.getText().toString().trim());
                                    LoginUserInfo.setValueForKey(KeyValidationActivity.this, "login_user_key", vipText);
                                    // The result "11" is stored for a valid key with an existing
                                    // customer. The next screen opens on the sign-in tab.
                                    LoginUserInfo.setValidationResult(KeyValidationActivity.this, "11");
                                    CredentialsFragmentActivity.startThisActivity(KeyValidationActivity.this, CredentialsFragmentActivity.REQUEST_CODE_LOGIN);
                                    finish();
                                }
                            } catch (Exception ex) {
                                // Any exception from the model accessors, such as data being null,
                                // is printed and the user sees no dialog; the progress dialog is
                                // already dismissed at this point.
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void requestEndedWithError(VolleyError error) {
                    // A transport-level error is passed to the base listener with no extra
                    // handling in this screen.
                    super.requestEndedWithError(error);
                }

                @Override
                public void requestEndedWithErrorResponce(ModelErrorResponce modelError) {
                    if(KeyValidationActivity.this == null || KeyValidationActivity.this.isFinishing()) {
                        return;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // An empty or missing message shows nothing beyond dismissing the progress
                    // dialog.
                    if(modelError != null && modelError.getMessage() != null && !modelError.getMessage().equals("")) {
                        new DialogCommonError(KeyValidationActivity.this, modelError.getMessage()).show();
                    }
                }

                @Override
                public void requestStarted() {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the row: it removes old views, sets the weight sum to the box count, inflates one
     * box per count capped at its pattern length, and puts a separator text between boxes, or a
     * spacer when the separator is null or empty. Example: 3 boxes with "4,4,2" and "-" give
     * box(4) - box(4) - box(2).
     */
    private void buildKeyBoxes(int numberOfBoxes, String keyBoxPattern, String keySeparator) {
        this.boxesContainer.removeAllViews();
        this.boxesContainer.setWeightSum((float)numberOfBoxes);
        keyBoxes = new ArrayList<EditText>();
        LayoutInflater inflater = getLayoutInflater();
        for (int index = 0; index < numberOfBoxes; index++) {
            EditText editText = (EditText) inflater.inflate(R.layout.edittext_keyvalidation, boxesContainer, false);
            boxesContainer.addView(editText);
            keyBoxes.add(editText);
            // The pattern must have a numeric entry for each box. Otherwise this line throws; in
            // the content callback that exception is caught and printed, and the panel stays
            // hidden if it was not shown before.
            setupKeyListener(editText, numberOfBoxes, Integer.parseInt(keyBoxPattern.split(",")[index]));
            // Separators go only between boxes, so n boxes get n-1 separators or spacers.
            if (index < numberOfBoxes - 1) {
                if (keySeparator != null && !keySeparator.equalsIgnoreCase("")) {
                    TextView textView = (TextView) inflater.inflate(R.layout.view_key_separator, boxesContainer, false);
                    textView.setText(keySeparator);
                    boxesContainer.addView(textView);
                } else {
                    boxesContainer.addView(inflater.inflate(R.layout.view_space, boxesContainer, false));
                }
            }
        }
        // Showing the panel last means a failure earlier in the method leaves the form hidden.
        parentPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the screen texts and the box layout from the server. A response with configurations
     * builds the boxes from them; a response without them falls back to the defaults.
     */
    private void fetchScreenContent() {
        if (!ConnectionDetector.checkInternetConnection(this)) {
            new DialogCommonError(this, getResources()
                    .getString(R.string.connection_down)).show();
        } else {
            ApisRequestManager.hitKeyValidationScreenContentApi(new VolleyRequestListener() {
                @Override
                public void requestCompleted(Object response) {
                    super.requestCompleted(response);
                    if (KeyValidationActivity.this == null || KeyValidationActivity.this.isFinishing()) {
                        return;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (response != null && !response.equals("")) {
                        KeyValidationScreenContentModel responseModel = (KeyValidationScreenContentModel) response;
                        if (responseModel != null) {
                            ELog.logInfo("API_RESPONSE", "API_RESPONSE : " + responseModel.toString());
                            try {
                                if ((responseModel.getData() != null) && (responseModel.getData().getConfigurations() != null)) {
                                    // Stored before the texts and boxes are set, so later submits
                                    // use the server's box count, pattern and failure message.
                                    configuration = responseModel.getData().getConfigurations();
                                    // Literal backslash-n sequences in the server text become line
                                    // breaks: plain newlines for the welcome message and br tags
                                    // for the message rendered as HTML.
                                    welcomeMessage.setText(configuration.getWelcomeMessage().replace("\\n", "\n"));
                                    keyInputMessage.setText(Html.fromHtml(configuration.getKeyInputMessage().replace("\\n", "<br>")));
                                    buildKeyBoxes(configuration.getNumberOfBoxes(), configuration.getKeyInputPattern(), configuration.getKeySeparator());
                                } else {
                                    showDefaultContent();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void requestEndedWithError(VolleyError error) {
                    super.requestEndedWithError(error);
                }

                @Override
                public void requestEndedWithErrorResponce(ModelErrorResponce modelError) {
                    if (KeyValidationActivity.this == null || KeyValidationActivity.this.isFinishing()) {
                        return;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A server message is shown as an error dialog and no boxes are built; only an
                    // error response without a message falls back to the default content.
                    if (modelError != null && modelError.getMessage() != null && !modelError.getMessage().equals("")) {
                        new DialogCommonError(KeyValidationActivity.this, modelError.getMessage()).show();
                    } else {
                        showDefaultContent();
                    }
                }

                @Override
                public void requestStarted() {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            });
        }
    }
}
