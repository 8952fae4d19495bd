/*
 * Process-wide Application that initializes Firebase at startup and holds an in-memory seller
 * flag, which resets to false whenever the process restarts.
 */
package com.peltenia.stocklotsdaily;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public class StockLotsDailyApplication extends Application {
    boolean isSaller = false;

    public boolean isSaller() {
        return isSaller;
    }

    public void setSaller(boolean saller) {
        isSaller = saller;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
