/*
 * Feeds the config listener service one message on the config path and one on another path. Only
 * the first may be merged into the stored config, and keys absent from the message must keep their
 * stored values.
 */
package com.google.creativelabs.amba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.creativelabs.common.data.consts.DataLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmbaConfigListenerServiceTest {

    @Test
    public void mergesMessagesOnTheConfigPathOnly() {
        Configs.store(1);
        AmbaConfigListenerService service = Robolectric.setupService(AmbaConfigListenerService.class);

        service.onMessageReceived(message(DataLayer.PATH_WITH_FEATURE, 3));
        shadowOf(Looper.getMainLooper()).idle();
        // Background 6 arrives on a different path and must be ignored, so the 3 from the first
        // message remains.
        service.onMessageReceived(message("/watch_face_config/Other", 6));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, Configs.stored().getInt(DataLayer.KEY_BACKGROUND));
        assertEquals(7, Configs.stored().getInt("KeyOther"));
    }

    /**
     * The payload is a serialized DataMap holding just the background key, the form the service
     * reads back with DataMap.fromByteArray.
     */
    private static MessageEvent message(final String path, int background) {
        final DataMap keys = new DataMap();
        keys.putInt(DataLayer.KEY_BACKGROUND, background);
        return new MessageEvent() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return keys.toByteArray();
            }
        };
    }
}
