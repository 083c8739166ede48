/* Stand-in for the outside com.fuzz.android device library, which no registry serves. */
package com.fuzz.android.device;

import android.content.Context;
import android.util.TypedValue;

public class DeviceInfo {

    /** Returns dp in pixels for the context's display. */
    public static int dip(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
