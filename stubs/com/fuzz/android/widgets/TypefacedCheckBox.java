/* Stand-in for the outside com.fuzz.android widgets library, which no registry serves. */
package com.fuzz.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** A CheckBox that inflates from XML. */
public class TypefacedCheckBox extends CheckBox {

    public TypefacedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
