/*
 * A text-entry dialog built from a layout. Both buttons go through one click handler, which reads
 * the field's current text and passes the dialog, the field and that text to the listener. Neither
 * button closes the dialog on its own, so the listener has to call inputDialogDismiss or dismiss
 * when it is done.
 */
package com.landalia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yyp2p.R;

/** A dialog with a title, one text field and two buttons, which hand the text to the listener. */
public class ImputDialog extends Dialog implements View.OnClickListener {
    private final TextView title;
    private final EditText editText;
    private final Button yes;
    private final Button no;
    private MyInputClickListner listner;

    public interface MyInputClickListner {
        void onButton1Click(Dialog dialog, View view, String text);

        void onButton2Click(Dialog dialog, View view, String text);
    }

    public ImputDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_imput);
        title = (TextView) findViewById(R.id.tv_input_title);
        editText = (EditText) findViewById(R.id.et_input);
        yes = (Button) findViewById(R.id.bt_input_yes);
        no = (Button) findViewById(R.id.bt_input_no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
    }

    public void setEditextHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputTitle(String text) {
        title.setText(text);
    }

    public void setEdtextText(String text) {
        editText.setText(text);
    }

    public void setYes(String text) {
        yes.setText(text);
    }

    public void setNo(String text) {
        no.setText(text);
    }

    public void setOnMyinputClickListner(MyInputClickListner listner) {
        this.listner = listner;
    }

    public void inputDialogDismiss() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing and the dialog stays open.
        if (listner == null) {
            return;
        }
        // The text is read at click time, so it includes text set through setEdtextText and
        // anything typed after that.
        String text = editText.getText().toString();
        // Buttons are told apart by reference: yes goes to onButton1Click, and any other click
        // (only no is wired) goes to onButton2Click.
        if (v == yes) {
            listner.onButton1Click(this, editText, text);
        } else {
            listner.onButton2Click(this, editText, text);
        }
    }
}
