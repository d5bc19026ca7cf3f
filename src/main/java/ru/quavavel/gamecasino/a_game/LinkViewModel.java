package ru.quavavel.gamecasino.a_game;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import ru.quavavel.gamecasino.api_client.ApiRepository;
import ru.quavavel.gamecasino.model.LinkResponse;

public class LinkViewModel extends ViewModel implements Reloadable
{
    private final ApiRepository repository;

    private String url;
    private MutableLiveData<LinkResponse> result;

    public LinkViewModel() {
        this(new ApiRepository());
    }

    @Override
    public void reload() {
        repository.loadDecoded(result, url);
    }

    LinkViewModel(ApiRepository repository) {
        super();
        this.repository = repository;
    }

    void loadLink(String url) {
        if (result == null) {
            this.url = url;
            this.result = new MutableLiveData<>();
            repository.loadDecoded(result, this.url);
        }
    }

    MutableLiveData<LinkResponse> getResult() {
        return result;
    }
}
