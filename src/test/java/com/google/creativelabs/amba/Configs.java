/*
 * Test helper that stores a background choice, plus KeyOther set to 7, through the same merge the
 * app uses, and reads the stored config back. Each call builds a fresh client that is never
 * connected here. Each call also idles the main looper, so the asynchronous result callback has
 * run before the method returns.
 */
package com.google.creativelabs.amba;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.google.creativelabs.common.data.consts.DataLayer;
import com.rentefen.mobile.common.utils.ConfigWatchFaceUtil;

import org.robolectric.RuntimeEnvironment;

/** Writes and reads the face's config in the data layer the way the config activity does. */
final class Configs {

    static void store(int background) {
        DataMap config = new DataMap();
        config.putInt(DataLayer.KEY_BACKGROUND, background);
        config.putInt("KeyOther", 7);
        ConfigWatchFaceUtil.overwriteKeysInConfigDataMap(client(), DataLayer.PATH_WITH_FEATURE, config);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DataMap stored() {
        // The one-element array lets the anonymous callback hand back the map. It stays null if
        // the callback has not run when the idle returns.
        final DataMap[] stored = new DataMap[1];
        ConfigWatchFaceUtil.fetchConfigDataMap(client(), DataLayer.PATH_WITH_FEATURE, new ConfigWatchFaceUtil.FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap config) {
                stored[0] = config;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return stored[0];
    }

    private static GoogleApiClient client() {
        return new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
    }
}
