// Stand-in for Google Play services' Wearable DataApi. The data items of this watch are kept in memory, one
// set for each application (this process), by path; putting an item replaces the one at its path and
// tells every registered listener on the main looper.
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DataApi {

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    private static class Node {
        private final Map<String, byte[]> _items = new HashMap<String, byte[]>();
        private final List<DataListener> _listeners = new ArrayList<DataListener>();
    }

    private static final Map<Context, Node> _nodes = new WeakHashMap<Context, Node>();

    private static Node node(GoogleApiClient client) {
        Node node = _nodes.get(client.getContext());
        if (node == null) {
            node = new Node();
            _nodes.put(client.getContext(), node);
        }
        return node;
    }

    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client, Uri uri) {
        List<DataItem> dataItems = new ArrayList<DataItem>();
        // Only the path is matched; the Uri's host, which in the library picks the node, is
        // ignored.
        byte[] data = node(client)._items.get(uri.getPath());
        if (data != null) {
            dataItems.add(new DataItem(uri, data));
        }
        return new PendingResult<DataItemBuffer>(new DataItemBuffer(dataItems));
    }

    /**
     * Returns nothing, unlike the library's putDataItem, which returns a PendingResult; the item
     * stays in this process and reaches no other device.
     */
    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        final Node node = node(client);
        node._items.put(request.getUri().getPath(), request.getData());

        final DataEventBuffer dataEvents = new DataEventBuffer(new DataEvent(DataEvent.TYPE_CHANGED, request));
        for (final DataListener listener : node._listeners) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (node._listeners.contains(listener)) {
                        listener.onDataChanged(dataEvents);
                    }
                }
            });
        }
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        node(client)._listeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        node(client)._listeners.remove(listener);
    }
}
