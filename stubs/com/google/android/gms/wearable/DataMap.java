// Stand-in for Google Play services' Wearable DataMap, with the int values the project stores. Its bytes
// are a count, then each key and value.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataMap {

    private final Map<String, Integer> _values = new LinkedHashMap<String, Integer>();

    public void putInt(String key, int value) {
        _values.put(key, value);
    }

    /** 0 when the key is missing. */
    public int getInt(String key) {
        Integer value = _values.get(key);
        return value == null ? 0 : value;
    }

    public boolean containsKey(String key) {
        return _values.containsKey(key);
    }

    public void putAll(DataMap dataMap) {
        _values.putAll(dataMap._values);
    }

    /**
     * Keys go out through writeUTF in insertion order; these bytes are not the library's encoding,
     * so they only read back through this stub's fromByteArray.
     */
    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(_values.size());
            for (Map.Entry<String, Integer> entry : _values.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeInt(entry.getValue());
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DataMap fromByteArray(byte[] bytes) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            DataMap dataMap = new DataMap();
            for (int count = in.readInt(); count > 0; count--) {
                dataMap.putInt(in.readUTF(), in.readInt());
            }
            return dataMap;
        } catch (IOException e) {
            throw new IllegalArgumentException("Not the bytes of a DataMap", e);
        }
    }
}
