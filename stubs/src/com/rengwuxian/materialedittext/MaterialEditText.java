// Stand-in for com.rengwuxian.materialedittext:library (MaterialEditText): the served 2.1.4 extends the old
// support library's AppCompatEditText, which clashes with AndroidX. An AppCompatEditText.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A text field; the sources set and read its text and watch its changes. */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
