/*
 * Holds one platform dialog at a time. showDialog builds a titled message dialog, or for style 2 a
 * titled dialog around a spinner, and show replaces any dialog still visible. The outside-touch
 * and cancel settings live in fields and are applied to each new dialog, so they may be set before
 * or after showing.
 */
package com.landalia.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/** The app's dialog: a message, or (style 2) a loading dialog with a spinner. */
public class NormalDialog {
    private final Context context;
    private String title = "";
    private String content = "";
    private int style;
    private boolean cancelOnTouchOutside = true;
    private OnCustomCancelListner cancelListener;
    /**
     * The value handed back to onCancle, which lets one listener tell apart the dialogs it
     * watches.
     */
    private int cancelType;
    private Dialog dialog;

    public interface OnCustomCancelListner {
        void onCancle(int type);
    }

    public NormalDialog(Context context) {
        this.context = context;
    }

    public NormalDialog(Context context, String title, String content, String yes, String no) {
        this.context = context;
        this.title = title;
        this.content = content;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /** A cancel of the loading dialog by the user is reported to the listener with the type. */
    public void setOnCustomCancelListner(OnCustomCancelListner listener, int type) {
        cancelListener = listener;
        cancelType = type;
    }

    public void showDialog() {
        // Any style other than 2, including the default 0, gives the message dialog.
        if (style == 2) {
            showLoadingDialog();
        } else {
            show(new AlertDialog.Builder(context).setTitle(title).setMessage(content).create());
        }
    }

    public void showLoadingDialog() {
        show(new AlertDialog.Builder(context).setTitle(title).setView(new ProgressBar(context)).create());
    }

    private void show(Dialog d) {
        // The previous dialog is dismissed first, so at most one is on screen. Dismissing does not
        // fire the cancel listener.
        dismiss();
        dialog = d;
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // The listener and type are read when the cancel happens, so changes made after
                // showing still apply. This fires on the back key or an outside tap, but not on
                // dismiss.
                if (cancelListener != null) {
                    cancelListener.onCancle(cancelType);
                }
            }
        });
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
