/*
 * Provides a base canvas watch-face engine that drives redraws from a Handler loop paced by a live
 * or an ambient frame period. Each onDraw refreshes _time and calls onCanvasCreated once. It then
 * delegates to drawAmbient or drawLive. Visibility changes start and stop both the redraw loop and
 * a time-zone receiver. Device properties, window insets and the interruption filter are cached in
 * protected fields for subclasses to read while drawing.
 */
package com.rentefen.mobile.corewatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.text.format.Time;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.rentefen.mobile.corewatchface.utils.BandingUtils;

import java.util.TimeZone;

public class CoreWatchFaceService extends CanvasWatchFaceService {

    /**
     * Subclasses pass the two frame periods in milliseconds and implement the abstract hooks; the
     * periods must be positive because the handler computes a modulo by the current one.
     */
    public abstract class CoreWatchFaceEngine extends Engine {

        private static final int UPDATE_TIME = 0;
        private final Handler _updateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case UPDATE_TIME:
                        // The message re-posts itself only while visible, so the loop ends on its
                        // own once the face is hidden.
                        invalidate();

                        // Never use a timer within a watch face. Even less than a second.
                        // Always invalidate the additional redraws upon next iteration of the
                        // main thread. Which is a call from the rendering thread: onDraw.
                        // So get the given frame rate and get the moment in time 'now' to
                        // calculate the wait time to request a redraw. No need to call the
                        // draw methods separately.
                        if (isVisible()) {
                            long timeMs = System.currentTimeMillis();
                            // Aligns ticks to multiples of the period: with a period of 1000 and a
                            // time of 12345, the delay is 1000 - 345 = 655, so the next redraw
                            // lands at 13000.
                            long delayMs = _frameRate - (timeMs % _frameRate);
                            _updateTimeHandler.sendEmptyMessageDelayed(UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };

        /**
         * The period in use, always one of the two below; it starts at 0 so the constructor's
         * first setFrameRate call takes effect.
         */
        private long _frameRate;
        private long _liveFrameRate;
        private long _ambientFrameRate;

        protected Time _time;

        protected boolean _lowBitAmbient;
        protected boolean _burnIn;
        protected int _chin;
        protected boolean _mute;
        protected boolean _isRound;

        protected BandingUtils.BandingLevel _bandingLevel;

        protected CoreWatchFaceEngine(long liveFrameRate, long ambientFrameRate) {
            super();
            _liveFrameRate = liveFrameRate;
            _ambientFrameRate = ambientFrameRate;
            setFrameRate(isInAmbientMode() ? _ambientFrameRate : _liveFrameRate);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            _time = new Time();

            // The level is looked up by device model, with NONE passed as the second argument.
            _bandingLevel = BandingUtils.getBandingLevel(Build.MODEL, BandingUtils.BandingLevel.NONE);
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            _lowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            _burnIn = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);

            // The subclass hook runs before the loop restarts and the frame period switches, so it
            // can update state before the next frame.
            onAmbientChanged();

            if (isVisible()) {
                // Drops any pending tick and sends one now, so the new mode draws without waiting
                // out the old period.
                _updateTimeHandler.removeMessages(UPDATE_TIME);
                _updateTimeHandler.sendEmptyMessage(UPDATE_TIME);
            }
            setFrameRate(inAmbientMode ? _ambientFrameRate : _liveFrameRate);

            invalidate();
        }

        @Override
        public void onApplyWindowInsets(WindowInsets windowInsets) {
            super.onApplyWindowInsets(windowInsets);
            _isRound = windowInsets.isRound();
            _chin = windowInsets.getSystemWindowInsetBottom();
        }

        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            // Only INTERRUPTION_FILTER_NONE counts as muted; the hook and the redraw fire only
            // when that state actually flips.
            boolean isMuted = interruptionFilter == INTERRUPTION_FILTER_NONE;
            if (_mute != isMuted) {
                _mute = isMuted;
                onMuteChanged();
                invalidate();
            }
        }

        private void setFrameRate(long frameRate) {
            // An unchanged period is a no-op; otherwise the pending tick is replaced with an
            // immediate one, so the new period takes effect right away.
            if (frameRate != _frameRate) {
                _frameRate = frameRate;
                if (isVisible()) {
                    _updateTimeHandler.removeMessages(UPDATE_TIME);
                    _updateTimeHandler.sendEmptyMessage(UPDATE_TIME);
                }
            }
        }

        private boolean _canvasCreated;

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            super.onDraw(canvas, bounds);

            // Refreshed every frame so the draw hooks read the current time from _time.
            _time.setToNow();

            // The flag is never reset, so onCanvasCreated runs once, before the first drawLive or
            // drawAmbient.
            if (!_canvasCreated) {
                _canvasCreated = true;
                onCanvasCreated(canvas);
            }

            if (isInAmbientMode()) {
                drawAmbient(canvas);
            } else {
                drawLive(canvas);
            }
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // Delivers a redraw on the system's periodic time tick in addition to the handler
            // loop.
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                registerReceiver();
                // The receiver was off while hidden, so the zone is re-read here in case it
                // changed meanwhile.
                _time.clear(TimeZone.getDefault().getID());
                _time.setToNow();
                _updateTimeHandler.sendEmptyMessage(UPDATE_TIME);
                onVisible();

            } else {
                // The subclass hook runs while the loop and receiver are still active; both are
                // stopped after it.
                onInvisible();

                _updateTimeHandler.removeMessages(UPDATE_TIME);
                unregisterReceiver();
            }
        }

        private boolean _registeredTimeZoneReceiver;

        // Receiver to update the time zone once a change has occurred
        private final BroadcastReceiver _timeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the zone ID from the broadcast's "time-zone" extra.
                _time.clear(intent.getStringExtra("time-zone"));
                _time.setToNow();
            }
        };

        private void registerReceiver() {
            // Unregistering first means repeated visible callbacks leave only one registration of
            // the receiver.
            if (_registeredTimeZoneReceiver) {
                CoreWatchFaceService.this.unregisterReceiver(_timeZoneReceiver);
            }

            _registeredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            CoreWatchFaceService.this.registerReceiver(_timeZoneReceiver, filter);
        }

        private void unregisterReceiver() {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered, so the flag guards the call.
            if (_registeredTimeZoneReceiver) {
                _registeredTimeZoneReceiver = false;
                CoreWatchFaceService.this.unregisterReceiver(_timeZoneReceiver);
            }
        }

        protected abstract void onCanvasCreated(Canvas canvas);
        protected abstract void onAmbientChanged();
        protected abstract void onVisible();

        /**
         * Called from onDraw with _time already set; exactly one of the two runs per frame, chosen
         * by isInAmbientMode().
         */
        protected abstract void drawLive(Canvas canvas);
        protected abstract void drawAmbient(Canvas canvas);

        protected abstract void onInvisible();
        protected abstract void onMuteChanged();


    }

}
