// Stand-in for Google Play services' Wearable: the entry to the data layer API.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public class Wearable {

    public static final Api API = new Api();

    public static final DataApi DataApi = new DataApi();
}
