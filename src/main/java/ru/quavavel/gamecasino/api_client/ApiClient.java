package ru.quavavel.gamecasino.api_client;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

class ApiClient {
    private final Api api;

    ApiClient() {
        this(new Retrofit.Builder()
                .baseUrl("https://backend.example/v2/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(Api.class));
    }

    ApiClient(Api api) {
        this.api = api;
    }

    Call<String> fetchToken(int key, String bundle) {
        return api.token(key, bundle);
    }

    Call<String> decodeHash(String hash) {
        return api.decode(hash);
    }

    interface Api {
        @GET("token")
        Call<String> token(@Query("key") int key, @Query("hash") String bundle);

        @GET("decode")
        Call<String> decode(@Query("hash") String hash);
    }

}
