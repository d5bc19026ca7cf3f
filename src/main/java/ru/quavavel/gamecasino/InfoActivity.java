/*
 * Shows the static information screen, with the theme chosen in BaseActivity.
 */
package ru.quavavel.gamecasino;

import android.os.Bundle;

public class InfoActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);
    }
}
