/*
 * Application entry point that only runs YZXCoreApplication's startup.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.YZXCoreApplication;

public class GameApplication extends YZXCoreApplication {


    @Override
    public void onCreate() {
        super.onCreate();
    }
}
