package ru.quavavel.gamecasino.api_client;

import android.arch.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.quavavel.gamecasino.model.LinkResponse;
import ru.quavavel.gamecasino.support.Md5Util;

public class ApiRepository {
    private final ApiClient client;

    public ApiRepository() {
        this(new ApiClient());
    }

    /*package*/ApiRepository(ApiClient client) {
        this.client = client;
    }

    private void postResult(MutableLiveData<LinkResponse> responseMutableLiveData, String url, int errorCode) {
        responseMutableLiveData.setValue(new LinkResponse(url, errorCode));
    }

    public void loadToken(final MutableLiveData<LinkResponse> responseMutableLiveData, final int key, String bundle) {
        client.fetchToken(key, bundle).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                postResult(responseMutableLiveData, "", -1);
            }
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 400 || response.body() == null) {
                    postResult(responseMutableLiveData, "", -1);
                } else {
                    String token = response.body().trim();

                    String tokenSecondStart = Md5Util.md5(key + "SALT_PLACEHOLDER");
                    String tokenError = Md5Util.md5(key + "error");
                    String url;

                    if (tokenSecondStart.equals(token)) {
                        url = "right";
                    } else if (tokenError.equals(token)) {
                        url = "error";
                    } else {
                        url = "left";
                    }

                    postResult(responseMutableLiveData, url, 0);
                }
            }
        });
    }

    public void loadDecoded(final MutableLiveData<LinkResponse> responseMutableLiveData, String url) {
        client.decodeHash(url).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                postResult(responseMutableLiveData, "", -1);
            }
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    postResult(responseMutableLiveData, "", -1);
                } else {
                    postResult(responseMutableLiveData, response.body(), 0);
                }
            }
        });
    }

}
