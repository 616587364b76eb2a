// Stand-in for Google Play services' Wearable DataMapItem: a data item read as a DataMap.
package com.google.android.gms.wearable;

public class DataMapItem {

    private final DataMap _dataMap;

    private DataMapItem(DataMap dataMap) {
        _dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(DataMap.fromByteArray(dataItem.getData()));
    }

    public DataMap getDataMap() {
        return _dataMap;
    }
}
