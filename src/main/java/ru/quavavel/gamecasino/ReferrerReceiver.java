package ru.quavavel.gamecasino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.quavavel.gamecasino.support.AppPrefs;

// Keeps the referrer that the store hands the app on install (com.android.vending.INSTALL_REFERRER).
public class ReferrerReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A broadcast without the extra hands null to setReferrer.
        new AppPrefs(context).setReferrer(intent.getStringExtra("referrer"));
    }
}
