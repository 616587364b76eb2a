// Stand-in for Google Play services' Wearable PutDataMapRequest: a DataMap to store at a path.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {

    private final String _path;
    private final DataMap _dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        _path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return _dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        Uri uri = new Uri.Builder().scheme("wear").path(_path).build();
        return new PutDataRequest(uri, _dataMap.toByteArray());
    }
}
