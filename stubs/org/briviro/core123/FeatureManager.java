// Stand-in for the MIDP runtime's feature manager (host program, not rebuilt): no optional features.
package org.briviro.core123;

import android.app.Activity;

public class FeatureManager {
    public static void initFeatures(Activity activity) {}
    public static void onEvent(int event) {}
    public static void destoryFeatures() {}
}
