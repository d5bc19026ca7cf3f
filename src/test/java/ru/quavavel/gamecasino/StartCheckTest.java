/*
 * Robolectric tests of the start screen's check. With a left answer the menu buttons show and the
 * progress bar is gone. An error answer or an unreachable backend keeps the buttons hidden until a
 * backend in left mode answers.
 */
package ru.quavavel.gamecasino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.quavavel.gamecasino.a_start.StartActivity;
import ru.quavavel.gamecasino.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class StartCheckTest
{
    private final AppDriver driver = new AppDriver();
    private BackendStub backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    private boolean buttonsShown() {
        return driver.view(R.id.buttons).getVisibility() == View.VISIBLE;
    }

    @Test
    public void leftTokenShowsTheButtons() throws Exception {
        backend = new BackendStub("left");
        backend.useAsProxy();
        driver.launch();

        assertTrue(driver.settle(this::buttonsShown, 5000));
        assertTrue(driver.top() instanceof StartActivity);
        assertEquals(View.GONE, driver.view(R.id.progressBar).getVisibility());
    }

    @Test
    public void errorTokenAndFailedCallsAskAgain() throws Exception {
        backend = new BackendStub("error");
        backend.useAsProxy();
        driver.launch();
        // settle with a condition that is never true only runs the app for half a second.
        driver.settle(() -> false, 500);
        assertEquals(View.GONE, driver.view(R.id.buttons).getVisibility());

        // With the server stopped the calls fail; the buttons stay hidden and the app must keep
        // asking.
        backend.stop();
        driver.settle(() -> false, 500);
        assertEquals(View.GONE, driver.view(R.id.buttons).getVisibility());

        backend = new BackendStub("left");
        backend.useAsProxy();
        // The retry reaches the new server through the repointed proxy and shows the buttons.
        assertTrue(driver.settle(this::buttonsShown, 5000));
    }
}
