package com.landalia.activity;

import android.app.Activity;

import com.landalia.widget.NormalDialog;

/** Base of the app's screens: the loading dialog and the screen's id and layout id. */
public class BaseActivity extends Activity {
    protected NormalDialog dialog;

    /** Shows the loading dialog; a cancel by the user is reported to the listener with the type. */
    public void showLoadingDialog(NormalDialog.OnCustomCancelListner listener, int type) {
        if (dialog == null) {
            dialog = new NormalDialog(this);
        }
        dialog.setOnCustomCancelListner(listener, type);
        dialog.showLoadingDialog();
    }

    /** The screen's id. */
    public int getActivityId() {
        return 0;
    }

    /** The screen's layout id, 0 when the screen sets its layout itself. */
    public int getLayoutId() {
        return 0;
    }
}
