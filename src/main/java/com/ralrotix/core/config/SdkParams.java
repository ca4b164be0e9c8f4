/*
 * Plain holder for the values an integrating app passes to SdkConfig.initParams. Only ipUrl,
 * signKey and gameId are saved to storage there. The object itself is handed to SdkCommon, so the
 * other fields reach the SDK only through that reference.
 */
package com.ralrotix.core.config;

public class SdkParams {
    private String gameAppId;
    private String promoteId;
    private String promoteAccount;
    private String gameId;
    private String ipUrl;
    private String gameName;
    /**
     * Saved by initParams and read back by getSignKey; getKey uses it only when the manifest
     * meta-data holds no key.
     */
    private String signKey;


    @Override
    public String toString() {
        return "SdkParams{" +
                "promoteId='" + promoteId + '\'' +
                ", promoteAccount='" + promoteAccount + '\'' +
                ", gameId='" + gameId + '\'' +
                ", gameAppId='" + gameAppId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", signKey='" + signKey + '\'' +
                ", ipUrl='" + ipUrl + '\'' +
                '}';
    }

    public String getPromoteId() {
        return promoteId;
    }

    public void setPromoteId(String promoteId) {
        this.promoteId = promoteId;
    }

    public String getPromoteAccount() {
        return promoteAccount;
    }

    public void setPromoteAccount(String promoteAccount) {
        this.promoteAccount = promoteAccount;
    }


    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameAppId() {
        return gameAppId;
    }

    public void setGameAppId(String gameAppId) {
        this.gameAppId = gameAppId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getIpUrl() {
        return ipUrl;
    }

    /**
     * The argument is stored as ipUrl, which initParams saves under the sdk_url entry that
     * getSdkUrl returns.
     */
    public void setIpUrl(String sdkUrl) {
        this.ipUrl = sdkUrl;
    }
}
