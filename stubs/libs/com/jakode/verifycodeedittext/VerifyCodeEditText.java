// Stand-in for VerifyCodeEditText (com.jakode.verifycodeedittext), which no registry serves. The
// app's binding only holds the view, so it is a plain number field for the verification code.
package com.jakode.verifycodeedittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class VerifyCodeEditText extends AppCompatEditText {
    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
