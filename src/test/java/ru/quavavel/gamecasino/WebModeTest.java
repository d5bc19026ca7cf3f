/*
 * Robolectric tests of GameActivity's web mode against BackendStub. A right answer sends the
 * launcher to a full-screen page whose address is built from a marker or from the store referrer,
 * and the app is marked installed. Session cookies are kept in AppPrefs and reused for pages on
 * the same site.
 */
package ru.quavavel.gamecasino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.quavavel.gamecasino.a_game.GameActivity;
import ru.quavavel.gamecasino.backend.BackendStub;
import ru.quavavel.gamecasino.support.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class WebModeTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPrefs appPrefs = new AppPrefs(context);
    private final AppDriver driver = new AppDriver();
    private BackendStub backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void start(String mode) throws Exception {
        backend = new BackendStub(mode);
        backend.useAsProxy();
    }

    private WebView webView() {
        return driver.view(R.id.game_web_view);
    }

    /**
     * Starts the intent with no result wanted and waits up to five seconds for a url.
     */
    private String loadedUrl(Intent intent) {
        driver.start(intent, -1);
        assertTrue(driver.settle(() -> webView().getUrl() != null, 5000));
        return webView().getUrl();
    }

    /**
     * Robolectric's WebView loads nothing, so the cookie is set by hand and the client's
     * onPageFinished is called directly, as a real page load would do.
     */
    private void finishPage(String cookie) {
        CookieManager.getInstance().setCookie(webView().getUrl(), cookie);
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), webView().getUrl());
    }

    @Test
    public void rightTokenOpensTheMarkedAppUrlAndMarksTheAppInstalled() throws Exception {
        start("right");
        Activity startScreen = driver.launch();
        assertTrue(driver.settle(() -> driver.top() instanceof GameActivity && webView().getUrl() != null, 5000));

        // With the right answer the start screen finishes itself and GameActivity opens without a
        // position extra.
        assertTrue(startScreen.isFinishing());
        assertFalse(driver.top().getIntent().hasExtra("position"));
        assertEquals(View.GONE, driver.view(R.id.toolbar).getVisibility());
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The marker is what BackendStub's /v2/marker answers: md5 of the Android id, a slash and
        // the package name.
        String marker = BackendStub.md5(androidId + "/" + context.getPackageName());
        assertTrue(webView().getUrl().startsWith(BackendStub.DECODED));
        assertTrue(webView().getUrl().endsWith("/app/APP_ID?subaffid=" + marker));
        // The installed flag can be set after the page loads, so the test waits for it.
        assertTrue(driver.settle(appPrefs::isInstalled, 5000));
    }

    @Test
    public void aFailedInstallCallLeavesTheAppNotInstalled() throws Exception {
        start("right");
        // A stopped server makes the install call fail.
        backend.stop();
        driver.start(new Intent(context, GameActivity.class), -1);
        driver.settle(() -> false, 1000);

        assertFalse(appPrefs.isInstalled());
    }

    @Test
    public void theStoresReferrerBuildsTheAppUrl() throws Exception {
        // ReferrerReceiver stores the broadcast's referrer; idling the main looper delivers the
        // broadcast before the game starts.
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "from-store"));
        shadowOf(Looper.getMainLooper()).idle();
        start("right");

        // A stored referrer is used as subaffid instead of the marker.
        assertTrue(loadedUrl(new Intent(context, GameActivity.class)).endsWith("/app/APP_ID?subaffid=from-store"));
    }

    @Test
    public void sessionCookiesAreStoredAndHandedBack() throws Exception {
        start("left");
        String firstPage = loadedUrl(new Intent(context, GameActivity.class).putExtra("position", 0));
        finishPage("refCode=r1");
        // Only the PHPSESSID cookie becomes the stored session, together with the address of the
        // page it came from.
        finishPage("PHPSESSID=s1");
        assertEquals("PHPSESSID=s1", appPrefs.getSession());
        assertEquals(firstPage, appPrefs.getSessionUrl());

        // the next game: the same site as the stored address, so that address is loaded with the session
        loadedUrl(new Intent(context, GameActivity.class).putExtra("position", 1));
        finishPage("refCode=r2");
        // Game 1 is on the same site as the stored address, so the page ends up at the first
        // game's address.
        assertEquals(firstPage, webView().getUrl());
        // The stored session cookie is set again for that address.
        assertTrue(CookieManager.getInstance().getCookie(firstPage).contains("PHPSESSID=s1"));
    }

    @Test
    public void anotherSiteThanTheStoredAddressKeepsThePagesOwn() throws Exception {
        appPrefs.setSession("PHPSESSID=s1");
        // A stored session for another host, which game 3's page does not share.
        appPrefs.setSessionUrl("http://elsewhere.example/lobby");
        start("left");
        String page = loadedUrl(new Intent(context, GameActivity.class).putExtra("position", 3));
        finishPage("refCode=r1");

        // Here the page stays at the address it loaded.
        assertEquals(page, webView().getUrl());
    }
}
