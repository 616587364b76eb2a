/*
 * Checks what the face draws and when it draws: background and plate per day and mode, text
 * colours and sizes, dot positions on the ring, and the effect of insets, config changes and the
 * interruption filter. It also checks how often frames are requested. Each test starts an engine
 * through startEngine. Frames are drawn directly on a Frame canvas, which records every text's
 * Paint. Frames the engine requests by itself are counted as calls on the mocked SurfaceHolder.
 */
package com.google.creativelabs.amba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Plays Wear's part for the face: creates the service, calls the engine's callbacks and draws
 * frames on bitmaps. The core library is instrumented so that its frame timing runs on
 * Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.rentefen.mobile.corewatchface")
public class AmbaWatchFaceServiceTest {

    /** Thursday 17 December 2026, 15:45 UTC. */
    private static final long THURSDAY_1545 = 1797522300000L;

    private final Context _context = RuntimeEnvironment.getApplication();
    /**
     * The mock's lockCanvas gives null, so the stub's invalidate draws nothing and each requested
     * frame shows up as exactly one lockCanvas call.
     */
    private final SurfaceHolder _holder = mock(SurfaceHolder.class);

    @Before
    public void setUp() {
        // The UTC zone and the 24-hour setting fix the drawn texts: the clock reads 15:45, not a
        // local or 12-hour time.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SystemClock.setCurrentTimeMillis(THURSDAY_1545);
        Settings.System.putString(_context.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    @Test
    public void liveFaceDrawsDayBackgroundPlateTextsAndDots() {
        CanvasWatchFaceService.Engine engine = startEngine(false);
        Frame frame = new Frame(engine, 320);

        // The corner pixel lies outside the ring and plate, so it shows the day background.
        assertEquals(drawableColor(R.drawable.thursday), frame.pixel(2, 2));
        assertEquals(drawableColor(R.drawable.backplate), frame.pixel(160, 60));
        // 15:45: the hour dot at 450°, the 3 o'clock spot; the minute dot at 270°, 9 o'clock.
        assertEquals(color(R.color.hourDot), frame.pixel(295, 160));
        assertEquals(color(R.color.minuteDot), frame.pixel(25, 160));
        assertEquals(color(R.color.dark_grey), frame.textColor("15:45"));
        assertEquals(color(R.color.pink), frame.textColor("THURSDAY 17"));
        assertEquals(color(R.color.grey), frame.textColor("DEC 2026"));

        // Tokyo is nine hours ahead of UTC, so 15:45 becomes 00:45 once the engine has handled the
        // broadcast. The idle lets the receiver run.
        _context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new Frame(engine, 320).texts.containsKey("00:45"));
    }

    @Test
    public void ambientFaceIsBlackAndWhiteAndLowBitDropsAntiAliasOnlyInAmbient() {
        CanvasWatchFaceService.Engine engine = startEngine(true);
        // Low-bit ambient was set in startEngine, and that is why the time paint loses
        // anti-aliasing here.
        engine.onAmbientModeChanged(true);
        Frame frame = new Frame(engine, 320);

        assertEquals(Color.BLACK, frame.pixel(2, 2));
        assertEquals(drawableColor(R.drawable.backplate_ambient), frame.pixel(160, 60));
        assertEquals(color(R.color.hourAmbient), frame.pixel(295, 160));
        assertEquals(color(R.color.minuteAmbient), frame.pixel(25, 160));
        Paint timePaint = frame.texts.get("15:45");
        assertEquals(Color.WHITE, timePaint.getColor());
        assertEquals(Color.WHITE, frame.textColor("THURSDAY 17"));
        assertEquals(Color.WHITE, frame.textColor("DEC 2026"));
        assertFalse(timePaint.isAntiAlias());

        // The captured Paint is checked again, so the engine must switch anti-aliasing back on the
        // same object it drew with.
        engine.onAmbientModeChanged(false);
        assertTrue(timePaint.isAntiAlias());
    }

    @Test
    public void smallerScreenScalesTextsAndRing() {
        CanvasWatchFaceService.Engine engine = startEngine(false);
        // 280 is 0.875 of 320. The text sizes 50, 16 and 12 at 320 scale to 43.75, 14 and 10.5.
        Frame frame = new Frame(engine, 280);

        // This is the bottom-right corner, outside the ring, so it shows the background.
        assertEquals(drawableColor(R.drawable.thursday), frame.pixel(278, 278));
        assertEquals(43.75f, frame.texts.get("15:45").getTextSize(), 0.01f);
        assertEquals(14f, frame.texts.get("THURSDAY 17").getTextSize(), 0.01f);
        assertEquals(10.5f, frame.texts.get("DEC 2026").getTextSize(), 0.01f);
        // Ring radius 135 * 0.875: the minute dot at 9 o'clock sits 118 px left of the centre.
        assertEquals(color(R.color.minuteDot), frame.pixel(22, 140));

        engine.onInterruptionFilterChanged(CanvasWatchFaceService.INTERRUPTION_FILTER_NONE);
        // Muting leaves the date text size unchanged; another test checks that its colour changes.
        assertEquals(14f, new Frame(engine, 280).texts.get("THURSDAY 17").getTextSize(), 0.01f);
    }

    @Test
    public void chinPullsTheRingInAboveIt() {
        CanvasWatchFaceService.Engine engine = startEngine(false);
        // Only the bottom inset is set, to 30 px.
        engine.onApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 0, 0, 30)).build());
        Frame frame = new Frame(engine, 320);

        // Radius 160 - 30 - 6.5 = 123.5 instead of 135.
        assertEquals(color(R.color.minuteDot), frame.pixel(37, 160));
        // At a radius of 123.5 the dot sits at 160 - 123.5 = 36.5, so x 37. The old spot at x 25
        // now shows the same colour as the background corner.
        assertEquals(frame.pixel(2, 2), frame.pixel(25, 160));
    }

    @Test
    public void faceReadsConfigOnConnectAndFollowsItsChanges() {
        // Background 3 is Wednesday while the clock says Thursday, so the drawn background can
        // only come from the config.
        Configs.store(3);
        CanvasWatchFaceService.Engine engine = startEngine(false);
        assertEquals(drawableColor(R.drawable.wednesday), new Frame(engine, 320).pixel(2, 2));

        // Storing again changes the data item. The running engine must switch to Friday (5)
        // without being restarted.
        Configs.store(5);
        assertEquals(drawableColor(R.drawable.friday), new Frame(engine, 320).pixel(2, 2));
    }

    @Test
    public void automaticBackgroundReloadsWhenTheDayChanges() {
        // Nothing is stored, so the background is Automatic and follows the clock. 15:45 plus 8
        // hours is still Thursday at 23:45, while plus 9 hours is Friday at 00:45.
        SystemClock.setCurrentTimeMillis(THURSDAY_1545 + Duration.ofHours(8).toMillis());
        CanvasWatchFaceService.Engine engine = startEngine(false);
        assertEquals(drawableColor(R.drawable.thursday), new Frame(engine, 320).pixel(2, 2));

        SystemClock.setCurrentTimeMillis(THURSDAY_1545 + Duration.ofHours(9).toMillis());
        assertEquals(drawableColor(R.drawable.friday), new Frame(engine, 320).pixel(2, 2));
    }

    @Test
    public void redrawsEverySecondLiveAndEveryMinuteInAmbient() {
        CanvasWatchFaceService.Engine engine = startEngine(false);
        // In live mode the engine asks for one frame a second, so 3 frames in three seconds.
        assertEquals(3, framesWithin(Duration.ofSeconds(3)));

        engine.onAmbientModeChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // In ambient mode it asks for one frame a minute.
        assertEquals(1, framesWithin(Duration.ofSeconds(60)));

        engine.onVisibilityChanged(false);
        // Once hidden, the engine asks for no frames at all, even over five minutes.
        assertEquals(0, framesWithin(Duration.ofMinutes(5)));
    }

    @Test
    public void muteFollowsOnlyRealChangesOfTheNoneFilter() {
        CanvasWatchFaceService.Engine engine = startEngine(false);
        clearInvocations(_holder);

        // The second call repeats the same filter, so only the first call may lead to a redraw.
        engine.onInterruptionFilterChanged(CanvasWatchFaceService.INTERRUPTION_FILTER_NONE);
        engine.onInterruptionFilterChanged(CanvasWatchFaceService.INTERRUPTION_FILTER_NONE);
        assertEquals(1, mockingDetails(_holder).getInvocations().size());
        Frame muted = new Frame(engine, 320);
        assertEquals(drawableColor(R.drawable.backplate_mute), muted.pixel(160, 60));
        assertEquals(color(R.color.grey), muted.textColor("THURSDAY 17"));
        assertEquals(color(R.color.hourMute), muted.pixel(295, 160));

        // Priority only is not "none": the face is loud again.
        engine.onInterruptionFilterChanged(CanvasWatchFaceService.INTERRUPTION_FILTER_NONE - 1);
        // Leaving the none filter is a real change, so it causes the second redraw.
        assertEquals(2, mockingDetails(_holder).getInvocations().size());
        assertEquals(color(R.color.pink), new Frame(engine, 320).textColor("THURSDAY 17"));
    }

    /**
     * Follows Wear's call order: create, then properties, then visible, which connects the data
     * layer client. The idle then lets the connection and the config fetch finish before the test
     * draws.
     */
    private CanvasWatchFaceService.Engine startEngine(boolean lowBitAmbient) {
        CanvasWatchFaceService.Engine engine = Robolectric.setupService(AmbaWatchFaceService.class).onCreateEngine();
        engine.onCreate(_holder);
        Bundle properties = new Bundle();
        properties.putBoolean(CanvasWatchFaceService.PROPERTY_LOW_BIT_AMBIENT, lowBitAmbient);
        engine.onPropertiesChanged(properties);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }

    /** Runs the clock on and counts the frames that the engine asked for. */
    private int framesWithin(Duration duration) {
        clearInvocations(_holder);
        // idleFor advances Robolectric's clock and runs every message due in that span, which is
        // how the engine's timed redraws fire.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        return mockingDetails(_holder).getInvocations().size();
    }

    private int color(int colorId) {
        return _context.getColor(colorId);
    }

    /**
     * Reduces a drawable to its pixel at 160,160, the colour that frame pixels are compared
     * against.
     */
    private int drawableColor(int drawableId) {
        return BitmapFactory.decodeResource(_context.getResources(), drawableId).getPixel(160, 160);
    }

    /** One frame drawn by the engine on a square bitmap, with the paint of each text it drew. */
    private static class Frame extends Canvas {
        final Map<String, Paint> texts = new HashMap<String, Paint>();
        private final Bitmap _bitmap;

        /**
         * Draws by calling onDraw directly, without going through the mocked holder.
         */
        Frame(CanvasWatchFaceService.Engine engine, int width) {
            this(Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888));
            engine.onDraw(this, new Rect(0, 0, width, width));
        }

        private Frame(Bitmap bitmap) {
            super(bitmap);
            _bitmap = bitmap;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Keeps only the last Paint per text, so a text drawn twice in one frame is checked
            // against its later paint.
            texts.put(text, paint);
            super.drawText(text, x, y, paint);
        }

        int pixel(int x, int y) {
            return _bitmap.getPixel(x, y);
        }

        int textColor(String text) {
            return texts.get(text).getColor();
        }
    }
}
