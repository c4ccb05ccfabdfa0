// Host service stand-in for Firebase Remote Config (com.google.firebase.remoteconfig). There is no config
// backend: fetchAndActivate activates nothing, and values come from the in-app defaults, which
// setDefaultsAsync reads from the app's XML resource (<defaultsMap><entry><key/><value/></entry>...).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            Map<String, String> parsed = new HashMap<>();
            XmlResourceParser xml = application().getResources().getXml(resourceId);
            String tag = null, key = null, value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) key = xml.getText().trim();
                    else if (tag.equals("value")) value = xml.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if (xml.getName().equals("entry") && key != null) parsed.put(key, value == null ? "" : value);
                    if (xml.getName().equals("entry")) key = value = null;
                    tag = null;
                }
            }
            xml.close();
            synchronized (defaults) {
                defaults.clear();
                defaults.putAll(parsed);
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** No backend: nothing new is activated. */
    public Task<Boolean> fetchAndActivate() { return Tasks.forResult(false); }

    public String getString(String key) {
        synchronized (defaults) {
            String v = defaults.get(key);
            return v == null ? "" : v;
        }
    }

    public boolean getBoolean(String key) { return TRUE.matcher(getString(key)).matches(); }

    private static Context application() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
