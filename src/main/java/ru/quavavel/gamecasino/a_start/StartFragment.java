package ru.quavavel.gamecasino.a_start;

import android.arch.lifecycle.LifecycleFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.Random;

import ru.quavavel.gamecasino.GamesActivity;
import ru.quavavel.gamecasino.InfoActivity;
import ru.quavavel.gamecasino.R;
import ru.quavavel.gamecasino.SettingsActivity;
import ru.quavavel.gamecasino.a_game.GameActivity;
import ru.quavavel.gamecasino.model.LinkResponse;

public class StartFragment extends LifecycleFragment
{
    private StartViewModel viewModel;

    private void applyState(View buttons, View progressBar, LinkResponse response)
    {
        if (response != null) {
            if (response.getCode() == 0) {
                switch (response.getData()) {
                    case "error":
                        viewModel.reload();
                        break;
                    case "right":
                        startActivity(new Intent(getContext(), GameActivity.class));
                        getActivity().finish();
                        break;
                    default:
                        progressBar.setVisibility(View.GONE);
                        buttons.setVisibility(View.VISIBLE);
                        break;
                }
            }
            else {
                viewModel.reload();
            }
        }
    }

    private void onButtonClick(View view)
    {
        Intent intent = null;
        switch (view.getId())
        {
            case R.id.menu_play_button:
                intent = new Intent(getContext(), GamesActivity.class);
                break;
            case R.id.menu_settings_button:
                intent = new Intent(getActivity(), SettingsActivity.class);
                startActivityForResult(intent, 101);
                return;
            case R.id.menu_info_button:
                intent = new Intent(getContext(), InfoActivity.class);
                break;
        }

        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View result = inflater.inflate(R.layout.start_fragmnet, container, false);

        View buttons = result.findViewById(R.id.buttons);
        ProgressBar progressBar = result.findViewById(R.id.progressBar);

        Button play = result.findViewById(R.id.menu_play_button);
        Button settings = result.findViewById(R.id.menu_settings_button);
        Button info = result.findViewById(R.id.menu_info_button);

        play.setOnClickListener(v -> onButtonClick(v));
        settings.setOnClickListener(v -> onButtonClick(v));
        info.setOnClickListener(v -> onButtonClick(v));

        viewModel = ViewModelProviders.of(this).get(StartViewModel.class);
        String packageName = getActivity().getApplicationContext().getPackageName();
        viewModel.init(new Random().nextInt(), packageName);
        viewModel.getResult().observe(this, (LinkResponse response) -> {
            applyState(buttons, progressBar, response);
        });

        return result;
    }
}
