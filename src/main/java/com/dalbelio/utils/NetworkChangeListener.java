/*
 * Callback through which NetWorkStateReceiver reports the newly detected network type.
 */
package com.dalbelio.utils;

public interface NetworkChangeListener {
    public void onChange(NetWorkStateReceiver.NetworkType networkType);
}
