package com.bravenix.Models;

import android.widget.EditText;
import android.widget.TextView;

/**
 * One bet row: the number's label and its amount box.
 */
public class JantariViewmodel {
    private TextView textView;
    private EditText editText;

    public JantariViewmodel(TextView textView, EditText editText) {
        this.textView = textView;
        this.editText = editText;
    }

    public TextView getTextView() {
        return textView;
    }

    public EditText getEditText() {
        return editText;
    }
}
