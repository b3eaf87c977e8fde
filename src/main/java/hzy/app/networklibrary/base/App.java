package hzy.app.networklibrary.base;

import android.app.Application;

/**
 * The library's Application: App.instance() gives the running application to code that has no Context at hand.
 */
public class App extends Application {
    private static App instance;

    public static App instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
