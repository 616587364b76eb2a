package com.rentefen.mobile.corewatchface.utils;

public class BandingUtils {

    public enum BandingLevel {
        NONE
    }

    /**
     * The colour banding level of a device model. No model is known yet, so every model gets the
     * fallback.
     */
    public static BandingLevel getBandingLevel(String model, BandingLevel fallback) {
        return fallback;
    }
}
