/*
 * A dialog with no title bar, built from a layout with a title text and two buttons whose text
 * colours come from colour state list resources. The cancel button dismisses the dialog. The
 * confirm button does nothing until setOnYesClickListener is called, and that listener has to
 * dismiss the dialog itself if the dialog should close.
 */
package com.landalia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.yyp2p.R;

/** A question with a cancel button on the left and a confirm button on the right. */
public class ConfirmOrCancelDialog extends Dialog {
    private final TextView title;
    private final Button yes;
    private final Button no;

    public ConfirmOrCancelDialog(Context context, int yesColorRes, int noColorRes) {
        super(context);
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_or_cancel);
        title = (TextView) findViewById(R.id.tv_title);
        yes = (Button) findViewById(R.id.bt_yes);
        no = (Button) findViewById(R.id.bt_no);
        // The state lists let each button change its text colour when pressed or disabled, using
        // the given resource.
        yes.setTextColor(context.getResources().getColorStateList(yesColorRes));
        no.setTextColor(context.getResources().getColorStateList(noColorRes));
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTextYes(String text) {
        yes.setText(text);
    }

    public void setTextNo(String text) {
        no.setText(text);
    }

    /** Leaves only the confirm button. */
    public void setLeftButtonInvisible() {
        no.setVisibility(View.GONE);
    }

    public void setOnYesClickListener(View.OnClickListener listener) {
        yes.setOnClickListener(listener);
    }
}
