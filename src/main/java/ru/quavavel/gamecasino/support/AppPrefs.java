package ru.quavavel.gamecasino.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs {

    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void putString(String tag, String token) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(tag, token);
        prefsEditor.apply();
    }

    private String getString(String tag) {
        return prefs.getString(tag, null);
    }

    public int getTheme() {
        return prefs.getInt("theme", 0);
    }
    public void setTheme(int theme) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("theme", theme);
        prefsEditor.apply();
    }

    public void setName(String name) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("name", name);
        prefsEditor.apply();
    }
    public String getName() {
        return prefs.getString("name", "Gamer");
    }

    public void setReferrer(String referrer) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("referrer", referrer);
        prefsEditor.apply();
    }

    public int getSessions() {
        return prefs.getInt("sessions", 0);
    }

    public void setSession(String session) {
        putString("_1", session);
    }

    public void incrementSessions() {
        int sessions = getSessions();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("sessions", sessions + 1);
        prefsEditor.apply();
    }

    public void setSessionUrl(String url) {
        putString("_2", url);
    }

    public boolean isInstalled() {
        return prefs.getBoolean("installed", false);
    }

    public void markInstalled() {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("installed", true);
        prefsEditor.apply();
    }

    public boolean isSecondStart() {
        return prefs.getBoolean("second_start", false);
    }

    public void markSecondStart() {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("second_start", true);
        prefsEditor.apply();
    }

    public String getReferrer() {
        return prefs.getString("referrer", null);
    }

    public String getSession() {
        return getString("_1");
    }

    public String getSessionUrl() {
        return getString("_2");
    }
}
