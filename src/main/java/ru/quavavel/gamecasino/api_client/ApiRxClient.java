package ru.quavavel.gamecasino.api_client;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

class ApiRxClient {
    private final Api api;

    ApiRxClient() {
        this(new Retrofit.Builder()
                .baseUrl("https://backend.example/v2/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(Api.class));
    }

    ApiRxClient(Api api) {
        this.api = api;
    }

    Observable<String> decodeDefault() {
        return api.decode("jaHyR0cxDovL2RlbW9LydWxlcy5jb20=");
    }

    Observable<String> install(String installUrl) {
        return api.install(installUrl);
    }

    Observable<String> requestMarker(String uuid, String shortAppName) {
        return api.marker(uuid, shortAppName);
    }

    interface Api {
        @GET("decode")
        Observable<String> decode(@Query("hash") String hash);

        @GET
        Observable<String> install(@Url String installUrl);

        @GET("marker")
        Observable<String> marker(@Query("uuid") String uuid, @Query("app") String shortAppName);
    }

}
