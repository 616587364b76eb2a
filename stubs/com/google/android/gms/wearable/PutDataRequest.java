// Stand-in for Google Play services' Wearable PutDataRequest: the item to store, its path and bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest extends DataItem {

    PutDataRequest(Uri uri, byte[] data) {
        super(uri, data);
    }
}
