// Stand-in for Google Play services' GoogleApiClient (it needs the Play services app on a
// device). The data layer lives in this process, so connecting always succeeds; onConnected is
// delivered on the main looper after connect(), as the real client does asynchronously.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    private final Context _context;
    private final List<ConnectionCallbacks> _connectionCallbacks;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private boolean _connected;

    private final Runnable _connectTask = new Runnable() {
        @Override
        public void run() {
            _connected = true;
            for (ConnectionCallbacks connectionCallbacks : _connectionCallbacks) {
                connectionCallbacks.onConnected(null);
            }
        }
    };

    private GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks) {
        _context = context;
        _connectionCallbacks = connectionCallbacks;
    }

    /** The application the client was built for: its data items are this watch's. */
    public Context getContext() {
        return _context;
    }

    public void connect() {
        if (!_connected) {
            _handler.removeCallbacks(_connectTask);
            _handler.post(_connectTask);
        }
    }

    public void disconnect() {
        _handler.removeCallbacks(_connectTask);
        _connected = false;
    }

    public static class Builder {

        private final Context _context;
        private final List<ConnectionCallbacks> _connectionCallbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
            _context = context.getApplicationContext();
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
            _connectionCallbacks.add(connectionCallbacks);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(_context, _connectionCallbacks);
        }
    }
}
