/*
 * Base for watch face services whose engine follows a config DataMap kept in the Wearable data
 * layer. The engine builds its client in onCreate and connects it when the face becomes visible.
 * On connecting it registers a data listener and fetches the stored config. When the face is
 * hidden it removes the listener and disconnects. The first fetch and every later TYPE_CHANGED
 * event for the engine's path both go through one callback, which lets the subclass fill in
 * defaults before updating its UI.
 */
package com.rentefen.mobile.corewatchface;

import android.os.Bundle;
import android.view.SurfaceHolder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.rentefen.mobile.common.utils.ConfigWatchFaceUtil;

public class ConnectedWatchFaceService extends CoreWatchFaceService {

    /**
     * Engine that follows the config DataMap at its path in the data layer: it connects while
     * visible, reads the config once connected and again on every change of that data item.
     */
    public abstract class ConnectedWatchFaceEngine extends CoreWatchFaceEngine {

        private final String _path;
        private GoogleApiClient _googleApiClient;

        /**
         * Shared by the first fetch and the change listener, so both run defaults first and then
         * the UI update, in the same order.
         */
        private final ConfigWatchFaceUtil.FetchConfigDataMapCallback _configCallback = new ConfigWatchFaceUtil.FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap config) {
                setupDefaultsForMissingConfigFields(config);
                updateUiForConfig(config);
            }
        };

        private final DataApi.DataListener _dataListener = new DataApi.DataListener() {
            @Override
            public void onDataChanged(DataEventBuffer dataEvents) {
                for (DataEvent dataEvent : dataEvents) {
                    DataItem dataItem = dataEvent.getDataItem();
                    // Deletion events and items on other paths are skipped. The changed item's own
                    // DataMap is passed on as it is, without a second fetch.
                    if (dataEvent.getType() == DataEvent.TYPE_CHANGED && _path.equals(dataItem.getUri().getPath())) {
                        _configCallback.onConfigDataMapFetched(DataMapItem.fromDataItem(dataItem).getDataMap());
                    }
                }
            }
        };

        // Connected only while visible, which Wear reports after onCreate has finished.
        private final GoogleApiClient.ConnectionCallbacks _connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
                // The listener is registered before the fetch starts, so there is no span between
                // reading the config and starting to listen.
                Wearable.DataApi.addListener(_googleApiClient, _dataListener);
                ConfigWatchFaceUtil.fetchConfigDataMap(_googleApiClient, _path, _configCallback);
            }
        };

        /**
         * path is compared against the path of each changed item's URI. The two frame rates go
         * unchanged to the core engine.
         */
        protected ConnectedWatchFaceEngine(String path, long liveFrameRate, long ambientFrameRate) {
            super(liveFrameRate, ambientFrameRate);
            _path = path;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            _googleApiClient = new GoogleApiClient.Builder(ConnectedWatchFaceService.this)
                    .addApi(Wearable.API)
                    .addConnectionCallbacks(_connectionCallbacks)
                    .build();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                _googleApiClient.connect();
            } else {
                // The listener is removed while the client is still connected. On the next
                // visible, onConnected adds it again.
                Wearable.DataApi.removeListener(_googleApiClient, _dataListener);
                _googleApiClient.disconnect();
            }
        }

        protected abstract void setupDefaultsForMissingConfigFields(DataMap config);
        protected abstract void updateUiForConfig(DataMap config);
    }
}
