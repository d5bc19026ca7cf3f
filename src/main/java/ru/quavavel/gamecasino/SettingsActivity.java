/*
 * Edits the player name and the light-theme switch, both filled in from AppPrefs. Save writes both
 * back, theme 1 for light and 0 for dark, and returns RESULT_OK.
 */
package ru.quavavel.gamecasino;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;

import ru.quavavel.gamecasino.support.AppPrefs;

public class SettingsActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        AppPrefs appPrefs = new AppPrefs(this);
        EditText name = findViewById(R.id.settings_name);
        CompoundButton light = findViewById(R.id.settings_light);
        name.setText(appPrefs.getName());
        light.setChecked(appPrefs.getTheme() == 1);

        // Nothing is stored unless Save is pressed; leaving with back keeps the old values and
        // returns the default RESULT_CANCELED.
        findViewById(R.id.settings_save).setOnClickListener(v -> {
            appPrefs.setName(name.getText().toString());
            appPrefs.setTheme(light.isChecked() ? 1 : 0);
            setResult(RESULT_OK);
            finish();
        });
    }
}
