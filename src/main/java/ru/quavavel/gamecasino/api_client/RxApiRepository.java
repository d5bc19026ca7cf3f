package ru.quavavel.gamecasino.api_client;

import android.arch.lifecycle.MutableLiveData;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ru.quavavel.gamecasino.model.LinkResponse;

public class RxApiRepository {
    private final ApiRxClient client;

    public RxApiRepository() {
        this(new ApiRxClient());
    }

    /*package*/RxApiRepository(ApiRxClient client) {
        this.client = client;
    }

    private void postResult(MutableLiveData<LinkResponse> responseMutableLiveData,
                            String url, int err) {
        responseMutableLiveData.setValue(new LinkResponse(url, err));
    }

    private String buildInstallUrl(String subAffId, String host) {
        return buildAppUrl(host, subAffId) + "&install=1";
    }

    private String buildAppUrl(String host, String subAffId) {
        return host.trim() + "/app/APP_ID" + "?" + "subaffid=" + subAffId;
    }

    public Subscription loadAppUrl(MutableLiveData<LinkResponse> responseMutableLiveData, String subAffId) {
        return client.decodeDefault()
                .map((host) -> buildAppUrl(host, subAffId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (url) -> postResult(responseMutableLiveData, url, 0),
                        (err) -> postResult(responseMutableLiveData, null, -1)
                );
    }

    public Subscription loadMarkedAppUrl(MutableLiveData<LinkResponse> responseMutableLiveData, String uuid, String shortAppName) {
        return Observable.zip(
                client.decodeDefault(),
                client.requestMarker(uuid, shortAppName),
                (host, marker) -> buildAppUrl(host, marker)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (url) -> postResult(responseMutableLiveData, url, 0),
                        (err) -> postResult(responseMutableLiveData, null, -1)
                );
    }

    public Subscription loadInstallUrl(MutableLiveData<LinkResponse> responseMutableLiveData, String subAffId) {
        return client.decodeDefault()
                .map((host) -> buildInstallUrl(subAffId, host))
                .flatMap(client::install)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (url) -> postResult(responseMutableLiveData, url, 0),
                        (err) -> postResult(responseMutableLiveData, null, -1)
                );
    }

    public Subscription loadMarkedInstallUrl(MutableLiveData<LinkResponse> responseMutableLiveData, String uuid, String shortAppName) {
        return Observable.zip(
                client.decodeDefault(),
                client.requestMarker(uuid, shortAppName),
                (host, marker) -> buildInstallUrl(marker, host))
                .flatMap(client::install)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (url) -> postResult(responseMutableLiveData, url, 0),
                        (err) -> postResult(responseMutableLiveData, null, -1)
                );
    }
}
