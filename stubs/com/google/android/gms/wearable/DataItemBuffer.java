// Stand-in for Google Play services' Wearable DataItemBuffer: the items a read found.
package com.google.android.gms.wearable;

import java.util.List;

public class DataItemBuffer {

    private final List<DataItem> _dataItems;

    DataItemBuffer(List<DataItem> dataItems) {
        _dataItems = dataItems;
    }

    public int getCount() {
        return _dataItems.size();
    }

    public DataItem get(int index) {
        return _dataItems.get(index);
    }

    /** The real buffer holds native data until released; this one holds a list. */
    public void release() {
    }
}
