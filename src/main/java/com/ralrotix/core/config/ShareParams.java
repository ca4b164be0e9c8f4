/*
 * Plain mutable bean of three strings, all null until set. Nothing here checks them, so any may be
 * left empty.
 */
package com.ralrotix.core.config;

/**
 * 分享内容：文字、本地图片路径与链接，由游戏方填写。
 */
public class ShareParams {
    private String content;
    private String imgPath;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
