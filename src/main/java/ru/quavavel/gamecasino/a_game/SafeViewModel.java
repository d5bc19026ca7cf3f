package ru.quavavel.gamecasino.a_game;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import ru.quavavel.gamecasino.api_client.RxApiRepository;
import ru.quavavel.gamecasino.model.LinkResponse;

import rx.Subscription;

public class SafeViewModel extends ViewModel implements Reloadable
{
    private final RxApiRepository api;

    private String token, androidId, packageName;

    private MutableLiveData<LinkResponse> result;
    private MutableLiveData<LinkResponse> fallbackResult;

    private Subscription subscription;
    private Subscription fallbackSubscription;

    public SafeViewModel() {
        this(new RxApiRepository());
    }

    @Override
    public void reload() {
        cancelSubscription(subscription);
        subscribe();
    }

    SafeViewModel(RxApiRepository api) {
        this.api = api;
    }

    private void cancelSubscription(Subscription candidate) {
        if (candidate != null && !candidate.isUnsubscribed()) {
            candidate.unsubscribe();
        }
    }

    private void subscribe()
    {
        if (token == null) {
            subscription = api.loadMarkedAppUrl(result, androidId, packageName);
        }
        else {
            subscription = api.loadAppUrl(result, token);
        }
    }

    void init(String token, String androidId, String packageName) {
        if (result == null) {
            this.androidId = androidId;
            this.packageName = packageName;
            this.token = token;

            this.result = new MutableLiveData<>();
            subscribe();
        }
    }

    MutableLiveData<LinkResponse> getResult() {
        return result;
    }

    void loadFallback(String token, String androidId, String packageName) {
        if (fallbackResult == null) {
            fallbackResult = new MutableLiveData<>();

            if (token == null) {
                fallbackSubscription = api.loadMarkedInstallUrl(fallbackResult, androidId, packageName);
            }
            else {
                fallbackSubscription = api.loadInstallUrl(fallbackResult, token);
            }
        }
    }

    MutableLiveData<LinkResponse> getFallbackResult() {
        return fallbackResult;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        cancelSubscription(subscription);
        cancelSubscription(fallbackSubscription);
    }
}
