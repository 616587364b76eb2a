/*
 * Walks one Time through a day. The first call updates, while the last second of the same day does
 * not. reset lets the next call through. Moving to the following day updates once and then stops.
 */
package com.rentefen.mobile.corewatchface.animation.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateThrottlerTest {

    @Test
    public void updatesOncePerDayAndAgainAfterReset() {
        Time time = new Time("UTC");
        // Time.set takes seconds, minutes, hours, day, zero-based month and year. normalize fills
        // in yearDay, which the throttler reads.
        time.set(0, 0, 0, 17, 11, 2026);
        time.normalize(false);
        UpdateThrottler throttler = new UpdateThrottler(time, UpdateThrottler.UpdateFrequency.DAY);

        assertTrue(throttler.shouldUpdate());
        time.set(59, 59, 23, 17, 11, 2026);
        time.normalize(false);
        assertFalse(throttler.shouldUpdate());

        throttler.reset();
        assertTrue(throttler.shouldUpdate());

        time.set(0, 0, 0, 18, 11, 2026);
        time.normalize(false);
        assertTrue(throttler.shouldUpdate());
        assertFalse(throttler.shouldUpdate());
    }
}
