/*
 * Stores the application instance in PR.myApplication once the process starts.
 */
package jbk.app.amazingpt;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PR.myApplication = this;
    }
}
