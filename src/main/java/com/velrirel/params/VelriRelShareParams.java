package com.velrirel.params;

/**
 * What the game shares.
 */
public class VelriRelShareParams {

    /**
     * 1 = chat/friend, 2 = timeline/QZone
     */
    private int shareScene;

    public int getShareScene() {
        return shareScene;
    }

    public void setShareScene(int shareScene) {
        this.shareScene = shareScene;
    }
}
