// Stand-in for Google Play services' Wearable DataItem: the path and bytes of a stored item.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {

    private final Uri _uri;
    private final byte[] _data;

    DataItem(Uri uri, byte[] data) {
        _uri = uri;
        _data = data;
    }

    public Uri getUri() {
        return _uri;
    }

    public byte[] getData() {
        return _data;
    }
}
