/*
 * Plain holder of what the game wants shared: the target scene, the text, the link and a local
 * image path, each stored and read through its own accessor.
 */
package com.velrirel.params;

/**
 * What the game shares.
 */
public class VelriRelShareParams {

    /**
     * 1 = chat/friend, 2 = timeline/QZone
     */
    private int shareScene;
    private String text;
    private String url;
    /**
     * A local image file
     */
    private String imagePath;

    public int getShareScene() {
        return shareScene;
    }

    /**
     * No check is made here; a scene other than 1 or 2 is stored as given.
     */
    public void setShareScene(int shareScene) {
        this.shareScene = shareScene;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
