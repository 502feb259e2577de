/*
 * Shows the preference screen loaded from R.xml.settings with many entries taken out, and keeps
 * the shared controller's Debug flag in step with the Debug_Mode preference. onCreate prunes the
 * screen and hides the debug group when debugging is off. The change listener is registered only
 * between onResume and onPause, so edits made while the screen is paused are not seen. Turning
 * debug on recreates the activity to rebuild the full screen from XML, while turning it off
 * removes the debug group in place.
 */
package ru.privatia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // Looked up before the removals; its title is later set to the app name, version and build
        // time.
        EditTextPreference pref = (EditTextPreference) findPreference("Prog_Version");
        PreferenceScreen ps = getPreferenceScreen();
        // These entries are removed on every onCreate, so they stay hidden after recreate() as
        // well.
        ps.removePreference(getPreferenceManager().findPreference("SERVHost"));
        ps.removePreference(getPreferenceManager().findPreference("Debug_Log"));
        ps.removePreference(getPreferenceManager().findPreference("Debug_Log_UI"));
        ps.removePreference(getPreferenceManager().findPreference("Hide_System_Bar"));
        ps.removePreference(getPreferenceManager().findPreference("Screen_Always_On"));
        ps.removePreference(getPreferenceManager().findPreference("MQTT_Cuted_Scan"));
        ps.removePreference(getPreferenceManager().findPreference("Open_Settings_No_Ask"));
        ps.removePreference(getPreferenceManager().findPreference("New_Device_Show_Tips"));
        ps.removePreference(getPreferenceManager().findPreference("WIFI_SSID"));
        ps.removePreference(getPreferenceManager().findPreference("WIFI_Pass"));
        ps.removePreference(getPreferenceManager().findPreference("WEB_User"));
        ps.removePreference(getPreferenceManager().findPreference("WEB_Pass"));
        ps.removePreference(getPreferenceManager().findPreference("UnLock_Edit_Mode"));
        ps.removePreference(getPreferenceManager().findPreference("AutoReturn"));
        ps.removePreference(getPreferenceManager().findPreference("AutoReturn_Delay"));
        ps.removePreference(getPreferenceManager().findPreference("User_PIN"));
        ps.removePreference(getPreferenceManager().findPreference("Temp_In_Out_Auto"));
        ps.removePreference(getPreferenceManager().findPreference("Dev_Name"));
        ps.removePreference(getPreferenceManager().findPreference("SERVPort"));

        // Relies on MainActivity.iCtrl already existing, since it supplies the current Debug flag.
        Hide_Debug_Settings(MainActivity.iCtrl.Debug);
        pref.setTitle(getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.app_veriosn) + " (" + BuildConfig.BUILD_TIME + ")");
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference pref = findPreference(key);
        // Only Debug_Mode is acted on; changes to any other key are ignored.
        if (key.equals("Debug_Mode")) {
            pref.setShouldDisableView(true);
            MainActivity.iCtrl.Debug = pref.getSharedPreferences().getBoolean("Debug_Mode", false);
            if (MainActivity.iCtrl.Debug) {
                // recreate reruns onCreate, which reloads the XML so the previously removed debug
                // group comes back.
                recreate();
            } else {
                Hide_Debug_Settings(MainActivity.iCtrl.Debug);
            }
        }
    }

    /**
     * Does nothing when debug is true; when false, removes Debug_Group from the top-level screen.
     */
    void Hide_Debug_Settings(Boolean debug) {
        PreferenceScreen ps = getPreferenceScreen();
        if (!debug) {
            ps.removePreference(getPreferenceManager().findPreference("Debug_Group"));
        }
    }
}
