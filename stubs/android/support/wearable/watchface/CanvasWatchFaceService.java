// Stand-in for the Wear support library's CanvasWatchFaceService (the library is not served here).
// It keeps what Wear last reported (ambient mode, visibility) and draws a frame on invalidate().
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

public abstract class CanvasWatchFaceService extends WallpaperService {

    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";
    public static final int INTERRUPTION_FILTER_NONE = 3;

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends WallpaperService.Engine {

        private SurfaceHolder _surfaceHolder;
        private boolean _inAmbientMode;
        private boolean _visible;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            _surfaceHolder = surfaceHolder;
        }

        /**
         * Ignores the style, whereas the library hands it to the system to lay out its indicators.
         */
        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            _inAmbientMode = inAmbientMode;
        }

        public boolean isInAmbientMode() {
            return _inAmbientMode;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            _visible = visible;
        }

        @Override
        public boolean isVisible() {
            return _visible;
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onTimeTick() {
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /** Draws one frame on the holder's canvas; without a canvas there is no frame. */
        public void invalidate() {
            // Draws at once on the calling thread, whereas the library's invalidate only schedules
            // a draw for the next frame.
            Canvas canvas = _surfaceHolder == null ? null : _surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, _surfaceHolder.getSurfaceFrame());
            } finally {
                _surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
