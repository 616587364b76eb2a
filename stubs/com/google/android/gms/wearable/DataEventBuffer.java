// Stand-in for Google Play services' Wearable DataEventBuffer: the changes handed to a DataListener.
package com.google.android.gms.wearable;

import java.util.Arrays;
import java.util.Iterator;

public class DataEventBuffer implements Iterable<DataEvent> {

    private final DataEvent[] _dataEvents;

    DataEventBuffer(DataEvent... dataEvents) {
        _dataEvents = dataEvents;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return Arrays.asList(_dataEvents).iterator();
    }
}
