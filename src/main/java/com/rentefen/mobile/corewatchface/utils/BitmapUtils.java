/*
 * Decodes an image resource into a Bitmap through BitmapFactory, which gives null when the
 * resource cannot be decoded.
 */
package com.rentefen.mobile.corewatchface.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap loadImage(int resId, Resources resources) {
        return BitmapFactory.decodeResource(resources, resId);
    }
}
