// Stand-in for the MIDP runtime's virtual-device manager (host program, not rebuilt): a device object
// that only needs onDestroy.
package org.briviro.core123;

import android.app.Activity;

public class VirtualDeviceManager {
    public static VirtualDevice virtualDevice;

    public static void loadVirtualDevice(Activity activity) {
        virtualDevice = new VirtualDevice();
    }

    public static class VirtualDevice {
        public void onDestroy() {}
    }
}
