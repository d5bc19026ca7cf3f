package ru.quavavel.gamecasino.a_game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import ru.quavavel.gamecasino.BaseActivity;
import ru.quavavel.gamecasino.GamesActivity;
import ru.quavavel.gamecasino.R;
import ru.quavavel.gamecasino.model.GameCatalog;
import ru.quavavel.gamecasino.model.GameEntry;
import ru.quavavel.gamecasino.support.AppPrefs;

public class GameActivity extends BaseActivity
{
    private GameFragment gameFragment;

    @Override
    public void onBackPressed() {
        if (gameFragment.webView.canGoBack()) {
            gameFragment.webView.goBack();
        }
        else {
            setResult(RESULT_OK, new Intent(this, GamesActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        int position = getIntent().getIntExtra("position", -1);
        if (position == -1) {
            toolbar.setVisibility(View.GONE);
        }
        else {
            GameEntry entry = GameCatalog.getInstance().getEntries().get(position);
            setTitle(entry.getTitle());

            AppPrefs appPrefs = new AppPrefs(this);
            appPrefs.incrementSessions();
        }

        gameFragment = (GameFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        if (gameFragment == null) {
            gameFragment = GameFragment.newInstance(position);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment, gameFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        onBackPressed();
        return true;
    }
}
