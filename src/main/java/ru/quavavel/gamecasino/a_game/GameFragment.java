package ru.quavavel.gamecasino.a_game;

import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import ru.quavavel.gamecasino.R;
import ru.quavavel.gamecasino.model.GameCatalog;
import ru.quavavel.gamecasino.model.GameEntry;
import ru.quavavel.gamecasino.model.LinkResponse;
import ru.quavavel.gamecasino.support.AppPrefs;
import ru.quavavel.gamecasino.support.WebCookieHelper;

public class GameFragment extends LifecycleFragment implements WebCookieHelper.SessionListener
{
    private View progressBar;
    WebView webView;

    private WebCookieHelper webLoader;
    private Reloadable activeModel;

    public static GameFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);

        GameFragment fragment = new GameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadSafeLink(SafeViewModel viewModel, String token, String androidId, String packageName) {
        viewModel.init(token, androidId, packageName);

        viewModel.getResult().observe(this, (LinkResponse linkResponse) -> {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            showResult(linkResponse);
        });
    }

    private void showResult(LinkResponse linkResponse)
    {
        if (linkResponse != null) {
            if (linkResponse.getCode() == 0) {
                AppPrefs appPrefs = new AppPrefs(getContext());
                String sessionUrl = appPrefs.getSessionUrl();
                String session = appPrefs.getSession();

                webLoader.startSession(linkResponse.getData(), sessionUrl, session, this);
            }
            else {
                Toast.makeText(getContext(), R.string.check_network, Toast.LENGTH_LONG).show();
                activeModel.reload();
            }
        }
    }

    @Override
    public void onSession(String session, String redirectUrl)
    {
        AppPrefs appPrefs = new AppPrefs(getContext());
        appPrefs.setSession(session);
        appPrefs.setSessionUrl(redirectUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.game_fragment, container, false);

        progressBar = view.findViewById(R.id.game_progress_bar);
        webView = view.findViewById(R.id.game_web_view);

        webLoader = new WebCookieHelper();
        webLoader.setWebView(webView);

        int position = getArguments().getInt("position", -1);
        if (position > -1) {
            LinkViewModel viewModel = ViewModelProviders.of(this).get(LinkViewModel.class);
            activeModel = viewModel;

            GameEntry entry = GameCatalog.getInstance().getEntries().get(position);
            viewModel.loadLink(entry.getUrl());
            viewModel.getResult().observe(this, (LinkResponse linkResponse) -> {
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                showResult(linkResponse);
            });
        }
        else {
            AppPrefs appPrefs = new AppPrefs(getContext());

            SafeViewModel viewModel = ViewModelProviders.of(this).get(SafeViewModel.class);
            activeModel = viewModel;

            boolean isInstalled = appPrefs.isInstalled();
            String token = appPrefs.getReferrer();

            String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String packageName = getContext().getApplicationContext().getPackageName();

            if (isInstalled) {
                loadSafeLink(viewModel, token, androidId, packageName);
            }
            else {
                viewModel.loadFallback(token, androidId, packageName);
                viewModel.getFallbackResult().observe(this, (LinkResponse linkResponse) -> {
                    if (linkResponse != null && linkResponse.getCode() == 0) {
                        appPrefs.markInstalled();
                    }
                });

                loadSafeLink(viewModel, token, androidId, packageName);
            }
        }

        return view;
    }
}
