/*
 * Serves two layouts of one popup, chosen by the constructor used. Given ModelResetPassInfo it is
 * a password reset form; given ModelUserAlreadyLogedIn it is an already-logged-in notice.
 * initViews fills the title, message, button texts and image from whichever model is non-null, and
 * dismisses at once if neither is. For the reset form, the main button checks connectivity and the
 * email field, then calls ApisRequestManager.doResetPassCall; its callbacks show and hide a
 * progress dialog and report the server message. For the notice, the main button calls
 * OnResetDialogListener.onDoneBtnClicked and closes.
 */
package com.zalmefen.connect.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.Connectivity;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelLoginInfo;
import com.zalmefen.connect.utils.ConnectionDetector;

import org.json.JSONObject;

public class DialogLoginError extends Dialog implements View.OnClickListener {

    private EditText emailField;
    private ProgressDialogCustom progressDialog;
    /**
     * Non-null only for dialogs built with the first constructor; when set, it selects the reset
     * form throughout.
     */
    private ModelLoginInfo.ModelResetPassInfo resetInfo;
    private Activity activity;
    /**
     * Non-null only for dialogs built with the second constructor.
     */
    private ModelLoginInfo.ModelUserAlreadyLogedIn alreadyLoggedInInfo;
    private OnResetDialogListener listener;

    public DialogLoginError(@NonNull Activity context, ModelLoginInfo.ModelResetPassInfo resetInfo) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_reset_password);
        if (getWindow() != null) {
            // Resizes the window for the soft keyboard so the email field stays reachable while
            // typing.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        this.resetInfo = resetInfo;
        activity = context;
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                cancel();
                break;
            case R.id.tv_change_mind:
                dismiss();
                break;
            case R.id.btn_reset_pass:
                // The reset model takes precedence when present. After a successful response, this
                // dialog closes only once the result dialog is dismissed.
                if (resetInfo != null) {
                    submitResetRequest();
                }
                else if (alreadyLoggedInInfo != null){
                    // Both branches dismiss the dialog; the listener is called first when one is
                    // set.
                    if (listener != null) {
                        listener.onDoneBtnClicked();
                        dismiss();
                        break;
                    }
                    else {
                        dismiss();
                    }
                }
                else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void submitResetRequest() {
        // Checks run in order and stop at the first failure: no connection, empty email, then bad
        // format. Each failure is shown as an error dialog while this dialog stays open.
        if (! Connectivity.isConnected(activity)) {
            new DialogCommonError(activity, activity.getResources().getString(R.string.connection_down)).show();
        } else if (TextUtils.isEmpty(emailField.getText().toString().trim())) {
            new DialogCommonError(activity, activity.getResources().getString(R.string.please_enter_email)).show();
        } else if (!isValidEmail(emailField.getText().toString().trim())) {
            new DialogCommonError(activity, activity.getResources().getString(R.string.enter_valid_email)).show();

        } else {
            ApisRequestManager.doResetPassCall(activity, emailField.getText()
                    .toString().trim(), new VolleyRequestListener() {
                @Override
                public void requestStarted() {
                	// Callbacks may arrive after the activity has started finishing, so every UI
                	// step is guarded by isFinishing.
                	if (activity != null && ! activity.isFinishing()) {
                		EntertainerConstants.hideKeyboard(DialogLoginError.this.getContext());
	                    // One progress dialog is created lazily and reused across repeated
	                    // submits.
	                    if (progressDialog == null) {
	                        progressDialog = new ProgressDialogCustom(activity);
	                    }
	                    progressDialog.show();
                	}

                }

                @Override
                public void requestCompleted(String response) {
                    if (activity != null && !activity.isFinishing()) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }


                        String message = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // With success true the text is read from data.message, otherwise from
                            // the top-level message. For example,
                            // {"success":false,"message":"..."} shows that message.
                            if (jsonObject.getBoolean("success")) {
                                message = jsonObject.getJSONObject("data").getString("message");
                            } else {
                                message = jsonObject.getString("message");
                            }
                            Dialog dialog = new DialogCommonSuccess(activity, message);
                            // Closing the result dialog also closes this one, so the user sees the
                            // outcome before the form disappears.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    DialogLoginError.this.dismiss();
                                }
                            });
                            dialog.show();
                        } catch (Exception ex) {
                            // An unparseable response falls back to the generic reminder text and
                            // leaves this dialog open.
                            new DialogCommonSuccess(activity, activity.getResources().getString(R.string.password_reminder)).show();
                        }
                    }
                    // Called whether or not the activity was still usable.
                    super.requestCompleted(response);
                }

                @Override
                public void requestEndedWithError(VolleyError error) {
                    // Only hides the progress dialog; no message is shown on this path.
                    if (activity != null && !activity.isFinishing()) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }

                }

				@Override
				public void requestEndedWithErrorResponce(
						ModelErrorResponce responceModel) {
					if (activity != null && !activity.isFinishing()) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        try {
                        	// A success value of true shows nothing here. A null model throws and
                        	// falls into the catch.
                        	if (!responceModel.getSuccess())
                        		new DialogCommonError(activity, responceModel.getMessage()).showCommonDialog();
                        } catch (Exception ex) {
                            if (activity != null) {
                                // The catch picks its message by current connectivity: internet
                                // issue when offline, process failed otherwise.
                                if (!ConnectionDetector.checkInternetConnection(activity)) {
                                    new DialogCommonError(activity, activity.getResources().getString(R.string.internet_connection_issue)).show();

                                } else {
                                    new DialogCommonError(activity, activity.getResources().getString(R.string.process_failed)).show();
                                }

                            }
                        }
                    }
				}
            });
        }
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tv_changeMind = (TextView) findViewById(R.id.tv_change_mind);
        tv_changeMind.setOnClickListener(this);

        TextView tv_description = (TextView) findViewById(R.id.tv_description);
        TextView tv_title = (TextView) findViewById(com.garravio.R.id.tv_title);
        emailField = (EditText) findViewById(R.id.et_email);
        Button btn_reset_pass = (Button) findViewById(R.id.btn_reset_pass);
        btn_reset_pass.setOnClickListener(this);
        ImageView iv_lock = (ImageView) findViewById(R.id.iv_lock);

        // Both branches share one layout. The reset form shows the email field and hides the
        // change-mind link; the notice does the reverse and uses its yes/no titles.
        if (resetInfo != null) {
            tv_title.setText(resetInfo.getTitle());
            btn_reset_pass.setText(resetInfo.getButtonTitle());
            tv_changeMind.setVisibility(View.GONE);
            emailField.setVisibility(View.VISIBLE);
            tv_description.setText(Html.fromHtml(resetInfo.getMessage()));

            // A server image URL replaces the bundled lock icon when present.
            if (!TextUtils.isEmpty(resetInfo.getImage())) {
                EntertainerStaticMethods.loadSingleARGBImage(iv_lock, resetInfo.getImage());
            }
            else {
                // The theme-aware getDrawable overload exists from Lollipop onward; older versions
                // use the single-argument one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    iv_lock.setImageDrawable(activity.getResources().getDrawable(R.drawable.locked_offer_icon, getContext().getTheme()));
                }
                else {
                    iv_lock.setImageDrawable(activity.getResources().getDrawable(R.drawable.locked_offer_icon));
                }
            }
        }
        else if (alreadyLoggedInInfo != null) {
            tv_description.setText(alreadyLoggedInInfo.getMessage());
            tv_title.setText(alreadyLoggedInInfo.getTitle());
            btn_reset_pass.setText(alreadyLoggedInInfo.getYesButtonTitle());
            tv_changeMind.setVisibility(View.VISIBLE);
            tv_changeMind.setText(alreadyLoggedInInfo.getNoButtonTitle());
            emailField.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(alreadyLoggedInInfo.getImage())) {
                EntertainerStaticMethods.loadSingleARGBImage(iv_lock, alreadyLoggedInInfo.getImage());
            }
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    iv_lock.setImageDrawable(activity.getResources().getDrawable(R.drawable.locked_offer_icon, getContext().getTheme()));
                }
                else {
                    iv_lock.setImageDrawable(activity.getResources().getDrawable(R.drawable.locked_offer_icon));
                }
            }
        }
        else {
            // Neither model was given, so the dialog closes during construction.
            dismiss();
         }
    }


    private boolean isValidEmail(CharSequence target) {
        boolean result = false;

        if (target != null) {
            try {
                // Null input returns false, and a matcher exception is printed and also yields
                // false.
                result = Patterns.EMAIL_ADDRESS.matcher(target).matches();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public DialogLoginError(FragmentActivity activity, ModelLoginInfo.ModelUserAlreadyLogedIn alreadyLoggedInInfo, OnResetDialogListener resetDialogListener) {
        super(activity, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_reset_password);
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        this.alreadyLoggedInInfo = alreadyLoggedInInfo;
        this.activity =activity;
        initViews();

        // Assigned after initViews, which does not read it; it is used only when the main button
        // is clicked.
        listener = resetDialogListener;
    }

    public interface OnResetDialogListener {
        void onDoneBtnClicked();
    }
}
