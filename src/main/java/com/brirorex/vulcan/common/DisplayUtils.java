/*
 * Converts density-independent pixels to pixels with the system display metrics, so no Context is
 * needed.
 */
package com.brirorex.vulcan.common;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

}
