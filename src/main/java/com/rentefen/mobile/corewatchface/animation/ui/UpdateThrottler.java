package com.rentefen.mobile.corewatchface.animation.ui;

import android.text.format.Time;

/**
 * Lets an update through once per period of the given Time: on the first call, after reset(), and
 * whenever the Time has entered a new period since the last update.
 */
public class UpdateThrottler {

    public enum UpdateFrequency {
        DAY
    }

    private final Time _time;
    private boolean _updated;
    private int _lastPeriod;

    public UpdateThrottler(Time time, UpdateFrequency frequency) {
        // DAY is the only frequency, so every period is a calendar day.
        _time = time;
    }

    public boolean shouldUpdate() {
        int period = _time.year * 1000 + _time.yearDay;
        if (_updated && period == _lastPeriod) {
            return false;
        }
        _updated = true;
        _lastPeriod = period;
        return true;
    }

    public void reset() {
        _updated = false;
    }
}
