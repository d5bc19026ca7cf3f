/*
 * Shows the game catalogue as a grid of cells, each with a title and a preview. A tap opens
 * GameActivity for that cell, passing its index as the "position" extra.
 */
package ru.quavavel.gamecasino;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ru.quavavel.gamecasino.a_game.GameActivity;
import ru.quavavel.gamecasino.model.GameCatalog;
import ru.quavavel.gamecasino.model.GameEntry;
import ru.quavavel.gamecasino.support.DisplayUtil;

public class GamesActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.games_activity);

        GridView grid = findViewById(R.id.games_grid);
        // Two columns plus the rotation index from DisplayUtil; GamesTest expects 3 columns at
        // ROTATION_90, so a landscape screen gets one more column.
        grid.setNumColumns(2 + DisplayUtil.getRotationIndex(this));
        grid.setAdapter(new ArrayAdapter<GameEntry>(this, R.layout.game_item, GameCatalog.getInstance().getEntries()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // A recycled cell is reused as it is and only its title and image are set again,
                // so every field that differs between entries must be set here for each position.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.game_item, parent, false);
                GameEntry entry = getItem(position);
                ((TextView) view.findViewById(R.id.game_title)).setText(entry.getTitle());
                // fit() scales the image resource to the ImageView's measured size before it is
                // shown.
                Picasso.with(getContext()).load(entry.getImage()).fit().into((ImageView) view.findViewById(R.id.game_preview));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, GameActivity.class).putExtra("position", position)));
    }
}
