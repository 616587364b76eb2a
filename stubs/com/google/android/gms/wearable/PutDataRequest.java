// Stand-in for Google Play services' Wearable PutDataRequest: the path and bytes to store.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {

    private final Uri _uri;
    private final byte[] _data;

    PutDataRequest(Uri uri, byte[] data) {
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
