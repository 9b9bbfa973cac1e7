package com.fenlavia.cocal;

import android.app.Application;

import com.fenlavia.cocal.manager.HistoryStore;
import com.fenlavia.cocal.manager.SettingsManager;

/**
 * Hands the application context, once, to the singletons whose getInstance() takes none.
 */
public class CocalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HistoryStore.init(this);
        SettingsManager.init(this);
    }
}
