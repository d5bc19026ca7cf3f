/*
 * Base of the app's screens: before creation it reads the theme number from AppPrefs, applies the
 * light Material theme for 1 and the dark one for any other value, and keeps that number for
 * subclasses.
 */
package ru.quavavel.gamecasino;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ru.quavavel.gamecasino.support.AppPrefs;

public class BaseActivity extends AppCompatActivity
{
    private int themeStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        themeStyle = new AppPrefs(this).getTheme();
        setTheme(themeStyle == 1 ? android.R.style.Theme_Material_Light_NoActionBar
                : android.R.style.Theme_Material_NoActionBar);
        // setTheme has to come before super.onCreate so the window is built with the chosen theme.
        super.onCreate(savedInstanceState);
    }

    protected int getThemeStyle() {
        return themeStyle;
    }
}
