/*
 * Builds a Wearable data layer client in onCreate, connects it in onStart and disconnects it in
 * onStop, so the config is fetched again each time the activity is started. Each fetched DataMap
 * is empty when nothing is stored. The subclass first fills that map with defaults and then builds
 * its UI from the same map object, in that order.
 */
package com.rentefen.mobile.corewatchface;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.rentefen.mobile.common.utils.ConfigWatchFaceUtil;

/**
 * Config activity of a watch face: connected to the data layer while started, it reads the config
 * DataMap at its path once connected.
 */
public abstract class ConnectedWatchFaceActivity extends Activity {

    private final String _path;
    /**
     * Null until onCreate builds it, and connected only between onStart and onStop.
     */
    protected GoogleApiClient _googleApiClient;

    protected ConnectedWatchFaceActivity(String path) {
        _path = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        ConfigWatchFaceUtil.fetchConfigDataMap(_googleApiClient, _path, new ConfigWatchFaceUtil.FetchConfigDataMapCallback() {
                            @Override
                            public void onConfigDataMapFetched(DataMap config) {
                                // Runs before updateUiForConfig, so the UI sees the defaults as
                                // well as the stored keys. The defaults are only put into this map
                                // and are not written back to the data layer here.
                                setupDefaultsForMissingConfigFields(config);
                                updateUiForConfig(config);
                            }
                        });
                    }
                })
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        _googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        _googleApiClient.disconnect();
        super.onStop();
    }

    protected abstract void setupDefaultsForMissingConfigFields(DataMap config);
    protected abstract void updateUiForConfig(DataMap config);
}
