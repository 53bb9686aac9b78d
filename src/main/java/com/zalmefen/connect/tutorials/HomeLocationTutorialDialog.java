package com.zalmefen.connect.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.zalmefen.cleentertaainer.R;

/**
 * This class is used to show a simple instruction guide dialog about the home location
 */

public class HomeLocationTutorialDialog extends Dialog
        implements android.view.View.OnClickListener {

    private Button okButton;

    private OnDoneListener doneListener;

    /**
     * Constructor for creating the Dialog for showing the home location guideline
     *
     * @param ctxt         Current Context to create this Dialog
     * @param listener callback interface for handling the click event for "Next Button"
     */
    public HomeLocationTutorialDialog(Context ctxt, OnDoneListener listener) {
        super(ctxt, R.style.dialog_guide);
        setContentView(R.layout.dialog_home_location_tutorial);
        // The arrow animation is optional. If the view or the animation cannot be found, the error
        // is logged and the dialog is still built.
        try {
            ImageView animatedArrow = (ImageView) findViewById(R.id.iv_arrow_location);
            Animation anim = AnimationUtils.loadAnimation(ctxt, R.anim.animate_too_fro);
            animatedArrow.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener may be null; onClick checks it before calling it.
        doneListener = listener;
        okButton = (Button) findViewById(R.id.btn_next_ok);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is handled. onOkClicked runs before cancel(), so any cancel listener
        // fires after the callback.
        if (v == okButton) {
            if (doneListener != null) {
                doneListener.onOkClicked();
            }
            cancel();
        }

    }

    /**
     * An interface to implement a callback method that will get triggered when user clicks on "Next" button of the
     * dialog
     *
     */
    public interface OnDoneListener {
        void onOkClicked();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

}
