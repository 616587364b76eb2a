// Stand-in for Google Play services' Wearable MessageEvent: a message from the phone.
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();

    byte[] getData();
}
