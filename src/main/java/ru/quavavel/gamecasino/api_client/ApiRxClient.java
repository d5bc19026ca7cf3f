package ru.quavavel.gamecasino.api_client;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.c_2;

class ApiRxClient {
    private final Api api;

    ApiRxClient() {
        this(new Retrofit.Builder()
                .baseUrl("http://backend.example/v2/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(Api.class));
    }

    ApiRxClient(Api api) {
        this.api = api;
    }

    c_2<String> decodeDefault() {
        return api.decode("jaHyR0cxDovL2RlbW9LydWxlcy5jb20=");
    }

    c_2<String> install2(String installUrl) {
        return api.install(installUrl);
    }

    c_2<String> requestMarker(String uuid, String shortAppName) {
        return api.marker(uuid, shortAppName);
    }

    interface Api {
        @GET("decode")
        c_2<String> decode(@Query("hash") String hash);

        @GET
        c_2<String> install(@Url String installUrl);

        @GET("marker")
        c_2<String> marker(@Query("uuid") String uuid, @Query("app") String shortAppName);
    }

}
