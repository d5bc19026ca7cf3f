/*
 * Robolectric tests of the catalogue grid and the game screen, run through AppDriver with
 * BackendStub set as the JVM proxy. They check the grid's count, columns and cells, the address
 * GameActivity loads, the session count and the result it returns. They also check that a failed
 * call or an error status shows a toast and leads to a retry.
 */
package ru.quavavel.gamecasino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.quavavel.gamecasino.a_game.GameActivity;
import ru.quavavel.gamecasino.backend.BackendStub;
import ru.quavavel.gamecasino.model.GameCatalog;
import ru.quavavel.gamecasino.support.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class GamesTest
{
    private final AppDriver driver = new AppDriver();
    private BackendStub backend;

    /**
     * The backend runs server threads and sets proxy properties, so it is stopped after each test;
     * the landscape test starts none.
     */
    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    private void startGame(int position) {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("position", position), -1);
    }

    private boolean pageLoaded() {
        return driver.<WebView>view(R.id.game_web_view).getUrl() != null;
    }

    @Test
    public void playListsTheGamesAndATapOpensOne() throws Exception {
        backend = new BackendStub("left");
        backend.useAsProxy();
        driver.launch();
        // The menu buttons become visible after the start check passes, so the test waits up to
        // five seconds before it clicks.
        driver.settle(() -> driver.view(R.id.buttons).getVisibility() == View.VISIBLE, 5000);
        driver.view(R.id.menu_play_button).performClick();
        driver.settle(() -> driver.top() instanceof GamesActivity, 2000);

        GridView grid = driver.view(R.id.games_grid);
        // Four catalogue entries, and portrait rotation gives two columns.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(2, grid.getNumColumns());
        View item = grid.getChildAt(1);
        assertEquals("Dolphin's Pearl", ((TextView) item.findViewById(R.id.game_title)).getText().toString());
        ImageView preview = item.findViewById(R.id.game_preview);
        // Picasso loads images asynchronously, so the test waits for the preview.
        assertTrue(driver.settle(() -> preview.getDrawable() != null, 5000));

        // Tapping the second cell must start GameActivity with position 1.
        grid.performItemClick(item, 1, 1);
        driver.settle(() -> driver.top() instanceof GameActivity, 2000);
        assertEquals(1, driver.top().getIntent().getIntExtra("position", -1));
    }

    @Test
    public void landscapeGetsAnotherColumn() {
        WindowManager windowManager = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        // The test expects ROTATION_90 to add one column: 2 + 1 = 3.
        shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        driver.start(new Intent(RuntimeEnvironment.getApplication(), GamesActivity.class), -1);

        assertEquals(3, driver.<GridView>view(R.id.games_grid).getNumColumns());
    }

    @Test
    public void aGameShowsItsTitleCountsTheSessionAndLoadsTheDecodedAddress() throws Exception {
        backend = new BackendStub("left");
        backend.useAsProxy();
        startGame(2);

        assertTrue(driver.settle(this::pageLoaded, 5000));
        // BackendStub's decode answers DECODED plus the hash parameter, so the page is DECODED
        // followed by entry 2's url.
        assertEquals(BackendStub.DECODED + GameCatalog.getInstance().getEntries().get(2).getUrl(),
                driver.<WebView>view(R.id.game_web_view).getUrl());
        assertEquals("Lucky Lady Charm", driver.<Toolbar>view(R.id.toolbar).getTitle().toString());
        // Robolectric starts each test with empty preferences, so opening one game gives one
        // session.
        assertEquals(1, new AppPrefs(driver.top()).getSessions());
        assertEquals(View.GONE, driver.view(R.id.game_progress_bar).getVisibility());

        Activity game = driver.top();
        // Back finishes the game and sets RESULT_OK for whoever started it.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
    }

    @Test
    public void aFailedCallShowsTheToastAndAsksAgain() throws Exception {
        backend = new BackendStub("left");
        backend.useAsProxy();
        // The server is stopped before the game starts, so the first call fails because nothing is
        // listening on the proxy ports.
        backend.stop();
        startGame(0);

        assertTrue(driver.settle(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals(driver.top().getString(R.string.check_network), ShadowToast.getTextOfLatestToast());

        // A new server takes new free ports; useAsProxy repoints the proxy properties, and the
        // game's retry has to reach it there.
        backend = new BackendStub("left");
        backend.useAsProxy();
        assertTrue(driver.settle(this::pageLoaded, 5000));
    }

    @Test
    public void anErrorStatusShowsTheToastAndAsksAgain() throws Exception {
        // In down mode the API's /v2/ paths answer with status 503.
        backend = new BackendStub("down");
        backend.useAsProxy();
        startGame(0);

        assertTrue(driver.settle(() -> ShadowToast.getLatestToast() != null, 5000));
        // Switching the running server to left lets the next retry succeed on the same ports.
        backend.setMode("left");
        assertTrue(driver.settle(this::pageLoaded, 5000));
    }
}
