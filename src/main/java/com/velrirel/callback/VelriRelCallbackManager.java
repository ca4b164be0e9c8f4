/*
 * Relays SDK results to the game: each call method passes its code and message to the one
 * registered listener, or drops the result when none is set. setListener replaces any earlier
 * listener, so only the latest one hears results, and results raised before it is set are lost.
 */
package com.velrirel.callback;

/**
 * Hands every SDK result to the listener the game registers; code 0 is success.
 */
public class VelriRelCallbackManager {

    private static VelriRelCallbackManager instance;
    /**
     * A single slot that nothing here clears, so the listener stays referenced for the life of the
     * process.
     */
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
        // The same null check guards every call method, so calling any of them before setListener
        // does nothing.
        if (listener != null) {
            listener.onInit(code, msg);
        }
    }

    public void callLoginCallback(int code, String msg) {
        if (listener != null) {
            listener.onLogin(code, msg);
        }
    }

    public void callLogoutCallback(int code, String msg) {
        if (listener != null) {
            listener.onLogout(code, msg);
        }
    }

    public void callExitCallback(int code, String msg) {
        if (listener != null) {
            listener.onExit(code, msg);
        }
    }

    public void callShareCallback(int code, String msg) {
        if (listener != null) {
            listener.onShare(code, msg);
        }
    }

    /**
     * The migration code the user plugin generated (msg), or why it could not.
     */
    public void callCitationCodeCallback(int code, String msg) {
        if (listener != null) {
            listener.onCitationCode(code, msg);
        }
    }

    public void callIDCardCallback(int code, String msg) {
        if (listener != null) {
            listener.onIDCard(code, msg);
        }
    }

    /**
     * The game's side of every SDK result.
     */
    public interface VelriRelCallbackListener {
        void onInit(int code, String msg);

        void onLogin(int code, String msg);

        void onLogout(int code, String msg);

        void onExit(int code, String msg);

        void onShare(int code, String msg);

        void onCitationCode(int code, String msg);

        void onIDCard(int code, String msg);
    }
}
