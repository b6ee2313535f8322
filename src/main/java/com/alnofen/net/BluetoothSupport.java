package com.alnofen.net;

import android.os.Build;

/**
 * Queries the Bluetooth adapter state, only on SDK version 5 or later.
 */
public class BluetoothSupport {

    /**
     * Parsed once when the class loads. BluetoothHelper is only reached on SDK 5 or later.
     */
    final static int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
    
    public static boolean isBluetoothEnabled() {
        // Don't do anything unless the SDK version is 5 or later
        if (sdkVersion < 5)
            return false;
        else
            return BluetoothHelper.isEnabled();
    }
    
    public static boolean isBluetoothDiscoverable() {
        if (sdkVersion < 5)
            return false;
        else
            return BluetoothHelper.isDiscoverable();
    }
    
}
