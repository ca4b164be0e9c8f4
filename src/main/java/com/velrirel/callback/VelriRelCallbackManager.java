package com.velrirel.callback;

/**
 * Hands every SDK result to the listener the game registers.
 */
public class VelriRelCallbackManager {

    private static VelriRelCallbackManager instance;
    private VelriRelCallbackListener listener;

    public static VelriRelCallbackManager getInstance() {
        if (instance == null) {
            instance = new VelriRelCallbackManager();
        }
        return instance;
    }

    public void setListener(VelriRelCallbackListener listener) {
        this.listener = listener;
    }

    public void callInitCallback(int code, String msg) {
        if (listener != null) {
            listener.onInit(code, msg);
        }
    }

    /**
     * The game's side of every SDK result; code 0 is success.
     */
    public interface VelriRelCallbackListener {
        void onInit(int code, String msg);
    }
}
