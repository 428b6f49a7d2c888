package com.landalia.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.landalia.utils.Utils;

/**
 * The strength of the password typed into an EditText, as three bars: none lit while empty, one
 * for a weak or short password, else one per kind of character it has (digits, letters, others).
 */
public class MyPassLinearLayout extends LinearLayout {
    private static final int LIT = 0xFF1E88E5;
    private static final int UNLIT = 0xFFDDDDDD;

    public MyPassLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int h = Utils.dip2px(context, 4), gap = Utils.dip2px(context, 2);
        for (int i = 0; i < 3; i++) {
            View bar = new View(context);
            LayoutParams lp = new LayoutParams(0, h, 1);
            lp.setMargins(gap, 0, gap, 0);
            addView(bar, lp);
        }
        showStrength(0);
    }

    /** Follows the text of the field. */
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
                showStrength(strength(s.toString()));
            }
        });
    }

    private static int strength(String pwd) {
        if (pwd.isEmpty()) {
            return 0;
        }
        if (pwd.length() < 8 || Utils.isWeakPassword(pwd)) {
            return 1;
        }
        boolean digit = false, letter = false, other = false;
        for (char c : pwd.toCharArray()) {
            digit |= Character.isDigit(c);
            letter |= Character.isLetter(c);
            other |= !Character.isLetterOrDigit(c);
        }
        return (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
    }

    private void showStrength(int bars) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i < bars ? LIT : UNLIT);
        }
    }
}
