package ru.quavavel.gamecasino.a_start;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ru.quavavel.gamecasino.BaseActivity;
import ru.quavavel.gamecasino.R;

public class StartActivity extends BaseActivity
{
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK) {
            recreate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        ImageView left = findViewById(R.id.menu_left);
        ImageView right = findViewById(R.id.menu_right);
        ImageView logo = findViewById(R.id.menu_logo);

        Picasso.with(this).load(R.drawable.money_left).fit().into(left);
        Picasso.with(this).load(R.drawable.money_right).fit().into(right);

        int mainLogo;
        switch (getThemeStyle())
        {
            case 1:
                mainLogo = R.drawable.light_logo;
                break;
            default:
                mainLogo = R.drawable.dark_logo;
                break;
        }

        Picasso.with(this).load(mainLogo).fit().into(logo);
    }
}
