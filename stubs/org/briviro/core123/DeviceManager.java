// Stand-in for the MIDP runtime's device manager (host program, not rebuilt): the device reads
// jar-root resources from the class path.
package org.briviro.core123;

import android.app.Activity;
import java.io.InputStream;

public class DeviceManager {
    public static Device device = new Device();

    public static void loadDevice(Activity activity) {
        device = new Device();
    }

    public static class Device {
        /** The class-path resource (a "/" is put in front when missing), or null. */
        public InputStream getResourceAsStream(String name) {
            if (name == null) return null;
            return DeviceManager.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
        }

        public void onDestroy() {}
    }
}
