/*
 * Both methods query the default adapter directly and return false when the device has none.
 */
package com.alnofen.net;

import android.bluetooth.BluetoothAdapter;

// Direct queries of the default Bluetooth adapter, used by BluetoothSupport.

class BluetoothHelper {
    
    public static final boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.isEnabled();
        }
        return false;
    }
    
    public static final boolean isDiscoverable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // True only in SCAN_MODE_CONNECTABLE_DISCOVERABLE; connectable-only mode or no
            // scanning gives false.
            return adapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
        }
        return false;
    }
}
