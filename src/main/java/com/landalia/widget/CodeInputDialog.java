package com.landalia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Asks to confirm a code command (learn or clear a zone's code): a title, a prompt, a yes and a no button. */
public class CodeInputDialog extends AlertDialog {
    private OnConfirmListener listener;

    /** Told when the user confirms with the yes button. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public CodeInputDialog(Context context, String title, String prompt, String yes, String no) {
        super(context);
        setTitle(title);
        setMessage(prompt);
        setButton(BUTTON_POSITIVE, yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, no, (DialogInterface.OnClickListener) null);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
