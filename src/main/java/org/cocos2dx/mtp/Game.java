/*
 * Exposes native calls from the "tersafe2" and "game" libraries, and report prints each type and
 * info pair before passing it to NativeAgent as "onACEReport".
 */
package org.cocos2dx.mtp;

import org.cocos2dx.sdk.NativeAgent;

public class Game {
    public static native int allowApkCollect();
    public static native int login(int zone, int logicZone, String roleId, String roleName);
    public static native int start();
    public static native int onPause();
    public static native int onResume();

    /**
     * Both libraries load on first use of the class, before any native method can run; a failed
     * load throws from class initialization.
     */
    static
    {
        System.loadLibrary("tersafe2");
        System.loadLibrary("game");
    }

    public static void report(int tssType, String tssInfo) {
        System.out.println("[MTP] tssType = " + tssType + " tssInfo = " + tssInfo);

     	NativeAgent.getInstance().AgentCallback("onACEReport", tssType, tssInfo);
    }
}
