/*
 * Implements Serializable so an instance can be carried in an Intent extra. All fields are Strings
 * or an int, which serialize with no extra code.
 */
package com.ralrotix.core.config;

import java.io.Serializable;

/**
 * 游戏方传入的商品信息；经 Intent 的 Serializable extra "skuDetails" 传给 PayActivity。
 * price 为整数（美元时以美分计），extendInfo 为游戏方透传的订单信息。
 */
public class SdkSkuDetails implements Serializable {
    /**
     * An explicit version id keeps serialized instances readable while fields are only added.
     * Without it, Java derives an id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String skuId;
    private String skuName;
    private String skuDesc;
    /**
     * Defaults to 0 when never set, and an int caps it at 2147483647 units.
     */
    private int price;
    private String extendInfo;
    private String gameServerName;
    private String roleName;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
