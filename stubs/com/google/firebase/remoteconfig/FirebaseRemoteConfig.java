package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config: it answers from the app's XML defaults (a defaultsMap of
 * entry/key/value), and its fetch fails, as no config server can be reached here.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<String, String>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        Log.d(TAG, "setConfigSettings " + settings);
    }

    public void setDefaults(int resourceId) {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId);
        try {
            String tag = "", key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) tag = parser.getName();
                else if (event == XmlPullParser.TEXT && tag.equals("key")) key = parser.getText().trim();
                else if (event == XmlPullParser.TEXT && tag.equals("value")) value = parser.getText().trim();
                else if (event == XmlPullParser.END_TAG && parser.getName().equals("entry")) {
                    if (key != null) defaults.put(key, value == null ? "" : value);
                    key = null;
                    value = null;
                } else if (event == XmlPullParser.END_TAG) tag = "";
            }
        } catch (Exception e) {
            Log.w(TAG, "setDefaults could not read resource " + resourceId, e);
        } finally {
            parser.close();
        }
        Log.d(TAG, "setDefaults " + defaults);
    }

    /** The key's default as a number, 0 where it has none or it is not a number. */
    public double getDouble(String key) {
        try {
            return Double.parseDouble(defaults.get(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        Log.d(TAG, "fetch " + cacheExpirationSeconds);
        return Tasks.forException(new IOException("no Remote Config server can be reached"));
    }

    /** Nothing is ever fetched, so there is nothing to activate. */
    public boolean activateFetched() {
        Log.d(TAG, "activateFetched");
        return false;
    }
}
