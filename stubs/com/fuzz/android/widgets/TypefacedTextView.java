/* Stand-in for the outside com.fuzz.android widgets library, which no registry serves. */
package com.fuzz.android.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose font is set by family name. */
public class TypefacedTextView extends TextView {

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the font family name with a Typeface style, e.g. Typeface.BOLD. */
    public void setFontName(String name, int style) {
        setTypeface(Typeface.create(name, style));
    }
}
