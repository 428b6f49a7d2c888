package com.landalia.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.landalia.utils.Utils;

/**
 * A bar under a password field that follows its text: no colour while empty, red while the screen
 * would refuse the password (not 8-30 characters, or weak), green once it would save it.
 */
public class MyPassLinearLayout extends LinearLayout {

    public MyPassLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditextListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                boolean valid = pwd.length() >= 8 && pwd.length() <= 30 && !Utils.isWeakPassword(pwd);
                setBackgroundColor(pwd.isEmpty() ? Color.TRANSPARENT : valid ? 0xFF43A047 : 0xFFE53935);
            }
        });
    }
}
