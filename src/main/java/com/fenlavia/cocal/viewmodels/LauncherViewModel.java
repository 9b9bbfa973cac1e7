package com.fenlavia.cocal.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.fenlavia.cocal.manager.HistoryManager;

/**
 * Loads the histories and the profile off the main thread, then reports true.
 */
public class LauncherViewModel extends ViewModel {

    private final MutableLiveData<Boolean> loadingComplete = new MutableLiveData<>();

    public LauncherViewModel() {
        new Thread(() -> {
            HistoryManager.getInstance().load();
            loadingComplete.postValue(true);
        }).start();
    }

    public LiveData<Boolean> getLoadingComplete() {
        return loadingComplete;
    }
}
