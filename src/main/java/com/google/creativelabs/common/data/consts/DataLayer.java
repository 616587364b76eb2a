package com.google.creativelabs.common.data.consts;

/**
 * Definitions of the paths and keys used in our package so we can exchange data between the mobile
 * and remote watch faces via the DataLayerAPI.
 * <p/>
 * Data layer is a way to synchronize data containing files and/or key-value pairs between mobile
 * and wear devices.
 * <p/>
 * It is a generic approach of data exchange. There are predefined paths for system data like the
 * connected nodes are stored.
 * <p/>
 * Each unique feature must have its own approach in communication lexicon to prevent
 * synchronization issues when using this data layer for different features.
 */
public class DataLayer {
    /**
     * The path to access the DataItem with all the keys and values so we can use it in our Amba project.
     */
    public static final String PATH_WITH_FEATURE = "/watch_face_config/Amba";
    /**
     * The key under which the selected background is exchanged.
     */
    public static final String KEY_BACKGROUND = "KeyBackground";
}
