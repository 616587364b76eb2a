/*
 * Builds anti-aliased solid-fill paints. The text paint is a fill paint with a typeface and size
 * added, so both kinds share the same colour and anti-alias setup.
 */
package com.rentefen.mobile.corewatchface.utils;

import android.graphics.Paint;
import android.graphics.Typeface;

public class PaintUtils {

    public static Paint createTypePaint(Typeface typeface, float textSize, int color) {
        Paint paint = createFillPaint(color);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        return paint;
    }

    public static Paint createFillPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }
}
