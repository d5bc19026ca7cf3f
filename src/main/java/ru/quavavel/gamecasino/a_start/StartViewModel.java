package ru.quavavel.gamecasino.a_start;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import ru.quavavel.gamecasino.api_client.ApiRepository;
import ru.quavavel.gamecasino.model.LinkResponse;
import ru.quavavel.gamecasino.support.Md5Util;

public class StartViewModel extends ViewModel
{
    private final ApiRepository api;

    private String token;
    private int seed;

    private MutableLiveData<LinkResponse> result;

    public StartViewModel() {
        this(new ApiRepository());
    }

    StartViewModel(ApiRepository api) {
        super();
        this.api = api;
    }

    void reload() {
        api.loadToken(result, seed, token);
    }

    void init(int seed, String packageName) {
        if (result == null) {
            this.seed = seed;
            this.token = Md5Util.md5(packageName);

            result = new MutableLiveData<>();
            api.loadToken(result, seed, token);
        }
    }

    MutableLiveData<LinkResponse> getResult() {
        return result;
    }
}
