package ru.quavavel.gamecasino.support;

import android.annotation.SuppressLint;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;
import java.net.URISyntaxException;

public class WebCookieHelper {
    private String refCode;
    private boolean handled;
    private WebView webView;

    public interface SessionListener {
        void onSession(String session, String redirectUrl);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
        CookieSyncManager.createInstance(webView.getContext());
    }

    private String getHost(String url) throws URISyntaxException {
        if (url == null) {
            throw new URISyntaxException("null", "string is null");
        }
        return new URI(url).getHost();
    }

    private String findCookie(String cookies, String key) {
        if (cookies != null) {
            for(String cookie : cookies.split("; ")) {
                String[] parts = cookie.split("=");
                if (parts.length == 2 && key.equals(parts[0])) {
                    return cookie;
                }
            }
            return null;
        }
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWithCookies(String url, String session, String refCode, final SessionListener listener) {
        if (webView != null) {
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().setCookie(url, refCode + "; path=" + url);
            if (session != null) {
                CookieManager.getInstance().setCookie(url, session + "; path=" + url);
                CookieSyncManager.getInstance().sync();
            }

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                    // keep navigation inside this WebView
                    view.loadUrl(url);
                    return true;
                }
                @Override
                public void onPageFinished(final WebView view, String url) {
                    String redirectUrl = view.getUrl();
                    String cookies = CookieManager.getInstance().getCookie(redirectUrl);
                    String session = findCookie(cookies, "PHPSESSID");
                    if (session != null) {
                        listener.onSession(session, redirectUrl);
                    }
                }
            });
            webView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void startSession(final String siteUrl, final String pointUrl, final String session, final SessionListener listener) {
        if(webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);

            CookieManager.getInstance().removeAllCookie();

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                    // keep navigation inside this WebView
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(final WebView view, String url) {
                    String redirectUrl = view.getUrl();
                    String cookies = CookieManager.getInstance().getCookie(redirectUrl);
                    if (refCode == null) {
                        refCode = findCookie(cookies, "refCode");
                    }
                    if (refCode != null && !handled) {
                        handled = true;
                        boolean isSameSiteAsPoint = false;
                        try {
                            isSameSiteAsPoint = getHost(redirectUrl).equals(getHost(pointUrl));
                        } catch (URISyntaxException ignored) {}
                        if (session != null && pointUrl != null && isSameSiteAsPoint) {
                            loadWithCookies(pointUrl, session, refCode, listener);
                        } else {
                            loadWithCookies(redirectUrl, null, refCode, listener);
                        }
                    }
                }
            });

            webView.loadUrl(siteUrl);
        }
    }
}
