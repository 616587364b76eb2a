package com.rentefen.mobile.corewatchface;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.rentefen.mobile.common.utils.ConfigWatchFaceUtil;

/**
 * Receives config changes from the phone: a message on its path carries a DataMap's bytes, whose
 * keys are merged into the stored config. Messages on other paths are ignored.
 */
public class ConnectedWatchFaceConfigListenerService extends WearableListenerService {

    private final String _path;
    private GoogleApiClient _googleApiClient;

    public ConnectedWatchFaceConfigListenerService(String path) {
        _path = path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        _googleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        _googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if (!_path.equals(messageEvent.getPath())) {
            return;
        }
        DataMap configKeysToOverwrite = DataMap.fromByteArray(messageEvent.getData());
        ConfigWatchFaceUtil.overwriteKeysInConfigDataMap(_googleApiClient, _path, configKeysToOverwrite);
    }
}
