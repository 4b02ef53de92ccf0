// Stand-in for the MIDP runtime's activity interface (host program, not rebuilt): the methods
// BriviroActivity implements for the runtime that android.app.Activity does not have.
package org.briviro.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

public interface AndroidActivityProxy {
    void initActivity();
    void initJAM();
    void showAbout();
    void showDialog(String title, View view);
    void changeContentView(View view);
    void changeContentView(int layoutId);
    void showExit();
    void safeExit();
    Activity getActivity();
    AudioManager getAudioManager();
    TelephonyManager getTelephonyManager();
    NotificationManager getNotificationManager();
    void registerEditText(EditText editText);
    String getManifestMetaValue(String key);
    LocationManager getLocationManager();
    void makeToast(int resId, int duration);
    ConnectivityManager getConnectivityManager();
}
