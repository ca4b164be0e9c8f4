package com.velrirel;

import android.app.Activity;

/**
 * SDK hub: holds the game activity and starts the SDK's own init once the user has consented.
 */
public class VelriRel {

    private static VelriRel instance;
    private Activity context;

    private VelriRel() {
    }

    public static VelriRel getInstance() {
        if (instance == null) {
            instance = new VelriRel();
        }
        return instance;
    }

    public void initContext(Activity activity) {
        this.context = activity;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * 读取sdkconfig
     */
    public void init() {
        VelriRelConfig.getInstance().init(context);
    }
}
