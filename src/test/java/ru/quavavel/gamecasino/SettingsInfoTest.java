/*
 * Robolectric tests of the settings and info screens, each opened from the menu of an app launched
 * with BackendStub in left mode. The settings test saves a name and the light theme, then checks
 * the stored values and the start screen's logo.
 */
package ru.quavavel.gamecasino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quavavel.gamecasino.a_start.StartActivity;
import ru.quavavel.gamecasino.backend.BackendStub;
import ru.quavavel.gamecasino.support.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsInfoTest
{
    private final AppDriver driver = new AppDriver();
    private BackendStub backend;

    /**
     * Waiting for the buttons makes sure the menu can be clicked before each test.
     */
    @Before
    public void openTheMenu() throws Exception {
        backend = new BackendStub("left");
        backend.useAsProxy();
        driver.launch();
        driver.settle(() -> driver.view(R.id.buttons).getVisibility() == View.VISIBLE, 5000);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Robolectric's shadow bitmap records the resource the bitmap was decoded from, so its
     * description names the drawable that is shown.
     */
    private String logo() {
        driver.settle(() -> driver.<ImageView>view(R.id.menu_logo).getDrawable() != null, 5000);
        BitmapDrawable logo = (BitmapDrawable) driver.<ImageView>view(R.id.menu_logo).getDrawable();
        return shadowOf(logo.getBitmap()).getDescription();
    }

    @Test
    public void settingsKeepTheNameAndThemeAndTheStartScreenFollows() {
        // Fresh preferences give the dark theme and its logo.
        assertTrue(logo().contains("drawable/dark_logo"));
        driver.view(R.id.menu_settings_button).performClick();
        driver.settle(() -> driver.top() instanceof SettingsActivity, 2000);

        driver.<EditText>view(R.id.settings_name).setText("Alice");
        driver.<CompoundButton>view(R.id.settings_light).setChecked(true);
        driver.view(R.id.settings_save).performClick();
        // Save finishes SettingsActivity, so AppDriver pops it and the start screen is on top
        // again.
        driver.settle(() -> driver.top() instanceof StartActivity, 2000);

        AppPrefs appPrefs = new AppPrefs(driver.top());
        assertEquals("Alice", appPrefs.getName());
        assertEquals(1, appPrefs.getTheme());
        // The start screen shows the light logo after the return, so it follows the saved theme.
        assertTrue(logo().contains("drawable/light_logo"));
    }

    @Test
    public void infoShowsTheInformationText() {
        driver.view(R.id.menu_info_button).performClick();
        driver.settle(() -> driver.top() instanceof InfoActivity, 2000);

        assertEquals(driver.top().getString(R.string.info_text), driver.<TextView>view(R.id.info_text).getText().toString());
    }
}
