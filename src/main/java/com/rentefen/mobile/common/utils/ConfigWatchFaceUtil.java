package com.rentefen.mobile.common.utils;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes the config DataMap that a watch face keeps at its path in the data layer.
 */
public class ConfigWatchFaceUtil {

    public interface FetchConfigDataMapCallback {
        void onConfigDataMapFetched(DataMap config);
    }

    /**
     * Hands the stored config at path to the callback, or an empty DataMap when none is stored.
     */
    public static void fetchConfigDataMap(GoogleApiClient client, String path, final FetchConfigDataMapCallback callback) {
        Uri uri = new Uri.Builder().scheme("wear").path(path).build();
        Wearable.DataApi.getDataItems(client, uri).setResultCallback(new ResultCallback<DataItemBuffer>() {
            @Override
            public void onResult(DataItemBuffer dataItems) {
                DataMap config = new DataMap();
                if (dataItems.getCount() > 0) {
                    config = DataMapItem.fromDataItem(dataItems.get(0)).getDataMap();
                }
                dataItems.release();
                callback.onConfigDataMapFetched(config);
            }
        });
    }

    /**
     * Puts the given keys over the stored config at path and stores the result, so other keys stay.
     */
    public static void overwriteKeysInConfigDataMap(final GoogleApiClient client, final String path, final DataMap configKeysToOverwrite) {
        fetchConfigDataMap(client, path, new FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap currentConfig) {
                PutDataMapRequest request = PutDataMapRequest.create(path);
                request.getDataMap().putAll(currentConfig);
                request.getDataMap().putAll(configKeysToOverwrite);
                Wearable.DataApi.putDataItem(client, request.asPutDataRequest());
            }
        });
    }
}
